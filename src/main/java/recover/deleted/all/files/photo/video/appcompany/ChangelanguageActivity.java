/*
 * Lets the user pick the app's display language from eleven rows and restarts the app in that
 * language. onCreate may first show an adaptive AdMob banner. It then reapplies the stored
 * language position through setLanguage() and marks the stored row. Each row's click handler marks
 * its own image, calls changeLang() with its code, then stores its position. The handlers, the
 * marks and both language methods use the index order of getLangCode(), so a row, its code and its
 * position must stay aligned. The overflow menu offers contact, privacy, rate and share actions,
 * and the last two need isOnline() to be true.
 */
package recover.deleted.all.files.photo.video.appcompany;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Arrays;
import java.util.Locale;

import recover.deleted.all.files.photo.video.appcompany.TAICommon.Privacy_Policy_activity;

public class ChangelanguageActivity extends AppCompatActivity {

    Typeface font;
    Typeface font1;
    LinearLayout lin_uk, lin_portuguese, lin_spenish, lin_arabic, lin_french, lin_hindi, lin_russian, lin_thai, lin_german, lin_persian, lin_indonasin;
    TextView txt_uk, txt_portuguese, txt_spenish, txt_arabic, txt_french, txt_hindi, txt_russian, txt_thai, txt_german, txt_persian, txt_indonasian;
    ImageView img_uk, img_portuguese, img_spenish, img_arabic, img_french, img_hindi, img_russian, img_thai, img_german, img_persian, img_indonasian;
    /**
     * Preferences file "pref_ads". It is read once in onCreate to choose which kind of banner
     * request to send.
     */
    SharedPreferences spref;

    RelativeLayout layout;
    PrefManager prefManager;

    /**
     * 0 selects the plain AdRequest; any other stored value selects the request carrying the "npa"
     * extra.
     */
    int ads_const;

    /**
     * Builds the network-extras bundle that the AdMobAdapter request attaches when ads_const is
     * not 0. The "npa" key set to "1" asks AdMob for non-personalized ads.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("npa", "1");
        return bundle;
    }

    /**
     * Converts the display width from pixels to density-independent units, because the adaptive
     * banner size is given in dp. For example, 1080 px at density 3.0 gives 360 dp, and the banner
     * is sized for that width in the current orientation.
     */
    private static AdSize getAdSize(ChangelanguageActivity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    Preference preference;
    private Toolbar toolbar;
    private AppCompatTextView txt_toolbar_title;
    private Context context;

    ListView language_list;
    ImageView image;

    String[] languageList = {"English US", "Portuguese", "Spenish", "Arabic", "French",
            "Hindi", "Russian", "Thai", "German", "Persian", "Indonasian"};

    Integer[] flags = {
            R.drawable.fl_uk, R.drawable.fl_spenish, R.drawable.fl_arabic,
            R.drawable.fl_french, R.drawable.fl_hindi, R.drawable.fl_russian,
            R.drawable.fl_thai, R.drawable.fl_german, R.drawable.fl_persian,
            R.drawable.fl_indonesian};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changelanguage);

        // Holds the stored language position. setLanguage() and changeLang() read it, and every
        // row's click handler writes it.
        preference = new Preference(this);

        context = this;

        toolbar = findViewById(R.id.toolBar);
        // The toolbar becomes the action bar, so the up arrow enabled next arrives as
        // android.R.id.home in onOptionsItemSelected and finishes the screen.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // A missing "ads_const" key reads as 0, which sends the plain request rather than the
        // non-personalized one.
        spref = getSharedPreferences("pref_ads", Context.MODE_PRIVATE);
        ads_const = spref.getInt("ads_const", 0);

        // Container that the banner is added into. It stays empty when no banner is built.
        layout = findViewById(R.id.adView);
        prefManager = new PrefManager(this);

