/*
 * Shows recovered videos as thumbnail rows that the user can select. On each bind, Glide loads a
 * thumbnail from the entry's file path when the file still exists. Selection is a flag on the
 * model objects in the list handed to the constructor, which the adapter keeps by reference.
 * Tapping a thumbnail flips that flag and redraws every row, and getSelectedVideoList gathers the
 * flagged videos.
 */
package recover.deleted.all.files.photo.video.appcompany.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import recover.deleted.all.files.photo.video.appcompany.DBHelper.DBHelper;
import recover.deleted.all.files.photo.video.appcompany.Model.DeletedVideoModel;
import recover.deleted.all.files.photo.video.appcompany.R;

public class DeletedVideoAdapter extends RecyclerView.Adapter<DeletedVideoAdapter.AlbumViewHolder> {

    private List<DeletedVideoModel> deletedFileModelList;
    private Context context;
    DBHelper dbHelper;

    public DeletedVideoAdapter(Context context, List<DeletedVideoModel> albumModelList) {
        this.deletedFileModelList = albumModelList;
        this.context = context;
        dbHelper = new DBHelper(context);
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item_layout, null, false);
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AlbumViewHolder holder, final int position) {

        // The File is built only to test whether the path still exists on disk before Glide is
        // asked to load it.
        File mVideoFile = new File(deletedFileModelList.get(position).getFilePath());
        // A thumbnail is requested only when the file still exists; otherwise the recycled view
        // is cleared for this bind.
        if (mVideoFile.exists()) {
            Uri uri = Uri.fromFile(new File(deletedFileModelList.get(position).getFilePath()));
            // Glide decodes a frame from the local video URI, scoped to the adapter's context.
            // Loading into a view replaces any earlier request on that view, so a reused holder
            // does not receive a thumbnail meant for another row.
            Glide.with(context)
                    .load(uri)
                    .into(holder.ivAlbumItem);
        } else {
            Glide.with(context).clear(holder.ivAlbumItem);
        }

        // The check overlay is set in both branches because holders are recycled between
        // positions.
        if (deletedFileModelList.get(position).isSelected()) {
            holder.rlIsCheck.setVisibility(View.VISIBLE);
        } else {
            holder.rlIsCheck.setVisibility(View.GONE);
        }

        // The thumbnail is the tap target. It toggles the entry at the position captured when this
        // bind ran, then redraws all rows so the overlay follows the flag.
        holder.ivAlbumItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deletedFileModelList.get(position).isSelected()) {
                    deletedFileModelList.get(position).setSelected(false);
                } else {
                    deletedFileModelList.get(position).setSelected(true);
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Counts flagged videos by scanning the whole list; for example, four entries with one flagged
     * give 1.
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
     * Returns a new list of the flagged videos in list order, which is empty when none are
     * flagged. Its elements are the adapter's own model objects.
     */
    public List<DeletedVideoModel> getSelectedVideoList() {
        List<DeletedVideoModel> deletedFiles = new ArrayList<>();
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
     * Caches the overlay and thumbnail views once per inflated layout so binding does not look
     * them up again.
     */
    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlIsCheck;
        ImageView ivAlbumItem;

        AlbumViewHolder(View view) {
            super(view);

            rlIsCheck = view.findViewById(R.id.rlIsCheck);
            ivAlbumItem = view.findViewById(R.id.ivAlbumItem);
        }
    }
}
