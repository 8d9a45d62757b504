/*
 * Checks the deletion watch that MainActivity starts: a file created under external storage gets a
 * copy in a hidden cache folder, and deleting the original leaves a DBHelper record and, unless
 * notifications are off, a notification. Each test creates a file, waits for its cached copy
 * through createUntilCached, deletes the original, then reads the database and the posted
 * notifications. Video lands straight in .recoveryCacheAppcompany, audio under its .audio folder,
 * and documents under .recoveryCacheAppCompany/.documents. A file without an extension gets none
 * of this.
 */
package recover.deleted.all.files.photo.video.appcompany.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import org.apache.commons.io.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import recover.deleted.all.files.photo.video.appcompany.DBHelper.DBHelper;
import recover.deleted.all.files.photo.video.appcompany.Global.GlobalMethod;
import recover.deleted.all.files.photo.video.appcompany.MainActivity;

/** The deletion watch, started as the home screen starts it, on files in external storage. */
@RunWith(RobolectricTestRunner.class)
public class ExampleServiceTest {

    private Application app;
    private File storage;
    private File music;
    /**
     * Kept so that stopWatch can destroy the same service that startWatch created.
     */
    private ServiceController<ExampleService> service;

    @Before
    public void startWatch() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The document scan reads the device's storage root by its fixed path: storage is put there.
        storage = new File("/storage/emulated/0");
        // Music and Documents exist before the watch starts, so the audio and document tests have
        // folders to write into.
        music = new File(storage, "Music");
        music.mkdirs();
        new File(storage, "Documents").mkdirs();
        // Environment.getExternalStorageDirectory() now answers this folder.
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        // Setting up MainActivity is what starts the service, so the next line reads that intent
        // from the application's queue and drives create() and onStartCommand (flags 0, start id
        // 1) with it.
        Robolectric.buildActivity(MainActivity.class).setup();
        service = Robolectric.buildService(ExampleService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Gives the watch time to get in place. A slower start is covered by createUntilCached.
        Thread.sleep(500);
    }

    @After
    public void stopWatch() throws Exception {
        // The watch stops before its folders are removed.
        service.destroy();
        // The storage root is a fixed path rather than a per-test folder, so it must be emptied
        // here, cache folders included, for the next test to start clean.
        FileUtils.deleteDirectory(storage);
    }

    /** Creates the file, again if the watch was not yet in place, until its cached copy appears. */
    private void createUntilCached(File file, File cached) throws Exception {
        // Each round writes the file and waits up to about 1 s for the copy. Then it deletes the
        // file and pauses 200 ms so the next write is a fresh creation. With 10 rounds, about 12 s
        // pass before the assertion fails.
        for (int attempt = 0; attempt < 10 && !cached.exists(); attempt++) {
            Files.write(file.toPath(), "content".getBytes());
            if (!waitFor(cached, true)) {
                file.delete();
                Thread.sleep(200);
            }
        }
        assertTrue(cached.exists());
    }

    /**
     * Polls every 20 ms, 50 times, which is about 1 s. It works for both appearing (true) and
     * vanishing (false), and reports the state it ended on.
     */
    private static boolean waitFor(File file, boolean exists) throws InterruptedException {
        for (int i = 0; i < 50 && file.exists() != exists; i++) {
            Thread.sleep(20);
        }
        return file.exists() == exists;
    }

    private List<String> postedTitles() throws InterruptedException {
        // Leaves the service 300 ms to post. A notification without a title adds null to the list.
        Thread.sleep(300);
        List<String> titles = new ArrayList<>();
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            titles.add(n.extras.getString(Notification.EXTRA_TITLE));
        }
        return titles;
    }

    @Test
    public void deletedVideoIsCachedRecordedAndNotified() throws Exception {
        File video = new File(storage, "clip.mp4");
        createUntilCached(video, new File(storage, ".recoveryCacheAppcompany/clip.mp4"));
        assertTrue(video.delete());
        Thread.sleep(300);
        // The first recorded deleted video points at the cached copy, not at the removed original.
        assertTrue(new DBHelper(app).getRecoverDeletedVideoDetail().get(0).getFilePath().endsWith("/.recoveryCacheAppcompany/clip.mp4"));
        assertTrue(postedTitles().contains("Video Deleted"));
    }

    @Test
    public void withNotificationsOffTheDeletionIsRecordedSilently() throws Exception {
        // Turning notifications off must not stop the record.
        GlobalMethod.setSettingPref(app, false);
        File video = new File(storage, "quiet.mp4");
        createUntilCached(video, new File(storage, ".recoveryCacheAppcompany/quiet.mp4"));
        assertTrue(video.delete());
        Thread.sleep(300);
        assertEquals(1, new DBHelper(app).getRecoverDeletedVideoDetail().size());
        assertFalse(postedTitles().contains("Video Deleted"));
    }

    @Test
    public void deletedAudioIsCachedUnderAudioAndRecordedAsDocument() throws Exception {
        File song = new File(music, "song.mp3");
        createUntilCached(song, new File(storage, ".recoveryCacheAppcompany/.audio/song.mp3"));
        assertTrue(song.delete());
        Thread.sleep(300);
        assertEquals("song.mp3", new DBHelper(app).getRecoverDeletedDocumentDetail().get(0).getFileName());
        assertTrue(postedTitles().contains("Audio Deleted"));
    }

    @Test
    public void aCreatedDocumentRecachesTheDocumentsAndItsDeletionIsRecorded() throws Exception {
        File report = new File(storage, "Documents/report.pdf");
        // This cache folder is spelled with a capital C, unlike the video and audio ones.
        createUntilCached(report, new File(storage, ".recoveryCacheAppCompany/.documents/report.pdf"));
        assertTrue(report.delete());
        Thread.sleep(300);
        assertEquals("report.pdf", new DBHelper(app).getRecoverDeletedDocumentDetail().get(0).getFileName());
        assertTrue(postedTitles().contains("Document Deleted"));
    }

    @Test
    public void aFileWithoutExtensionIsIgnored() throws Exception {
        File plain = new File(storage, "notes");
        // Written only once, because no cached copy is expected to wait for. The sleeps give the
        // watch time to react to the creation and to the deletion.
        Files.write(plain.toPath(), "content".getBytes());
        Thread.sleep(300);
        assertTrue(plain.delete());
        Thread.sleep(300);
        assertFalse(new File(storage, ".recoveryCacheAppcompany/notes").exists());
        assertTrue(new DBHelper(app).getRecoverDeletedVideoDetail().isEmpty());
        assertTrue(new DBHelper(app).getRecoverDeletedDocumentDetail().isEmpty());
    }
}
