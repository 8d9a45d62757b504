/*
 * Holds an id, name and path, each stored by a plain setter.
 */
package recover.deleted.all.files.photo.video.appcompany.Model;

/**
 * One row of the video cache table.
 */
public class FileModel {
    int id;
    String fileName;
    String filePath;

    public void setId(int id) {
        this.id = id;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
