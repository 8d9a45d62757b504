package recover.deleted.all.files.photo.video.appcompany.Model;

import java.util.ArrayList;

/**
 * The audio files the scan found in one folder.
 */
public class AlbumAudio {
    ArrayList<AudioModelRecovery> listAudio = new ArrayList<>();

    public ArrayList<AudioModelRecovery> getListAudio() {
        return listAudio;
    }
}
