/*
 * Shows recovered audio entries as rows labelled with the file name taken from each entry's path,
 * and lets the user toggle a selection on each row. The adapter keeps the caller's list by
 * reference, so the selected flags it flips live on the caller's own model objects. Tapping a row
 * flips that entry's flag and redraws every row. getSelectedVideoList later collects the flagged
 * entries.
 */
package recover.deleted.all.files.photo.video.appcompany.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import recover.deleted.all.files.photo.video.appcompany.DBHelper.DBHelper;
import recover.deleted.all.files.photo.video.appcompany.Model.DeletedDocumentModel;
import recover.deleted.all.files.photo.video.appcompany.R;

public class DeletedAudioAdapter extends RecyclerView.Adapter<DeletedAudioAdapter.AlbumViewHolder> {

    /**
     * Assigned by reference in the constructor, so toggling here changes the same objects the
     * caller holds.
     */
    private List<DeletedDocumentModel> deletedFileModelList;
    private Context context;
    DBHelper dbHelper;

    public DeletedAudioAdapter(Context context, List<DeletedDocumentModel> albumModelList) {
        this.deletedFileModelList = albumModelList;
        this.context = context;
        dbHelper = new DBHelper(context);
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_item_layout, null, false);
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AlbumViewHolder holder, final int position) {

        // Only the last path segment is shown: for a path ending in "/Music/song.mp3",
        // File.getName() gives "song.mp3".
        File audioFile = new File(deletedFileModelList.get(position).getFilePath());
        holder.txt_name.setText(audioFile.getName());

        // Visibility is set in both branches because a recycled holder may still show the check
        // state of the row it displayed before.
        if (deletedFileModelList.get(position).isSelected()) {
            holder.rlIsCheck.setVisibility(View.VISIBLE);
        } else {
            holder.rlIsCheck.setVisibility(View.GONE);
        }

        // The tap target is the row container. The listener uses the position captured when this
        // bind ran.
        holder.ivAlbumItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deletedFileModelList.get(position).isSelected()) {
                    deletedFileModelList.get(position).setSelected(false);
                } else {
                    deletedFileModelList.get(position).setSelected(true);
                }
                // Redrawing every row makes the check mark of the toggled row follow its new flag.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Counts flagged entries by scanning the whole list; for example, three entries with the last
     * two flagged give 2.
     */
    private int getCountSelected() {
        int count = 0;
        for (int i = 0; i < deletedFileModelList.size(); i++) {
            if (deletedFileModelList.get(i).isSelected())
                count++;
        }
        return count;
    }

    /**
     * Builds a new list of the flagged entries in list order, which is empty when nothing is
     * flagged. Its elements are the same model objects this adapter holds.
     */
    public List<DeletedDocumentModel> getSelectedVideoList() {
        List<DeletedDocumentModel> deletedFiles = new ArrayList<>();
        for (int i = 0; i < deletedFileModelList.size(); i++) {
            if (deletedFileModelList.get(i).isSelected())
                deletedFiles.add(deletedFileModelList.get(i));
        }
        return deletedFiles;
    }

    @Override
    public int getItemCount() {
        return deletedFileModelList.size();
    }

    /**
     * Looks up the three row views once per inflated layout, so binding reuses them instead of
     * searching the view tree.
     */
    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        ImageView rlIsCheck;
        LinearLayout ivAlbumItem;
        TextView txt_name;

        AlbumViewHolder(View view) {
            super(view);

            rlIsCheck = view.findViewById(R.id.rlIsCheck);
            ivAlbumItem = view.findViewById(R.id.ivAlbumItem);
            txt_name = view.findViewById(R.id.txt_name);
        }
    }
}
