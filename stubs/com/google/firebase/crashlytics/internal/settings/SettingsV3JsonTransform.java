// Stand-in for Crashlytics' SettingsV3JsonTransform: keeps the version 3 document as the settings.
package com.google.firebase.crashlytics.internal.settings;

import com.google.firebase.crashlytics.internal.common.CurrentTimeProvider;

import org.json.JSONObject;

public final class SettingsV3JsonTransform implements SettingsJsonTransform {
    @Override
    public Settings buildFromJson(CurrentTimeProvider environment, JSONObject json) {
        return new Settings(json);
    }
}
