// Stand-in for the WZip library's callback (com.wwdablu.soumya.wzip, not served by any registry
// here): how WZip reports a zip job, each call carrying the id the caller passed in.
package com.wwdablu.soumya.wzip;

import java.io.File;

public interface WZipCallback {

    void onStarted(String identifier);

    void onZipCompleted(File zipFile, String identifier);

    void onUnzipCompleted(String identifier);

    void onError(Throwable throwable, String identifier);
}
