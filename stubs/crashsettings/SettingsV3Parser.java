// Stand-in for Crashlytics' SettingsV3JsonTransform: keeps the version 3 document as the settings.
package crashsettings;

import environment.SettingsEnvironment;

import org.json.JSONObject;

public final class SettingsV3Parser implements SettingsParser {
    @Override
    public Settings parse(SettingsEnvironment environment, JSONObject json) {
        return new Settings(json);
    }
}
