package garrolix.livecricketscore.TokanData;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String preferences of the app, kept in one SharedPreferences file.
 */
public class PreferencesUtils {

    private static final String PREFS_NAME = "app_prefs";

    private final SharedPreferences sharedPreferences;

    private PreferencesUtils(Context context) {
        // The application context, so the wrapper never keeps an activity alive.
        sharedPreferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns a new wrapper each time rather than a cached one, so it always reads the current
     * application's preferences (the system caches the SharedPreferences object itself).
     */
    public static PreferencesUtils getInstance(Context context) {
        return new PreferencesUtils(context);
    }

    /**
     * Returns "" when the key was never set.
     */
    public String getPrefString(String key) {
        return sharedPreferences.getString(key, "");
    }

    public void setPrefString(String key, String value) {
        // apply() makes the value readable at once and writes the file in the background, so the
        // write is never confirmed.
        sharedPreferences.edit().putString(key, value).apply();
    }
}
