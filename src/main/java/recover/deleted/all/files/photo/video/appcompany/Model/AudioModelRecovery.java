package recover.deleted.all.files.photo.video.appcompany.Model;

/**
 * One audio file found by the storage scan: path, size in bytes and selection flag.
 */
public class AudioModelRecovery {
    String filePath;
    long fileSize;
    boolean selected;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
