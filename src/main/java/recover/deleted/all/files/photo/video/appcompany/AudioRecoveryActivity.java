/*
 * Shows every audio item found by MediaScanRecoveryActivity in a one-column list and restores the
 * ones the user ticks. onCreate merges the album lists into one list, then intView finds the views
 * and intData attaches the adapter and the restore button handler, in that order because intData
 * uses views that intView looks up. The restore button starts a RecoverAudioAsyncTaskRecovery, and
 * when it completes the result screen opens and the selection is cleared. The options menu offers
 * mail, privacy, rating and sharing, and two static helpers measure array depth and size.
 */
package recover.deleted.all.files.photo.video.appcompany;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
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


    /**
     * Built in intData over the merged list; it owns the selection state that the restore button
     * reads.
     */
    AudioAdapterRecovery adapter;
    /**
     * Filled once in onCreate from every album in MediaScanRecoveryActivity.mAlbumAudio and handed
     * to the adapter, so both share the same list.
     */
    ArrayList<AudioModelRecovery> audioModelRecoveryArrayList = new ArrayList<>();
    Button btnRestore;
    RelativeLayout layout;
    /**
     * Kept in a field so the running restore task stays referenced after the click handler
     * returns.
     */
    RecoverAudioAsyncTaskRecovery mRecoverAudioAsyncTask;
    RecyclerView recyclerView;
    AppCompatTextView toolbar_text;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_recovery);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        layout = findViewById(R.id.adView);
        // A failing banner load is ignored so the screen still opens without an ad.
        try {
            SplashActivity.ACIRecoveryAds_class.loadBanner(AudioRecoveryActivity.this, layout);
        } catch (Exception e) {
        }
        // Appends each album's audio list in album order, so three albums holding 2, 0 and 5 items
        // give one list of 7. With no albums the list stays empty and the screen still opens.
        int i = 0;
        while (true) {
            int index = i;
            if (index >= MediaScanRecoveryActivity.mAlbumAudio.size()) {
                // Runs only after the merge, so the adapter is created over the complete list.
                intView();
                intData();
                return;
            }
            audioModelRecoveryArrayList.addAll(MediaScanRecoveryActivity.mAlbumAudio.get(index).getListAudio());
            i = index + 1;
        }
    }


    /**
     * Looks up the toolbar title, restore button and list, and sets a one-column grid, which lays
     * the list out as a single vertical column.
     */
    public void intView() {
        toolbar_text = findViewById(R.id.toolbar_text);
        toolbar_text.setText("Audio Recovery");
        btnRestore = findViewById(R.id.btnRestore);
        recyclerView = findViewById(R.id.gv_folder);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Must run after intView, since recyclerView and btnRestore are null until intView assigns
     * them.
     */
    public void intData() {
        adapter = new AudioAdapterRecovery(this, audioModelRecoveryArrayList);
        recyclerView.setAdapter(adapter);
        this.btnRestore.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // Captured here so the completion callback can report how many items were chosen.
                final ArrayList selectedItem = AudioRecoveryActivity.this.adapter.getSelectedItem();
                // With nothing ticked no task is created and only a long toast is shown.
                if (selectedItem.size() == 0) {
                    Toast.makeText(AudioRecoveryActivity.this, "Cannot restore, all items are unchecked!", Toast.LENGTH_LONG).show();
                    return;
                }
                // The adapter is asked for its selection a second time, and that list is what the
                // task restores.
                AudioRecoveryActivity.this.mRecoverAudioAsyncTask = new RecoverAudioAsyncTaskRecovery(AudioRecoveryActivity.this, AudioRecoveryActivity.this.adapter.getSelectedItem(), new RecoverAudioAsyncTaskRecovery.OnRestoreListener() {
                    @Override
                    public void onComplete() {
                        // The result screen gets the selected count under "value" and 2 under
                        // "type".
                        Intent intent = new Intent(AudioRecoveryActivity.this.getApplicationContext(), RestoreResultActivity.class);
                        intent.putExtra("value", selectedItem.size());
                        intent.putExtra("type", 2);
                        AudioRecoveryActivity.this.startActivity(intent);
                        // Clears the ticks and redraws the list so the next restore starts with
                        // nothing selected.
                        AudioRecoveryActivity.this.adapter.setAllImagesUnseleted();
                        AudioRecoveryActivity.this.adapter.notifyDataSetChanged();
                    }
                });
                // The task is given no string arguments; it works from the selection passed to its
                // constructor.
                AudioRecoveryActivity.this.mRecoverAudioAsyncTask.execute(new String[0]);
            }
        });
    }

    /**
     * Counts the leading '[' characters of the object's toString text and stops at the first other
     * character. An int[][] prints as "[[I@…", which gives 2, while a non-array object whose text
     * does not start with '[' gives 0.
     */
    public static int getArrayDepth(Object array) {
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
     * Checks the array type against each primitive two-dimensional type and falls back to
     * Object[][]. The first dimension is the outer length and the second is the length of row 0.
     * For new int[3][4] this gives (3, 4), and an empty outer array gives (0, 0). Any other
     * argument fails the final cast with ClassCastException.
     */
    public static Pair<Pair<Integer, Integer>, String> getArrayDimensions(Object array) {
        int dimension2 = 0;
        StringBuilder sb = new StringBuilder();
        int dimension1 = 0;
        // Only row 0 sets the second dimension, so a ragged array reports the length of its first
        // row.
        if (array instanceof int[][]) {
            int[][] in2D = (int[][]) array;
            dimension1 = in2D.length;
            dimension2 = dimension1 == 0 ? 0 : in2D[0].length;
            for (int row = 0; row < in2D.length; row++) {
                int[] values = in2D[row];
            }
        } else if (array instanceof byte[][]) {
            byte[][] in2D = (byte[][]) array;
            dimension1 = in2D.length;
            dimension2 = dimension1 == 0 ? 0 : in2D[0].length;
            for (int row = 0; row < in2D.length; row++) {
                byte[] values = in2D[row];
            }
        } else if (array instanceof short[][]) {
            short[][] in2D = (short[][]) array;
            dimension1 = in2D.length;
            dimension2 = dimension1 == 0 ? 0 : in2D[0].length;
            for (int row = 0; row < in2D.length; row++) {
                short[] values = in2D[row];
            }
        } else if (array instanceof long[][]) {
            long[][] in2D = (long[][]) array;
            dimension1 = in2D.length;
            dimension2 = dimension1 == 0 ? 0 : in2D[0].length;
            for (int row = 0; row < in2D.length; row++) {
                long[] values = in2D[row];
            }
        } else if (array instanceof float[][]) {
            float[][] in2D = (float[][]) array;
            dimension1 = in2D.length;
            dimension2 = dimension1 == 0 ? 0 : in2D[0].length;
            for (int row = 0; row < in2D.length; row++) {
                float[] values = in2D[row];
            }
        } else if (array instanceof double[][]) {
            double[][] in2D = (double[][]) array;
            dimension1 = in2D.length;
            dimension2 = dimension1 == 0 ? 0 : in2D[0].length;
            for (int row = 0; row < in2D.length; row++) {
                double[] values = in2D[row];
            }
        } else if (array instanceof boolean[][]) {
            boolean[][] in2D = (boolean[][]) array;
            dimension1 = in2D.length;
            dimension2 = dimension1 == 0 ? 0 : in2D[0].length;
            for (int row = 0; row < in2D.length; row++) {
                boolean[] values = in2D[row];
            }
        } else if (array instanceof char[][]) {
            char[][] in2D = (char[][]) array;
            dimension1 = in2D.length;
            dimension2 = dimension1 == 0 ? 0 : in2D[0].length;
            for (int row = 0; row < in2D.length; row++) {
                char[] values = in2D[row];
            }
        } else {
            Object[][] in2D = (Object[][]) array;
            dimension1 = in2D.length;
            dimension2 = dimension1 == 0 ? 0 : in2D[0].length;
            for (int row = 0; row < in2D.length; row++) {
                Object[] values = in2D[row];
            }
        }
        // The string half is whatever sb holds, and nothing in this method appends to it.
        return Pair.create(Pair.create(Integer.valueOf(dimension1), Integer.valueOf(dimension2)), sb.toString());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Closes this screen and then asks the ad class to show an interstitial with this activity.
     * Any failure there is printed and does not stop the return.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        try {
            SplashActivity.ACIRecoveryAds_class.Show_Inter(AudioRecoveryActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each handled menu item returns true. Unknown items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.contact:
                // Opens a chooser for mail apps with an empty subject and body. If no app can take
                // it, the exception is swallowed and nothing is shown.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("message/rfc822");
                sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "");
                try {
                    startActivity(Intent.createChooser(sendIntent, "Send mail..."));
                } catch (ActivityNotFoundException e) {
                }
                return true;
            case R.id.privacy:
                Intent privacyIntent = new Intent(getApplicationContext(), Privacy_Policy_activity.class);
                // An existing privacy screen is brought forward instead of stacked again.
                privacyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(privacyIntent);
                return true;
            case R.id.rate:
                // Rating and sharing first check isOnline. Offline, they show a short centered
                // toast instead of launching anything.
                if (isOnline()) {
                    // The store page is built from this app's package name, so it follows the
                    // installed package.
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                    rateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The store link opens in its own task.
                    rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(rateIntent);
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;
            case R.id.share:
                if (isOnline()) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    // The shared text ends with the same package-based store link.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Hi! I'm using a Recover Deleted All Files Application. Check it out:http://play.google.com/store/apps/details?id=" + getPackageName());
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(shareIntent, "Share with Friends"));
                } else {
                    Toast shareToast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    shareToast.setGravity(Gravity.CENTER, 0, 0);
                    shareToast.show();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public boolean isOnline() {
        // With no active network this returns false, and a network that is still connecting
        // already counts as online.
        NetworkInfo netInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

}
