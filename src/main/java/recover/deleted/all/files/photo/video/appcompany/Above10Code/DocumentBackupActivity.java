/*
 * Lets the user pick documents found in shared storage, zip them into a timestamped backup in the
 * app's external files folder, and browse or delete earlier backups. onCreate queries MediaStore
 * through getAllDocumentSize, fills the static category lists from the result and attaches the tab
 * fragments. The backup button gathers the selected entries of the PDF, spreadsheet, Word and
 * presentation lists and hands them to WZip with this activity as callback. The restore tab lists
 * the files in the backup folder and stores that folder in outputFile, which the delete dialog
 * rescans after removing a file.
 */
package recover.deleted.all.files.photo.video.appcompany.Above10Code;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.wwdablu.soumya.wzip.WZip;
import com.wwdablu.soumya.wzip.WZipCallback;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

import recover.deleted.all.files.photo.video.appcompany.Above10Code.Adapter.BackupViewAdapter;
import recover.deleted.all.files.photo.video.appcompany.Above10Code.Fragment.FragmentDOC;
import recover.deleted.all.files.photo.video.appcompany.Above10Code.Fragment.FragmentOther;
import recover.deleted.all.files.photo.video.appcompany.Above10Code.Fragment.FragmentPDF;
import recover.deleted.all.files.photo.video.appcompany.Above10Code.Fragment.FragmentPPT;
import recover.deleted.all.files.photo.video.appcompany.Above10Code.Fragment.FragmentXLS;
import recover.deleted.all.files.photo.video.appcompany.Above10Code.Model.DocumentBackupModel;
import recover.deleted.all.files.photo.video.appcompany.Above10Code.Model.RestoreFileModel;
import recover.deleted.all.files.photo.video.appcompany.Above10Code.OnItemClickListener.OnItemClickListener;
import recover.deleted.all.files.photo.video.appcompany.R;
import recover.deleted.all.files.photo.video.appcompany.adapter.ViewPagerAdapter;

/**
 * Acts as the WZip callback for the archive started by the backup button, and as the item click
 * listener for the backup list adapter, which receives this activity in its constructor.
 */
public class DocumentBackupActivity extends AppCompatActivity implements WZipCallback, OnItemClickListener{

    ImageView btnBack;
    ViewPager viewPager;
    /**
     * Being static, these lists persist across instances of this activity, so onCreate clears them
     * before refilling. The four category lists hold the same model objects as
     * documentBackupModelList, so a selected flag set on an entry is seen through every list that
     * contains it.
     */
    public static List<DocumentBackupModel> documentBackupModelList = new ArrayList<>();
    public static List<DocumentBackupModel> documentBackupModelListPDF = new ArrayList<>();
    public static List<DocumentBackupModel> documentBackupModelListDocument = new ArrayList<>();
    public static List<DocumentBackupModel> documentBackupModelListPPT = new ArrayList<>();
    public static List<DocumentBackupModel> documentBackupModelListExcel = new ArrayList<>();
    LinearLayout btnBackup;
    TextView tvFreeStorage,tvDocumentTotalSize,tvBackup,tvRestore;
    /**
     * totalDocSize is reset and then summed in getAllDocumentSize from the size column of each
     * MediaStore row that parsed.
     */
    long TotalSpace,totalDocSize=0;
    ProgressDialog progressDialog;
    RelativeLayout llBackup,llRestore,rlBackupView,rlRestoreView;
    LinearLayout llAlDocumentSelected,llRestoreSelected;
    BackupViewAdapter backupViewAdapter;
    RecyclerView rvBackupList;
    /**
     * Rebuilt from the backup folder's listing each time the restore tab is opened and after each
     * delete; positions passed to OnClick index into this list.
     */
    List<RestoreFileModel> restoreFileModelList= new ArrayList<>();

