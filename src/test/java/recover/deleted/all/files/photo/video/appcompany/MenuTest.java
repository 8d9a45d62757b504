/*
 * Tests the toolbar menu through ChangelanguageActivity. setUp builds the activity and idles the
 * main looper so the toolbar's menu is filled. tap performs an item's action and returns the next
 * started intent, or null when none was started. Share and rate depend on the active network,
 * privacy opens its own screen, and contact wraps a mail intent in a chooser.
 */
package recover.deleted.all.files.photo.video.appcompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import recover.deleted.all.files.photo.video.appcompany.TAICommon.Privacy_Policy_activity;

/** The menu_main items as ChangelanguageActivity's toolbar shows them. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private ChangelanguageActivity activity;
    private Menu menu;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(ChangelanguageActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        menu = ((Toolbar) activity.findViewById(R.id.toolBar)).getMenu();
    }

    private Intent tap(int id) {
        // The assert fails when the menu holds no item with this id or the action is not handled.
        assertTrue(menu.performIdentifierAction(id, 0));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void shareAndRateNeedANetwork() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The default active network is kept so it can be put back after the offline checks.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        for (int id : new int[]{R.id.share, R.id.rate}) {
            // Reset before each tap so the toast being read belongs to that item.
            ShadowToast.reset();
            assertNull(tap(id));
            assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        }

        shadowOf(cm).setActiveNetworkInfo(online);
        Intent share = tap(R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent rate = tap(R.id.rate);
        // Online, rate opens the store page named by this package.
        assertEquals("http://play.google.com/store/apps/details?id=" + activity.getPackageName(), rate.getDataString());
    }

    @Test
    public void privacyOpensItsScreenWhichGoesBack() {
        Intent intent = tap(R.id.privacy);
        assertEquals(Privacy_Policy_activity.class.getName(), intent.getComponent().getClassName());

        Privacy_Policy_activity privacy = Robolectric.buildActivity(Privacy_Policy_activity.class, intent).setup().get();
        String text = ((TextView) privacy.findViewById(R.id.tvPrivacy)).getText().toString();
        assertTrue(text.contains("What the app sends: nothing."));
        // Home as up must finish the privacy screen.
        assertTrue(shadowOf(privacy).clickMenuItem(android.R.id.home));
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void contactOpensAMailChooser() {
        Intent chooser = tap(R.id.contact);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the mail intent as EXTRA_INTENT. Its type must be message/rfc822,
        // with the app's support address as the first recipient.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("support@mailbox.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}
