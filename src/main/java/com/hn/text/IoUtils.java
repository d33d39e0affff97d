/*
 * Closes any Closeable while swallowing IOException, so cleanup code needs no nested try;
 * closeQuietly delegates to close.
 */
package com.hn.text;

import java.io.Closeable;
import java.io.IOException;

/**
 * Null-safe, silent close.
 */
public class IoUtils {

    public static void close(Closeable c) {
        if (c != null) {
            // A null argument is ignored, and a RuntimeException thrown by close still propagates.
            try {
                c.close();
            } catch (IOException e) {
                // ignored
            }
        }
    }

    public static void closeQuietly(Closeable c) {
        close(c);
    }
}
