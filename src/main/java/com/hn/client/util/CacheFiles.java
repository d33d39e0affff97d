package com.hn.client.util;

import android.content.Context;

import java.io.File;

public class CacheFiles {

    /**
     * A file of this name in the app's cache dir.
     */
    public static File getFile(Context context, String name) {
        return new File(context.getCacheDir(), name);
    }
}
