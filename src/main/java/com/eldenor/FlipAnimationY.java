package com.eldenor;

import android.view.View;

/**
 * The same turn as FlipAnimationX, around the container's vertical middle line (the Y axis).
 */
public class FlipAnimationY extends FlipAnimationX {
	public FlipAnimationY(View fromView, View toView) {
		super(false);
	}
}
