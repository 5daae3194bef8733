// Stand-in for Crashlytics' DefaultSettingsJsonTransform: ignores the document and gives default (empty) settings.
package crashsettings;

import environment.SettingsEnvironment;

import org.json.JSONObject;

public final class DefaultSettingsParser implements SettingsParser {
    @Override
    public Settings parse(SettingsEnvironment environment, JSONObject json) {
        return new Settings(new JSONObject());
    }
}
