/*
 * Shows AudioModelRecovery items from a list it shares with the caller. A bound row shows the file
 * name taken from the path and a size built from the byte count by
 * DocumentBackupActivity.getFileSize. A tap flips the selection flag on the model itself and
 * redraws only that row. getSelectedItem therefore reads selection straight from the models, and
 * setAllImagesUnseleted clears the flags without redrawing anything.
 */
package recover.deleted.all.files.photo.video.appcompany.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import recover.deleted.all.files.photo.video.appcompany.Above10Code.DocumentBackupActivity;
import recover.deleted.all.files.photo.video.appcompany.Model.AudioModelRecovery;
import recover.deleted.all.files.photo.video.appcompany.R;

/**
 * Lists the scanned audio files by name and size; a tap on a row flips its selection flag, which
 * is kept on the model.
 */
public class AudioAdapterRecovery extends RecyclerView.Adapter<AudioAdapterRecovery.AudioViewHolder> {

    Context context;
    /**
     * The caller's list object is kept, not copied. Flags set here are visible to the caller, and
     * changes the caller makes show only after a notify call on this adapter.
     */
    ArrayList<AudioModelRecovery> listAudio;

    public AudioAdapterRecovery(Context context, ArrayList<AudioModelRecovery> listAudio) {
        this.context = context;
        this.listAudio = listAudio;
    }

    @Override
    public AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_audio_recovery, parent, false);
        return new AudioViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AudioViewHolder holder, int position) {
        AudioModelRecovery audio = listAudio.get(position);
        // Only the last path segment is shown; a path ending in "/Music/song.mp3" displays as
        // "song.mp3".
        holder.tvAudioName.setText(new File(audio.getFilePath()).getName());
        holder.tvAudioSize.setText(DocumentBackupActivity.getFileSize(audio.getFileSize()));
        // INVISIBLE, unlike GONE, keeps the mark's space, so the row's layout does not shift when
        // the mark is toggled.
        holder.ivSelected.setVisibility(audio.isSelected() ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not captured at bind time, because
                // the holder can be reused for another row after this bind.
                int pos = holder.getAdapterPosition();
                listAudio.get(pos).setSelected(!listAudio.get(pos).isSelected());
                // Rebinding just this row is enough to show or hide its mark.
                notifyItemChanged(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listAudio.size();
    }

    /**
     * The selected items, in list order, in a new list.
     */
    public ArrayList<AudioModelRecovery> getSelectedItem() {
        ArrayList<AudioModelRecovery> selected = new ArrayList<>();
        for (int i = 0; i < listAudio.size(); i++) {
            if (listAudio.get(i).isSelected()) {
                selected.add(listAudio.get(i));
            }
        }
        return selected;
    }

    /**
     * No notify call follows, so rows already on screen keep their marks until the caller
     * refreshes the adapter.
     */
    public void setAllImagesUnseleted() {
        for (int i = 0; i < listAudio.size(); i++) {
            listAudio.get(i).setSelected(false);
        }
    }

    public class AudioViewHolder extends RecyclerView.ViewHolder {
        TextView tvAudioName, tvAudioSize;
        ImageView ivSelected;

        AudioViewHolder(View view) {
            super(view);
            tvAudioName = view.findViewById(R.id.tvAudioName);
            tvAudioSize = view.findViewById(R.id.tvAudioSize);
            ivSelected = view.findViewById(R.id.ivSelected);
        }
    }
}
