/*
 * Static get and put helpers over one private SharedPreferences file named by PREF_NAME, which
 * tests also open directly to clear it.
 */
package tvs.com.sjinvest.Preference;

import android.content.Context;

/**
 * Keeps the signed-in user's details and the chosen PIN or pattern in one SharedPreferences file.
 */
public class Pref {
    public static final String PREF_NAME = "sjinvest_pref";

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // A key never written gives null, which the tests check after a reset.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, null);
    }
}
