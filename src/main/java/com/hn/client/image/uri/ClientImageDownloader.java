/*
 * Plugs into Universal Image Loader as its downloader, so app image URIs of the custom content
 * form are answered here instead of through the base class's content handling.
 */
package com.hn.client.image.uri;

import android.content.Context;
import android.net.Uri;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads content://uil-image/image/<key>?file=..&url=.. from the local file when it exists,
 * otherwise fetches the url. Other URIs load as usual.
 */
public class ClientImageDownloader extends BaseImageDownloader {

    public ClientImageDownloader(Context context) {
        super(context);
    }

    @Override
    public InputStream getStream(String imageUri, Object extra) throws IOException {
        // The prefix test runs before any parsing, so ordinary http, file and content URIs keep
        // the base class behaviour.
        if (!imageUri.startsWith("content://uil-image/")) {
            return super.getStream(imageUri, extra);
        }
        Uri uri = Uri.parse(imageUri);
        String file = uri.getQueryParameter("file");
        // A missing file parameter, or a path naming no regular file, falls through to the url
        // parameter; if that is also missing, getStreamFromNetwork receives null.
        if (file != null && new File(file).isFile()) {
            return new FileInputStream(file);
        }
        return getStreamFromNetwork(uri.getQueryParameter("url"), extra);
    }
}
