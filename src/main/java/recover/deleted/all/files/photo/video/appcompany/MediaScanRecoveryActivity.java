package recover.deleted.all.files.photo.video.appcompany;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import recover.deleted.all.files.photo.video.appcompany.Model.AlbumAudio;
import recover.deleted.all.files.photo.video.appcompany.Model.AudioModelRecovery;

/**
 * Shows a scanning screen while every folder of external storage, hidden ones included, is
 * searched for audio files; fills mAlbumAudio with one album a folder, then opens
 * AudioRecoveryActivity and finishes.
 */
public class MediaScanRecoveryActivity extends AppCompatActivity {

    public static ArrayList<AlbumAudio> mAlbumAudio = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_scan_recovery);
        new ScanAudio().execute();
    }

    private class ScanAudio extends AsyncTask<Void, Void, ArrayList<AlbumAudio>> {

        @Override
        protected ArrayList<AlbumAudio> doInBackground(Void... voids) {
            LinkedHashMap<String, AlbumAudio> albums = new LinkedHashMap<>();
            findAudio(Environment.getExternalStorageDirectory(), albums);
            return new ArrayList<>(albums.values());
        }

        @Override
        protected void onPostExecute(ArrayList<AlbumAudio> albums) {
            // The albums of an earlier scan are replaced, not added to.
            mAlbumAudio.clear();
            mAlbumAudio.addAll(albums);
            startActivity(new Intent(MediaScanRecoveryActivity.this, AudioRecoveryActivity.class));
            finish();
        }
    }

    /**
     * Recursive walk; listFiles gives null for a folder it cannot read, which adds nothing.
     */
    private void findAudio(File folder, LinkedHashMap<String, AlbumAudio> albums) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                findAudio(file, albums);
            } else if (isAudio(file.getName())) {
                AlbumAudio album = albums.get(folder.getAbsolutePath());
                if (album == null) {
                    album = new AlbumAudio();
                    albums.put(folder.getAbsolutePath(), album);
                }
                AudioModelRecovery audio = new AudioModelRecovery();
                audio.setFilePath(file.getAbsolutePath());
                audio.setFileSize(file.length());
                album.getListAudio().add(audio);
            }
        }
    }

    // The extensions ExampleService caches as audio, in any case.
    private static boolean isAudio(String name) {
        int dot = name.lastIndexOf(".");
        if (dot < 0) {
            return false;
        }
        String ext = name.substring(dot);
        return ext.equalsIgnoreCase(".mp3") || ext.equalsIgnoreCase(".amr") || ext.equalsIgnoreCase(".m4a") || ext.equalsIgnoreCase(".ogg");
    }
}
