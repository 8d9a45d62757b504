/*
 * Tests the document scan and restore. @Before creates any missing folders up to
 * /storage/emulated/0, places a text file, a nested docx and a jpg in a test folder there,
 * registers ScanRecorder as the media provider and builds the activity. The scan then runs while
 * the test polls. listed waits for the adapter, lets the delayed hiding of the scanning view pass
 * and maps rows by name. Restore copies the selected files into DCIM and asks the media scanner
 * about each copy, and ScanRecorder records those requests. @After removes the test folder and the
 * folders setup found missing.
 */
package recover.deleted.all.files.photo.video.appcompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** J4: the document scan of the storage root the screen names, and the restore into DCIM. */
@RunWith(RobolectricTestRunner.class)
public class DocumentRecoveryActivityTest {

    /**
     * The fixed root the screen scans; it is created when missing so the walk has files to find.
     */
    private static final File ROOT = new File("/storage/emulated/0");
    /**
     * Static because Robolectric creates the provider instance. CopyOnWriteArrayList lets the test
     * thread read it while entries are added.
     */
    private static final List<String> scanned = new CopyOnWriteArrayList<>();
    private final List<File> made = new ArrayList<>();
    private File folder;
    private DocumentRecoveryActivity activity;

    /** Takes the media scanner's requests (MediaStore.scanFile calls the media provider). */
    public static class ScanRecorder extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Only call does work: it keeps the arg string, which the test compares with the
            // canonical paths of the restored copies.
            scanned.add(arg);
            return null;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void placeDocuments() throws Exception {
        // Walks up from ROOT and adds each missing folder, deepest first, so @After can delete
        // them in that order once they are empty.
        for (File dir = ROOT; !dir.exists(); dir = dir.getParentFile()) {
            made.add(dir);
        }
        folder = new File(ROOT, "DocumentRecoveryTest");
        new File(folder, "sub").mkdirs();
        Files.write(new File(folder, "notes.txt").toPath(), "notes".getBytes());
        // 1536 zero bytes in a subfolder check that the scan recurses; the photo checks that
        // non-documents are left out.
        Files.write(new File(folder, "sub/plan.docx").toPath(), new byte[1536]);
        Files.write(new File(folder, "photo.jpg").toPath(), "jpg".getBytes());
        scanned.clear();
        // Registered before the activity is built, so the restore's scan requests reach the
        // recorder.
        Robolectric.setupContentProvider(ScanRecorder.class, MediaStore.AUTHORITY);
        activity = Robolectric.buildActivity(DocumentRecoveryActivity.class).setup().get();
    }

    @After
    public void removeDocuments() throws Exception {
        FileUtils.deleteDirectory(folder);
        for (File dir : made) {
            // File.delete removes only empty folders, so the deepest-first order matters, and a
            // folder left non-empty stays.
            dir.delete();
        }
    }

    /**
     * Runs up to 500 rounds of a 10 ms sleep and 10 ms of looper time, so background work and work
     * posted to the main thread both advance. It fails if the condition never holds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        if (!done.getAsBoolean()) {
            fail("timed out");
        }
    }

    /** Waits for the scan and the results view, then returns the rows by file name. */
    private Map<String, View> listed() throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.rvDeletedDocument);
        await(() -> list.getAdapter() != null);
        // Four seconds of looper time let the delayed switch from the scanning view to the results
        // run before it is asserted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, activity.findViewById(R.id.llScanningView).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Map<String, View> rows = new HashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.put(text(list.getChildAt(i), R.id.tvFileName), list.getChildAt(i));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int mark(View row) {
        // Returns which drawable resource the row's select image was built from, the selected or
        // the unselected one.
        return shadowOf(((ImageView) row.findViewById(R.id.ivSelect)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void scannedDocumentsAreListedWithSizesAndRestoredCopiesAreScanned() throws Exception {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llScanningView).getVisibility());
        Map<String, View> rows = listed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llDeletedDocument).getVisibility());
        // containsAll rather than equality, since the root may hold other documents besides the
        // test folder.
        assertTrue(rows.keySet().containsAll(Set.of("notes.txt", "plan.docx")));
        assertFalse(rows.containsKey("photo.jpg"));
        // notes.txt is 5 bytes, shown as 5 B; plan.docx is 1536 bytes, 1536 / 1024 = 1.5, shown as
        // 1.5 KB.
        assertEquals("5 B", text(rows.get("notes.txt"), R.id.tvFileSize));
        assertEquals("1.5 KB", text(rows.get("plan.docx"), R.id.tvFileSize));

        rows.get("notes.txt").findViewById(R.id.rlMain).performClick();
        rows.get("plan.docx").findViewById(R.id.rlMain).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(R.drawable.imag_selected, mark(listed().get("notes.txt")));
        activity.findViewById(R.id.btnRestore).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        File restored = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                activity.getString(R.string.app_name) + "/RestoreDocument");
        // Two scan requests mean both copies were written under DCIM/<app name>/RestoreDocument.
        await(() -> scanned.size() == 2);
        assertEquals("notes", new String(Files.readAllBytes(new File(restored, "notes.txt").toPath())));
        assertEquals(1536, new File(restored, "plan.docx").length());
        assertEquals(Set.of(new File(restored, "notes.txt").getCanonicalPath(), new File(restored, "plan.docx").getCanonicalPath()),
                new HashSet<>(scanned));

        // After four more seconds the progress dialog must be closed and the selection cleared,
        // which shows as the unselected drawable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(R.drawable.doc_bg_unselected, mark(listed().get("notes.txt")));
    }

    @Test
    public void restoreWithNothingSelectedAsksForDocuments() throws Exception {
        listed();
        activity.findViewById(R.id.btnRestore).performClick();
        assertEquals("Select documents", ShadowToast.getTextOfLatestToast());
        // No scan request means nothing was copied.
        assertTrue(scanned.isEmpty());
    }

    @Test
    public void aCopyThatFailsMidwayLeavesNoPartialFile() {
        File restored = new File(folder, "restored");
        // Opens, then fails on the first read.
        activity.copyDOCToCache("/proc/self/", "mem", restored + "/", restored + "/mem");
        assertFalse(new File(restored, "mem").exists());
    }
}
