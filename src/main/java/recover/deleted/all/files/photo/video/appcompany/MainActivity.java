/*
 * Home screen. Before inflating its layout it applies the saved language. It then creates the
 * notification channel on Android 8 and later, starts the foreground service with a text extra,
 * and asks for storage access if read permission is missing. Finally it wires nine buttons through
 * openOnClick, each opening its own screen.
 */
package recover.deleted.all.files.photo.video.appcompany;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import recover.deleted.all.files.photo.video.appcompany.Above10Code.AudioBackupActivity;
import recover.deleted.all.files.photo.video.appcompany.Above10Code.DocumentBackupActivity;
import recover.deleted.all.files.photo.video.appcompany.Above10Code.VideoBackupActivity;
import recover.deleted.all.files.photo.video.appcompany.Services.ExampleService;
import recover.deleted.all.files.photo.video.appcompany.contact.DeletedContactsActivity;

/**
 * The home screen: starts the deletion watch and opens each screen from its own button.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Id of the low-importance channel created in onCreate. It is public static, so code outside
     * this class can refer to the same channel.
     */
    public static final String CHANNEL_ID = "recover_all_appcompany";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language is applied before setContentView so that the layout's strings load in the
        // chosen locale.
        ChangelanguageActivity.setLanguage(this, new Preference(this).getPosition());
        setContentView(R.layout.activity_main);

        // Notification channels exist only from API 26, so older versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.notification_channel), NotificationManager.IMPORTANCE_LOW);
            // Creating a channel again with the same id keeps the existing channel, so repeating
            // this on each onCreate does no harm.
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        Intent serviceIntent = new Intent(this, ExampleService.class);
        serviceIntent.putExtra("inputExtra", getString(R.string.watching_deleted_files));
        // ContextCompat calls startForegroundService on Android 8 and later and plain startService
        // below that.
        ContextCompat.startForegroundService(this, serviceIntent);

        // Only read access is checked, but read and write are requested together, with request
        // code 1.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

        openOnClick(R.id.btnAudioRecovery, MediaScanRecoveryActivity.class);
        openOnClick(R.id.btnDocumentRecovery, DocumentRecoveryActivity.class);
        openOnClick(R.id.btnDeletedDocuments, DeletedDocumentActivity.class);
        openOnClick(R.id.btnBigFiles, BigFilesActivity.class);
        openOnClick(R.id.btnDeletedContacts, DeletedContactsActivity.class);
        openOnClick(R.id.btnVideoBackup, VideoBackupActivity.class);
        openOnClick(R.id.btnAudioBackup, AudioBackupActivity.class);
        openOnClick(R.id.btnDocumentBackup, DocumentBackupActivity.class);
        openOnClick(R.id.btnLanguage, ChangelanguageActivity.class);
    }

    /**
     * Each listener starts the given activity with a plain intent that carries no extras.
     */
    private void openOnClick(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }
}
