/*
 * Drives the collage screen under Robolectric with native graphics: a test opens a frame by
 * number, fills its slots by answering the picker and editor requests the screen starts, then
 * checks the share gate, the refusal of a non-image file, or the pixels of a placed picture.
 * Pictures are solid-color bitmaps put into the gallery, green when picked and red when edited, so
 * a slot's drawn color shows which image it holds. The fill helper expects the picker and then the
 * editor, each with a fixed request code, so changing either code or their order fails every test
 * that fills a slot.
 */
package com.syravia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.bramerel.sharekit.Photoshare;
import com.eldenor.ImageRemake;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;

import host.AppHost;

/** A collage: each slot through the picker and the editor, then the share gate. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTest {

    /**
     * The value extra picks the frame, and its number recurs in that frame's slot ids, such as
     * pic3_one for 3 or pic32_two for 32.
     */
    private static secondActivity openFrame(int value) {
        secondActivity collage = AppRun.start(secondActivity.class, new Intent().putExtra("value", value)).get();
        AppRun.idle(100);
        return collage;
    }

    /**
     * A 60 by 60 bitmap in a single color is added to the gallery under the given name; the
     * returned Uri is what the picker answer carries.
     */
    private static Uri galleryPicture(Activity activity, int color, String name) throws Exception {
        Bitmap picture = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        return AppHost.addToGallery(activity, picture, name);
    }

    /** Taps the slot, picks the gallery item, and answers the editor as it answers Done. */
    private static void fill(secondActivity collage, int slotId, Uri picked, Uri edited) {
        // Tapping the slot must start the picker with request code 3111, and its OK answer with
        // the picked Uri must then start ImageRemake with request code 5.
        collage.findViewById(slotId).performClick();
        ShadowActivity shadow = shadowOf(collage);
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(3111, picker.requestCode);
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        AppRun.idle(100);
        ShadowActivity.IntentForResult editor = shadow.getNextStartedActivityForResult();
        assertEquals(ImageRemake.class.getName(), editor.intent.getComponent().getClassName());
        assertEquals(5, editor.requestCode);
        // The editor is answered with result code 9 rather than RESULT_OK, and the slot then shows
        // the edited Uri, which is why the drag test finds red and not green at the center.
        shadow.receiveResult(editor.intent, 9, new Intent().setData(edited));
        AppRun.idle(100);
    }

    @Test
    public void filledSlotsMakeACollageThatIsSavedAndHandedToTheShareScreen() throws Exception {
        // Frame 3 has three slots; after the first is filled, share is tried while two are still
        // empty.
        secondActivity collage = openFrame(3);
        int[] slots = {R.id.pic3_one, R.id.pic3_two, R.id.pic3_three};
        for (int i = 0; i < slots.length; i++) {
            Uri picked = galleryPicture(collage, Color.GREEN, "photo" + i + ".jpg");
            fill(collage, slots[i], picked, galleryPicture(collage, Color.RED, "edited" + i + ".jpg"));
            assertTrue(((FrameLayout) collage.findViewById(slots[i])).getChildAt(0) instanceof SandboxView);
            if (i == 0) {
                // With empty slots left, share only shows a toast whose text begins with a space,
                // and starts nothing.
                collage.findViewById(R.id.share_btn).performClick();
                assertEquals(" select all images", ShadowToast.getTextOfLatestToast());
                assertNull(shadowOf(collage).getNextStartedActivityForResult());
                // Editing a filled slot again still leaves two slots to fill.
                fill(collage, slots[0], galleryPicture(collage, Color.BLUE, "again.jpg"), galleryPicture(collage, Color.RED, "edited_again.jpg"));
            }
        }
        // Once all three slots are filled, share must start Photoshare with request code 125 and
        // the foldername extra.
        collage.findViewById(R.id.share_btn).performClick();
        ShadowActivity.IntentForResult share = shadowOf(collage).getNextStartedActivityForResult();
        assertEquals(Photoshare.class.getName(), share.intent.getComponent().getClassName());
        assertEquals(125, share.requestCode);
        assertEquals("picframesfx", share.intent.getStringExtra("foldername"));
        // The share intent's data Uri is the saved collage: its file path must lie under
        // Pictures/picframesfx and its size must be above zero.
        try (android.database.Cursor saved = collage.getContentResolver().query(share.intent.getData(), null, null, null, null)) {
            assertTrue(saved.moveToFirst());
            assertTrue(saved.getString(saved.getColumnIndex(MediaStore.MediaColumns.DATA)).contains("Pictures/picframesfx"));
            assertTrue(saved.getLong(saved.getColumnIndex(MediaStore.MediaColumns.SIZE)) > 0);
        }
        // Cancelling the share screen returns to the collage without finishing it.
        shadowOf(collage).receiveResult(share.intent, Activity.RESULT_CANCELED, null);
        assertEquals(false, collage.isFinishing());
    }

    @Test
    public void aFileThatIsNoPictureIsRefused() throws Exception {
        secondActivity collage = openFrame(32);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "notes.txt");
        // A row in the images table whose content is plain text reaches the slot as an ordinary
        // picker answer; the screen must show the format toast and start no editor.
        Uri text = collage.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = collage.getContentResolver().openOutputStream(text)) {
            out.write("not a picture".getBytes());
        }
        collage.findViewById(R.id.pic32_two).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(collage).getNextStartedActivityForResult();
        shadowOf(collage).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(text));
        AppRun.idle(100);
        assertEquals("Image format not supported..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(collage).getNextStartedActivityForResult());
    }

    @Test
    public void aPlacedPictureIsDrawnInItsSlotAndADragMovesIt() throws Exception {
        // Frame 10 gets one picture, and the red drawn at the board's center is the edited image.
        secondActivity collage = openFrame(10);
        fill(collage, R.id.pic10_one, galleryPicture(collage, Color.GREEN, "p.jpg"), galleryPicture(collage, Color.RED, "e.jpg"));
        AppRun.idle(100);
        SandboxView board = (SandboxView) ((FrameLayout) collage.findViewById(R.id.pic10_one)).getChildAt(0);
        int x = board.getWidth() / 2, y = board.getHeight() / 2;
        assertEquals(Color.RED, pixel(board, x, y));

        // Down at the center, then move and up one full board width to the right, so the picture
        // is dragged off that point and the center pixel is no longer red.
        long down = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, x + board.getWidth(), y, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, x + board.getWidth(), y, 0));
        assertNotEquals(Color.RED, pixel(board, x, y));
    }

    private static int pixel(SandboxView board, int x, int y) {
        Bitmap drawn = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
        board.draw(new Canvas(drawn));
        int color = drawn.getPixel(x, y);
        // Each channel is snapped to 0 or 255 at a threshold of 200, so slight color shifts in
        // drawing still compare equal; for example (230, 40, 210) becomes (255, 0, 255).
        return Color.rgb(Color.red(color) > 200 ? 255 : 0, Color.green(color) > 200 ? 255 : 0, Color.blue(color) > 200 ? 255 : 0);
    }
}
