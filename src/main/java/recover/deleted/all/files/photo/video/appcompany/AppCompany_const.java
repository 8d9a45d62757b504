package recover.deleted.all.files.photo.video.appcompany;

/**
 * Ad settings. The unit ids are AdMob's published test units.
 */
public class AppCompany_const {

    public static boolean isActive_adMob = true;
    public static final String BANNER_AD_PUB_ID = "ca-app-pub-3940256099942544/6300978111";
    public static final String INTERSTITIAL_AD_PUB_ID = "ca-app-pub-3940256099942544/1033173712";
}
