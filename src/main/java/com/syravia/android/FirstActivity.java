/*
 * Presents 36 tappable images spread across a three-page ViewFlipper, lets the user swipe between
 * pages with three dots marking the current page, and opens secondActivity with the tapped image's
 * number in the "value" extra. Every touch reaches MyGestureDetector through dispatchTouchEvent,
 * and a fling flips the page before pageleft or pageright recolors the dots from the index shown
 * before the flip. A tap goes through onClick to imageGallery, which picks a launch path by API
 * level and asks for storage access through the platform request or Dexter where needed. A refused
 * request leads to dialogs that point to the app's settings page. When the "inter_first"
 * preference is "1", onCreate loads two interstitial ads: one is shown after each tap and reloaded
 * after dismissal, and the other is shown on back press.
 */
package com.syravia.android;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.syravia.android.utils.AppUtils;

/**
 * Also implements the com.facebook.ads interstitial listener, whose callbacks near the end of the
 * class are all empty.
 */
public class FirstActivity extends Activity implements View.OnClickListener,InterstitialAdListener {

    private static final String TAG = "HorizontalSLidingGridImages";
    public AdRequest adRequest;
    public InterstitialAd mInterstitialAd;
    public Bitmap white, green;
    public ImageView image1, image2, image3, image4, image5, image6,
            image7, image8, image9, image10, image11, image12, image13,
            image14, image15, image16, image17, image18, image19, image20, image21,
            image22, image23, image24, image25, image26, image27, image28, image29,
            image30, image31, image32, image33, image34, image35, image36, one, two,
            three;
    /**
     * Index of the flipper child shown just before the latest rightward fling; pageright reads it
     * to pick the green dot.
     */
    public int Rightpage;
    public TableLayout first;
    public TableLayout second;
    /**
     * Index of the flipper child shown just before the latest leftward fling; pageleft reads it to
     * pick the green dot.
     */
    public int leftpage;
    public FrameLayout banneradview;
    public AdView adView;
    public ShimmerFrameLayout shimmer_banner;
    /**
     * Request code sent with the app settings intent in openSettings.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 101;
    private static final int REQUEST_EXTERNAL_STORAGE_13 = 200;
    /**
     * Request code for the platform storage request in imageGallery; onRequestPermissionsResult
     * acts only on this code.
     */
    private static final int PERMISSIONS_WRITE_EXTERNAL_STORAGE_Gallery = 100;

    /**
     * Order matters: imageGallery reads index 0 as the write permission and index 1 as the read
     * permission.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private static String READ_MEDIA_IMAGES = "android.permission.READ_MEDIA_IMAGES";
    /**
     * Fling limits used by onFling, in pixels for travel and drift and in pixels per second for
     * speed, the units GestureDetector reports.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    /**
     * Static so that permissionGranted can read the tapped image number later, because the API 29
     * path in imageGallery does not pass the id on.
     */
    public static int value;

    private SharedPreferences preferences;
    private Context context;
    /**
     * Receives the paid-event values reported by both interstitial ads.
     */
    private Library library;
    /**
     * Built in onCreate with a MyGestureDetector; both touch handlers pass every event to it.
     */
    private GestureDetector gestureDetector = null;
    private ViewFlipper flipper = null;
    /**
     * Second interstitial, loaded once in onCreate and shown only from onBackPressed.
     */
    private InterstitialAd interstitial2;

