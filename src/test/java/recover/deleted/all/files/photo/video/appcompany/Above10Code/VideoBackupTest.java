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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Collections;

import recover.deleted.all.files.photo.video.appcompany.R;

@RunWith(RobolectricTestRunner.class)
public class VideoBackupTest {

    @Test
    public void backsUpFiltersRestoresAndDeletesVideos() throws Exception {
        setUp(1L << 32);
        File fresh = file("Movies/fresh.mp4", 0);
        file("DCIM/old.mp4", 20);
        VideoBackupActivity activity = Robolectric.buildActivity(VideoBackupActivity.class).setup().get();
        RecyclerView videos = activity.findViewById(R.id.rvVideoList);
        assertEquals(2, rows(videos).size());

        // Select All takes what the filter shows; the selection outlives the filter.
        Spinner filter = activity.findViewById(R.id.spFilter);
        filter.setSelection(2);
        assertEquals(1, rows(videos).size());
        row(videos, "fresh.mp4");
        activity.findViewById(R.id.btnSelectAll).performClick();
        assertEquals(fresh.length() + " B", text(activity.getWindow().getDecorView(), R.id.tvSelectedVideoSize));
        filter.setSelection(1);
        assertEquals(2, rows(videos).size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llBackupVideo).getVisibility());
        activity.findViewById(R.id.btnBackup).performClick();
        await(() -> "Complete Backup".equals(ShadowToast.getTextOfLatestToast()));

        File zip = only(new File(activity.getExternalFilesDir(""), "Backup/Video"));
        String name = zip.getName();
        assertTrue(name, name.matches("VideoBackup##\\d{14}\\.zip"));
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
        assertEquals(ViewBackupFilesActivity.class.getName(), open.getComponent().getClassName());
        ViewBackupFilesActivity viewer = Robolectric.buildActivity(ViewBackupFilesActivity.class, open).setup().get();
        RecyclerView entries = viewer.findViewById(R.id.rvRestoreList);
        assertEquals(1, rows(entries).size());
        row(entries, "fresh.mp4").findViewById(R.id.llMainView).performClick();
        viewer.findViewById(R.id.btnRestore).performClick();
        idle();
        File restored = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "Recover All Files Restore/Video/fresh.mp4");
        assertArrayEquals(Files.readAllBytes(fresh.toPath()), Files.readAllBytes(restored.toPath()));
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        assertTrue(text(done.findViewById(R.id.tvPath).getRootView(), R.id.tvPath).contains("Recover All Files Restore"));

        // Deleting asks first; only the confirmation removes the backup.
        row(list, "VideoBackup").findViewById(R.id.ivDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        assertTrue(zip.exists());
        row(list, "VideoBackup").findViewById(R.id.ivDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete).performClick();
        assertFalse(zip.exists());
        assertEquals(0, rows(list).size());
    }

    @Test
    public void refusesBackupWithoutEnoughSpace() throws Exception {
        setUp(0);
        file("Movies/fresh.mp4", 0);
        VideoBackupActivity activity = Robolectric.buildActivity(VideoBackupActivity.class).setup().get();
        row(activity.findViewById(R.id.rvVideoList), "fresh.mp4").findViewById(R.id.llMainView).performClick();
        activity.findViewById(R.id.btnBackup).performClick();
        idle();
        assertEquals("Not Enough Space", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(activity.getExternalFilesDir(""), "Backup/Video").exists());
    }
}
