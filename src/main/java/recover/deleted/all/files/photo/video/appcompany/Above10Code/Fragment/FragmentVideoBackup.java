/*
 * Shows every video that MediaStore reports in a three-column grid, lets the user pick some, and
 * zips the picked files into a timestamped archive in the app's Backup/Video folder. onCreateView
 * queries the videos once into mainList. videoToAudioActivityList holds the rows currently shown
 * and is refilled from mainList by the date-filter spinner. Both lists hold the same model
 * objects, so selection flags carry across filtering. Taps and select-all recompute the selected
 * size and switch between the backup panel and the no-selection panel. The backup button checks
 * free space, shows a progress dialog and hands the files to WZip. WZip's callbacks post back to
 * the main thread to clear the selection and close the dialog.
 */
package recover.deleted.all.files.photo.video.appcompany.Above10Code.Fragment;

import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wwdablu.soumya.wzip.WZip;
import com.wwdablu.soumya.wzip.WZipCallback;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import recover.deleted.all.files.photo.video.appcompany.Above10Code.Adapter.AudioVideoBackupAdapter;
import recover.deleted.all.files.photo.video.appcompany.Above10Code.Model.AudioVideoBackupModel;
import recover.deleted.all.files.photo.video.appcompany.Above10Code.OnItemClickListener.OnItemClickListener;
import recover.deleted.all.files.photo.video.appcompany.R;

public class FragmentVideoBackup extends Fragment implements OnItemClickListener, WZipCallback {

