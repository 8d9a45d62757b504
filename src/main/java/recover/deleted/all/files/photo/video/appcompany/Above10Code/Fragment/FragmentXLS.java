/*
 * Lists the spreadsheet entries held in DocumentBackupActivity's static
 * documentBackupModelListExcel and toggles their selection on tap. The fragment keeps no list of
 * its own: both the adapter and OnClick read that shared static list. Selections made here are
 * stored in that list, where any other code reading it sees them.
 */
package recover.deleted.all.files.photo.video.appcompany.Above10Code.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import recover.deleted.all.files.photo.video.appcompany.Above10Code.Adapter.DocumentBackupAdapter;
import recover.deleted.all.files.photo.video.appcompany.Above10Code.DocumentBackupActivity;
import recover.deleted.all.files.photo.video.appcompany.Above10Code.OnItemClickListener.OnItemClickListener;
import recover.deleted.all.files.photo.video.appcompany.R;

public class FragmentXLS extends Fragment implements OnItemClickListener {

    RecyclerView rvPDFList;
    DocumentBackupAdapter documentBackupAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xls_backup, container, false);
        rvPDFList = view.findViewById(R.id.rvPDFList);
        rvPDFList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvPDFList.setLayoutManager(layoutManager);
        // The adapter reads the static list directly, so changes made to it elsewhere show up only
        // after a notify.
        documentBackupAdapter = new DocumentBackupAdapter(getActivity(), DocumentBackupActivity.documentBackupModelListExcel, FragmentXLS.this);
        rvPDFList.setAdapter(documentBackupAdapter);
        return view;
    }

    @Override
    public void OnClick(View view, int position) {
        // A tap on any view of the row toggles its flag; the tapped view's id is not checked.
        if (DocumentBackupActivity.documentBackupModelListExcel.get(position).isSelected()) {
            DocumentBackupActivity.documentBackupModelListExcel.get(position).setSelected(false);
        } else {
            DocumentBackupActivity.documentBackupModelListExcel.get(position).setSelected(true);
        }
        documentBackupAdapter.notifyDataSetChanged();
    }
}
