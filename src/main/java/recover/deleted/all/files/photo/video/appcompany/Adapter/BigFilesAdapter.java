/*
 * Binds BigFilesModel rows: name, type, date and time as stored, and a size built from the byte
 * count by DocumentBackupActivity.getFileSize. The adapter never changes a selection itself. A tap
 * passes the row's adapter position to the OnItemClickListener, and that listener must update the
 * model and notify the adapter before the mark changes. updateList swaps in a whole new list and
 * redraws every row.
 */
package recover.deleted.all.files.photo.video.appcompany.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import recover.deleted.all.files.photo.video.appcompany.Above10Code.DocumentBackupActivity;
import recover.deleted.all.files.photo.video.appcompany.Above10Code.OnItemClickListener.OnItemClickListener;
import recover.deleted.all.files.photo.video.appcompany.Model.BigFilesModel;
import recover.deleted.all.files.photo.video.appcompany.R;

/**
 * Rows of big files: name, type, date, time, size and a selection mark. A tap is passed to the
 * listener with the row's position; the listener changes the selection.
 */
public class BigFilesAdapter extends RecyclerView.Adapter<BigFilesAdapter.BigFilesViewHolder> {

    Context context;
    ArrayList<BigFilesModel> list;
    /**
     * Receives every row tap. Selection changes happen only in this listener.
     */
    OnItemClickListener onItemClickListener;

    public BigFilesAdapter(Context context, ArrayList<BigFilesModel> list, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.list = list;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public BigFilesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_big_files, parent, false);
        return new BigFilesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BigFilesViewHolder holder, int position) {
        BigFilesModel model = list.get(position);
        holder.tvFileName.setText(model.getFileName());
        holder.tvFileType.setText(model.getFileType());
        holder.tvFileDate.setText(model.getFileAddedDate());
        holder.tvFileTime.setText(model.getFileAddedTime());
        // The model keeps raw bytes, and the conversion to readable text happens here, at each
        // bind.
        holder.tvFileSize.setText(DocumentBackupActivity.getFileSize(model.getFileSize()));
        // INVISIBLE keeps the mark's space, so the row's text does not move when it is selected.
        holder.ivSelected.setVisibility(model.isSelected() ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is taken at tap time, so a reused holder reports the row it
                // currently shows.
                onItemClickListener.OnClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The passed list replaces the held reference without a copy. A full redraw is used because
     * the new list may differ in length and order.
     */
    public void updateList(ArrayList<BigFilesModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public class BigFilesViewHolder extends RecyclerView.ViewHolder {
        TextView tvFileName, tvFileType, tvFileDate, tvFileTime, tvFileSize;
        ImageView ivSelected;

        BigFilesViewHolder(View view) {
            super(view);
            tvFileName = view.findViewById(R.id.tvFileName);
            tvFileType = view.findViewById(R.id.tvFileType);
            tvFileDate = view.findViewById(R.id.tvFileDate);
            tvFileTime = view.findViewById(R.id.tvFileTime);
            tvFileSize = view.findViewById(R.id.tvFileSize);
            ivSelected = view.findViewById(R.id.ivSelected);
        }
    }
}
