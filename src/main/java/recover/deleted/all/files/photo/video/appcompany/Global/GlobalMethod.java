/*
 * Static helpers that copy files between directories, delete files, and read and write a few
 * values in the "recoveryPref" shared preferences. Both copy methods first call storeVideoAsCache,
 * which makes sure a "Video Recovery" directory exists at the external storage root. They then
 * stream the file in 1024-byte chunks and pass their streams to closeOrRemove in a finally block.
 * The preference methods each rebuild the same file-name and key literals, so a setter and its
 * getter stay paired only while those strings match.
 */
package recover.deleted.all.files.photo.video.appcompany.Global;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class GlobalMethod {

    /**
     * Moves a file: copies source_path + file_name to restore_path + file_name, then deletes the
     * source. Paths are joined without a separator, so both directory arguments need a trailing
     * one. Returns whether the copy finished; it does nothing and returns false unless the app
     * directory exists or can be created.
     */
    public static boolean restoreDeletedPath(String source_path, String file_name, String restore_path) {

        // The copy is skipped whenever the app directory is missing and cannot be made, even when
        // restore_path points somewhere else.
        if (storeVideoAsCache()){
            InputStream in = null;
            OutputStream out = null;
            try {
                File restore_fPath = new File(restore_path);
                if (!restore_fPath.exists()){
                    // The result of mkdirs is not checked: if the directory is still missing,
                    // opening the output throws FileNotFoundException, which is caught below, and
                    // the method returns false.
                    restore_fPath.mkdirs();
                }

                in = new FileInputStream(source_path + file_name);
                out = new FileOutputStream(restore_path + file_name);
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                in.close();
                out.flush();
                out.close();
                File fdelete = new File(source_path + file_name);
                fdelete.delete();
                return true;

            } catch (FileNotFoundException ex) {
                Log.e("tag1", ex.getMessage());
            } catch (Exception e) {
                Log.e("tag2", e.getMessage());
            } finally {
                // A partial copy stays: the source is kept for another try, which overwrites it.
                closeOrRemove(in, out, null);
            }
        }
        return false;
    }

    /**
     * Closes the streams of a copy. An output still open means the copy did not finish, so its
     * partial file at output_fullpath is removed, unless that is null.
     */
    public static void closeOrRemove(InputStream in, OutputStream out, String output_fullpath) {
        try {
            if (in != null) in.close();
        } catch (Exception e) {
        }
        if (out != null) {
            try {
                out.close();
            } catch (Exception e) {
            }
            if (output_fullpath != null) new File(output_fullpath).delete();
        }
    }

    /**
     * A missing file makes delete return false without throwing, so the catch is reached only on
     * exceptions such as a null path, which makes the File constructor throw NullPointerException.
     */
    public static void deletedFileRemove(String delete_full_path) {
        try {
            File fdelete = new File(delete_full_path);
            fdelete.delete();
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }
    }

    /**
     * Returns true when the directory path already exists, or when mkdirs creates it now; it
     * returns false only when the path is absent and mkdirs fails.
     */
    private static boolean storeVideoAsCache(){

        boolean storageStatus = false;
        // The path is the storage root, a separator, then "Video Recovery", so a root of
        // /storage/emulated/0 gives /storage/emulated/0/Video Recovery.
        File appDir = new File((Environment.getExternalStorageDirectory()) + (File.separator) + "Video Recovery");

        if (!appDir.exists() && !appDir.isDirectory()) {
            // create app directory
            boolean createDir = appDir.mkdirs();

            if (createDir) {
                Log.i("CreateDir","App dir created");
                storageStatus = true;
            } else {
                Log.w("CreateDir","Unable to create app dir!");
                storageStatus = false;
            }
        } else {
            storageStatus = true;
            Log.i("CreateDir","App dir already exists");
        }

        return storageStatus;
    }

    /**
     * Copies the file the same way as restoreDeletedPath but keeps the source. The copy is skipped
     * when input_fullpath already exists, and that argument is checked separately from the output
     * path. With restore_path "/cache/", file_name "a.doc" and input_fullpath "/cache/a.doc", a
     * second call finds the first copy and does nothing.
     */
    public static void copyDOCToCache(String source_path, String file_name, String restore_path, String input_fullpath) {

        if (storeVideoAsCache()){

            File fullpath = new File(input_fullpath);
            Log.e("Input Full path:",input_fullpath);

            if (!fullpath.exists()){
                InputStream in = null;
                OutputStream out = null;
                try {

                    File restore_fPath = new File(restore_path);
                    if (!restore_fPath.exists()){
                        restore_fPath.mkdirs();
                    }
                    in = new FileInputStream(source_path + file_name);
                    out = new FileOutputStream(restore_path + file_name);
                    Log.e("Input :",source_path + file_name);
                    Log.e("Output :", restore_path + file_name);

                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    in.close();
                    out.flush();
                    out.close();
                    // Clearing out marks the copy as finished, so closeOrRemove in the finally
                    // block keeps the output instead of deleting it.
                    out = null;
                    Log.e("Copy Success","Copy");

                } catch (FileNotFoundException ex) {
                    Log.e("tag1", ex.getMessage());
                } catch (Exception e) {
                    Log.e("tag2", e.getMessage());
                } finally {
                    // After any exception out is still set, so the partial file at restore_path +
                    // file_name is deleted and the next call can try again.
                    closeOrRemove(in, out, restore_path + file_name);
                }

            } else {
                Log.e("File Exists Status","Exists");
            }

        }
    }

    /**
     * apply commits the value in memory at once and writes it to disk in the background, so
     * getSettingPref sees it right away.
     */
    public static void setSettingPref(Context context, boolean notification_value) {

        final String recoveryPref = "recoveryPref";
        final String notifyValue = "notifyValue";
        SharedPreferences.Editor editor;
        editor = context.getSharedPreferences(recoveryPref, Context.MODE_PRIVATE).edit();
        editor.putBoolean(notifyValue, notification_value);
        editor.apply();

    }

    public static boolean getSettingPref(Context context) {

        final String recoveryPref = "recoveryPref";
        final String notifyValue = "notifyValue";
        SharedPreferences sharedpreferences;
        sharedpreferences = context.getSharedPreferences(recoveryPref,
                Context.MODE_PRIVATE);
        // Defaults to true when the flag was never stored.
        return sharedpreferences.getBoolean(notifyValue, true);

    }

    /**
     * Both values are stored exactly as given, as strings, under separate keys in the same file.
     */
    public static void setSizePref(Context context, String photo_count, String photo_size) {

        final String recoveryPref = "recoveryPref";
        final String photoCount = "photoCount";
        final String photoSize = "photoSize";
        SharedPreferences.Editor editor;
        editor = context.getSharedPreferences(recoveryPref, Context.MODE_PRIVATE).edit();
        editor.putString(photoCount, photo_count);
        editor.putString(photoSize, photo_size);
        editor.apply();
    }

    public static String getPhotoCount(Context context){

        final String recoveryPref = "recoveryPref";
        final String photoCount = "photoCount";

        SharedPreferences sharedpreferences;
        sharedpreferences = context.getSharedPreferences(recoveryPref,
                Context.MODE_PRIVATE);
        // The default for the count is also "0 KB", the same as the size default.
        return sharedpreferences.getString(photoCount, "0 KB");
    }

    public static String getPhotoSize(Context context){

        final String recoveryPref = "recoveryPref";
        final String photoSize = "photoSize";

        SharedPreferences sharedpreferences;
        sharedpreferences = context.getSharedPreferences(recoveryPref,
                Context.MODE_PRIVATE);
        return sharedpreferences.getString(photoSize, "0 KB");
    }
}
