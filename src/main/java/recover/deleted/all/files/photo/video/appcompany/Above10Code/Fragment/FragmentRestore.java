/*
 * Lists the files in one backup folder and lets the user open or delete each of them. The
 * "fileType" argument picks the folder under the app's external files directory: "audio",
 * "document", or the video folder for any other value. onCreateView resolves that folder into
 * outputFile and prepares the list. setUserVisibleHint then scans the folder and builds a fresh
 * adapter, and the delete dialog repeats the same scan after removing a file. Taps come back
 * through OnClick, which indexes restoreFileModelList, the same list each new adapter is built on.
 */
package recover.deleted.all.files.photo.video.appcompany.Above10Code.Fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import recover.deleted.all.files.photo.video.appcompany.Above10Code.Adapter.BackupViewAdapter;
import recover.deleted.all.files.photo.video.appcompany.Above10Code.Model.RestoreFileModel;
import recover.deleted.all.files.photo.video.appcompany.Above10Code.OnItemClickListener.OnItemClickListener;
import recover.deleted.all.files.photo.video.appcompany.Above10Code.ViewBackupFilesActivity;
import recover.deleted.all.files.photo.video.appcompany.R;

public class FragmentRestore extends Fragment implements OnItemClickListener {

    RecyclerView rvBackupList;
    BackupViewAdapter backupViewAdapter;
    /**
     * Cleared and refilled in place on every scan. Positions passed to OnClick index into it, so
     * it has to match what the current adapter shows.
     */
    List<RestoreFileModel> restoreFileModelList = new ArrayList<>();
    String fileType;

    /**
     * The system uses this constructor when it recreates the fragment, so fileType then comes only
     * from the arguments read in onCreateView.
     */
    public FragmentRestore() {
    }

    /**
     * fileType is kept in the arguments as well, so the fragment the system restores through the
     * no-argument constructor, after the activity is recreated, lists the same folder.
     */
    public FragmentRestore(String fileType) {
        this.fileType = fileType;
        Bundle bundle = new Bundle();
        bundle.putString("fileType", fileType);
        setArguments(bundle);
    }

    /**
     * The folder that gets scanned for backups; it stays null until onCreateView runs.
     */
    File outputFile;

    /**
     * Rebuilds the list each time this page becomes visible, so backups written since it was last
     * shown appear. Needs outputFile and rvBackupList, which onCreateView sets; a page marked
     * visible before that is listed by onCreateView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && rvBackupList != null) {
            restoreFileModelList.clear();
            // If no backup has been written yet, the folder is missing: the list is left empty and
            // no new adapter is set.
            if (outputFile.exists()) {
                File backupFiles[] = outputFile.listFiles();
                for (File entry : backupFiles) {
                    // Subfolders are skipped, so only plain files become rows, in the order
                    // listFiles returns them.
                    if (!entry.isDirectory()) {
                        RestoreFileModel restoreFileModel = new RestoreFileModel();
                        restoreFileModel.setFilePath(entry.getPath());
                        restoreFileModel.setFileName(entry.getName());
                        restoreFileModel.setFileSize(getFileSize(entry.length()));
                        restoreFileModel.setSelected(false);
                        restoreFileModelList.add(restoreFileModel);
                    }
                }
                // A new adapter is built on the refilled list for each scan, rather than notifying
                // the old one.
                backupViewAdapter = new BackupViewAdapter(getActivity(), restoreFileModelList, FragmentRestore.this);
                rvBackupList.setAdapter(backupViewAdapter);
            } else {
                System.out.println("No Exists");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_restore, container, false);
        fileType = getArguments().getString("fileType");
        // Any value other than "audio" or "document" falls through to the Backup/Video folder.
        if (fileType.equals("audio")) {
            outputFile = new File(getActivity().getExternalFilesDir("").getAbsolutePath() + File.separator + "Backup/Audio");
        } else if (fileType.equals("document")) {
            outputFile = new File(getActivity().getExternalFilesDir("").getAbsolutePath() + File.separator + "Backup/Document");
        } else {
            outputFile = new File(getActivity().getExternalFilesDir("").getAbsolutePath() + File.separator + "Backup/Video");
        }

        rvBackupList = view.findViewById(R.id.rvBackupList);
        rvBackupList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvBackupList.setLayoutManager(layoutManager);
        // A page marked visible before its view existed was skipped by setUserVisibleHint, because
        // rvBackupList was still null. Calling it here does that first listing.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }

        return view;
    }

    /**
     * Formats a byte count in 1024-based units. The unit index is floor(log base 1024 of size):
     * 1536 gives index 1 and prints "1.5 KB", while 500 gives index 0 and prints "500 B". Zero and
     * negative sizes print "0.0 B", and the unit list stops at TB.
     */
    public String getFileSize(long size) {
        if (size <= 0)
            return "0.0 B";

        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    @Override
    public void OnClick(View view, int position) {
        // The delete icon asks for confirmation. Any other tapped view opens the viewer with the
        // row's path, plus fileType so the viewer knows the kind of backup.
        if (view.getId() == R.id.ivDelete) {
            showDialog(restoreFileModelList.get(position).getFilePath());
        } else {
            Intent intent = new Intent(getActivity(), ViewBackupFilesActivity.class);
            intent.putExtra("filePath", restoreFileModelList.get(position).getFilePath());
            intent.putExtra("fileType", fileType);
            startActivity(intent);
        }
    }


    /**
     * Builds a confirmation dialog for one backup file. Back presses and outside taps do not close
     * it; only its two buttons do.
     */
    public void showDialog(String filePath) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_delete);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RelativeLayout btnDelete = dialog.findViewById(R.id.btnDelete);
        RelativeLayout btnCancel = dialog.findViewById(R.id.btnCancel);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                File file = new File(filePath);
                // The folder is rescanned from disk afterwards, so a file that did not get deleted
                // stays in the list.
                file.delete();

                restoreFileModelList.clear();
                if (outputFile.exists()) {
                    File backupFiles[] = outputFile.listFiles();
                    for (File entry : backupFiles) {
                        if (!entry.isDirectory()) {
                            RestoreFileModel restoreFileModel = new RestoreFileModel();
                            restoreFileModel.setFilePath(entry.getPath());
                            restoreFileModel.setFileName(entry.getName());
                            restoreFileModel.setFileSize(getFileSize(entry.length()));
                            restoreFileModel.setSelected(false);
                            restoreFileModelList.add(restoreFileModel);
                        }
                    }
                    backupViewAdapter = new BackupViewAdapter(getActivity(), restoreFileModelList, FragmentRestore.this);
                    rvBackupList.setAdapter(backupViewAdapter);
                } else {
                    System.out.println("No Exists");
                }

            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
