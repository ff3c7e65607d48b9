/*
 * Runs ImageRemake through every tool on one picture and checks each result, then checks the
 * back-key prompt. picture() writes a solid JPEG into the cache directory. open() starts the
 * editor with all seven tool titles and waits for the gallery. openTool clicks a toolbar id and
 * waits for that tool's gallery, and apply() clicks apply and waits until the toolbar and done
 * layouts are back. The long test chains the tools, so each step works on the bitmap the step
 * before applied.
 */
package com.eldenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import host.AppHost;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

/** The editor, opened on a picture with all seven tools. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * Seven titles, matching the seven toolbar children asserted in the first test.
     */
    static final String[] ALL_TOOLS = {"CROP", "ORIENTATION", "EFFECTS", "VINTAGE", "OVERLAY", "BORDER", "RESET"};

    static File picture(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        // The file name is always the same, so each call overwrites the last picture;
        // EditorRulesTest uses the same file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    static ImageRemake open(File file) {
        return open(Uri.parse(file.getPath()));
    }

    static ImageRemake open(Uri picture) {
        AppHost.startProviders();
        Intent intent = new Intent().setData(picture).putExtra("tool_title", ALL_TOOLS);
        ImageRemake editor = Robolectric.buildActivity(ImageRemake.class, intent).setup().get();
        AppHost.runUntil(() -> editor.galleryLayout.getVisibility() == View.VISIBLE);
        return editor;
    }

    private static void openTool(ImageRemake editor, int id, View gallery) {
        editor.toolbarLayout.findViewById(id).performClick();
        // Waiting until the gallery is visible gives the click's posted work time to finish before
        // the test goes on.
        AppHost.runUntil(() -> gallery.getVisibility() == View.VISIBLE);
    }

    private static void apply(ImageRemake editor) {
        editor.applyLayout.performClick();
        // Toolbar and done both visible again marks the end of apply.
        AppHost.runUntil(() -> editor.toolbarLayout.getVisibility() == View.VISIBLE && editor.doneLayout.getVisibility() == View.VISIBLE);
    }

    @Test
    public void eachToolRunsToItsResultAndDoneReturnsThePicture() throws Exception {
        ImageRemake editor = open(picture(300, 200));
        assertEquals(7, editor.toolbarLayout.getChildCount());
        assertEquals(24, editor.effectGallery.getChildCount());

        openTool(editor, 1, editor.effectGallery);
        // Effect 2 selects a brightness filter; the short real sleep plus the idle let the filter
        // set up before the slider moves.
        editor.effectGallery.findViewById(2).performClick();
        AppHost.runUntil(() -> editor.mFilter instanceof GPUImageBrightnessFilter);
        Thread.sleep(100);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        editor.seekBar.setProgress(100);
        // Progress 100 maps to a brightness of 1.0; the value is read by reflection from the
        // filter's field.
        assertEquals(1f, (float) ReflectionHelpers.getField(editor.mFilter, "brightness"), 0.001f);
        apply(editor);

        openTool(editor, 3, editor.vintageGallery);
        editor.vintageGallery.findViewById(0).performClick();
        assertTrue(editor.mFilter instanceof GPUImageLookupFilter);
        // Vintage option 0 sets a lookup filter whose table is vintage_pic1.
        assertEquals(com.syravia.android.R.drawable.vintage_pic1, ImageRemake.overlayid);
        apply(editor);
        openTool(editor, 5, editor.overlayGallery);
        editor.overlayGallery.findViewById(4).performClick();
        // Gallery indexes start at 0 and drawable names at 1: overlay option 4 maps to
        // overlay_pic5.
        assertEquals(com.syravia.android.R.drawable.overlay_pic5, ImageRemake.overlayid);
        assertNotNull(GPUImageFilterTools.lookupBitmap);
        apply(editor);

        openTool(editor, 2, editor.cropGallery);
        editor.cropGallery.findViewById(1).performClick();
        apply(editor);
        // Crop option 1 makes the picture square once applied.
        assertEquals(editor.originalBitmap.getHeight(), editor.originalBitmap.getWidth());

        Bitmap square = editor.originalBitmap;
        openTool(editor, 8, editor.orientationGallery);
        editor.findViewById(com.syravia.android.R.id.rotate_right).performClick();
        Bitmap rotated = editor.rotateBitmap;
        editor.findViewById(com.syravia.android.R.id.flip_x).performClick();
        // rotateBitmap is replaced rather than changed in place, so a new reference shows the flip
        // has finished.
        AppHost.runUntil(() -> editor.rotateBitmap != rotated);
        apply(editor);
        // Applying the orientation swaps in a new bitmap instead of drawing over the square one.
        assertNotSame(square, editor.originalBitmap);

        openTool(editor, 7, editor.borderGallery);
        editor.borderGallery.findViewById(1).performClick();
        editor.seekBar.setProgress(20);
        editor.onStopTrackingTouch(editor.seekBar);
        // Progress 20 gives a width of 22, so pixel (21,21) is the innermost border pixel: white
        // by default, and red after item 2 of the colour list is chosen.
        assertEquals(22, editor.borderWidth);
        assertEquals(Color.WHITE, editor.borderBitmap.getPixel(21, 21));
        editor.borderGallery.findViewById(0).performClick();
        AlertDialog colours = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(colours).clickOnItem(2);
        assertEquals(Color.RED, editor.borderBitmap.getPixel(21, 21));
        apply(editor);

        // Toolbar id 6 is reset: after confirming, the shown bitmap must not be recycled, and the
        // original comes back at its 300 px width.
        editor.toolbarLayout.findViewById(6).performClick();
        Dialog reset = ShadowDialog.getLatestDialog();
        reset.findViewById(com.syravia.android.R.id.pic_dialog_yes).performClick();
        Bitmap shown = ((BitmapDrawable) editor.imageView.getDrawable()).getBitmap();
        assertTrue(shown == null || !shown.isRecycled());
        AppHost.runUntil(() -> !editor.originalBitmap.isRecycled() && editor.originalBitmap.getWidth() == 300);

        editor.doneLayout.performClick();
        // Done sets result code 9 with the picture's Uri as data and finishes the editor.
        assertEquals(9, shadowOf(editor).getResultCode());
        assertNotNull(shadowOf(editor).getResultIntent().getData());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aFileUriOpensAndBackAtTheToolbarAsksBeforeLeaving() throws Exception {
        ImageRemake editor = open(Uri.fromFile(picture(300, 200)));
        assertEquals(300, editor.originalBitmap.getWidth());
        // Both key-down and key-up are sent; back at the toolbar shows a confirmation dialog and
        // leaves the editor open.
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(editor.isFinishing());
    }
}
