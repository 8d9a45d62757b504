/*
 * Shows backed-up documents as rows with name, size, a type icon and a selection check box,
 * reading each DocumentBackupModel from the caller's list on every bind. The icon comes from
 * returnFileType applied to the model's file type string, which is matched as an extension. Only
 * the row body is clickable, and its taps reach the shared listener with the row position.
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

import java.util.List;

import recover.deleted.all.files.photo.video.appcompany.Above10Code.Model.DocumentBackupModel;
import recover.deleted.all.files.photo.video.appcompany.Above10Code.OnItemClickListener.OnItemClickListener;
import recover.deleted.all.files.photo.video.appcompany.R;

public class DocumentBackupAdapter extends RecyclerView.Adapter<DocumentBackupAdapter.AlbumViewHolder> {

    OnItemClickListener onItemClickListener;
    private List<DocumentBackupModel> list;
    private Context context;

    public DocumentBackupAdapter(Context context, List<DocumentBackupModel> list, OnItemClickListener onItemClickListener) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_document_backup, parent, false);
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AlbumViewHolder holder, final int position) {

        holder.tvFileName.setText(list.get(position).getFileName());
        holder.tvSize.setText(list.get(position).getFileSize());
        // The file type is matched as a bare extension such as "pdf" or "DOCX"; a value with a
        // leading dot, like ".pdf", matches nothing and shows the generic icon.
        holder.ivDoc.setImageResource(returnFileType(list.get(position).getFileType()));
        // The box reflects the model flag only, so selection changes must go through the model and
        // a rebind.
        holder.cbCheck.setChecked(list.get(position).isSelected());
    }


    /**
     * Uses the same mapping as AudioVideoRestoreAdapter: a case-insensitive match over ppt/pptx,
     * doc/docx, xls/xlsx, pdf and txt, with ic_doc_icon for every other value, including an empty
     * string.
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
        ImageView ivDoc;
        RelativeLayout llMainView;
        CheckBox cbCheck;

        AlbumViewHolder(View itemView) {
            super(itemView);
            tvFileName = itemView.findViewById(R.id.tvFileName);
            tvSize = itemView.findViewById(R.id.tvSize);
            ivDoc = itemView.findViewById(R.id.ivDoc);
            cbCheck = itemView.findViewById(R.id.cbCheck);
            llMainView = itemView.findViewById(R.id.llMainView);
            llMainView.setOnClickListener(this);


        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition is the position as last laid out, which can lag the list right
            // after an insert or removal until the next layout pass.
            onItemClickListener.OnClick(view, getLayoutPosition());
        }

    }

}
