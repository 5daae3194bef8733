// Stand-in for Crashlytics' SettingsJsonTransform: turns a settings JSON document into Settings.
package crashsettings;

import environment.SettingsEnvironment;

import org.json.JSONException;
import org.json.JSONObject;

public interface SettingsParser {
    Settings parse(SettingsEnvironment environment, JSONObject json) throws JSONException;
}
