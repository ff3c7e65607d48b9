/* Small working replacement for pushdown-anim-click (not served here): the view shrinks while pressed. */
package com.thekhaeng.pushdownanim;

import android.view.MotionEvent;
import android.view.View;

public class PushDownAnim {
    private float scale = 0.97f;

    private PushDownAnim(View view) {
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    v.setScaleX(scale);
                    v.setScaleY(scale);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.setScaleX(1f);
                    v.setScaleY(1f);
                    break;
            }
            return false;
        });
    }

    public static PushDownAnim setPushDownAnimTo(View view) {
        return new PushDownAnim(view);
    }

    /** Only the scale mode is offered: the view is drawn at that scale while pressed. */
    public PushDownAnim setScale(int mode, float scale) {
        this.scale = scale;
        return this;
    }
}
