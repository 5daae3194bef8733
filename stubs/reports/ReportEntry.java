// Stand-in for Crashlytics' CrashlyticsReportWithSessionId: a written report and its file.
package reports;

import java.io.File;

public interface ReportEntry {
    String getReportId();

    File getFile();
}
