package recover.deleted.all.files.photo.video.appcompany.TAICommon;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import recover.deleted.all.files.photo.video.appcompany.MainActivity;

/**
 * The launcher: sets up the ads the screens show, then opens the home screen.
 */
public class SplashActivity extends AppCompatActivity {

    public static ACIRecoveryAds ACIRecoveryAds_class;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ACIRecoveryAds_class = new ACIRecoveryAds(getApplicationContext());
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
