// Stand-in for the WZip library (com.wwdablu.soumya.wzip, not served by any registry here):
// zip() writes a real zip archive with java.util.zip on a background thread, one entry per file
// named after the file, makes the archive's folder when it is missing, removes a half-written
// archive on failure, and reports through WZipCallback with the caller's id.
package com.wwdablu.soumya.wzip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class WZip {

    public void zip(List<File> files, File zipFile, String identifier, WZipCallback callback) {
        final List<File> toZip = new ArrayList<>(files);
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onStarted(identifier);
                try {
                    File folder = zipFile.getAbsoluteFile().getParentFile();
                    if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
                        throw new IOException("Cannot create " + folder);
                    }
                    try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
                        byte[] buffer = new byte[8192];
                        for (File file : toZip) {
                            out.putNextEntry(new ZipEntry(file.getName()));
                            try (InputStream in = new FileInputStream(file)) {
                                int read;
                                while ((read = in.read(buffer)) != -1) {
                                    out.write(buffer, 0, read);
                                }
                            }
                            out.closeEntry();
                        }
                    }
                } catch (IOException | RuntimeException e) {
                    // No half-written archive is left behind.
                    zipFile.delete();
                    callback.onError(e, identifier);
                    return;
                }
                callback.onZipCompleted(zipFile, identifier);
            }
        }, "WZip").start();
    }
}
