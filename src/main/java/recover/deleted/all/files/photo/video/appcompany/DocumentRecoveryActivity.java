/*
 * Scans shared storage for document files, lists them for selection and copies the chosen ones
 * into a restore folder under DCIM. onCreate starts GetDOCFolder, whose background walk through
 * findDOC fills docList; its UI-thread step turns each path into a DocumentModelRecovery in
 * documentModelRecoveryList, binds the adapter and shows the list after a 4 second delay. Taps
 * come back through OnClick, which flips a model's selected flag. The restore button starts
 * RestoreDoc only when a selection exists; RestoreDoc copies each selected file through
 * copyDOCToCache and then clears all selections. The remaining members handle the toolbar menu,
 * back navigation, size text and array printing helpers.
 */
package recover.deleted.all.files.photo.video.appcompany;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import recover.deleted.all.files.photo.video.appcompany.Adapter.DeletedDocumentAdapterRecovery;
import recover.deleted.all.files.photo.video.appcompany.Model.DocumentModelRecovery;
import recover.deleted.all.files.photo.video.appcompany.Global.GlobalMethod;
import recover.deleted.all.files.photo.video.appcompany.Above10Code.OnItemClickListener.OnItemClickListener;
import recover.deleted.all.files.photo.video.appcompany.TAICommon.Privacy_Policy_activity;
import recover.deleted.all.files.photo.video.appcompany.TAICommon.SplashActivity;
import recover.deleted.all.files.photo.video.appcompany.Utilts.MediaScannerRecovery;

public class DocumentRecoveryActivity extends AppCompatActivity implements OnItemClickListener {

    /**
     * Raw absolute paths appended by findDOC during the scan; onPostExecute reads them in the same
     * order to build the models.
     */
    ArrayList<String> docList = new ArrayList<>();
    /**
     * Backs the adapter; a position passed to OnClick indexes this list, and RestoreDoc reads the
     * selected flags from it.
     */
    List<DocumentModelRecovery> documentModelRecoveryList = new ArrayList<>();

