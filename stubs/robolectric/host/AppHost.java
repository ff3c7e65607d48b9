/*
 * The system's part of running the app under Robolectric, its host here: what Android would do
 * around the app and Robolectric does not (the providers the manifest declares, the phone's media
 * store). The start command, the examples and the tests share it.
 */
package host;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.robolectric.Robolectric;

import java.io.OutputStream;

public final class AppHost {
    private AppHost() {
    }

    public static void startProviders() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.syravia.android.lifecycle-process");
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** Puts a picture into the phone's gallery, as a camera would, and returns its content URI. */
    public static Uri addToGallery(Context context, Bitmap picture, String name) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return uri;
    }
}
