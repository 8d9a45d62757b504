/*
 * Checks the video backup screen and the viewer it opens. It covers the date filter, the Select
 * All action, zipping into Backup/Video, the restore list and its dates, restore into Downloads,
 * and confirmed deletion. It also covers a refused backup when space is short, a backup that fits
 * even though the whole library does not, playback through a media URI, a failed zip, a late zip
 * result after recreation, a restore page marked visible before it has a view, and an empty or
 * missing zip. Files come from BackupTestSupport.file, which dates each file a number of days plus
 * one hour in the past.
 */
package recover.deleted.all.files.photo.video.appcompany.Above10Code;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static recover.deleted.all.files.photo.video.appcompany.Above10Code.BackupTestSupport.*;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Collections;

import recover.deleted.all.files.photo.video.appcompany.Above10Code.Fragment.FragmentRestore;
import recover.deleted.all.files.photo.video.appcompany.Above10Code.Fragment.FragmentVideoBackup;
import recover.deleted.all.files.photo.video.appcompany.R;

@RunWith(RobolectricTestRunner.class)
public class VideoBackupTest {

    @Test
    public void backsUpFiltersRestoresAndDeletesVideos() throws Exception {
        setUp(1L << 32);
        File fresh = file("Movies/fresh.mp4", 0);
        // Dated twenty days and an hour back, so a recent-only filter hides it while fresh.mp4, an
        // hour old, stays.
        file("DCIM/old.mp4", 20);
        VideoBackupActivity activity = Robolectric.buildActivity(VideoBackupActivity.class).setup().get();
        RecyclerView videos = activity.findViewById(R.id.rvVideoList);
        assertEquals(2, rows(videos).size());

        // Select All takes what the filter shows; the selection outlives the filter.
        Spinner filter = activity.findViewById(R.id.spFilter);
        // Position 2 hides the twenty-day-old video and keeps fresh.mp4, while position 1, used
        // below, shows both.
        filter.setSelection(2);
        assertEquals(1, rows(videos).size());
        row(videos, "fresh.mp4");
        // Select All takes only the rows the filter leaves, so only fresh.mp4 is selected.
        activity.findViewById(R.id.btnSelectAll).performClick();
        // The file holds "content of fresh.mp4", which is 20 bytes, so the label should read "20
        // B".
        assertEquals(fresh.length() + " B", text(activity.getWindow().getDecorView(), R.id.tvSelectedVideoSize));
        filter.setSelection(1);
        // Widening the filter brings old.mp4 back, but it stays unselected.
        assertEquals(2, rows(videos).size());
        // The backup bar stays visible because the selection made under the narrow filter survives
        // the filter change.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llBackupVideo).getVisibility());
        activity.findViewById(R.id.btnBackup).performClick();
        await(() -> "Complete Backup".equals(ShadowToast.getTextOfLatestToast()));

        File zip = only(new File(activity.getExternalFilesDir(""), "Backup/Video"));
        String name = zip.getName();
        // The name is "VideoBackup##" followed by a 14-digit timestamp and ".zip".
        assertTrue(name, name.matches("VideoBackup##\\d{14}\\.zip"));
        // Only the selected fresh.mp4 is archived, even though old.mp4 is shown again.
        assertEquals(Collections.singletonList("fresh.mp4"), entries(zip));

        // The Restore tab lists the backup with the date read from its name.
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        RecyclerView list = activity.findViewById(R.id.rvBackupList);
        View backup = row(list, "VideoBackup");
        String date = new SimpleDateFormat("dd MMM yyyy hh:mm a")
                .format(new SimpleDateFormat("yyyyMMddHHmmss").parse(name.substring(13, 27)));
        assertEquals(date, text(backup, R.id.tvDateTime));

        // Opening it lists the entry; restoring copies it to the Video restore folder.
        backup.findViewById(R.id.llMainView).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        // The restore row opens ViewBackupFilesActivity, which lists the zip's entries.
        assertEquals(ViewBackupFilesActivity.class.getName(), open.getComponent().getClassName());
        ViewBackupFilesActivity viewer = Robolectric.buildActivity(ViewBackupFilesActivity.class, open).setup().get();
        RecyclerView entries = viewer.findViewById(R.id.rvRestoreList);
        assertEquals(1, rows(entries).size());
        // Selecting the single entry by tapping it, rather than with Select All, exercises
        // selection one row at a time.
        row(entries, "fresh.mp4").findViewById(R.id.llMainView).performClick();
        viewer.findViewById(R.id.btnRestore).performClick();
        idle();
        File restored = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "Recover All Files Restore/Video/fresh.mp4");
        // The bytes restored into Downloads/Recover All Files Restore/Video match the original
        // file.
        assertArrayEquals(Files.readAllBytes(fresh.toPath()), Files.readAllBytes(restored.toPath()));
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        // The completion dialog names the restore folder.
        assertTrue(text(done.findViewById(R.id.tvPath).getRootView(), R.id.tvPath).contains("Recover All Files Restore"));

