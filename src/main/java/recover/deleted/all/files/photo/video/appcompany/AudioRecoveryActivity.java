package recover.deleted.all.files.photo.video.appcompany;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import recover.deleted.all.files.photo.video.appcompany.Adapter.AudioAdapterRecovery;
import recover.deleted.all.files.photo.video.appcompany.AsyncTasks.RecoverAudioAsyncTaskRecovery;
import recover.deleted.all.files.photo.video.appcompany.Model.AudioModelRecovery;
import recover.deleted.all.files.photo.video.appcompany.TAICommon.Privacy_Policy_activity;
import recover.deleted.all.files.photo.video.appcompany.TAICommon.SplashActivity;

public class AudioRecoveryActivity extends AppCompatActivity {


    AudioAdapterRecovery adapter;
    ArrayList<AudioModelRecovery> audioModelRecoveryArrayList = new ArrayList<>();
    Button btnRestore;
    RelativeLayout layout;
    RecoverAudioAsyncTaskRecovery mRecoverPhotosAsyncTask;
    RecyclerView recyclerView;
    AppCompatTextView toolbar_text;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_recovery);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        layout = (RelativeLayout) findViewById(R.id.adView);
        try {
            // A banner failure is ignored so the screen still opens.
            SplashActivity.ACIRecoveryAds_class.loadBanner(AudioRecoveryActivity.this, layout);
        } catch (Exception e) {
        }
        // Flattens every scanned audio album into one list. The list has to be filled before
        // intData hands it to the adapter. intView must run before intData, because intData uses
        // recyclerView and btnRestore.
        int i = 0;
        while (true) {
            int index = i;
            if (index >= MediaScanRecoveryActivity.mAlbumAudio.size()) {
                intView();
                intData();
                return;
            }
            audioModelRecoveryArrayList.addAll(MediaScanRecoveryActivity.mAlbumAudio.get(index).getListPhoto());
            i = index + 1;
        }
    }


    public void intView() {
        toolbar_text = (AppCompatTextView) findViewById(R.id.toolbar_text);
        toolbar_text.setText("Audio Recovery");
        btnRestore = (Button) findViewById(R.id.btnRestore);
        recyclerView = (RecyclerView) findViewById(R.id.gv_folder);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public void intData() {
        adapter = new AudioAdapterRecovery(this, audioModelRecoveryArrayList);
        recyclerView.setAdapter(adapter);
        this.btnRestore.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // The selection is captured now, so onComplete reports the count that was actually
                // restored.
                final ArrayList selectedItem = AudioRecoveryActivity.this.adapter.getSelectedItem();
                if (selectedItem.size() == 0) {
                    Toast.makeText(AudioRecoveryActivity.this, "Cannot restore, all items are unchecked!", 1).show();
                    return;
                }
                AudioRecoveryActivity.this.mRecoverPhotosAsyncTask = new RecoverAudioAsyncTaskRecovery(AudioRecoveryActivity.this, AudioRecoveryActivity.this.adapter.getSelectedItem(), new RecoverAudioAsyncTaskRecovery.OnRestoreListener() {
                    @Override
                    public void onComplete() {
                        Intent intent = new Intent(AudioRecoveryActivity.this.getApplicationContext(), RestoreResultActivity.class);
                        // RestoreResultActivity receives the restored count under "value" and the
                        // number 2 under "type".
                        intent.putExtra("value", selectedItem.size());
                        intent.putExtra("type", 2);
                        AudioRecoveryActivity.this.startActivity(intent);
                        // The selection is cleared only after the restore finishes, so the list
                        // stays checked while the task runs.
                        AudioRecoveryActivity.this.adapter.setAllImagesUnseleted();
                        AudioRecoveryActivity.this.adapter.notifyDataSetChanged();
                    }
                });
                // The task takes no input strings, because the items to restore were passed to its
                // constructor.
                AudioRecoveryActivity.this.mRecoverPhotosAsyncTask.execute(new String[0]);
            }
        });
    }

    /**
     * Counts the leading '[' characters of the object's text, which for a Java array is its
     * dimension count. For example, an int[][] prints like "[[I@1b6d3586" and gives 2. A non-array
     * whose text does not start with '[' gives 0, and so does empty text.
     */
    public static int getArrayImage(Object array) {
        int count = 0;
        for (int i = 0; i < array.toString().length(); i++) {
            if (array.toString().charAt(i) == '[') {
                count++;
            } else {
                return count;
            }
        }
        return count;
    }

    /**
     * Returns (outer length, length of the first row) for a two-dimensional array. For example,
     * new int[3][4] gives (3, 4). Ragged rows are not checked, so only row 0 sets the second
     * value.
     */
    public static Pair<Pair<Integer, Integer>, String> Imagedatata(Object array) {
        int dimension2 = 0;
        StringBuilder sb = new StringBuilder();
        int dimension1 = 0;
        if (array instanceof int[][]) {
            int[][] in2D = (int[][]) array;
            dimension1 = in2D.length;
            // An empty outer array reports a second dimension of 0 rather than reading a row that
            // does not exist.
            dimension2 = dimension1 == 0 ? 0 : in2D[0].length;
            for (int row = 0; row < in2D.length; row++) {
                int[] values = in2D[row];
            }
        } else if (array instanceof byte[][]) {
            byte[][] in2D2 = (byte[][]) array;
            dimension1 = in2D2.length;
            dimension2 = dimension1 == 0 ? 0 : in2D2[0].length;
            for (int row = 0; row < in2D2.length; row++) {
                byte[] values = in2D2[row];
            }
        } else if (array instanceof short[][]) {
            short[][] in2D3 = (short[][]) array;
            dimension1 = in2D3.length;
            dimension2 = dimension1 == 0 ? 0 : in2D3[0].length;
            for (int row = 0; row < in2D3.length; row++) {
                short[] values = in2D3[row];
            }
        } else if (array instanceof long[][]) {
            long[][] in2D4 = (long[][]) array;
            dimension1 = in2D4.length;
            dimension2 = dimension1 == 0 ? 0 : in2D4[0].length;
            for (int row = 0; row < in2D4.length; row++) {
                long[] values = in2D4[row];
            }
        } else if (array instanceof float[][]) {
            float[][] in2D5 = (float[][]) array;
            dimension1 = in2D5.length;
            dimension2 = dimension1 == 0 ? 0 : in2D5[0].length;
            for (int row = 0; row < in2D5.length; row++) {
                float[] values = in2D5[row];
            }
        } else if (array instanceof double[][]) {
            double[][] in2D6 = (double[][]) array;
            dimension1 = in2D6.length;
            dimension2 = dimension1 == 0 ? 0 : in2D6[0].length;
            for (int row = 0; row < in2D6.length; row++) {
                double[] values = in2D6[row];
            }
        } else if (array instanceof boolean[][]) {
            boolean[][] in2D7 = (boolean[][]) array;
            dimension1 = in2D7.length;
            dimension2 = dimension1 == 0 ? 0 : in2D7[0].length;
            for (int row = 0; row < in2D7.length; row++) {
                boolean[] values = in2D7[row];
            }
        } else if (array instanceof char[][]) {
            char[][] in2D8 = (char[][]) array;
            dimension1 = in2D8.length;
            dimension2 = dimension1 == 0 ? 0 : in2D8[0].length;
            for (int row = 0; row < in2D8.length; row++) {
                char[] values = in2D8[row];
            }
        } else {
            // Anything that is not one of the primitive 2-D types above must be an Object[][].
            // Otherwise this cast throws ClassCastException, and a null argument reaches the
            // length read and throws NullPointerException.
            Object[][] in2D9 = (Object[][]) array;
            dimension1 = in2D9.length;
            dimension2 = dimension1 == 0 ? 0 : in2D9[0].length;
            for (int row = 0; row < in2D9.length; row++) {
                Object[] values = in2D9[row];
            }
        }
        return Pair.create(Pair.create(Integer.valueOf(dimension1), Integer.valueOf(dimension2)), sb.toString());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The interstitial is requested after this activity is already finishing. Any failure is
        // only logged.
        finish();
        try {
            SplashActivity.ACIRecoveryAds_class.Show_Inter(AudioRecoveryActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.contact:
                Intent sendIntent = new Intent("android.intent.action.SEND");
                sendIntent.setType("message/rfc822");
                sendIntent.putExtra("android.intent.extra.EMAIL", new String[]{"contact@mail.example"});
                sendIntent.putExtra("android.intent.extra.SUBJECT", "");
                sendIntent.putExtra("android.intent.extra.TEXT", "");
                try {
                    // If no app can send mail, the click does nothing.
                    startActivity(Intent.createChooser(sendIntent, "Send mail..."));
                } catch (ActivityNotFoundException e) {
                }
                return true;
            case R.id.privacy:
                Intent iPr = new Intent(getApplicationContext(), Privacy_Policy_activity.class);
                // 67108864 is FLAG_ACTIVITY_CLEAR_TOP, so an existing privacy screen is brought
                // forward instead of stacked again.
                iPr.addFlags(67108864);
                startActivity(iPr);
                return true;
            case R.id.rate:
                if (isOnline()) {
                    Intent iRate = new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                    iRate.addFlags(67108864);
                    // 268435456 is FLAG_ACTIVITY_NEW_TASK, which opens the store link in its own
                    // task.
                    iRate.addFlags(268435456);
                    startActivity(iRate);
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", 0);
                    // 17 is Gravity.CENTER, and the 0 duration is Toast.LENGTH_SHORT.
                    toast.setGravity(17, 0, 0);
                    toast.show();
                }
                return true;
            case R.id.share:
                if (isOnline()) {
                    Intent sendIntent2 = new Intent("android.intent.action.SEND");
                    sendIntent2.setType("text/plain");
                    sendIntent2.putExtra("android.intent.extra.TEXT", "Hi! I'm using a Recover Deleted All Files Application. Check it out:http://play.google.com/store/apps/details?id=" + getPackageName());
                    sendIntent2.addFlags(67108864);
                    startActivity(Intent.createChooser(sendIntent2, "Share with Friends"));
                } else {
                    Toast toast2 = Toast.makeText(getApplicationContext(), "No Internet Connection..", 0);
                    toast2.setGravity(17, 0, 0);
                    toast2.show();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public boolean isOnline() {
        // "connectivity" is the ConnectivityManager service. With no active network this returns
        // false, and a network that is still connecting already counts as online.
        NetworkInfo netInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

}
