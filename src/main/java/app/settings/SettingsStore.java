/*
 * Holds the app context, an empty Properties table and the current AircraftConfig, which starts as
 * a default instance and can be replaced.
 */
package app.settings;

import android.content.Context;

import java.util.Properties;

public class SettingsStore {

    public final Context context;
    public final Properties properties = new Properties();
    public AircraftConfig config;

    public SettingsStore(Context context) {
        this.context = context;
        this.config = new AircraftConfig();
    }
}
