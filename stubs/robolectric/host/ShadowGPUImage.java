/*
 * Stand-in for the phone's GPU in Robolectric runs (a device is not rebuilt): GPUImage's render
 * calls hand the picture back unchanged, as a copy. robolectric.properties gives it to every run.
 */
package host;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

@Implements(GPUImage.class)
public class ShadowGPUImage {
    @RealObject
    private GPUImage realImage;

    @Implementation
    protected Bitmap getBitmapWithFilterApplied() {
        Bitmap current = ReflectionHelpers.getField(realImage, "currentBitmap");
        return current == null ? null : copy(current);
    }

    @Implementation
    protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return copy(bitmap);
    }

    @Implementation
    protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap, boolean recycle) {
        Bitmap rendered = copy(bitmap);
        if (recycle) {
            bitmap.recycle();
        }
        return rendered;
    }

    @Implementation
    protected static void getBitmapForMultipleFilters(Bitmap bitmap, List<GPUImageFilter> filters,
            GPUImage.ResponseListener<Bitmap> listener) {
        for (int i = 0; i < filters.size(); i++) {
            listener.response(copy(bitmap));
        }
    }

    private static Bitmap copy(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
