/*
 * Tests the language picker. Tapping a language stores its list position in Preference, applies
 * that locale and restarts MainActivity as a fresh task. A stored position is applied and marked
 * when a screen starts, and a row's selection is read from the resource its check image was
 * created from.
 */
package recover.deleted.all.files.photo.video.appcompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChangelanguageActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the drawable resource id the image was created from, or 0 when no image is set, so
     * an unmarked row compares as 0.
     */
    private static int mark(ImageView view) {
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tappingPortugueseStoresItSwitchesLocaleAndRestartsMain() {
        ChangelanguageActivity activity = Robolectric.buildActivity(ChangelanguageActivity.class).setup().get();
        // With nothing stored, the UK row starts out marked.
        assertEquals(R.drawable.imag_selected, mark(activity.findViewById(R.id.img_uk)));

        activity.findViewById(R.id.lin_portuguese).performClick();

        assertEquals(R.drawable.imag_selected, mark(activity.findViewById(R.id.img_portuguese)));
        // Portuguese is position 1, and choosing it must switch the configuration language to pt.
        assertEquals(1, new Preference(app).getPosition());
        assertEquals("pt", activity.getResources().getConfiguration().locale.getLanguage());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Masking with both flags checks that NEW_TASK and CLEAR_TASK are both set while allowing
        // any other flags.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, next.getFlags() & flags);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storedPositionIsAppliedAndMarkedAtStart() {
        // Position 10 is the Indonesian row. The language string then resolves to Bahasa, which
        // shows the stored locale is applied before resources are read.
        new Preference(app).setPosition(10);
        ChangelanguageActivity activity = Robolectric.buildActivity(ChangelanguageActivity.class).setup().get();

        assertEquals(R.drawable.imag_selected, mark(activity.findViewById(R.id.img_indonasian)));
        assertEquals(0, mark(activity.findViewById(R.id.img_uk)));
        assertEquals("Bahasa", activity.getString(R.string.language));
    }

    @Test
    public void storedArabicShowsTheHomeScreenInArabic() {
        // Position 3 is Arabic, and MainActivity, not only the picker, must show its button labels
        // from the Arabic resources.
        new Preference(app).setPosition(3);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("استعادة الملفات الصوتية", ((TextView) home.findViewById(R.id.btnAudioRecovery)).getText().toString());
        assertEquals("اللغة", ((TextView) home.findViewById(R.id.btnLanguage)).getText().toString());
    }
}
