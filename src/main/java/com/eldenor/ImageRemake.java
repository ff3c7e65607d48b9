/*
 * Runs a single-image editor. It loads the picture named by the launching intent, decodes it
 * within maxResolution with its EXIF rotation applied, and lets the user filter, overlay, crop,
 * rotate, flip and border it before saving a JPEG and returning its URI with result code 9.
 * originalBitmap is the shared working image that the view, GPUImage and the tools work from. Each
 * tool gallery previews into a side bitmap or a GPU render, and the apply layout commits that
 * preview back into originalBitmap. Toolbar buttons built from the tool_title extra carry numeric
 * ids that onClick dispatches on, while AsyncTask subclasses decode off the UI thread.
 */
package com.eldenor;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * The activity is its own click listener for the toolbar buttons and for the apply and done
 * layouts, and its own seek bar listener. Its Animation.AnimationListener methods are empty; the
 * animations that need callbacks get anonymous listeners instead.
 */
public class ImageRemake extends Activity implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener, Animation.AnimationListener {
	/**
	 * Drawable id of the full-size lookup or overlay image picked last, or -1 when none has been
	 * picked since the effects, frames, vintage or overlay gallery was opened. Tap handlers return
	 * early when the same id is picked again, and the vintage, overlay and frames apply branches
	 * bake only when it is not -1. Being static, it outlives a single activity instance.
	 */
	public static int overlayid = -1;

	public Context context;
	/**
	 * Views from picremake_main: the toolbar, the done and apply bars that swap places in the
	 * header, and one gallery per tool. onClick and checkcropIV hide the other galleries before
	 * one is shown.
	 */
	public LinearLayout toolbarLayout, doneLayout, applyLayout, orientationGallery, effectGallery, frameGallery, cropGallery, vintageGallery, borderGallery, overlayGallery;
	public RelativeLayout galleryLayout;
	public SeekBar seekBar;
	public LinearLayout seekBarLayout;
	public ImageView imageView;

	public Animation hideAnim, slideAnim, showUpAnim, showUpAnimAlt,
			showDownAnim, hideUpAnim;
	public GPUImage mGPUImage;
	public GPUImageFilter mFilter;
	private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;

	/**
	 * The working image. It is replaced by the decoders, by GPU baking, and by the crop, border
	 * and orientation apply branches, and the done button saves it. Pressing back in a tool
	 * gallery points the view at it again, which drops the preview.
	 */
	public Bitmap originalBitmap = null;
	public Uri imageUri = null;
	/**
	 * imagePath is the filesystem path resolved by GetImage1, and the reset dialog decodes it
	 * again. savedPath is set by saveBitmap and checked by the done button.
	 */
	public String imagePath = null, savedPath;
	/**
	 * EXIF angle in degrees (0, 90, 180 or 270) found by DecodeFromGallery and passed on to the
	 * rotation matrix.
	 */
	public Float imageOrientation;
	public float orientation;

	/**
	 * Folder under external storage that saveBitmap writes into and onBackPressed deletes, gallery
	 * entries included.
	 */
	public static String temp = Environment.getExternalStorageDirectory()
			+ "/instagrid";
	/**
	 * isMainView is true while the toolbar is showing, and onKeyDown offers the exit dialog only
	 * then. imageEdited is set by effect, vintage and overlay taps, and the apply branches bake
	 * the GPU output only when it is true.
	 */
	public Boolean isMainView = true, imageEdited = false;
	public CropImageView cropImageView;

	public TextView titleText;
	/**
	 * Previews owned by the border and orientation tools. Apply copies them into originalBitmap
	 * and back discards them, and both paths recycle them.
	 */
	public Bitmap borderBitmap = null, rotateBitmap = null;
	/**
	 * Border width in pixels. onProgressChanged sets it to progress + 2, so the 0 to 50 slider
	 * yields 2 to 52.
	 */
	public int borderWidth = 8, borderColor = Color.parseColor("#ffffff");
	public String[] toolTitles = null;
	/**
	 * Effect thumbnails filled by EffectsThumbnail.createGalleryImageList, in the order of
	 * setIcon_Effects' name list. onDestroy recycles them.
	 */
	public ArrayList<Bitmap> effects_images_small = new ArrayList<Bitmap>(25);

	/**
	 * getAspectRatio writes targetWidth and targetHeight, and getResizedOriginalBitmap reads them.
	 * maxResolution is the longest side allowed for a decoded image.
	 */
	public int targetWidth, targetHeight, maxResolution, screenWidth;
	/**
	 * Passed to ScanFile.refreshGallery when a file without a MediaStore row is deleted.
	 */
	public int sdkVersion;

	/**
	 * Content URI written by saveImagetoGallery on API 29 and later, or null after a failed save.
	 */
	public Uri savedUri = null;

	/**
	 * Returns the largest power of two that keeps both halved sides at or above the request. For
	 * example, 4000x3000 with a 1000x1000 request gives halves of 2000x1500; at 1 both are at
	 * least 1000, so the value doubles to 2; at 2 the height 750 falls short, so 2 is returned.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// An image already within both bounds keeps a sample size of 1.
		if (height > reqHeight || width > reqWidth) {

			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// Calculate the largest inSampleSize value that is a power of 2 and
			// keeps both
			// height and width larger than the requested height and width.
			while ((halfHeight / inSampleSize) >= reqHeight
					&& (halfWidth / inSampleSize) >= reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	/**
	 * Returns the screen to the plain image view. It hides the crop view if it is showing and
	 * hides every tool gallery, so that the gallery about to be opened is the only one visible.
	 */
	private void checkcropIV() {
		if (cropImageView.getVisibility() == View.VISIBLE) {
			cropImageView.setVisibility(View.GONE);
			imageView.setVisibility(View.VISIBLE);
		}

		if (orientationGallery.getVisibility() == View.VISIBLE) {
			orientationGallery.setVisibility(View.GONE);
		}

		if (cropGallery.getVisibility() == View.VISIBLE) {
			cropGallery.setVisibility(View.GONE);
		}

		if (effectGallery.getVisibility() == View.VISIBLE) {
			effectGallery.setVisibility(View.GONE);
		}

		if (vintageGallery.getVisibility() == View.VISIBLE) {
			vintageGallery.setVisibility(View.GONE);
		}

		if (frameGallery.getVisibility() == View.VISIBLE) {
			frameGallery.setVisibility(View.GONE);
		}

		if (borderGallery.getVisibility() == View.VISIBLE) {
			borderGallery.setVisibility(View.GONE);
		}

		if (overlayGallery.getVisibility() == View.VISIBLE) {
			overlayGallery.setVisibility(View.GONE);
		}
	}

	/**
	 * Removes one image from the media store by its filesystem path. The query matches on the DATA
	 * column and asks only for the row id.
	 */
	private void deleteFromGallery(String path) {
		String[] projection = { MediaStore.Images.Media._ID };

		String selection = MediaStore.Images.Media.DATA + " = ?";
		String[] selectionArgs = { path };
		Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver contentResolver = ImageRemake.this
				.getContentResolver();
		Cursor c = contentResolver.query(queryUri, projection, selection,
				selectionArgs, null);
		// Only the first matching row is deleted, through its content URI. With no matching row,
		// the plain file is deleted and ScanFile is asked to refresh the gallery for that path.
		if (c.moveToFirst()) {
			long id = c.getLong(c
					.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
			Uri deleteUri = ContentUris.withAppendedId(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
			contentResolver.delete(deleteUri, null, null);
		} else {
			File file = new File(path);
			file.delete();
			new ScanFile().refreshGallery(ImageRemake.this, path, sdkVersion);
		}
		c.close();
	}

	/**
	 * The turn is animated on the Firstimage container, while the bitmap change happens in the
	 * listener: the image is flipped when the animation starts and shown when it ends.
	 */
	private void flipY() {
		final View container = findViewById(R.id.Firstimage);
		final View Second = findViewById(R.id.iv_imagemaker);
		// create a new flip animation and start it on the container view
		final Animation flip3dAnimation = new FlipAnimationY(Second, Second);
		container.startAnimation(flip3dAnimation);

		// flip the bitmap when the animation starts and show it when it ends
		flip3dAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(final Animation animation) {

				// flipImage type 1 mirrors top to bottom. rotateBitmap exists only after the
				// orientation tool has copied originalBitmap.
				if (rotateBitmap != null) {
					rotateBitmap = flipImage(rotateBitmap, 1);
				}
			}

			@Override
			public void onAnimationRepeat(final Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				// The view is updated only at the end, so the old picture turns over and the
				// mirrored one then replaces it.
				imageView.setImageBitmap(rotateBitmap);
			}

		});

	}

