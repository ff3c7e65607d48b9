/*
 * Opens Photoshare the way the collage screen opens it. An 80 by 80 blue bitmap is added to the
 * gallery through the host, and the activity is started with that Uri, a folder name and two ad
 * unit ids. The test then checks the shown image, the saved-location text, the share chooser, the
 * two ad requests and the back key in that order.
 */
package com.bramerel.sharekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import host.AppHost;

/** The share screen, opened as the collage opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareScreenTest {

    /**
     * True once any log line under the tag Ads mentions the unit id; ad requests are detected only
     * through these log lines.
     */
    private static boolean requested(String unit) {
        return ShadowLog.getLogsForTag("Ads").stream().anyMatch(l -> l.msg.contains(unit));
    }

    @Test
    public void showsTheCollageSharesItAndBackCloses() throws Exception {
        AppHost.startProviders();
        Bitmap collage = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        collage.eraseColor(Color.BLUE);
        Uri saved = AppHost.addToGallery(RuntimeEnvironment.getApplication(), collage, "collage.jpg");
        // The foldername extra feeds the "Saved in Pictures/picframesfx" text; each unit id is a
        // plain marker for the log check.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Photoshare.class).setData(saved)
                .putExtra("foldername", "picframesfx").putExtra("NativeAdId", "NATIVE_UNIT").putExtra("AdmobAdId", "BANNER_UNIT");
        Photoshare share = Robolectric.buildActivity(Photoshare.class, open).setup().get();

        ImageView shown = share.findViewById(R.id.share_image);
        // A width of 80 shows the picture was read back from the saved Uri at its full size.
        assertEquals(80, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        assertEquals("Saved in Pictures/picframesfx", ((TextView) share.findViewById(R.id.saved_text)).getText().toString());

        share.findViewById(R.id.share_button).performClick();
        // The share button starts a chooser that wraps an ACTION_SEND intent whose stream is the
        // saved Uri.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(saved, send.getParcelableExtra(Intent.EXTRA_STREAM));

        // The ad requests are checked only after 1.5 seconds of looper time, so that delayed loads
        // have had time to run.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(requested("NATIVE_UNIT"));
        assertTrue(requested("BANNER_UNIT"));

        // Back finishes the share screen at once, with no prompt in between.
        share.onBackPressed();
        assertTrue(share.isFinishing());
    }
}
