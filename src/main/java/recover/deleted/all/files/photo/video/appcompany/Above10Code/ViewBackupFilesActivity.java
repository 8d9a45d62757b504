/*
 * Opens a zipped backup whose path and type ("audio", "document", anything else treated as video)
 * arrive as intent extras. It unzips the backup into an app-private extract folder on a background
 * task and lists the extracted top-level files as selectable rows. Restore copies the selected
 * rows into a folder under the public Downloads directory on a second task. Both tasks share
 * restoreFileModelList and progressDialog. The adapter exists only after the unzip task's
 * onPostExecute, so code that can run earlier checks it for null.
 */
package recover.deleted.all.files.photo.video.appcompany.Above10Code;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.FileUtils;

import recover.deleted.all.files.photo.video.appcompany.Above10Code.Adapter.AudioVideoRestoreAdapter;
import recover.deleted.all.files.photo.video.appcompany.Above10Code.Model.RestoreFileModel;
import recover.deleted.all.files.photo.video.appcompany.Above10Code.OnItemClickListener.OnItemClickListener;
import recover.deleted.all.files.photo.video.appcompany.R;

/**
 * The adapter calls back through OnItemClickListener.OnClick with the tapped row's position, which
 * indexes restoreFileModelList directly.
 */
public class ViewBackupFilesActivity extends AppCompatActivity implements OnItemClickListener {

