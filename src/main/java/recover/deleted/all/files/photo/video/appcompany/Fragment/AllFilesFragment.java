/*
 * Builds a list from the deleted-document records of files whose cached copy still exists and
 * whose path does not pass through the ".audio" cache folder, then shows it in a RecyclerView. The
 * restore button takes the adapter's selected items and passes each one to
 * GlobalMethod.restoreDeletedPath with the "Photo and Video Recovery" folder as the target. For
 * each success it deletes the cached copy. It then reloads the records with the same filter into
 * the list the adapter holds, so restored files drop out of the view.
 */
package recover.deleted.all.files.photo.video.appcompany.Fragment;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import recover.deleted.all.files.photo.video.appcompany.DBHelper.DBHelper;
import recover.deleted.all.files.photo.video.appcompany.Global.GlobalMethod;
import recover.deleted.all.files.photo.video.appcompany.Model.DeletedDocumentModel;
import recover.deleted.all.files.photo.video.appcompany.R;
import recover.deleted.all.files.photo.video.appcompany.adapter.DeletedDocumentAdapter;

/**
 * Lists cached documents whose file still exists, except the recorded audio, and restores the
 * selected ones.
 */
public class AllFilesFragment extends Fragment {

    View view;
    RecyclerView rvDeletedDocument;
    DeletedDocumentAdapter adapter;
    DBHelper dbHelper;
    RelativeLayout btnRestore;
    /**
     * The adapter is given this list object itself, so it is cleared and refilled in place rather
     * than replaced. notifyDataSetChanged then redraws the same list.
     */
    List<DeletedDocumentModel> deletedFileModels = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_all_files, container, false);

        btnRestore = view.findViewById(R.id.btnRestore);
        rvDeletedDocument = view.findViewById(R.id.rvAllFilesDocument);
        dbHelper = new DBHelper(getActivity());

        // The field outlives the view. If onCreateView runs again on this fragment, clearing first
        // stops the entries from being added twice.
        deletedFileModels.clear();
        final List<DeletedDocumentModel> deletedFileModelList = dbHelper.getRecoverDeletedDocumentDetail();
        if (deletedFileModelList.size() > 0) {
            for (int i = 0; i < deletedFileModelList.size(); i++) {
                // Rows are never removed from the table. An entry shows only while its cached file
                // exists on disk. Deleted audio is recorded in the same table with its copy in the
                // ".audio" cache folder, so paths through that folder are left out.
                if (new File(deletedFileModelList.get(i).getFilePath()).exists() && !deletedFileModelList.get(i).getFilePath().contains("/.audio/")) {
                    deletedFileModels.add(deletedFileModelList.get(i));
                }
            }
        }
        rvDeletedDocument.setHasFixedSize(true);
        rvDeletedDocument.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DeletedDocumentAdapter(getActivity(), deletedFileModels);
        rvDeletedDocument.setAdapter(adapter);

        btnRestore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The selection lives in the adapter, so it reflects whatever the user ticked in
                // the rows shown.
                List<DeletedDocumentModel> selectedDocumentModels = adapter.getSelectedDocument();
                if (selectedDocumentModels.size() > 0) {
                    deletedFileModelList.clear();
                    // Emptying the adapter's list before the rebuild below means its contents come
                    // only from the fresh query.
                    deletedFileModels.clear();
                    boolean restored = true;
                    for (int i = 0; i < selectedDocumentModels.size(); i++) {
                        // Arguments are the cached file's folder with a trailing slash, its name,
                        // and the target folder under external storage. On a false result the
                        // cached copy is kept, so that file stays listed and can be tried again.
                        if (!GlobalMethod.restoreDeletedPath(new File(selectedDocumentModels.get(i).getFilePath()).getParent() + "/", selectedDocumentModels.get(i).getFileName(), Environment.getExternalStorageDirectory() + File.separator + "Photo and Video Recovery/")) {
                            restored = false;
                            continue;
                        }
                        // The cache copy is removed only after a successful restore. Rows are
                        // never deleted, so this missing file is what makes the rebuild below
                        // leave the entry out.
                        new File(selectedDocumentModels.get(i).getFilePath()).delete();
                    }
                    // Reads every document row again and applies the same existence and ".audio"
                    // filter as on first load.
                    List<DeletedDocumentModel> documentModels = dbHelper.getRecoverDeletedDocumentDetail();
                    if (documentModels.size() > 0) {
                        for (int i = 0; i < documentModels.size(); i++) {
                            if (new File(documentModels.get(i).getFilePath()).exists() && !documentModels.get(i).getFilePath().contains("/.audio/")) {
                                deletedFileModels.add(documentModels.get(i));
                            }
                        }
                    }
                    // The success toast is shown only when every selected file was restored.
                    Toast.makeText(getActivity(), restored ? "Recover Success" : "Recover Failed", Toast.LENGTH_SHORT).show();
                    // Called after the rebuild so the RecyclerView redraws from the refilled list.
                    adapter.notifyDataSetChanged();
                } else {
                    // Nothing was ticked, so no file is touched and the list stays as it is.
                    Toast.makeText(getActivity(), "No File Selected", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return view;
    }
}
