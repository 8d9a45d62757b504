package recover.deleted.all.files.photo.video.appcompany.Above10Code.Model;

/**
 * One backup archive, or one file extracted from it: path, name, size as shown and whether it is
 * selected.
 */
public class RestoreFileModel {

    String filePath;
    String fileName;
    String fileSize;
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
