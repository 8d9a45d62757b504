/*
 * Shows backed-up audio or video files as RecyclerView rows. Each row has a name, duration, size,
 * a selection check box, and either a video thumbnail or a music icon. The fileType string given
 * at construction picks the icon mode for every row. The caller's list is read directly on each
 * bind, so the caller's changes to it appear once the adapter is notified. Taps on a row's body or
 * on its play area go to the shared click listener with the row position, and the listener tells
 * them apart by the view it receives.
 */
package recover.deleted.all.files.photo.video.appcompany.Above10Code.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import recover.deleted.all.files.photo.video.appcompany.Above10Code.Model.AudioVideoBackupModel;
import recover.deleted.all.files.photo.video.appcompany.Above10Code.OnItemClickListener.OnItemClickListener;
import recover.deleted.all.files.photo.video.appcompany.R;

public class AudioVideoBackupAdapter extends RecyclerView.Adapter<AudioVideoBackupAdapter.AlbumViewHolder> {

    OnItemClickListener onItemClickListener;
    /**
     * Compared with "video" on each bind; any other value shows the music icon instead of a
     * thumbnail.
     */
    String fileType;
    private List<AudioVideoBackupModel> list;
    private Context context;

    public AudioVideoBackupAdapter(Context context, List<AudioVideoBackupModel> list, OnItemClickListener onItemClickListener, String fileType) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.fileType = fileType;
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.backup_video_item, parent, false);
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AlbumViewHolder holder, final int position) {

        holder.tvFileName.setText(list.get(position).getVideoName());
        holder.tvDuration.setText(list.get(position).getDuration());
        holder.tvSize.setText(list.get(position).getSize());


        // Both branches set the visibility of both icons because holders are recycled; a holder
        // last used for a video row would otherwise keep showing its thumbnail.
        if (fileType.equals("video")) {
            // Glide loads a frame from the file at this path as the thumbnail and, with ALL,
            // caches both the source data and the resized result on disk.
            Glide.with(context)
                    .load(list.get(position).getVideoPath())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.ivVideoViewThumb);
            holder.ivVideoViewThumb.setVisibility(View.VISIBLE);
            holder.ivMusicThumb.setVisibility(View.GONE);
        } else {
            holder.ivVideoViewThumb.setVisibility(View.GONE);
            holder.ivMusicThumb.setVisibility(View.VISIBLE);

        }


        // The box only mirrors the model's flag and has no listener here, so a selection change
        // must be made on the model and the row rebound.
        holder.bgSelected.setChecked(list.get(position).isSelected());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvFileName, tvSize, tvDuration;
        LinearLayout llMainView, llPlayMedia;
        CheckBox bgSelected;
        ImageView ivVideoViewThumb, ivMusicThumb;


        AlbumViewHolder(View itemView) {
            super(itemView);
            tvFileName = itemView.findViewById(R.id.tvFileName);
            tvDuration = itemView.findViewById(R.id.tvDuration);
            tvSize = itemView.findViewById(R.id.tvSize);
            bgSelected = itemView.findViewById(R.id.bgSelected);
            ivVideoViewThumb = itemView.findViewById(R.id.ivVideoViewThumb);
            ivMusicThumb = itemView.findViewById(R.id.ivMusicThumb);
            llMainView = itemView.findViewById(R.id.llMainView);
            llMainView.setOnClickListener(this);
            llPlayMedia = itemView.findViewById(R.id.llPlayMedia);
            llPlayMedia.setOnClickListener(this);


        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition gives the row as last laid out, which can differ from the list
            // index until the next layout pass after an insert or removal.
            onItemClickListener.OnClick(view, getLayoutPosition());
        }

    }

}
