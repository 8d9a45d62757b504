/*
 * Lists PowerPoint documents from the recovery database and restores the ones the user selects.
 * The view is built in onCreateView, which loads every record from DBHelper and keeps those whose
 * file still exists on disk and whose lowercased name contains ".ppt". The restore button's
 * listener passes each selected record to GlobalMethod.restoreDeletedPath. It then rebuilds the
 * same filtered list from the database and refreshes the adapter, which shares deletedFileModels
 * with this fragment.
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

public class PPTFragment extends Fragment {

    View view;
    RecyclerView rvDeletedDocument;
    DBHelper dbHelper;
    DeletedDocumentAdapter adapter;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the current rows.
     */
    List<DeletedDocumentModel> deletedFileModels = new ArrayList<>();
    RelativeLayout btnRestore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_ppt, container, false);
        rvDeletedDocument = view.findViewById(R.id.rvAllFilesDocument);
        dbHelper = new DBHelper(getActivity());
        btnRestore = view.findViewById(R.id.btnRestore);
        // The field outlives the view, so a second onCreateView on the same fragment instance
        // would otherwise append duplicate rows.
        deletedFileModels.clear();
        List<DeletedDocumentModel> deletedFileModelList = dbHelper.getRecoverDeletedDocumentDetail();
        if (deletedFileModelList.size() > 0) {
            for (int i = 0; i < deletedFileModelList.size(); i++) {
                // Database records whose file is no longer on disk are skipped, so stale entries
                // never reach the list.
                if (new File(deletedFileModelList.get(i).getFilePath()).exists()) {
                    // Substring match on the lowercased name: "Slides.PPTX" becomes "slides.pptx",
                    // which contains ".ppt" and is kept.
                    if (deletedFileModelList.get(i).getFileName().toLowerCase().contains(".ppt") || deletedFileModelList.get(i).getFileName().toLowerCase().contains(".pptx")) {
                        deletedFileModels.add(deletedFileModelList.get(i));
                    }
                }
            }
        }
        // Lets RecyclerView skip re-measuring itself when the adapter's contents change.
        rvDeletedDocument.setHasFixedSize(true);
        rvDeletedDocument.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DeletedDocumentAdapter(getActivity(), deletedFileModels);
        rvDeletedDocument.setAdapter(adapter);

        btnRestore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection falls through to the "No File Selected" toast and touches no
                // files.
                List<DeletedDocumentModel> selectedDocumentModels = adapter.getSelectedDocument();
                if (selectedDocumentModels.size() > 0) {
                    deletedFileModelList.clear();
                    deletedFileModels.clear();
                    // Starts true and turns false on the first failed restore, so one failure
                    // among several makes the whole batch report failure.
                    boolean restored = true;
                    for (int i = 0; i < selectedDocumentModels.size(); i++) {
                        // Arguments are the source directory with a trailing slash (e.g.
                        // "/x/y/a.ppt" gives "/x/y/"), the bare file name, and a destination
                        // folder under external storage.
                        if (!GlobalMethod.restoreDeletedPath(new File(selectedDocumentModels.get(i).getFilePath()).getParent() + "/", selectedDocumentModels.get(i).getFileName(),
                                Environment.getExternalStorageDirectory() + File.separator + "Photo and Video Recovery/")) {
                            restored = false;
                            continue;
                        }
                        // Runs only after a successful restore; a failed item keeps its source
                        // file and stays in the rebuilt list.
                        new File(selectedDocumentModels.get(i).getFilePath()).delete();
                    }

                    // Re-queries the database and applies the same existence and ".ppt" filters,
                    // so restored items whose source was deleted drop out.
                    List<DeletedDocumentModel> documentModels = dbHelper.getRecoverDeletedDocumentDetail();
                    if (documentModels.size() > 0) {
                        for (int i = 0; i < documentModels.size(); i++) {
                            if (new File(documentModels.get(i).getFilePath()).exists()) {
                                if (documentModels.get(i).getFileName().toLowerCase().contains(".ppt") || documentModels.get(i).getFileName().toLowerCase().contains(".pptx")) {
                                    deletedFileModels.add(documentModels.get(i));
                                }
                            }
                        }
                    }
                    // With three selected and the second failing, the first and third sources are
                    // deleted yet the toast says "Recover Failed".
                    Toast.makeText(getActivity(), restored ? "Recover Success" : "Recover Failed", Toast.LENGTH_SHORT).show();
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getActivity(), "No File Selected", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }
}
