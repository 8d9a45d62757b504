/*
 * Lists backup files as rows showing a display name, a size and a formatted time, with the name
 * and time decoded from each file name when the row is bound. formatTimeStamp turns the 14-digit
 * stamp after "##" into a readable date and time, or an empty string if the stamp does not parse.
 * Taps on the row body or on its delete icon both go to the shared listener with the row position,
 * and the listener tells them apart by the view passed.
 */
package recover.deleted.all.files.photo.video.appcompany.Above10Code.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import recover.deleted.all.files.photo.video.appcompany.Above10Code.Model.RestoreFileModel;
import recover.deleted.all.files.photo.video.appcompany.Above10Code.OnItemClickListener.OnItemClickListener;
import recover.deleted.all.files.photo.video.appcompany.R;

public class BackupViewAdapter extends RecyclerView.Adapter<BackupViewAdapter.AlbumViewHolder> {

    OnItemClickListener onItemClickListener;
    private List<RestoreFileModel> list;
    private Context context;

    public BackupViewAdapter(Context context, List<RestoreFileModel> list,
                             OnItemClickListener onItemClickListener) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_backup_layout, parent, false);

        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AlbumViewHolder holder, final int position) {
        // Backup file names have the form name##yyyyMMddHHmmss.ext
        String baseName = list.get(position).getFileName().replaceFirst("\\.[^.]*$", "");
        // The part before the last "." is split on "##", so a base name may contain dots. A name
        // without "##" is shown whole, with no time.
        String[] split = baseName.split("##", -1);
        // split always returns at least one element, so index 0 is present; with limit -1 a name
        // such as "##stamp" gives an empty display name.
        holder.tvFileName.setText(split[0]);
        holder.tvSize.setText(list.get(position).getFileSize());
        // Only the second piece is used as the stamp, so any text after a second "##" is ignored;
        // a malformed stamp yields an empty time via formatTimeStamp.
        holder.tvDateTime.setText(split.length > 1 ? formatTimeStamp(split[1]) : "");
    }


    /**
     * Both formats are built on each call and use the default locale, so month names and the AM/PM
     * marker follow the device language. The stamp is read as year, month, day, hour, minute and
     * second, and is shown as day, short month name, year and a 12-hour time with marker.
     */
    public String formatTimeStamp(String date) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        SimpleDateFormat displayFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a");
        try {
            return displayFormat.format(dateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvFileName, tvSize, tvDateTime;
        RelativeLayout llMainView;
        ImageView ivDelete, ivVideoViewThumb;

        AlbumViewHolder(View itemView) {
            super(itemView);
            tvFileName = itemView.findViewById(R.id.tvFileName);
            tvSize = itemView.findViewById(R.id.tvSize);
            tvDateTime = itemView.findViewById(R.id.tvDateTime);
            ivDelete = itemView.findViewById(R.id.ivDelete);
            ivDelete.setOnClickListener(this);
            ivVideoViewThumb = itemView.findViewById(R.id.ivVideoViewThumb);
            llMainView = itemView.findViewById(R.id.llMainView);
            llMainView.setOnClickListener(this);


        }

        @Override
        public void onClick(View view) {
            onItemClickListener.OnClick(view, getLayoutPosition());
        }

    }

}
