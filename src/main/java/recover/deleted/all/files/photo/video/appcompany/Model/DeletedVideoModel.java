package recover.deleted.all.files.photo.video.appcompany.Model;

/**
 * One row of the video cache table, with the selection flag the lists toggle.
 */
public class DeletedVideoModel {
    int id;
    String fileName;
    String filePath;
    boolean selected;

    public void setId(int id) {
        this.id = id;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
