/*
 * Builds test input: taps sent to a parent view group at a child's center, and resolve entries to
 * register with the package manager.
 */
package com.syravia.android;

import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/** Touches as a finger gives them. */
final class Ui {
    private Ui() {
    }

    /** A tap on child, delivered to the parent that handles it. */
    static void tap(ViewGroup parent, View child) {
        // Center in the parent's coordinates: a child at left 0 and top 120, 300 wide and 60 high,
        // is tapped at (150, 150).
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * The activity name is the package name plus .Main, for example com.example.browser.Main.
     */
    static ResolveInfo resolveInfo(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        return info;
    }
}
