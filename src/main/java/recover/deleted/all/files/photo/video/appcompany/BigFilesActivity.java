/*
 * Lists large files from external storage and lets the user select and delete them. onCreate first
 * secures storage access: on Android 11 and later, permissionDialog leads to grantPermission and
 * the all-files-access settings screen, whose result callback re-checks access; older versions use
 * a runtime request answered in onRequestPermissionsResult. Both routes end in getBigFiles, which
 * walks storage through getFile on a background thread and then attaches a BigFilesAdapter on the
 * UI thread. Selection lives in each model's selected flag, with pageCount and chkSelectAll
 * mirroring it. OnClick, the select-all card and the delete handler must each keep those three in
 * step.
 */
package recover.deleted.all.files.photo.video.appcompany;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import recover.deleted.all.files.photo.video.appcompany.Adapter.BigFilesAdapter;
import recover.deleted.all.files.photo.video.appcompany.Model.BigFilesModel;
import recover.deleted.all.files.photo.video.appcompany.Above10Code.OnItemClickListener.OnItemClickListener;
import recover.deleted.all.files.photo.video.appcompany.TAICommon.Privacy_Policy_activity;
import recover.deleted.all.files.photo.video.appcompany.TAICommon.SplashActivity;
import recover.deleted.all.files.photo.video.appcompany.Utilts.Utils;