    ImageView btnBack;
    /**
     * Both extras are required: fileType is dereferenced in onCreate and filePath is passed to the
     * File constructor.
     */
    String filePath,fileType;
    File outputFile,extractFolder;
    RecyclerView rvRestoreList;
    /**
     * Filled by the unzip task, toggled by row taps and select-all, and read by the copy task,
     * which restores only entries whose selected flag is set.
     */
    List<RestoreFileModel> restoreFileModelList = new ArrayList<>();
    AudioVideoRestoreAdapter restoreFileAdapter;
    LinearLayout btnRestore,btnSelectAll;
    /**
     * Flips on each press of the select-all button; row taps and the post-restore deselection
     * leave it unchanged.
     */
    boolean isSelectAll =false;
    /**
     * Written by the copy task's background loop and read afterwards in its onPostExecute to pick
     * between a toast and the completion dialog.
     */
    boolean isRestoreFailed;
    /**
     * Shared by both tasks; each onPreExecute replaces it with a new dialog, which its own
     * onPostExecute dismisses.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_backup_files);

        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        filePath = getIntent().getStringExtra("filePath");
        fileType = getIntent().getStringExtra("fileType");

        rvRestoreList = findViewById(R.id.rvRestoreList);
        btnRestore = findViewById(R.id.btnRestore);
        btnSelectAll = findViewById(R.id.btnSelectAll);

        outputFile = new File(filePath);

        if (fileType.equals("audio")){
            // Resolves to something like <app external files>/Backup/Audio/Extract, so each backup
            // type has its own extract folder.
            extractFolder= new File(getApplicationContext().getExternalFilesDir("").getAbsolutePath() + File.separator+"Backup/Audio/Extract");
        }else if (fileType.equals("document")){
            extractFolder= new File(getApplicationContext().getExternalFilesDir("").getAbsolutePath() + File.separator+"Backup/Document/Extract");
        }else {
            extractFolder= new File(getApplicationContext().getExternalFilesDir("").getAbsolutePath() + File.separator+"Backup/Video/Extract");
        }

        // Clears the previous extraction first so the list built after unzipping shows only this
        // backup's entries. The folder's children are removed, subfolders with their contents.
        if (extractFolder.exists()) {
            try {
                //File delete extract folder
                System.out.println();

                // If listFiles returns null, the for-each throws a NullPointerException, which the
                // surrounding catch absorbs.
                File extractedFiles[] = extractFolder.listFiles();


                for (File f : extractedFiles) {
                    FileUtils.deleteQuietly(f);
                    System.out.println("Delete");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The adapter is only created once extraction finishes, in AsyncTaskUnzip.onPostExecute,
        // so it stays null when there is no backup file.
        if (outputFile.exists()){
            // The string argument is ignored by doInBackground; when the backup file is absent the
            // list stays empty and no adapter is attached.
            new AsyncTaskUnzip().execute("");
        }else {
            System.out.println("No Exists");
        }

        btnRestore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AsyncTaskCopy().execute("");
            }
        });

        btnSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isSelectAll) {
                    selectAll(false);
                    isSelectAll=false;
                }else {
                    selectAll(true);
                    isSelectAll=true;
                }

            }
        });

    }


    /**
     * Sets the same flag on every model, then redraws the list if the adapter has been created
     * yet.
     */
    public void selectAll(boolean selected){
        for (int i =0 ; i<restoreFileModelList.size(); i++){
            restoreFileModelList.get(i).setSelected(selected);
        }
        if (restoreFileAdapter != null) {
            restoreFileAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Streams the file in 1 KB chunks, replacing any existing dst; try-with-resources closes both
     * streams even when a read or write throws.
     */
    public static void copy(File src, File dst) throws IOException {
        try (InputStream in = new FileInputStream(src)) {
            try (OutputStream out = new FileOutputStream(dst)) {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
        }
    }


    /**
     * Picks the 1024-based unit from the logarithm, e.g. 1536 gives log10(1536)/log10(1024) ≈
     * 1.06, so digitGroups 1 and 1536/1024 formats as "1.5 KB"; 1023 stays in group 0 as "1,023
     * B".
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

        if (restoreFileModelList.get(position).isSelected()){
            restoreFileModelList.get(position).setSelected(false);
        }else {
            restoreFileModelList.get(position).setSelected(true);
        }
        restoreFileAdapter.notifyDataSetChanged();

    }

    /**
     * Shown only after a restore run in which no copy threw; it displays the shared restore root,
     * not the per-type subfolder.
     */
    public void showDialog(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_restore_complete);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RelativeLayout btnOk = dialog.findViewById(R.id.btnOk);
        TextView tvPath = dialog.findViewById(R.id.tvPath);
        ImageView ivClose = dialog.findViewById(R.id.ivClose);


        tvPath.setText(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+ File.separator + "Recover All Files Restore/");


        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The path has no scheme, so Uri.parse yields a bare path URI used only as a hint
                // for the picker.
                Uri selectedUri = Uri.parse(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+ File.separator + "Recover All Files Restore/");
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setDataAndType(selectedUri, fileType.equals("audio") ? "audio/*" : fileType.equals("document") ? "*/*" : "video/*");
                startActivityForResult(intent, 1111111);
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * The Bitmap result type carries nothing; doInBackground always returns null and onPostExecute
     * works from extractFolder.
     */
    private class AsyncTaskUnzip extends AsyncTask<String, String, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ViewBackupFilesActivity.this);
            progressDialog.setMessage("Getting Backup.....");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Bitmap doInBackground(String ... args) {

            // Made here so an archive without entries still leaves a folder to list.
            extractFolder.mkdirs();
            try {
                // An IOException is printed and dropped, so the list then shows whatever entries
                // were written before the failure.
                unzip(outputFile, extractFolder);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // Only top-level items are listed: a folder from the archive becomes one row, and
            // copying it later throws because FileInputStream cannot open a directory.
            File extractedFiles[] = extractFolder.listFiles();
            Log.e("CCCCCCCCCCCCC","Complete-->" +extractedFiles.length);


            for (File file :extractedFiles){
                RestoreFileModel restoreFileModel = new RestoreFileModel();
                restoreFileModel.setFilePath(file.getPath());
                restoreFileModel.setFileName(file.getName());
                restoreFileModel.setFileSize(getFileSize(file.length()));
                restoreFileModel.setSelected(false);
                restoreFileModelList.add(restoreFileModel);

            }

            // The layout manager and adapter are attached here, once the list is fully built.
            rvRestoreList.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(ViewBackupFilesActivity.this);
            rvRestoreList.setLayoutManager(layoutManager);

            restoreFileAdapter = new AudioVideoRestoreAdapter(ViewBackupFilesActivity.this,restoreFileModelList,ViewBackupFilesActivity.this,fileType);
            rvRestoreList.setAdapter(restoreFileAdapter);

        }
    }


    private class AsyncTaskCopy extends AsyncTask<String, String, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ViewBackupFilesActivity.this);
            progressDialog.setMessage("Restoring.....");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Bitmap doInBackground(String ... args) {

            File newPath;
            // Each type restores into its own subfolder of Downloads/Recover All Files Restore.
            if (fileType.equals("audio")){
                newPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+ File.separator + "Recover All Files Restore/Audio/");
            }else if (fileType.equals("document")){
                newPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+ File.separator + "Recover All Files Restore/Document/");
            }else {
                newPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+ File.separator + "Recover All Files Restore/Video/");
            }

            if (!newPath.exists()) {
                // The mkdirs result is not checked; if the folder cannot be made, every copy
                // throws and the run is marked failed.
                newPath.mkdirs();
            }

            // Reset at the start of each run so an earlier failure does not carry over.
            isRestoreFailed = false;
            for (int i =0; i< restoreFileModelList.size(); i++){
                if (restoreFileModelList.get(i).isSelected()){

                    // A failed copy is logged and noted, and the loop continues with the remaining
                    // selections.
                    try {
                        // The destination keeps the extracted file's name, so a file already there
                        // with that name is overwritten.
                        copy(new File(restoreFileModelList.get(i).getFilePath())
                                , new File(newPath, restoreFileModelList.get(i).getFileName()));
                    } catch (IOException e) {
                        e.printStackTrace();
                        isRestoreFailed = true;
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // All selections are cleared after every run, whether it succeeded or not.
            for (int i =0 ; i<restoreFileModelList.size(); i++){
                restoreFileModelList.get(i).setSelected(false);
            }
            if (restoreFileAdapter != null) {
                restoreFileAdapter.notifyDataSetChanged();
            }

            // One failed copy is enough for the toast; a run with nothing selected copies nothing
            // and still shows the completion dialog.
            if (isRestoreFailed) {
                Toast.makeText(getApplicationContext(), "Restore Failed", Toast.LENGTH_SHORT).show();
            } else {
                showDialog();
            }
        }
    }


    /**
     * Walks the archive entry by entry, resolving each name under targetDir, creating the needed
     * folders and writing file contents with one reused 8 KB buffer. For example, an entry named
     * "../x" resolves outside targetPath and is skipped.
     */
    public static void unzip(File zipFile, File targetDir) throws IOException {
        FileInputStream fis;
        //buffer for read and write data to file
        byte[] buffer = new byte[8192];
        fis = new FileInputStream(zipFile);
        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis));
        try {
            // The trailing separator stops a sibling folder such as "Extract2" from passing the
            // prefix check.
            String targetPath = targetDir.getCanonicalPath() + File.separator;
            ZipEntry ze = null;
            while ((ze = zis.getNextEntry()) != null) {
                File file = new File(targetDir, ze.getName());
                // skip entries that would land outside the target directory
                if (!file.getCanonicalPath().startsWith(targetPath))
                    continue;
                // For file entries the parent folder is created as well, since an archive can list
                // files without separate directory entries.
                File dir = ze.isDirectory() ? file : file.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs())
                    throw new FileNotFoundException("Failed to ensure directory: " +
                            dir.getAbsolutePath());
                if (ze.isDirectory())
                    continue;
                FileOutputStream fout = new FileOutputStream(file);
                try {
                    int bytesRead;
                    // zis.read returns -1 at the end of the current entry, not the end of the
                    // archive, so this loop copies exactly one entry.
                    while ((bytesRead = zis.read(buffer)) != -1)
                        fout.write(buffer, 0, bytesRead);
                } finally {
                    fout.close();
                }
            }
        } finally {
            // Closing the ZipInputStream also closes the buffered stream and the FileInputStream
            // beneath it.
            zis.close();
        }
    }

    @Override
    public void onBackPressed() {
        if (extractFolder.exists()) {
            try {
                //File delete extract folder
                System.out.println();

                File extractedFiles[] = extractFolder.listFiles();


                for (File f : extractedFiles) {
                    FileUtils.deleteQuietly(f);
                    System.out.println("Delete");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