    RecyclerView rvVideoList;
    /**
     * Free bytes on the data partition, set by getAvailableInternalMemorySize and read by the
     * backup button's space check.
     */
    long totalFreeSpace;
    AudioVideoBackupAdapter audioVideoBackupAdapter;
    List<AudioVideoBackupModel> videoToAudioActivityList = new ArrayList<>();
    /**
     * Total size in bytes of all queried videos, summed by getAllVideoPath during onCreateView.
     */
    long totalVideoSpace = 0;
    /**
     * Recomputed from scratch by countSelectedVideoSize, counting only the rows currently shown.
     */
    long selectedVideoSize = 0;
    TextView tvFreeStorage, tvTotalVideoSize, tvSelectedVideoSize;
    LinearLayout btnBackup, llBackupVideo, llNoSelectVideo;
    ProgressDialog progressDialog;
    LinearLayout btnSelectAll;
    /**
     * Decides whether the next select-all press selects or clears. Single-row taps do not change
     * it.
     */
    boolean isSelectAll = false;
    Spinner spFilter;
    List<AudioVideoBackupModel> mainList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_backup, container, false);
        rvVideoList = view.findViewById(R.id.rvVideoList);
        tvFreeStorage = view.findViewById(R.id.tvFreeStorage);
        tvTotalVideoSize = view.findViewById(R.id.tvTotalVideoSize);
        tvSelectedVideoSize = view.findViewById(R.id.tvSelectedVideoSize);
        btnBackup = view.findViewById(R.id.btnBackup);
        llBackupVideo = view.findViewById(R.id.llBackupVideo);
        llNoSelectVideo = view.findViewById(R.id.llNoSelectVideo);
        btnSelectAll = view.findViewById(R.id.btnSelectAll);
        spFilter = view.findViewById(R.id.spFilter);
        // This call has to run before the total-size text is set, because it is what fills
        // totalVideoSpace.
        videoToAudioActivityList = getAllVideoPath(getActivity());
        mainList.addAll(videoToAudioActivityList);
        tvTotalVideoSize.setText(getFileSize(totalVideoSpace));
        rvVideoList.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        rvVideoList.setLayoutManager(gridLayoutManager);
        audioVideoBackupAdapter = new AudioVideoBackupAdapter(getActivity(), videoToAudioActivityList, FragmentVideoBackup.this, "video");
        rvVideoList.setAdapter(audioVideoBackupAdapter);
        // This call also sets totalFreeSpace, which the backup button's check depends on.
        tvFreeStorage.setText(getAvailableInternalMemorySize());


        btnBackup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares bytes: free space minus 500 against the size of the selection that is
                // zipped below. Example: 2,000,000,000 free leaves 1,999,999,500, which is not
                // greater than 1,999,999,600, so "Not Enough Space" is shown.
                countSelectedVideoSize();
                if (((totalFreeSpace - 500) > selectedVideoSize)) {
                    progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setMessage("Getting Backup Videos.....");
                    progressDialog.setIndeterminate(false);
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    // Only rows in the currently shown list are zipped, so selected videos hidden
                    // by the date filter are left out, as they are from the size check.
                    List<File> selectedFiles = new ArrayList<>();
                    for (int i = 0; i < videoToAudioActivityList.size(); i++) {
                        if (videoToAudioActivityList.get(i).isSelected()) {
                            selectedFiles.add(new File(videoToAudioActivityList.get(i).getVideoPath()));
                        }
                    }

                    File backupDir = new File(getContext().getExternalFilesDir("").getAbsolutePath() + File.separator + "Backup/Video");
                    // The first backup finds no folder to write into.
                    backupDir.mkdirs();
                    // The name carries a timestamp to the second, so two backups started in the
                    // same second would get the same file name.
                    File zipFile = new File(backupDir, "VideoBackup##" + getCurrentTimeStamp() + ".zip");
                    //Create an instance of the WZip class and invoke the zip method
                    WZip zipper = new WZip();
                    // The caller id "bitmapZipper" is handed back to every callback, and none of
                    // them read it.
                    zipper.zip(selectedFiles, zipFile, "bitmapZipper", FragmentVideoBackup.this);
                } else {
                    Toast.makeText(getActivity(), "Not Enough Space", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelectAll) {
                    selectAllAndUnselectAll(false);
                    isSelectAll = false;
                } else {
                    selectAllAndUnselectAll(true);
                    isSelectAll = true;
                }
                // Panel visibility follows whether any row ends up selected, so select-all on an
                // empty list still shows the no-selection panel.
                countSelectedVideoSize();
                if (isSelectedAnyOne()) {
                    llBackupVideo.setVisibility(View.VISIBLE);
                    llNoSelectVideo.setVisibility(View.GONE);
                } else {
                    llBackupVideo.setVisibility(View.GONE);
                    llNoSelectVideo.setVisibility(View.VISIBLE);
                }
            }
        });

        spFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // A selection restored after the screen is recreated arrives before the spinner
                // has laid out its text.
                if (adapterView.getChildAt(0) != null) {
                    ((TextView) adapterView.getChildAt(0)).setTextColor(Color.parseColor("#000000"));
                    ((TextView) adapterView.getChildAt(0)).setTypeface(ResourcesCompat.getFont(getContext(), R.font.roboto_medium));
                }

                // Position 0 changes nothing, and 1 restores the full list. Positions 2, 3 and 4
                // keep videos modified within the last 7, 15 and 30 days.
                if (position == 1) {
                    videoToAudioActivityList.clear();
                    videoToAudioActivityList.addAll(mainList);
                    audioVideoBackupAdapter = new AudioVideoBackupAdapter(getActivity(), videoToAudioActivityList, FragmentVideoBackup.this, "video");
                    rvVideoList.setAdapter(audioVideoBackupAdapter);
                } else if (position == 2) {
                    getSevenDayBetweenData(-7);
                } else if (position == 3) {
                    getSevenDayBetweenData(-15);
                } else if (position == 4) {
                    getSevenDayBetweenData(-30);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        return view;
    }

    /**
     * Builds a local-time stamp down to the second, used to name each zip.
     */
    public String getCurrentTimeStamp() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return dateFormat.format(new Date());
    }


    /**
     * Free bytes are available blocks times block size on the data directory. For example,
     * 1,000,000 blocks of 4096 bytes is 4,096,000,000 bytes, displayed as "3.8 GB".
     */
    public String getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        totalFreeSpace = availableBlocks * blockSize;
        return getFileSize(totalFreeSpace);
    }

    /**
     * Reads path, name, duration, size, modification time and id for each external video. The
     * getString indexes 0 to 5 follow the projection order.
     */
    private List<AudioVideoBackupModel> getAllVideoPath(Context context) {
        List<AudioVideoBackupModel> mediaList = new ArrayList<>();
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        String[] projection = {
                MediaStore.MediaColumns.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_MODIFIED,
                MediaStore.Video.Media._ID
        };

        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                try {
                    AudioVideoBackupModel videoModel = new AudioVideoBackupModel();
                    videoModel.setVideoPath(cursor.getString(0));
                    videoModel.setVideoName(cursor.getString(1));
                    // A null duration is treated as 0 and shows as "00:00".
                    videoModel.setDuration(convertMillieToHMmSs(cursor.getString(2) != null ? Long.parseLong(cursor.getString(2)) : 0));
                    // A null size makes Long.parseLong throw. The catch below then drops only that
                    // row, and the loop continues with the next one.
                    videoModel.setSize(getFileSize(Long.parseLong(cursor.getString(3))));
                    videoModel.setVideoSize(Long.parseLong(cursor.getString(3)));
                    totalVideoSpace += Long.parseLong(cursor.getString(3));
                    videoModel.setSelected(false);
                    videoModel.setDate(getAudioVideoDate(Long.parseLong(cursor.getString(4))));
                    videoModel.setId(cursor.getLong(5));
                    mediaList.add(videoModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            cursor.close();
        }
        return mediaList;
    }


    /**
     * DATE_MODIFIED is in seconds while Date takes milliseconds, hence the multiplication by 1000.
     */
    public Date getAudioVideoDate(long timestamp) {
        return new Date(timestamp * 1000);
    }


    /**
     * Expects a negative day count. For -15 it keeps videos dated strictly after now minus 15 days
     * and strictly before now, then replaces the shown rows and sets a new adapter.
     */
    public void getSevenDayBetweenData(int noOfDay) {
        Date endDate = Calendar.getInstance().getTime();
        Calendar start;
        start = Calendar.getInstance();
        start.setTime(endDate);
        start.add(Calendar.DAY_OF_YEAR, noOfDay);
        Date startDate = start.getTime();

        List<AudioVideoBackupModel> filteredList = new ArrayList<>();
        for (int i = 0; i < mainList.size(); i++) {
            if (mainList.get(i).getDate().after(startDate) && mainList.get(i).getDate().before(endDate)) {
                filteredList.add(mainList.get(i));
            }
        }
        videoToAudioActivityList.clear();
        videoToAudioActivityList.addAll(filteredList);

        audioVideoBackupAdapter = new AudioVideoBackupAdapter(getActivity(), videoToAudioActivityList, FragmentVideoBackup.this, "video");
        rvVideoList.setAdapter(audioVideoBackupAdapter);
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, with hours wrapping at 24. For example,
     * 3,725,000 gives 3725 s, shown as "01:02:05", and 125,000 gives 125 s, shown as "02:05".
     */
    public static String convertMillieToHMmSs(long millie) {
        long seconds = (millie / 1000);
        long second = seconds % 60;
        long minute = (seconds / 60) % 60;
        long hour = (seconds / (60 * 60)) % 24;

        if (hour > 0) {
            return String.format("%02d:%02d:%02d", hour, minute, second);
        } else {
            return String.format("%02d:%02d", minute, second);
        }
    }

    /**
     * Static, so the unit formatting works without an instance. 1,572,864 bytes gives index 2 and
     * prints "1.5 MB"; zero and negative sizes print "0.0 B".
     */
    public static String getFileSize(long size) {
        if (size <= 0)
            return "0.0 B";

        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    @Override
    public void OnClick(View view, int position) {
        if (view.getId() == R.id.llPlayMedia) {
            // Viewers take the video's media URI, readable through the grant; a bare path matches
            // none of them.
            Uri newUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoToAudioActivityList.get(position).getId());
            Intent intent = new Intent(Intent.ACTION_VIEW, newUri);
            intent.setDataAndType(newUri, "video/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } else {
            // Any row view other than the play button flips that row's selection, then refreshes
            // the grid, the selected size and the panels.
            if (videoToAudioActivityList.get(position).isSelected()) {
                videoToAudioActivityList.get(position).setSelected(false);
            } else {
                videoToAudioActivityList.get(position).setSelected(true);
            }
            audioVideoBackupAdapter.notifyDataSetChanged();
            countSelectedVideoSize();
            if (isSelectedAnyOne()) {
                llBackupVideo.setVisibility(View.VISIBLE);
                llNoSelectVideo.setVisibility(View.GONE);
            } else {
                llBackupVideo.setVisibility(View.GONE);
                llNoSelectVideo.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Adds up getVideoSize over the selected shown rows, keeps the sum for the space check and
     * displays it formatted.
     */
    public void countSelectedVideoSize() {
        selectedVideoSize = 0;
        for (int i = 0; i < videoToAudioActivityList.size(); i++) {
            if (videoToAudioActivityList.get(i).isSelected()) {
                selectedVideoSize += videoToAudioActivityList.get(i).getVideoSize();
            }
        }
        tvSelectedVideoSize.setText(getFileSize(selectedVideoSize));
    }

    @Override
    public void onUnzipCompleted(String callerId) {

    }

    @Override
    public void onStarted(String callerId) {
        Log.e("ssssssssssssssss", "Started");
    }

    @Override
    public void onZipCompleted(File file, String callerId) {
        Log.e("ssssssssssssssss", "Completed");
        //Called when zipping finishes; update the UI on the main thread, unless the user has left
        //the screen meanwhile
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    onBackupComplete();
                }
            }
        });
    }

    @Override
    public void onError(Throwable throwable, String callerId) {
        //Logs the error if the zip process fails, then takes the progress dialog down and says so.
        Log.e("ssssssssssssssss", String.valueOf(throwable.getMessage()));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    progressDialog.dismiss();
                    Toast.makeText(getContext(), "Backup Failed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * After a successful zip, clears the selection on the shown rows, closes the progress dialog
     * if it is still up, and reports completion.
     */
    public void onBackupComplete() {
        for (int i = 0; i < videoToAudioActivityList.size(); i++) {
            videoToAudioActivityList.get(i).setSelected(false);
        }
        audioVideoBackupAdapter.notifyDataSetChanged();

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Toast.makeText(getContext(), "Complete Backup", Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true as soon as the first selected row is found.
     */
    public boolean isSelectedAnyOne() {
        for (int i = 0; i < videoToAudioActivityList.size(); i++) {
            if (videoToAudioActivityList.get(i).isSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives every shown row the same flag and redraws the grid once.
     */
    public void selectAllAndUnselectAll(boolean isSelect) {
        for (int i = 0; i < videoToAudioActivityList.size(); i++) {
            videoToAudioActivityList.get(i).setSelected(isSelect);
        }
        audioVideoBackupAdapter.notifyDataSetChanged();
    }

}
