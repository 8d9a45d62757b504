/*
 * Lists the device's audio files from MediaStore in a three-column grid and lets the user pick
 * items, filter them by how recently they were modified, play one, and zip the picked files into a
 * timestamped archive under the app's external files folder. mainList holds every row, read once
 * in onCreateView. videoToAudioActivityList is the shown subset, which the filter clears and
 * refills. Both lists hold the same model objects, so a selection flag set on an item stays with
 * it across filters. Each selection change recounts the selected bytes and swaps the backup panel
 * with the empty-selection panel. WZip's completion and error callbacks are handed to the main
 * looper before they touch the screen.
 */
package recover.deleted.all.files.photo.video.appcompany.Above10Code.Fragment;

import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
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

import androidx.annotation.NonNull;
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

/**
 * Acts as both the adapter's click listener and the zip callback, so the same instance receives
 * item taps and the result of each backup.
 */
public class FragmentAudioBackup extends Fragment implements OnItemClickListener, WZipCallback {

    RecyclerView rvVideoList;
    Spinner spFilter;
    AudioVideoBackupAdapter audioVideoBackupAdapter;
    /**
     * Assigned once in onCreateView and after that only cleared and refilled, so every adapter
     * built over it keeps working on the same list object.
     */
    List<AudioVideoBackupModel> videoToAudioActivityList = new ArrayList<>();
    TextView tvFreeStorage, tvTotalVideoSize, tvSelectedVideoSize;
    LinearLayout btnBackup, llBackupVideo, llNoSelectVideo, btnSelectAll;

    /**
     * totalFreeSpace is set only by getAvailableInternalMemorySize. totalVideoSpace is added up,
     * in bytes, while getAllVideoPath reads the rows, and selectedVideoSize by
     * countSelectedVideoSize.
     */
    long totalFreeSpace;
    long totalVideoSpace = 0;
    long selectedVideoSize = 0;

    ProgressDialog progressDialog;
    /**
     * Records what the select-all button did last, not whether every item is selected right now;
     * single taps do not change it.
     */
    boolean isSelectAll = false;