    /**
     * Set only when the restore tab is opened; showDialog uses it to rescan the same folder after
     * a delete.
     */
    File outputFile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_backup);
        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                finish();
            }
        });

        // Clears entries left from an earlier instance so they are not duplicated when the query
        // results are added again below.
        documentBackupModelList.clear();
        documentBackupModelListPDF.clear();
        documentBackupModelListDocument.clear();
        documentBackupModelListPPT.clear();
        documentBackupModelListExcel.clear();

        viewPager = findViewById(R.id.viewPager);
        btnBackup = findViewById(R.id.btnBackup);
        tvFreeStorage =findViewById(R.id.tvFreeStorage);
        tvDocumentTotalSize =findViewById(R.id.tvDocumentTotalSize);
        llBackup =findViewById(R.id.llBackup);
        llRestore =findViewById(R.id.llRestore);
        tvBackup =findViewById(R.id.tvBackup);
        tvRestore =findViewById(R.id.tvRestore);
        rlBackupView =findViewById(R.id.rlBackupView);
        rlRestoreView =findViewById(R.id.rlRestoreView);
        llAlDocumentSelected =findViewById(R.id.llAlDocumentSelected);
        llRestoreSelected =findViewById(R.id.llRestoreSelected);
        rvBackupList = findViewById(R.id.rvBackupList);
        // setupWithViewPager builds one tab per page of the adapter set here, taking each tab's
        // text from the title given to addFrag.
        addTabs(viewPager);
        TabLayout  tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);

        // The backup and restore tabs are switched by swapping the visibility of the two content
        // views and the two selection markers, and by trading the text colours between white and
        // the lighter blue.
        llBackup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llAlDocumentSelected.setVisibility(View.VISIBLE);
                llRestoreSelected.setVisibility(View.GONE);
                tvBackup.setTextColor(Color.parseColor("#ffffff"));
                tvRestore.setTextColor(Color.parseColor("#B6CEFF"));
                rlBackupView.setVisibility(View.VISIBLE);
                rlRestoreView.setVisibility(View.GONE);
            }
        });

        llRestore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llAlDocumentSelected.setVisibility(View.GONE);
                llRestoreSelected.setVisibility(View.VISIBLE);
                tvBackup.setTextColor(Color.parseColor("#B6CEFF"));
                tvRestore.setTextColor(Color.parseColor("#ffffff"));
                rlBackupView.setVisibility(View.GONE);
                rlRestoreView.setVisibility(View.VISIBLE);

                // This is the same Backup/Document path under the app's external files root that
                // the backup button writes its zips into.
                outputFile = new File(getExternalFilesDir("").getAbsolutePath() + File.separator + "Backup/Document");
                restoreFileModelList.clear();
                if (outputFile.exists()) {
                    // Only plain files are listed and subfolders are skipped. The list is cleared
                    // above so reopening the tab does not append a second copy.
                    for (File backupFile : outputFile.listFiles()) {
                        if (!backupFile.isDirectory()) {
                            RestoreFileModel restoreFileModel= new RestoreFileModel();
                            restoreFileModel.setFilePath(backupFile.getPath());
                            restoreFileModel.setFileName(backupFile.getName());
                            restoreFileModel.setFileSize(getFileSize(backupFile.length()));
                            restoreFileModel.setSelected(false);
                            restoreFileModelList.add(restoreFileModel);
                        }
                    }
                    // A new adapter is created on each visit so it binds the freshly filled list;
                    // when the folder does not exist yet, no adapter is set.
                    rvBackupList.setHasFixedSize(true);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                    rvBackupList.setLayoutManager(layoutManager);
                    backupViewAdapter = new BackupViewAdapter(DocumentBackupActivity.this.getApplicationContext(),restoreFileModelList,DocumentBackupActivity.this);
                    rvBackupList.setAdapter(backupViewAdapter);
                }else{
                    System.out.println("No Exists");
                }
            }
        });

        // Shows the free space of the internal data partition, formatted by getFileSize.
        tvFreeStorage.setText(getAvailableInternalMemorySize());

        // Splits the query result by file extension, compared case-insensitively; for example
        // "Report.PDF" goes to the PDF list. Extensions such as txt, rtf or html match no branch
        // and stay only in the full list. The checks are separate ifs, but any one extension
        // matches at most one of them.
        documentBackupModelList = getAllDocumentSize();
        for (int i=0;i< documentBackupModelList.size();i++){
            if ( documentBackupModelList.get(i).getFileType().equalsIgnoreCase("pdf")){
                documentBackupModelListPDF.add(documentBackupModelList.get(i));
            }

            if ( documentBackupModelList.get(i).getFileType().equalsIgnoreCase("xls") ||  documentBackupModelList.get(i).getFileType().equalsIgnoreCase("xlsx")){
                documentBackupModelListExcel.add(documentBackupModelList.get(i));
            }

            if ( documentBackupModelList.get(i).getFileType().equalsIgnoreCase("doc") ||  documentBackupModelList.get(i).getFileType().equalsIgnoreCase("docx")){
                documentBackupModelListDocument.add(documentBackupModelList.get(i));
            }
            if ( documentBackupModelList.get(i).getFileType().equalsIgnoreCase("ppt") ||  documentBackupModelList.get(i).getFileType().equalsIgnoreCase("pptx")){
                documentBackupModelListPPT.add(documentBackupModelList.get(i));
            }

        }




        btnBackup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not cancelable, so the dialog stays up until onZipCompleted or onError closes
                // it.
                progressDialog = new ProgressDialog(DocumentBackupActivity.this);
                progressDialog.setMessage("Getting Backup Document.....");
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(false);
                progressDialog.show();

                // Collects only entries whose selected flag is set, in a fixed order: PDF,
                // spreadsheet, Word, then presentation. Entries held only by the full list are not
                // read here.
                List<File> files = new ArrayList<>();
                for (int i=0;i<documentBackupModelListPDF.size();i++){
                    if (documentBackupModelListPDF.get(i).isSelected()){
                        files.add(new File(documentBackupModelListPDF.get(i).getFilePath()));
                    }

                }

                for (int i=0;i<documentBackupModelListExcel.size();i++){
                    if (documentBackupModelListExcel.get(i).isSelected()){
                        files.add(new File(documentBackupModelListExcel.get(i).getFilePath()));
                    }

                }

                for (int i=0;i<documentBackupModelListDocument.size();i++){
                    if (documentBackupModelListDocument.get(i).isSelected()){
                        files.add(new File(documentBackupModelListDocument.get(i).getFilePath()));
                    }

                }

                for (int i=0;i<documentBackupModelListPPT.size();i++){
                    if (documentBackupModelListPPT.get(i).isSelected()){
                        files.add(new File(documentBackupModelListPPT.get(i).getFilePath()));
                    }

                }

                // Same folder the restore tab lists.
                File outputFolder = new File(getApplicationContext().getExternalFilesDir("").getAbsolutePath() + File.separator + "Backup/Document");
                // The first backup finds no folder to write into.
                outputFolder.mkdirs();
                // This local file is separate from the outputFile field. The name has the form
                // DocumentBackup##<timestamp>.zip.
                File outputFile = new File(outputFolder,"DocumentBackup" + "##" + getCurrentTimeStamp()+ ".zip");
                WZip wZip = new WZip();
                // This activity receives the callbacks. Completion is handled in onZipCompleted and
                // failure in onError, both of which dismiss the progress dialog.
                wZip.zip(files, outputFile, "bitmapZipper", DocumentBackupActivity.this);

            }
        });

    }

    /**
     * Formats the current local time as yyyyMMddHHmmss, fourteen digits with the largest unit
     * first, so a plain string sort of backup names orders them by creation time.
     */
    public String getCurrentTimeStamp(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String currentTimeStamp = dateFormat.format(new Date());
        return currentTimeStamp;
    }

    /**
     * Multiplies the block size by the number of blocks available on the data partition, then
     * formats the byte count; for example 4096-byte blocks with 1000 free give 4096000 bytes,
     * shown as "3.9 MB".
     */
    public String getAvailableInternalMemorySize(){
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        return getFileSize(blockSize * availableBlocks);
    }

    /**
     * The order of addFrag calls fixes the page positions: All, PDF, Document, Power Point,
     * Sheets.
     */
    private void addTabs(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new FragmentOther(), "All");
        adapter.addFrag(new FragmentPDF(), "PDF");
        adapter.addFrag(new FragmentDOC(), "Document");
        adapter.addFrag(new FragmentPPT(), "Power Point");
        adapter.addFrag(new FragmentXLS(), "Sheets");
        viewPager.setAdapter(adapter);
    }

    /**
     * Maps each of eleven extensions to a MIME type, then asks MediaStore for the path and size of
     * every external file whose MIME_TYPE equals any of them. The category is later decided from
     * the path's extension, not from the MIME type. As a side effect it resets totalDocSize and
     * writes the formatted total into tvDocumentTotalSize.
     */
    public List<DocumentBackupModel> getAllDocumentSize() {

        String pdf = MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf");
        String doc = MimeTypeMap.getSingleton().getMimeTypeFromExtension("doc");
        String docx = MimeTypeMap.getSingleton().getMimeTypeFromExtension("docx");
        String excel = MimeTypeMap.getSingleton().getMimeTypeFromExtension("xls");
        String excelx = MimeTypeMap.getSingleton().getMimeTypeFromExtension("xlsx");
        String ppt = MimeTypeMap.getSingleton().getMimeTypeFromExtension("ppt");
        String pptx = MimeTypeMap.getSingleton().getMimeTypeFromExtension("pptx");
        String txt = MimeTypeMap.getSingleton().getMimeTypeFromExtension("txt");
        String rtx = MimeTypeMap.getSingleton().getMimeTypeFromExtension("rtx");
        String rtf = MimeTypeMap.getSingleton().getMimeTypeFromExtension("rtf");
        String html = MimeTypeMap.getSingleton().getMimeTypeFromExtension("html");
        String PROJECTION[] = {
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.SIZE,
        };
        List<DocumentBackupModel> documentBackupModelList = new ArrayList<>();

        Uri filesUri = MediaStore.Files.getContentUri("external");
        // One "=?" placeholder per entry of filterArgs; the two must keep the same length and
        // order whenever a type is added or removed.
        String filterCriteria = MediaStore.Files.FileColumns.MIME_TYPE + "=? OR "
                + MediaStore.Files.FileColumns.MIME_TYPE + "=? OR "
                + MediaStore.Files.FileColumns.MIME_TYPE + "=? OR "
                + MediaStore.Files.FileColumns.MIME_TYPE + "=? OR "
                + MediaStore.Files.FileColumns.MIME_TYPE + "=? OR "
                + MediaStore.Files.FileColumns.MIME_TYPE + "=? OR "
                + MediaStore.Files.FileColumns.MIME_TYPE + "=? OR "
                + MediaStore.Files.FileColumns.MIME_TYPE + "=? OR "
                + MediaStore.Files.FileColumns.MIME_TYPE + "=? OR "
                + MediaStore.Files.FileColumns.MIME_TYPE + "=? OR "
                + MediaStore.Files.FileColumns.MIME_TYPE + "=?";
        String[] filterArgs = {pdf,doc,docx,excel,excelx,ppt,pptx,txt,rtx,rtf,html};

        // No sort order is passed, so rows arrive in the provider's default order.
        Cursor cursor = getContentResolver().query(filesUri, PROJECTION, filterCriteria, filterArgs, null);
        totalDocSize = 0;
        if (cursor != null) {

            while (cursor.moveToNext()) {
                // Each row is handled inside its own try, so a row whose size fails to parse is
                // skipped and the loop goes on. The size is parsed before it is added to the
                // total, so a skipped row adds nothing to totalDocSize.
                try {
                    DocumentBackupModel documentModel = new DocumentBackupModel();
                    documentModel.setFilePath(cursor.getString(0));
                    documentModel.setFileName(new File(cursor.getString(0)).getName());
                    documentModel.setFileType(FilenameUtils.getExtension(cursor.getString(0)));
                    documentModel.setFileSize(getFileSize(Long.parseLong(cursor.getString(1))));
                    documentModel.setSelected(false);
                    totalDocSize +=Long.parseLong(cursor.getString(1));
                    Log.e("type",FilenameUtils.getExtension(cursor.getString(0)));
                    documentBackupModelList.add(documentModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Written only when the query returned a cursor; otherwise the view keeps whatever it
            // showed before.
            tvDocumentTotalSize.setText(getFileSize(totalDocSize));
            cursor.close();
        }
        return documentBackupModelList;
    }

    // Formats a byte count with a 1024-based unit suffix
    public static String getFileSize(long size) {
        // Zero and negative sizes return early, which also keeps Math.log10 away from non-positive
        // input.
        if (size <= 0)
            return "0.0 B";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // digitGroups is the power of 1024 that fits: 1536 bytes gives log10(1536)/log10(1024) ≈
        // 1.06, truncated to 1, so 1536/1024 = 1.5 and the result is "1.5 KB"; 1023 bytes gives 0
        // and "1,023 B". The pattern keeps at most one decimal digit.
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    @Override
    public void onStarted(String identifier) {
        Log.e("ssssssssssssssss","Started");
    }

    @Override
    public void onUnzipCompleted(String identifier) {
    }

    @Override
    public void onZipCompleted(File file, String identifier) {
        Log.e("ssssssssssssssss","Completed");
        // Posted to the UI thread because onBackupComplete touches the dialog and shows a Toast.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                onBackupComplete();
            }
        });
    }

    /**
     * Unlike onBackupComplete, this dismisses without checking isShowing. String.valueOf turns a
     * null message into the text "null" for the log.
     */
    @Override
    public void onError(Throwable throwable, String identifier) {
        Log.e("ssssssssssssssss",String.valueOf(throwable.getMessage()));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(),"Backup Failed",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reached on the UI thread through onZipCompleted; the isShowing check skips dismissing a
     * dialog that is already closed.
     */
    public void onBackupComplete(){
        if (progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        Toast.makeText(getApplicationContext(),"Complete Backup",Toast.LENGTH_SHORT).show();
    }

    /**
     * The clicked child view's id decides the action: the delete icon opens the confirmation
     * dialog for that backup, and any other view opens ViewBackupFilesActivity with the zip path
     * and the "document" type.
     */
    @Override
    public void OnClick(View view, int position) {
        if(view.getId()==R.id.ivDelete){
            showDialog(restoreFileModelList.get(position).getFilePath());
        }else{
            Intent intent = new Intent(getApplicationContext(), ViewBackupFilesActivity.class);
            intent.putExtra("filePath", restoreFileModelList.get(position).getFilePath());
            intent.putExtra("fileType", "document");
            startActivity(intent);
        }
    }

    /**
     * The dialog cannot be closed by the back key or an outside touch, so one of its two buttons
     * must close it. The transparent window background lets the custom layout's own shape show.
     */
    public void showDialog(String filePath) {
        final Dialog dialog = new Dialog(DocumentBackupActivity.this);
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
                // After the delete, the folder in outputFile is listed again and a new adapter
                // replaces the old one, so positions passed to OnClick match the rebuilt list.
                File file = new File(filePath);
                file.delete();
                restoreFileModelList.clear();
                if (outputFile.exists()) {
                    for (File backupFile : outputFile.listFiles()) {
                        if (!backupFile.isDirectory()) {
                            RestoreFileModel restoreFileModel= new RestoreFileModel();
                            restoreFileModel.setFilePath(backupFile.getPath());
                            restoreFileModel.setFileName(backupFile.getName());
                            restoreFileModel.setFileSize(getFileSize(backupFile.length()));
                            restoreFileModel.setSelected(false);
                            restoreFileModelList.add(restoreFileModel);
                        }
                    }

                    backupViewAdapter = new BackupViewAdapter(DocumentBackupActivity.this.getApplicationContext(),restoreFileModelList,DocumentBackupActivity.this);
                    rvBackupList.setAdapter(backupViewAdapter);
                }else{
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
