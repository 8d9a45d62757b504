package recover.deleted.all.files.photo.video.appcompany.AsyncTasks;

import android.content.Context;
import android.os.AsyncTask;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import recover.deleted.all.files.photo.video.appcompany.DocumentRecoveryActivity;
import recover.deleted.all.files.photo.video.appcompany.Model.AudioModelRecovery;
import recover.deleted.all.files.photo.video.appcompany.Utilts.MediaScannerRecovery;

/**
 * Copies the given audio files into DCIM/<app_name>/RestoreAudio, hands each copy to the media
 * scanner, then tells the listener on the UI thread. A file that fails to copy is skipped.
 */
public class RecoverAudioAsyncTaskRecovery extends AsyncTask<String, Void, Void> {

    public interface OnRestoreListener {
        void onComplete();
    }

    Context context;
    ArrayList<AudioModelRecovery> listAudio;
    OnRestoreListener onRestoreListener;

    public RecoverAudioAsyncTaskRecovery(Context context, ArrayList<AudioModelRecovery> listAudio, OnRestoreListener onRestoreListener) {
        this.context = context;
        this.listAudio = listAudio;
        this.onRestoreListener = onRestoreListener;
    }

    @Override
    protected Void doInBackground(String... strings) {
        File folder = new File(DocumentRecoveryActivity.getPathSave(context, "RestoreAudio"));
        for (int i = 0; i < listAudio.size(); i++) {
            File source = new File(listAudio.get(i).getFilePath());
            File target = new File(folder, source.getName());
            try {
                // copyFile makes the missing folders.
                FileUtils.copyFile(source, target);
                new MediaScannerRecovery(context, target);
            } catch (IOException | IllegalArgumentException e) {
                // IllegalArgumentException: the file is already one of the restored copies.
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        onRestoreListener.onComplete();
    }
}
