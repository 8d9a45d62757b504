/*
 * Robolectric tests of the big files screen. Each test lays out files of chosen lengths under the
 * emulated external storage and grants or denies all-files access through the shadowed environment
 * and app-op. It then builds the activity and drives it by clicks. The walk finishes outside the
 * test's control, so scanned polls until bigFilesAdapter is set before rows reads the laid-out
 * list by file name. Selection, the delete confirmation and the access request are checked through
 * views, the latest dialog and the next started intent.
 */
package recover.deleted.all.files.photo.video.appcompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import recover.deleted.all.files.photo.video.appcompany.Utilts.Utils;

/** J6: the big files screen. */
@RunWith(RobolectricTestRunner.class)
public class BigFilesActivityTest {

    private final File root = Environment.getExternalStorageDirectory();

    // Environment.isExternalStorageManager() reads the first external dir, which Robolectric leaves
    // unset, then the app's MANAGE_EXTERNAL_STORAGE app-op.
    private static void allFilesAccess(boolean granted) {
        // Called on every grant or denial, so a test can switch access within one run, as
        // grantingAccessStartsTheScan does.
        ShadowEnvironment.addExternalDir("sdcard");
        Application app = RuntimeEnvironment.getApplication();
        // The app-op is keyed by the app's uid and package name; a denial uses MODE_ERRORED so the
        // access check reads false.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /**
     * Creates the parent folders, then sets the length with RandomAccessFile so the file reaches
     * the wanted size without any content being written; an existing file is cut or extended to
     * that length.
     */
    private static File sized(File file, long length) throws Exception {
        file.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(length);
        }
        return file;
    }

    /** Opens the screen with all-files access and waits until the walk has filled the list. */
    private static BigFilesActivity open() throws InterruptedException {
        allFilesAccess(true);
        return scanned(Robolectric.buildActivity(BigFilesActivity.class).setup().get());
    }

    /**
     * Polls up to 1000 times, sleeping 10 ms and running due main-looper tasks so the walk's
     * result can be posted. A null adapter after that fails the test rather than returning an
     * empty screen.
     */
    private static BigFilesActivity scanned(BigFilesActivity activity) throws InterruptedException {
        for (int i = 0; i < 1000 && activity.bigFilesAdapter == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The extra 100 ms lets layout work posted with the adapter run before rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        if (activity.bigFilesAdapter == null) {
            fail("the walk never ended");
        }
        return activity;
    }

    private static TextView text(View parent, int id) {
        return parent.findViewById(id);
    }

    /** File name to its row. */
    private static Map<String, View> rows(BigFilesActivity activity) {
        // Advances the looper so the latest adapter changes are laid out before the children are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView rv = AudioRecoveryTest.laidOut(activity, R.id.rvAllFiles);
        Map<String, View> rows = new HashMap<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Keys are file names, so two rows sharing a name would collapse into one entry.
            rows.put(text(rv.getChildAt(i), R.id.tvFileName).getText().toString(), rv.getChildAt(i));
        }
        // This fails on such a collapse, and also when some adapter items have no laid-out child.
        assertEquals(rv.getAdapter().getItemCount(), rows.size());
        return rows;
    }

