/*
 * Tests the deleted-documents screen. @Before writes cached copies into the watch folders, records
 * them plus one row that has no file in DBHelper, and builds the activity. Each tab's page lists
 * the recorded documents of its type that still exist, leaving out audio. Restore moves a selected
 * copy into the recovery folder and drops it from the cache and the list. Helpers open a tab by
 * tapping it, idle the main looper and read names from the current page's list.
 */
package recover.deleted.all.files.photo.video.appcompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import recover.deleted.all.files.photo.video.appcompany.DBHelper.DBHelper;

/** J3: the deleted documents the watch recorded, by type, restored from their cached copies. */
@RunWith(RobolectricTestRunner.class)
public class DeletedDocumentActivityTest {

    private File storage;
    private DeletedDocumentActivity activity;

    @Before
    public void record() throws Exception {
        storage = Environment.getExternalStorageDirectory();
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        // Where the watch keeps its copies and how it records them (audio goes to the same table).
        cache(db, ".recoveryCacheAppCompany/.documents/", "report.pdf");
        cache(db, ".recoveryCacheAppCompany/.documents/", "sheet.xlsx");
        cache(db, ".recoveryCacheAppcompany/.audio//", "song.mp3");
        // gone.docx is recorded but never written, so no tab, WORD included, may list it.
        db.insertDeletedDocFile("gone.docx", storage + "/.recoveryCacheAppCompany/.documents/gone.docx", "2024-01-01 10:00:00");
        activity = Robolectric.buildActivity(DeletedDocumentActivity.class).setup().get();
    }

    /**
     * Writes a copy whose content names the file, so a restored copy can be matched by its bytes.
     * It then records the name and path with a fixed timestamp.
     */
    private void cache(DBHelper db, String folder, String name) throws Exception {
        File copy = new File(storage, folder + name);
        copy.getParentFile().mkdirs();
        Files.write(copy.toPath(), ("content of " + name).getBytes());
        db.insertDeletedDocFile(name, copy.getPath(), "2024-01-01 10:00:00");
    }

    private static void idle() {
        // 50 ms lets tab switches, clicks and list updates posted to the main looper run before
        // views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Opens the tab by tapping it and returns the names its list shows. */
    private List<String> tab(int index) {
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(index).view.performClick();
        // Only laid-out children are read, so names come back in the order of the visible rows.
        idle();
        List<String> names = new ArrayList<>();
        RecyclerView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvFileName)).getText().toString());
        }
        return names;
    }

    /** The shown tab's page. */
    private View page() {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Takes the view of the fragment the pager's adapter gives for the current position, so
        // list() and the restore button come from the tab just shown.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    private RecyclerView list() {
        return page().findViewById(R.id.rvAllFilesDocument);
    }

    @Test
    public void recordedDocumentsShowInTheirTabsAndRestoreMovesThem() throws Exception {
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals("ALL FILES EXCEL PDF WORD TEXT PPT", titles(tabs));
        // Tab order is ALL FILES, EXCEL, PDF, WORD, TEXT, PPT. All files lists both existing
        // documents, each type tab only its own type, and song.mp3 appears nowhere.
        assertEquals(List.of("report.pdf", "sheet.xlsx"), tab(0));
        assertEquals(List.of("sheet.xlsx"), tab(1));
        assertEquals(List.of(), tab(3));
        assertEquals(List.of(), tab(4));
        assertEquals(List.of(), tab(5));
        // PDF is opened last so that the row clicked below is report.pdf.
        assertEquals(List.of("report.pdf"), tab(2));

        View row = list().getChildAt(0);
        row.findViewById(R.id.rlMain).performClick();
        idle();
        // The row is fetched again after the click because the list may have rebound it.
        row = list().getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.listSelected).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.listNotSelected).getVisibility());

        page().findViewById(R.id.btnRestore).performClick();
        idle();
        assertEquals("Recover Success", ShadowToast.getTextOfLatestToast());
        // The restored file keeps the cached bytes, the cached copy is gone, and a freshly built
        // screen lists only sheet.xlsx.
        assertEquals("content of report.pdf", new String(Files.readAllBytes(new File(storage, "Photo and Video Recovery/report.pdf").toPath())));
        assertFalse(new File(storage, ".recoveryCacheAppCompany/.documents/report.pdf").exists());
        assertEquals(0, list().getAdapter().getItemCount());
        activity = Robolectric.buildActivity(DeletedDocumentActivity.class).setup().get();
        assertEquals(List.of("sheet.xlsx"), tab(0));
    }

    @Test
    public void aRestoreThatCannotWriteKeepsTheCachedCopiesAndSaysSo() throws Exception {
        // A file where the recovery folder goes: nothing can be written into it.
        Files.write(new File(storage, "Photo and Video Recovery").toPath(), new byte[0]);
        // Tabs 0 to 2 each start with an existing document, so every pass selects a row. Each
        // restore must fail and leave the cached copy in place, and the PDF tab still lists
        // report.pdf afterwards.
        for (int index = 0; index < 3; index++) {
            tab(index);
            list().getChildAt(0).findViewById(R.id.rlMain).performClick();
            idle();
            page().findViewById(R.id.btnRestore).performClick();
            idle();
            assertEquals("Recover Failed", ShadowToast.getTextOfLatestToast());
        }
        assertTrue(new File(storage, ".recoveryCacheAppCompany/.documents/report.pdf").exists());
        assertTrue(new File(storage, ".recoveryCacheAppCompany/.documents/sheet.xlsx").exists());
        assertEquals(List.of("report.pdf"), tab(2));
    }

    @Test
    public void recordedAudioOfAnyKindStaysOutOfAllFiles() throws Exception {
        // A second audio type is recorded in the audio cache folder to show it stays out of all
        // files as well.
        cache(new DBHelper(RuntimeEnvironment.getApplication()), ".recoveryCacheAppcompany/.audio//", "memo.m4a");
        activity = Robolectric.buildActivity(DeletedDocumentActivity.class).setup().get();
        assertEquals(List.of("report.pdf", "sheet.xlsx"), tab(0));
    }

    @Test
    public void restoreWithNothingSelectedSaysSo() {
        // With no row selected, restore only shows a toast and leaves the cached copy.
        tab(1);
        page().findViewById(R.id.btnRestore).performClick();
        assertEquals("No File Selected", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(storage, ".recoveryCacheAppCompany/.documents/sheet.xlsx").exists());
    }

    @Test
    public void readMoreOpensTheDialogOkClosesItAndBackClosesTheScreen() {
        activity.findViewById(R.id.llReadMore).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnOk).performClick();
        assertFalse(dialog.isShowing());
        // The dialog's OK closes only the dialog; the back button then finishes the screen itself.
        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());
    }

    private static String titles(TabLayout tabs) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(i == 0 ? "" : " ").append(tabs.getTabAt(i).getText());
        }
        return titles.toString();
    }
}
