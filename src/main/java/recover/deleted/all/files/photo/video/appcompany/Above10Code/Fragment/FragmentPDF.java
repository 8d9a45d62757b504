/*
 * Shows documentBackupModelListPDF, a static list held on DocumentBackupActivity, as a vertical
 * list and flips an item's selection flag when it is tapped. The adapter and the click handler
 * read the static list directly, with no copy. The list is also redrawn each time the page becomes
 * visible, so changes made to the shared list while the page was hidden appear.
 */
package recover.deleted.all.files.photo.video.appcompany.Above10Code.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import recover.deleted.all.files.photo.video.appcompany.Above10Code.Adapter.DocumentBackupAdapter;
import recover.deleted.all.files.photo.video.appcompany.Above10Code.DocumentBackupActivity;
import recover.deleted.all.files.photo.video.appcompany.Above10Code.OnItemClickListener.OnItemClickListener;
import recover.deleted.all.files.photo.video.appcompany.R;

public class FragmentPDF extends Fragment implements OnItemClickListener {

    RecyclerView rvPDFList;
    DocumentBackupAdapter documentBackupAdapter;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // refresh your fragment here
            if(documentBackupAdapter!=null){
                documentBackupAdapter.notifyDataSetChanged();
            }
        }
    }

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmet_pdf_backup, container, false);

        rvPDFList = view.findViewById(R.id.rvPDFList);
        rvPDFList.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvPDFList.setLayoutManager(linearLayoutManager);
        // The adapter is given the static list itself, so entries added to it later appear after a
        // redraw.
        documentBackupAdapter = new DocumentBackupAdapter(getActivity(), DocumentBackupActivity.documentBackupModelListPDF, this);
        rvPDFList.setAdapter(documentBackupAdapter);
        return view;
    }

    @Override
    public void OnClick(View view, int position) {
        if (DocumentBackupActivity.documentBackupModelListPDF.get(position).isSelected()) {
            DocumentBackupActivity.documentBackupModelListPDF.get(position).setSelected(false);
        } else {
            DocumentBackupActivity.documentBackupModelListPDF.get(position).setSelected(true);
        }
        documentBackupAdapter.notifyDataSetChanged();
    }
}
