/*
 * Checks the document backup screen, whose pager holds an "other" tab, a PDF tab and a DOC tab,
 * each showing its own list of documents. The first test sorts a PDF and a DOCX into those tabs,
 * backs up the PDF into Backup/Document, and opens that zip from the Restore switch. The second
 * test deletes the selected file before the backup starts and expects the failure toast with the
 * dialog gone. The tab helper moves the pager and then finds the page's list through its fragment.
 */
package recover.deleted.all.files.photo.video.appcompany.Above10Code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static recover.deleted.all.files.photo.video.appcompany.Above10Code.BackupTestSupport.*;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

import recover.deleted.all.files.photo.video.appcompany.Above10Code.Fragment.FragmentDOC;
import recover.deleted.all.files.photo.video.appcompany.Above10Code.Fragment.FragmentOther;
import recover.deleted.all.files.photo.video.appcompany.Above10Code.Fragment.FragmentPDF;
import recover.deleted.all.files.photo.video.appcompany.R;

@RunWith(RobolectricTestRunner.class)
public class DocumentBackupTest {

    /**
     * Each test assigns this field before calling tab(), which reads it.
     */
    private DocumentBackupActivity activity;

    /** The list of the tab shown by the given fragment, after moving the pager to it. */
    private RecyclerView tab(int position, Class<? extends Fragment> page) {
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(position);
        // Idling lets the pager create and lay out the page it just moved to.
        idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                // Every tab uses the same list id, so the list is looked up inside this fragment's
                // view; an activity-wide lookup could return another tab's list.
                return fragment.getView().findViewById(R.id.rvPDFList);
            }
        }
        // Thrown when the pager has not created a page of the requested class.
        throw new AssertionError("no tab " + page);
    }

    private static int size(RecyclerView list) {
        return rows(list).size();
    }

    @Test
    public void sortsBacksUpAndListsDocuments() throws Exception {
        setUp(1L << 32);
        file("Documents/report.pdf", 0);
        file("Download/letter.docx", 0);
        file("Music/song.mp3", 0);
        activity = Robolectric.buildActivity(DocumentBackupActivity.class).setup().get();

        // The first tab counts both documents, the PDF and the DOCX, while the MP3 stays out.
        assertEquals(2, size(tab(0, FragmentOther.class)));
        RecyclerView pdf = tab(1, FragmentPDF.class);
        assertEquals(1, size(pdf));
        RecyclerView doc = tab(2, FragmentDOC.class);
        assertEquals(1, size(doc));
        // The DOCX lands on the DOC tab; row() fails if it is absent.
        row(doc, "letter.docx");

        // The PDF list is fetched again because the pager has moved away to the DOC tab in the
        // meantime.
        row(tab(1, FragmentPDF.class), "report.pdf").findViewById(R.id.llMainView).performClick();
        activity.findViewById(R.id.btnBackup).performClick();
        await(() -> "Complete Backup".equals(ShadowToast.getTextOfLatestToast()));
        File zip = only(new File(activity.getExternalFilesDir(""), "Backup/Document"));
        assertEquals(Collections.singletonList("report.pdf"), entries(zip));

        // The Restore switch lists the backup and opens it as a document backup.
        activity.findViewById(R.id.llRestore).performClick();
        // Unlike the audio and video screens, restore here is a view inside the same screen that
        // the switch makes visible, not a pager tab.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlRestoreView).getVisibility());
        row(activity.findViewById(R.id.rvBackupList), "DocumentBackup").findViewById(R.id.llMainView).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        // The viewer gets the zip's full path and the type "document" as extras, which is what
        // ViewBackupFilesActivity reads.
        assertEquals(zip.getPath(), open.getStringExtra("filePath"));
        assertEquals("document", open.getStringExtra("fileType"));
    }

    @Test
    public void reportsAFailedBackup() throws Exception {
        setUp(1L << 32);
        File report = file("Documents/report.pdf", 0);
        activity = Robolectric.buildActivity(DocumentBackupActivity.class).setup().get();
        row(tab(1, FragmentPDF.class), "report.pdf").findViewById(R.id.llMainView).performClick();
        // The file is removed after it was selected, so zipping it fails.
        report.delete();
        activity.findViewById(R.id.btnBackup).performClick();
        await(() -> "Backup Failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
