package recover.deleted.all.files.photo.video.appcompany.Model;

import java.util.ArrayList;

/**
 * The audio files the scan found in one folder.
 */
public class AlbumAudio {
    ArrayList<AudioModelRecovery> listPhoto = new ArrayList<>();

    public ArrayList<AudioModelRecovery> getListPhoto() {
        return listPhoto;
    }
}
