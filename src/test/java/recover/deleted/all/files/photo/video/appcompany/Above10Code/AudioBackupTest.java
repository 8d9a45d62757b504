/*
 * Drives the audio backup screen end to end in Robolectric: it lists audio files from external
 * storage, zips a selection into the app's Backup/Audio folder, lists that zip on the restore tab
 * and restores its entry into the public Downloads folder. A second test checks that a backup
 * added before the screen is recreated still shows after recreation. A third checks that playing
 * opens a content URI and that a file deleted after selection makes the backup fail. Every test
 * calls setUp first, so the media provider, free space and inline AsyncTasks are in place before
 * the activity is built.
 */
package recover.deleted.all.files.photo.video.appcompany.Above10Code;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static recover.deleted.all.files.photo.video.appcompany.Above10Code.BackupTestSupport.*;

import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import recover.deleted.all.files.photo.video.appcompany.R;

@RunWith(RobolectricTestRunner.class)
public class AudioBackupTest {

    @Test
    public void backsUpAndRestoresAudio() throws Exception {
        // 1L << 32 bytes is 4 GiB, which setUp turns into 1,048,576 blocks of 4096 bytes, far more
        // than any selection here.
        setUp(1L << 32);
        File song = file("Music/song.mp3", 0);
        // The video file is a control: the single row asserted below shows that only audio is
        // listed.
        file("Movies/clip.mp4", 0);
        AudioBackupActivity activity = Robolectric.buildActivity(AudioBackupActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("All Audio", tabs.getTabAt(0).getText().toString());
        RecyclerView audio = activity.findViewById(R.id.rvVideoList);
        assertEquals(1, rows(audio).size());

        // Tapping the row's main view is what selects it for backup.
        row(audio, "song.mp3").findViewById(R.id.llMainView).performClick();
        activity.findViewById(R.id.btnBackup).performClick();
        // The zip is written in the background and its result toast arrives through the main
        // looper, so the test polls rather than asserting at once.
        await(() -> "Complete Backup".equals(ShadowToast.getTextOfLatestToast()));
        File zip = only(new File(activity.getExternalFilesDir(""), "Backup/Audio"));
        // The entry is stored under the bare file name, with no Music folder prefix.
        assertEquals(Collections.singletonList("song.mp3"), entries(zip));

        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The row reads only "AudioBackup": as the video tests also show, the listed name is the
        // zip name up to its "##" part.
        row(activity.findViewById(R.id.rvBackupList), "AudioBackup").findViewById(R.id.llMainView).performClick();
        // The viewer is built from the intent the tap started, so it gets the same extras the app
        // would pass.
        ViewBackupFilesActivity viewer = Robolectric.buildActivity(ViewBackupFilesActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        viewer.findViewById(R.id.btnSelectAll).performClick();
        viewer.findViewById(R.id.btnRestore).performClick();
        idle();
        File restored = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "Recover All Files Restore/Audio/song.mp3");
        // A byte-for-byte comparison proves the restore unpacks the archived content and does not
        // just create an empty file.
        assertArrayEquals(Files.readAllBytes(song.toPath()), Files.readAllBytes(restored.toPath()));
    }

    @Test
    public void restoreTabOutlivesRecreation() throws Exception {
        setUp(1L << 32);
        ActivityController<AudioBackupActivity> controller = Robolectric.buildActivity(AudioBackupActivity.class).setup();
        File folder = new File(controller.get().getExternalFilesDir(""), "Backup/Audio");
        folder.mkdirs();
        // The zip is created after the first setup, so only a reload on recreation can make it
        // appear in the list.
        new File(folder, "AudioBackup##20240101120000.zip").createNewFile();
        // recreate() builds a new activity instance, and get() returns that new instance rather
        // than the one that was torn down.
        AudioBackupActivity activity = controller.recreate().get();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        // row() fails the test when no row matches, so no separate assertion is needed.
        row(activity.findViewById(R.id.rvBackupList), "AudioBackup");
    }

    @Test
    public void playsAudioAndReportsAFailedBackup() throws Exception {
        setUp(1L << 32);
        File song = file("Music/song.mp3", 0);
        AudioBackupActivity activity = Robolectric.buildActivity(AudioBackupActivity.class).setup().get();
        RecyclerView audio = activity.findViewById(R.id.rvVideoList);
        row(audio, "song.mp3").findViewById(R.id.llPlayMedia).performClick();
        // A content scheme shows the file is handed to the player through a media URI and not as a
        // raw file path.
        assertEquals("content", shadowOf(activity).getNextStartedActivity().getData().getScheme());

        row(audio, "song.mp3").findViewById(R.id.llMainView).performClick();
        // Deleting the file after it has been selected makes the zip step fail on a file that is
        // already listed.
        song.delete();
        activity.findViewById(R.id.btnBackup).performClick();
        await(() -> "Backup Failed".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog must be dismissed on failure as well as on success.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
