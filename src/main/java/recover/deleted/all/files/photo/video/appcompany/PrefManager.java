package recover.deleted.all.files.photo.video.appcompany;

import android.content.Context;

/**
 * Whether ads were removed by a purchase. Nothing in this app sells that, so it stays false.
 */
public class PrefManager {

    static final String PREF_NAME = "purchase_pref";
    static final String KEY_ADS_REMOVED = "ads_removed";
    private final Context context;

    public PrefManager(Context context) {
        this.context = context;
    }

    public boolean getvalue() {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(KEY_ADS_REMOVED, false);
    }
}
