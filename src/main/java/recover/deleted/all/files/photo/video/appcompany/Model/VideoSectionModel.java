/*
 * Mutable holder for one section of a video list: a header string, the DeletedVideoModel items
 * under it and a count. The constructor and setter store the list reference itself, so later
 * changes made through the caller's list show up here.
 */
package recover.deleted.all.files.photo.video.appcompany.Model;

import java.util.ArrayList;

public class VideoSectionModel {
    String videoHeader;
    ArrayList<DeletedVideoModel> deletedVideoModels;
    /**
     * Set only through the constructor or setter and never derived from the list, so callers must
     * keep it in step with the list.
     */
    int videoCount;

    public VideoSectionModel(String videoHeader, ArrayList<DeletedVideoModel> deletedVideoModels, int videoCount) {
        this.videoHeader = videoHeader;
        this.deletedVideoModels = deletedVideoModels;
        this.videoCount = videoCount;
    }


    public String getVideoHeader() {
        return videoHeader;
    }

    public void setVideoHeader(String videoHeader) {
        this.videoHeader = videoHeader;
    }

    public ArrayList<DeletedVideoModel> getDeletedVideoModels() {
        return deletedVideoModels;
    }

    public void setDeletedVideoModels(ArrayList<DeletedVideoModel> deletedVideoModels) {
        this.deletedVideoModels = deletedVideoModels;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }
}
