package com.eldenor;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns the container over in 3D around its horizontal middle line (the X axis): it turns away
 * edge-on, then comes back upright, while the editor mirrors the picture.
 */
public class FlipAnimationX extends Animation {
	private final boolean aroundX;
	private float centerX;
	private float centerY;
	private Camera camera;

	public FlipAnimationX(View fromView, View toView) {
		this(true);
	}

	FlipAnimationX(boolean aroundX) {
		this.aroundX = aroundX;
		setDuration(500);
		setInterpolator(new AccelerateDecelerateInterpolator());
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		centerX = width / 2f;
		centerY = height / 2f;
		camera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// 0 to 90 degrees, then -90 back to 0, so the container ends facing the viewer.
		float degrees = interpolatedTime < 0.5f ? 180f * interpolatedTime : 180f * interpolatedTime - 180f;
		Matrix matrix = t.getMatrix();
		camera.save();
		if (aroundX) {
			camera.rotateX(degrees);
		} else {
			camera.rotateY(degrees);
		}
		camera.getMatrix(matrix);
		camera.restore();
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
