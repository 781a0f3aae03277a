package app.eula;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.peixsoft.glasscockpittosim.R;

/**
 * This class reads whether the user has accepted the EULA.
 **/
public class EulaChecker {

    /**
     * This preference key is used to persist whether the user accepted the EULA or not.
     */
    public final String eulaKey;
    /**
     * Accepted flag.
     */
    public final boolean accepted;
    /**
     * Preferences we use for storing the EULA dialog information.
     */
    public final SharedPreferences prefs;
    /**
     * This is the activity holding the current instrument. We use it for getting the string
     * resources (messages) and also to close the application in case the user does not accept
     * the EULA.
     */
    public final Activity activity;
    /**
     * Constructor: update the internal fields according to our preferences.
     */
    public EulaChecker(Activity activity) {
        this.activity = activity;
        // The key comes from a string resource, so changing that resource makes earlier
        // acceptances unreadable.
        eulaKey = activity.getResources().getString(R.string.SETTING_EULA);
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Read once at construction and false when never stored. A later acceptance through
        // EulaAcceptListener does not change this field.
        accepted = prefs.getBoolean(eulaKey, false);
    }

}
