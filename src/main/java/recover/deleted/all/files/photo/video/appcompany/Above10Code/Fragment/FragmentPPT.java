/*
 * Shows documentBackupModelListPPT, a static list held on DocumentBackupActivity, as a vertical
 * list and flips an item's selection flag when it is tapped. The fragment keeps no copy of the
 * list. The adapter and the click handler both read the static list directly, so a change made
 * there from elsewhere appears at the next redraw.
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

public class FragmentPPT extends Fragment implements OnItemClickListener {

    RecyclerView rvPDFList;
    DocumentBackupAdapter documentBackupAdapter;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ppt_backup, container, false);

        rvPDFList = view.findViewById(R.id.rvPDFList);
        rvPDFList.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvPDFList.setLayoutManager(linearLayoutManager);
        // The adapter is handed the static list itself, so whatever that list holds when the view
        // is built is what appears.
        documentBackupAdapter = new DocumentBackupAdapter(getActivity(), DocumentBackupActivity.documentBackupModelListPPT, this);
        rvPDFList.setAdapter(documentBackupAdapter);
        return view;
    }

    @Override
    public void OnClick(View view, int position) {
        if (DocumentBackupActivity.documentBackupModelListPPT.get(position).isSelected()) {
            DocumentBackupActivity.documentBackupModelListPPT.get(position).setSelected(false);
        } else {
            DocumentBackupActivity.documentBackupModelListPPT.get(position).setSelected(true);
        }
        documentBackupAdapter.notifyDataSetChanged();
    }
}
