// Stand-in for Crashlytics' CrashlyticsReportWithSessionId: a written report and its file.
package com.google.firebase.crashlytics.internal.common;

import java.io.File;

public interface CrashlyticsReportWithSessionId {
    String getSessionId();

    File getReportFile();
}