    @Test
    public void listsBigFilesThenSelectsAndDeletesAfterConfirming() throws Exception {
        // clip is exactly Utils.BIG_FILE_SIZE and song is one and a half times it inside a hidden
        // folder. almost.png is one byte under the threshold, so only the first two may be listed.
        File clip = sized(new File(root, "Movies/clip.MP4"), Utils.BIG_FILE_SIZE);
        File song = sized(new File(root, "Music/.cache/song.mp3"), Utils.BIG_FILE_SIZE * 3 / 2);
        sized(new File(root, "Download/almost.png"), Utils.BIG_FILE_SIZE - 1);
        BigFilesActivity activity = open();

        Map<String, View> rows = rows(activity);
        assertEquals(2, rows.size());
        assertEquals("Video", text(rows.get("clip.MP4"), R.id.tvFileType).getText().toString());
        assertEquals("Music", text(rows.get("song.mp3"), R.id.tvFileType).getText().toString());
        // These labels tie the size format to the threshold: a file at the threshold shows as 10
        // MB and one at 3/2 of it as 15 MB.
        assertEquals("10 MB", text(rows.get("clip.MP4"), R.id.tvFileSize).getText().toString());
        assertEquals("15 MB", text(rows.get("song.mp3"), R.id.tvFileSize).getText().toString());
        View deleteCard = activity.findViewById(R.id.cvDelete);
        assertEquals(View.GONE, deleteCard.getVisibility());

        // Select all marks both rows, shows the count (2) and reveals the delete card. A second
        // tap clears the selection and hides the card again.
        activity.findViewById(R.id.cvCheck).performClick();
        assertEquals("(2)", text(activity.getWindow().getDecorView(), R.id.deleteCount).getText().toString());
        assertEquals(View.VISIBLE, deleteCard.getVisibility());
        activity.findViewById(R.id.cvCheck).performClick();
        assertEquals(View.GONE, deleteCard.getVisibility());

        // rows() is read again after each click so the checks see the views as laid out after the
        // change.
        rows(activity).get("clip.MP4").performClick();
        assertEquals("(1)", text(activity.getWindow().getDecorView(), R.id.deleteCount).getText().toString());
        assertTrue(rows(activity).get("clip.MP4").findViewById(R.id.ivSelected).isShown());

        // Cancel must close the dialog without touching the file or the list; only the confirm
        // button deletes.
        deleteCard.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.llCancel).performClick();
        assertFalse(confirm.isShowing());
        assertTrue(clip.exists());
        assertEquals(2, rows(activity).size());

        deleteCard.performClick();
        // Confirming deletes only the selected clip, drops its row and hides the delete card,
        // since nothing is left selected.
        ShadowDialog.getLatestDialog().findViewById(R.id.llDelete).performClick();
        assertFalse(clip.exists());
        assertTrue(song.exists());
        assertEquals(Set.of("song.mp3"), rows(activity).keySet());
        assertEquals(View.GONE, deleteCard.getVisibility());
    }

    @Test
    public void emptyStorageShowsNoData() throws Exception {
        // A 1000-byte file is far below the threshold, so the walk finds nothing big and the
        // no-data view must show.
        sized(new File(root, "Download/small.pdf"), 1000);
        BigFilesActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvNoData).getVisibility());
    }

    @Test
    public void withoutAccessTheExplanationLeadsToTheAccessRequest() {
        // With access denied, setup shows the explanation dialog and starts nothing until its yes
        // button is tapped.
        allFilesAccess(false);
        BigFilesActivity activity = Robolectric.buildActivity(BigFilesActivity.class).setup().get();
        Dialog explanation = ShadowDialog.getLatestDialog();
        assertTrue(explanation.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        explanation.findViewById(R.id.btnYes).performClick();

        Intent request = shadowOf(activity).getNextStartedActivity();
        // The request opens the system all-files access settings for this app, named by a package:
        // data URI.
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", request.getAction());
        assertEquals("package:" + activity.getPackageName(), request.getDataString());
        assertFalse(explanation.isShowing());

        // Back without access: select all has no list to mark yet.
        activity.findViewById(R.id.cvCheck).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.cvDelete).getVisibility());
    }

    @Test
    public void grantingAccessStartsTheScan() throws Exception {
        sized(new File(root, "Movies/clip.mp4"), Utils.BIG_FILE_SIZE);
        allFilesAccess(false);
        BigFilesActivity settings = Robolectric.buildActivity(BigFilesActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        // Granting access before the result arrives models the user switching it on in settings.
        // The cancelled result code shows that the screen rechecks access rather than relying on
        // the code.
        allFilesAccess(true);
        // The settings screen sets no result code of its own.
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(Set.of("clip.mp4"), rows(scanned(settings)).keySet());

        // Below Android 11 the runtime request answers instead.
        allFilesAccess(false);
        BigFilesActivity runtime = Robolectric.buildActivity(BigFilesActivity.class).setup().get();
        // The runtime path is driven directly with request code 1 and a granted storage permission
        // while the app-op is still denied, and the walk must start anyway.
        runtime.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Set.of("clip.mp4"), rows(scanned(runtime)).keySet());
    }
}
