package recover.deleted.all.files.photo.video.appcompany.Above10Code;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import recover.deleted.all.files.photo.video.appcompany.R;
import recover.deleted.all.files.photo.video.appcompany.stubs.MediaProviderStandIn;

/** Set-up and small helpers the backup tests share: files on storage, the media stand-in, rows. */
final class BackupTestSupport {

    private BackupTestSupport() {
    }

    /** The media stand-in in place, free space for the backup check, AsyncTasks run inline. */
    static void setUp(long freeBytes) {
        Robolectric.setupContentProvider(MediaProviderStandIn.class, MediaStore.AUTHORITY);
        int blocks = (int) (freeBytes / 4096);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), blocks, blocks, blocks);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Writes a file on external storage, modified daysAgo days and an hour ago. */
    static File file(String path, int daysAgo) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("content of " + file.getName()).getBytes(StandardCharsets.UTF_8));
        }
        file.setLastModified(System.currentTimeMillis() - daysAgo * 86_400_000L - 3_600_000L);
        return file;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main looper until the condition holds (background work reports through it). */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
            idle();
        }
    }

    /** The laid-out rows of a list. */
    static List<View> rows(RecyclerView list) {
        idle();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The row whose tvFileName reads name. */
    static View row(RecyclerView list, String name) {
        for (View row : rows(list)) {
            if (name.equals(text(row, R.id.tvFileName))) {
                return row;
            }
        }
        fail("no row " + name);
        return null;
    }

    static String text(View parent, int id) {
        TextView view = parent.findViewById(id);
        assertNotNull(view);
        return view.getText().toString();
    }

    /** The only file in a folder. */
    static File only(File folder) {
        File[] files = folder.listFiles();
        assertNotNull(folder.toString(), files);
        if (files.length != 1) {
            fail(folder + " holds " + files.length + " files");
        }
        return files[0];
    }

    /** The entry names of a zip archive. */
    static List<String> entries(File zip) throws IOException {
        List<String> names = new ArrayList<>();
        try (ZipFile zipFile = new ZipFile(zip)) {
            for (ZipEntry entry : Collections.list(zipFile.entries())) {
                names.add(entry.getName());
            }
        }
        return names;
    }
}
