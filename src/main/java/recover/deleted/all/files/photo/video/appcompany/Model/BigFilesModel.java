/*
 * Holds one big file as filled in by its caller. The name, path, type, date and time are stored as
 * text, while the size stays a raw long. Each setter only stores its value, with no checks.
 */
package recover.deleted.all.files.photo.video.appcompany.Model;

/**
 * One big file found on external storage. fileSize holds the size in bytes, as File.length()
 * gives it; the list row turns it into a readable size.
 */
public class BigFilesModel {
    String fileName;
    String filePath;
    /**
     * Date and time are kept as two separate, already formatted strings, and the list row shows
     * them as given.
     */
    String fileAddedDate;
    String fileAddedTime;
    String fileExtension;
    String fileType;
    /**
     * Bytes, as File.length() returns them; a 5 MiB file is stored as 5242880.
     */
    long fileSize;
    /**
     * False by default, so a new model starts unselected.
     */
    boolean selected;

    public String getFileName() {
        return fileName;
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

    public String getFileAddedDate() {
        return fileAddedDate;
    }

    public void setFileAddedDate(String fileAddedDate) {
        this.fileAddedDate = fileAddedDate;
    }

    public String getFileAddedTime() {
        return fileAddedTime;
    }

    public void setFileAddedTime(String fileAddedTime) {
        this.fileAddedTime = fileAddedTime;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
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
