/*
 * Runs as a foreground service that watches shared storage and keeps hidden copies of media and
 * documents, so that files deleted later can be found and listed again. onStartCommand posts the
 * foreground notification and calls observe, which on a low-priority thread builds a
 * RecursiveFileObserver for the primary storage root and, when one is found, for an sdcard-named
 * sibling of it. Each RecursiveFileObserver registers one SingleFileObserver per directory, and
 * these pass every event, with its full path, to RecursiveFileObserver.onEvent. That handler sorts
 * files by extension. Open, access and create events copy videos and audio into the cache through
 * copyFileToCache, and create events on documents rerun the scan in processDOCCount. A delete
 * event on a file that already has a cached copy is recorded through DBHelper and may raise a
 * notification.
 */
package recover.deleted.all.files.photo.video.appcompany.Services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.FileObserver;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Stack;

import recover.deleted.all.files.photo.video.appcompany.DBHelper.DBHelper;
import recover.deleted.all.files.photo.video.appcompany.Global.GlobalMethod;
import recover.deleted.all.files.photo.video.appcompany.MainActivity;
import recover.deleted.all.files.photo.video.appcompany.R;

public class ExampleService extends Service {
    /**
     * Created in onCreate, before any onStartCommand, because onEvent and processDOCCount both
     * call it from the observer callbacks.
     */
    DBHelper dbHelper;
    /**
     * Absolute path of the sdcard-named sibling storage; it is set only when
     * getInternalStoragePath finds one.
     */
    String internalPath;
    String externalPath;
    // The service holds its observers: a FileObserver that is garbage collected stops watching.
    RecursiveFileObserver internalObserver, externalObserver;

    @Override
    public void onCreate() {
        super.onCreate();
        dbHelper=new DBHelper(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Used only as the notification text; if the extra is absent, getStringExtra returns null
        // and the notification has no text.
        String input = intent.getStringExtra("inputExtra");
        Intent notificationIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent;
        // Android 12 (API S) and later require every PendingIntent to declare its mutability;
        // older versions use FLAG_ONE_SHOT here, so that intent can be sent only once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this,
                    0, notificationIntent, PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this,
                    0, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
        }
        Notification notification = new NotificationCompat.Builder(this, "recover_all_appcompany")
                .setContentTitle("Recover Deleted All Files")
                .setContentText(input)
                .setSmallIcon(R.drawable.icon128)
                .setContentIntent(pendingIntent)
                .build();
        // Promotes the service to the foreground under notification id 1, which keeps the process
        // running so the observers keep receiving events.
        startForeground(1, notification);
        observe();
        // START_NOT_STICKY means the system does not recreate the service after killing the
        // process, so watching stops until something starts the service again.
        return START_NOT_STICKY;
    }

    /**
     * Lists the parent of the primary storage directory and returns the last entry whose
     * lower-cased name starts with sdcard and is not the primary directory itself. It returns null
     * when no entry matches. Example: if the primary directory is /storage/emulated/0, only the
     * entries of /storage/emulated are checked.
     */
    public File getInternalStoragePath() {
        File parent = Environment.getExternalStorageDirectory();
        parent = parent.getParentFile();
        File primaryStorage = Environment.getExternalStorageDirectory();
        File secondaryStorage = null;
        // listFiles returns null for a directory that can't be read; the null check then leaves
        // the result null.
        File siblings[]= parent.listFiles();
        if(siblings!=null)
        for (int i = 0; i <siblings.length; i++) {
            if (siblings[i].getName().toLowerCase().startsWith("sdcard")) {
                if (!siblings[i].equals(primaryStorage)) {
                    secondaryStorage = siblings[i];
                }
            }
        }
        return secondaryStorage;
    }
    public File getExternalStoragePath() {
        return Environment.getExternalStorageDirectory();
    }
    /**
     * Observer setup runs on its own thread because startWatching walks the whole directory tree,
     * and onStartCommand runs on the main thread.
     */
    public void observe()
    {
        Thread thread=new Thread(new Runnable() {
            @Override
            public void run() {
                File internalstorage = getInternalStoragePath();
                if (internalstorage != null) {
                    internalPath = "" + internalstorage.getAbsolutePath();
                    internalObserver=new RecursiveFileObserver(internalPath);
                    internalObserver.startWatching();
                }
                File ext = getExternalStoragePath();
                if (ext != null) {
                    externalPath = "" +ext.getAbsolutePath();
                    externalObserver=new RecursiveFileObserver(externalPath);
                    externalObserver.startWatching();
                }
            }
        });
        // Minimum priority, so the tree walk gives way to the app's other threads.
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }


