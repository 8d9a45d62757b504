/*
 * Runs the audio scan screen until it starts the audio list, then builds that list from the same
 * intent. The first test checks which files and folders the scan picks up. The second checks that
 * restoring with nothing selected only shows a toast, that a selection made by tapping rows copies
 * exactly those files into the RestoreAudio folder and clears the selection, and that the result
 * screen reports the count and path. The helpers lay the list out at a fixed size so every row has
 * a view to click and read, and they poll the main looper until the next activity is started.
 */
package recover.deleted.all.files.photo.video.appcompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import recover.deleted.all.files.photo.video.appcompany.Adapter.AudioAdapterRecovery;

/** J5: the audio scan screen, the audio list with its restore, and the restore result. */
@RunWith(RobolectricTestRunner.class)
public class AudioRecoveryTest {

    /**
     * Every test file is written under the emulated external storage root that the scan reads.
     */
    private final File root = Environment.getExternalStorageDirectory();

    static File write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Idles the main looper (frames included) until the activity starts another one. */
    static Intent waitForStart(Activity activity) throws InterruptedException {
        // At most 1000 rounds of 20 ms of looper time and 10 ms of real sleep, about 10 s of
        // waiting before the test fails.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        fail("no activity started");
        return null;
    }

    /** Runs the scan screen to its end and opens the audio list it hands over to. */
    private AudioRecoveryActivity scan() throws InterruptedException {
        MediaScanRecoveryActivity scanner = Robolectric.buildActivity(MediaScanRecoveryActivity.class).setup().get();
        Intent next = waitForStart(scanner);
        assertEquals(AudioRecoveryActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(scanner.isFinishing());
        AudioRecoveryActivity list = Robolectric.buildActivity(AudioRecoveryActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list;
    }

    /** Lays the list out tall enough for every row, whatever the screen size left by other tests. */
    static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView rv = activity.findViewById(id);
        // A fixed 1080 by 4000 pixel size lays out every row, because
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    private static View row(Activity activity, int position) {
        // Each call lays the list out again, so rows read after a click reflect the adapter's
        // latest state.
        return laidOut(activity, R.id.gv_folder).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(Activity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.tvAudioName)).getText().toString();
    }

    @Test
    public void scanFindsAudioInPlainAndHiddenFoldersOnly() throws Exception {
        write(new File(root, "Music/a.mp3"), "a");
        write(new File(root, "Music/b.M4A"), "b");
        write(new File(root, "Music/cover.jpg"), "c");
        // A hidden folder inside a hidden folder is still scanned.
        write(new File(root, ".recoveryCacheAppcompany/.audio/c.ogg"), "c");
        write(new File(root, "Recordings/d.amr"), "d");
        write(new File(root, "Documents/notes.txt"), "n");

        AudioRecoveryActivity activity = scan();

        // Three matches the three folders holding audio: Music, the hidden .audio folder and
        // Recordings.
        assertEquals(3, MediaScanRecoveryActivity.mAlbumAudio.size());
        RecyclerView rv = activity.findViewById(R.id.gv_folder);
        // The four audio files are listed: the JPG and the TXT are left out, and the upper-case
        // .M4A extension still counts as audio.
        assertEquals(4, rv.getAdapter().getItemCount());
        Set<String> names = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            names.add(name(activity, i));
        }
        assertEquals(Set.of("a.mp3", "b.M4A", "c.ogg", "d.amr"), names);
    }

    @Test
    public void restoreCopiesTheSelectedAndShowsTheResult() throws Exception {
        write(new File(root, "Music/one.mp3"), "one");
        write(new File(root, "Music/two.mp3"), "two");
        write(new File(root, "Music/three.mp3"), "three");
        AudioRecoveryActivity activity = scan();

        activity.findViewById(R.id.btnRestore).performClick();
        // With nothing selected the restore shows this toast, and the half second of idling below
        // confirms no activity is started.
        assertEquals("Cannot restore, all items are unchecked!", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Names are read before the clicks because the list order is not fixed; positions 0 and 2
        // are the ones left selected.
        String first = name(activity, 0), second = name(activity, 2);
        row(activity, 0).performClick();
        row(activity, 1).performClick();
        // Tapping row 1 a second time deselects it, so only rows 0 and 2 remain selected.
        row(activity, 1).performClick();
        row(activity, 2).performClick();
        activity.findViewById(R.id.btnRestore).performClick();
        Intent result = waitForStart(activity);

        assertEquals(RestoreResultActivity.class.getName(), result.getComponent().getClassName());
        // The result intent carries the count 2 under "value" and the number 2 under "type".
        assertEquals(2, result.getIntExtra("value", 0));
        assertEquals(2, result.getIntExtra("type", 0));
        File folder = new File(DocumentRecoveryActivity.getPathSave(activity, "RestoreAudio"));
        Set<String> restored = Set.of(folder.list());
        assertEquals(Set.of(first, second), restored);
        // Each file's text is its name without ".mp3", so this shows the copy holds the original
        // bytes.
        assertEquals(first.replace(".mp3", ""), new String(Files.readAllBytes(new File(folder, first).toPath()), StandardCharsets.UTF_8));
        // The adapter's selection is emptied after a restore.
        assertTrue(((AudioAdapterRecovery) ((RecyclerView) activity.findViewById(R.id.gv_folder)).getAdapter()).getSelectedItem().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // After another idle the check mark on the first row is hidden again.
        assertFalse(row(activity, 0).findViewById(R.id.ivSelected).isShown());

        RestoreResultActivity shown = Robolectric.buildActivity(RestoreResultActivity.class, result).setup().get();
        // The result screen builds its message from the count in the intent.
        assertEquals("2 audio files restored", ((TextView) shown.findViewById(R.id.tvRestoreCount)).getText().toString());
        // The shown path ends with the folder that getPathSave returns for "RestoreAudio".
        assertTrue(((TextView) shown.findViewById(R.id.tvRestorePath)).getText().toString().endsWith(folder.getPath()));
    }
}
