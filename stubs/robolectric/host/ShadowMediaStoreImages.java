/*
 * Part of the phone's media store stand-in for Robolectric runs: MediaStore.Images.Media.getBitmap
 * decodes the picture behind the URI, as Android does, where Robolectric's own shadow hands back a
 * blank bitmap. robolectric.properties gives it to every run.
 */
package host;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

@Implements(MediaStore.Images.Media.class)
public class ShadowMediaStoreImages {
    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
