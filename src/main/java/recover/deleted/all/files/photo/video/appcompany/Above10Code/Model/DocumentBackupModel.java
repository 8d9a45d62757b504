/*
 * Holds one document row for the backup list as plain strings plus a selection flag. Each setter
 * only stores its value, with no checks or conversion.
 */
package recover.deleted.all.files.photo.video.appcompany.Above10Code.Model;

/**
 * One document offered for backup: path, name, extension, size as shown and whether it is
 * selected.
 */
public class DocumentBackupModel {

    String filePath;
    String fileName;
    String fileType;
    /**
     * This is a ready-made text label, not a byte count, so it cannot be summed or compared as a
     * number.
     */
    String fileSize;
    /**
     * Starts false, so a new item is unselected until setSelected(true) is called.
     */
    boolean isSelected;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
