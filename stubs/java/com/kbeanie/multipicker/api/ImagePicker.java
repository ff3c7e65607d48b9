/*
 * Small working replacement for the kbeanie multipicker (not served here): opens the system's
 * picker for one image and turns its answer into a ChosenImage whose original path is a readable
 * copy of the picture in the app's cache.
 */
package com.kbeanie.multipicker.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

public class ImagePicker {
    public static final int PICK_IMAGE_REQUEST = 3111;
    private final Activity activity;
    private ImagePickerCallback callback;

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public void setImagePickerCallback(ImagePickerCallback callback) {
        this.callback = callback;
    }

    /** The picked picture comes as it is: no metadata or thumbnails are made either way. */
    public void shouldGenerateMetadata(boolean generate) {
    }

    public void shouldGenerateThumbnails(boolean generate) {
    }

    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, PICK_IMAGE_REQUEST);
    }

    public void submit(Intent data) {
        Handler main = new Handler(Looper.getMainLooper());
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            main.post(() -> callback.onError("No image was picked"));
            return;
        }
        try {
            String path = "file".equals(uri.getScheme()) ? uri.getPath() : copyToCache(uri);
            ChosenImage image = new ChosenImage(uri.toString(), path);
            main.post(() -> callback.onImagesChosen(Collections.singletonList(image)));
        } catch (Exception e) {
            main.post(() -> callback.onError("The picked image can't be read: " + e.getMessage()));
        }
    }

    private String copyToCache(Uri uri) throws Exception {
        File dir = new File(activity.getCacheDir(), "picked");
        dir.mkdirs();
        File copy = new File(dir, "picked_" + System.currentTimeMillis());
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        }
        return copy.getPath();
    }
}
