package recover.deleted.all.files.photo.video.appcompany.Above10Code.Model;

import java.util.Date;

/**
 * One audio or video file offered for backup: path, name, duration and size as shown, the size in
 * bytes, the modification date, its media row id and whether it is selected.
 */
public class AudioVideoBackupModel {

    String videoPath;
    String videoName;
    String duration;
    String size;
    long videoSize;
    Date date;
    long id;
    boolean isSelected;

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
