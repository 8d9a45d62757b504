/*
 * Connects to the system media scanner as soon as it is built, asks for a scan of the one file
 * once the connection is up, and disconnects when that scan reports back. Each instance is fixed
 * to one file and one connection, so it serves a single scan.
 */
package recover.deleted.all.files.photo.video.appcompany.Utilts;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

/**
 * Hands one restored file to the system media scanner, so galleries and players list it.
 */
public class MediaScannerRecovery implements MediaScannerConnection.MediaScannerConnectionClient {

    private final MediaScannerConnection mConnection;
    private final File mFile;

    public MediaScannerRecovery(Context context, File file) {
        mFile = file;
        mConnection = new MediaScannerConnection(context, this);
        mConnection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        mConnection.scanFile(mFile.getAbsolutePath(), null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // The connection is released here, after the scan result arrives, rather than right after
        // asking for the scan.
        mConnection.disconnect();
    }
}