    /**
     * A single FileObserver only reports events for one directory, not for its subdirectories.
     * This class therefore registers one SingleFileObserver per directory it finds and routes
     * their events into its own onEvent. Its own watch on the root, set up by super, is never
     * started, because startWatching is overridden without calling super.
     */
    class RecursiveFileObserver extends FileObserver {
        /**
         * Null means not watching. startWatching fills the list and stopWatching resets it to
         * null, so the null checks make repeated calls to either method do nothing.
         */
        List<SingleFileObserver> mObservers;
        String mPath;
        /**
         * Event mask given to every per-directory observer; the one-argument constructor passes
         * ALL_EVENTS.
         */
        int mMask;

        public RecursiveFileObserver(String path)
        {
            this(path, ALL_EVENTS);
        }

        public RecursiveFileObserver(String path, int mask)
        {
            super(path, mask);
            mPath = path;
            mMask = mask;
        }

        @Override
        public void startWatching()
        {
            Log.e("SomeThingObserve","Observe Watching");
            // Returns early if already watching, so a second call does not register duplicate
            // observers.
            if (mObservers != null)
                return;

            mObservers = new ArrayList<>();
            // Depth-first walk with an explicit stack instead of recursion. Example: a root /a
            // with subfolders b and c pushes both, then pops c before b, giving observers for /a,
            // /a/c and /a/b in that order.
            Stack<String> stack = new Stack<>();
            {
                stack.push(mPath);

                while (!stack.empty()) {
                    String parent = stack.pop();
                    // An observer is created for every directory popped, including unreadable
                    // ones, before its contents are listed.
                    mObservers.add(new SingleFileObserver(parent, mMask));
                    File path = new File(parent);
                    File[] files = path.listFiles();
                    // listFiles returns null for unreadable paths; such a directory keeps its
                    // observer but adds no children.
                    if (null == files)
                        continue;
                    for (int i = 0; i < files.length; ++i) {
                        // Hidden directories are not excluded, so dot-named folders such as the
                        // cache folders under the storage root are watched too.
                        if (files[i].isDirectory()&& !files[i].getName().equals(".") && !files[i].getName().equals("..")) {
                            stack.push(files[i].getPath());
                        }
                    }
                }
            }
            // Observers start only after the full walk. A directory created later gets no
            // observer, so events inside it are never reported.
            for (int i = 0; i < mObservers.size(); i++)
                mObservers.get(i).startWatching();
        }

        @Override
        public void stopWatching()
        {
            // Nothing to stop if watching never started or was already stopped.
            if (mObservers == null)
                return;

            for (int i = 0; i < mObservers.size(); ++i)
                mObservers.get(i).stopWatching();

            mObservers.clear();
            // Resetting to null lets a later startWatching build the tree again.
            mObservers = null;
        }

