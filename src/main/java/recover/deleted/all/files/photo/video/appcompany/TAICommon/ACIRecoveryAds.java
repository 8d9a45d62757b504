package recover.deleted.all.files.photo.video.appcompany.TAICommon;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import recover.deleted.all.files.photo.video.appcompany.AppCompany_const;
import recover.deleted.all.files.photo.video.appcompany.PrefManager;

/**
 * The screens' banner and interstitial ads, shown only while AdMob is active and no purchase has
 * removed them.
 */
public class ACIRecoveryAds {

    private final InterstitialAd interstitialAd;

    public ACIRecoveryAds(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(AppCompany_const.INTERSTITIAL_AD_PUB_ID);
    }

    private static boolean showAds(Context context) {
        return AppCompany_const.isActive_adMob && !new PrefManager(context).getvalue();
    }

    /** Adds an adaptive banner, as wide as the screen, to the given layout. */
    public void loadBanner(Activity activity, RelativeLayout layout) {
        if (!showAds(activity)) {
            return;
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (metrics.widthPixels / metrics.density)));
        adView.setAdUnitId(AppCompany_const.BANNER_AD_PUB_ID);
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /** Shows the interstitial once one has loaded; until then asks for one. */
    public void Show_Inter(Activity activity) {
        if (!showAds(activity)) {
            return;
        }
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
