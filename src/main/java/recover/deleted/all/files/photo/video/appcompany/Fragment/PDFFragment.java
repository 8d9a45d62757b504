/*
 * Shows the deleted-document records whose cached file still exists and whose lowercased name
 * contains ".pdf", then restores the ones the user selects. Each selected file is passed to
 * GlobalMethod.restoreDeletedPath with the "Photo and Video Recovery" folder as the target, and
 * its cached copy is deleted when that returns true. Afterwards the list shared with the adapter
 * is rebuilt from a fresh query with the same filter.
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

public class PDFFragment extends Fragment {

    View view;
    RecyclerView rvDeletedDocument;
    DeletedDocumentAdapter adapter;
    DBHelper dbHelper;
    RelativeLayout btnRestore;
    /**
     * The adapter holds this same list object, so it is refilled in place and never reassigned.
     */
    List<DeletedDocumentModel> deletedFileModels = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pdf, container, false);
        rvDeletedDocument = view.findViewById(R.id.rvAllFilesDocument);
        dbHelper = new DBHelper(getActivity());
        btnRestore = view.findViewById(R.id.btnRestore);

        // Clearing avoids duplicate entries if the view is created again for the same fragment
        // instance.
        deletedFileModels.clear();
        final List<DeletedDocumentModel> deletedFileModelList = dbHelper.getRecoverDeletedDocumentDetail();
        if (deletedFileModelList.size() > 0) {
            for (int i = 0; i < deletedFileModelList.size(); i++) {
                // The test matches a substring without regard to case. "Report.PDF" becomes
                // "report.pdf" and is kept, and a name with ".pdf" anywhere in it also passes.
                if (new File(deletedFileModelList.get(i).getFilePath()).exists() && (deletedFileModelList.get(i).getFileName().toLowerCase().contains(".pdf") || deletedFileModelList.get(i).getFileName().toLowerCase().contains(".pdf"))) {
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

                List<DeletedDocumentModel> selectedDocumentModels = adapter.getSelectedDocument();
                if (selectedDocumentModels.size() > 0) {
                    deletedFileModelList.clear();
                    // Emptying the adapter's list first means the rebuild reflects only what is
                    // still cached on disk.
                    deletedFileModels.clear();
                    boolean restored = true;
                    for (int i = 0; i < selectedDocumentModels.size(); i++) {
                        // Given the cached file's parent folder with a trailing slash, its name
                        // and the target folder. A failure leaves the cached copy in place, so the
                        // item remains listed for another try.
                        if (!GlobalMethod.restoreDeletedPath(new File(selectedDocumentModels.get(i).getFilePath()).getParent() + "/", selectedDocumentModels.get(i).getFileName(),Environment.getExternalStorageDirectory() + File.separator + "Photo and Video Recovery/")) {
                            restored = false;
                            continue;
                        }
                        // The restored file's cache copy is deleted so that the existence check in
                        // the rebuild leaves it out.
                        new File(selectedDocumentModels.get(i).getFilePath()).delete();
                    }
                    // Reloads every document row and keeps only existing PDF-named files, matching
                    // the first load.
                    List<DeletedDocumentModel> documentModels = dbHelper.getRecoverDeletedDocumentDetail();
                    if (documentModels.size() > 0) {
                        for (int i = 0; i < documentModels.size(); i++) {
                            if (new File(documentModels.get(i).getFilePath()).exists() && (documentModels.get(i).getFileName().toLowerCase().contains(".pdf") || documentModels.get(i).getFileName().toLowerCase().contains(".pdf"))) {
                                deletedFileModels.add(documentModels.get(i));
                            }
                        }
                    }
                    // The success toast is shown only when every selected file was restored.
                    Toast.makeText(getActivity(), restored ? "Recover Success" : "Recover Failed", Toast.LENGTH_SHORT).show();
                    // Redraws the RecyclerView from the list refilled above.
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getActivity(), "No File Selected", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }
}
