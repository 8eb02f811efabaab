// Stand-in for Matisse (no registry serves it at a fitting version): image picking through the system picker.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class Matisse {
    /** The app's context from the last from(), for reading what the picker answers. */
    private static Context sContext;

    public static SelectionCreator from(Activity activity) {
        sContext = activity.getApplicationContext();
        return new SelectionCreator(activity);
    }

    /**
     * The picked file's path: a file Uri's own path, or a content Uri's stream copied into the
     * cache directory.
     */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return paths;
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            paths.add(uri.getPath());
            return paths;
        }
        ContentResolver resolver = sContext.getContentResolver();
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        File file = new File(sContext.getCacheDir(), "picked-" + System.currentTimeMillis() + (ext == null ? "" : "." + ext));
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            paths.add(file.getPath());
        } catch (IOException e) {
            // An unreadable pick gives no path.
        }
        return paths;
    }
}
