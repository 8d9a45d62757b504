package recover.deleted.all.files.photo.video.appcompany.Model;

import java.util.ArrayList;

/**
 * The audio files the scan found in one folder.
 */
public class AlbumAudio {
    String strFolder;
    ArrayList<AudioModelRecovery> listPhoto = new ArrayList<>();

    public AlbumAudio(String strFolder) {
        this.strFolder = strFolder;
    }

    public ArrayList<AudioModelRecovery> getListPhoto() {
        return listPhoto;
    }
}