        /**
         * Receives each event with the joined full path. FileObserver delivers events on its own
         * background thread, so the copies, database writes and rescans below all run on that
         * thread.
         */
        @Override
        public void onEvent(int event, String path)
        {
                boolean isVideo=false;
                boolean isAudio=false;
                boolean isDocument=false;
                try {
                    String filename = new File(path).getName();
                    // The extension keeps its dot and is compared ignoring case. Example: Clip.MP4
                    // gives .MP4, which matches .mp4. For a name without a dot, lastIndexOf
                    // returns -1, substring throws, the catch logs it, and all three flags stay
                    // false.
                    String fileExtension = filename.substring(filename.lastIndexOf("."));
                    if (fileExtension.equalsIgnoreCase(".mp4") || fileExtension.equalsIgnoreCase(".avi") || fileExtension.equalsIgnoreCase(".wmv")) {
                        isVideo = true;
                    } else {
                        isVideo = false;
                    }
                    if (fileExtension.equalsIgnoreCase(".mp3") || fileExtension.equalsIgnoreCase(".amr") || fileExtension.equalsIgnoreCase(".m4a") || fileExtension.equalsIgnoreCase(".ogg")) {
                        isAudio = true;
                    } else {
                        isAudio = false;
                    }

                    if (fileExtension.equalsIgnoreCase(".pdf") || fileExtension.equalsIgnoreCase(".txt")
                            || fileExtension.equalsIgnoreCase(".xls") || fileExtension.equalsIgnoreCase(".xlsx")
                            || fileExtension.equalsIgnoreCase(".doc") || fileExtension.equalsIgnoreCase(".docx")
                            || fileExtension.equalsIgnoreCase(".pptx") || fileExtension.equalsIgnoreCase(".ppt")) {
                        isDocument = true;
                    } else {
                        isDocument = false;
                    }
                }catch (Exception e){e.printStackTrace();}

            // Events are compared with ==, so an event value that carries any extra bits beyond
            // the single flag matches none of the branches.
            if (event==FileObserver.OPEN) {
                File file = new File(path);
                if (isVideo)
                {

                    // A video is copied only when no cached file with the same name exists and the
                    // source is under 300,000,000 bytes. Cache entries are keyed by file name
                    // alone, so two videos with the same name in different folders share one
                    // cached copy.
                    if (!(new File(Environment.getExternalStorageDirectory() + File.separator + ".recoveryCacheAppcompany" + File.separator + file.getName())).exists()&&file.length()<300000000)
                    {
                        Log.e("SomeThingObserve","Observe Open "+path);
                        // Arguments: source folder with a trailing slash, file name, target folder
                        // with a trailing slash, and the full cached path that copyFileToCache
                        // checks for existence.
                        copyFileToCache(file.getParent()+"/",file.getName(),Environment.getExternalStorageDirectory() + File.separator + ".recoveryCacheAppcompany/", Environment.getExternalStorageDirectory() + File.separator + ".recoveryCacheAppcompany"+File.separator+file.getName());
                    }

                }
                if (isAudio)
                {

                    // Audio goes to the audio subfolder of the cache, under the same name and size
                    // rules as video.
                    if (!(new File(Environment.getExternalStorageDirectory() + File.separator + ".recoveryCacheAppcompany/.audio" + File.separator + file.getName())).exists()&&file.length()<300000000)
                    {
                        Log.e("SomeThingObserve","Observe Open "+path);
                        copyFileToCache(file.getParent()+"/",file.getName(),Environment.getExternalStorageDirectory() + File.separator + ".recoveryCacheAppcompany/.audio/", Environment.getExternalStorageDirectory() + File.separator + ".recoveryCacheAppcompany"+File.separator+file.getName());
                    }
                }
            }else if (event==FileObserver.ACCESS)
            {
                // Repeats the OPEN handling, so a file is still cached when it is read without an
                // open event having been reported for it.
                File file = new File(path);
                if (isVideo)
                {
                    if (!(new File(Environment.getExternalStorageDirectory() + File.separator + ".recoveryCacheAppcompany" + File.separator + file.getName())).exists()&&file.length()<300000000)
                    {
                        Log.e("SomeThingObserve","Observe Access "+path);
                        copyFileToCache(file.getParent()+"/",file.getName(),Environment.getExternalStorageDirectory() + File.separator + ".recoveryCacheAppcompany/", Environment.getExternalStorageDirectory() + File.separator + ".recoveryCacheAppcompany"+File.separator+file.getName());
                    }

                }
                if (isAudio)
                {
                    if (!(new File(Environment.getExternalStorageDirectory() + File.separator + ".recoveryCacheAppcompany/.audio" + File.separator + file.getName())).exists()&&file.length()<300000000)
                    {
                        Log.e("SomeThingObserve","Observe Access "+path);
                        copyFileToCache(file.getParent()+"/",file.getName(),Environment.getExternalStorageDirectory() + File.separator + ".recoveryCacheAppcompany/.audio/", Environment.getExternalStorageDirectory() + File.separator + ".recoveryCacheAppcompany"+File.separator+file.getName());
                    }
                }

            }else if (event==FileObserver.DELETE)
            {
                File file = new File(path);
                if (isVideo)
                {
                    // A deleted video counts only if a cached copy with the same name exists. The
                    // database record stores the path of that copy, not the path of the deleted
                    // original.
                    if ((new File(Environment.getExternalStorageDirectory() + File.separator + ".recoveryCacheAppcompany" + File.separator + file.getName())).exists())
                    {
                        // The deletion date is stored as yyyy-MM-dd text, formatted with the
                        // device's default locale.
                        String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

                        // A notification is shown only when this insert returns true and the
                        // setting read by GlobalMethod.getSettingPref is true.
                        boolean insertedOrNot=dbHelper.insertDeletedFile(file.getName(),Environment.getExternalStorageDirectory() + File.separator + ".recoveryCacheAppcompany"+File.separator+file.getName(),currentDate);

                        if (insertedOrNot)
                        {
                            if (GlobalMethod.getSettingPref(getApplicationContext()))
                            {
                                showNotificationWhenDelete(getApplicationContext(), "Video Deleted", "Video Recovery caught a deleted video.", new Intent(getApplicationContext(), MainActivity.class));
                            }
                        }
                        Log.e("SomeThingObserve","Observe Delete "+path);
                    }
                }

                if (isAudio)
                {
                    // Deletes inside the audio cache folder itself are skipped. Hidden folders are
                    // watched too, so removing a cached copy would otherwise be recorded as a
                    // deleted file.
                    if ((!path.contains(".recoveryCacheAppcompany/.audio"))&&(new File(Environment.getExternalStorageDirectory() + File.separator + ".recoveryCacheAppcompany/.audio" + File.separator + file.getName())).exists())
                    {
                        String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
                        // Audio deletions are recorded with insertDeletedDocFile, the same call
                        // the document branch uses.
                        boolean insertedOrNot=dbHelper.insertDeletedDocFile(file.getName(),Environment.getExternalStorageDirectory() + File.separator + ".recoveryCacheAppcompany/.audio/"+File.separator+file.getName(),currentDate);

                        if (insertedOrNot)
                        {
                            if (GlobalMethod.getSettingPref(getApplicationContext()))
                            {
                                showNotificationWhenDelete(getApplicationContext(), "Audio Deleted", "Audio Recovery caught a deleted Audio.", new Intent(getApplicationContext(), MainActivity.class));
                            }
                        }
                        Log.e("SomeThingObserve","Observe Delete "+path);
                    }
                }

                if (isDocument)
                {
                    // Matches only documents that processDOCCount has already copied into the
                    // documents cache folder; the path check likewise ignores deletes inside that
                    // folder.
                    if (!(path.contains(".recoveryCacheAppCompany/.documents"))&&(new File(Environment.getExternalStorageDirectory() + File.separator + ".recoveryCacheAppCompany/.documents" + File.separator + file.getName())).exists())
                    {
                        String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
                        boolean insertedOrNot=dbHelper.insertDeletedDocFile(file.getName(),Environment.getExternalStorageDirectory() + File.separator + ".recoveryCacheAppCompany/.documents"+File.separator+file.getName(),currentDate);

                        if (insertedOrNot)
                        {
                            if (GlobalMethod.getSettingPref(getApplicationContext()))
                            {
                                showNotificationWhenDelete(getApplicationContext(), "Document Deleted", "Document Recovery caught a deleted document.", new Intent(getApplicationContext(), MainActivity.class));
                            }
                        }
                        Log.e("SomeThingObserve","Observe Delete "+path);
                    }
                }
            }else if (event==FileObserver.CREATE)
            {
                File file = new File(path);
                if (isVideo)
                {

                    if (!(new File(Environment.getExternalStorageDirectory() + File.separator + ".recoveryCacheAppcompany" + File.separator + file.getName())).exists()&&file.length()<300000000)
                    {
                        Log.e("SomeThingObserve","Observe Open "+path);
                        copyFileToCache(file.getParent()+"/",file.getName(),Environment.getExternalStorageDirectory() + File.separator + ".recoveryCacheAppcompany/", Environment.getExternalStorageDirectory() + File.separator + "recoveryCacheAppcompany"+File.separator+file.getName());
                    }

                }
                if (isAudio)
                {

                    if (!(new File(Environment.getExternalStorageDirectory() + File.separator + ".recoveryCacheAppcompany/.audio" + File.separator + file.getName())).exists()&&file.length()<300000000)
                    {
                        Log.e("SomeThingObserve","Observe Open "+path);
                        copyFileToCache(file.getParent()+"/",file.getName(),Environment.getExternalStorageDirectory() + File.separator + ".recoveryCacheAppcompany/.audio/", Environment.getExternalStorageDirectory() + File.separator + "recoveryCacheAppcompany"+File.separator+file.getName());
                    }
                }
                if (isDocument)
                {
                    // Any new document triggers a full storage rescan on the observer thread, so
                    // the next events wait until the rescan ends.
                    processDOCCount();
                }
            }
        }

