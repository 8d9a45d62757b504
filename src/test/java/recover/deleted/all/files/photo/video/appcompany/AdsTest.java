/*
 * Checks that banners appear on the document recovery screen and the language screen only while
 * the static ad flag is on and no ad-free purchase is stored. The launcher runs first so its ads
 * object exists before either screen is built. The banner helper builds a screen, asserts that
 * every child of its ad container is an AdView, and returns how many there are.
 */
package recover.deleted.all.files.photo.video.appcompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import recover.deleted.all.files.photo.video.appcompany.TAICommon.SplashActivity;

/** Banners through the launcher's ads class and the language screen's own, until ads are off or bought away. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @After
    public void adsBackOn() {
        // The flag is a static shared by every test in the process, so it is turned back on after
        // each test whatever the outcome.
        AppCompany_const.isActive_adMob = true;
    }

    private static int bannersOn(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        RelativeLayout layout = activity.findViewById(R.id.adView);
        for (int i = 0; i < layout.getChildCount(); i++) {
            assertTrue(layout.getChildAt(i) instanceof AdView);
        }
        return layout.getChildCount();
    }

    @Test
    public void bannerShowsWhileAdsAreActiveAndNotRemovedByPurchase() {
        // Running the launcher sets the static ads object that the document recovery screen's
        // banner relies on.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(1, bannersOn(DocumentRecoveryActivity.class));
        assertEquals(1, bannersOn(ChangelanguageActivity.class));

        // With the flag off both screens leave the container empty.
        AppCompany_const.isActive_adMob = false;
        assertEquals(0, bannersOn(DocumentRecoveryActivity.class));
        assertEquals(0, bannersOn(ChangelanguageActivity.class));

        AppCompany_const.isActive_adMob = true;
        // A purchase, set here in test code alone: nothing in the app sells the removal of ads.
        RuntimeEnvironment.getApplication().getSharedPreferences(PrefManager.PREF_NAME, 0).edit()
                .putBoolean(PrefManager.KEY_ADS_REMOVED, true).commit();
        // The flag is on again, so the zero counts come from the stored purchase key alone.
        assertEquals(0, bannersOn(DocumentRecoveryActivity.class));
        assertEquals(0, bannersOn(ChangelanguageActivity.class));
    }
}
