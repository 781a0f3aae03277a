/*
 * Holds the Android context it is given and a new, empty Properties set, both as final fields.
 */
package app.config;

import android.content.Context;

import java.util.Properties;

public class Settings {
    public final Context context;
    public final Properties properties;

    public Settings(Context context) {
        this.context = context;
        properties = new Properties();
    }
}
