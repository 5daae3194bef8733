// Stand-in for Crashlytics' SettingsJsonTransform: turns a settings JSON document into Settings.
package com.google.firebase.crashlytics.internal.settings;

import com.google.firebase.crashlytics.internal.common.CurrentTimeProvider;

import org.json.JSONException;
import org.json.JSONObject;

public interface SettingsJsonTransform {
    Settings buildFromJson(CurrentTimeProvider environment, JSONObject json) throws JSONException;
}
