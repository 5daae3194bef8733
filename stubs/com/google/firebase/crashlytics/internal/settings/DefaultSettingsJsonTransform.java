// Stand-in for Crashlytics' DefaultSettingsJsonTransform: ignores the document and gives default (empty) settings.
package com.google.firebase.crashlytics.internal.settings;

import com.google.firebase.crashlytics.internal.common.CurrentTimeProvider;

import org.json.JSONObject;

public final class DefaultSettingsJsonTransform implements SettingsJsonTransform {
    @Override
    public Settings buildFromJson(CurrentTimeProvider environment, JSONObject json) {
        return new Settings(new JSONObject());
    }
}
