/*
 * Mutable holder for one section of an image list: a header string, the DeletedImageModel items
 * under it and a count. The constructor and setter store the list reference itself, so later
 * changes made through the caller's list show up here.
 */
package recover.deleted.all.files.photo.video.appcompany.Model;

import java.util.ArrayList;

public class ImageSectionModel {
    String imageHeader;
    ArrayList<DeletedImageModel> deletedImageModels;
    /**
     * Set only through the constructor or setter and never derived from the list, so callers must
     * keep it in step with the list.
     */
    int imageCount;

    public ImageSectionModel(String imageHeader, ArrayList<DeletedImageModel> deletedImageModels, int imageCount) {
        this.imageHeader = imageHeader;
        this.deletedImageModels = deletedImageModels;
        this.imageCount = imageCount;
    }


    public String getImageHeader() {
        return imageHeader;
    }

    public void setImageHeader(String imageHeader) {
        this.imageHeader = imageHeader;
    }

    public ArrayList<DeletedImageModel> getDeletedImageModels() {
        return deletedImageModels;
    }

    public void setDeletedImageModels(ArrayList<DeletedImageModel> deletedImageModels) {
        this.deletedImageModels = deletedImageModels;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }
}
