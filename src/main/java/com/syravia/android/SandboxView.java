/*
 * Holds one bitmap and one matrix that maps it onto the view. onSizeChanged fits the bitmap, each
 * move event adds a translation or a scale-and-rotation to that same matrix, and onDraw draws
 * through it. The last finger position, distance and angle are kept between events, so each move
 * applies only the change since the one before.
 */
package com.syravia.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows an edited picture inside a collage slot, fitted to the slot. One finger moves it; two
 * fingers zoom and rotate it around the point between them.
 */
public class SandboxView extends View {
    private final Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private float lastX, lastY, lastDistance, lastAngle;

    public SandboxView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // setRectToRect replaces the whole matrix, so a size change drops any earlier moves; a
        // 400x300 bitmap in a 200x200 view gets scale 0.5, is drawn 200x150, and sits 25 pixels
        // below the top.
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every case returns true, so the view keeps getting the rest of the gesture after
        // ACTION_DOWN.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastDistance = distance(event);
                lastAngle = angle(event);
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // Carry on moving with the finger that stays down.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                // Resetting the last position here keeps the next one-finger move from jumping by
                // the distance between the two fingers.
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                } else {
                    // Only pointers 0 and 1 are read, so a third finger has no effect.
                    float distance = distance(event);
                    float angle = angle(event);
                    float midX = (event.getX(0) + event.getX(1)) / 2;
                    float midY = (event.getY(0) + event.getY(1)) / 2;
                    // lastDistance is zero when both fingers came down on the same point, and
                    // skipping the scale then avoids dividing by zero.
                    if (lastDistance > 0) {
                        matrix.postScale(distance / lastDistance, distance / lastDistance, midX, midY);
                    }
                    // When the angle crosses the leftward direction, for example from 179 to -179
                    // degrees, the difference is -358, which leaves the picture turned the same as
                    // +2 would.
                    matrix.postRotate(angle - lastAngle, midX, midY);
                    lastDistance = distance;
                    lastAngle = angle;
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