    DeletedDocumentAdapterRecovery deletedDocumentAdapter;
    LinearLayout llScanningView;
    LinearLayout llDeletedDocument;
    RecyclerView rvDeletedDocument;
    Button btnRestore;
    TextView tvNoFound, tvProgress;
    ImageView img_scan;
    /**
     * Created in onCreate but not shown by the code here; the restore progress uses the dialog
     * field instead.
     */
    ProgressDialog progressDialog;
    /**
     * Built fresh in each RestoreDoc.onPreExecute and dismissed by that run's delayed callback.
     */
    Dialog dialog;
    RelativeLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_recovery);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        layout = findViewById(R.id.adView);
        // Banner loading failures are swallowed so the screen still opens without an ad.
        try {
            SplashActivity.ACIRecoveryAds_class.loadBanner(this,layout);
        } catch (Exception e) {
        }

        progressDialog = new ProgressDialog(DocumentRecoveryActivity.this);

        llScanningView = findViewById(R.id.llScanningView);
        llDeletedDocument = findViewById(R.id.llDeletedDocument);

        rvDeletedDocument = findViewById(R.id.rvDeletedDocument);
        btnRestore = findViewById(R.id.btnRestore);
        tvNoFound = findViewById(R.id.tvNoFound);
        img_scan = findViewById(R.id.img_scan);

        // skipMemoryCache keeps Glide from reusing a cached copy of the scanning animation;
        // ic_photo shows until it loads.
        Glide.with(getApplicationContext()).load(R.drawable.scan).skipMemoryCache(true).placeholder(R.drawable.ic_photo).into(img_scan);

        // The scanning view stays up until GetDOCFolder's delayed switch; the list stays hidden
        // meanwhile.
        llScanningView.setVisibility(View.VISIBLE);
        llDeletedDocument.setVisibility(View.GONE);

        rvDeletedDocument.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        rvDeletedDocument.setLayoutManager(layoutManager);

        // The scan starts as soon as the screen is created, so docList and the model list fill
        // once per activity instance.
        GetDOCFolder getDOCFolder = new GetDOCFolder();
        getDOCFolder.execute();

        btnRestore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty or unselected list no task is started and only a toast appears.
                if (checkAtLeastOneSelected()) {
                    RestoreDoc restoreDoc = new RestoreDoc();
                    restoreDoc.execute();
                } else {
                    Toast.makeText(getApplicationContext(), "Select documents", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Stops at the first selected model; an empty list returns false.
     */
    public boolean checkAtLeastOneSelected() {

        for (int i = 0; i < documentModelRecoveryList.size(); i++) {
            if (documentModelRecoveryList.get(i).isSelected()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Builds the target path without creating it, e.g. folderName "RestoreDocument" gives <public
     * DCIM>/<app_name>/RestoreDocument.
     */
    public static String getPathSave(Context context, String folderName) {

        String mainFolder, fullPath;

        mainFolder = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)) + File.separator + context.getResources().getString(R.string.app_name);
        fullPath = mainFolder + File.separator + folderName;
        return fullPath;
    }

    /**
     * Runs the storage walk off the UI thread, then builds models and binds the adapter on the UI
     * thread.
     */
    private class GetDOCFolder extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The walk starts from a fixed root path and adds to the shared docList field rather
            // than a local list.
            findDOC(new File("/storage/emulated/0"), docList);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Each model gets its path, name, formatted size and an unselected flag, e.g. a
            // 1536-byte file gets "1.5 KB".
            for (int i = 0; i < docList.size(); i++) {
                System.out.println(docList.get(i));
                File file = new File(docList.get(i));

                DocumentModelRecovery documentModelRecovery = new DocumentModelRecovery();
                documentModelRecovery.setFilePath(file.getPath());
                documentModelRecovery.setFilename(file.getName());
                documentModelRecovery.setFileSize(getFileSize(file.length()));
                documentModelRecovery.setSelected(false);
                documentModelRecoveryList.add(documentModelRecovery);
            }
            // tvNoFound is shown only when the scan found no matching file.
            if (documentModelRecoveryList.size() == 0) {
                tvNoFound.setVisibility(View.VISIBLE);
            } else {
                tvNoFound.setVisibility(View.GONE);
            }

            deletedDocumentAdapter = new DeletedDocumentAdapterRecovery(DocumentRecoveryActivity.this, documentModelRecoveryList, DocumentRecoveryActivity.this);
            rvDeletedDocument.setAdapter(deletedDocumentAdapter);

            // The list is already bound, but the scanning view stays visible for a further 4000 ms
            // before the swap.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    llScanningView.setVisibility(View.GONE);
                    llDeletedDocument.setVisibility(View.VISIBLE);
                }
            }, 4000);

        }
    }

    /**
     * Recursive depth-first search that appends absolute paths to docPaths. listFiles returns
     * null for a path it cannot list; the NullPointerException from iterating it lands in the
     * outer catch, so that directory just adds nothing.
     */
    public void findDOC(File file, ArrayList<String> docPaths) {
        try {
            File[] files = file.listFiles();
            // The inner try lets one failing child be skipped while its siblings are still
            // visited.
            for (File child : files) {
                try {
                    if (child.isDirectory()) {
                        // Directories whose name starts with a dot, or is exactly "Android", are
                        // skipped at every depth, so their contents are never listed.
                        if (!child.getName().startsWith(".") && !child.getName().equals("Android")) {
                            System.out.println(child.getParentFile().getName());
                            findDOC(child, docPaths);
                        }
                    } else if (child.getAbsolutePath().toLowerCase().contains(".pdf") || child.getAbsolutePath().toLowerCase().contains(".txt") || child.getAbsolutePath().toLowerCase().contains(".doc") || child.getAbsolutePath().toLowerCase().contains(".docx") || child.getAbsolutePath().toLowerCase().contains(".xls") || child.getAbsolutePath().toLowerCase().contains(".xlsx") || child.getAbsolutePath().toLowerCase().contains(".ppt") || child.getAbsolutePath().toLowerCase().contains(".pptx") || child.getAbsolutePath().toLowerCase().contains(".odt") || child.getAbsolutePath().toLowerCase().contains(".ods")) {
                        docPaths.add(child.getAbsolutePath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a non-cancelable dialog, copies every selected file in the background, then clears
     * selections after a delay.
     */
    private class RestoreDoc extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog = new Dialog(DocumentRecoveryActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_restore_item_recovery);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setCancelable(false);
            // tvProgress is hidden, so the dialog gives no per-file count.
            tvProgress = dialog.findViewById(R.id.tvProgress);
            tvProgress.setVisibility(View.GONE);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            File restoreFolder;

            restoreFolder = new File(getPathSave(DocumentRecoveryActivity.this, "RestoreDocument"));

            // mkdirs creates DCIM/<app_name> as well if it is missing; its result is not checked.
            if (!restoreFolder.exists()) {
                restoreFolder.mkdirs();
            }

            for (int i = 0; i < documentModelRecoveryList.size(); i++) {
                if (documentModelRecoveryList.get(i).isSelected()) {
                    File file = new File(documentModelRecoveryList.get(i).getFilePath());
                    // The trailing slash lets copyDOCToCache rebuild the source as folder plus
                    // file name, e.g. "/storage/emulated/0/Docs/" + "a.pdf".
                    String parentFolder = file.getParent() + "/";
                    // Source and destination keep the same file name, so a file already restored
                    // under that name is left as it is.
                    copyDOCToCache(parentFolder, documentModelRecoveryList.get(i).getFilename(), restoreFolder.getAbsolutePath() + "/", restoreFolder.getAbsolutePath() + File.separator + documentModelRecoveryList.get(i).getFilename());
                }
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // The dialog stays up 4000 ms after copying ends; then every selection is reset and
            // the list redrawn, so the next restore starts from nothing selected.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                    for (int i = 0; i < documentModelRecoveryList.size(); i++) {
                        documentModelRecoveryList.get(i).setSelected(false);
                    }
                    deletedDocumentAdapter.notifyDataSetChanged();
                }
            }, 4000);
            super.onPostExecute(aVoid);
        }
    }

    /**
     * pastePath is used as the full destination path. If a file already exists there, nothing is
     * copied and nothing is overwritten.
     */
    public void copyDOCToCache(String copiedFolder, String copiedFileName, String pasteFolder, String pastePath) {

        // The existence check uses pastePath while the stream writes pasteFolder plus
        // copiedFileName; RestoreDoc passes values that join to the same path.
        File file = new File(pastePath);
        Log.e("Input Full path:", pastePath);
        if (!file.exists()) {
            FileInputStream fileInputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                File pasteDir = new File(pasteFolder);
                // Creates the destination folder here as well, so callers other than RestoreDoc
                // need not create it.
                if (!pasteDir.exists()) {
                    pasteDir.mkdirs();
                }
                fileInputStream = new FileInputStream(copiedFolder + copiedFileName);
                fileOutputStream = new FileOutputStream(pasteFolder + copiedFileName);
                Log.e("Input :", copiedFolder + copiedFileName);
                Log.e("Output :", pasteFolder + copiedFileName);
                // Copies in 1024-byte chunks; read returns -1 at end of file, which ends the loop.
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = fileInputStream.read(buffer);
                    if (read != -1) {
                        fileOutputStream.write(buffer, 0, read);
                    } else {
                        fileInputStream.close();
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        Log.e("Copy Success", "Copy");
                        // Passes the new copy to MediaScannerRecovery, and the return skips the
                        // cleanup below, so a finished copy is kept.
                        new MediaScannerRecovery(this, new File(pasteFolder + copiedFileName));
                        return;
                    }
                }
            } catch (FileNotFoundException e) {
                Log.e("tag1", e.getMessage());
            } catch (Exception e) {
                Log.e("tag2", e.getMessage());
            }
            // Only a failed copy gets here: both streams are closed and a partly written target
            // is removed, so a later restore copies the file again.
            GlobalMethod.closeOrRemove(fileInputStream, fileOutputStream, pasteFolder + copiedFileName);
        }
    }

    /**
     * Called back by the adapter, which received this activity in GetDOCFolder; it flips the
     * selected flag at position and redraws the whole list.
     */
    @Override
    public void OnClick(View v, int position) {

        if (documentModelRecoveryList.get(position).isSelected()) {
            documentModelRecoveryList.get(position).setSelected(false);
        } else {
            documentModelRecoveryList.get(position).setSelected(true);
        }
        deletedDocumentAdapter.notifyDataSetChanged();
    }

    // Size check
    public String getFileSize(long size) {
        // Zero or negative sizes return "0.0 B" before the logarithm, which would be undefined for
        // them.
        if (size <= 0)
            return "0.0 B";
        String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // The base-1024 group index picks the unit, e.g. 1536 gives log10(1536)/log10(1024) ≈
        // 1.06, cast to 1, so "KB".
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        // Divides by 1024 to that power and keeps at most one decimal, e.g. 1536 / 1024 = 1.5
        // gives "1.5 KB"; 500 gives "500 B".
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    // Array
    public static Pair arrayDoc(Object array) {
        StringBuilder sb = new StringBuilder("[");
        int length;
        // Each primitive array type needs its own cast and loop; anything else is cast to
        // Object[], so a non-array argument throws ClassCastException.
        if (array instanceof int[]) {
            int[] values = (int[]) array;
            length = values.length;
            for (int e : values) {
                sb.append(e).append(",\t");
            }
        } else if (array instanceof byte[]) {
            byte[] values = (byte[]) array;
            length = values.length;
            for (byte e : values) {
                // Bytes are widened to int, so they print as signed numbers, e.g. -1 rather than
                // 255.
                sb.append((int) e).append(",\t");
            }
        } else if (array instanceof short[]) {
            short[] values = (short[]) array;
            length = values.length;
            for (int e : values) {
                sb.append(e).append(",\t");
            }
        } else if (array instanceof long[]) {
            long[] values = (long[]) array;
            length = values.length;
            for (long e : values) {
                sb.append(e).append(",\t");
            }
        } else if (array instanceof float[]) {
            float[] values = (float[]) array;
            length = values.length;
            for (float e : values) {
                sb.append(e).append(",\t");
            }
        } else if (array instanceof double[]) {
            double[] values = (double[]) array;
            length = values.length;
            for (double e : values) {
                sb.append(e).append(",\t");
            }
        } else if (array instanceof boolean[]) {
            boolean[] values = (boolean[]) array;
            length = values.length;
            for (boolean e : values) {
                sb.append(e).append(",\t");
            }
        } else if (array instanceof char[]) {
            char[] values = (char[]) array;
            length = values.length;
            for (char e : values) {
                sb.append(e).append(",\t");
            }
        } else {
            Object[] values = (Object[]) array;
            length = values.length;
            for (Object e : values) {
                sb.append(e).append(",\t");
            }
        }
        // Swaps the final ",\t" for "]", e.g. {1, 2} gives "[1,\t2]"; for an empty array Math.max
        // keeps the opening bracket and the result is "[]".
        sb.replace(Math.max(1, sb.length() - 2), sb.length(), "]");
        // Returns the element count with the text, e.g. (2, "[1,\t2]").
        return Pair.create(length, sb.toString());
    }

    public static <T> T[] toDoc(T... values) {
        // A null or empty argument list gives null instead of an empty array; otherwise the
        // varargs array itself is returned.
        if (values == null || values.length == 0) {
            return null;
        }
        return values;
    }

    // Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    // Back Button
    @Override
    public void onBackPressed() {
        // finish after super ends the activity even when super did not, and the interstitial is
        // then attempted with its exceptions only logged.
        super.onBackPressed();
        finish();
        try {
            SplashActivity.ACIRecoveryAds_class.Show_Inter(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.share:
                // Share and rate first check isOnline and show a centered toast instead when no
                // network is active.
                if (isOnline()) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, "Hi! I'm using a Recover Deleted All Files Application. Check it out:" + "http://play.google.com/store/apps/details?id=" + getPackageName());
                    // The text share offers a chooser with a store link built from this app's
                    // package name.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(intent, "Share with Friends"));
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;
            case R.id.contact:
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                String recipients[] = new String[]{"contact@mail.example"};
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");

                // If no mail app can handle the intent, the exception is caught and nothing
                // happens.
                try {
                    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                } catch (ActivityNotFoundException ex) {

                }
                return true;
            case R.id.rate:
                if (isOnline()) {
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                    rateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // NEW_TASK is added so the store link opens in its own task.
                    rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(rateIntent);
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;
            case R.id.privacy:
                Intent privacyIntent = new Intent(getApplicationContext(), Privacy_Policy_activity.class);
                privacyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(privacyIntent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // Check net
    public boolean isOnline() {
        // Counts a network as online when one is active and connected or still connecting; no
        // active network returns false.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
