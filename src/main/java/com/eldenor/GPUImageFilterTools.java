/*
 * Creates the editor's filters by number and tunes them from a slider. Applyeffects hands the
 * chosen filter to a callback instead of returning it. Ids 0 to 23 come from createEffect, which
 * EffectsThumbnail also calls for the gallery tiles. Id 24 decodes the overlay picture into the
 * shared lookupBitmap and wraps it in a lookup filter. FilterAdjuster then maps a 0 to 100 slider
 * onto one parameter of whichever filter is in use.
 */
package com.eldenor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3TextureSamplingFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3ConvolutionFilter;

/**
 * The editor's filters. Ids 0 to 23 are the effects in the order of ImageRemake's effect list; id
 * 24 is the lookup filter of the overlay and vintage pictures that ImageRemake.overlayid names.
 */
public class GPUImageFilterTools {
	/** The picture of the current lookup filter; ImageRemake recycles it when it closes. */
	public static Bitmap lookupBitmap;

	/**
	 * The listener is called before this method returns, and each call with id 24 decodes a new
	 * picture into lookupBitmap, the field ImageRemake recycles when it closes.
	 */
	public static void Applyeffects(int id, Context context, OnGpuImageFilterChosenListener listener) {
		if (id == 24) {
			// ImageRemake.overlayid is read at the moment id 24 is chosen, so it must already name
			// a drawable that decodes.
			lookupBitmap = BitmapFactory.decodeResource(context.getResources(), ImageRemake.overlayid);
			GPUImageLookupFilter lookup = new GPUImageLookupFilter();
			lookup.setBitmap(lookupBitmap);
			listener.onGpuImageFilterChosenListener(lookup);
		} else {
			// Every call builds a new filter object, so slider changes to one chosen filter never
			// carry over to the next.
			listener.onGpuImageFilterChosenListener(createEffect(id));
		}
	}

	/** The effect filter for ids 0 to 23; any other id gives the plain filter. */
	static GPUImageFilter createEffect(int id) {
		// These are only starting values; FilterAdjuster later moves at most one parameter of each
		// filter.
		switch (id) {
		case 0:
			return new GPUImageGrayscaleFilter();
		case 1:
			// Starts the hue a quarter turn round; the slider spans the full 0 to 360.
			return new GPUImageHueFilter(90f);
		case 2:
			return new GPUImageBrightnessFilter(0.2f);
		case 3:
			return new GPUImageSaturationFilter(1.6f);
		case 4:
			return new GPUImageContrastFilter(1.6f);
		case 5:
			// Cases 5, 6 and 7 raise one channel by 40 percent (red, then green, then blue) and
			// leave the other two at 1.
			return new GPUImageRGBFilter(1.4f, 1f, 1f);
		case 6:
			return new GPUImageRGBFilter(1f, 1.4f, 1f);
		case 7:
			return new GPUImageRGBFilter(1f, 1f, 1.4f);
		case 8:
			return new GPUImageEmbossFilter();
		case 9:
			return new GPUImageSharpenFilter(1.5f);
		case 10:
			// Starts at six colour levels; the slider spans 1 to 50.
			return new GPUImagePosterizeFilter(6);
		case 11:
			return new GPUImageWhiteBalanceFilter(6500f, 0f);
		case 12:
			return new GPUImageExposureFilter(0.6f);
		case 13:
			return new GPUImageHighlightShadowFilter(0.4f, 1f);
		case 14:
			return new GPUImageMonochromeFilter();
		case 15:
			return new GPUImageVignetteFilter();
		case 16:
			// The curve keeps black and white at the ends but drops 0.3 to 0.2 and lifts 0.7 to
			// 0.85, so shadows get darker and highlights brighter.
			GPUImageToneCurveFilter tone = new GPUImageToneCurveFilter();
			tone.setRgbCompositeControlPoints(new PointF[]{new PointF(0f, 0f), new PointF(0.3f, 0.2f),
					new PointF(0.7f, 0.85f), new PointF(1f, 1f)});
			return tone;
		case 17:
			return new GPUImageSepiaToneFilter();
		case 18:
			return new GPUImageGammaFilter(1.5f);
		case 19:
			return new GPUImageColorInvertFilter();
		case 20:
			return new GPUImagePixelationFilter();
		case 21:
			return new GPUImage3x3ConvolutionFilter(new float[]{-1f, 0f, 1f, -2f, 1f, 2f, -1f, 0f, 1f});
		case 22:
			return new GPUImageSobelEdgeDetectionFilter();
		case 23:
			// The group runs its filters in list order: contrast raised by 30 percent, then sepia,
			// then vignette.
			List<GPUImageFilter> group = new ArrayList<GPUImageFilter>();
			group.add(new GPUImageContrastFilter(1.3f));
			group.add(new GPUImageSepiaToneFilter());
			group.add(new GPUImageVignetteFilter());
			return new GPUImageFilterGroup(group);
		default:
			// The plain filter passes the picture through unchanged, and FilterAdjuster finds no
			// parameter to move on it.
			return new GPUImageFilter();
		}
	}

