package recover.deleted.all.files.photo.video.appcompany.Utilts;

import java.io.File;

public class Utils {

    /**
     * A file of at least this many bytes (10 MB) counts as big.
     */
    public static final long BIG_FILE_SIZE = 10L * 1024 * 1024;

    public static boolean isBigFile(String path) {
        return new File(path).length() >= BIG_FILE_SIZE;
    }
}
