/*
 * Binds DocumentModelRecovery rows: the name and the size text, both shown as stored, plus one of
 * two drawables for the selection state. Each holder sets its click listener once, in its
 * constructor, on the rlMain view. On a tap it reports getLayoutPosition to the
 * OnItemClickListener. That listener owns the selection and must flip it and notify the adapter
 * before the drawable changes.
 */
package recover.deleted.all.files.photo.video.appcompany.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import recover.deleted.all.files.photo.video.appcompany.Above10Code.OnItemClickListener.OnItemClickListener;
import recover.deleted.all.files.photo.video.appcompany.Model.DocumentModelRecovery;
import recover.deleted.all.files.photo.video.appcompany.R;

/**
 * Lists scanned documents with name, size and a selection mark; a row tap is reported to the
 * listener with the row's position, which owns the selection.
 */
public class DeletedDocumentAdapterRecovery extends RecyclerView.Adapter<DeletedDocumentAdapterRecovery.AlbumViewHolder> {

    OnItemClickListener onItemClickListener;
    private List<DocumentModelRecovery> list;
    private Context context;

    public DeletedDocumentAdapterRecovery(Context context, List<DocumentModelRecovery> list, OnItemClickListener onItemClickListener) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_document_recovery, parent, false);
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AlbumViewHolder holder, final int position) {
        holder.tvFileName.setText(list.get(position).getFilename());
        // The size is already text in the model, so it is shown unchanged.
        holder.tvFileSize.setText(list.get(position).getFileSize());
        // The mark is shown by swapping the image resource, not by changing visibility, so the
        // view keeps a picture in both states.
        holder.ivSelect.setImageResource(list.get(position).isSelected() ? R.drawable.imag_selected : R.drawable.doc_bg_unselected);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvFileName, tvFileSize;
        ImageView ivSelect;
        RelativeLayout rlMain;

        AlbumViewHolder(View itemView) {
            super(itemView);
            tvFileName = itemView.findViewById(R.id.tvFileName);
            tvFileSize = itemView.findViewById(R.id.tvFileSize);
            ivSelect = itemView.findViewById(R.id.ivSelect);
            rlMain = itemView.findViewById(R.id.rlMain);
            // Only taps inside rlMain are reported. The listener is attached once and stays with
            // the holder across binds.
            rlMain.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition gives the row's position as currently drawn, which matches the row
            // the user touched.
            onItemClickListener.OnClick(view, getLayoutPosition());
        }
    }
}
