/*
 * Builds one of 36 collage frames and moves each slot through a round trip. The slot's listener
 * saves its number in the default preferences and opens ImagePicker, and the 3111 result is
 * submitted back to the picker. onImagesChosen resolves a readable path for verifyImagePath, which
 * starts ImageRemake with request code 5, and the code-5 result reads the saved number back and
 * adds a SandboxView to that frame. count and filledSlots, shared by that branch and the share
 * button, gate sharing against piccount. Sharing captures the screen view, saves it by Android
 * version and opens Photoshare with code 125; its return shows the interstitial that
 * requestNewInterstitial loaded.
 */
package com.syravia.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.eldenor.ImageRemake;
import com.eldenor.ScanFile;
import com.kbeanie.multipicker.api.ImagePicker;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.bramerel.sharekit.Photoshare;
import com.syravia.android.utils.AppUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

/**
 * Collage screen. The int extra "value" picks one of 36 frame layouts, each with 3 to 5 slots.
 * Tapping a slot saves its number, opens the image picker, checks the chosen file and sends it to
 * the ImageRemake editor. An edit that comes back accepted is placed in the slot as a SandboxView.
 * Once the number of filled slots reaches the layout's slot count, the collage can be captured,
 * saved and handed to Photoshare, after which a loaded interstitial is shown.
 */
public class secondActivity extends Activity implements ImagePickerCallback {

    /**
     * Static and not final, so one value is shared by every instance of this activity. It is not
     * one of the request codes that onActivityResult checks, which are 3111, 5 and
     * PHOTO_SHARE_ACTIVITY.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    public Button B1;
    public Button B2;
    /**
     * Set once in onCreate from this activity. The ad revenue callbacks in requestNewInterstitial
     * call static methods on Library rather than going through this instance.
     */
    private Library library;
    /**
     * The progress dialog shown while a picker result is processed. showDialog replaces it with a
     * new instance on each call, and dismissDialog closes whichever instance is current. onError
     * does nothing, so a picker error leaves it open.
     */
    public ProgressDialog dialog;
    /**
     * Root layout (RelativeLayout1). ShareImage looks up the screen view through it, and onDestroy
     * unbinds drawables starting from the same root id.
     */
    public RelativeLayout main;
    /**
     * The screen container that holds the inflated frame layout. sample() clears its disappearing
     * children and its drawing cache after SaveImage has written a file.
     */
    public RelativeLayout second;
    /**
     * Refers to the same screen view as second. onCreate rewrites its layout params so the area is
     * square and pushed down by getmargintop, before any frame is inflated into it.
     */
    public RelativeLayout ll;
    public AdRequest adRequest1;
    /**
     * Number of slots filled with an edited image; compared with piccount, which the chosen layout
     * sets, before sharing is allowed.
     */
    public int count = 0;
    /** The slots that already hold an edited image. */
    private final Set<Integer> filledSlots = new HashSet<>();
    /**
     * Slot count of the chosen layout, set to 3, 4 or 5 by the switch in onCreate. For a value
     * outside 1 to 36 no case matches and it stays 0, so the share button's equality check passes
     * while count is still 0.
     */
    public int piccount = 0;
    /**
     * onDestroy recycles the bitmaps held here, skipping entries that are null or already
     * recycled.
     */
    public ArrayList<Bitmap> bitmapArray = new ArrayList<Bitmap>();
    /**
     * Slot frames of the inflated layout. onCreate assigns one through three, four or five,
     * depending on the layout. The editor branch of onActivityResult adds the edited image to the
     * frame that matches the stored slot number.
     */
    public FrameLayout one, two, three, four, five, six, seven, eight, nine;
    public View view;
    public Bitmap newBitmap;
    /**
     * currentbtn is the slot number, 1 to 5, written by the tapped slot's listener and also saved
     * under "currentbtn" in the default preferences. The editor branch reads the saved copy, which
     * outlives a recreated instance whose field would start at 0. currentapiVersion is passed to
     * ScanFile.refreshGallery. mainvalues holds the layout number from the "value" extra.
     */
    public int currentApiVersion, currentapiVersion, mainvalues, height, currentbtn, Value;
    /**
     * Folder name under Pictures for saves on Android 10 and later; it is also sent to Photoshare
     * as the "foldername" extra. SaveImage builds its own folder path from the same text written
     * inline, so changing this field changes only the Android 10 and later path.
     */
    private String DefaultFolderName = "picframesfx";
    /**
     * onCreate sets MaxResolution to 550; Orientation keeps its default of 0.
     */
    public float MaxResolution, Orientation;
    public Uri uri;
    /**
     * Built in onCreate with metadata and thumbnail generation turned off and this activity as the
     * callback. A picker rebuilt in onActivityResult gets only the callback, so those two settings
     * stay at the picker's defaults there.
     */
    public ImagePicker imagePicker;
    public ImageView image1;
    /**
     * Default shared preferences, which hold "currentbtn" and the "inter_second" switch. Each slot
     * listener replaces editor with a fresh one before it commits the slot number.
     */
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    /**
     * Request code for Photoshare. onActivityResult shows the loaded interstitial for any result
     * code that comes back under it, including a cancelled share.
     */
    public int PHOTO_SHARE_ACTIVITY = 125;

    public String fieName1;
    public File isfile;
    /**
     * Full path of the last file SaveImage wrote or tried to write. It is assigned before the
     * output stream opens, so a failed open still leaves the new path here.
     */
    public String shareImageFileName;
    /**
     * Interstitial from the latest successful load. It is null before the first load finishes and
     * again after the ad is dismissed, and onActivityResult shows it only when it is non-null.
     */
    public InterstitialAd mInterstitialAd;
    /**
     * Set to this activity in onCreate and used for toasts and for the ProgressDialog, which needs
     * an activity context to attach its window.
     */
    public Context context;

    /**
     * Name of the separate preferences file in which onActivityResult stores each slot's
     * edited-image URI.
     */
    public String PREFS_NAME = "savedPaths";

