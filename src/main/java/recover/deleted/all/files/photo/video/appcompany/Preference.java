/*
 * Saves the chosen language position as one int in a private preferences file and reads it back.
 */
package recover.deleted.all.files.photo.video.appcompany;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chosen language's row position in ChangelanguageActivity (0, the device language, until one
 * is chosen).
 */
public class Preference {

    private static final String PREF_NAME = "language_pref";
    private static final String KEY_POSITION = "position";
    private final SharedPreferences preferences;

    public Preference(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public int getPosition() {
        // Returns 0 when nothing has been saved yet.
        return preferences.getInt(KEY_POSITION, 0);
    }

    public void setPosition(int position) {
        // apply writes to disk in the background, but the in-memory value changes at once, so a
        // getPosition call right after returns the new position.
        preferences.edit().putInt(KEY_POSITION, position).apply();
    }
}