        // A banner is built only when prefManager.getvalue() is false and
        // AppCompany_const.isActive_adMob is true. Otherwise the container is left as it is.
        if (!prefManager.getvalue() && AppCompany_const.isActive_adMob) {
            // Any exception while building or loading the banner is swallowed, so the rest of
            // onCreate still runs and the screen works without an ad.
            try {
                if (ads_const == 0) {
                    AdView adView = new AdView(this);
                    adView.setAdSize(getAdSize(this));
                    adView.setAdUnitId(AppCompany_const.BANNER_AD_PUB_ID);
                    // The view is attached to the layout before loadAd, so the ad appears in place
                    // as soon as it loads.
                    layout.addView(adView);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);

                } else {

                    AdView adView = new AdView(this);
                    adView.setAdSize(getAdSize(this));
                    adView.setAdUnitId(AppCompany_const.BANNER_AD_PUB_ID);
                    layout.addView(adView);
                    // Request non-personalized ads
                    com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle()).build();
                    adView.loadAd(adRequest);
                }

            } catch (Exception e) {
            }
        }


        // Read once here. The same value drives both the locale reapplied just below and the
        // selection mark further down.
        int position = preference.getPosition();
        // Reapplies the stored language to this activity's resources. The position must lie in
        // 0..10, because setLanguage() indexes getLangCode() with it.
        setLanguage(this, preference.getPosition());

        lin_uk = findViewById(R.id.lin_uk);
        lin_portuguese = findViewById(R.id.lin_portuguese);
        lin_spenish = findViewById(R.id.lin_spenish);
        lin_arabic = findViewById(R.id.lin_arabic);
        lin_french = findViewById(R.id.lin_french);
        lin_hindi = findViewById(R.id.lin_hindi);
        lin_russian = findViewById(R.id.lin_russian);
        lin_thai = findViewById(R.id.lin_thai);
        lin_german = findViewById(R.id.lin_german);
        lin_persian = findViewById(R.id.lin_persian);
        lin_indonasin = findViewById(R.id.lin_indonasian);

        txt_uk = findViewById(R.id.txt_uk);
        txt_portuguese = findViewById(R.id.txt_portuguese);
        txt_spenish = findViewById(R.id.txt_spenish);
        txt_arabic = findViewById(R.id.txt_arabic);
        txt_french = findViewById(R.id.txt_french);
        txt_hindi = findViewById(R.id.txt_hindi);
        txt_russian = findViewById(R.id.txt_russian);
        txt_thai = findViewById(R.id.txt_thai);
        txt_german = findViewById(R.id.txt_german);
        txt_persian = findViewById(R.id.txt_persian);
        txt_indonasian = findViewById(R.id.txt_indonasian);

        txt_uk.setTypeface(font);
        txt_portuguese.setTypeface(font);
        txt_spenish.setTypeface(font);
        txt_arabic.setTypeface(font);
        txt_french.setTypeface(font);
        txt_hindi.setTypeface(font);
        txt_russian.setTypeface(font);
        txt_thai.setTypeface(font);
        txt_german.setTypeface(font);
        txt_persian.setTypeface(font);
        txt_indonasian.setTypeface(font);

        img_uk = findViewById(R.id.img_uk);
        img_portuguese = findViewById(R.id.img_portuguese);
        img_spenish = findViewById(R.id.img_spenish);
        img_arabic = findViewById(R.id.img_arabic);
        img_french = findViewById(R.id.img_french);
        img_hindi = findViewById(R.id.img_hindi);
        img_russian = findViewById(R.id.img_russian);
        img_thai = findViewById(R.id.img_thai);
        img_german = findViewById(R.id.img_german);
        img_persian = findViewById(R.id.img_persian);
        img_indonasian = findViewById(R.id.img_indonasian);


        // Only the row equal to the stored position gets the selected image at start-up. A value
        // outside 0..10 marks no row.
        if (position == 0) {
            img_uk.setImageResource(R.drawable.imag_selected);
        }
        if (position == 1) {
            img_portuguese.setImageResource(R.drawable.imag_selected);
        }
        if (position == 2) {
            img_spenish.setImageResource(R.drawable.imag_selected);
        }
        if (position == 3) {
            img_arabic.setImageResource(R.drawable.imag_selected);
        }
        if (position == 4) {
            img_french.setImageResource(R.drawable.imag_selected);
        }
        if (position == 5) {
            img_hindi.setImageResource(R.drawable.imag_selected);
        }
        if (position == 6) {
            img_russian.setImageResource(R.drawable.imag_selected);
        }
        if (position == 7) {
            img_thai.setImageResource(R.drawable.imag_selected);
        }
        if (position == 8) {
            img_german.setImageResource(R.drawable.imag_selected);
        }
        if (position == 9) {
            img_persian.setImageResource(R.drawable.imag_selected);
        }
        if (position == 10) {
            img_indonasian.setImageResource(R.drawable.imag_selected);
        }

        // In every handler the order is mark, changeLang(), then setPosition(). changeLang()
        // therefore compares against the previously stored position. For example, with 0 stored
        // and the device language unchanged, tapping this row again restarts nothing.
        lin_uk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_uk.setImageResource(R.drawable.imag_selected);

                // "system" stands for position 0. changeLang() and, on later start-ups,
                // setLanguage() replace it with the device default language.
                changeLang("system");

                // This line still runs after changeLang() has called finish() and startActivity(),
                // because neither call stops the rest of the handler. The new position is
                // therefore stored in the same click.
                preference.setPosition(0);
                System.out.println("preference value is 0");
            }
        });

        lin_portuguese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_portuguese.setImageResource(R.drawable.imag_selected);

                changeLang("pt");
                preference.setPosition(1);
                System.out.println("preference value is 1");
            }
        });
        lin_spenish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                img_spenish.setImageResource(R.drawable.imag_selected);

                changeLang("es");
                preference.setPosition(2);
                System.out.println("preference value is 2");
            }
        });

        lin_arabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_arabic.setImageResource(R.drawable.imag_selected);

                changeLang("ar");
                preference.setPosition(3);
                System.out.println("preference value is 3");
            }
        });

        lin_french.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_french.setImageResource(R.drawable.imag_selected);

                changeLang("fr");
                preference.setPosition(4);
                System.out.println("preference value is 4");
            }
        });

        lin_hindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_hindi.setImageResource(R.drawable.imag_selected);

                changeLang("hi");
                preference.setPosition(5);
                System.out.println("preference value is 5");
            }
        });

        lin_russian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_russian.setImageResource(R.drawable.imag_selected);

                changeLang("ru");
                preference.setPosition(6);
                System.out.println("preference value is 6");
            }
        });

        lin_thai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_thai.setImageResource(R.drawable.imag_selected);

                changeLang("th");
                preference.setPosition(7);
                System.out.println("preference value is 7");
            }
        });

        lin_german.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_german.setImageResource(R.drawable.imag_selected);

                changeLang("de");
                preference.setPosition(8);
                System.out.println("preference value is 8");
            }
        });

        lin_persian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_persian.setImageResource(R.drawable.imag_selected);
                changeLang("fa");
                preference.setPosition(9);
                System.out.println("preference value is 9");
            }
        });

        lin_indonasin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_indonasian.setImageResource(R.drawable.imag_selected);

                changeLang("id");
                preference.setPosition(10);
                System.out.println("preference value is 10");

            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled case returns true to consume the selection. Unknown ids go to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            case R.id.contact:
                // The "message/rfc822" type limits the chooser to apps that handle mail. The
                // recipient is fixed, and the subject and body are left empty.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mailbox.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");

                // If no activity can take the chooser, the ActivityNotFoundException is swallowed
                // and the menu item still counts as handled.
                try {
                    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                } catch (ActivityNotFoundException ex) {

                }
                return true;

            case R.id.privacy:

                Intent intentPrivacy = new Intent(this, Privacy_Policy_activity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, if the privacy screen is already in the task, the
                // activities above it are cleared instead of stacking a second copy.
                intentPrivacy.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentPrivacy);
                return true;

            case R.id.rate:
                // The store page is opened only when isOnline() is true; otherwise a centered
                // short toast is shown. The URL is built from this app's package name.
                if (isOnline()) {
                    Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()));
                    rate.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // FLAG_ACTIVITY_NEW_TASK lets whichever app handles the store URL open in its
                    // own task.
                    rate.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(rate);
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;

            case R.id.share:
                // Same online check as rate. The shared text ends with the store link for this
                // package.
                if (isOnline()) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT, "Hi! I'm using a Recover Deleted All Files Application. Check it out:" + "http://play.google.com/store/apps/details?id=" + context.getPackageName());
                    share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(share, "Share with Friends"));
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * getActiveNetworkInfo() returns null when there is no active network, which gives false. A
     * network that is still connecting counts as online.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }

    /**
     * The order here is the position contract shared by the click handlers, the selection marks
     * and setLanguage(). Each call builds a new array, so callers cannot change the table.
     */
    public static String[] getLangCode() {
        return new String[]{"system", "pt", "es", "ar", "fr",
                "hi", "ru", "th", "de", "fa", "id"};
    }

    /**
     * Applies a language code to this activity's resources; "system" means the device's default
     * language, as in setLanguage(). If the current language already matches and the code's row
     * is the stored one, nothing happens and there is no restart. Otherwise the configuration is
     * updated and the app restarts from MainActivity.
     */
    public void changeLang(String lang) {
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // indexOf gives the code's row in the shared table, or -1 for a code not in it. A -1 never
        // equals a stored position in 0..10, so an unknown code always reaches the update and
        // restart.
        int position = Arrays.asList(getLangCode()).indexOf(lang);
        // Row 0 has no fixed code, so the device's default language stands in. For example, on an
        // English device "system" becomes "en" before the comparison.
        if (position == 0) {
            lang = Locale.getDefault().getLanguage();
        }
        // Example with position 1 ("pt") stored and the resources in Portuguese. Tapping Spanish
        // gives "es" and 2; "pt" differs from "es", so the locale is updated and the app restarts.
        // Tapping Portuguese again gives equal languages and equal positions, so nothing happens.
        if (!conf.locale.getLanguage().equals(lang) || position != preference.getPosition()) {
            conf.locale = new Locale(lang);
            // Only this activity's Resources object is changed here. The restart below lets later
            // screens start under the new configuration.
            res.updateConfiguration(conf, dm);

            // Restart from MainActivity in a fresh task so the new locale applies
            Intent intent = new Intent(ChangelanguageActivity.this, MainActivity.class);
                    // CLEAR_TASK together with NEW_TASK clears the current task, so MainActivity
                    // starts as its only activity with no old screens left behind.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    // finish() and startActivity() both return at once, so calling finish() first
                    // does not stop the launch that follows.
                    finish();
                    startActivity(intent);

        }
    }

    /**
     * Static so that any screen can reapply the stored language with its own Context. The position
     * indexes getLangCode(), so 3 gives "ar" and 8 gives "de". A position outside 0..10 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void setLanguage(Context context, int position) {
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // Position 0 resolves to the device's default language at call time rather than to a fixed
        // code, matching how changeLang() treats "system".
        if (position == 0) {
            conf.locale = new Locale(Locale.getDefault().getLanguage());
        } else
            conf.locale = new Locale(getLangCode()[position]);
        res.updateConfiguration(conf, dm);
    }

}