	/**
	 * Follows the same sequence as flipY, using FlipAnimationX and flipImage type 2, which mirrors
	 * left to right.
	 */
	private void flipx() {
		final View container = findViewById(R.id.Firstimage);
		final View First = findViewById(R.id.iv_imagemaker);
		// create a new flip animation and start it on the container view
		final Animation flip3dAnimation = new FlipAnimationX(First, First);
		container.startAnimation(flip3dAnimation);

		// flip the bitmap when the animation starts and show it when it ends
		flip3dAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(final Animation animation) {

				if (rotateBitmap != null) {
					rotateBitmap = flipImage(rotateBitmap, 2);
				}
			}

			@Override
			public void onAnimationRepeat(final Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				imageView.setImageBitmap(rotateBitmap);
			}

		});

	}

	/**
	 * Reads only the bounds of the file and sets targetWidth and targetHeight so that the longer
	 * side fits newWidth while keeping the aspect ratio.
	 */
	private void getAspectRatio(String path, float newWidth) {

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		float imageWidth = options.outWidth;
		float imageHeight = options.outHeight;
		float aspectRatio = imageWidth / imageHeight;

		// Both comparisons are strict. An image smaller than newWidth on both sides keeps its own
		// size; for example, 600x800 against 1000 gives 600x800.
		if (imageWidth < newWidth && imageHeight < newWidth) {

			targetWidth = (int) imageWidth;
			targetHeight = (int) imageHeight;

			return;
		} else if (aspectRatio > 1) {

			// Landscape case: the width is pinned to newWidth. For example, 4000x3000 has an
			// aspect of 1.333, so the target becomes 1000x750.
			targetWidth = (int) newWidth;
			targetHeight = (int) (newWidth / aspectRatio);

		} else {
			// Portrait and square case: the height is pinned. For example, 3000x4000 has an aspect
			// of 0.75, so the target becomes 750x1000.
			targetWidth = (int) (newWidth * aspectRatio);
			targetHeight = (int) newWidth;
		}

		return;
	}

	/**
	 * Maps the EXIF orientation tag to the degrees later handed to Matrix.postRotate. Mirrored or
	 * transposed values, a missing tag and an unreadable file all give 0.
	 */
	private float getImageOrientation(String imagePath) {

		float orientation = 0;

		try {
			ExifInterface ei = new ExifInterface(imagePath);
			int rotation = ei.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);

			if (rotation == ExifInterface.ORIENTATION_ROTATE_90) {
				orientation = 90;
			} else if (rotation == ExifInterface.ORIENTATION_ROTATE_180) {
				orientation = 180;
			} else if (rotation == ExifInterface.ORIENTATION_ROTATE_270) {
				orientation = 270;
			}

		} catch (IOException e) {

			e.printStackTrace();
		}

		return orientation;
	}

	/**
	 * Reads the tool_title array that stringMatching iterates over. LoadImageAsycTask calls it,
	 * while onCreate reads the same extra directly.
	 */
	private void getIntentExtra() {
		Intent intent = getIntent();
		toolTitles = intent.getStringArrayExtra("tool_title");
	}

	/**
	 * A null cursor falls back to the URI's own path. Otherwise the DATA column of the first row
	 * is returned, which holds a filesystem path for MediaStore image rows.
	 */
	private String getRealPathFromURI(Uri contentUri) {
		String path = null;
		Cursor cursor = getContentResolver().query(contentUri, null, null,
				null, null);
		if (cursor == null) {
			path = contentUri.getPath();
		} else {
			try {
				cursor.moveToFirst();
				int column_index = cursor
						.getColumnIndex(MediaStore.Images.Media.DATA);
				path = cursor.getString(column_index);
			} finally {
				cursor.close();
			}
		}
		return path;
	}

	/**
	 * Decodes the file in two passes. A bounds-only pass picks a power-of-two sample size, then a
	 * sampled decode is scaled exactly to targetWidth by targetHeight and rotated by angle.
	 * getAspectRatio must already have set the targets.
	 */
	private Bitmap getResizedOriginalBitmap(String path, float angle) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		try (FileInputStream in = new FileInputStream(path)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return null;
		} catch (Exception e) {
			return null;
		}

		// Non-positive bounds on both sides mean the first pass could not read the image.
		if (options.outWidth <= 0 && options.outHeight <= 0)
			return null;

		int newWidth1 = options.outWidth;
		int newHeight1 = options.outHeight;

		int scale = 1;
		// Halves until one more halving would bring the width to targetWidth or below. For
		// example, 4000x3000 with a 1000x750 target: 2000 is above 1000, so the sizes become
		// 2000x1500 at scale 2; then 1000 is not above 1000, and the loop stops.
		while (true) {
			if (newWidth1 / 2 <= targetWidth)
				break;
			newWidth1 /= 2;
			newHeight1 /= 2;
			scale *= 2;

		}

		// The remaining exact scale, applied by the matrix. In the example above, 1000/2000 and
		// 750/1500 each give 0.5.
		float w1 = (float) targetWidth / newWidth1;
		float h1 = (float) targetHeight / newHeight1;

		options.inJustDecodeBounds = false;
		options.inDither = false;
		options.inSampleSize = scale;
		// With inScaled false the decoder applies no density scaling, so the sample size alone
		// sets the decoded size.
		options.inScaled = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Bitmap orgBitmap;

		try (FileInputStream in = new FileInputStream(path)) {
			orgBitmap = BitmapFactory.decodeStream(in,
					null, options);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

		Matrix matrix = new Matrix();
		matrix.postScale(w1, h1);
		// Rotation follows scaling, so a 90 degree EXIF angle turns the 1000x750 result into
		// 750x1000.
		matrix.postRotate(angle);
		orgBitmap = Bitmap.createBitmap(orgBitmap, 0, 0, orgBitmap.getWidth(),
				orgBitmap.getHeight(), matrix, true);

		// The returned copy is mutable ARGB_8888.
		return orgBitmap.copy(Bitmap.Config.ARGB_8888, true);

	}

	/**
	 * Bakes the current GPU filter into a new originalBitmap and points both the view and
	 * mGPUImage at it. The bitmap that was current before is held in TempBitmap and recycled last,
	 * unless the bake failed and it is still originalBitmap.
	 */
	private void getappliedimageGPU() {
		Bitmap TempBitmap = originalBitmap;
		try {

			originalBitmap = mGPUImage.getBitmapWithFilterApplied();

		} catch (OutOfMemoryError e) {

		} catch (Exception e) {

		}
		if (originalBitmap != null) {

			imageView.setImageBitmap(originalBitmap);
			mGPUImage.setImage(originalBitmap);

		}
		if (TempBitmap != null && TempBitmap != originalBitmap) {
			if (!TempBitmap.isRecycled()) {
				TempBitmap.recycle();

				System.gc();
			}
		}

	}

	/**
	 * Reads the URI through the resolver at full size. On OutOfMemoryError it retries at sample 2
	 * and then at sample 4.
	 */
	private Bitmap getimageFromGoogle(Uri uri) {
		InputStream is = null;
		int inSimpleSize = 1;

		try {

			is = getContentResolver().openInputStream(uri);

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;

			// A full-size success is copied into a mutable ARGB_8888 bitmap. The retries below
			// return the decoder's bitmap as it is.
			Bitmap mBitmap = BitmapFactory.decodeStream(is, null, options)
					.copy(Bitmap.Config.ARGB_8888, true);

			return mBitmap;

		} catch (FileNotFoundException e) {

			// A missing source falls through to the null returned at the end.
			e.printStackTrace();
		} catch (Exception e) {

			return null;
		} catch (OutOfMemoryError e) {
			try {

				is = getContentResolver().openInputStream(uri);

				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 2;
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				// inSimpleSize becomes 2 here, so the second retry uses 2 * 2 = 4, a quarter of
				// each side.
				inSimpleSize *= 2;

				Bitmap mBitmap = BitmapFactory.decodeStream(is, null, options);

				return mBitmap;

			} catch (FileNotFoundException e2) {
				e2.printStackTrace();
			} catch (Exception e2) {
				return null;
			} catch (OutOfMemoryError e2) {

				try {

					is = getContentResolver().openInputStream(uri);

					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 2 * inSimpleSize;
					options.inPreferredConfig = Bitmap.Config.ARGB_8888;

					Bitmap mBitmap = BitmapFactory.decodeStream(is, null,
							options);

					return mBitmap;

				} catch (Exception e3) {
					return null;
				} catch (OutOfMemoryError e3) {
					return null;
				}
			}
		}
		return null;

	}

	/**
	 * Scales so that the longer side equals newWidth. For example, 3000x2000 against 1000 gives a
	 * scale of min(0.333, 0.5), producing 1000x667. A bitmap with either side already at or below
	 * newWidth comes back unchanged, so 1200x800 against 1000 stays 1200x800.
	 */
	private Bitmap getresizedBitmap(Bitmap bm, float newWidth) {

		if (bm.getWidth() <= newWidth || bm.getHeight() <= newWidth) {
			return bm;
		} else {
			float scale = Math.min(((float) newWidth / bm.getWidth()),
					((float) newWidth / bm.getHeight()));
			int width = Math.round(bm.getWidth() * scale);
			int height = Math.round(bm.getHeight() * scale);
			bm = Bitmap.createScaledBitmap(bm, width, height, true);
			return bm;
		}
	}

	/**
	 * Returns true as soon as any network reported by the ConnectivityManager is in the CONNECTED
	 * state. A missing service, a null array or any exception gives false.
	 */
	private boolean isConnectedToInternet() {
		try {
			ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				NetworkInfo[] info = connectivity.getAllNetworkInfo();
				if (info != null) {
					for (int i = 0; i < info.length; i++) {
						if (info[i].getState() == NetworkInfo.State.CONNECTED) {
							return true;
						}
					}

				}
			}
		} catch (Exception e) {

		}
		return false;
	}

	/**
	 * Writes only on API 29 and later, where RELATIVE_PATH exists. On other levels it returns
	 * savedUri unchanged. Any exception while saving gives null.
	 */
	private Uri saveImagetoGallery(Bitmap bitmapImage) {
		try {

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, "1334335678.jpg");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "picframesfx");
                ContentResolver resolver = getContentResolver();

                // insert creates the row in a subfolder of Pictures and returns its URI. A null
                // result makes requireNonNull throw, and the catch then sets savedUri to null.
                savedUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                Objects.requireNonNull(savedUri);
                // Any other stream type throws ClassCastException, which the catch also turns into
                // null.
                FileOutputStream fos = (FileOutputStream) resolver.openOutputStream(savedUri);
                bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                Objects.requireNonNull(fos);
                fos.close();

            }

		} catch (Exception e) {
			savedUri = null;
		}
		return savedUri;
	}

	/**
	 * Builds one button per ratio label. Taps change only the crop overlay; the crop itself is
	 * taken by the apply branch in onClick.
	 */
	private void setIcon_Crop() {
		String[] cropList = { "custom", "1:1", "2:1", "1:2", "3:2", "2:3",
				"4:3", "4:6", "4:5", "5:6", "5:7", "9:16", "16:9" };

		for (int index = 0; index < cropList.length; index++) {
			View item2 = getLayoutInflater().inflate(
					R.layout.pic_crop_layout, null);

			final Button cropIcon = item2.findViewById(R.id.crop_btn);
			// The button's id is its index in cropList, and the switch reads it back, so each
			// label's position must match its case number.
			cropIcon.setId(index);
			cropIcon.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			cropIcon.setText(cropList[index]);

			cropGallery.addView(item2);

			cropIcon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// imageEdited is cleared because crop commits through its own apply branch,
					// which does not read it.
					imageEdited = false;
					switch (cropIcon.getId()) {

					case 0:
						// Index 0, "custom", frees the crop rectangle from any ratio.
						cropImageView.setFixedAspectRatio(false);
						break;
					case 1:
						cropImageView.setFixedAspectRatio(true);
						cropImageView.setAspectRatio(1, 1);
						break;
					case 2:
						cropImageView.setFixedAspectRatio(true);
						cropImageView.setAspectRatio(2, 1);
						break;
					case 3:
						cropImageView.setFixedAspectRatio(true);
						cropImageView.setAspectRatio(1, 2);
						break;
					case 4:
						cropImageView.setFixedAspectRatio(true);
						cropImageView.setAspectRatio(3, 2);
						break;
					case 5:
						cropImageView.setFixedAspectRatio(true);
						cropImageView.setAspectRatio(2, 3);
						break;
					case 6:
						cropImageView.setFixedAspectRatio(true);
						cropImageView.setAspectRatio(4, 3);
						break;
					case 7:
						cropImageView.setFixedAspectRatio(true);
						cropImageView.setAspectRatio(4, 6);
						break;

					case 8:
						cropImageView.setFixedAspectRatio(true);
						cropImageView.setAspectRatio(4, 5);
						break;
					case 9:
						cropImageView.setFixedAspectRatio(true);
						cropImageView.setAspectRatio(5, 6);
						break;
					case 10:
						cropImageView.setFixedAspectRatio(true);
						cropImageView.setAspectRatio(5, 7);
						break;
					case 11:
						cropImageView.setFixedAspectRatio(true);
						cropImageView.setAspectRatio(9, 16);
						break;
					case 12:
						cropImageView.setFixedAspectRatio(true);
						cropImageView.setAspectRatio(16, 9);
						break;

					}

				}

			});

		}

	}

	/**
	 * Builds one thumbnail per bitmap in effects_images_small, labelled by the name at the same
	 * index. The loop is bounded by the thumbnail count, so effect_list needs at least that many
	 * entries (it has 24).
	 */
	private void setIcon_Effects() {
		String[] effect_list = { "Gray", "Hue", "Bright", "Satiety",
				"Contrast", "Red", "Green", "Blue", "Emboss", "Sharpen",
				"Poster", "Whiten", "Expose", "Shadow", "Mono", "Vignette",
				"Tone", "Sepia", "Gamma", "Invert", "Pixel", "3*3", "Sobel",
				"Group" };

		for (int index = 0; index < effects_images_small.size(); index++) {
			View item2 = getLayoutInflater().inflate(
					R.layout.pic_effect_layout, null);

			final Bitmap effectBitmap = effects_images_small.get(index);
			final ImageView thumbView = item2.findViewById(R.id.image);
			TextView effectText = item2.findViewById(R.id.txt_view);
			thumbView.setId(index);
			thumbView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			effectText.setText(effect_list[index]);
			thumbView.setImageBitmap(effectBitmap);
			effectGallery.addView(item2);

			thumbView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					imageEdited = true;

					// The thumbnail's id is the effect index, and EffectAsnyTask passes the same
					// number to applyFilterById.
					EffectAsnyTask effectAsyncTask = new EffectAsnyTask(
							thumbView.getId());
					effectAsyncTask.execute();
					// For indexes 0, 5, 6, 7, 14, 16, 19 and 23 the strength slider is hidden. Any
					// other effect shows it, and dragging the slider drives mFilterAdjuster.
					if (thumbView.getId() == 0 || thumbView.getId() == 14
							|| thumbView.getId() == 16
							|| thumbView.getId() == 19
							|| thumbView.getId() == 23
							|| thumbView.getId() == 5 || thumbView.getId() == 6
							|| thumbView.getId() == 7) {
						seekBarLayout.setVisibility(View.GONE);

					} else {
						seekBar.setVisibility(View.VISIBLE);
						seekBarLayout.setVisibility(View.VISIBLE);

					}

				}

			});
		}

	}

	/**
	 * overlay_mini_image and overlay_images are parallel arrays of 25 entries each: a thumbnail
	 * and its full-size drawable share an index.
	 */
	private void setIcon_Overlay() {
		final int[] overlay_mini_image = { R.drawable.overlay_pic_small1,
				R.drawable.overlay_pic_small2, R.drawable.overlay_pic_small3,
				R.drawable.overlay_pic_small4, R.drawable.overlay_pic_small5,
				R.drawable.overlay_pic_small6, R.drawable.overlay_pic_small7,
				R.drawable.overlay_pic_small8, R.drawable.overlay_pic_small9,
				R.drawable.overlay_pic_small10, R.drawable.overlay_pic_small11,
				R.drawable.overlay_pic_small12, R.drawable.overlay_pic_small13,
				R.drawable.overlay_pic_small14, R.drawable.overlay_pic_small15,
				R.drawable.overlay_pic_small16, R.drawable.overlay_pic_small17,
				R.drawable.overlay_pic_small18, R.drawable.overlay_pic_small19,
				R.drawable.overlay_pic_small20, R.drawable.overlay_pic_small21,
				R.drawable.overlay_pic_small22, R.drawable.overlay_pic_small23,
				R.drawable.overlay_pic_small24, R.drawable.overlay_pic_small25 };

		final int[] overlay_images = { R.drawable.overlay_pic1,
				R.drawable.overlay_pic2, R.drawable.overlay_pic3,
				R.drawable.overlay_pic4, R.drawable.overlay_pic5,
				R.drawable.overlay_pic6, R.drawable.overlay_pic7,
				R.drawable.overlay_pic8, R.drawable.overlay_pic9,
				R.drawable.overlay_pic10, R.drawable.overlay_pic11,
				R.drawable.overlay_pic12, R.drawable.overlay_pic13,
				R.drawable.overlay_pic14, R.drawable.overlay_pic15,
				R.drawable.overlay_pic16, R.drawable.overlay_pic17,
				R.drawable.overlay_pic18, R.drawable.overlay_pic19,
				R.drawable.overlay_pic20, R.drawable.overlay_pic21,
				R.drawable.overlay_pic22, R.drawable.overlay_pic23,
				R.drawable.overlay_pic24, R.drawable.overlay_pic25 };

		for (int index = 0; index < overlay_mini_image.length; index++) {
			View item2 = getLayoutInflater().inflate(
					R.layout.pic_overlay_layout, null);
			final ImageView overlayImage = item2.findViewById(R.id.overlay_img);
			overlayImage.setId(index);
			overlayImage.setImageResource(overlay_mini_image[index]);

			overlayImage.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			overlayGallery.addView(item2);
			overlayImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					imageEdited = true;
					// Picking the overlay already in effect returns before any new render.
					if (overlayid == overlay_images[overlayImage.getId()])
						return;
					overlayid = overlay_images[overlayImage.getId()];

					// Filter 24 is chosen right after overlayid is updated. The preview is
					// originalBitmap rendered through that filter, and originalBitmap itself is
					// unchanged until apply.
					applyFilterById(24);
					Bitmap newBitmap = null;
					try {
						newBitmap = mGPUImage
								.getBitmapWithFilterApplied(originalBitmap);
						imageView.setImageBitmap(newBitmap);
					} catch (NullPointerException e) {
						// On a null pointer or out-of-memory error, the view falls back to the
						// unfiltered working image and GPUImage is pointed at it again.
						imageView.setImageBitmap(originalBitmap);
						mGPUImage.setImage(originalBitmap);

					} catch (OutOfMemoryError e) {
						imageView.setImageBitmap(originalBitmap);
						mGPUImage.setImage(originalBitmap);

					} catch (Exception e) {

					}

				}

			});

		}

	}

	/**
	 * Works like setIcon_Overlay, with 14 lookup images that share overlayid and filter 24. After
	 * an out-of-memory error it also asks for a garbage collection.
	 */
	private void setIcon_Vintage() {
		final int[] lookup_mini_image = { R.drawable.vintage_pic_small1,
				R.drawable.vintage_pic_small2, R.drawable.vintage_pic_small3,
				R.drawable.vintage_pic_small4, R.drawable.vintage_pic_small5,
				R.drawable.vintage_pic_small6, R.drawable.vintage_pic_small7,
				R.drawable.vintage_pic_small8, R.drawable.vintage_pic_small9,
				R.drawable.vintage_pic_small10, R.drawable.vintage_pic_small11,
				R.drawable.vintage_pic_small12, R.drawable.vintage_pic_small13,
				R.drawable.vintage_pic_small14 };

		final int[] lookup_images = { R.drawable.vintage_pic1,
				R.drawable.vintage_pic2, R.drawable.vintage_pic3,
				R.drawable.vintage_pic4, R.drawable.vintage_pic5,
				R.drawable.vintage_pic6, R.drawable.vintage_pic7,
				R.drawable.vintage_pic8, R.drawable.vintage_pic9,
				R.drawable.vintage_pic10, R.drawable.vintage_pic11,
				R.drawable.vintage_pic12, R.drawable.vintage_pic13,
				R.drawable.vintage_pic14 };

		for (int index = 0; index < lookup_mini_image.length; index++) {
			View item2 = getLayoutInflater().inflate(
					R.layout.pic_lookup_layout, null);
			final ImageView lookupImage = item2.findViewById(R.id.lookup_img);
			lookupImage.setId(index);
			lookupImage.setImageResource(lookup_mini_image[index]);

			lookupImage.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			vintageGallery.addView(item2);
			lookupImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					imageEdited = true;
					if (overlayid == lookup_images[lookupImage.getId()])
						return;

					overlayid = lookup_images[lookupImage.getId()];
					Bitmap newBitmap = null;
					applyFilterById(24);
					try {
						newBitmap = mGPUImage
								.getBitmapWithFilterApplied(originalBitmap);

						imageView.setImageBitmap(newBitmap);

					} catch (NullPointerException e) {
						imageView.setImageBitmap(originalBitmap);
						mGPUImage.setImage(originalBitmap);

					} catch (OutOfMemoryError e) {
						imageView.setImageBitmap(originalBitmap);
						mGPUImage.setImage(originalBitmap);

						System.gc();
					} catch (Exception e) {

					}

				}

			});

		}

	}

	/**
	 * Two buttons, whose ids 0 and 1 are passed to BorderFunction: the colour list and the width
	 * slider.
	 */
	private void setIcon_border() {
		final int[] border_img = { R.drawable.pic_colorpicker,
				R.drawable.pic_border_width };

		for (int index = 0; index < border_img.length; index++) {
			View item2 = getLayoutInflater().inflate(
					R.layout.pic_border_layout, null);
			final ImageButton borderImage = item2.findViewById(R.id.border_img);
			borderImage.setId(index);
			borderImage.setImageResource(border_img[index]);

			borderGallery.addView(item2);
			borderImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Border edits commit through borderBitmap in the apply branch, not through
					// GPU baking.
					imageEdited = false;
					BorderFunction(borderImage.getId());

				}

			});

		}

	}

	/**
	 * Wires the rotate and flip buttons. Each works on rotateBitmap, the copy of originalBitmap
	 * made when the orientation tool opened, and apply copies the result back.
	 */
	private void setIcon_orientation() {
		View item2 = getLayoutInflater().inflate(
				R.layout.pic_orientation_layout, null);

		final ImageButton flip_x = item2.findViewById(R.id.flip_x);
		final ImageButton flip_y = item2.findViewById(R.id.flip_y);
		final ImageButton rotateleft = item2.findViewById(R.id.rotate_left);
		final ImageButton rotateright = item2.findViewById(R.id.rotate_right);

		orientationGallery.addView(item2);

		rotateleft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				imageEdited = false;

				// Each turn makes a new bitmap from rotateBitmap, so four turns in the same
				// direction return to the starting picture.
				rotateBitmap = rotateImage(rotateBitmap, -90f);
				imageView.setImageBitmap(rotateBitmap);
			}
		});

		rotateright.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// rotateBitmap is null if the orientation tool has not copied an image yet, and
				// then the tap does nothing.
				if (rotateBitmap != null) {
					rotateBitmap = rotateImage(rotateBitmap, 90f);
					imageView.setImageBitmap(rotateBitmap);
				}

			}
		});

		flip_x.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				flipx();

			}

		});

		flip_y.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				flipY();

			}
		});

	}

	/**
	 * Adds one toolbar button per tool title and builds that tool's gallery. It runs when a
	 * decoder finishes with mode 1, after originalBitmap is set.
	 */
	private void stringMatching() {
		for (String tool_string : toolTitles) {
			View item2 = getLayoutInflater().inflate(
					R.layout.pic_btn_layout, null);
			final ImageButton btnImage = item2.findViewById(R.id.btn_image);
			TextView btnText = item2.findViewById(R.id.btn_txt);
			// The icon and the label both route clicks to onClick. They get the same id below, so
			// tapping either one opens the tool.
			btnImage.setOnClickListener(this);
			btnText.setOnClickListener(this);

			if ("CROP".equalsIgnoreCase(tool_string)) {

				btnText.setText("Crop");

				btnImage.setImageResource(R.drawable.picmaker_crop);
				// Tool ids: effects 1, crop 2, vintage 3, overlay 5, reset 6, border 7,
				// orientation 8. These must match the cases in onClick and the titles in
				// AnimationviewTop.
				btnImage.setId(2);
				btnText.setId(2);
				setIcon_Crop();
			}
			if ("ORIENTATION".equalsIgnoreCase(tool_string)) {

				btnText.setText("Orientation");

				btnImage.setImageResource(R.drawable.picmaker_orientation);
				btnImage.setId(8);
				btnText.setId(8);
				setIcon_orientation();
			}

			if ("EFFECTS".equalsIgnoreCase(tool_string)) {
				// Thumbnails are rendered from a bundled sample image with mFilter, and the
				// gallery is built from them. The sample is recycled only after that.
				Bitmap image = BitmapFactory.decodeResource(getResources(),
						R.drawable.pic_eff_image);
				EffectsThumbnail.createGalleryImageList(image, mFilter,
						effects_images_small);

				btnText.setText("Effect");

				btnImage.setImageResource(R.drawable.picmaker_fx);
				btnImage.setId(1);
				btnText.setId(1);
				setIcon_Effects();

				if (image != null) {
					if (!image.isRecycled()) {
						image.recycle();

						System.gc();
					}
				}
			}

			if ("VINTAGE".equalsIgnoreCase(tool_string)) {

				btnText.setText("Vintage");

				btnImage.setImageResource(R.drawable.picmaker_vintage);
				btnImage.setId(3);
				btnText.setId(3);
				setIcon_Vintage();
			}

			if ("OVERLAY".equalsIgnoreCase(tool_string)) {

				btnText.setText("Overlay");

				btnImage.setImageResource(R.drawable.picmaker_overlay);
				btnImage.setId(5);
				btnText.setId(5);
				setIcon_Overlay();
			}

			if ("BORDER".equalsIgnoreCase(tool_string)) {

				btnText.setText("Border");

				btnImage.setImageResource(R.drawable.picmaker_border);
				btnImage.setId(7);
				btnText.setId(7);
				setIcon_border();
			}

			if ("RESET".equalsIgnoreCase(tool_string)) {

				btnText.setText("Reset");

				btnImage.setImageResource(R.drawable.picmaker_reset);
				btnImage.setId(6);
				btnText.setId(6);

			}

			// A title that matches no tool still adds a button, which keeps its layout ids that
			// onClick matches to no branch.
			toolbarLayout.addView(item2);

		}

	}

	/**
	 * Depth first, it detaches each background drawable's callback and empties every ViewGroup
	 * once its children are handled. onDestroy calls it on the root layout.
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

	/**
	 * Despite the parameter names, showLayout is the view animated out with hideAnim and made GONE
	 * when that ends; hideLayout then slides in with slideAnim and becomes visible. hideAnim is
	 * shared, so each call replaces the listener set by the one before.
	 */
	public void Animationview(final View showLayout, final View hideLayout) {

		showLayout.startAnimation(hideAnim);

		hideAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {
				showLayout.setVisibility(View.GONE);
				hideLayout.startAnimation(slideAnim);
				hideLayout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationStart(Animation animation) {
				showLayout.setVisibility(View.VISIBLE);

			}

		});
	}

	/**
	 * hideLayout and the title leave with showUpAnim. When it ends, both the title and showLayout
	 * return with showDownAnim, and the title text is taken from index, which uses the tool ids; 9
	 * and any unknown value give EDITOR. showUpAnim is shared, so each call replaces the earlier
	 * listener.
	 */
	public void AnimationviewTop(final View showLayout,
			final View hideLayout, final int index) {

		hideLayout.startAnimation(showUpAnim);

		titleText.startAnimation(showUpAnim);

		showUpAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {

				titleText.startAnimation(showDownAnim);

				hideLayout.setVisibility(View.GONE);

				showLayout.setVisibility(View.VISIBLE);
				showLayout.startAnimation(showDownAnim);

				switch (index) {
				case 1:
					titleText.setText("EFFECTS");
					break;

				case 2:
					titleText.setText("CROP");
					break;

				case 3:
					titleText.setText("VINTAGE");
					break;

				case 4:
					titleText.setText("FRAMES");
					break;

				case 5:
					titleText.setText("OVERLAY");
					break;

				case 6:
					titleText.setText("RESET");
					break;

				case 7:
					titleText.setText("BORDER");
					break;

				case 8:
					titleText.setText("Orientation");
					break;

				case 9:
					titleText.setText("EDITOR");
					break;

				default:
					titleText.setText("EDITOR");
					break;
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationStart(Animation animation) {

			}

		});
	}

	/**
	 * id is the border button's index. 0 opens the colour list; 1 opens the width slider (0 to 50)
	 * at borderWidth unless the slider is already showing.
	 */
	private void BorderFunction(int id) {
		switch (id) {

		case 0:

			colorpicker();

			break;

		case 1:
			if (seekBarLayout.getVisibility() == View.VISIBLE) {
				return;
			} else {

				seekBarLayout.setVisibility(View.VISIBLE);
				seekBar.setVisibility(View.VISIBLE);
				seekBar.setMax(50);
				seekBar.setProgress(borderWidth);
			}
			break;
		}
	}

	/**
	 * Offers a few named colours; the chosen one becomes the border colour and the preview is
	 * redrawn from originalBitmap, as releasing the width slider does.
	 */
	public void colorpicker() {
		final String[] names = { "White", "Black", "Red", "Green", "Blue", "Yellow" };
		final int[] colors = { Color.WHITE, Color.BLACK, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW };
		new AlertDialog.Builder(this).setTitle("Border colour")
				.setItems(names, (dialog, which) -> {
					// names and colors are parallel arrays, and which indexes both. The new
					// preview is always drawn from originalBitmap, so colours do not stack.
					borderColor = colors[which];
					Bitmap oldBorder = borderBitmap;
					borderBitmap = addBorder(originalBitmap, borderWidth, borderColor);
					if (oldBorder != null && !oldBorder.isRecycled()) {
						oldBorder.recycle();
					}
					imageView.setImageBitmap(borderBitmap);
				}).show();
	}

	/**
	 * The dialog background is transparent. Leaving sets RESULT_CANCELED and finishes.
	 */
	public void ExitDidalog(String msg) {

		final Dialog dialog = new Dialog(ImageRemake.this);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.pic_reset_dialog);
		TextView txt = dialog.findViewById(R.id.pic_reset_txt);
		txt.setText(msg);

		TextView yes = dialog.findViewById(R.id.pic_dialog_yes);
		TextView no = dialog.findViewById(R.id.pic_dialog_no);

		yes.setText("Leave Editor");
		no.setText("Keep Editing");

		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

				Intent returnIntent = new Intent();

				setResult(RESULT_CANCELED, returnIntent);
				finish();

			}

		});

		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}

		});

		dialog.show();
	}

	/**
	 * Decodes the whole image through a read-only file descriptor on the calling thread with
	 * default options, so no sampling, size limit or EXIF rotation applies, unlike
	 * DecodeFromGallery. With from set to 1 it also shows the gallery and builds the toolbar; a
	 * null decode shows a toast and finishes.
	 */
	public void GetImage(Uri u, int from) {

		try {

			ParcelFileDescriptor parcelFileDescriptor = getContentResolver()
					.openFileDescriptor(u, "r");
			FileDescriptor fileDescriptor = parcelFileDescriptor
					.getFileDescriptor();
			BitmapFactory.Options options = new BitmapFactory.Options();

			originalBitmap = BitmapFactory.decodeFileDescriptor(
					fileDescriptor, null, options);
			parcelFileDescriptor.close();

		} catch (IOException e) {
			e.printStackTrace();
		}

		if (originalBitmap != null) {

			imageView.setImageBitmap(originalBitmap);

			mGPUImage.setImage(originalBitmap);

			if (from == 1) {
				galleryLayout.setVisibility(View.VISIBLE);
				stringMatching();

			}

		} else {
			Toast.makeText(getApplicationContext(), "Image path not found. else", Toast.LENGTH_SHORT)
					.show();
			finish();
		}
	}

	/**
	 * Routes a URI by its prefix to a decoder. Any failure along the way shows a toast and
	 * finishes the activity.
	 */
	public void GetImage1(Uri u, int from) {

		try {

			// These two provider authorities are read as a stream by DownloadfromGoogle and are
			// never resolved to a file path.
			if (u.toString().startsWith(
					"content://com.google.android.apps.photos.content")
					|| u.toString().startsWith(
							"content://com.google.android.apps.docs.storage/document")) {
				new DownloadfromGoogle(u, from).execute();

				return;
			}

			// MediaStore and media document URIs are resolved to a path through the DATA column,
			// then decoded by DecodeFromGallery once the extension check passes.
			if (u.toString().startsWith("content://media/external/images/media")
					|| u.toString()
							.startsWith(
									"content://com.android.providers.media.documents/document")
					|| u.toString().startsWith("content://media/external/file")) {
				try {
					imagePath = getRealPathFromURI(u);
					if (imagePath != null) {
						if (isaccept(imagePath)) {
							new DecodeFromGallery(imagePath, from).execute();
						} else {
							Toast.makeText(context,
									"Image format not supported.", Toast.LENGTH_SHORT)
									.show();
							finish();
							imagePath = null;
						}

					} else {
						Toast.makeText(context, "Image path not found..",
								Toast.LENGTH_SHORT).show();

						finish();
						imagePath = null;
					}
				} catch (Exception e) {
					imagePath = null;
					Toast.makeText(getApplicationContext(),
							"Invalid image path.", Toast.LENGTH_SHORT).show();
					finish();
				} catch (OutOfMemoryError e) {
					imagePath = null;
					Toast.makeText(getApplicationContext(),
							"Insufficient memory.", Toast.LENGTH_SHORT).show();
					finish();
				}

			} else {

				if (isaccept(u.toString())) {
					String Imagepath = URLDecoder.decode(u.toString());

					try {
						String[] sp = Imagepath.split("//");
						String path = sp[0];
						String path1 = sp[1];
						imagePath = "/" + path1.substring(path1.indexOf("/") + 1);

					} catch (Exception e) {
						// If the split fails, imagePath is left null. isaccept(null) below then
						// throws a NullPointerException, which the outer catch reports before
						// finishing.
						imagePath = null;

					}
				} else {
					Toast.makeText(context,
							"unsupported media file.", Toast.LENGTH_SHORT).show();
					finish();
					return;
				}

				if (isaccept(imagePath)) {
					new DecodeFromGallery(imagePath, from).execute();
				} else {

					Toast.makeText(context, "Image format not supported.",
							Toast.LENGTH_SHORT).show();
					finish();
				}

			}
		} catch (NullPointerException e) {

			Toast.makeText(getApplicationContext(),
					"Image format not supported", Toast.LENGTH_SHORT).show();

			finish();

		} catch (OutOfMemoryError e) {

			Toast.makeText(getApplicationContext(),
					"Insufficient memory, please free some memory space", Toast.LENGTH_SHORT)
					.show();
			finish();

		} catch (Exception e) {

			Toast.makeText(getApplicationContext(),
					"Image format not supported", Toast.LENGTH_SHORT).show();

			finish();
		}

	}

	/**
	 * Reset acts only when imageUri is set; otherwise it shows a toast and leaves the dialog open.
	 * mBitmap captures originalBitmap at tap time; the view lets it go, then it is recycled.
	 */
	public void PicMakerDidalog(String msg) {

		final Dialog dialog = new Dialog(ImageRemake.this);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.pic_reset_dialog);
		TextView txt = dialog.findViewById(R.id.pic_reset_txt);
		txt.setText(msg);

		TextView yes = dialog.findViewById(R.id.pic_dialog_yes);
		TextView no = dialog.findViewById(R.id.pic_dialog_no);

		yes.setText("Reset");
		no.setText("Continue");

		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				final Bitmap mBitmap = originalBitmap;

				if (imageUri != null) {
					dialog.dismiss();
					// GPUImage drops its image before the old bitmap is recycled below.
					mGPUImage.deleteImage();
					// Decodes again from the resolved path, or from the URI string when no path
					// was found. Mode 0 keeps the toolbar and galleries from being built a second
					// time.
					new DecodeFromGallery(imagePath != null ? imagePath : imageUri.toString(), 0).execute();
					Toast.makeText(getApplicationContext(),
							"Your original image is back !!!", Toast.LENGTH_SHORT).show();
					imageView.setImageBitmap(null);
					if (mBitmap != null) {
						if (!mBitmap.isRecycled()) {
							mBitmap.recycle();

							System.gc();
						}
					}
				} else {
					Toast.makeText(getApplicationContext(),
							"Invalid image path.", Toast.LENGTH_SHORT)
							.show();
				}

			}
		});

		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}

		});

		dialog.show();
	}

	/**
	 * Returns a new bitmap of the same size: it is filled with the colour, and the source's inner
	 * rectangle, inset by border on every side, is drawn in the same place. The border therefore
	 * covers the edge pixels rather than enlarging the image; for example, 1000x750 with border 8
	 * copies 8,8 to 992,742 and paints the 8 pixel ring.
	 */
	public Bitmap addBorder(Bitmap bmp, int border, int borderColor) {
		Bitmap bmpWithBorder = Bitmap.createBitmap(bmp.getWidth(),
				bmp.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmpWithBorder);
		Paint paint = new Paint();
		Rect rect = new Rect(border, border, bmp.getWidth() - border,
				bmp.getHeight() - border);
		RectF rectF = new RectF(rect);
		paint.setAntiAlias(true);
		canvas.drawColor(borderColor);
		canvas.drawBitmap(bmp, rect, rect, paint);
		return bmpWithBorder;
	}

	/**
	 * GPUImageFilterTools.Applyeffects reports the filter chosen for id through the callback. The
	 * callback makes it current with its adjuster and asks GPUImage to render.
	 */
	public void applyFilterById(int id) {
		GPUImageFilterTools.Applyeffects(id, this,
				new GPUImageFilterTools.OnGpuImageFilterChosenListener() {

					@Override
					public void onGpuImageFilterChosenListener(
							final GPUImageFilter filter) {
						switchFilterTo(filter);
						mGPUImage.requestRender();
					}

				});
	}

	/**
	 * Reads any URI through the resolver with the same 1, 2, 4 sample fallback on OutOfMemoryError
	 * as getimageFromGoogle. Unlike that method, even the full-size result is returned without a
	 * mutable copy.
	 */
	public Bitmap decodeSampledBitmapFromResource(Uri u) {
		InputStream is = null;
		int scale = 1;
		try {

			is = getContentResolver().openInputStream(u);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;

			final Bitmap mBitmap = BitmapFactory.decodeStream(is, null, options);

			return mBitmap;

		} catch (FileNotFoundException e) {

			e.printStackTrace();
		} catch (Exception e) {

			return null;

		} catch (OutOfMemoryError e) {
			try {
				is = getContentResolver().openInputStream(u);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 2;
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;

				// scale becomes 2 here, so the last attempt decodes at sample 4.
				scale *= 2;

				final Bitmap mBitmap = BitmapFactory
						.decodeStream(is, null, options);

				return mBitmap;

			} catch (FileNotFoundException e2) {
				e2.printStackTrace();
			} catch (Exception e2) {

				return null;

			} catch (OutOfMemoryError e2) {
				try {

					is = getContentResolver().openInputStream(u);
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 2 * scale;
					options.inPreferredConfig = Bitmap.Config.ARGB_8888;

					final Bitmap mBitmap = BitmapFactory.decodeStream(is, null,
							options);

					return mBitmap;

				} catch (Exception e3) {

					return null;

				} catch (OutOfMemoryError e3) {

					return null;
				}
			}

		}
		return null;

	}

	/**
	 * Returns a new mirrored bitmap and leaves src untouched. Type 1 scales by (1, -1) to mirror
	 * top to bottom, type 2 by (-1, 1) to mirror left to right, and any other type gives null.
	 */
	public Bitmap flipImage(Bitmap src, int type) {
		// create new matrix object
		Matrix matrix = new Matrix();
		if (type == 1) {
			// flip vertical
			matrix.preScale(1.0f, -1.0f);
		} else if (type == 2) {
			// flip horizontal
			matrix.preScale(-1.0f, 1.0f);
		} else {
			return null;
		}

		// create new bitmap object
		Bitmap bitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(),
				src.getHeight(), matrix, true);
		return bitmap;
	}

	/**
	 * A case-insensitive suffix test for .jpg, .png, .bmp and .jpeg only. A path with anything
	 * after the extension is refused, and a null path throws NullPointerException, which callers
	 * leave to their catch blocks.
	 */
	public boolean isaccept(String path) {
		if (path.toLowerCase(Locale.getDefault()).endsWith(".jpg")
				|| path.toLowerCase(Locale.getDefault()).endsWith(".png")
				|| path.toLowerCase(Locale.getDefault()).endsWith(".bmp")
				|| path.toLowerCase(Locale.getDefault()).endsWith(".jpeg")) {
			return true;
		}
		return false;
	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onBackPressed() {
		// super runs first and finishes the activity, then the temp folder and its gallery entries
		// are removed.
		super.onBackPressed();
		try {
			File f = new File(temp);
			if (f.exists())
				DeleteRecursive(f);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Depth first: each child is deleted, recursively for folders, and then its media store row is
	 * removed by path; the folder itself goes last, once it is empty. listFiles returns null for
	 * an unreadable folder, and the loop then throws into onBackPressed's catch.
	 */
	private void DeleteRecursive(File file) {
		if (file.isDirectory())
			for (File f : file.listFiles()) {

				DeleteRecursive(f);
				deleteFromGallery(f.getPath());
			}
		file.delete();
	}

	/**
	 * Dispatches on the id of the tapped view: the tool ids given in stringMatching, plus the done
	 * and apply layouts. Opening a tool swaps the toolbar for its gallery and the done bar for the
	 * apply bar.
	 */
	@Override
	public void onClick(View v) {

		if (v.getId() == 1) {
			imageEdited = false;
			checkcropIV();

			// overlayid is reset so the first pick in the new gallery always renders.
			overlayid = -1;

			isMainView = false;

			Animationview(toolbarLayout, effectGallery);

			AnimationviewTop(applyLayout, doneLayout, 1);

			// The effect strength slider runs from 0 to 100. The border tool sets 50 for its own
			// use.
			seekBar.setMax(100);

		}

		if (v.getId() == 4) {
			imageEdited = false;
			checkcropIV();

			overlayid = -1;

			isMainView = false;

			Animationview(toolbarLayout, frameGallery);

			AnimationviewTop(applyLayout, doneLayout, 4);

		}

		if (v.getId() == 6) {
			imageEdited = false;
			checkcropIV();
			// The dialog does the reset itself. isMainView is set at once because no gallery is
			// opened.
			PicMakerDidalog("You are loosing your edited image.Do you want to reset?");

			isMainView = true;

		}

		if (v.getId() == 2) {
			imageEdited = false;

			// There is nothing to crop when there is no image or when either side is 20 pixels or
			// less.
			if (originalBitmap == null || originalBitmap.getHeight() <= 20
					|| originalBitmap.getWidth() <= 20) {
				Toast.makeText(getApplicationContext(),
						"Minimum image size reached.", Toast.LENGTH_SHORT)
						.show();
				return;
			}

			if (effectGallery.getVisibility() == View.VISIBLE) {
				effectGallery.setVisibility(View.GONE);
			}

			if (vintageGallery.getVisibility() == View.VISIBLE) {
				vintageGallery.setVisibility(View.GONE);
			}

			if (frameGallery.getVisibility() == View.VISIBLE) {
				frameGallery.setVisibility(View.GONE);
			}

			if (borderGallery.getVisibility() == View.VISIBLE) {
				borderGallery.setVisibility(View.GONE);
			}

			if (overlayGallery.getVisibility() == View.VISIBLE) {
				overlayGallery.setVisibility(View.GONE);
			}

			if (orientationGallery.getVisibility() == View.VISIBLE) {
				orientationGallery.setVisibility(View.GONE);
			}

			isMainView = false;

			// Cropping happens in cropImageView on originalBitmap. imageView stays hidden until
			// apply or back restores it.
			imageView.setVisibility(View.GONE);

			cropImageView.setImageBitmap(originalBitmap);
			cropImageView.setVisibility(View.VISIBLE);

			Animationview(toolbarLayout, cropGallery);

			AnimationviewTop(applyLayout, doneLayout, 2);

		}

		if (v.getId() == 7) {
			imageEdited = false;
			checkcropIV();

			isMainView = false;

			Animationview(toolbarLayout, borderGallery);

			AnimationviewTop(applyLayout, doneLayout, 7);

			// The old preview is kept in TempBitmap and recycled only after the new one has been
			// shown.
			Bitmap TempBitmap = borderBitmap;

			if (originalBitmap != null) {

				borderBitmap = addBorder(originalBitmap, borderWidth,
						borderColor);

				imageView.setImageBitmap(borderBitmap);

			}

			if (TempBitmap != null) {
				if (!TempBitmap.isRecycled()) {
					TempBitmap.recycle();

					System.gc();
				}
			}

		}

		if (v.getId() == R.id.pic_done_layout) {
			imageEdited = false;
			// The file is named by seconds since the epoch, so two saves within one second use the
			// same name and saveBitmap replaces the first file.
			long tsLong = System.currentTimeMillis() / 1000;
			String timeStamp = tsLong + "";
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Uri imageuri = saveImagetoGallery(originalBitmap);
                if (imageuri != null) {
                Intent returnIntent = new Intent();
                returnIntent.setData(imageuri);
                // Result code 9 carries the saved image's URI in the intent's data, a content URI
                // on API 29 and later.
                setResult(9, returnIntent);
                finish();
                } else {
                    Log.d("SaveImage", "onClick: image not saved");
                }
            } else {
				// Success here is judged by whether the file at savedPath exists.
				boolean success = saveBitmap(timeStamp, 100, originalBitmap);
				File f = new File(savedPath);
				if (f.exists()) {
					Uri imageuri = Uri.fromFile(f);

					Intent returnIntent = new Intent();
					returnIntent.setData(imageuri);
					setResult(9, returnIntent);
					finish();
				} else {
					Log.d("SaveImage", "onClick: file doesn't exist " + savedPath);
				}
			}
		}

		if (v.getId() == 8) {
			imageEdited = false;
			checkcropIV();

			Bitmap TempBitmap = originalBitmap;

			if (TempBitmap != null) {
				// The tool works on a mutable copy, so originalBitmap stays unchanged until apply.
				rotateBitmap = TempBitmap.copy(Bitmap.Config.ARGB_8888, true);

				isMainView = false;

				Animationview(toolbarLayout, orientationGallery);

				AnimationviewTop(applyLayout, doneLayout, 8);

			}

		}

		// Commits whichever tool gallery is visible into originalBitmap and GPUImage, then returns
		// to the main toolbar.
		if (v.getId() == R.id.pic_apply_layout) {

			if (cropGallery.getVisibility() == View.VISIBLE) {
				Bitmap cropBitmap = null;
				try {
					cropBitmap = cropImageView.getCroppedImage();

					if (cropBitmap != null) {

						// The cropped bitmap is copied, and the copy becomes originalBitmap, so
						// the crop result can be recycled below without affecting it.
						originalBitmap = cropBitmap.copy(
								Bitmap.Config.ARGB_8888, true);

					}

				} catch (OutOfMemoryError e) {

				} catch (NullPointerException e) {
					Toast.makeText(getApplicationContext(), "Please try again.", Toast.LENGTH_SHORT)
							.show();
				} catch (Exception e) {

				}

				cropGallery.setVisibility(View.GONE);
				cropImageView.setVisibility(View.GONE);
				// Resource 0 clears the crop view's image.
				cropImageView.setImageResource(0);
				imageView.setVisibility(View.VISIBLE);

				if (originalBitmap != null) {

					imageView.setImageBitmap(originalBitmap);
					mGPUImage.setImage(originalBitmap);
				}
				if (cropBitmap != null) {
					if (!cropBitmap.isRecycled()) {
						cropBitmap.recycle();

						System.gc();
					}
				}

			}

			if (effectGallery.getVisibility() == View.VISIBLE) {

				// The GPU result is baked only when an effect thumbnail was tapped in this
				// gallery.
				if (imageEdited)
					getappliedimageGPU();
				effectGallery.setVisibility(View.GONE);
				seekBarLayout.setVisibility(View.GONE);

			}

			if (borderGallery.getVisibility() == View.VISIBLE) {

				borderGallery.setVisibility(View.GONE);
				seekBarLayout.setVisibility(View.GONE);

				try {

					if (borderBitmap != null) {
						// originalBitmap becomes a copy of the border preview, and the preview
						// itself is recycled and cleared below.
						originalBitmap = borderBitmap.copy(
								Bitmap.Config.ARGB_8888, true);

						imageView.setImageBitmap(originalBitmap);
						mGPUImage.setImage(originalBitmap);
					}

				} catch (OutOfMemoryError e) {

				} catch (Exception e) {

				}
				if (borderBitmap != null) {
					if (!borderBitmap.isRecycled()) {
						borderBitmap.recycle();
						borderBitmap = null;
						System.gc();
					}
				}

			}

			if (vintageGallery.getVisibility() == View.VISIBLE) {

				// Vintage, overlay and frames bake only when an image was picked and imageEdited
				// is set.
				if (overlayid != -1)
					if (imageEdited)
						getappliedimageGPU();
				vintageGallery.setVisibility(View.GONE);

			}

			if (overlayGallery.getVisibility() == View.VISIBLE) {

				if (overlayid != -1)
					if (imageEdited)
						getappliedimageGPU();
				overlayGallery.setVisibility(View.GONE);

			}

			if (frameGallery.getVisibility() == View.VISIBLE) {

				if (overlayid != -1)
					if (imageEdited)
						getappliedimageGPU();
				frameGallery.setVisibility(View.GONE);

			}

			if (orientationGallery.getVisibility() == View.VISIBLE) {

				orientationGallery.setVisibility(View.GONE);

				try {

					if (rotateBitmap != null) {

						// The copy keeps rotateBitmap's config and then replaces originalBitmap.
						// If the copy runs out of memory, originalBitmap stays as it was.
						originalBitmap = rotateBitmap.copy(
								rotateBitmap.getConfig(), true);
					}

				} catch (OutOfMemoryError e) {

				}

				imageView.setImageBitmap(originalBitmap);
				mGPUImage.setImage(originalBitmap);

				if (rotateBitmap != null) {
					if (!rotateBitmap.isRecycled()) {
						rotateBitmap.recycle();
						rotateBitmap = null;
						System.gc();
					}
				}

			}

			// The bars swap back with the title EDITOR (index 9). isMainView being true makes back
			// offer the exit dialog again.
			AnimationviewTop(doneLayout, applyLayout, 9);
			toolbarLayout.startAnimation(hideUpAnim);
			toolbarLayout.setVisibility(View.VISIBLE);
			isMainView = true;

		}

		// Opens the vintage gallery. Unlike the effects branch, it leaves imageEdited as it is.
		if (v.getId() == 3) {
			checkcropIV();

			overlayid = -1;

			isMainView = false;

			Animationview(toolbarLayout, vintageGallery);

			AnimationviewTop(applyLayout, doneLayout, 3);

		}

		// Opens the overlay gallery in the same way as the vintage branch.
		if (v.getId() == 5) {
			checkcropIV();

			overlayid = -1;

			isMainView = false;

			Animationview(toolbarLayout, overlayGallery);

			AnimationviewTop(applyLayout, doneLayout, 5);

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picremake_main);
		context = this;
		// the editor needs OpenGL ES 2.0
		if (((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE))
				.getDeviceConfigurationInfo().reqGlEsVersion < 0x20000) {
			Toast.makeText(getApplicationContext(), "Editor is not supported in this device.", Toast.LENGTH_LONG)
					.show();
			finish();
		}

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		// The screen width is clamped to the range 550 to 1000. For example, 480 gives 550, 720
		// gives 720 and 1440 gives 1000.
		if (screenWidth < 550) {
			maxResolution = 550;
		} else if (screenWidth > 1000) {
			maxResolution = 1000;
		} else {
			maxResolution = screenWidth;
		}

		toolbarLayout = findViewById(R.id.btn_gallery);
		toolbarLayout.setVisibility(View.VISIBLE);
		doneLayout = findViewById(R.id.pic_done_layout);
		applyLayout = findViewById(R.id.pic_apply_layout);
		galleryLayout = findViewById(R.id.gallery_layout);
		galleryLayout.setVisibility(View.GONE);
		doneLayout.setVisibility(View.VISIBLE);
		applyLayout.setVisibility(View.GONE);
		effectGallery = findViewById(R.id.effect_gallery);
		overlayGallery = findViewById(R.id.overlay_gallery);
		vintageGallery = findViewById(R.id.vintage_gallery);
		frameGallery = findViewById(R.id.frame_gallery);
		cropGallery = findViewById(R.id.crop_gallery);
		borderGallery = findViewById(R.id.border_gallery);
		cropImageView = findViewById(R.id.pic_CropImageView);
		orientationGallery = findViewById(R.id.orientation_gallery);

		orientationGallery.setVisibility(View.GONE);

		// The crop view starts empty and hidden, as do all the tool galleries, until a tool is
		// opened.
		cropImageView.setGuidelines(1);
		cropImageView.setImageResource(0);
		cropImageView.setVisibility(View.GONE);
		frameGallery.setVisibility(View.GONE);
		vintageGallery.setVisibility(View.GONE);
		overlayGallery.setVisibility(View.GONE);
		effectGallery.setVisibility(View.GONE);
		borderGallery.setVisibility(View.GONE);
		cropGallery.setVisibility(View.GONE);
		seekBar = findViewById(R.id.pic_seekbar);
		seekBar.setOnSeekBarChangeListener(this);
		titleText = findViewById(R.id.pic_txteditor);
		titleText.setText("EDITOR");
		seekBarLayout = findViewById(R.id.seekbarlayout);
		seekBarLayout.setVisibility(View.GONE);

		imageView = findViewById(R.id.iv_imagemaker);
		doneLayout.setOnClickListener(this);
		applyLayout.setOnClickListener(this);

		// GPUImage holds the image that filters render. Every path that replaces originalBitmap
		// calls setImage on it.
		mGPUImage = new GPUImage(this);
		sdkVersion = android.os.Build.VERSION.SDK_INT;

		Intent intent = null;

		try {

			intent = this.getIntent();
			imageUri = intent.getData();
			// An int extra named picresolution replaces the limit computed from the screen.
			maxResolution = intent.getIntExtra("picresolution", maxResolution);
			toolTitles = intent.getStringArrayExtra("tool_title");

			if (imageUri != null && imageUri.getScheme() != null) {
				// A content or file URI is resolved by GetImage1; the app itself hands a plain path.
				GetImage1(imageUri, 1);
			} else if (imageUri != null) {
				// A URI without a scheme is taken as a plain file path and decoded directly.
				DecodeFromGallery decodeFromGallery = new DecodeFromGallery(
						imageUri.toString(), 1);
				decodeFromGallery.execute();
			} else {
				Toast.makeText(getApplicationContext(), "Image path not found.", Toast.LENGTH_SHORT)
						.show();
				finish();
			}

			intent = null;
		} catch (Exception ignored) {

		}

		hideAnim = AnimationUtils.loadAnimation(this, R.anim.hide_button_anims);
		slideAnim = AnimationUtils.loadAnimation(this,
				R.anim.rightleft_gallery_anims);
		showUpAnim = AnimationUtils.loadAnimation(this,
				R.anim.show_button_anims_up);
		showUpAnimAlt = AnimationUtils.loadAnimation(this,
				R.anim.show_button_anims_up);
		showDownAnim = AnimationUtils.loadAnimation(this,
				R.anim.show_button_anims_down);
		hideUpAnim = AnimationUtils.loadAnimation(this,
				R.anim.hide_button_anims_up);

	}

	/**
	 * Recycles the bitmaps held in fields and in the thumbnail list, along with
	 * GPUImageFilterTools' static lookupBitmap, which is also cleared. It then cancels the
	 * animations and strips drawable callbacks from the whole layout.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		imageEdited = false;
		if (GPUImageFilterTools.lookupBitmap != null) {
			if (!GPUImageFilterTools.lookupBitmap.isRecycled()) {
				GPUImageFilterTools.lookupBitmap.recycle();
				GPUImageFilterTools.lookupBitmap = null;
				System.gc();
			}
		}

		if (originalBitmap != null) {
			if (!originalBitmap.isRecycled()) {
				originalBitmap.recycle();
				originalBitmap = null;
				System.gc();
			}
		}

		if (rotateBitmap != null) {
			if (!rotateBitmap.isRecycled()) {
				rotateBitmap.recycle();
				rotateBitmap = null;
				System.gc();
			}
		}

		if (borderBitmap != null) {
			if (!borderBitmap.isRecycled()) {
				borderBitmap.recycle();
				borderBitmap = null;
				System.gc();
			}
		}

		Bitmap bitmapArray;
		for (int index = 0; index < effects_images_small.size(); index++) {
			bitmapArray = effects_images_small.get(index);
			if (bitmapArray != null) {
				if (!bitmapArray.isRecycled()) {
					bitmapArray.recycle();

					System.gc();
				}
			}

		}

		hideAnim.cancel();
		slideAnim.cancel();
		showUpAnim.cancel();
		showDownAnim.cancel();
		hideUpAnim.cancel();
		showUpAnimAlt.cancel();
		unbindDrawables(findViewById(R.id.mainlayout));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled here alone: the framework's tracking would call onBackPressed on key-up
		// and finish the editor behind the exit dialog.
		if (keyCode != KeyEvent.KEYCODE_BACK)
			super.onKeyDown(keyCode, event);

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// With a tool gallery open, back discards that tool's work: the view and GPUImage
			// return to originalBitmap, the galleries and slider are hidden, and the rotate and
			// border previews are recycled.
			if (cropGallery.getVisibility() == View.VISIBLE
					|| effectGallery.getVisibility() == View.VISIBLE
					|| vintageGallery.getVisibility() == View.VISIBLE
					|| overlayGallery.getVisibility() == View.VISIBLE
					|| frameGallery.getVisibility() == View.VISIBLE
					|| borderGallery.getVisibility() == View.VISIBLE
					|| orientationGallery.getVisibility() == View.VISIBLE) {
				titleText.setText("EDITOR");
				isMainView = true;
				toolbarLayout.setVisibility(View.VISIBLE);

				toolbarLayout.startAnimation(hideUpAnim);

				AnimationviewTop(doneLayout, applyLayout, 9);
				// Each branch below tests visibility again, so only the gallery that was open is
				// closed.
				imageView.setImageBitmap(originalBitmap);
				mGPUImage.setImage(originalBitmap);

				if (cropGallery.getVisibility() == View.VISIBLE) {
					cropImageView.setVisibility(View.GONE);
					cropGallery.setVisibility(View.GONE);

					cropImageView.setImageResource(0);
					imageView.setVisibility(View.VISIBLE);

				}

				if (effectGallery.getVisibility() == View.VISIBLE) {
					effectGallery.setVisibility(View.GONE);

					seekBarLayout.setVisibility(View.GONE);

				}

				if (frameGallery.getVisibility() == View.VISIBLE) {
					frameGallery.setVisibility(View.GONE);

				}

				if (vintageGallery.getVisibility() == View.VISIBLE) {
					vintageGallery.setVisibility(View.GONE);

				}

				if (overlayGallery.getVisibility() == View.VISIBLE) {
					overlayGallery.setVisibility(View.GONE);

				}

				if (orientationGallery.getVisibility() == View.VISIBLE) {
					orientationGallery.setVisibility(View.GONE);
					if (rotateBitmap != null) {
						if (!rotateBitmap.isRecycled()) {
							rotateBitmap.recycle();
							rotateBitmap = null;
							System.gc();
						}
					}

				}
				if (borderGallery.getVisibility() == View.VISIBLE) {

					seekBarLayout.setVisibility(View.GONE);
					borderGallery.setVisibility(View.GONE);
					if (borderBitmap != null) {
						if (!borderBitmap.isRecycled()) {
							borderBitmap.recycle();
							borderBitmap = null;
							System.gc();
						}
					}

				}
				return false;
			}

			// On the main toolbar, back shows the exit dialog and consumes the key. GPUImage is
			// pointed at originalBitmap again.
			if (isMainView) {

				ExitDidalog(getString(R.string.pic_exit_txt));
				mGPUImage.setImage(originalBitmap);
				return true;
			}

		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * With the border gallery open, the slider only records the width; the preview is rebuilt on
	 * release. Otherwise the current filter is adjusted and re-rendered live.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
								  boolean fromUser) {

		if (borderGallery.getVisibility() == View.VISIBLE) {

			// For example, progress 8 gives a width of 10 and progress 50 gives 52.
			borderWidth = (progress + 2);

		} else {
			if (mFilterAdjuster != null) {
				mFilterAdjuster.adjust(progress);
			}
			mGPUImage.requestRender();
		}
	}

	/**
	 * Only imageUri survives recreation. This runs after onCreate has already started decoding
	 * from the intent.
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		imageUri = savedInstanceState.getParcelable("image_uri");

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("image_uri", imageUri);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * On release, the border preview is rebuilt from originalBitmap at the new width, or, for
	 * effects, originalBitmap is rendered through the current filter into the view.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (borderGallery.getVisibility() == View.VISIBLE) {

			// The old preview is recycled only after the new one has been made.
			Bitmap newBitmap = borderBitmap;

			borderBitmap = addBorder(originalBitmap, borderWidth, borderColor);

			if (newBitmap != null) {
				if (!newBitmap.isRecycled()) {
					newBitmap.recycle();

					System.gc();
				}
			}

			imageView.setImageBitmap(borderBitmap);
		}

		else if (effectGallery.getVisibility() == View.VISIBLE) {
			try {

				Bitmap newBitmap = mGPUImage
						.getBitmapWithFilterApplied(originalBitmap);

				imageView.setImageBitmap(newBitmap);

			} catch (OutOfMemoryError e) {

			} catch (NullPointerException e) {
				imageView.setImageBitmap(originalBitmap);
			} catch (Exception e) {

			}

		}
		return;
	}

	/**
	 * Returns a new rotated bitmap whose bounds fit the turned image, so 90 degrees turns 1000x750
	 * into 750x1000.
	 */
	public Bitmap rotateImage(Bitmap source, float angle) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
				source.getHeight(), matrix, true);
	}

	/**
	 * Writes name.jpg at the given JPEG quality into the temp folder, creating the folder and
	 * replacing any older file of that name, then asks the media scanner to index it.
	 */
	public boolean saveBitmap(String name, int compression, Bitmap SaveBitmap) {
		try {

			String dirPath = Environment.getExternalStorageDirectory()
					.toString() + "/instagrid/";

			File dir = new File(dirPath);
			dir.mkdirs();

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = calculateInSampleSize(options, maxResolution,
					maxResolution);

			// savedPath is set before anything is written, so the done button can test it even
			// when writing fails.
			savedPath = dirPath + name + ".jpg";
			File f = new File(savedPath);

			if (f.exists()) {
				f.delete();
				try {
					f.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}

			} else {
				try {
					f.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}

			FileOutputStream fos = new FileOutputStream(f);

			BufferedOutputStream bos = new BufferedOutputStream(fos);
			try {
				SaveBitmap.compress(Bitmap.CompressFormat.JPEG, compression,
						bos);
				bos.flush();
			} catch (NullPointerException e) {

			}

			bos.close();
			// The scan runs asynchronously, and its completion callback does nothing.
			MediaScannerConnection.scanFile(ImageRemake.this,
					new String[]{f.toString()}, null,
					new MediaScannerConnection.OnScanCompletedListener() {

						@Override
						public void onScanCompleted(String path, Uri uri) {
						}
					});
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * A non-null filter always replaces the current one and gets a new FilterAdjuster, so the
	 * slider drives the filter just chosen. A null filter is stored only when no filter is set
	 * yet.
	 */
	public void switchFilterTo(final GPUImageFilter filter) {
		if (mFilter == null || filter != null) {
			mFilter = filter;

			mGPUImage.setFilter(mFilter);
			mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
		}
	}

	/**
	 * Decodes a file path off the UI thread with sampling, exact scaling and EXIF rotation. A
	 * progress dialog is shown from onPreExecute to onPostExecute.
	 */
	public class DecodeFromGallery extends AsyncTask<Void, Void, Bitmap> {

		/**
		 * Shadows the activity's imagePath, so setting it leaves the activity's field unchanged.
		 */
		public String imagePath = null;
		/**
		 * Mode 1 builds the toolbar once decoding succeeds; mode 0 is used by reset.
		 */
		public int mode = 0;
		public ProgressDialog progressDialog;

		public DecodeFromGallery(String mImagePath, int mode) {
			this.imagePath = mImagePath;
			this.mode = mode;
		}

		@Override
		public Bitmap doInBackground(Void... params) {
			Bitmap bitmap = null;
			try {
				imageOrientation = getImageOrientation(imagePath);
				// The order matters: getAspectRatio sets the targets that getResizedOriginalBitmap
				// reads.
				getAspectRatio(imagePath, maxResolution);

				// originalBitmap is assigned on the background thread, and the UI reads it in
				// onPostExecute.
				originalBitmap = getResizedOriginalBitmap(imagePath,
						imageOrientation);
				bitmap = originalBitmap;
			} catch (Exception e) {

			} catch (OutOfMemoryError e) {

			}

			return bitmap;
		}

		@Override
		public void onPostExecute(Bitmap result) {
			super.onPostExecute(result);

			if (result != null) {

				imageView.setImageBitmap(originalBitmap);
				mGPUImage.setImage(originalBitmap);
				if (mode == 1) {
					galleryLayout.setVisibility(View.VISIBLE);
					stringMatching();

				}

			} else {
				Toast.makeText(getApplicationContext(), "Image path not found.", Toast.LENGTH_SHORT)
						.show();

				// A failed decode ends the editor after a toast. The dialog is dismissed below
				// either way.
				finish();

			}
			progressDialog.dismiss();
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(ImageRemake.this);
			progressDialog.setTitle("Decoding image. ");
			progressDialog.setMessage("please wait.");
			progressDialog.setCancelable(true);
			progressDialog.show();

		}

	}

	/**
	 * Reads a stream-only URI at full size, then scales it down to maxResolution. It returns to
	 * the same UI steps as DecodeFromGallery.
	 */
	public class DownloadfromGoogle extends AsyncTask<Void, Void, Bitmap> {
		public Uri imageUri = null;
		public Bitmap downloadedBitmap = null;
		public int mode = 0;
		public ProgressDialog progressDialog;

		public DownloadfromGoogle(Uri u, int mode) {
			imageUri = u;
			this.mode = mode;
		}

		@Override
		public Bitmap doInBackground(Void... params) {

			downloadedBitmap = getimageFromGoogle(imageUri);

			if (downloadedBitmap != null) {

				// getresizedBitmap may return downloadedBitmap itself when a side already fits.
				originalBitmap = getresizedBitmap(downloadedBitmap,
						maxResolution);

			}

			// Returns the field, which stays as it was when the download gives null. onPostExecute
			// tests that same field.
			return originalBitmap;
		}

		@Override
		public void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			if (originalBitmap != null) {

				imageView.setImageBitmap(originalBitmap);
				mGPUImage.setImage(originalBitmap);

				if (mode == 1) {
					galleryLayout.setVisibility(View.VISIBLE);
					stringMatching();

				}

			} else {

				Toast.makeText(getApplicationContext(), "Problem while downloading image.Please try again.",
						Toast.LENGTH_SHORT).show();

				finish();

			}

			// Only the reference is dropped, because it may be the same object as originalBitmap.
			downloadedBitmap = null;

		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(ImageRemake.this);
			progressDialog.setTitle("Downloading file");
			progressDialog.setMessage("please wait.");
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

	}

	/**
	 * Selects an effect filter by index in the background, then renders a preview of
	 * originalBitmap through it on the UI thread.
	 */
	public class EffectAsnyTask extends AsyncTask<Void, Void, Void> {

		public int effectId;
		public Bitmap newBitmap = null;

		public EffectAsnyTask(int id) {
			effectId = id;

		}

		@Override
		public Void doInBackground(Void... params) {

			// Index n calls applyFilterById(n) for 0 to 23. Any other index chooses no filter, and
			// id 24 is left to the overlay and vintage taps.
			switch (effectId) {
				case 0:
					applyFilterById(0);
					break;

				case 1:
					applyFilterById(1);
					break;

				case 2:
					applyFilterById(2);
					break;

				case 3:
					applyFilterById(3);
					break;

				case 4:
					applyFilterById(4);
					break;

				case 5:
					applyFilterById(5);
					break;

				case 6:
					applyFilterById(6);
					break;

				case 7:
					applyFilterById(7);
					break;

				case 8:
					applyFilterById(8);
					break;

				case 9:
					applyFilterById(9);
					break;

				case 10:
					applyFilterById(10);
					break;

				case 11:
					applyFilterById(11);
					break;

				case 12:
					applyFilterById(12);
					break;

				case 13:
					applyFilterById(13);
					break;

				case 14:
					applyFilterById(14);
					break;

				case 15:
					applyFilterById(15);
					break;

				case 16:
					applyFilterById(16);
					break;

				case 17:
					applyFilterById(17);
					break;

				case 18:
					applyFilterById(18);
					break;
				case 19:
					applyFilterById(19);
					break;

				case 20:
					applyFilterById(20);
					break;

				case 21:
					applyFilterById(21);
					break;

				case 22:
					applyFilterById(22);
					break;

				case 23:
					applyFilterById(23);
					break;

			}
			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			// temp is a preview this task made before, if any. The new preview is shown first and
			// temp is recycled after.
			Bitmap temp = newBitmap;
			try {
				// originalBitmap is left unchanged; only the view shows the filtered copy until
				// apply bakes it.
				newBitmap = mGPUImage
						.getBitmapWithFilterApplied(originalBitmap);

				imageView.setImageBitmap(newBitmap);

			} catch (NullPointerException e) {
				imageView.setImageBitmap(originalBitmap);
				mGPUImage.setImage(originalBitmap);
			} catch (OutOfMemoryError e) {
				imageView.setImageBitmap(originalBitmap);
				mGPUImage.setImage(originalBitmap);
				System.gc();

			} catch (Exception e) {

			}

			if (temp != null) {
				if (!temp.isRecycled()) {
					temp.recycle();

					System.gc();
				}
			}

			super.onPostExecute(result);
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();

		}
	}

	/**
	 * Does no background work. It shows a non-cancelable loading dialog and reads the tool titles,
	 * then builds the toolbar when originalBitmap is set, or finishes with a toast when it is not.
	 */
	public class LoadImageAsycTask extends AsyncTask<Void, Void, Void> {

		public ProgressDialog progressDialog;

		@Override
		public Void doInBackground(Void... params) {

			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			galleryLayout.setVisibility(View.VISIBLE);
			if (originalBitmap != null) {

				stringMatching();

			} else {
				Toast.makeText(getApplicationContext(), "Please try again.", Toast.LENGTH_SHORT)
						.show();

				finish();

			}

			progressDialog.dismiss();
			super.onPostExecute(result);
		}

		@Override
		public void onPreExecute() {

			progressDialog = ProgressDialog
					.show(ImageRemake.this, "", "Loading...");
			progressDialog.setCancelable(false);
			getIntentExtra();

			super.onPreExecute();
		}
	}

}