public class BigFilesActivity extends AppCompatActivity implements OnItemClickListener {
    RecyclerView rvAllFiles;
    /**
     * Request code passed to ActivityCompat.requestPermissions and matched in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Backing list that getFile fills from the background thread and the adapter displays. The
     * delete handler repoints it to a new list.
     */
    ArrayList<BigFilesModel> bigFilesModels;
    TextView tvNoData, deleteCount, tvSelectAll;
    public BigFilesAdapter bigFilesAdapter;
    CardView cvCheck;
    MaterialCardView cvDelete;
    /**
     * True when every listed item is selected. It decides which branch the select-all card takes
     * and which label tvSelectAll shows.
     */
    boolean chkSelectAll = false;
    /**
     * Number of currently selected items. It is shown as "(n)" on the delete button and compared
     * with the list size to detect select-all.
     */
    int pageCount = 0;
    /**
     * Loading dialog created in getBigFiles and dismissed on the UI thread once the scan finishes.
     */
    Dialog progressDialog;
    /**
     * Registered in onCreate because AndroidX only allows registration before the activity is
     * started, so it cannot be created later in grantPermission.
     */
    ActivityResultLauncher<Intent> resultLauncher;
    /**
     * Both this field and context refer to this activity; activity is passed to
     * ActivityCompat.requestPermissions.
     */
    Activity activity;
    Context context;
    RelativeLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_files);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        layout = findViewById(R.id.adView);
        // Banner loading is wrapped so that an exception from the ad code cannot stop the rest of
        // the screen setup; the exception is discarded.
        try
        {
            SplashActivity.ACIRecoveryAds_class.loadBanner(this, layout);
        }
        catch (Exception e)
        {
        }
        // Created before any listener is attached, so select-all and delete see an empty list
        // rather than null before a scan has run.
        bigFilesModels = new ArrayList<>();
        tvNoData = findViewById(R.id.tvNoData);
        cvCheck = findViewById(R.id.cvCheck);
        tvSelectAll = findViewById(R.id.tvSelectAll);
        rvAllFiles = findViewById(R.id.rvAllFiles);
        cvDelete = findViewById(R.id.cvDelete);
        deleteCount = findViewById(R.id.deleteCount);
        activity = this;
        context = this;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvAllFiles.setLayoutManager(layoutManager);
        rvAllFiles.setItemAnimator(new DefaultItemAnimator());
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // The settings screen gives no result code of its own, so whether all-files
                        // access is now held is read directly, and the scan starts once it is.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            if (Environment.isExternalStorageManager()) {
                                Log.e("Permission Granted", "Permission Granted");
                                getBigFiles();
                            } else {
                                Log.e("Permission Denied", "Permission Denied");
                            }
                        }
                    }
                });

        // The delete button asks for confirmation in a dialog; files are removed only after Delete
        // is tapped there.
        cvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog dialog = new Dialog(BigFilesActivity.this);
                // Not cancelable, so the dialog closes only through Cancel or Delete.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_delete);
                MaterialCardView llCancel = dialog.findViewById(R.id.llCancel);
                MaterialCardView llDelete = dialog.findViewById(R.id.llDelete);
                dialog.show();
                llCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
                llDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // First pass removes from disk the file behind each selected item,
                            // when it still exists.
                            for (int i = 0; i < bigFilesModels.size(); i++) {
                                if (bigFilesModels.get(i).isSelected()) {
                                    File oldFile = new File(bigFilesModels.get(i).getFilePath());
                                    if (oldFile.exists()) {
                                        oldFile.delete();
                                    }
                                }
                            }
                            // Second pass keeps only unselected items; for example, 5 items with 2
                            // selected leave a 3-item list.
                            ArrayList<BigFilesModel> myList = new ArrayList<>();
                            for (int i = 0; i < bigFilesModels.size(); i++) {
                                if (!bigFilesModels.get(i).isSelected()) {
                                    myList.add(bigFilesModels.get(i));
                                }
                            }
                            // The adapter is handed the new list and the field is repointed to it,
                            // so positions passed to OnClick index the same list the adapter now
                            // shows.
                            bigFilesAdapter.updateList(myList);
                            bigFilesModels.clear();
                            bigFilesModels = myList;
                            // Every remaining item is unselected, so the selected count restarts
                            // at zero and the delete button is hidden.
                            pageCount = 0;
                            cvDelete.setVisibility(View.GONE);

                            // With nothing left, the empty-state text is shown and the select-all
                            // card is hidden.
                            if (bigFilesModels.size() == 0) {
                                tvNoData.setVisibility(View.VISIBLE);
                                cvCheck.setVisibility(View.GONE);
                            }
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        cvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selects or clears every item at once, so pageCount becomes either 0 or the full
                // size; with 7 items, selecting all shows "(7)".
                if (chkSelectAll) {
                    for (int i = 0; i < bigFilesModels.size(); i++) {
                        bigFilesModels.get(i).setSelected(false);
                    }
                    pageCount = 0;
                    chkSelectAll = false;
                    tvSelectAll.setText("Select All");
                } else {
                    for (int i = 0; i < bigFilesModels.size(); i++) {
                        bigFilesModels.get(i).setSelected(true);
                    }
                    pageCount = bigFilesModels.size();
                    chkSelectAll = true;
                    tvSelectAll.setText("Unselect All");
                }
                // Before any scan has run there is no adapter yet.
                if (bigFilesAdapter != null) {
                    bigFilesAdapter.notifyDataSetChanged();
                }
                // With an empty list, selecting all still gives pageCount 0, so the delete button
                // stays hidden.
                if (pageCount == 0) {
                    cvDelete.setVisibility(View.GONE);
                } else {
                    cvDelete.setVisibility(View.VISIBLE);
                }
                deleteCount.setText("(" + pageCount + ")");
            }
        });

        // On Android 11 and later, an explanation dialog comes before the settings screen. Older
        // versions use the runtime permission request. The scan starts here when access is
        // already held, otherwise once it is granted.
        if (!hasPermission()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                permissionDialog();
            } else {
                grantPermission();
            }
        } else {
            getBigFiles();
        }
    }

    /**
     * Non-cancelable explanation dialog whose only exit is the Yes button. That button dismisses
     * the dialog and then calls grantPermission.
     */
    public void permissionDialog() {
        Dialog dlog = new Dialog(this);
        dlog.setContentView(R.layout.dialog_permission_recovery);
        dlog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dlog.setCancelable(false);
        CardView cvYes = dlog.findViewById(R.id.btnYes);
        cvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dlog.isShowing()) {
                    dlog.dismiss();
                }
                grantPermission();
            }
        });
        dlog.show();
    }

    /**
     * On Android 11 and later, opens the settings page for all-files access through
     * resultLauncher, so the callback in onCreate can re-check access when the user returns. Older
     * versions instead show the runtime request for WRITE_EXTERNAL_STORAGE.
     */
    void grantPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The "package:" URI points the settings page at this app's own entry instead of
                // the full list of apps.
                intent.setData(Uri.parse(String.format("package:%s", getApplicationContext().getPackageName())));

                resultLauncher.launch(intent);
            } catch (Exception e) {
                // If launching the app-specific page throws, the general all-files-access settings
                // page is opened instead, still through the launcher.
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                resultLauncher.launch(intent);
            }
        } else {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The scan runs only when the first result for this request code is a grant. On denial
        // nothing is loaded and the empty-state text is not shown.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getBigFiles();
        }
    }

    /**
     * Shows a non-cancelable loading dialog, then runs the storage walk on a single background
     * thread. Afterwards it returns to the UI thread to build the adapter, show the empty-state
     * text if nothing was found, and dismiss the dialog. bigFilesModels is not cleared here, so a
     * second call would append to the earlier results.
     */
    public void getBigFiles() {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        progressDialog = new Dialog(BigFilesActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.dialog_loading);
        TextView tvTitle = progressDialog.findViewById(R.id.tvTitle);
        tvTitle.setText("Loading Big Files");
        progressDialog.show();
        executorService.execute(() -> {
            try {
                // The walk starts at the root of shared external storage; any exception ends the
                // walk early, but the UI step below still runs.
                getFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            runOnUiThread(() -> {
                // The adapter is created only after the walk finishes, so the RecyclerView never
                // reads the list while the background thread is still adding to it.
                bigFilesAdapter = new BigFilesAdapter(this, bigFilesModels, this);
                rvAllFiles.setAdapter(bigFilesAdapter);
                if (bigFilesModels.size() == 0) {
                    tvNoData.setVisibility(View.VISIBLE);
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.e("Done", "Done");
            });
        });
        // shutdown lets the task already submitted run to completion and then lets the thread end,
        // so each call leaves no idle executor behind.
        executorService.shutdown();
    }

    /**
     * Depth-first recursive walk: subdirectories are descended before later siblings. Each plain
     * file for which Utils.isBigFile accepts the path is added to bigFilesModels. A null result
     * from listFiles, as for an unreadable directory, is skipped.
     */
    private void getFile(File dir) {
        File[] files = dir.listFiles();
        if (files != null && files.length > 0)
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    getFile(files[i]);
                } else {
                    BigFilesModel bigFilesModel = new BigFilesModel();
                    String name = files[i].getName();
                    String path = files[i].getAbsolutePath();
                    if (Utils.isBigFile(path)) {
                        bigFilesModel.setFileName(name);
                        bigFilesModel.setFilePath(path);
                        // The date is formatted as day-month-year and the time in 12-hour form
                        // with an AM/PM marker. Both are taken from the file's last-modified time.
                        String currentDate = new SimpleDateFormat("dd-MM-yyyy").format(new Date(new File(path).lastModified()));
                        String currentTime = new SimpleDateFormat("hh:mm a").format(new Date(new File(path).lastModified()));
                        String ext = null;
                        // Requiring dotIndex > 0 means a name that starts with a dot, such as
                        // ".nomedia", gets no extension. "Movie.MP4" yields ".MP4", which is
                        // stored as ".mp4" and typed "Video". A name with no dot gets "Unknown"
                        // and "File".
                        int dotIndex = name.lastIndexOf(".");
                        if (dotIndex > 0) {
                            ext = name.substring(dotIndex);
                        }
                        bigFilesModel.setFileAddedDate(currentDate);
                        bigFilesModel.setFileAddedTime(currentTime);
                        if (ext != null) {
                            bigFilesModel.setFileExtension(ext.toLowerCase());
                            // Matching is on the lowercased extension, so ".M4A" becomes "Music"
                            // and ".JPEG" becomes "Photo". Any other extension is typed "File".
                            if (ext.toLowerCase().equals(".mkv") || ext.toLowerCase().equals(".3gp") || ext.toLowerCase().equals(".mp4") || ext.toLowerCase().equals(".webm")) {
                                bigFilesModel.setFileType("Video");
                            } else if (ext.toLowerCase().equals(".mp3") || ext.toLowerCase().equals(".m4a")) {
                                bigFilesModel.setFileType("Music");
                            } else if (ext.toLowerCase().equals(".jpg") || ext.toLowerCase().equals(".jpeg") || ext.toLowerCase().equals(".png")) {
                                bigFilesModel.setFileType("Photo");
                            } else {
                                bigFilesModel.setFileType("File");
                            }
                        } else {
                            bigFilesModel.setFileExtension("Unknown");
                            bigFilesModel.setFileType("File");
                        }
                        // File.length gives the size in bytes.
                        bigFilesModel.setFileSize(files[i].length());
                        bigFilesModel.setSelected(false);
                        bigFilesModels.add(bigFilesModel);
                    }
                }
            }
    }


    /**
     * Toggles one item and moves pageCount by one in the same direction. With 3 items and 2
     * selected, tapping the third makes pageCount 3, which equals the size, so chkSelectAll turns
     * on. Tapping one again drops it to 2 and resets the label. This relies on pageCount already
     * matching the selected flags, which select-all and delete maintain.
     */
    @Override
    public void OnClick(View view, int pos) {
        if (bigFilesModels.get(pos).isSelected()) {
            bigFilesModels.get(pos).setSelected(false);
            pageCount--;
        } else {
            bigFilesModels.get(pos).setSelected(true);
            pageCount++;
        }
        if (pageCount == bigFilesModels.size()) {
            chkSelectAll = true;
            tvSelectAll.setText("Unselect All");
        } else {
            // The label is rewritten only when leaving the all-selected state; otherwise it
            // already reads "Select All".
            if (chkSelectAll) {
                chkSelectAll = false;
                tvSelectAll.setText("Select All");
            }
        }
        if (pageCount > 0) {
            cvDelete.setVisibility(View.VISIBLE);
        } else {
            cvDelete.setVisibility(View.GONE);
        }
        deleteCount.setText("(" + pageCount + ")");
        // Only the tapped row is redrawn; the counters elsewhere are plain views updated above.
        bigFilesAdapter.notifyItemChanged(pos);
    }

    /**
     * On Android 11 and later, access means all-files access. Older versions need both
     * READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE granted.
     */
    boolean hasPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        } else {
            int readResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
            int writeResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return readResult == PackageManager.PERMISSION_GRANTED && writeResult == PackageManager.PERMISSION_GRANTED;
        }
    }


    // Counts non-overlapping occurrences of substring in string; 0 for null or empty input.
    public static int getBigData(String string, String substring) {
        int count = 0, pos = 0, idx = 0;
        if (string == null || substring == null || string.length() == 0 || substring.length() == 0) {
            return 0;
        }
        // The search resumes after the end of each match, so "aaaa" with "aa" counts 2, not 3.
        while ((idx = string.indexOf(substring, pos)) != -1) {
            ++count;
            pos = idx + substring.length();
        }
        return count;
    }

    public static boolean isMediaFile(String mimeType) {
        // True only for MIME types beginning with image/, video/ or audio/; null gives false.
        return mimeType != null && (mimeType.startsWith("image/") || mimeType.startsWith("video/") || mimeType.startsWith("audio/"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed normally finishes the activity. An interstitial ad is then requested
        // with this activity, and any exception from it is only printed.
        super.onBackPressed();
        finish();
        try
        {
            SplashActivity.ACIRecoveryAds_class.Show_Inter(this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow behaves like Back. Share and rate first check connectivity, privacy opens
        // the in-app policy screen, and contact opens a mail chooser.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.share:
                // Without a network, share and rate show a centered toast instead of launching
                // anything.
                if (isOnline()) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, "Hi! I'm using a Recover Deleted All Files Application. Check it out:" + "http://play.google.com/store/apps/details?id=" + this.getPackageName());
                    // CLEAR_TOP only matters if the chosen target is already on the back stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(intent, "Share with Friends"));
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;
            case R.id.rate:
                if (isOnline()) {
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName()));
                    rateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // NEW_TASK lets the store page open in its own task.
                    rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(rateIntent);
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;

            case R.id.privacy:
                Intent intent = new Intent(getApplicationContext(), Privacy_Policy_activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;
            case R.id.contact:
                Intent email = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type limits the chooser to apps that handle mail.
                email.setType("message/rfc822");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                email.putExtra(Intent.EXTRA_SUBJECT, "");
                email.putExtra(Intent.EXTRA_TEXT, "");
                // If no mail app can take the intent, the ActivityNotFoundException is ignored and
                // nothing happens.
                try {
                    startActivity(Intent.createChooser(email, "Send mail..."));
                } catch (ActivityNotFoundException ignored) {
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public boolean isOnline() {
        // Returns true while the active network is connected or still connecting. If there is no
        // active network, getActiveNetworkInfo returns null and the result is false.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
}
