// Stand-in for Crashlytics' Settings: holds the settings JSON that a parser accepted.
package com.google.firebase.crashlytics.internal.settings;

import org.json.JSONObject;

public final class Settings {
    public final JSONObject values;

    public Settings(JSONObject values) {
        this.values = values;
    }
}
