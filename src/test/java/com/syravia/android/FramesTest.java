/*
 * Swipes the frame chooser's flipper by sending touch events to the activity, then checks the page
 * index, the page dots and the intent a frame tap starts. Paging wraps both ways: from the first
 * page, three right-to-left swipes give pages 1, 2 and 0, and one left-to-right swipe from page 0
 * gives page 2.
 */
package com.syravia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The frame chooser: three pages of twelve frames. */
@RunWith(RobolectricTestRunner.class)
public class FramesTest {

    /**
     * Down, a midpoint move and up, all at y 200; a 600 ms idle follows each swipe before any
     * check reads the flipper.
     */
    private static void swipe(FirstActivity activity, float fromX, float toX) {
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 30, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, toX, 200, 0));
        AppRun.idle(600);
    }

    private static android.graphics.Bitmap dot(FirstActivity activity, int id) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    @Test
    public void flingsTurnThePagesWithTheDotsAndATapOpensThatFrame() {
        FirstActivity activity = AppRun.start(FirstActivity.class, new Intent()).get();
        ViewFlipper flipper = activity.findViewById(R.id.flipper);
        assertEquals(3, flipper.getChildCount());

        swipe(activity, 300, 20);
        assertEquals(1, flipper.getDisplayedChild());
        // assertSame compares the exact bitmap objects the activity holds, so the current page's
        // dot must carry green and the others white.
        assertSame(activity.green, dot(activity, R.id.secondimage));
        assertSame(activity.white, dot(activity, R.id.firstimage));
        swipe(activity, 300, 20);
        swipe(activity, 300, 20);
        assertEquals(0, flipper.getDisplayedChild());
        assertSame(activity.green, dot(activity, R.id.firstimage));
        swipe(activity, 20, 300);
        assertEquals(2, flipper.getDisplayedChild());
        assertSame(activity.green, dot(activity, R.id.thirdimage));

        // Image31 starts the collage screen with value 31, the same number as in its id.
        activity.findViewById(R.id.Image31).performClick();
        Intent collage = shadowOf(activity).getNextStartedActivity();
        assertEquals(secondActivity.class.getName(), collage.getComponent().getClassName());
        assertEquals(31, collage.getIntExtra("value", 0));
    }
}
