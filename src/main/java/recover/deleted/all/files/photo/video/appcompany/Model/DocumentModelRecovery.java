/*
 * Holds one scanned document as path, name, size text and selection flag, each stored by a plain
 * setter.
 */
package recover.deleted.all.files.photo.video.appcompany.Model;

/**
 * One document found by the storage scan: path, name, size label and selection flag.
 */
public class DocumentModelRecovery {
    String filePath;
    String filename;
    /**
     * This is a text label, and DeletedDocumentAdapterRecovery displays it unchanged.
     */
    String fileSize;
    boolean selected;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
