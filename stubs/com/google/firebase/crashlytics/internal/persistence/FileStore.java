// Stand-in for Crashlytics' FileStore: the folder that holds the cached settings file.
package com.google.firebase.crashlytics.internal.persistence;

import java.io.File;

public final class FileStore {
    public File filesDir;
}