        /**
         * FileObserver reports names relative to the watched directory, so this observer keeps its
         * directory in order to rebuild full paths.
         */
        private class SingleFileObserver extends FileObserver
        {
            private final String mPath;

            public SingleFileObserver(String path, int mask)
            {
                super(path, mask);
                mPath = path;
            }

            @Override
            public void onEvent(int event, String path)
            {
                // Example: watching /storage/emulated/0/DCIM and an event for a.mp4 gives
                // /storage/emulated/0/DCIM/a.mp4.
                String newPath = mPath + "/" + path;
                // forward every event to the recursive observer with the full path
                RecursiveFileObserver.this.onEvent(event, newPath);
            }
        }

    }

    /**
     * Compares the document count stored in DBHelper with a fresh scan and recopies every document
     * found only when the two differ. Example: a stored count of 12 and a scan that finds 13
     * copies all 13 and stores 13. If one document is replaced by another so the count stays
     * equal, nothing is copied. When checkRecordOrNot returns true, a count of 0 is inserted
     * first.
     */
    public void processDOCCount()
    {
        ArrayList<String> allDOCFiles = new ArrayList<>();
        if (dbHelper.checkRecordOrNot())
        {
            dbHelper.insertDOCCount(0);
        }
        int dbCount=dbHelper.getDOCCount();

        // Scans from the fixed path /storage/emulated/0, not from getExternalStorageDirectory.
        findDOC(new File("/storage/emulated/0"),allDOCFiles);

        if (dbCount!=allDOCFiles.size())
        {
            File filePath=new File(Environment.getExternalStorageDirectory() + File.separator + ".recoveryCacheAppCompany/.documents");
            if (filePath.exists())
            {
                Log.e("DELETE DOC","Deleted");
                // File.delete removes a directory only when it is empty; the copies below run
                // whatever it returns.
                filePath.delete();
            }
            for (int i=0;i<allDOCFiles.size();i++)
            {
                GlobalMethod.copyDOCToCache(new File(allDOCFiles.get(i)).getParent() + "/", new File(allDOCFiles.get(i)).getName()
                        , Environment.getExternalStorageDirectory() + File.separator + ".recoveryCacheAppCompany/.documents/"
                        , Environment.getExternalStorageDirectory() + File.separator + ".recoveryCacheAppCompany/.documents"+File.separator+ new File(allDOCFiles.get(i)).getName());
            }

            // Stored after copying, so later calls skip the copy until the number of documents
            // changes.
            dbHelper.updateDOCCount(allDOCFiles.size());
        }
    }

