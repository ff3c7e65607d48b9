/*
 * Turns taps on RecyclerView rows into OnItem calls. Each touch event over a row is fed to a
 * gesture detector, and when the detector reports a single tap, the row's view and adapter
 * position go to the listener.
 */
package com.syravia.android.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports a single tap on a RecyclerView row, with the row's view and adapter position.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private final onItemClickListener listener;
    private final GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, onItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true here makes the detector's onTouchEvent return true for the up
                // event of a single tap, which is the signal onInterceptTouchEvent waits for.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // Events outside every row never reach the detector.
        if (row != null && gestureDetector.onTouchEvent(e)) {
            int position = recyclerView.getChildAdapterPosition(row);
            // NO_POSITION comes back for a row whose adapter data changed before the next layout;
            // the tap is then consumed with no callback.
            if (position != RecyclerView.NO_POSITION) {
                listener.OnItem(row, position);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface onItemClickListener {
        void OnItem(View view, int position);
    }
}
