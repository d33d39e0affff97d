package com.hn.app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

/**
 * Intents for taking a photo into a new temp file, and for picking an image.
 */
public class CameraIntentFactory {

    /**
     * The output uri is under the "output" extra; null when no temp file can be made.
     */
    public static Intent createCaptureIntent(Context context) {
        try {
            File file = File.createTempFile("IMG_", ".jpg", getCaptureDir(context));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, CameraFileProvider.getUri(context, file));
            return intent;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The folder of the temp files, which CameraFileProvider serves too.
     */
    static File getCaptureDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir;
    }

    public static Intent createCameraIntent(Context context) {
        return createCaptureIntent(context);
    }

    public static Intent createPickIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    public static Intent createGalleryIntent() {
        return createPickIntent();
    }
}