	/**
	 * Implemented by the caller of Applyeffects to receive the filter it built.
	 */
	public interface OnGpuImageFilterChosenListener {
		void onGpuImageFilterChosenListener(GPUImageFilter filter);
	}

	/**
	 * Moves the filter's own parameter across its useful range as the slider goes from 0 to 100.
	 * Filters without a parameter are left as they are.
	 */
	public static class FilterAdjuster {
		private final GPUImageFilter filter;

		public FilterAdjuster(GPUImageFilter filter) {
			this.filter = filter;
		}

		/**
		 * The first instanceof branch that matches wins, so order matters when one library filter
		 * type extends another: a filter gets the parameter of the earliest branch its type
		 * passes. Filters that pass no test, such as the plain default filter, are left as they
		 * are. Percent is not clamped, so 150 on brightness gives 2.
		 */
		public void adjust(int percent) {
			if (filter instanceof GPUImageHueFilter) {
				((GPUImageHueFilter) filter).setHue(range(percent, 0f, 360f));
			} else if (filter instanceof GPUImageBrightnessFilter) {
				((GPUImageBrightnessFilter) filter).setBrightness(range(percent, -1f, 1f));
			} else if (filter instanceof GPUImageSaturationFilter) {
				((GPUImageSaturationFilter) filter).setSaturation(range(percent, 0f, 2f));
			} else if (filter instanceof GPUImageContrastFilter) {
				((GPUImageContrastFilter) filter).setContrast(range(percent, 0f, 2f));
			} else if (filter instanceof GPUImageEmbossFilter) {
				((GPUImageEmbossFilter) filter).setIntensity(range(percent, 0f, 4f));
			} else if (filter instanceof GPUImageSharpenFilter) {
				((GPUImageSharpenFilter) filter).setSharpness(range(percent, -4f, 4f));
			} else if (filter instanceof GPUImagePosterizeFilter) {
				((GPUImagePosterizeFilter) filter).setColorLevels((int) range(percent, 1f, 50f));
			} else if (filter instanceof GPUImageWhiteBalanceFilter) {
				((GPUImageWhiteBalanceFilter) filter).setTemperature(range(percent, 2000f, 8000f));
			} else if (filter instanceof GPUImageExposureFilter) {
				((GPUImageExposureFilter) filter).setExposure(range(percent, -2f, 2f));
			} else if (filter instanceof GPUImageHighlightShadowFilter) {
				((GPUImageHighlightShadowFilter) filter).setShadows(range(percent, 0f, 1f));
			} else if (filter instanceof GPUImageVignetteFilter) {
				((GPUImageVignetteFilter) filter).setVignetteStart(range(percent, 0f, 0.75f));
			} else if (filter instanceof GPUImageColorMatrixFilter) {
				((GPUImageColorMatrixFilter) filter).setIntensity(range(percent, 0f, 2f));
			} else if (filter instanceof GPUImageGammaFilter) {
				((GPUImageGammaFilter) filter).setGamma(range(percent, 0f, 3f));
			} else if (filter instanceof GPUImagePixelationFilter) {
				((GPUImagePixelationFilter) filter).setPixel(range(percent, 1f, 100f));
			} else if (filter instanceof GPUImage3x3TextureSamplingFilter) {
				((GPUImage3x3TextureSamplingFilter) filter).setLineSize(range(percent, 0f, 5f));
			} else if (filter instanceof GPUImageSobelEdgeDetectionFilter) {
				((GPUImageSobelEdgeDetectionFilter) filter).setLineSize(range(percent, 0f, 5f));
			} else if (filter instanceof GPUImageLookupFilter) {
				((GPUImageLookupFilter) filter).setIntensity(range(percent, 0f, 1f));
			}
		}

		/**
		 * Linear map where 0 gives start and 100 gives end; brightness at 50 gives 2*50/100-1 = 0,
		 * and white balance at 25 gives 6000*25/100+2000 = 3500. Posterize truncates the result,
		 * so 50 gives 25.5 and then 25 levels.
		 */
		private static float range(int percent, float start, float end) {
			return (end - start) * percent / 100f + start;
		}
	}
}
