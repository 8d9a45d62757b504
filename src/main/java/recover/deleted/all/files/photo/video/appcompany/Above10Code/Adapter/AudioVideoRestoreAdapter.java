/*
 * Lists recovered files as rows showing name, size, a check box and an icon chosen by the fileType
 * given at construction. The icon is a video thumbnail for "video", a per-extension document icon
 * for "document", and a music icon for any other value. Each bind reads name, path, size and
 * selection from the RestoreFileModel at that position in the caller's list. returnFileType maps
 * an extension to a drawable. Only the row body is clickable, and its taps reach the shared
 * listener with the row position.
 */
package recover.deleted.all.files.photo.video.appcompany.Above10Code.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import org.apache.commons.io.FilenameUtils;

import recover.deleted.all.files.photo.video.appcompany.Above10Code.Model.RestoreFileModel;
import recover.deleted.all.files.photo.video.appcompany.Above10Code.OnItemClickListener.OnItemClickListener;
import recover.deleted.all.files.photo.video.appcompany.R;

public class AudioVideoRestoreAdapter extends RecyclerView.Adapter<AudioVideoRestoreAdapter.AlbumViewHolder> {

    OnItemClickListener onItemClickListener;
    String fileType;
    private List<RestoreFileModel> list;
    private Context context;

    public AudioVideoRestoreAdapter(Context context, List<RestoreFileModel> list, OnItemClickListener onItemClickListener, String fileType) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.fileType = fileType;
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_restore, parent, false);
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AlbumViewHolder holder, final int position) {

        holder.tvFileName.setText(list.get(position).getFileName());
        holder.tvSize.setText(list.get(position).getFileSize());

        // Each branch sets all three icon views so that a recycled holder never keeps the icon of
        // the row it showed before.
        if (fileType.equals("video")) {
            Glide.with(context)
                    .load(list.get(position).getFilePath())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.ivVideoViewThumb);
            holder.ivVideoViewThumb.setVisibility(View.VISIBLE);
            holder.rlMusicThumb.setVisibility(View.GONE);
            holder.rlDoc.setVisibility(View.GONE);
        } else if (fileType.equals("document")) {
            holder.ivVideoViewThumb.setVisibility(View.GONE);
            holder.rlMusicThumb.setVisibility(View.GONE);
            holder.rlDoc.setVisibility(View.VISIBLE);
            // FilenameUtils takes the text after the last dot of the file name, so "Report.PDF"
            // gives "PDF"; a name with no dot gives an empty string and therefore the default
            // icon.
            holder.ivDoc.setImageResource(returnFileType(FilenameUtils.getExtension(list.get(position).getFilePath())));

        } else {
            holder.ivVideoViewThumb.setVisibility(View.GONE);
            holder.rlMusicThumb.setVisibility(View.VISIBLE);
            holder.rlDoc.setVisibility(View.GONE);

        }


        // The box only reflects the model flag and has no listener, so the click handler must
        // change the model and have the row rebound for it to update.
        holder.cbCheck.setChecked(list.get(position).isSelected());

    }

    /**
     * Matching is case-insensitive, so "PDF" and "pdf" pick the same icon, and paired forms such
     * as ppt and pptx share one. Any extension outside the listed ones, such as "rtf", keeps the
     * generic ic_doc_icon.
     */
    public int returnFileType(String extension) {
        int icon = R.drawable.ic_doc_icon;

        if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
            icon = R.drawable.ic_ppt_files_icon;
        } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
            icon = R.drawable.ic_doc_files_icon;
        } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
            icon = R.drawable.ic_xls_files_icon;
        } else if (extension.equalsIgnoreCase("pdf")) {
            icon = R.drawable.ic_pdf_files_icon;
        } else if (extension.equalsIgnoreCase("txt")) {
            icon = R.drawable.ic_txt_files_icon;
        }
        return icon;
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvFileName, tvSize;
        RelativeLayout llMainView, rlDoc, rlMusicThumb;
        CheckBox cbCheck;
        ImageView ivVideoViewThumb, ivDoc;


        AlbumViewHolder(View itemView) {
            super(itemView);
            tvFileName = itemView.findViewById(R.id.tvFileName);
            tvSize = itemView.findViewById(R.id.tvSize);
            cbCheck = itemView.findViewById(R.id.cbCheck);
            rlDoc = itemView.findViewById(R.id.rlDoc);
            ivDoc = itemView.findViewById(R.id.ivDoc);
            ivVideoViewThumb = itemView.findViewById(R.id.ivVideoViewThumb);
            rlMusicThumb = itemView.findViewById(R.id.rlMusicThumb);
            llMainView = itemView.findViewById(R.id.llMainView);
            llMainView.setOnClickListener(this);


        }

        @Override
        public void onClick(View view) {
            // Passes the tapped view and its layout position; in this holder only llMainView is
            // wired to reach here.
            onItemClickListener.OnClick(view, getLayoutPosition());
        }

    }

}
