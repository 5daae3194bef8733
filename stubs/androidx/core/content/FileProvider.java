// Stand-in for AndroidX Core's FileProvider: serves the app's files under content:// Uris from the roots that its paths XML names.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FileProvider extends ContentProvider {
    private static final Map<String, PathStrategy> STRATEGIES = new HashMap<>();

    /**
     * The path strategy of the authority, read once from the paths XML: the resource with the id,
     * or for id 0 the one that the provider's android.support.FILE_PROVIDER_PATHS meta-data names.
     */
    public static PathStrategy getPathStrategy(Context context, int resourceId, String authority) {
        synchronized (STRATEGIES) {
            // Keyed by the app's data directory too: a test run gives each test its own.
            String key = authority + '|' + context.getApplicationInfo().dataDir;
            PathStrategy strategy = STRATEGIES.get(key);
            if (strategy == null) {
                try {
                    strategy = parsePaths(context, resourceId, authority);
                } catch (IOException | org.xmlpull.v1.XmlPullParserException e) {
                    throw new IllegalArgumentException("Failed to parse android.support.FILE_PROVIDER_PATHS meta-data", e);
                }
                STRATEGIES.put(key, strategy);
            }
            return strategy;
        }
    }

    private static PathStrategy parsePaths(Context context, int resourceId, String authority)
            throws IOException, org.xmlpull.v1.XmlPullParserException {
        XmlResourceParser xml;
        if (resourceId != 0) {
            xml = context.getResources().getXml(resourceId);
        } else {
            PackageManager pm = context.getPackageManager();
            ProviderInfo info = pm.resolveContentProvider(authority, PackageManager.GET_META_DATA);
            if (info == null) {
                throw new IllegalArgumentException("Couldn't find meta-data for provider with authority " + authority);
            }
            xml = info.loadXmlMetaData(pm, "android.support.FILE_PROVIDER_PATHS");
            if (xml == null) {
                throw new IllegalArgumentException("Missing android.support.FILE_PROVIDER_PATHS meta-data");
            }
        }
        PathStrategy strategy = new PathStrategy(authority);
        int type;
        while ((type = xml.next()) != XmlPullParser.END_DOCUMENT) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            File base;
            // Only cache-path and external-path are read here, and other tags are skipped, so a
            // files-path or external-files-path root yields no Uris; FileProvider also accepts
            // root-path, files-path, external-files-path, external-cache-path and
            // external-media-path.
            switch (xml.getName()) {
                case "cache-path":
                    base = context.getCacheDir();
                    break;
                case "external-path":
                    base = Environment.getExternalStorageDirectory();
                    break;
                default:
                    continue;
            }
            String path = xml.getAttributeValue(null, "path");
            // A root with no name is stored under a null key here, while FileProvider throws
            // IllegalArgumentException for an empty name.
            strategy.roots.put(xml.getAttributeValue(null, "name"),
                    (path == null ? base : new File(base, path)).getCanonicalFile());
        }
        xml.close();
        return strategy;
    }

    /** Maps files to content Uris and back, each under the named root that holds it. */
    public static final class PathStrategy {
        private final String authority;
        final Map<String, File> roots = new HashMap<>();

        PathStrategy(String authority) {
            this.authority = authority;
        }

        /** The content://authority/root-name/path-in-root Uri; the deepest root that holds the file wins. */
        public Uri getUriForFile(File file) {
            String path;
            try {
                path = file.getCanonicalPath();
            } catch (IOException e) {
                throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
            }
            Map.Entry<String, File> best = null;
            for (Map.Entry<String, File> root : roots.entrySet()) {
                String rootPath = root.getValue().getPath();
                if (isInside(path, rootPath) && (best == null || rootPath.length() > best.getValue().getPath().length())) {
                    best = root;
                }
            }
            if (best == null) {
                throw new IllegalArgumentException("Failed to find configured root that contains " + path);
            }
            String rootPath = best.getValue().getPath();
            String relative = path.substring(rootPath.endsWith("/") ? rootPath.length() : rootPath.length() + 1);
            return new Uri.Builder().scheme("content").authority(authority)
                    .encodedPath(Uri.encode(best.getKey()) + '/' + Uri.encode(relative, "/")).build();
        }

        /** The file that the Uri names; it must lie inside its root. */
        File fileFor(Uri uri) {
            String path = uri.getEncodedPath();
            int split = path.indexOf('/', 1);
            String name = Uri.decode(path.substring(1, split));
            File root = roots.get(name);
            if (root == null) {
                throw new IllegalArgumentException("Unable to find configured root for " + uri);
            }
            File file;
            try {
                file = new File(root, Uri.decode(path.substring(split + 1))).getCanonicalFile();
            } catch (IOException e) {
                throw new IllegalArgumentException("Failed to resolve canonical path for " + uri);
            }
            if (!isInside(file.getPath(), root.getPath())) {
                throw new SecurityException("Resolved path jumped beyond configured root");
            }
            return file;
        }

        private static boolean isInside(String path, String rootPath) {
            return path.equals(rootPath) || path.startsWith(rootPath.endsWith("/") ? rootPath : rootPath + "/");
        }
    }

    /**
     * There is no attachInfo check here; FileProvider throws SecurityException when the provider
     * is exported or does not grant Uri permissions.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    private File fileFor(Uri uri) {
        return getPathStrategy(getContext(), 0, uri.getAuthority()).fileFor(uri);
    }

    /** Name and size of the file, the columns that openable content offers. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = fileFor(uri);
        if (projection == null) {
            projection = new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
        }
        // Columns other than name and size stay in the cursor with null values here, while
        // FileProvider drops them from its result.
        MatrixCursor cursor = new MatrixCursor(projection, 1);
        Object[] row = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
            if (OpenableColumns.DISPLAY_NAME.equals(projection[i])) {
                row[i] = file.getName();
            } else if (OpenableColumns.SIZE.equals(projection[i])) {
                row[i] = file.length();
            }
        }
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String name = fileFor(uri).getName();
        // A name without a dot is looked up whole as its extension here, so "report" looks up
        // "report", while FileProvider gives application/octet-stream for such a name.
        String extension = name.substring(name.lastIndexOf('.') + 1);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return mime != null ? mime : "application/octet-stream";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return fileFor(uri).delete() ? 1 : 0;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }
}
