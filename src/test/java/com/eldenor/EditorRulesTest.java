/*
 * Tests ImageRemake's size rules, both directly and through a running editor that has only the
 * BORDER tool. openAt writes a solid picture through EditorTest.picture, passes its path and a
 * picresolution extra, and waits until the gallery layout is visible before it hands the editor
 * over. The tests cover the decode sample size, the clamping of the longer side, the border
 * drawing and its slider, and the file-type filter.
 */
package com.eldenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import host.AppHost;

/** The editor's size rules: sampling, the decode size, the border, the accepted files. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorRulesTest {

    private static ImageRemake openAt(int width, int height, int resolution) throws Exception {
        AppHost.startProviders();
        Intent intent = new Intent().setData(Uri.parse(EditorTest.picture(width, height).getPath()))
                .putExtra("tool_title", new String[]{"BORDER"}).putExtra("picresolution", resolution);
        ImageRemake editor = Robolectric.buildActivity(ImageRemake.class, intent).setup().get();
        // The gallery becoming visible marks the point at which originalBitmap has been decoded
        // and can be read.
        AppHost.runUntil(() -> editor.galleryLayout.getVisibility() == View.VISIBLE);
        return editor;
    }

    @Test
    public void sampleSizeIsTheLargestPowerOfTwoThatKeepsTheRequest() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 4000;
        options.outHeight = 3000;
        // At 2 the decode is 2000x1500, which still covers 1000x1000; at 4 it would be 1000x750,
        // too short, so 2 is kept.
        assertEquals(2, ImageRemake.calculateInSampleSize(options, 1000, 1000));
        // For 500x500, 4 gives 1000x750, which still covers it; 8 would give 500x375, so 4 is
        // kept.
        assertEquals(4, ImageRemake.calculateInSampleSize(options, 500, 500));
        options.outWidth = 800;
        options.outHeight = 600;
        // A picture smaller than the request is never subsampled.
        assertEquals(1, ImageRemake.calculateInSampleSize(options, 1000, 1000));
    }

    @Test
    public void theLongerSideIsClampedToTheResolutionAndSmallPicturesKeepTheirSize() throws Exception {
        // 1600x1200 at resolution 800: the longer width becomes 800 and the height keeps the 4:3
        // ratio, giving 600.
        ImageRemake wide = openAt(1600, 1200, 800);
        assertEquals(800, wide.originalBitmap.getWidth());
        assertEquals(600, wide.originalBitmap.getHeight());
        // Here the height is the longer side: 900 is clamped to 600, and the width scales by
        // 600/900 to 400.
        ImageRemake tall = openAt(600, 900, 600);
        assertEquals(400, tall.originalBitmap.getWidth());
        assertEquals(600, tall.originalBitmap.getHeight());
        // 320 is already under 800, so the picture is not scaled up.
        ImageRemake small = openAt(320, 200, 800);
        assertEquals(320, small.originalBitmap.getWidth());
    }

    @Test
    public void theBorderFramesThePictureAndTheSliderSetsItsWidth() throws Exception {
        ImageRemake editor = openAt(200, 200, 800);
        Bitmap bordered = editor.addBorder(editor.originalBitmap, 5, Color.RED);
        // The border keeps the 200 px size, so it is drawn over the picture's edge: column 4 is
        // red and column 5 is still the original pixel.
        assertEquals(200, bordered.getWidth());
        assertEquals(Color.RED, bordered.getPixel(4, 100));
        assertEquals(editor.originalBitmap.getPixel(5, 100), bordered.getPixel(5, 100));

        // Toolbar view id 7 opens the border tool; border option 1 then sets the slider range to
        // 0..50.
        editor.toolbarLayout.findViewById(7).performClick();
        AppHost.runUntil(() -> editor.borderGallery.getVisibility() == View.VISIBLE);
        editor.borderGallery.findViewById(1).performClick();
        assertEquals(50, editor.seekBar.getMax());
        editor.seekBar.setProgress(50);
        // These values show width = progress + 2: progress 50 gives 52 and progress 0 gives 2.
        assertEquals(52, editor.borderWidth);
        editor.seekBar.setProgress(0);
        assertEquals(2, editor.borderWidth);
    }

    @Test
    public void onlyPictureFilesAreAccepted() throws Exception {
        ImageRemake editor = openAt(100, 100, 800);
        // The extension match ignores case: ".JPG" and ".jpeg" pass, while ".gif" is refused.
        assertTrue(editor.isaccept("/sdcard/DCIM/Photo.JPG"));
        assertTrue(editor.isaccept("/sdcard/a.jpeg"));
        assertFalse(editor.isaccept("/sdcard/a.gif"));
    }
}
