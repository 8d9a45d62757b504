/*
 * Lists recovered documents with their name, size, last-modified date and a type icon, and
 * supports selecting rows one at a time or all at once. Name and icon come from the model's file
 * name. Size and date are read from the file at the stored path on every bind. Selection is a flag
 * on each model object in the caller's list: row taps and setSelectAll change those flags and then
 * redraw all rows, and getSelectedDocument gathers the flagged items.
 */
package recover.deleted.all.files.photo.video.appcompany.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import recover.deleted.all.files.photo.video.appcompany.DBHelper.DBHelper;
import recover.deleted.all.files.photo.video.appcompany.Model.DeletedDocumentModel;
import recover.deleted.all.files.photo.video.appcompany.R;

public class DeletedDocumentAdapter extends RecyclerView.Adapter<DeletedDocumentAdapter.AlbumViewHolder> {

    private List<DeletedDocumentModel> deletedDocumentModelList;
    private Context context;
    DBHelper dbHelper;

    public DeletedDocumentAdapter(Context context, List<DeletedDocumentModel> documentModelList) {
        this.deletedDocumentModelList = documentModelList;
        this.context = context;
        dbHelper = new DBHelper(context);
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.document_item_layout, null, false);
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AlbumViewHolder holder, final int position) {

        holder.tvFileName.setText(deletedDocumentModelList.get(position).getFileName());
        // File.length() returns 0 when the file is missing, and getFileSize turns that into "0".
        holder.tvFileSize.setText(getFileSize(new File(deletedDocumentModelList.get(position).getFilePath()).length()));
        // lastModified() returns 0 for a missing file, so such a row shows the date of time zero.
        holder.tvDateTime.setText(returnCreatedDate(new Date(new File(deletedDocumentModelList.get(position).getFilePath()).lastModified())));
        holder.doc_header_icon.setImageResource(returnFileIcon(deletedDocumentModelList.get(position).getFileName()));

        // Two alternative row backgrounds are swapped so exactly one is visible. Both are set on
        // each bind because holders are recycled.
        if (deletedDocumentModelList.get(position).isSelected()) {
            holder.listSelected.setVisibility(View.VISIBLE);
            holder.listNotSelected.setVisibility(View.GONE);
        } else {
            holder.listSelected.setVisibility(View.GONE);
            holder.listNotSelected.setVisibility(View.VISIBLE);
        }

        // Tapping the row flips the flag of the position captured at bind time. The full redraw
        // then swaps its backgrounds.
        holder.rlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deletedDocumentModelList.get(position).isSelected()) {
                    deletedDocumentModelList.get(position).setSelected(false);
                } else {
                    deletedDocumentModelList.get(position).setSelected(true);
                }

                notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns a new list of the flagged documents in list order, which is empty if none are
     * flagged. Its elements are the same objects held by the adapter.
     */
    public List<DeletedDocumentModel> getSelectedDocument() {
        List<DeletedDocumentModel> selectedDoc = new ArrayList<>();
        for (int i = 0; i < deletedDocumentModelList.size(); i++) {
            if (deletedDocumentModelList.get(i).isSelected())
                selectedDoc.add(deletedDocumentModelList.get(i));
        }
        return selectedDoc;
    }

    /**
     * Gives every entry the same flag, so passing false clears all selections. On an empty list it
     * only triggers a redraw.
     */
    public void setSelectAll(boolean selectAll) {
        for (int i = 0; i < deletedDocumentModelList.size(); i++) {
            deletedDocumentModelList.get(i).setSelected(selectAll);
        }
        notifyDataSetChanged();
    }

    /**
     * Picks the unit from the integer part of log base 1024 of the size. For 1536 bytes, log gives
     * about 1.06, so the result is 1536 / 1024 = 1.5 with the KB unit, shown as "1.5 KB". Sizes of
     * zero or below return "0" with no unit. The pattern keeps at most one decimal and groups
     * thousands, so 1023 bytes shows as "1,023 B".
     */
    private static String getFileSize(long size) {
        if (size <= 0)
            return "0";

        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Formats the date as a two-digit day, a month abbreviation in the device's default language,
     * and a four-digit year. A new formatter is created on each call.
     */
    private String returnCreatedDate(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    /**
     * Matching is a substring test on the lowercased name, checked in this order, so the first hit
     * wins. For example, "report.pdf.bak" gets the PDF icon, and a name with none of these
     * extensions gets the generic document icon.
     */
    private int returnFileIcon(String fileName) {
        if (fileName.toLowerCase().contains(".pdf")) {
            return R.drawable.ic_doc_pdf_icon;
        } else if (fileName.toLowerCase().contains(".txt")) {
            return R.drawable.ic_doc_text_icon;
        } else if (fileName.toLowerCase().contains(".doc") || fileName.toLowerCase().contains(".docx")) {
            return R.drawable.ic_doc_word_icon;
        } else if (fileName.toLowerCase().contains(".xls") || fileName.toLowerCase().contains(".xlsx")) {
            return R.drawable.ic_doc_excel_icon;
        } else if (fileName.toLowerCase().contains(".ppt") || fileName.toLowerCase().contains(".pptx")) {
            return R.drawable.ic_doc_powerpoint_icon;
        } else {
            return R.drawable.ic_doc_icon;
        }
    }

    @Override
    public int getItemCount() {
        return deletedDocumentModelList.size();
    }

    /**
     * Caches the row views once per inflated layout so binds do not search the view tree again.
     */
    public class AlbumViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rlMain;
        RelativeLayout listNotSelected;
        RelativeLayout listSelected;
        ImageView doc_header_icon;
        TextView tvFileName;
        TextView tvDateTime;
        TextView tvFileSize;

        AlbumViewHolder(View view) {
            super(view);
            rlMain = view.findViewById(R.id.rlMain);
            listNotSelected = view.findViewById(R.id.listNotSelected);
            listSelected = view.findViewById(R.id.listSelected);
            doc_header_icon = view.findViewById(R.id.doc_header_icon);
            tvFileName = view.findViewById(R.id.tvFileName);
            tvDateTime = view.findViewById(R.id.tvDateTime);
            tvFileSize = view.findViewById(R.id.tvFileSize);
        }
    }
}