    /**
     * Kept unfiltered so that each filter starts again from the full set of rows.
     */
    List<AudioVideoBackupModel> mainList = new ArrayList<>();

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio_backup, container, false);

        rvVideoList = view.findViewById(R.id.rvVideoList);
        tvFreeStorage = view.findViewById(R.id.tvFreeStorage);
        tvTotalVideoSize = view.findViewById(R.id.tvTotalVideoSize);
        tvSelectedVideoSize = view.findViewById(R.id.tvSelectedVideoSize);
        btnBackup = view.findViewById(R.id.btnBackup);
        llBackupVideo = view.findViewById(R.id.llBackupVideo);
        llNoSelectVideo = view.findViewById(R.id.llNoSelectVideo);
        btnSelectAll = view.findViewById(R.id.btnSelectAll);
        spFilter = view.findViewById(R.id.spFilter);

        // The MediaStore query runs here, on the thread that calls onCreateView, and mainList then
        // receives references to the same model objects, not copies.
        videoToAudioActivityList = getAllVideoPath(getActivity());
        mainList.addAll(videoToAudioActivityList);
        // totalVideoSpace is only complete after getAllVideoPath has returned, so this label has
        // to be set after that call.
        tvTotalVideoSize.setText(getFileSize(totalVideoSpace));
        rvVideoList.setHasFixedSize(true);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        rvVideoList.setLayoutManager(gridLayoutManager);
        audioVideoBackupAdapter = new AudioVideoBackupAdapter(getActivity(), videoToAudioActivityList, this, "audio");
        rvVideoList.setAdapter(audioVideoBackupAdapter);
        // Besides giving the label text, this call sets totalFreeSpace, which the backup button
        // compares against.
        tvFreeStorage.setText(getAvailableInternalMemorySize());

        btnBackup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both values are in bytes. The check is against the size of the selected items
                // that are zipped below.
                countSelectedVideoSize();
                // 500 bytes are held back as a margin. For example, with 10,000 bytes free and
                // 9,600 selected the check fails, because 9,500 is not greater than 9,600.
                if (((totalFreeSpace - 500) > selectedVideoSize)) {

                    progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setMessage("Getting Backup Audio.....");
                    progressDialog.setIndeterminate(false);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    // Only shown items that are selected are zipped, which matches what
                    // countSelectedVideoSize has just measured.
                    List<File> selectedFiles = new ArrayList<>();
                    for (int i = 0; i < videoToAudioActivityList.size(); i++) {
                        if (videoToAudioActivityList.get(i).isSelected()) {
                            selectedFiles.add(new File(videoToAudioActivityList.get(i).getVideoPath()));
                        }
                    }

                    final File backupDir = new File(getContext().getExternalFilesDir("").getAbsolutePath() + File.separator + "Backup/Audio");
                    // The first backup finds no folder to write into.
                    backupDir.mkdirs();
                    // The name carries a timestamp down to the second, so backups made in
                    // different seconds go to separate archives.
                    final File zipFile = new File(backupDir, "AudioBackup##" + getCurrentTimeStamp() + ".zip");
                    WZip wZip = new WZip();
                    // The result comes back through onZipCompleted or onError with the identifier
                    // passed here, and the non-cancelable dialog stays up until one of them runs.
                    wZip.zip(selectedFiles, zipFile, "bitmapZipper", FragmentAudioBackup.this);

                } else {
                    Toast.makeText(getActivity(), "Not Enough Space", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Switches between selecting and clearing every shown item, then recounts and
                // updates the panels the same way a single tap does.
                if (isSelectAll) {
                    selectAllAndUnselectAll(false);
                    isSelectAll = false;
                } else {
                    selectAllAndUnselectAll(true);
                    isSelectAll = true;
                }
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
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A selection restored after the screen is recreated arrives before the spinner
                // has laid out its text.
                if (parent.getChildAt(0) != null) {
                    ((TextView) parent.getChildAt(0)).setTextColor(Color.parseColor("#000000"));
                    Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.roboto_regular);
                    ((TextView) parent.getChildAt(0)).setTypeface(typeface);
                }
                // Position 0 leaves the list as it is, 1 restores the full set, and 2 to 4 keep
                // items modified within the last 7, 15 or 30 days.
                if (position == 1) {
                    videoToAudioActivityList.clear();
                    videoToAudioActivityList.addAll(mainList);
                    // Building a new adapter over the same list redraws every cell with the
                    // refilled contents.
                    audioVideoBackupAdapter = new AudioVideoBackupAdapter(getActivity(), videoToAudioActivityList, FragmentAudioBackup.this, "audio");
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
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return view;
    }

    /**
     * Gives fourteen digits, from year down to second, in the device's default time zone.
     */
    public String getCurrentTimeStamp() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return dateFormat.format(new Date());
    }


    /**
     * Measures the data partition, not external storage, as available blocks times block size. For
     * example, 1,000 blocks of 4,096 bytes gives 4,096,000 bytes, shown as "3.9 MB".
     */
    public String getAvailableInternalMemorySize() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getBlockSizeLong();
        long availableBlocks = statFs.getAvailableBlocksLong();
        totalFreeSpace = (availableBlocks * blockSize);
        return (getFileSize(totalFreeSpace));
    }

    /**
     * Columns are read by projection index 0 to 5. A row whose size or date fails to parse is
     * dropped by the catch, while a null duration becomes 0.
     */
    private List<AudioVideoBackupModel> getAllVideoPath(Context context) {
        List<AudioVideoBackupModel> mediaList = new ArrayList<>();
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DATE_MODIFIED, MediaStore.Audio.Media._ID};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                try {
                    AudioVideoBackupModel audioVideoBackupModel = new AudioVideoBackupModel();
                    audioVideoBackupModel.setVideoPath(cursor.getString(0));
                    audioVideoBackupModel.setVideoName(cursor.getString(1));
                    long duration = cursor.getString(2) != null ? Long.parseLong(cursor.getString(2)) : 0;
                    long size = Long.parseLong(cursor.getString(3));
                    audioVideoBackupModel.setDuration(convertMillieToHMmSs(duration));
                    audioVideoBackupModel.setSize(getFileSize(size));
                    audioVideoBackupModel.setVideoSize(size);
                    totalVideoSpace = totalVideoSpace + size;
                    audioVideoBackupModel.setSelected(false);
                    audioVideoBackupModel.setDate(getAudioVideoDate(Long.parseLong(cursor.getString(4))));
                    audioVideoBackupModel.setId(cursor.getLong(5));
                    mediaList.add(audioVideoBackupModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            cursor.close();
        }
        return mediaList;
    }


    /**
     * DATE_MODIFIED holds seconds since the epoch while Date expects milliseconds, hence the
     * factor of 1000. For example, 86,400 becomes 86,400,000 ms, one day after the epoch.
     */
    public Date getAudioVideoDate(long seconds) {
        return new Date(seconds * 1000L);
    }

    /**
     * Keeps mainList entries dated strictly after now plus daysBefore days and strictly before
     * now, so daysBefore is passed as a negative number. The shown list is refilled in place and
     * the adapter is rebuilt.
     */
    public void getSevenDayBetweenData(int daysBefore) {
        final Date today = Calendar.getInstance().getTime();
        Calendar cal = Calendar.getInstance(); // creates calendar
        cal.setTime(today); // sets calendar time/date
        // For -7 this moves the cut-off back seven calendar days at the same clock time, so an
        // item modified 3 days ago is kept and one modified 8 days ago is dropped.
        cal.add(Calendar.DAY_OF_YEAR, daysBefore);
        final Date newDate = cal.getTime();
        List<AudioVideoBackupModel> filteredList = new ArrayList<>();
        for (int i = 0; i < mainList.size(); i++) {
            // Both bounds are strict, so an item dated later than now, or exactly at either bound,
            // is left out.
            if ((mainList.get(i).getDate().after(newDate))
                    && ((mainList.get(i).getDate().before(today)))) {
                filteredList.add(mainList.get(i));
            }
        }
        videoToAudioActivityList.clear();
        videoToAudioActivityList.addAll(filteredList);
        audioVideoBackupAdapter = new AudioVideoBackupAdapter(getActivity(), videoToAudioActivityList, FragmentAudioBackup.this, "audio");
        rvVideoList.setAdapter(audioVideoBackupAdapter);
    }


    /**
     * Only whole seconds count, and any remainder under 1,000 ms is dropped. For example,
     * 3,725,000 ms is 3,725 s, giving hour 1, minute 2 and second 5, shown as "01:02:05". 65,000
     * ms gives "01:05" with no hour field.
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
     * The unit is picked from the base-1024 logarithm. For example, 1,536 gives a ratio of about
     * 1.06, so group 1, then 1,536 / 1,024 = 1.5 and "1.5 KB". Values under 1,024 stay in bytes
     * with no decimal, as in "1,023 B".
     */
    public static String getFileSize(long size) {
        if (size <= 0) {
            return "0.0 B";
        }
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * A click on llPlayMedia opens an audio viewer for the file through its media URI, readable
     * through the grant, and any other view toggles the item's selection.
     */
    @Override
    public void OnClick(View view, int position) {

        if (view.getId() == R.id.llPlayMedia) {

            // The id stored from the _ID column is what turns the row back into a content URI.
            Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, videoToAudioActivityList.get(position).getId());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setDataAndType(uri, "audio/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } else {
            // Flipping the flag on the shown item also flips it in mainList, because both lists
            // hold the same object.
            if (videoToAudioActivityList.get(position).isSelected()) {
                videoToAudioActivityList.get(position).setSelected(false);
            } else {
                videoToAudioActivityList.get(position).setSelected(true);
            }
            // notifyDataSetChanged redraws every cell, not only the one that was tapped.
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
     * Starts from zero on every call and sums only the shown items, so both the label and the
     * backup check follow the current filter.
     */
    public void countSelectedVideoSize() {
        selectedVideoSize = 0;
        for (int i = 0; i < videoToAudioActivityList.size(); i++) {
            if (videoToAudioActivityList.get(i).isSelected()) {
                selectedVideoSize = selectedVideoSize + videoToAudioActivityList.get(i).getVideoSize();
            }
        }
        tvSelectedVideoSize.setText(getFileSize(selectedVideoSize));
    }

    @Override
    public void onStarted(String identifier) {
        Log.e("ssssssssssssssss", "Started");
    }

    @Override
    public void onUnzipCompleted(String identifier) {

    }

    @Override
    public void onZipCompleted(File file, String identifier) {
        Log.e("ssssssssssssssss", "Completed");
        // Nothing is left to update once the user has left the screen.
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
    public void onError(Throwable throwable, String identifier) {
        Log.e("ssssssssssssssss", String.valueOf(throwable.getMessage()));
        // Uses the same main-looper hand-off as onZipCompleted. The dialog is dismissed but the
        // selections are kept, while success clears them.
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
     * Called on the main thread from onZipCompleted. It clears the flag on every shown item and
     * redraws, then closes the dialog if it is still showing and reports success.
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
     * Returns at the first selected item; an empty list gives false.
     */
    public boolean isSelectedAnyOne() {
        boolean value = false;
        for (int i = 0; i < videoToAudioActivityList.size(); i++) {
            if (videoToAudioActivityList.get(i).isSelected()) {
                value = true;
                return value;
            }
        }
        return value;
    }


    /**
     * Changes only the shown items, so entries hidden by the filter keep their flags.
     */
    public void selectAllAndUnselectAll(boolean value) {
        for (int i = 0; i < videoToAudioActivityList.size(); i++) {
            videoToAudioActivityList.get(i).setSelected(value);
        }
        audioVideoBackupAdapter.notifyDataSetChanged();
    }
}