    /**
     * Decodes the full-size bitmap behind the editor's result URI through
     * MediaStore.Images.Media.getBitmap. It returns null for a null URI, for an OutOfMemoryError,
     * which is caught without any trace, and for any other exception, which prints its stack
     * trace. On null the caller leaves both the slot and count untouched.
     */
    private Bitmap GetImageEldeNor(Uri iUri) {
        Bitmap Back_Temp = null;
        try {
            if (iUri != null) {
                Back_Temp = MediaStore.Images.Media
                        .getBitmap(getContentResolver(),
                                iUri);
            }
        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Back_Temp;
    }

    /**
     * Starts ImageRemake on the checked image with request code 5, the code the editor branch of
     * onActivityResult waits for. The URI is built by Uri.parse from a plain file path, so it
     * carries that path with no scheme. The "tool_title" extra is a String array of the three tool
     * names listed here.
     */
    private void StartEldeNor(Uri iUri) {
        final String[] TOOLS_TO_SHOW = { "EFFECTS", "VINTAGE", "OVERLAY" };

        Intent mIntent = new Intent(secondActivity.this,
                ImageRemake.class);

        mIntent.setData(iUri);
        mIntent.putExtra("tool_title", TOOLS_TO_SHOW);
        startActivityForResult(mIntent, 5);
    }

    /**
     * Copies the content behind a picker URI into the app's files directory and returns the copy's
     * path, so verifyImageHeightAndWidth can open it as a file. Name and size come from the
     * provider's OpenableColumns, and only the first row is read. The copy keeps the provider's
     * display name, so a later pick with the same name overwrites the earlier copy. Example: name
     * "IMG_1.jpg" with newDirName "ImagePicScope" gives filesDir/ImagePicScope/IMG_1.jpg.
     */
    private String copyFileToInternalStorage(Uri uri, String newDirName) {
        Cursor returnCursor = getContentResolver().query(uri, new String[]{
                OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE
        }, null, null, null);


        /*
         * Get the column indexes of the data in the Cursor,
         * move to the first row in the Cursor and read the name and size.
         * */
        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
        // Positions the cursor on the first row; the name and size reads below rely on that row
        // being present.
        returnCursor.moveToFirst();
        String name = returnCursor.getString(nameIndex);
        // Keep only the last path segment so the provider's name cannot leave the target folder
        if (name != null) {
            name = new File(name).getName();
        }
        String size = (Long.toString(returnCursor.getLong(sizeIndex)));
        returnCursor.close();

        // The subfolder is created only when a non-empty name is given. An empty name puts the
        // file straight into the files directory.
        File output;
        if (!newDirName.equals("")) {
            File dir = new File(this.getFilesDir() + "/" + newDirName);
            if (!dir.exists()) {
                // mkdir creates a single level, which is enough because getFilesDir() creates the
                // files directory if needed before returning it.
                dir.mkdir();
            }
            output = new File(this.getFilesDir() + "/" + newDirName + "/" + name);
        } else {
            output = new File(this.getFilesDir() + "/" + name);
        }
        // An exception while opening or copying is only logged. The method still returns the
        // target path, and any partly written file stays in place; verifyImageHeightAndWidth then
        // rejects a path whose header cannot be read.
        try {
            InputStream inputStream = getContentResolver().openInputStream(uri);
            FileOutputStream outputStream = new FileOutputStream(output);
            int read = 0;
            int bufferSize = 1024;
            byte[] buffers = new byte[bufferSize];
            // read returns -1 at end of stream, and each pass writes only the bytes actually read.
            // A 2,500-byte image is copied as 1,024, 1,024 and 452 bytes.
            while ((read = inputStream.read(buffers)) != -1) {
                outputStream.write(buffers, 0, read);
            }

            inputStream.close();
            outputStream.close();

        } catch (Exception e) {

            Log.e("Exception", e.getMessage());
        }

        return output.getPath();
    }

    /**
     * Deletes depth first. Each child is removed, recursing into folders, and deleteFromGallery is
     * then asked to drop its media store row. The folder itself is deleted last because
     * File.delete fails on a directory that still has entries. listFiles returns null for a
     * directory it cannot read, which throws here; onBackPressed catches that separately for each
     * folder.
     */
    private void DeleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                DeleteRecursive(child);
                deleteFromGallery(child.getPath());
            }
        }
        fileOrDirectory.delete();
    }


    /**
     * Removes an image from the media store by its file path. If the DATA column matches a row,
     * that row is deleted through its content URI. Otherwise the file is deleted directly and
     * ScanFile.refreshGallery is called with the path and currentapiVersion. DeleteRecursive calls
     * this after the file is already gone, so the first branch clears a leftover row.
     */
    private void deleteFromGallery(String imagePath) {
        String[] projection = {MediaStore.Images.Media._ID};

        // Match on the file path
        String selection = MediaStore.Images.Media.DATA + " = ?";
        String[] selectionArgs = new String[]{imagePath};

        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = getContentResolver();
        Cursor c = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
        // Only the first matching row is removed; further rows with the same path stay.
        if (c.moveToFirst()) {
            // Found in the media store: delete the item through the content provider
            long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            contentResolver.delete(deleteUri, null, null);
        } else {
            // File not found in media store DB
            File file = new File(imagePath);
            file.delete();
            ScanFile scanFile = new ScanFile();
            scanFile.refreshGallery(this, imagePath, currentapiVersion);
        }
        // The cursor is closed after either branch has finished.
        c.close();
    }

    /**
     * Any exception from dismiss is swallowed. That includes the NullPointerException thrown when
     * onImagesChosen runs before showDialog has ever created a dialog, so callers need no check of
     * their own.
     */
    private void dismissDialog() {
        try {
            dialog.dismiss();
        } catch (Exception e) {

        }
    }

    /**
     * Loads one interstitial for the given unit id. On success the ad is stored in
     * mInterstitialAd, AppUtils.INTER_AD_SHOWN is set true, paid events are forwarded to Library
     * and a full-screen callback is attached. Dismissing the ad clears the field and calls this
     * method again, so after the first load from onCreate each shown ad is followed by a new load.
     * A failed load is not retried here.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // On failure the flag goes false and mInterstitialAd keeps its previous value,
                // which is null if no ad has loaded yet.
                AppUtils.INTER_AD_SHOWN = false;
            }

            @Override
            public void onAdLoaded(@NonNull final InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                // The ad is stored before its listeners are attached. Both listeners are set on
                // this same object, once through interstitialAd and once through mInterstitialAd.
                mInterstitialAd = interstitialAd;
                AppUtils.INTER_AD_SHOWN = true;
                interstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(@NonNull AdValue adValue) {
                        // Each paid event reports the AdValue together with the unit id and then
                        // adds it to Library's daily revenue; both are static calls.
                        Library.Paid_Ad_Impression(adValue, "YOUR_INTERSTITIAL_AD_UNIT_ID");
                        Library.Daily_Ads_Revenue(adValue);
                    }
                });
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        AppUtils.INTER_AD_SHOWN = false;
                        // An ad is shown once; the next share gets a fresh one.
                        mInterstitialAd = null;
                        requestNewInterstitial();

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        // A failed show neither clears mInterstitialAd nor loads another ad. The
                        // next return from Photoshare therefore calls show on the same object
                        // again.
                        AppUtils.INTER_AD_SHOWN = false;

                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        AppUtils.INTER_AD_SHOWN = true;

                    }
                });
            }
        });
    }

    /**
     * Called at the end of SaveImage's try block, after the stream is closed, so the captured
     * bitmap is written out before its cache is destroyed. clearDisappearingChildren drops views
     * still animating out, and destroyDrawingCache frees the screen view's cached bitmap.
     * System.gc only asks the runtime to collect.
     */
    private void sample() {
        second.clearDisappearingChildren();
        second.destroyDrawingCache();
        System.gc();
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into shared Pictures storage through the media
     * store. The row gets the display name uuid + ".jpg" and the relative path
     * Pictures/folderName, so "picframesfx" with a random UUID lands at
     * Pictures/picframesfx/<uuid>.jpg. It runs only on Android 10 and later; below that it returns
     * null without writing. Any exception is printed, and the URI obtained so far is returned,
     * which is null if the insert failed.
     */
    private Uri saveImagetoGallery(String folderName, Bitmap bitmap, String uuid) {
        OutputStream fos = null;
        Uri imageUri = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, uuid + ".jpg");
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/*");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + folderName);
                imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                // requireNonNull throws when insert returned null, and the catch below turns that
                // into a null return.
                fos = resolver.openOutputStream(Objects.requireNonNull(imageUri));
                // compress writes straight into the provider's stream; 100 is the highest JPEG
                // quality.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                Objects.requireNonNull(fos);
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageUri;
    }

    /**
     * Saves the captured collage and opens Photoshare on it with request code
     * PHOTO_SHARE_ACTIVITY. Android 10 and later go through saveImagetoGallery, pass a content URI
     * and also pass the folder name. Earlier versions write a file with SaveImage and pass a file
     * URI. Both branches send the same two ad id extras, and Photoshare is started even when
     * saving failed and the URI is null.
     */
    private void shareimage_sharekit(String actionName, Bitmap bitmap) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // A random UUID names the file, so each share gets its own file rather than replacing
            // the last one.
            String uuid = UUID.randomUUID().toString();
            Uri uri = saveImagetoGallery(DefaultFolderName, bitmap, uuid);
            Intent photoshareintent = new Intent(secondActivity.this, Photoshare.class);
            photoshareintent.setData(uri);
            photoshareintent.putExtra("foldername", DefaultFolderName);
            photoshareintent.putExtra("NativeAdId", "YOUR_NATIVE_AD_UNIT_ID");
            photoshareintent.putExtra("AdmobAdId", "YOUR_ADMOB_AD_UNIT_ID");
            startActivityForResult(photoshareintent, PHOTO_SHARE_ACTIVITY);
        } else {

            String Imagefullpath = null;
            Uri uri = null;
            // SaveImage returns a path even when writing failed; the exists check below decides
            // whether a URI is built.
            Imagefullpath = SaveImage(UUID.randomUUID().toString(), 100, bitmap);
            File imagefile = new File(Imagefullpath);
            // A missing file leaves uri null, and Photoshare is started with no data.
            if (imagefile.exists()) {
                uri = Uri.fromFile(imagefile);
            }
            Intent photoshareintent = new Intent(secondActivity.this, Photoshare.class);
            photoshareintent.setData(uri);
            photoshareintent.putExtra("NativeAdId", "YOUR_NATIVE_AD_UNIT_ID");
            photoshareintent.putExtra("AdmobAdId", "YOUR_ADMOB_AD_UNIT_ID");
            startActivityForResult(photoshareintent, PHOTO_SHARE_ACTIVITY);
        }

    }


    /**
     * Creates a new ProgressDialog on every call. Neither a touch outside nor the back key closes
     * it, so only dismissDialog removes it. It is shown from the picker branch of onActivityResult
     * and closed at the start of onImagesChosen.
     */
    private void showDialog() {
        dialog = new ProgressDialog(context);
        dialog.setTitle("Downloading file");
        dialog.setMessage("please wait.");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setIndeterminate(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Walks the view tree depth first. Each view's background drawable loses its callback, so it
     * no longer refers back to the view, and each ViewGroup has its children processed before
     * removeAllViews empties it. The loop reads getChildCount on every pass; that count stays
     * stable because removal happens only after the loop ends.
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
     * Reads only the image header. With inJustDecodeBounds no pixels are allocated and
     * decodeStream only fills outWidth and outHeight, setting both to -1 when the header can't be
     * read as an image. A file that cannot be opened never reaches the decoder, so both sizes stay
     * at their initial 0. Either way the path is rejected.
     */
    private boolean verifyImageHeightAndWidth(String imagePath) {
        boolean isAcceptable = true;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // try-with-resources closes the stream even when decoding throws. An IOException is
        // printed and falls through to the size check.
        try (FileInputStream in = new FileInputStream(imagePath)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (options.outWidth <= 0 || options.outHeight <= 0)
            isAcceptable = false;
        return isAcceptable;
    }

    /**
     * Picker errors are ignored here, so the progress dialog opened by showDialog is not dismissed
     * on this path.
     */
    @Override
    public void onError(String message) {

    }

    /**
     * Routes a picked path. A null path, or an image whose header gives no positive size, shows
     * the unsupported-format toast; anything else goes to StartEldeNor. Each outcome goes through
     * runOnUiThread, which runs the task at once on the UI thread and posts it from any other
     * thread, so this method can be called from either.
     */
    private void verifyImagePath(String selectedImagePath) {
        if (null != selectedImagePath) {
            if (verifyImageHeightAndWidth(selectedImagePath) == false) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "Image format not supported..", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        StartEldeNor(Uri.parse(selectedImagePath));
                    }
                });
            }
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "Image format not supported..", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Writes the bitmap as a JPEG at desiredQuality into picframesfx under the external storage
     * root and returns the full path, such as <root>/picframesfx/<name>.jpg. The result of mkdirs
     * is not checked, so a folder that could not be created shows up as an IOException from the
     * stream. Once the file is closed, the media scanner is asked to index it and sample()
     * releases the screen cache.
     */
    public String SaveImage(String finalFileName, int desiredQuality, Bitmap bitmap) {
        String filePath = Environment.getExternalStorageDirectory().toString() + "/picframesfx/";
        File filedirectrory = new File(filePath);
        filedirectrory.mkdirs();
        OutputStream fout = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 5;
            // The returned path is set before the stream opens, so an IOException afterwards still
            // returns it; shareimage_sharekit checks that the file exists before using it.
            shareImageFileName = filePath + finalFileName + ".jpg";
            isfile = new File(filePath, finalFileName + ".jpg");
            fout = new FileOutputStream(isfile);
            BufferedOutputStream bos = new BufferedOutputStream(fout);
            // A null bitmap makes compress throw NullPointerException. It is caught here, and the
            // file, already created by the stream, stays at zero bytes and still passes the exists
            // check in shareimage_sharekit.
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, desiredQuality, bos);
                bos.flush();
            } catch (NullPointerException e) {
            }
            bos.close();
            // The scan runs in the background and its completion listener does nothing, so this
            // method returns before indexing finishes.
            MediaScannerConnection.scanFile(this, new String[]{isfile.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                }
            });
            sample();
        } catch (IOException e) {
        }
        return shareImageFileName;
    }

    /**
     * Captures the screen view through its drawing cache and hands that bitmap to
     * shareimage_sharekit, with "picframesfx" as actionName. getDrawingCache renders the view as
     * it is currently laid out, so the capture shows each SandboxView as it stands. The cache
     * stays enabled after this call; before Android 10, sample() destroys the cached bitmap once
     * SaveImage has written it.
     */
    public void ShareImage() {
        View v1 = main.findViewById(R.id.screen);
        v1.setDrawingCacheEnabled(true);
        Bitmap bitmap = v1.getDrawingCache();
        shareimage_sharekit("picframesfx", bitmap);
    }

    /**
     * Handles three request codes: 3111 from the picker, 5 from ImageRemake and
     * PHOTO_SHARE_ACTIVITY from Photoshare. The branches are independent ifs, so each result is
     * checked against all three.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Set true for every result before any branch runs; onImagesChosen and onResume set it
        // back to false.
        AppUtils.INTER_AD_SHOWN = true;

        // 3111 is the image picker's request code
        if (resultCode == RESULT_OK && requestCode == 3111) {
            // The dialog goes up before submit so that it covers the picker's processing;
            // onImagesChosen dismisses it.
            showDialog();
            // Ensures submit has a picker whose callback is this activity.
            if (imagePicker == null) {
                imagePicker = new ImagePicker(this);
                imagePicker.setImagePickerCallback(this);
            }
            // submit processes the returned data and reports the chosen images through
            // onImagesChosen.
            imagePicker.submit(data);
        }

        // Request code 5 is the one StartEldeNor uses. Only result code 9 from that editor is
        // handled, and data must carry the edited image's URI.
        if (requestCode == 5 && resultCode == 9) {
            // data must not be null here, because getData is called outside the try block. A null
            // bitmap skips the whole placement.
            Bitmap bitmap = GetImageEldeNor(data.getData());
            if (bitmap != null) {
                try {
                    // Read from the preferences rather than the field. A missing value gives 0,
                    // which matches no slot branch below; filledSlots still records 0, and count
                    // rises once for it.
                    currentbtn = preferences.getInt("currentbtn", 0);
                    // The board gets the application context and the decoded bitmap. It is built
                    // once and added to at most one slot below.
                    SandboxView board = new SandboxView(getApplicationContext(), bitmap);
                    // count grows by one for each slot that gets its first edited image; a slot
                    // edited again keeps the count. The share button compares only this number
                    // with piccount. It is raised after the SandboxView is built, so a failure
                    // while building leaves it unchanged, but a failure later in this block does
                    // not take it back.
                    if (filledSlots.add(currentbtn)) {
                        count++;
                    }
                    if (currentbtn == 1) {
                        // The edited image's URI is stored under the slot's word key ("one" to
                        // "nine") in the PREFS_NAME file, which is separate from the default
                        // preferences that hold currentbtn.
                        SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        // commit writes synchronously, so the URI is stored before the view is
                        // added.
                        editor.putString("one", data.getData().toString());
                        editor.commit();

                        // Clearing the background removes the slot's placeholder so that only the
                        // board shows. addView stacks views, so editing slot 1 again puts a new
                        // board above the earlier one, which stays in the frame.
                        one.setBackgroundDrawable(null);
                        one.addView(board);
                    } else if (currentbtn == 2) {
                        // Slots 2 to 9 repeat the slot 1 steps, each with its own word key and its
                        // own frame.
                        SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("two", data.getData().toString());
                        editor.commit();

                        two.setBackgroundDrawable(null);
                        two.addView(board);

                    } else if (currentbtn == 3) {
                        SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("three", data.getData().toString());
                        editor.commit();

                        three.setBackgroundDrawable(null);
                        three.addView(board);
                    } else if (currentbtn == 4) {
                        SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("four", data.getData().toString());
                        editor.commit();

                        four.setBackgroundDrawable(null);
                        four.addView(board);
                    } else if (currentbtn == 5) {
                        SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("five", data.getData().toString());
                        editor.commit();

                        five.setBackgroundDrawable(null);
                        five.addView(board);
                    } else if (currentbtn == 6) {
                        SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("six", data.getData().toString());
                        editor.commit();

                        six.setBackgroundDrawable(null);
                        six.addView(board);
                    } else if (currentbtn == 7) {
                        SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("seven", data.getData().toString());
                        editor.commit();

                        seven.setBackgroundDrawable(null);
                        seven.addView(board);
                    } else if (currentbtn == 8) {
                        SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("eight", data.getData().toString());
                        editor.commit();

                        eight.setBackgroundDrawable(null);
                        eight.addView(board);
                    } else if (currentbtn == 9) {
                        SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("nine", data.getData().toString());
                        editor.commit();

                        nine.setBackgroundDrawable(null);
                        nine.addView(board);
                    }

                    // The bitmap is already decoded in memory, so the editor's output item can be
                    // deleted without emptying the slot. The URI string saved above stays in
                    // PREFS_NAME.
                    if (data.getData() != null)
                        getContentResolver().delete(data.getData(), null, null);
                } catch (Exception e) {
                    // Exceptions from the preferences, from view insertion or from the delete all
                    // end here, and are printed to the log and to standard output.
                    e.printStackTrace();
                    System.out.println("catch of result 9: " + e.getMessage());
                }
            }
        }

        // Runs on every return from Photoshare when an ad is loaded; the dismiss callback then
        // clears the field and loads the next ad.
        if (requestCode == PHOTO_SHARE_ACTIVITY) {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(secondActivity.this);
            }
        }
    }

    /**
     * super.onBackPressed finishes the activity first. The two AppUtils folders are then deleted
     * along with their media store entries. Each folder has its own try, so a failure on the first
     * does not skip the second.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            File file = new File(AppUtils.Pictures);
            if (file.exists()) {
                DeleteRecursive(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            File tempfile = new File(AppUtils.temp);
            if (tempfile.exists()) {
                DeleteRecursive(tempfile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the screen in a fixed order. The layout and shared fields come first, then the
     * picker and preferences, the square collage area and the optional interstitial load. The
     * chosen frame with its slot listeners follows, and the share button comes last. The intent
     * must carry extras with an int "value"; if getExtras() returns null, this method throws.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.second);

        // AppUtils.SHOW_OPENAD is set false each time this screen is created.
        AppUtils.SHOW_OPENAD = false;

        Display display = getWindowManager().getDefaultDisplay();
        display.getHeight();
        // Width in pixels; it sizes the square collage area and picks its top margin.
        int width = display.getWidth();

        MaxResolution = 550;
        // SDK_INT is stored in both fields; currentapiVersion is the one passed to ScanFile.
        currentApiVersion = currentapiVersion = android.os.Build.VERSION.SDK_INT;

        main = findViewById(R.id.RelativeLayout1);
        // second and ll both refer to the screen view.
        second = findViewById(R.id.screen);
        ll = findViewById(R.id.screen);
        currentApiVersion = currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // Layout number 1 to 36 from the caller. A missing key gives 0 from getInt, which selects
        // no layout.
        mainvalues = getIntent().getExtras().getInt("value");
        currentApiVersion = currentapiVersion = android.os.Build.VERSION.SDK_INT;
        library = new Library(this);
        // context must be set before any toast or showDialog uses it; both happen only after
        // onCreate returns.
        context = this;
        imagePicker = new ImagePicker(this);
        imagePicker.shouldGenerateMetadata(false);
        imagePicker.shouldGenerateThumbnails(false);
        imagePicker.setImagePickerCallback(this);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // The cast needs the screen view's parent to be a RelativeLayout. The height is set to the
        // screen width, which makes the area square: on a 1080-pixel-wide screen it is 1080 tall,
        // with a top margin of 200 from getmargintop.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll.getLayoutParams();
        params.topMargin = getmargintop(width);
        params.height = width;
        ll.setLayoutParams(params);

        // An interstitial is loaded unless "inter_second" is stored with a value other than "1"; a
        // missing key counts as "1".
        if (preferences.getString("inter_second", "1").equals("1")) {
            requestNewInterstitial();
        }

        // Each case sets piccount, inflates its frame layout into the screen view and wires up its
        // slots. inflate is called with a null root, so the layout's own root params are dropped,
        // and the params built from the screen view's width and height are used instead.
        switch (mainvalues) {
            // Layout 1 inflates pic1 and wires five slots, pic1_one to pic1_five, to slot numbers
            // 1 to 5. Sharing needs count 5, so every slot needs an edited image.
            case 1:
                piccount = 5;
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // This is the screen view configured above, already resized to a square.
                RelativeLayout rl = findViewById(R.id.screen);
                // The params copy the screen view's own width and height values, so the inflated
                // frame fills the same area.
                RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(rl.getLayoutParams().width, rl.getLayoutParams().height);
                rl.addView(inflater.inflate(R.layout.pic1, null), layoutparams);

                one = findViewById(R.id.pic1_one);
                one.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {
                        // Every slot listener keeps this order. The slot number goes into the
                        // field and is committed synchronously to the default preferences before
                        // pickImage starts the picker, so the number is on disk before this
                        // activity can be stopped.
                        currentbtn = 1;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }

                });

                two = findViewById(R.id.pic1_two);
                two.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {
                        currentbtn = 2;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }

                });

                three = findViewById(R.id.pic1_three);
                three.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {
                        currentbtn = 3;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }

                });

                four = findViewById(R.id.pic1_four);
                four.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {
                        currentbtn = 4;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }

                });

                five = findViewById(R.id.pic1_five);
                five.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 5;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }

                });

                break;
            // Layout 2 inflates pic2 with five slots numbered 1 to 5, as in layout 1. Only the
            // resource and view ids differ, so the editor branch places images the same way.
            case 2:
                piccount = 5;
                LayoutInflater inflater2 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                RelativeLayout rl2 = findViewById(R.id.screen);
                RelativeLayout.LayoutParams layoutparams2 = new RelativeLayout.LayoutParams(rl2.getLayoutParams().width, rl2.getLayoutParams().height);
                rl2.addView(inflater2.inflate(R.layout.pic2, null), layoutparams2);

                one = findViewById(R.id.pic2_one);
                one.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {
                        currentbtn = 1;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }

                });

                two = findViewById(R.id.pic2_two);
                two.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 2;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }

                });

                three = findViewById(R.id.pic2_three);
                three.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 3;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });

                four = findViewById(R.id.pic2_four);
                four.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 4;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }

                });

                five = findViewById(R.id.pic2_five);
                five.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 5;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }

                });

                break;
            // Layout 3 inflates pic3 with three slots. The fields four and five are not assigned,
            // and the share check needs count 3.
            case 3:
                piccount = 3;
                LayoutInflater inflater3 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                RelativeLayout rl3 = findViewById(R.id.screen);
                RelativeLayout.LayoutParams layoutparams3 = new RelativeLayout.LayoutParams(rl3.getLayoutParams().width, rl3.getLayoutParams().height);
                rl3.addView(inflater3.inflate(R.layout.pic3, null), layoutparams3);

                one = findViewById(R.id.pic3_one);
                one.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 1;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });

                two = findViewById(R.id.pic3_two);
                two.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 2;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });

                three = findViewById(R.id.pic3_three);
                three.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 3;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }

                });
                break;
            // Layout 4 inflates pic4 with four slots, pic4_one to pic4_four. With piccount 4,
            // slots 1 to 4 must each receive a first edit before the share button captures
            // anything.
            case 4:
                piccount = 4;

                LayoutInflater inflater4 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                RelativeLayout rl4 = findViewById(R.id.screen);
                RelativeLayout.LayoutParams layoutparams4 = new RelativeLayout.LayoutParams(rl4.getLayoutParams().width, rl4.getLayoutParams().height);
                rl4.addView(inflater4.inflate(R.layout.pic4, null), layoutparams4);

                one = findViewById(R.id.pic4_one);
                one.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 1;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }

                });

                two = findViewById(R.id.pic4_two);
                two.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 2;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });

                three = findViewById(R.id.pic4_three);
                three.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 3;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });

                four = findViewById(R.id.pic4_four);
                four.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 4;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                break;
            // Layout 5 inflates pic5 with three slots, the same count as layout 3; taps record the
            // slot numbers 1 to 3.
            case 5:
                piccount = 3;

                LayoutInflater inflater5 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                RelativeLayout rl5 = findViewById(R.id.screen);
                RelativeLayout.LayoutParams layoutparams5 = new RelativeLayout.LayoutParams(rl5.getLayoutParams().width, rl5.getLayoutParams().height);
                rl5.addView(inflater5.inflate(R.layout.pic5, null), layoutparams5);

                one = findViewById(R.id.pic5_one);
                one.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 1;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });

                two = findViewById(R.id.pic5_two);
                two.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 2;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });

                three = findViewById(R.id.pic5_three);
                three.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 3;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                break;
            // Layout 6 inflates pic6 with four slots. The listeners follow the same
            // commit-then-pick order as in every other case.
            case 6:
                piccount = 4;
                LayoutInflater inflater6 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                RelativeLayout rl6 = findViewById(R.id.screen);
                RelativeLayout.LayoutParams layoutparams6 = new RelativeLayout.LayoutParams(rl6.getLayoutParams().width, rl6.getLayoutParams().height);
                rl6.addView(inflater6.inflate(R.layout.pic6, null), layoutparams6);

                one = findViewById(R.id.pic6_one);
                one.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 1;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }

                });

                two = findViewById(R.id.pic6_two);
                two.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 2;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });

                three = findViewById(R.id.pic6_three);
                three.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 3;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });

                four = findViewById(R.id.pic6_four);
                four.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 4;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                break;
            // Layout 7 inflates pic7 with four slots, numbered 1 to 4 in the same order as the
            // view ids.
            case 7:
                piccount = 4;

                LayoutInflater inflater7 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                RelativeLayout rl7 = findViewById(R.id.screen);
                RelativeLayout.LayoutParams layoutparams7 = new RelativeLayout.LayoutParams(rl7.getLayoutParams().width, rl7.getLayoutParams().height);
                rl7.addView(inflater7.inflate(R.layout.pic7, null), layoutparams7);
                one = findViewById(R.id.pic7_one);
                one.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 1;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                two = findViewById(R.id.pic7_two);
                two.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 2;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                three = findViewById(R.id.pic7_three);
                three.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 3;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });

                four = findViewById(R.id.pic7_four);
                four.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 4;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                break;
            // Layout 8 inflates pic8 with four slots. After three first edits count is 3, and the
            // share button still shows the reminder toast.
            case 8:
                piccount = 4;
                LayoutInflater inflater8 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                RelativeLayout rl8 = findViewById(R.id.screen);
                RelativeLayout.LayoutParams layoutparams8 = new RelativeLayout.LayoutParams(rl8.getLayoutParams().width, rl8.getLayoutParams().height);
                rl8.addView(inflater8.inflate(R.layout.pic8, null), layoutparams8);
                one = findViewById(R.id.pic8_one);
                one.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 1;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                two = findViewById(R.id.pic8_two);
                two.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 2;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });

                three = findViewById(R.id.pic8_three);
                three.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 3;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });

                four = findViewById(R.id.pic8_four);
                four.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 4;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                break;
            // Layout 9 inflates pic9 with four slots, wired to one through four.
            case 9:
                piccount = 4;
                LayoutInflater inflater9 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                RelativeLayout rl9 = findViewById(R.id.screen);
                RelativeLayout.LayoutParams layoutparams9 = new RelativeLayout.LayoutParams(rl9.getLayoutParams().width, rl9.getLayoutParams().height);
                rl9.addView(inflater9.inflate(R.layout.pic9, null), layoutparams9);
                one = findViewById(R.id.pic9_one);
                one.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 1;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                two = findViewById(R.id.pic9_two);
                two.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 2;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                three = findViewById(R.id.pic9_three);
                three.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 3;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                four = findViewById(R.id.pic9_four);
                four.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 4;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                break;
            // Layout 10 inflates pic10 with three slots, so one, two and three are the only frames
            // assigned.
            case 10:
                piccount = 3;
                LayoutInflater inflater10 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                RelativeLayout rl10 = findViewById(R.id.screen);
                RelativeLayout.LayoutParams layoutparams10 = new RelativeLayout.LayoutParams(rl10.getLayoutParams().width, rl10.getLayoutParams().height);
                rl10.addView(inflater10.inflate(R.layout.pic10, null), layoutparams10);
                one = findViewById(R.id.pic10_one);
                one.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 1;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                two = findViewById(R.id.pic10_two);
                two.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 2;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                three = findViewById(R.id.pic10_three);
                three.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 3;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                break;
            // Layout 11 inflates pic11 with three slots. Its listeners can store only slot numbers
            // 1 to 3.
            case 11:
                piccount = 3;
                LayoutInflater inflater11 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                RelativeLayout rl11 = findViewById(R.id.screen);
                RelativeLayout.LayoutParams layoutparams11 = new RelativeLayout.LayoutParams(rl11.getLayoutParams().width, rl11.getLayoutParams().height);
                rl11.addView(inflater11.inflate(R.layout.pic11, null), layoutparams11);
                one = findViewById(R.id.pic11_one);
                one.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 1;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                two = findViewById(R.id.pic11_two);
                two.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 2;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                three = findViewById(R.id.pic11_three);
                three.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 3;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                break;
            // Layout 12 inflates pic12 with five slots, the largest count any layout here uses;
            // the share check needs count 5.
            case 12:
                piccount = 5;
                LayoutInflater inflater12 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                RelativeLayout rl12 = findViewById(R.id.screen);
                RelativeLayout.LayoutParams layoutparams12 = new RelativeLayout.LayoutParams(rl12.getLayoutParams().width, rl12.getLayoutParams().height);
                rl12.addView(inflater12.inflate(R.layout.pic12, null), layoutparams12);
                one = findViewById(R.id.pic12_one);
                one.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 1;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                two = findViewById(R.id.pic12_two);
                two.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 2;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                three = findViewById(R.id.pic12_three);
                three.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 3;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                four = findViewById(R.id.pic12_four);
                four.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 4;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                five = findViewById(R.id.pic12_five);
                five.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 5;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                break;
            // Layout 13 inflates pic13 with four slots, pic13_one to pic13_four.
            case 13:
                piccount = 4;
                LayoutInflater inflater13 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                RelativeLayout rl13 = findViewById(R.id.screen);
                RelativeLayout.LayoutParams layoutparams13 = new RelativeLayout.LayoutParams(rl13.getLayoutParams().width, rl13.getLayoutParams().height);
                rl13.addView(inflater13.inflate(R.layout.pic13, null), layoutparams13);
                one = findViewById(R.id.pic13_one);
                one.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 1;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                two = findViewById(R.id.pic13_two);
                two.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 2;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                three = findViewById(R.id.pic13_three);
                three.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 3;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                four = findViewById(R.id.pic13_four);
                four.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 4;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                break;
            // Layout 14 inflates pic14 with four slots. Editing the same slot twice still counts
            // once toward the 4 the share check needs.
            case 14:
                piccount = 4;
                LayoutInflater inflater14 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                RelativeLayout rl14 = findViewById(R.id.screen);
                RelativeLayout.LayoutParams layoutparams14 = new RelativeLayout.LayoutParams(rl14.getLayoutParams().width, rl14.getLayoutParams().height);
                rl14.addView(inflater14.inflate(R.layout.pic14, null), layoutparams14);
                one = findViewById(R.id.pic14_one);
                one.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 1;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                two = findViewById(R.id.pic14_two);
                two.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 2;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                three = findViewById(R.id.pic14_three);
                three.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 3;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                four = findViewById(R.id.pic14_four);
                four.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 4;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                break;
            // Layout 15 inflates pic15 with four slots, numbered 1 to 4.
            case 15:
                piccount = 4;
                LayoutInflater inflater15 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                RelativeLayout rl15 = findViewById(R.id.screen);
                RelativeLayout.LayoutParams layoutparams15 = new RelativeLayout.LayoutParams(rl15.getLayoutParams().width, rl15.getLayoutParams().height);
                rl15.addView(inflater15.inflate(R.layout.pic15, null), layoutparams15);
                one = findViewById(R.id.pic15_one);
                one.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 1;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                two = findViewById(R.id.pic15_two);
                two.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 2;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                three = findViewById(R.id.pic15_three);
                three.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 3;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                four = findViewById(R.id.pic15_four);
                four.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 4;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                break;
            // Layout 16 inflates pic16 with five slots, so five first edits are needed before a
            // capture.
            case 16:
                piccount = 5;
                LayoutInflater inflater16 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                RelativeLayout rl16 = findViewById(R.id.screen);
                RelativeLayout.LayoutParams layoutparams16 = new RelativeLayout.LayoutParams(rl16.getLayoutParams().width, rl16.getLayoutParams().height);
                rl16.addView(inflater16.inflate(R.layout.pic16, null), layoutparams16);
                one = findViewById(R.id.pic16_one);
                one.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 1;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                two = findViewById(R.id.pic16_two);
                two.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 2;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                three = findViewById(R.id.pic16_three);
                three.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 3;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                four = findViewById(R.id.pic16_four);
                four.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 4;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                five = findViewById(R.id.pic16_five);
                five.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 5;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                break;
            // Layout 17 inflates pic17 with five slots, wired in the same order as the other
            // five-slot layouts.
            case 17:
                piccount = 5;
                LayoutInflater inflater17 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                RelativeLayout rl17 = findViewById(R.id.screen);
                RelativeLayout.LayoutParams layoutparams17 = new RelativeLayout.LayoutParams(rl17.getLayoutParams().width, rl17.getLayoutParams().height);
                rl17.addView(inflater17.inflate(R.layout.pic17, null), layoutparams17);
                one = findViewById(R.id.pic17_one);
                one.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 1;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                two = findViewById(R.id.pic17_two);
                two.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 2;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                three = findViewById(R.id.pic17_three);
                three.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 3;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                four = findViewById(R.id.pic17_four);
                four.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 4;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                five = findViewById(R.id.pic17_five);
                five.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 5;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                break;
            // Layout 18 inflates pic18 with four slots; five is not assigned for it.
            case 18:
                piccount = 4;
                LayoutInflater inflater18 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                RelativeLayout rl18 = findViewById(R.id.screen);
                RelativeLayout.LayoutParams layoutparams18 = new RelativeLayout.LayoutParams(rl18.getLayoutParams().width, rl18.getLayoutParams().height);
                rl18.addView(inflater18.inflate(R.layout.pic18, null), layoutparams18);
                one = findViewById(R.id.pic18_one);
                one.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 1;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                two = findViewById(R.id.pic18_two);
                two.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 2;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                three = findViewById(R.id.pic18_three);
                three.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 3;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                four = findViewById(R.id.pic18_four);
                four.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 4;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                break;
            // Layout 19 inflates pic19 with five slots, pic19_one to pic19_five.
            case 19:
                piccount = 5;
                LayoutInflater inflater19 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                RelativeLayout rl19 = findViewById(R.id.screen);
                RelativeLayout.LayoutParams layoutparams19 = new RelativeLayout.LayoutParams(rl19.getLayoutParams().width, rl19.getLayoutParams().height);
                rl19.addView(inflater19.inflate(R.layout.pic19, null), layoutparams19);
                one = findViewById(R.id.pic19_one);
                one.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 1;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                two = findViewById(R.id.pic19_two);
                two.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 2;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                three = findViewById(R.id.pic19_three);
                three.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 3;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                four = findViewById(R.id.pic19_four);
                four.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 4;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                five = findViewById(R.id.pic19_five);
                five.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 5;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                break;
            // Layout 20 inflates pic20 with five slots, numbered 1 to 5.
            case 20:
                piccount = 5;
                LayoutInflater inflater20 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                RelativeLayout rl20 = findViewById(R.id.screen);
                RelativeLayout.LayoutParams layoutparams20 = new RelativeLayout.LayoutParams(rl20.getLayoutParams().width, rl20.getLayoutParams().height);
                rl20.addView(inflater20.inflate(R.layout.pic20, null), layoutparams20);
                one = findViewById(R.id.pic20_one);
                one.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 1;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                two = findViewById(R.id.pic20_two);
                two.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 2;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                three = findViewById(R.id.pic20_three);
                three.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 3;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                four = findViewById(R.id.pic20_four);
                four.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 4;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                five = findViewById(R.id.pic20_five);
                five.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 5;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                break;
            // Layout 21 inflates pic21 with five slots, and piccount 5 gates the share button.
            case 21:
                piccount = 5;
                LayoutInflater inflater21 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                RelativeLayout rl21 = findViewById(R.id.screen);
                RelativeLayout.LayoutParams layoutparams21 = new RelativeLayout.LayoutParams(rl21.getLayoutParams().width, rl21.getLayoutParams().height);
                rl21.addView(inflater21.inflate(R.layout.pic21, null), layoutparams21);
                one = findViewById(R.id.pic21_one);
                one.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 1;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                two = findViewById(R.id.pic21_two);
                two.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 2;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                three = findViewById(R.id.pic21_three);
                three.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 3;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                four = findViewById(R.id.pic21_four);
                four.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 4;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                five = findViewById(R.id.pic21_five);
                five.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 5;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                break;
            // Layout 22 inflates pic22 with five slots, wired one through five.
            case 22:
                piccount = 5;
                LayoutInflater inflater22 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                RelativeLayout rl22 = findViewById(R.id.screen);
                RelativeLayout.LayoutParams layoutparams22 = new RelativeLayout.LayoutParams(rl22.getLayoutParams().width, rl22.getLayoutParams().height);
                rl22.addView(inflater22.inflate(R.layout.pic22, null), layoutparams22);
                one = findViewById(R.id.pic22_one);
                one.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 1;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                two = findViewById(R.id.pic22_two);
                two.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 2;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                three = findViewById(R.id.pic22_three);
                three.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 3;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                four = findViewById(R.id.pic22_four);
                four.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 4;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                five = findViewById(R.id.pic22_five);
                five.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 5;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                break;
            // Layout 23 inflates pic23 with five slots; each listener commits its own number
            // before opening the picker.
            case 23:
                piccount = 5;
                LayoutInflater inflater23 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                RelativeLayout rl23 = findViewById(R.id.screen);
                RelativeLayout.LayoutParams layoutparams23 = new RelativeLayout.LayoutParams(rl23.getLayoutParams().width, rl23.getLayoutParams().height);
                rl23.addView(inflater23.inflate(R.layout.pic23, null), layoutparams23);
                one = findViewById(R.id.pic23_one);
                one.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 1;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                two = findViewById(R.id.pic23_two);
                two.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 2;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                three = findViewById(R.id.pic23_three);
                three.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 3;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                four = findViewById(R.id.pic23_four);
                four.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 4;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                five = findViewById(R.id.pic23_five);
                five.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 5;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                break;
            // Layout 24 inflates pic24 with five slots, the last five-slot layout in this switch.
            case 24:
                piccount = 5;
                LayoutInflater inflater24 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                RelativeLayout rl24 = findViewById(R.id.screen);
                RelativeLayout.LayoutParams layoutparams24 = new RelativeLayout.LayoutParams(rl24.getLayoutParams().width, rl24.getLayoutParams().height);
                rl24.addView(inflater24.inflate(R.layout.pic24, null), layoutparams24);
                one = findViewById(R.id.pic24_one);
                one.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 1;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                two = findViewById(R.id.pic24_two);
                two.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 2;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                three = findViewById(R.id.pic24_three);
                three.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 3;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                four = findViewById(R.id.pic24_four);
                four.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 4;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                five = findViewById(R.id.pic24_five);
                five.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 5;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                break;
            // Layout 25 inflates pic25 with four slots, pic25_one to pic25_four.
            case 25:
                piccount = 4;
                LayoutInflater inflater25 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                RelativeLayout rl25 = findViewById(R.id.screen);
                RelativeLayout.LayoutParams layoutparams25 = new RelativeLayout.LayoutParams(rl25.getLayoutParams().width, rl25.getLayoutParams().height);
                rl25.addView(inflater25.inflate(R.layout.pic25, null), layoutparams25);
                one = findViewById(R.id.pic25_one);
                one.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 1;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                two = findViewById(R.id.pic25_two);
                two.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 2;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                three = findViewById(R.id.pic25_three);
                three.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 3;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                four = findViewById(R.id.pic25_four);
                four.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 4;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                break;
            // Layout 26 inflates pic26 with four slots, numbered 1 to 4.
            case 26:
                piccount = 4;
                LayoutInflater inflater26 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                RelativeLayout rl26 = findViewById(R.id.screen);
                RelativeLayout.LayoutParams layoutparams26 = new RelativeLayout.LayoutParams(rl26.getLayoutParams().width, rl26.getLayoutParams().height);
                rl26.addView(inflater26.inflate(R.layout.pic26, null), layoutparams26);
                one = findViewById(R.id.pic26_one);
                one.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 1;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                two = findViewById(R.id.pic26_two);
                two.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 2;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                three = findViewById(R.id.pic26_three);
                three.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 3;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                four = findViewById(R.id.pic26_four);
                four.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 4;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                break;
            // Layout 27 inflates pic27 with four slots; the share check needs count 4.
            case 27:
                piccount = 4;
                LayoutInflater inflater27 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                RelativeLayout rl27 = findViewById(R.id.screen);
                RelativeLayout.LayoutParams layoutparams27 = new RelativeLayout.LayoutParams(rl27.getLayoutParams().width, rl27.getLayoutParams().height);
                rl27.addView(inflater27.inflate(R.layout.pic27, null), layoutparams27);
                one = findViewById(R.id.pic27_one);
                one.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 1;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                two = findViewById(R.id.pic27_two);
                two.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 2;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                three = findViewById(R.id.pic27_three);
                three.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 3;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                four = findViewById(R.id.pic27_four);
                four.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 4;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                break;
            // Layout 28 inflates pic28 with four slots, wired one through four.
            case 28:
                piccount = 4;
                LayoutInflater inflater28 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                RelativeLayout rl28 = findViewById(R.id.screen);
                RelativeLayout.LayoutParams layoutparams28 = new RelativeLayout.LayoutParams(rl28.getLayoutParams().width, rl28.getLayoutParams().height);
                rl28.addView(inflater28.inflate(R.layout.pic28, null), layoutparams28);
                one = findViewById(R.id.pic28_one);
                one.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 1;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                two = findViewById(R.id.pic28_two);
                two.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 2;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                three = findViewById(R.id.pic28_three);
                three.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 3;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                four = findViewById(R.id.pic28_four);
                four.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 4;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                break;

            // Layout 29 inflates pic29 with four slots.
            case 29:
                piccount = 4;
                LayoutInflater inflater29 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                RelativeLayout rl29 = findViewById(R.id.screen);
                RelativeLayout.LayoutParams layoutparams29 = new RelativeLayout.LayoutParams(rl29.getLayoutParams().width, rl29.getLayoutParams().height);
                rl29.addView(inflater29.inflate(R.layout.pic29, null), layoutparams29);
                one = findViewById(R.id.pic29_one);
                one.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 1;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                two = findViewById(R.id.pic29_two);
                two.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 2;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                three = findViewById(R.id.pic29_three);
                three.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 3;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                four = findViewById(R.id.pic29_four);
                four.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 4;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                break;
            // Layout 30 inflates pic30 with four slots, numbered 1 to 4.
            case 30:
                piccount = 4;
                LayoutInflater inflater30 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                RelativeLayout rl30 = findViewById(R.id.screen);
                RelativeLayout.LayoutParams layoutparams30 = new RelativeLayout.LayoutParams(rl30.getLayoutParams().width, rl30.getLayoutParams().height);
                rl30.addView(inflater30.inflate(R.layout.pic30, null), layoutparams30);
                one = findViewById(R.id.pic30_one);
                one.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 1;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                two = findViewById(R.id.pic30_two);
                two.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 2;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                three = findViewById(R.id.pic30_three);
                three.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 3;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                four = findViewById(R.id.pic30_four);
                four.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 4;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                break;
            // Layout 31 inflates pic31 with four slots, the last layout that uses the picNN
            // resource name.
            case 31:
                piccount = 4;
                LayoutInflater inflater31 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                RelativeLayout rl31 = findViewById(R.id.screen);
                RelativeLayout.LayoutParams layoutparams31 = new RelativeLayout.LayoutParams(rl31.getLayoutParams().width, rl31.getLayoutParams().height);
                rl31.addView(inflater31.inflate(R.layout.pic31, null), layoutparams31);
                one = findViewById(R.id.pic31_one);
                one.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 1;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                two = findViewById(R.id.pic31_two);
                two.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 2;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                three = findViewById(R.id.pic31_three);
                three.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 3;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                four = findViewById(R.id.pic31_four);
                four.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 4;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                break;
            // Layout 32 inflates the resource layout32, while its slot ids still follow the pic32_
            // pattern; it has three slots.
            case 32:
                piccount = 3;
                LayoutInflater inflater32 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                RelativeLayout rl32 = findViewById(R.id.screen);
                RelativeLayout.LayoutParams layoutparams32 = new RelativeLayout.LayoutParams(rl32.getLayoutParams().width, rl32.getLayoutParams().height);
                rl32.addView(inflater32.inflate(R.layout.layout32, null), layoutparams32);
                one = findViewById(R.id.pic32_one);
                one.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 1;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                two = findViewById(R.id.pic32_two);
                two.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 2;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                three = findViewById(R.id.pic32_three);
                three.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 3;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                break;
            // Layout 33 inflates layout33 with three slots, pic33_one to pic33_three.
            case 33:
                piccount = 3;
                LayoutInflater inflater33 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                RelativeLayout rl33 = findViewById(R.id.screen);
                RelativeLayout.LayoutParams layoutparams33 = new RelativeLayout.LayoutParams(rl33.getLayoutParams().width, rl33.getLayoutParams().height);
                rl33.addView(inflater33.inflate(R.layout.layout33, null), layoutparams33);
                one = findViewById(R.id.pic33_one);
                one.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 1;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                two = findViewById(R.id.pic33_two);
                two.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 2;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                three = findViewById(R.id.pic33_three);
                three.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 3;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                break;
            // Layout 34 inflates layout34 with three slots, so the share check needs count 3.
            case 34:
                piccount = 3;
                LayoutInflater inflater34 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                RelativeLayout rl34 = findViewById(R.id.screen);
                RelativeLayout.LayoutParams layoutparams34 = new RelativeLayout.LayoutParams(rl34.getLayoutParams().width, rl34.getLayoutParams().height);
                rl34.addView(inflater34.inflate(R.layout.layout34, null), layoutparams34);
                one = findViewById(R.id.pic34_one);
                one.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 1;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                two = findViewById(R.id.pic34_two);
                two.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 2;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                three = findViewById(R.id.pic34_three);
                three.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 3;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });

                break;
            // Layout 35 inflates layout35 with three slots, numbered 1 to 3.
            case 35:
                piccount = 3;
                LayoutInflater inflater35 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                RelativeLayout rl35 = findViewById(R.id.screen);
                RelativeLayout.LayoutParams layoutparams35 = new RelativeLayout.LayoutParams(rl35.getLayoutParams().width, rl35.getLayoutParams().height);
                rl35.addView(inflater35.inflate(R.layout.layout35, null), layoutparams35);
                one = findViewById(R.id.pic35_one);
                one.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 1;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                two = findViewById(R.id.pic35_two);
                two.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 2;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                three = findViewById(R.id.pic35_three);
                three.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 3;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                break;
            // Layout 36 inflates layout36 with four slots, pic36_one to pic36_four; it is the last
            // case, and any other value falls through with piccount 0.
            case 36:
                piccount = 4;
                LayoutInflater inflater36 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                RelativeLayout rl36 = findViewById(R.id.screen);
                RelativeLayout.LayoutParams layoutparams36 = new RelativeLayout.LayoutParams(rl36.getLayoutParams().width, rl36.getLayoutParams().height);
                rl36.addView(inflater36.inflate(R.layout.layout36, null), layoutparams36);
                one = findViewById(R.id.pic36_one);
                one.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 1;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                two = findViewById(R.id.pic36_two);
                two.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 2;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                three = findViewById(R.id.pic36_three);
                three.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 3;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                four = findViewById(R.id.pic36_four);
                four.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        currentbtn = 4;
                        editor = preferences.edit();
                        editor.putInt("currentbtn", currentbtn);
                        editor.commit();
                        imagePicker.pickImage();
                    }
                });
                break;
        }

        // The share button compares count with piccount for equality. In layout 4, editing slots
        // 1, 2, 3 and 4 once each gives count 4 and enables sharing; editing slot 2 again leaves
        // count at 4.
        ImageButton shareButton = findViewById(R.id.share_btn);
        shareButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (piccount == count) {
                    ShareImage();
                } else {
                    // Any other count shows the reminder toast, and nothing is captured.
                    Toast.makeText(getApplicationContext(), " select all images", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    // Top margin of the collage area, chosen by screen width
    private int getmargintop(int width) {
        // Width bands: up to 240 gives 10, 241 to 320 gives 30, 321 to 480 gives 100, 481 to 720
        // gives 150 and anything above 720 gives 200. For example, 480 returns 100 and 481 returns
        // 150.
        if (width > 240) {
            if (width > 240 && width <= 320)
                return 30;

            if (width > 320 && width <= 480)
                return 100;

            if (width > 480 && width <= 720)
                return 150;

            if (width > 720)
                return 200;
        }
        return 10;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs first; the bitmaps are then recycled and the root view tree is
        // unbound.
        super.onDestroy();

        int size = bitmapArray.size();
        for (int i = 0; i < size; i++) {
            Bitmap b = bitmapArray.get(i);
            if (b != null && !b.isRecycled()) {
                b.recycle();
                // System.gc after each recycle only asks the runtime to collect.
                System.gc();
            }
        }
        try {
            // Unbinding starts from the root layout. Any exception it throws is swallowed, since
            // the activity is already being destroyed.
            View view = findViewById(R.id.RelativeLayout1);
            unbindDrawables(view);
            System.gc();
        } catch (Exception e) {

        }
    }

    /**
     * Receives the picker's selection and uses only the first image. The dialog is dismissed
     * first, and then a readable path is resolved and checked. On Android 10 and later the content
     * URI is copied into filesDir/ImagePicScope, because verifyImageHeightAndWidth opens the path
     * with FileInputStream; earlier versions use the picker's original path directly.
     */
    @Override
    public void onImagesChosen(List<ChosenImage> list) {
        AppUtils.INTER_AD_SHOWN = false;
        try {
            dismissDialog();
            // An empty list throws here and reaches the outer catch, which dismisses the dialog
            // again and shows the unsupported-format toast.
            Uri selectedImageUri = Uri.parse(list.get(0).getQueryUri());
            String path = "";
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    path = copyFileToInternalStorage(selectedImageUri, "ImagePicScope");
                } else {
                    path = list.get(0).getOriginalPath();
                }
                // verifyImagePath either starts the editor or shows a toast.
                verifyImagePath(path);
            } catch (Exception e) {
                // Errors while copying or checking end here and show the "Unsupported file." toast
                // instead.
                e.printStackTrace();
                Toast.makeText(secondActivity.this, "Unsupported file.", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            dismissDialog();
            Toast.makeText(secondActivity.this, "image format not supported", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset to false on every resume, after onActivityResult has set it true, and logged under
        // the tag MYVALUE.
        AppUtils.INTER_AD_SHOWN = false;
        Log.d("MYVALUE", "onResume: " + AppUtils.INTER_AD_SHOWN);
    }
}
