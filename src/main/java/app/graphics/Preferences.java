/*
 * Reads and writes the app's default shared preferences, with keys given as string resource ids
 * that are resolved to strings before each lookup.
 */
package app.graphics;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preferences {
    public final SharedPreferences sharedPreferences;
    public final Context context;
    public SharedPreferences.Editor prefEditor;

    public Preferences(Context context) {
        this.context = context;
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean getBoolean(int resKey, boolean defaultValue) {
        return sharedPreferences.getBoolean(this.context.getResources().getString(resKey), defaultValue);
    }

    /**
     * The default value is also a resource id, resolved on every call, even when the key exists.
     */
    public String getStringRes(int key, int defaultResId) {
        return sharedPreferences.getString(this.context.getResources().getString(key),
                this.context.getResources().getString(defaultResId));
    }

    public String getStringOr(int key, String defaultValue) {
        return sharedPreferences.getString(this.context.getResources().getString(key), defaultValue);
    }

    /**
     * prefEditor must be set by the caller first, or this throws NullPointerException. The value
     * is only staged until that editor is committed or applied.
     */
    public void putBoolean(int key, boolean value) {
        prefEditor.putBoolean(this.context.getResources().getString(key), value);
    }
}