    /**
     * Recursively collects the absolute paths of files whose full path contains one of the listed
     * extensions anywhere, not only at the end. Example: /x/notes.txt.bak matches .txt, and so
     * does any file inside a folder named a.pdf. Folders whose names start with a dot are not
     * entered, which keeps the cache folders out of the results.
     */
    void findDOC(File file, ArrayList<String> docPaths) {
        File[] files = file.listFiles();
        for (File f : files) {
            // The try wraps each entry, so an error on one entry is printed and the loop goes on
            // with the next.
            try {
                if (f.isDirectory()) {
                    if (!f.getName().startsWith(".")) {
                        findDOC(f, docPaths);
                    }
                } else if (f.getAbsolutePath().toLowerCase().contains(".pdf") || f.getAbsolutePath().toLowerCase().contains(".txt") || f.getAbsolutePath().toLowerCase().contains(".doc") || f.getAbsolutePath().toLowerCase().contains(".docx") || f.getAbsolutePath().toLowerCase().contains(".xls") || f.getAbsolutePath().toLowerCase().contains(".xlsx") || f.getAbsolutePath().toLowerCase().contains(".ppt") || f.getAbsolutePath().toLowerCase().contains(".pptx") || f.getAbsolutePath().toLowerCase().contains(".odt") || f.getAbsolutePath().toLowerCase().contains(".ods")) {
                    docPaths.add(f.getAbsolutePath());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Makes sure the top cache folder exists and returns whether it does; mkdirs also creates any
     * missing parents. If a plain file already sits at that path, the else branch returns true as
     * well.
     */
    public boolean storeVideoAsCache() {
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + ".recoveryCacheAppcompany");
        if (!file.exists() && !file.isDirectory()) {
            boolean result = file.mkdirs();
            if (result) {
                Log.i("CreateDir", "App dir created");
                return true;
            } else {
                Log.w("CreateDir", "Unable to create app dir!");
                return false;
            }
        } else {
            Log.i("CreateDir", "App dir already exists");
            return true;
        }
    }

    /**
     * Copies inputPath+inputFile to outputPath+inputFile, but the existence check uses fullPath.
     * Every exception is logged and swallowed. The finally block passes both streams and the
     * output path to GlobalMethod.closeOrRemove: after a successful copy the streams are null, and
     * after a failure it gets whichever stream was still open.
     */
    public void copyFileToCache(String inputPath, String inputFile, String outputPath, String fullPath) {

        // Nothing is copied if the top cache folder can't be created.
        if (storeVideoAsCache()) {
            InputStream in = null;
            OutputStream out = null;
            File file = new File(fullPath);
            Log.e("Input Full path:", fullPath);
            try {
                if (!file.exists()) {
                    //create output directory if it doesn't exist

                    File dir = new File(outputPath);
                    // Creates the target folder, such as the audio subfolder, on first use.
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    in = new FileInputStream(inputPath + inputFile);
                    out = new FileOutputStream(outputPath + inputFile);
                    Log.e("Input :", inputPath + inputFile);
                    Log.e("Output :", outputPath + inputFile);
                    byte[] buffer = new byte[1024];
                    int read;
                    // read returns -1 at end of stream, and only the bytes actually read are
                    // written, so the last partial chunk is not padded.
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    in.close();
                    in = null;

                    // write the output file
                    out.flush();
                    out.close();
                    out = null;

                    Log.e("Copy Success", "Copy");

                } else {
                    Log.e("File Exists Status", "Exists");
                }
            } catch (FileNotFoundException fnfe1) {
                Log.e("tag1", "" + fnfe1.getMessage());
            } catch (Exception e) {
                Log.e("tag2", "" + e.getMessage());

            } finally {
                GlobalMethod.closeOrRemove(in, out, outputPath + inputFile);
            }
        }

    }

    /**
     * nextInt(81) yields 0 to 80, so the result is 10 to 90 as text. It serves as the notification
     * id, so two alerts that draw the same number replace each other.
     */
    public String returnRandomNumber() {
        Random r = new Random();
        int result = r.nextInt(81) + 10;
        return String.valueOf(result);
    }

    public void showNotificationWhenDelete(Context context, String title, String msg, Intent intent) {

        NotificationManager notificationManager;
        PendingIntent pendingIntent = null;
        NotificationCompat.Builder builder;

        notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        int uniquekey = Integer.parseInt(returnRandomNumber());
        String strChannelId = "1111";

        // Channels exist only from Android 8 on. Creating a channel that already exists does not
        // reset the user's settings for it, so this runs on every alert.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the notification channel.
            NotificationChannel mChannel = new NotificationChannel(
                    strChannelId, "Channel Name", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(mChannel);
        }

        builder = new NotificationCompat.Builder(context, strChannelId)
                .setSmallIcon(R.drawable.icon128)
                .setContentTitle(title)
                .setContentText(msg);
        // The intent argument is overwritten here, so every alert opens MainActivity whatever the
        // caller passed.
        intent = new Intent(this, MainActivity.class);
        // Every alert uses request code 0 with an equal intent, so they all get the same
        // PendingIntent from the system.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this,
                    0, intent, PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this,
                    0, intent, PendingIntent.FLAG_ONE_SHOT);
        }
        builder.setContentIntent(pendingIntent);

        // Build the notification and issues it with notification manager.
        notificationManager.notify(uniquekey, builder.build());
    }
}