        // Deleting asks first; only the confirmation removes the backup.
        row(list, "VideoBackup").findViewById(R.id.ivDelete).performClick();
        // Cancel must leave the zip in place.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        assertTrue(zip.exists());
        row(list, "VideoBackup").findViewById(R.id.ivDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete).performClick();
        assertFalse(zip.exists());
        // After the confirmed delete the restore list is refreshed and shows no rows.
        assertEquals(0, rows(list).size());
    }

    @Test
    public void refusesBackupWithoutEnoughSpace() throws Exception {
        // Zero free bytes registers zero blocks, so any selection is too large.
        setUp(0);
        file("Movies/fresh.mp4", 0);
        VideoBackupActivity activity = Robolectric.buildActivity(VideoBackupActivity.class).setup().get();
        row(activity.findViewById(R.id.rvVideoList), "fresh.mp4").findViewById(R.id.llMainView).performClick();
        activity.findViewById(R.id.btnBackup).performClick();
        idle();
        assertEquals("Not Enough Space", ShadowToast.getTextOfLatestToast());
        // The space check runs before the Backup/Video folder is created, so the folder must not
        // exist.
        assertFalse(new File(activity.getExternalFilesDir(""), "Backup/Video").exists());
    }

    /** Taps the view of the fresh.mp4 row of a video screen. */
    private static void tap(VideoBackupActivity activity, int view) {
        // row() fails the test if no fresh.mp4 row is laid out.
        row(activity.findViewById(R.id.rvVideoList), "fresh.mp4").findViewById(view).performClick();
    }

    @Test
    public void playsAVideoThroughItsMediaUri() throws Exception {
        setUp(1L << 32);
        file("Movies/fresh.mp4", 0);
        VideoBackupActivity activity = Robolectric.buildActivity(VideoBackupActivity.class).setup().get();
        tap(activity, R.id.llPlayMedia);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals("content", play.getData().getScheme());
        // The player intent carries the video MIME type along with the content URI.
        assertEquals("video/*", play.getType());
    }

    @Test
    public void backsUpASelectionThatFitsBesideALargerLibrary() throws Exception {
        // 8192 free bytes are two 4096-byte blocks: fresh.mp4 is 20 bytes and big.mp4 is 8192, so
        // the library totals 8212 bytes and does not fit, while the 20-byte selection does.
        setUp(8192);
        file("Movies/fresh.mp4", 0);
        // Written straight through NIO with 8192 zero bytes, so it keeps the current modified time
        // and is never selected.
        Files.write(new File(Environment.getExternalStorageDirectory(), "Movies/big.mp4").toPath(), new byte[8192]);
        VideoBackupActivity activity = Robolectric.buildActivity(VideoBackupActivity.class).setup().get();
        tap(activity, R.id.llMainView);
        activity.findViewById(R.id.btnBackup).performClick();
        // The backup completes, which shows the space check measures the selection rather than the
        // whole library.
        await(() -> "Complete Backup".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void reportsAFailedBackup() throws Exception {
        setUp(1L << 32);
        File fresh = file("Movies/fresh.mp4", 0);
        VideoBackupActivity activity = Robolectric.buildActivity(VideoBackupActivity.class).setup().get();
        // A file gone since it was listed fails the zip: the progress dialog goes and says so.
        tap(activity, R.id.llMainView);
        fresh.delete();
        activity.findViewById(R.id.btnBackup).performClick();
        await(() -> "Backup Failed".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog must be dismissed when the zip fails.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void ignoresABackupCompletingAfterTheScreenIsRecreated() throws Exception {
        setUp(1L << 32);
        ActivityController<VideoBackupActivity> controller = Robolectric.buildActivity(VideoBackupActivity.class).setup();
        // The page is taken from the first activity before recreation, so it belongs to a
        // destroyed screen when its callback arrives.
        FragmentVideoBackup page = (FragmentVideoBackup) controller.get().getSupportFragmentManager().getFragments().get(0);
        controller.recreate();
        // The file does not exist; the test only needs the late callback, together with the looper
        // work it queues, to finish without an exception.
        page.onZipCompleted(new File("VideoBackup.zip"), "bitmapZipper");
        idle();
    }

    @Test
    public void listsBackupsInAPageShownBeforeItsView() throws Exception {
        setUp(1L << 32);
        VideoBackupActivity activity = Robolectric.buildActivity(VideoBackupActivity.class).setup().get();
        File folder = new File(activity.getExternalFilesDir(""), "Backup/Video");
        folder.mkdirs();
        // A dot in the part before "##" must not cut the listed name short.
        new File(folder, "Video.Backup##20240101120000.zip").createNewFile();
        // A name without "##" has no timestamp, so its date is expected to be empty.
        new File(folder, "notes.zip").createNewFile();
        // The pager marks its first page visible before that page has a view.
        FragmentRestore page = new FragmentRestore("video");
        // The hint is set before the fragment is attached, as the pager does, so the list must
        // still load once the view exists.
        page.setUserVisibleHint(true);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView list = page.getView().findViewById(R.id.rvBackupList);
        assertEquals("01 Jan 2024 12:00 PM", text(row(list, "Video.Backup"), R.id.tvDateTime));
        // The listed name drops ".zip", and the missing timestamp leaves the date text empty.
        assertEquals("", text(row(list, "notes"), R.id.tvDateTime));
    }

    @Test
    public void opensAnEmptyOrMissingBackup() throws Exception {
        setUp(1L << 32);
        File folder = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(""), "Backup/Video");
        folder.mkdirs();
        // A zero-byte file, which is not a readable zip.
        new File(folder, "empty.zip").createNewFile();
        // The zero-byte zip and a path with no file behind it must both open without failing.
        for (String name : new String[]{"empty.zip", "gone.zip"}) {
            Intent open = new Intent().putExtra("filePath", new File(folder, name).getPath()).putExtra("fileType", "video");
            ViewBackupFilesActivity viewer = Robolectric.buildActivity(ViewBackupFilesActivity.class, open).setup().get();
            // Neither archive yields an entry, so the restore list stays empty.
            assertEquals(0, rows(viewer.findViewById(R.id.rvRestoreList)).size());
            viewer.findViewById(R.id.btnSelectAll).performClick();
            // Select All and restore on an empty list must not throw or start a copy.
            viewer.findViewById(R.id.btnRestore).performClick();
            idle();
        }
    }
}
