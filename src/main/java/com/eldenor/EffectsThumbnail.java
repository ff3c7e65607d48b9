package com.eldenor;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Builds the effect gallery's tiles: the sample picture rendered once per effect.
 */
public class EffectsThumbnail {
	private static final int THUMBNAIL_SIZE = 96;

	/** Adds one thumbnail per effect, ids 0 to 23, in that order. The current filter plays no part. */
	public static void createGalleryImageList(Bitmap image, GPUImageFilter filter, final ArrayList<Bitmap> list) {
		if (image == null) {
			return;
		}
		Bitmap small = Bitmap.createScaledBitmap(image, THUMBNAIL_SIZE, THUMBNAIL_SIZE, true);
		List<GPUImageFilter> effects = new ArrayList<GPUImageFilter>();
		for (int id = 0; id < 24; id++) {
			effects.add(GPUImageFilterTools.createEffect(id));
		}
		GPUImage.getBitmapForMultipleFilters(small, effects, new GPUImage.ResponseListener<Bitmap>() {
			@Override
			public void response(Bitmap item) {
				list.add(item);
			}
		});
	}
}