    /**
     * Runtime permissions start at API 23. Below that level, isAboveLollipop is false and this
     * reports true without asking the PackageManager. From API 23 on, it checks whether this app's
     * package holds the permission.
     */
    private boolean hasPermission(String permission) {
        return !isAboveLollipop() ||
                getApplicationContext().getPackageManager().checkPermission(permission, getApplicationContext().getPackageName()) ==
                        PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Chooses one of three paths by API level. Above 29 (Q), the gallery opens directly with no
     * permission check. At exactly 29, the Dexter flow in permissionGranted runs, and it reads the
     * static value rather than id. Below 29, both storage permissions are checked; if either is
     * missing, the platform request fires, its answer arrives in onRequestPermissionsResult, and
     * the gallery is not opened in this call.
     */
    private void imageGallery(int id) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            Intent intent1 = new Intent(FirstActivity.this, secondActivity.class);
            intent1.putExtra("value", id);
            startActivity(intent1);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissionGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        } else {
            boolean hasPermissionWrite = (hasPermission(PERMISSIONS_STORAGE[0]));
            boolean hasPermissionRead = (hasPermission(PERMISSIONS_STORAGE[1]));
            if (hasPermissionWrite && hasPermissionRead) {
                Intent intent1 = new Intent(FirstActivity.this, secondActivity.class);
                intent1.putExtra("value", id);
                startActivity(intent1);

            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        PERMISSIONS_WRITE_EXTERNAL_STORAGE_Gallery);
            }
        }

    }

    /**
     * Slides the incoming page from one parent width to the left into place over 500 ms while
     * speeding up. A rightward fling pairs it with outToRightAnimation when showing the previous
     * page.
     */
    private Animation inFromLeftAnimation() {
        Animation inFromLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromLeft.setDuration(500);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        return inFromLeft;
    }

    /**
     * Slides the incoming page in from one parent width to the right over 500 ms. A leftward fling
     * pairs it with outToLeftAnimation when showing the next page.
     */
    private Animation inFromRightAnimation() {
        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromRight.setDuration(500);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    /**
     * LOLLIPOP_MR1 is API 22, so this is true from API 23, the level where runtime permission
     * checks apply.
     */
    private boolean isAboveLollipop() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    /**
     * Sets the flipper's top padding in pixels from the screen width in pixels. The five ranges
     * together cover every int, so the final padding is 25, 30, 100, 160 or 200. For example, a
     * 1080-pixel-wide screen gets 200 and a 480-pixel one gets 100.
     */
    private void margintop(int width) {
        flipper.setPadding(0, 10, 0, 0);
        if (width <= 240) {
            flipper.setPadding(0, 25, 0, 0);
        } else if (width > 240 && width <= 320) {
            flipper.setPadding(0, 30, 0, 0);
        } else if (width > 320 && width <= 480) {
            flipper.setPadding(0, 100, 0, 0);
        } else if (width > 480 && width <= 720) {
            flipper.setPadding(0, 160, 0, 0);
        } else if (width > 720) {
            flipper.setPadding(0, 200, 0, 0);
        }
    }

    /**
     * Opens the system details page for this app, where the user can grant storage or photo access
     * by hand. The data Uri takes the form package:<name>, which this settings action needs in
     * order to pick the app.
     */
    private static void openSettings(Activity context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivityForResult(intent, REQUEST_EXTERNAL_STORAGE);
    }

    /**
     * Moves the outgoing page one parent width to the left over 500 ms; used with
     * inFromRightAnimation for the next page.
     */
    private Animation outToLeftAnimation() {
        Animation outtoLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoLeft.setDuration(500);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        return outtoLeft;
    }

    /**
     * Moves the outgoing page one parent width to the right over 500 ms; used with
     * inFromLeftAnimation for the previous page.
     */
    private Animation outToRightAnimation() {
        Animation outtoRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, +1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoRight.setDuration(500);
        outtoRight.setInterpolator(new AccelerateInterpolator());
        return outtoRight;
    }

    /**
     * Loads the interstitial that onClick shows, keeping it in the single mInterstitialAd field.
     * Once it loads, paid events go to library, and the dismissal callback clears the field and
     * loads the next ad. A failed load or a failed show sets AppUtils.INTER_AD_SHOWN to true,
     * while a successful show or a dismissal sets it to false.
     */
    private void requestNewInterstitial() {

        InterstitialAd.load(this,
                "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // Assigned only on success; until then mInterstitialAd stays null and
                        // onClick shows no ad.
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
                            @Override
                            public void onPaidEvent(@NonNull AdValue adValue) {
                                library.Paid_Ad_Impression(adValue, "ca-app-pub-0000000000000000/0000000000");
                                library.Daily_Ads_Revenue(adValue);
                            }
                        });
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                AppUtils.INTER_AD_SHOWN = false;
                                // An ad is shown once; the next tap gets a fresh one.
                                mInterstitialAd = null;
                                requestNewInterstitial();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                AppUtils.INTER_AD_SHOWN = true;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                AppUtils.INTER_AD_SHOWN = false;
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        AppUtils.INTER_AD_SHOWN = true;
                    }
                });

    }

    /**
     * Dexter calls this when a rationale is due. OK lets Dexter go on to the system prompt through
     * the token, and Cancel cancels the request.
     */
    @SuppressLint("ResourceType")
    private static void showPermissionDialog(final Activity from, final PermissionToken token) {

        new AlertDialog.Builder(from).setMessage(R.string.MSG_ASK_PERMISSION).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                token.cancelPermissionRequest();
            }
        }).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                token.continuePermissionRequest();
            }
        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                token.cancelPermissionRequest();
            }
        }).show();
    }




    /**
     * Shown when Dexter reports a permanent denial or the platform storage request is refused.
     * From API 33 (TIRAMISU), the steps name Photos and Videos instead of Storage. Go To Settings
     * hands off to openSettings, and Cancel only closes the dialog.
     */
    private void showSettingsDialog(final  Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        LayoutInflater inflater = LayoutInflater.from(activity);
        View customTitleView = inflater.inflate(R.layout.show_setting_dialog, null);
        TextView titleTextView = customTitleView.findViewById(R.id.dialog_title);
        titleTextView.setText("Allow Picframesfx app to access photos  on your device.");
        builder.setCustomTitle(customTitleView);

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU)
            builder.setMessage("1. Open Settings\n" +
                "2. Tap permissions\n" +
                "3. Turn on Photos and Videos.");
        else
            builder.setMessage("1. Open Settings\n" +
                "2. Tap permissions\n" +
                "3. Turn on Storage.");
        builder.setPositiveButton("Go To Settings", (dialog, which) -> {
            dialog.cancel();
            openSettings(activity);
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
        builder.show();
    }

    /**
     * super runs first, so child views such as the image buttons still get their clicks. The
     * detector then sees every event, including those a child consumed, which lets a fling over
     * the grid still flip pages. The return value comes only from the detector.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        super.dispatchTouchEvent(ev);
        return gestureDetector.onTouchEvent(ev);
    }

    /**
     * The back-press ad is shown only if interstitial2 has loaded, and it is shown before super
     * finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (this.interstitial2 != null) {
            this.interstitial2.show(this);
        }
        super.onBackPressed();
    }

    /**
     * Maps each view from Image1 to Image36 to its number from 1 to 36, stores it in value and
     * runs imageGallery. Views with no case skip both steps.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.Image1: {
                value = 1;
                imageGallery(1);
                break;
            }
            case R.id.Image10: {
                value=10;
                imageGallery(10);
                break;
            }
            case R.id.Image11: {
                value=11;
                imageGallery(11);
                break;
            }
            case R.id.Image12: {
                value=12;
                imageGallery(12);
                break;            }
            case R.id.Image13: {
                value=13;
                imageGallery(13);
                break;            }
            case R.id.Image14: {
                value=14;
                imageGallery(14);
                break;            }
            case R.id.Image15: {
                value=15;
                imageGallery(15);
                break;            }
            case R.id.Image16: {
                value=16;
                imageGallery(16);
                break;            }
            case R.id.Image17: {
                value=17;
                imageGallery(17);
                break;            }
            case R.id.Image18: {
                value=18;
                imageGallery(18);
                break;            }
            case R.id.Image19: {
                value=19;
                imageGallery(19);
                break;            }
            case R.id.Image2: {
                value = 2;
                imageGallery(2);
                break;
            }
            case R.id.Image20: {
                value=20;
                imageGallery(20);
                break;            }
            case R.id.Image21: {
                value=21;
                imageGallery(21);
                break;            }
            case R.id.Image22: {
                value=22;
                imageGallery(22);
                break;            }
            case R.id.Image23: {
                value=23;
                imageGallery(23);
                break;            }
            case R.id.Image24: {
                value=24;
                imageGallery(24);
                break;            }
            case R.id.Image25: {
                value=25;
                imageGallery(25);
                break;            }
            case R.id.Image26: {
                value=26;
                imageGallery(26);
                break;            }
            case R.id.Image27: {
                value=27;
                imageGallery(27);
                break;            }
            case R.id.Image28: {
                value=28;
                imageGallery(28);
                break;            }
            case R.id.Image29: {
                value=29;
                imageGallery(29);
                break;            }
            case R.id.Image3: {
                value = 3;
                imageGallery(3);
                break;
            }
            case R.id.Image30: {
                value=30;
                imageGallery(30);
                break;            }
            case R.id.Image31: {
                value=31;
                imageGallery(31);
                break;
            }
            case R.id.Image32: {
                value=32;
                imageGallery(32);
                break;            }
            case R.id.Image33: {
                value=33;
                imageGallery(33);
                break;            }
            case R.id.Image34: {
                value=34;
                imageGallery(34);
                break;            }
            case R.id.Image35: {
                value=35;
                imageGallery(35);
                break;            }
            case R.id.Image36: {
                value=36;
                imageGallery(36);
                break;            }
            case R.id.Image4: {
                value = 4;
                imageGallery(4);
                break;
            }
            case R.id.Image5: {
                value=5;
                imageGallery(5);
                break;            }
            case R.id.Image6: {
                value=6;
                imageGallery(6);
                break;            }
            case R.id.Image7: {
                value=7;
                imageGallery(7);
                break;            }
            case R.id.Image8: {
                value=8;
                imageGallery(8);
                break;            }
            case R.id.Image9: {
                value=9;
                imageGallery(9);
                break;            }
        }
        // Runs for every click routed here, whichever view was tapped, and after imageGallery has
        // already started its activity or permission request.
        if (this.mInterstitialAd != null) {
            this.mInterstitialAd.show(this);
        }
    }

    /**
     * Sets up the screen in this order: layout, flipper padding, dot bitmaps and views, the 36
     * click listeners, the gesture detector, then the ad loads. The gesture detector has to exist
     * before the first touch, because both touch handlers call it directly.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first);
        AppUtils.SHOW_OPENAD = true;
        context = this;

        // The display width in pixels is the input margintop expects.
        Display display = getWindowManager().getDefaultDisplay();
        int windowHeight = display.getHeight();
        int windowWidth = display.getWidth();
        this.flipper = findViewById(R.id.flipper);
        margintop(windowWidth);
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // library receives paid-event data from both interstitial callbacks below.
        library=new Library(this);
        // green marks the dot of the current page and white the other two.
        this.white = BitmapFactory.decodeResource(getResources(), R.drawable.white);
        this.green = BitmapFactory.decodeResource(getResources(), R.drawable.green);
        // The three page dots in page order: one for child 0, two for child 1 and three for child
        // 2, as pageleft and pageright assume.
        this.one = findViewById(R.id.firstimage);
        this.two = findViewById(R.id.secondimage);
        this.three = findViewById(R.id.thirdimage);

        this.image1 = findViewById(R.id.Image1);
        image1.setOnClickListener(this);

        this.image2 = findViewById(R.id.Image2);
        this.image2.setOnClickListener(this);

        this.image3 = findViewById(R.id.Image3);
        this.image3.setOnClickListener(this);

        this.image4 = findViewById(R.id.Image4);
        this.image4.setOnClickListener(this);

        this.image5 = findViewById(R.id.Image5);
        this.image5.setOnClickListener(this);

        this.image6 = findViewById(R.id.Image6);
        this.image6.setOnClickListener(this);

        this.image7 = findViewById(R.id.Image7);
        this.image7.setOnClickListener(this);

        this.image8 = findViewById(R.id.Image8);
        this.image8.setOnClickListener(this);

        this.image9 = findViewById(R.id.Image9);
        this.image9.setOnClickListener(this);

        this.image10 = findViewById(R.id.Image10);
        this.image10.setOnClickListener(this);

        this.image11 = findViewById(R.id.Image11);
        this.image11.setOnClickListener(this);

        this.image12 = findViewById(R.id.Image12);
        this.image12.setOnClickListener(this);

        this.image13 = findViewById(R.id.Image13);
        this.image13.setOnClickListener(this);

        this.image14 = findViewById(R.id.Image14);
        this.image14.setOnClickListener(this);

        this.image15 = findViewById(R.id.Image15);
        this.image15.setOnClickListener(this);

        this.image16 = findViewById(R.id.Image16);
        this.image16.setOnClickListener(this);

        this.image17 = findViewById(R.id.Image17);
        this.image17.setOnClickListener(this);

        this.image18 = findViewById(R.id.Image18);
        this.image18.setOnClickListener(this);

        this.image19 = findViewById(R.id.Image19);
        this.image19.setOnClickListener(this);

        this.image20 = findViewById(R.id.Image20);
        this.image20.setOnClickListener(this);

        this.image21 = findViewById(R.id.Image21);
        this.image21.setOnClickListener(this);

        this.image22 = findViewById(R.id.Image22);
        this.image22.setOnClickListener(this);

        this.image23 = findViewById(R.id.Image23);
        this.image23.setOnClickListener(this);

        this.image24 = findViewById(R.id.Image24);
        this.image24.setOnClickListener(this);

        this.image25 = findViewById(R.id.Image25);
        this.image25.setOnClickListener(this);

        this.image26 = findViewById(R.id.Image26);
        this.image26.setOnClickListener(this);

        this.image27 = findViewById(R.id.Image27);
        this.image27.setOnClickListener(this);

        this.image28 = findViewById(R.id.Image28);
        this.image28.setOnClickListener(this);

        this.image29 = findViewById(R.id.Image29);
        this.image29.setOnClickListener(this);

        this.image30 = findViewById(R.id.Image30);
        this.image30.setOnClickListener(this);

        this.image31 = findViewById(R.id.Image31);
        this.image31.setOnClickListener(this);

        this.image32 = findViewById(R.id.Image32);
        this.image32.setOnClickListener(this);

        this.image33 = findViewById(R.id.Image33);
        this.image33.setOnClickListener(this);

        this.image34 = findViewById(R.id.Image34);
        this.image34.setOnClickListener(this);

        this.image35 = findViewById(R.id.Image35);
        this.image35.setOnClickListener(this);

        this.image36 = findViewById(R.id.Image36);
        this.image36.setOnClickListener(this);

        // Only flings are handled; taps still reach the image views through the normal dispatch in
        // dispatchTouchEvent.
        this.gestureDetector = new GestureDetector(new MyGestureDetector());

        // "inter_first" is read with the default "1", so both interstitials load unless the
        // preference holds some other string. If it does, both ad fields stay null and onClick and
        // onBackPressed skip their ads.
        if (this.preferences.getString("inter_first", "1").equals("1")) {
            requestNewInterstitial();
        }
        if (this.preferences.getString("inter_first", "1").equals("1")) {
            // interstitial2's callbacks set INTER_AD_SHOWN to true when the ad is shown and to
            // false on dismissal or a failed show. Nothing here loads it again, so the back-press
            // ad is available once per creation of this activity.
            InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {

                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    interstitial2 = interstitialAd;
                    interstitial2.setOnPaidEventListener(new OnPaidEventListener() {
                        @Override
                        public void onPaidEvent(@NonNull AdValue adValue) {
                            library.Paid_Ad_Impression(adValue, "ca-app-pub-0000000000000000/0000000000");
                            library.Daily_Ads_Revenue(adValue);
                        }
                    });
                    interstitial2.setFullScreenContentCallback(new FullScreenContentCallback(){
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            AppUtils.INTER_AD_SHOWN = false;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            AppUtils.INTER_AD_SHOWN = false;
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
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
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles only the storage request made in imageGallery. A grant of the first requested
     * permission, WRITE_EXTERNAL_STORAGE, returns without opening the gallery, so the image must
     * be tapped again. A refusal, or an empty result from a cancelled request, shows the settings
     * dialog and a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSIONS_WRITE_EXTERNAL_STORAGE_Gallery:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    return;
                } else {
                    // context was set to this in onCreate, so the cast yields this activity.
                    showSettingsDialog((Activity) context);
                    Toast toast = Toast.makeText(this, "To move forward please grant permissions. ", Toast.LENGTH_SHORT);
                    toast.show();
                }
                return;
            default:
                return;
        }
    }

    /**
     * Touches that no child view consumed arrive here as well as through dispatchTouchEvent, and
     * go to the same detector.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.gestureDetector.onTouchEvent(event);
    }

    /**
     * cpage is the index shown before showNext, which wraps, so the dot for (cpage + 1) % 3 gets
     * the green bitmap. For example, 2 wraps to 0 and lights one. Indices outside 0..2 leave the
     * dots unchanged.
     */
    public void pageleft(int cpage) {
        if (cpage == 0) {
            // Clearing the background of each dot leaves only its green or white bitmap visible;
            // every branch in both page methods does this for all three dots.
            this.two.setBackgroundDrawable(null);
            this.two.setImageBitmap(this.green);
            this.three.setBackgroundDrawable(null);
            this.three.setImageBitmap(this.white);
            this.one.setBackgroundDrawable(null);
            this.one.setImageBitmap(this.white);
        } else if (cpage == 1) {
            this.three.setBackgroundDrawable(null);
            this.three.setImageBitmap(this.green);
            this.two.setBackgroundDrawable(null);
            this.two.setImageBitmap(this.white);
            this.one.setBackgroundDrawable(null);
            this.one.setImageBitmap(this.white);
        } else if (cpage == 2) {
            this.one.setBackgroundDrawable(null);
            this.one.setImageBitmap(this.green);
            this.two.setBackgroundDrawable(null);
            this.two.setImageBitmap(this.white);
            this.three.setBackgroundDrawable(null);
            this.three.setImageBitmap(this.white);
        }
    }

    /**
     * cpage is the index shown before showPrevious, which wraps, so the dot for (cpage + 2) % 3
     * gets the green bitmap. For example, 0 wraps to 2 and lights three.
     */
    public void pageright(int cpage) {
        if (cpage == 0) {
            this.three.setBackgroundDrawable(null);
            this.three.setImageBitmap(this.green);
            this.one.setBackgroundDrawable(null);
            this.one.setImageBitmap(this.white);
            this.two.setBackgroundDrawable(null);
            this.two.setImageBitmap(this.white);
        } else if (cpage == 1) {
            this.one.setBackgroundDrawable(null);
            this.one.setImageBitmap(this.green);
            this.two.setBackgroundDrawable(null);
            this.two.setImageBitmap(this.white);
            this.three.setBackgroundDrawable(null);
            this.three.setImageBitmap(this.white);
        } else if (cpage == 2) {
            this.two.setBackgroundDrawable(null);
            this.two.setImageBitmap(this.green);
            this.one.setBackgroundDrawable(null);
            this.one.setImageBitmap(this.white);
            this.three.setBackgroundDrawable(null);
            this.three.setImageBitmap(this.white);
        }
    }
    /**
     * Asks Dexter for one permission. The grant callback opens secondActivity with the static
     * value as its "value" extra, so launching depends on the callbacks. The boolean returned is
     * isGranted[0] as it stands when check() returns, and the caller in imageGallery does not use
     * it.
     */
    public boolean permissionGranted(Activity activity, String permissionsGranted) {
        boolean[] isGranted = {false};
        Dexter.withActivity(activity).withPermission(permissionsGranted).withListener(new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                isGranted[0] = true;
                Intent intent1 = new Intent(FirstActivity.this, secondActivity.class);
                intent1.putExtra("value", value);
                startActivity(intent1);
                Log.e("TAG", "onRequestPermissionsResult:4 ");
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                // A plain denial does nothing here; only a permanent denial, where the system
                // prompt will not appear again, leads to the settings dialog.
                if (response.isPermanentlyDenied()) {
                    showSettingsDialog(activity);
                    Log.e("TAG", "onRequestPermissionsResult:3");
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                showPermissionDialog(activity, token);
                Log.e("TAG", "onRequestPermissionsResult:2 ");
            }
        }).check();
        return isGranted[0];
    }

    /**
     * This and the five callbacks after it belong to the com.facebook.ads listener; all six bodies
     * are empty, so its events change nothing in this activity.
     */
    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, com.facebook.ads.AdError adError) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    /**
     * Turns horizontal flings into page changes of the flipper. As an inner class, it reaches
     * flipper, the animation builders and the dot methods of the activity.
     */
    public class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {

        public MyGestureDetector() {
        }

        /**
         * A fling counts only if the vertical drift is at most 250 pixels, the horizontal travel
         * exceeds 120 pixels and the horizontal speed exceeds 200 pixels per second. For example,
         * down at x 600 and up at x 420 with velocityX -900 gives 180 > 120 and 900 > 200, so the
         * next page slides in from the right. Exceptions are caught and ignored, and false is
         * returned in every case.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {
                if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) {
                    return false;
                } else if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    // Read before showNext because pageleft works from the index shown before the
                    // flip; showNext wraps from the last child to the first.
                    leftpage = flipper.getDisplayedChild();
                    flipper.setInAnimation(inFromRightAnimation());
                    flipper.setOutAnimation(outToLeftAnimation());
                    flipper.showNext();
                    pageleft(leftpage);

                } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    // Read before showPrevious because pageright works from the index shown before
                    // the flip; showPrevious wraps from the first child to the last.
                    Rightpage = flipper.getDisplayedChild();
                    flipper.setInAnimation(inFromLeftAnimation());
                    flipper.setOutAnimation(outToRightAnimation());
                    flipper.showPrevious();
                    pageright(Rightpage);

                }
            } catch (Exception e) {

            }
            return false;
        }
    }
}
