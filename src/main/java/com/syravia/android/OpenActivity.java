/*
 * Runs the launch screen: it asks the consent platform for consent status, then starts the Mobile
 * Ads SDK and the ad loads at most once, guarded by an atomic flag shared by the consent success,
 * failure and stored-consent paths. On the first run a full-screen terms dialog comes first; once
 * it is accepted, or on later runs, a primary and a backup interstitial load in parallel while a
 * countdown limits the wait. Every interstitial outcome, and the countdown's end, leads to
 * setLanguageOnAdClosed, which shows the language picker once and otherwise hides the loading
 * layout. Banner and native ads, an exit dialog, a push-driven cross-promotion dialog and a daily
 * notification alarm are set up alongside.
 */
package com.syravia.android;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.bramerel.sharekit.AdListener;
import com.bramerel.sharekit.AdmobAds;
import com.bramerel.sharekit.FirebaseRemote;
import com.syravia.android.adapters.LanguageAdapter;
import com.syravia.android.adapters.ListPopupWindowAdapter;
import com.syravia.android.crosspromotion.api.RetroClient;
import com.syravia.android.crosspromotion.api.VersionList;
import com.syravia.android.fcm.AppInstalledReciever;
import com.syravia.android.receiver.NotificationReceiver;
import com.syravia.android.utils.AppUtils;
import com.syravia.android.utils.CrossPromotion;
import com.syravia.android.utils.InterstitalAdCallBack;
import com.syravia.android.utils.RecyclerItemClickListener;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;

/**
 * Serves as the click listener for the start button and as the native-ad AdListener; its
 * onAdClicked sets a flag that onResume reads to reload the native ads after the user returns from
 * an ad.
 */
public class OpenActivity extends Activity implements View.OnClickListener, AdListener {

    private final static int PERMISSIONS_WRITE_EXTERNAL_STORAGE_Gallery = 1;
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final int REQUEST_PERMISSION_CAMERA = 111;
    /**
     * Consent success, consent failure and the stored-consent check in onCreate can each reach the
     * ad start; whichever calls getAndSet first runs loadAdsWithTimer, and every later caller sees
     * true and skips it.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    public LinearLayout langLay;
    public InterstitalAdCallBack interstitalAdCallBack;
    /**
     * getInter2Adresult stays null until the backup interstitial finishes loading, then holds
     * "inter2AdLoaded" or "inter2AdFailed"; interstitalAdCallBack reads it to decide what to do
     * when the primary fails.
     */
    public String getInter1AdResult, getInter2Adresult;
    /**
     * Set to true once an interstitial outcome is known; the countdown's onTick cancels the timer
     * when it sees true, so onFinish does not also run the language step.
     */
    public boolean countdownStart = false;
    public boolean countDownFinished = false;
    /**
     * Set when the primary interstitial failed while the backup was still loading; the backup's
     * onAdLoaded then shows it at once instead of waiting for another signal.
     */
    public boolean inter1failed_adloded2Late = false;
    public AlertDialog termsconditionalertDialog;
    public CountDownTimer countDownTimer;
    public ConsentInformation consentInformation;
    public String launchad;
    public FrameLayout banneradview;
    public AdView adView;
    /**
     * Holds the backup interstitial after it loads, so the primary-failure callback can show it
     * later.
     */
    public InterstitialAd interAd1FailedShowOther;
    public TextView adloadingTxtView;
    public String TAG = "com.syravia.android";
    public SharedPreferences notificationprefs;
    public boolean showLangDialoOnce;
    /**
     * The radio button checked by the previous language tap, unchecked when another row is picked
     * so only one stays checked.
     */
    public RadioButton lastbtn = null;
    public Context context;
    public Typeface typeface;
    public AppBarLayout appBarLayout;
    /**
     * Set from the launch or new intent extras; both must be non-null before the cross-promotion
     * dialog is shown.
     */
    public String appPackageNameFromFCM = null;
    public String appPackageUrlFromFCM = null;
    public ShimmerFrameLayout shimmer_banner;
    /**
     * Shared by both interstitial paths: each dismiss or failure handler checks it for null and
     * showing state, and the primary's dismiss handler clears it.
     */
    public Dialog loadingdialog;
    /**
     * Reassigned by each native ad load in loadAdsWithTimer and displayNativeAd, so the exit
     * dialog uses whichever object was assigned last.
     */
    private AdmobAds admobAdsObjectDialog = null;
    private Library library;
    private String languageToLoad;
    private SharedPreferences preferences;
    private InterstitialAd interstitial;
    private InterstitialAd mInterstitialAd;
    private Display display;
    private LinearLayout nativeAdContainer;
    private int width, height;
    private boolean isClicked = false;
    private boolean IsNativeAdVisible = false;
    private NativeAd adviewNative;
    private FirebaseAnalytics mFirebaseAnalytics;
    private AppInstalledReciever installReceiver = null;
    private RelativeLayout rlSetting, adLoadingLayout;
    private AdRequest adRequest;
    private boolean isNativeInstall;
    private ProgressDialog dialog;
    private FirebaseRemote remoteConifg;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private CrossPromotion crossPromoMain;
    private boolean adClicked = false;

    /**
     * Reads "launchad" from the default preferences, defaulting to "1": "0" skips ads and goes
     * straight to the language step, "1" starts the interstitial race, and any other value does
     * nothing here.
     */
    private void IntestitialAdWithTimer() {
        launchad = preferences.getString("launchad", "1");
        Log.d("launchad", "IntestitialAdWithTimer:  " + launchad);

        switch (launchad) {
            case "0":
                // no ad
                if (loadingdialog != null && loadingdialog.isShowing()) {
                    loadingdialog.dismiss();
                }
                setLanguageOnAdClosed();
                break;

            case "1":
                // original app ads
                Log.e("ADSFAILING", "IntestitialAdWithTimer:");
                // Primary and backup load at the same time so the backup can already be ready if
                // the primary fails; startTimer caps how long the screen waits for either.
                setAdmodAds("InterstitialAd");
                setAdmodAds2("Inter1_Fails_ShowInter2", "YOUR_INTERSTITIAL_BACKUP_AD_UNIT_ID");
                startTimer();
                break;

        }
    }

    /**
     * Fetches a version number through Retrofit without blocking, and stores it as
     * "fbOutDoingVersion" in the private "user" preferences when the response has a body.
     */
    private void LoadVersionFirebase() {
        Call<VersionList> appVersionCall = RetroClient.getApiService().getVersion();

        appVersionCall.enqueue(new retrofit2.Callback<VersionList>() {
            @Override
            public void onResponse(Call<VersionList> call, retrofit2.Response<VersionList> response) {
                VersionList list = response.body();
                // Error responses carry no body
                if (list == null) {
                    return;
                }
                SharedPreferences preferencess = context.getSharedPreferences("user", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferencess.edit();
                editor.putInt("fbOutDoingVersion", list.getOutDoingPhtVersion());
                // commit writes the value synchronously before the callback returns, unlike apply.
                editor.commit();
            }

            @Override
            public void onFailure(Call<VersionList> call, Throwable t) {
                // On a network failure the stored version is left unchanged.
                Log.w("AppVersion", "Firebase Version Failure");
            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (installReceiver != null) {
                unregisterReceiver(installReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the anchor, adapter and item listener each time the settings view is tapped, then
     * shows the popup. Positions map to the item order built in controlPopupMenu: 0 opens the
     * privacy policy page and 1 the terms page.
     */
    private void showPopupMenu(ListPopupWindow popupMenuButton, ListAdapter adapter, View v) {
        popupMenuButton.setAnchorView(v);
        popupMenuButton.setAdapter(adapter);
        popupMenuButton.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ((popupMenuButton != null) && popupMenuButton.isShowing()) {
                    popupMenuButton.dismiss();
                }
                switch (position) {
                    case 0:
                        Intent intents = new Intent(Intent.ACTION_VIEW, Uri.parse("https://publisher.example/p/privacy-policy.html"));
                        // Checking resolveActivity first avoids ActivityNotFoundException when no
                        // browser is installed; the user gets a toast instead.
                        if (intents.resolveActivity(context.getPackageManager()) != null) {
                            OpenActivity.this.startActivity(intents);
                        } else {
                            Toast.makeText(context, "No browser available to open the link", Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case 1:
                        Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://publisher.example/p/terms-and-conditions.html"));
                        if (intent1.resolveActivity(context.getPackageManager()) != null) {
                            OpenActivity.this.startActivity(intent1);
                        } else {
                            Toast.makeText(context, "No browser available to open the link", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        });
        popupMenuButton.show();
    }

    /**
     * Receives the result of the consent form flow. On a form error, ads are started anyway unless
     * some path already started them; then, if consent now allows ad requests,
     * initializeMobileAdsSdk runs, which returns early once the shared guard is set.
     */
    private void handleConsentFormResult(FormError formError) {
        if (formError != null) {
            Log.e("TAGGDP", "error making");
            Log.e("TAGGDP", String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
            Log.d("CHECKTAG", "onCreate: LOADS AD CAALED1");
            if (!isMobileAdsInitializeCalled.getAndSet(true)) {
                loadAdsWithTimer();
            }
        }
        if (consentInformation.canRequestAds()) {
            Log.e("TAGGDP", "error making initializeMobileAdsSdk1");

            initializeMobileAdsSdk();
        }

    }



    /**
     * Built once from onCreate: the popup is half the screen width taken in onCreate, so a 1080 px
     * wide display gives a 540 px popup. The two items must stay in the order showPopupMenu's
     * switch expects.
     */
    private void controlPopupMenu() {
        ListPopupWindow popupMenuButton;
        popupMenuButton = new ListPopupWindow(getApplicationContext());
        popupMenuButton.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_toolabr)));
        popupMenuButton.setWidth(width / 2);
        popupMenuButton.setHeight(ListPopupWindow.WRAP_CONTENT);
        List<Menuitems> menuItems = new ArrayList<Menuitems>();
        menuItems.add(new Menuitems("Privacy Policy", R.drawable.ic_policy));
        menuItems.add(new Menuitems("Terms & Conditions", R.drawable.ic_terms_condition));
        ListAdapter menuAdapter = new ListPopupWindowAdapter(this, menuItems);
        rlSetting.setOnClickListener(v -> {
            showPopupMenu(popupMenuButton, menuAdapter, v);
        });
    }

    /**
     * Each call builds a new AdmobAds for the given container and unit and replaces
     * admobAdsObjectDialog before refreshAd starts the load.
     */
    private void displayNativeAd(LinearLayout layoutID, String adID) {
        admobAdsObjectDialog = new AdmobAds(context, layoutID, adID, OpenActivity.this);
        admobAdsObjectDialog.refreshAd();

    }

    /**
     * Starts two loads into the same language container, one tagged "original" and one "backup",
     * each with its own unit; after this the field refers to the backup object.
     */
    private void displayNativeAdLang() {
        nativeAdContainer = this.findViewById(R.id.nativeAdContainerlang);
        admobAdsObjectDialog = new AdmobAds(context, nativeAdContainer, "YOUR_NATIVE_LANGUAGE_AD_UNIT_ID", OpenActivity.this);
        admobAdsObjectDialog.refreshAd_Lang("original");
        admobAdsObjectDialog = new AdmobAds(context, nativeAdContainer, "YOUR_NATIVE_LANGUAGE_BACKUP_AD_UNIT_ID", OpenActivity.this);
        admobAdsObjectDialog.refreshAd_Lang("backup");
    }

    /**
     * Called from the consent update success path; the form is loaded and shown only when the
     * platform says it is required, and the outcome always comes back through
     * handleConsentFormResult.
     */
    private void loadConsentForm() {
        Log.e("TAGGDP", UserMessagingPlatform.getConsentInformation(this) + " infor");
        Log.e("TAGGDP", consentInformation.getConsentStatus() + " consentstatus");
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, this::handleConsentFormResult);
    }

    /**
     * Builds a cancelable dialog pinned near the top of the screen. Yes opens the more-apps link
     * and finishes the activity; No finishes and ends the process. When isNativeShow is true and
     * an exit ad object exists, that ad is placed in the dialog's container.
     */
    private void exitConfirmDialog(boolean isNativeShow) {
        final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
        try {
            dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();

        }
        dialog.setContentView(R.layout.exit_confirm_dialog_layout);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.TOP;
        // Converts 80 dp to pixels for the top offset; at density 2.625 this gives 210 px.
        lp.y = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);
        TextView btnY = dialog.findViewById(R.id.btnYes);
        btnY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                actionView(AppUtils.MORE_APPS);
                finish();
            }
        });
        TextView btnN = dialog.findViewById(R.id.btnNo);
        btnN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                OpenActivity.this.finish();
                // System.exit ends the whole process after finish, rather than leaving it cached.
                System.exit(0);

            }
        });

        LinearLayout layoutContainerDialog = dialog.findViewById(R.id.layoutContainer_dialog);
        if (isNativeShow && admobAdsObjectDialog != null) {
            admobAdsObjectDialog.displayAdmobAdOnLoad_Dialog(layoutContainerDialog);
        }
         dialog.show();

    }

    /**
     * Consent info could not be updated; ads still start, but only if no other path has started
     * them yet.
     */
    private void handleConsentUpdateFailure(FormError formError) {
        Log.e("TAGGDP", "error making updatefailure");
        Log.e("TAGGDP", String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
        Log.d("CHECKTAG", "onCreate: LOADS AD CAALED2");
        // Ads may already have started from stored consent; they start only once.
        if (!isMobileAdsInitializeCalled.getAndSet(true)) {
            loadAdsWithTimer();
        }
    }

    /**
     * The early return keeps MobileAds.initialize and loadAdsWithTimer from running again when
     * consent callbacks and the stored-consent check in onCreate both arrive.
     */
    private void initializeMobileAdsSdk() {
        Log.e("TAGGDP", " initializeMobileAdsSdk");
        // Only initialize once, even if several consent callbacks get here
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            Log.e("TAGGDP", " getAndSet");
            Log.d("CHECKTAG", "onCreate: LOADS AD CAALED3");
            return;
        }
        MobileAds.initialize(this);
        Log.e("TAGGDP", " load Ads");
        Log.d("CHECKTAG", "onCreate: LOADS AD CAALED4");
        loadAdsWithTimer();
    }

    /**
     * Called from loadBanner right after the AdView is created and added, before it has been
     * measured, so its width is normally 0 and the screen width is used.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // The adaptive banner API takes a width in dp, so pixels are divided by density. For
        // example, 1080 px at density 2.625 gives 411 dp.
        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public void onNewIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) return;
        if (bundle.containsKey("type")) {
            String bundleType = bundle.getString("type");
            if (bundleType.equals("test type")) {
                Toast.makeText(OpenActivity.this, bundle.getString("message"), Toast.LENGTH_SHORT).show();
            }
        }


        appPackageNameFromFCM = intent.getStringExtra(AdUtils.APP_PACKAGE_NAME);
        appPackageUrlFromFCM = intent.getStringExtra(AdUtils.APP_BANNER_URL);
        Log.d("onNewIntent", "appPackageNameFromFCM: " + appPackageNameFromFCM);
        if (appPackageNameFromFCM == null || appPackageUrlFromFCM == null) return;
        SharedPreferences fcmCrossPrmtPref = getApplicationContext().getSharedPreferences(AdUtils.FCM_CROSS_PROMO_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = fcmCrossPrmtPref.edit();
        edit.putString("appPackageNameFromFCM", appPackageNameFromFCM);
        edit.apply();
        launchFCMDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        display = getWindowManager().getDefaultDisplay();

        setContentView(R.layout.main_activity);
        // When the activity is not the root of its task, it finishes at once, so nothing below
        // runs and no receiver is registered.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        context = this;
        LoadVersionFirebase();

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Writes "first_time" as true on the first run; later runs find it already set and skip
        // the write.
        if (!preferences.getBoolean("first_time", false)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("first_time", true);
            editor.apply();
        }

        display = getWindowManager().getDefaultDisplay();
        // Stored width and height size the settings popup and the cross-promotion banner later on.
        width = display.getWidth();
        height = display.getHeight();

        notificationprefs = PreferenceManager.getDefaultSharedPreferences(context);

        remoteConifg = new FirebaseRemote(OpenActivity.this) {
            @Override
            public void onFetchComplete(boolean success) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 500);


            }
        };

        // Starts the remote-config fetch; onFetchComplete above is called when it ends.
        remoteConifg.fetchRemoteConfig_loadingad();

        appBarLayout = findViewById(R.id.appBarLayout);

        collapsingToolbarLayout = findViewById(R.id.collapsingLayout);

        rlSetting = findViewById(R.id.rl_setting);

        adLoadingLayout = findViewById(R.id.ad_loading_layout);
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        typeface = Typeface.createFromAsset(getAssets(), AppUtils.FONT_STYLE);

        // With "inter_cross" set to "1" the cross-promotion view is built; otherwise the
        // collapsing toolbar is stretched to the full screen height, say 2340 px on a 2340 px tall
        // display, and dragging is turned off.
        if (preferences.getString("inter_cross", "0").equals("1")) {
            crossPromoMain = new CrossPromotion(OpenActivity.this);
            crossPromoMain.crossPromotion();
        } else {

            ViewGroup.LayoutParams params4 = collapsingToolbarLayout.getLayoutParams();

            params4.height = context.getResources().getDisplayMetrics().heightPixels;

            collapsingToolbarLayout.setLayoutParams(params4);

            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            // A new Behavior is set so getBehavior returns a non-null object for the cast and for
            // the later drag-callback changes in setLanguageDialog and onLanguageDoneClicked,
            // which null-check it because the cross-promotion branch does not set one.
            layoutParams.setBehavior(new AppBarLayout.Behavior());
            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();

            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return false;
                }
            });
        }


        library = new Library(context);

        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder().setTagForUnderAgeOfConsent(false)
                .build();
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // Cleared here before consent is known and set back to true in loadAdsWithTimer once ads
        // start.
        AppUtils.SHOW_OPENAD = false;
        // Asks for current consent info without blocking: success leads to loadConsentForm and
        // possibly a form, failure leads to handleConsentUpdateFailure.
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> {

                    loadConsentForm();

                },
                formError -> {
                    handleConsentUpdateFailure(formError);
                });


        // Consent stored from an earlier session may already allow ad requests, so ads can start
        // here without waiting for the update above to finish.
        if (consentInformation.canRequestAds()) {
            Log.e("TAGGDP", "error making initializeMobileAdsSdk2");
            initializeMobileAdsSdk();
        }


        // Only "onInter1AdFailed" is handled. If the backup has loaded and its ad exists, it is
        // shown; if it loaded but the ad reference is null, the flow moves on to the language
        // step; if it has not finished yet, a flag lets the backup show itself later. When the
        // backup has already failed, nothing more happens here because its own failure handler has
        // moved on.
        interstitalAdCallBack = new InterstitalAdCallBack() {
            @Override
            public void setResultInterAd(String resultAd) {
                switch (resultAd) {
                    case "onInter1AdFailed":
                        Log.e("TAG", "setResultInterAd onInter1AdFailed" + getInter2Adresult);
                        if (getInter2Adresult != null) {
                            if (getInter2Adresult.equals("inter2AdLoaded")) {
                                if (interAd1FailedShowOther != null) {
                                    Log.e("TAG", "setResultInterAd if: " + getInter2Adresult);
                                    show2InterstitialAd(interAd1FailedShowOther);
                                } else {
                                    Log.e("TAG", "setResultInterAd else: " + getInter2Adresult);
                                    countdownStart = true;
                                    setLanguageOnAdClosed();
                                    adLoadingLayout.setVisibility(View.GONE);
                                }

                            }
                        } else {
                            inter1failed_adloded2Late = true;
                            Log.e("TAG", "setResultInterAd else main: " + getInter2Adresult);
                        }
                        break;
                }
            }
        };

        controlPopupMenu();
        TextView btnstart = findViewById(R.id.btnStart);
        btnstart.setOnClickListener(this);

        // Listens for package added or install broadcasts, matched by the "package" data scheme;
        // onDestroy unregisters it.
        installReceiver = new AppInstalledReciever();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_INSTALL);
        filter.addDataScheme("package");
        registerReceiver(installReceiver, filter);

        setAlarm();
        fcmNotificationProccessing();
    }

    /**
     * Runs at most once per activity, behind isMobileAdsInitializeCalled. It marks app-open ads as
     * allowed, may ask for the notification permission, starts either the terms dialog or the
     * interstitial flow, and loads the banner and the native ads that their remote flags enable.
     */
    private void loadAdsWithTimer() {
        AppUtils.SHOW_OPENAD = true;
        // ********************************* Notification Request Permissions **********************************


        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            if (!notificationprefs.getBoolean("notification_req", false)) {
                reqestPermissions();
            }
        }
        //*********************************Interestitial Ads *********************************************

        if (preferences.getBoolean("termsncondonce", true)) {
            showTermsAndCondtition();
        } else {
            IntestitialAdWithTimer();
        }

        // *************************************Native *********************************************
        LinearLayout layoutID = findViewById(R.id.nativeAdContainermain);
        //***************************************Banner*********************************************

        if (preferences.getString("banner_splash", "1").equalsIgnoreCase("1")) {
            loadBannerAdSplashscreen();
        }


        if (preferences.getString("native_home", "1").equals("1")) {
            displayNativeAd(layoutID, "YOUR_NATIVE_HOME_AD_UNIT_ID");
        }


        Log.d("REMOTE", "onCreate: " + preferences.getString("native_lang", "1"));
        if (preferences.getString("native_language", "1").equalsIgnoreCase("1")) {
            displayNativeAdLang();
        }
        //******************************************* Exit Ads *********************************************
        if (preferences.getString("native_exit", "0").equals("1")) {
            admobAdsObjectDialog = new AdmobAds(context, "YOUR_NATIVE_EXIT_AD_UNIT_ID");
            admobAdsObjectDialog.refreshAd_dialog();
        }


    }

    /**
     * Sets the adaptive size before loading, since an AdView needs a size before loadAd; when the
     * banner loads, the shimmer placeholder is stopped and hidden.
     */
    private void loadBanner() {
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        adView.loadAd(adRequest1);
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                shimmer_banner.stopShimmer();
                shimmer_banner.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The shimmer placeholder is shown only when a network is connected; the banner view is
     * created in code, added to the adView1 frame and given its unit before loadBanner runs.
     */
    private void loadBannerAdSplashscreen() {
        // ************************************************************************** Banner Ads  **********************************************/
        shimmer_banner = findViewById(R.id.banner_shimmer);
        if (isConnectedToInternet()) {
            shimmer_banner.setVisibility(View.VISIBLE);
            shimmer_banner.startShimmer();
        } else {
            shimmer_banner.setVisibility(View.GONE);
        }
        adView = new AdView(this);
        banneradview = findViewById(R.id.adView1);
        banneradview.addView(adView);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        loadBanner();

        // Each paid impression of the banner is reported twice through Library, once per
        // impression with the unit and once into a daily revenue figure.
        adView.setOnPaidEventListener(adValue -> {
            Library.Paid_Ad_Impression(adValue, "YOUR_BANNER_AD_UNIT_ID");
            Library.Daily_Ads_Revenue(adValue);
        });


    }

    /**
     * Returns the MD5 digest of the string's bytes in the platform default charset, as 32
     * lowercase hex characters; if MD5 is not available it returns an empty string.
     */
    public final static String md5(final String s) {
        try {
            //Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                // Integer.toHexString drops the leading zero, so a byte 0x0a gives "a" and is
                // padded to "0a" to keep two characters per byte.
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {

        }
        return "";
    }

    /**
     * Builds the consent sentence with two tappable parts. The prefix "By Continuing, you accept
     * our " is 30 characters, so "Term of services" spans characters 30 to 46.
     */
    private void privacyAndTermsAndConditionText(TextView transfer_text) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("By Continuing, you accept our ");
        spannableStringBuilder.append("Term of services");

        ForegroundColorSpan fcsBlack = new ForegroundColorSpan(Color.BLACK);

        spannableStringBuilder.setSpan(fcsBlack, 0, spannableStringBuilder.length(), 0);

        ClickableSpan clickableSpan = new ClickableSpan() {

            public void onClick(View widget) {
                Intent intents = new Intent(Intent.ACTION_VIEW, Uri.parse("https://publisher.example/p/terms-and-conditions.html"));
                if (intents.resolveActivity(context.getPackageManager()) != null) {
                    OpenActivity.this.startActivity(intents);
                } else {
                    Toast.makeText(context, "No browser available to open the link", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Start is length minus 16, that is 46 minus 16, giving the 30 to 46 range for the terms
        // link.
        spannableStringBuilder.setSpan(clickableSpan, (spannableStringBuilder.length() - "Term of services".length()), spannableStringBuilder.length(), 0);
        spannableStringBuilder.append(" and acknowledge of our");
        ForegroundColorSpan fcsBlack2 = new ForegroundColorSpan(Color.BLACK);
        // Offset 46 is the end of "Term of services", so only the text appended after it is
        // coloured by this span.
        spannableStringBuilder.setSpan(fcsBlack2, 46, spannableStringBuilder.length(), 0);
        spannableStringBuilder.append(" Privacy Policy");
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intents = new Intent(Intent.ACTION_VIEW, Uri.parse("https://publisher.example/p/privacy-policy.html"));
                if (intents.resolveActivity(context.getPackageManager()) != null) {
                    OpenActivity.this.startActivity(intents);
                } else {
                    Toast.makeText(context, "No browser available to open the link", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // " and acknowledge of our" adds 23 characters, making 69, and " Privacy Policy" adds 15,
        // so this link spans 69 to 84.
        spannableStringBuilder.setSpan(clickableSpan2, (spannableStringBuilder.length() - " Privacy Policy".length()), spannableStringBuilder.length(), 0);

        // ClickableSpans only receive taps when the TextView uses LinkMovementMethod.
        transfer_text.setMovementMethod(LinkMovementMethod.getInstance());
        transfer_text.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
    }

    /**
     * Requests the notification permission and records in "notification_req" whether to stop
     * asking: a full grant stores true, a denial that can be asked again stores true, and a
     * permanent denial stores false, so loadAdsWithTimer asks again on the next run.
     */
    private void reqestPermissions() {
        XXPermissions.with(this)
                .permission(Manifest.permission.POST_NOTIFICATIONS)

                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                        // With a partial grant nothing is stored, so the request is repeated on a
                        // later launch.
                        if (!allGranted) {
                            return;
                        }
                        SharedPreferences.Editor edit = notificationprefs.edit();
                        edit.putBoolean("notification_req", true);
                        edit.apply();
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {

                        SharedPreferences.Editor edit = notificationprefs.edit();

                        if (doNotAskAgain) {


                            edit.putBoolean("notification_req", false);
                            edit.apply();

                        } else {
                            edit.putBoolean("notification_req", true);
                            edit.apply();

                        }

                    }
                });
    }

    /**
     * Loads the primary interstitial. On load it stops the countdown, wires the full-screen
     * callbacks, and shows the ad 500 ms later; on failure it moves on to the language step and
     * reports the failure through interstitalAdCallBack so the backup can be tried.
     */
    private void setAdmodAds(String resultAd) {
        AdRequest adRequest2 = new AdRequest.Builder().build();
        InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest2,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        AppUtils.INTER_AD_SHOWN = true;
                        Log.e("TAG", "onAdLoaded: MainLoaded");
                        // When "privacy_start_clicked" is true, the terms path already showed a
                        // loading dialog; calling showLoadingAdDialog again would replace
                        // loadingdialog and leave the earlier dialog without a reference.
                        if (!(preferences.getBoolean("privacy_start_clicked", false))) {
                            showLoadingAdDialog();
                        }
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
                            @Override
                            public void onPaidEvent(@NonNull AdValue adValue) {
                                Library.Paid_Ad_Impression(adValue, "YOUR_INTERSTITIAL_AD_UNIT_ID");
                                Library.Daily_Ads_Revenue(adValue);
                            }
                        });
                        Log.d("TAGAdLoaded", "onAdLoaded");

                        // Stops the countdown on its next tick, so its onFinish does not run the
                        // language step a second time.
                        countdownStart = true;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                AppUtils.INTER_AD_SHOWN = false;

                                if (loadingdialog != null && loadingdialog.isShowing()) {
                                    Log.d("loadingDialogDismissed", "dismissed ");

                                }
                                Log.d("loadingDialogDismissed", "run: ..not dismissed");

                                if (loadingdialog != null) {
                                    loadingdialog.dismiss();
                                }
                                Log.d("Dialog1", "dialogdismisses1");
                                // Clearing the field makes later null checks in other callbacks
                                // skip the already dismissed dialog.
                                loadingdialog = null;
                                // Resetting the flag lets the next load show its own loading
                                // dialog again.
                                preferences.edit().putBoolean("privacy_start_clicked", false).apply();
                                adLoadingLayout.setVisibility(View.GONE);
                                mInterstitialAd = null;
                                Log.d("TAGDismissAd", "onAdDismissedFullScreenContent");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                AppUtils.INTER_AD_SHOWN = false;

                                if (loadingdialog != null && loadingdialog.isShowing()) {
                                    loadingdialog.dismiss();
                                    Log.d("Dialog1", "dialogdismisses2");
                                }
                                adLoadingLayout.setVisibility(View.GONE);
                                preferences.edit().putBoolean("privacy_start_clicked", false).apply();

                                setLanguageOnAdClosed();
                                mInterstitialAd = null;
                                // Called when ad fails to show.
                                Log.d("TAGFailedAd", "onAdFailedToShowFullScreenContent");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                AppUtils.INTER_AD_SHOWN = true;
                                Log.d("TAGShowesdAdFullScreen", "onAdShowedFullScreenContent ORIGINAL");

                                // The 500 ms delay keeps the loading dialog and layout in place
                                // until the full-screen ad covers them.
                                new Handler().postDelayed(() -> {
                                    if (loadingdialog != null && loadingdialog.isShowing()) {
                                        loadingdialog.dismiss();
                                        Log.d("Dialog1", "dialogdismisses3");
                                    }
                                    preferences.edit().putBoolean("privacy_start_clicked", false).apply();
                                    adLoadingLayout.setVisibility(View.GONE);
                                }, 500);

                                // The language picker is set up behind the ad, so it is already in
                                // place when the ad is dismissed.
                                setLanguageOnAdClosed();

                                Log.d("TAGAdHasShown", "The ad was shown.");
                            }


                        });
                        // The show waits 500 ms so the loading dialog is visible first; onStop may
                        // clear mInterstitialAd during that wait.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mInterstitialAd != null) {
                                    mInterstitialAd.show(OpenActivity.this);
                                } else {
                                    // onStop dropped the ad before its show: the launch goes on
                                    // without it.
                                    AppUtils.INTER_AD_SHOWN = false;
                                    if (loadingdialog != null && loadingdialog.isShowing()) {
                                        loadingdialog.dismiss();
                                    }
                                    adLoadingLayout.setVisibility(View.GONE);
                                    setLanguageOnAdClosed();
                                }
                            }
                        }, 500);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        AppUtils.INTER_AD_SHOWN = false;
                        Log.e("LAUCHADD", loadAdError.getMessage());

                        if (loadingdialog != null && loadingdialog.isShowing()) {
                            loadingdialog.dismiss();
                            Log.d("Dialog1", "dialogdismisses4");
                        }
                        mInterstitialAd = null;
                        countdownStart = true;
                        setLanguageOnAdClosed();


                        // IntestitialAdWithTimer passes "InterstitialAd", which matches, so the
                        // failure is reported to interstitalAdCallBack.
                        switch (resultAd) {
                            case "InterstitialAd":
                            case "Inter1_Fails_ShowInter2": {
                                getInter1AdResult = "interAdfailed";
                                interstitalAdCallBack.setResultInterAd("onInter1AdFailed");
                                interstitial = null;
                                break;
                            }
                        }


                    }
                });

    }

    /**
     * Loads the backup interstitial with the given unit. Its result is recorded for
     * interstitalAdCallBack; the ad is shown here only when the primary has already failed,
     * otherwise it is kept until that callback asks for it.
     */
    private void setAdmodAds2(String resultAd, String ads_unit_id) {
        Log.e("TAG", "interstitial ads 2 method called");

        AdRequest adRequest2 = new AdRequest.Builder().build();
        InterstitialAd.load(this, ads_unit_id, adRequest2,

                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        getInter2Adresult = "inter2AdLoaded";
                        interAd1FailedShowOther = interstitialAd;
                        if (inter1failed_adloded2Late) {
                            AppUtils.INTER_AD_SHOWN = true;
                            Log.e("TAG", "interstitial ads 2 onadloaded: inside" + inter1failed_adloded2Late);
                            show2InterstitialAd(interAd1FailedShowOther);
                        }
                        Log.e("TAG", "interstitial ads 2 onadloaded: ");

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A backup failure moves the flow on regardless of how the primary is
                        // doing: the loading dialog closes, the countdown stops and the language
                        // step runs.
                        super.onAdFailedToLoad(loadAdError);
                        AppUtils.INTER_AD_SHOWN = false;
                        getInter2Adresult = "inter2AdFailed";
                        interstitial = null;

                        if (loadingdialog != null && loadingdialog.isShowing()) {
                            loadingdialog.dismiss();
                            Log.d("Dialog1", "dialogdismisses5");
                        }

                        countdownStart = true;
                        setLanguageOnAdClosed();
                        adLoadingLayout.setVisibility(View.GONE);
                        Log.d("BACKUP_FAILED", "interstitial ads 2 onAdFailedToLoad");
                    }

                });

    }

    /**
     * Shows the given interstitial after 1000 ms, giving the loading dialog time to appear; the
     * paid-event and full-screen callbacks are set synchronously below, so they are in place
     * before the delayed show runs.
     */
    private void show2InterstitialAd(InterstitialAd interAd) {
        if (!(preferences.getBoolean("privacy_start_clicked", false))) {
            showLoadingAdDialog();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                countdownStart = true;
                interAd.show(OpenActivity.this);
            }
        }, 1000);
        interAd.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(@NonNull AdValue adValue) {
                Library.Paid_Ad_Impression(adValue, "YOUR_INTERSTITIAL_BACKUP_AD_UNIT_ID");
                Library.Daily_Ads_Revenue(adValue);
            }
        });
        interAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                AppUtils.INTER_AD_SHOWN = false;
                if (loadingdialog != null && loadingdialog.isShowing()) {
                    loadingdialog.dismiss();
                    Log.d("Dialog1", "dialogdismisses6");
                }
                library.saveBoolean("privacy_start_clicked", false, context);
                Log.e("TAG", "onAdDismissedFullScreenContent");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                AppUtils.INTER_AD_SHOWN = false;
                if (loadingdialog != null && loadingdialog.isShowing()) {
                    loadingdialog.dismiss();
                    Log.d("Dialog1", "dialogdismisses7");
                }
                library.saveBoolean("privacy_start_clicked", false, context);
                adLoadingLayout.setVisibility(View.GONE);
                setLanguageOnAdClosed();
                // Called when ad fails to show.
                interstitial = null;
                Log.d("TAG", "onAdFailedToShowFullScreenContent");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                Log.d("TAG", "onAdShowedFullScreenContent");
                Log.d("TAGShowesdAdFullScreen", "onAdShowedFullScreenContent:_backup");
                AppUtils.INTER_AD_SHOWN = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingdialog != null && loadingdialog.isShowing()) {
                            loadingdialog.dismiss();
                            Log.d("Dialog1", "dialogdismisses8");
                        }
                        library.saveBoolean("privacy_start_clicked", false, context);
                        adLoadingLayout.setVisibility(View.GONE);

                    }
                }, 500);
                // As with the primary ad, the language step is prepared while the backup ad covers
                // the screen.
                setLanguageOnAdClosed();
            }

        });
    }

    /**
     * First-run path. Online with "inter_splash" at "1", a loading dialog is shown first and the
     * terms dialog opens over it; offline, the language picker is shown once and "LANG_SHOWN" is
     * set false. Then the full-screen terms dialog opens; accepting it runs onTermsAcceptClicked.
     */
    private void showTermsAndCondtition() {
        if (isConnectedToInternet()) {
            if (preferences.getString("inter_splash", "1").equals("1")) {
                showLoadingAdDialog();
            }
        } else {

            showLangDialoOnce = preferences.getBoolean("LANG_SHOWN", true);

            if (showLangDialoOnce) {
                setLanguageDialog();
                preferences.edit().putBoolean("LANG_SHOWN",false).apply();
            }
        }

        AlertDialog.Builder dialogBuilderTerms = new AlertDialog.Builder(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        View dialogLayoutTerms = getLayoutInflater().inflate(R.layout.terms_condition_layout, null);
        dialogBuilderTerms.setView(dialogLayoutTerms);
        termsconditionalertDialog = dialogBuilderTerms.create();

        // Returning true for the back key's up event consumes it, so back does not close the terms
        // dialog.
        termsconditionalertDialog.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP);
        dialogBuilderTerms.setCancelable(false);
        CardView acceptTermsBtnClick = dialogLayoutTerms.findViewById(R.id.button_start);
        acceptTermsBtnClick.setOnClickListener(v -> onTermsAcceptClicked(v));

        TextView transfer_text = dialogLayoutTerms.findViewById(R.id.termstext);
        privacyAndTermsAndConditionText(transfer_text);

        termsconditionalertDialog.show();
    }

    /**
     * Caps the ad wait at "loadingad" milliseconds, default 20000, ticking each second, so the
     * default gives about 20 ticks. A tick that sees countdownStart true cancels the timer; if
     * none does, onFinish runs the language step.
     */
    private void startTimer() {
        // Integer.parseInt throws NumberFormatException when the stored value is not a whole
        // number.
        int loadingTime = Integer.parseInt(preferences.getString("loadingad", "20000"));
        Log.e("TAG", "loadingTime---" + loadingTime);
        countDownTimer = new CountDownTimer(loadingTime, 1000) {
            public void onTick(long millis) {

                Log.e("TAG", "onTick " + countdownStart);
                if (countdownStart) {
                    Log.e("TAG", "adloaded inside: tick countdowm " + countdownStart);
                    countDownTimer.cancel();
                }
                Log.e("TAG", "inter milisec: " + millis + " sec: " + millis / 1000);
            }

            public void onFinish() {
                Log.e("TAG", "OnFinish");
                countDownFinished = true;
                setLanguageOnAdClosed();
                countdownStart = false;
            }
        }.start();
    }


    /**
     * Stores that the terms were accepted, so later launches skip the dialog, and sets
     * "privacy_start_clicked" so the interstitial callbacks do not open a second loading dialog;
     * then the interstitial flow starts.
     */
    private void onTermsAcceptClicked(View v) {
        preferences.edit().putBoolean("termsncondonce", false).apply();
        preferences.edit().putBoolean("privacy_start_clicked", true).apply();

        if (termsconditionalertDialog != null && termsconditionalertDialog.isShowing()) {
            termsconditionalertDialog.dismiss();
        }

        IntestitialAdWithTimer();
    }


    /**
     * Opens the URL with ACTION_VIEW only when a network is connected; any exception from
     * startActivity, such as no handler, is ignored, and offline it shows a toast instead.
     */
    public void actionView(String url) {
        if (isConnectedToInternet()) {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            } catch (Exception e) {
            }
        } else {
            Toast.makeText(context, "Please Check Internet Connection..", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the cross-promotion extras from the launch intent; when both are present the dialog is
     * shown and the package name is saved to the cross-promotion preferences.
     */
    public void fcmNotificationProccessing() {
        Intent intent = getIntent();
        if (intent != null) {
            appPackageNameFromFCM = intent.getStringExtra(AdUtils.APP_PACKAGE_NAME);
            appPackageUrlFromFCM = intent.getStringExtra(AdUtils.APP_BANNER_URL);
            if ((appPackageNameFromFCM != null) && (appPackageUrlFromFCM != null)) {
                launchFCMDialog();
                SharedPreferences fcmCrossPrmtPref = getApplicationContext().getSharedPreferences(AdUtils.FCM_CROSS_PROMO_PREF, Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = fcmCrossPrmtPref.edit();
                edit.putString("appPackageNameFromFCM", appPackageNameFromFCM);
                edit.apply();
            }
        }

        Log.d("onCreate", "appPackageUrlFromFCM: " + appPackageNameFromFCM);
    }

    /**
     * Returns true as soon as any network reported by getAllNetworkInfo is CONNECTED; a missing
     * service, a null array or any exception gives false.
     */
    public boolean isConnectedToInternet() {
        try {
            final ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conMgr != null) {
                NetworkInfo[] info = conMgr.getAllNetworkInfo();
                if (info != null) {
                    for (int i = 0; i < info.length; i++) {
                        if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Shows a full-screen, cancelable cross-promotion dialog with the pushed banner image. The
     * image is 90 percent of the screen width wide and one screen width tall, so a 1080 px wide
     * display gives 972 by 1080 px. The close button is made visible once the image load succeeds
     * or fails.
     */
    public void launchFCMDialog() {
        final Dialog dialog = new Dialog(OpenActivity.this, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.FCMDialogAnimation;

        dialog.setContentView(R.layout.launch_fcm_dialog);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // This later call overrides the setCancelable(false) above, so the dialog ends up
        // cancelable.
        dialog.setCancelable(true);

        ImageView ad_close = dialog.findViewById(R.id.ad_close);
        ad_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        FrameLayout layoutContainerDialog = dialog.findViewById(R.id.layoutContainer_dialog);
        layoutContainerDialog.setVisibility(View.VISIBLE);
        ImageView banner = layoutContainerDialog.findViewById(R.id.image);
        banner.getLayoutParams().width = width - width / 10;
        banner.getLayoutParams().height = width;

        try {
            if (appPackageUrlFromFCM != null) {
                // NO_CACHE and NO_STORE make Picasso fetch the image afresh each time and keep it
                // out of its memory cache.
                Picasso.with(OpenActivity.this).load(appPackageUrlFromFCM).resize(width - width / 10, width).placeholder(R.drawable.progress_animation).error(R.drawable.error)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(banner, new com.squareup.picasso.Callback() {

                    @Override
                    public void onSuccess() {
                        ad_close.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError() {
                        ad_close.setVisibility(View.VISIBLE);
                    }
                });
            }


            // A banner tap opens the package's store page, closes the dialog and logs a
            // SELECT_CONTENT analytics event with the package name as item id.
            banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageNameFromFCM)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                    try {
                        Bundle params = new Bundle();
                        params.putString(FirebaseAnalytics.Param.ITEM_ID, appPackageNameFromFCM);
                        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "clicked");
                        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        dialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            mInterstitialAd = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reloads the home native ad when the activity started from the start button with request code
     * 103 returns RESULT_OK.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 103 matches the request started from btnStart.
        if (requestCode == 103 && resultCode == RESULT_OK) {
            Log.d("NATIVE_REFRESH", "onActivityResult: adrefreshing ");
            LinearLayout layoutID = findViewById(R.id.nativeAdContainermain);
            displayNativeAd(layoutID, "YOUR_NATIVE_HOME_AD_UNIT_ID");
        }
    }


    @Override
    public void onAdClicked() {
        adClicked = true;
    }

    @Override
    public void onBackPressed() {
        if (!(adLoadingLayout.getVisibility() == View.GONE)){
            return;
        } else {
            if (admobAdsObjectDialog != null) {
                if (preferences.getString("native_exit", "0").equals("1")) {
                    exitConfirmDialog(admobAdsObjectDialog.refreshAd_dialog());
                } else {
                    exitConfirmDialog(false);
                }
            } else {
                exitConfirmDialog(false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (IsNativeAdVisible) {
            return;
        }
        switch (view.getId()) {
            case R.id.btnStart:
                if (isClicked) {
                    return;
                }
                isClicked = true;
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isClicked = false;
                    }
                }, 1000);

                Intent intent = new Intent(OpenActivity.this, FirstActivity.class);
                startActivityForResult(intent, 103);

                break;
        }
    }

    @Override
    public void onResume() {

        if (adClicked) {
            //refresh native ads code
            if (preferences.getString("native_home", "1").equalsIgnoreCase("1")) {
                Log.e("adrefresh", "refreshed");

                LinearLayout layoutID = findViewById(R.id.nativeAdContainermain);
                displayNativeAd(layoutID, "YOUR_NATIVE_HOME_AD_UNIT_ID");
            }
            if (showLangDialoOnce) {
                if (preferences.getString("native_language", "1").equalsIgnoreCase("1")) {
                    Log.e("adrefresh", "refreshed_lang");
                    LinearLayout nativeAdContainerlang = findViewById(R.id.nativeAdContainerlang);
                    displayNativeAd(nativeAdContainerlang, "YOUR_NATIVE_LANGUAGE_AD_UNIT_ID");
                }
            }
            adClicked = false;
        }
        super.onResume();
    }

    /**
     * Fills a native ad view: registers each asset view, sets its text or image from the ad, hides
     * the close view and attaches the ad last, after the asset views are registered.
     */
    public void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        VideoController vc = nativeAd.getMediaContent().getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();

            }
        });

        // The media view gets one third of the screen height; for example, 780 px on a 2340 px
        // display.
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        MediaView mediaView = adView.findViewById(R.id.popup_appinstall_image);
        ViewGroup.LayoutParams lp = mediaView.getLayoutParams();
        // The media view gets a third of the screen height; a 2340 px tall display gives 780 px.
        lp.height = (int) (screenHeight / 3f);
        mediaView.setLayoutParams(lp);

        adView.setMediaView(mediaView);
        //      Register the view used for each individual asset.
        adView.setHeadlineView(adView.findViewById(R.id.popup_appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.popup_appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.popup_appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.popup_appinstall_app_icon));

        View imageCloseDialog = adView.findViewById(R.id.close_ad_popup);
        imageCloseDialog.setVisibility(View.INVISIBLE);

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // The icon is optional, so its view is hidden when the ad has none.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
//        Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Schedules a daily broadcast to NotificationReceiver at 7:00 local time today. The same
     * request code and intent give a matching PendingIntent, so calling this on each launch
     * replaces the alarm instead of adding another.
     */
    public void setAlarm() {
        // Daily alarm at 7:00
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 7);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        Intent reciever = new Intent(getApplicationContext(), NotificationReceiver.class);
        PendingIntent pending = PendingIntent.getBroadcast(getApplicationContext(), 100, reciever, PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pending);
    }

    /**
     * Shows the in-layout language picker. It stores "languageOnce" as false through Library
     * first, so later calls to setLanguageOnAdClosed skip the picker. A tapped row checks its
     * radio button, saves its position and language code, and updates the locale.
     */
    public void setLanguageDialog() {

        library.saveBoolean("languageOnce", false, context);

        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        languageToLoad = preferences.getString("languageToLoad", "en");
        library = new Library(context);

        ImageView btnok = findViewById(R.id.donelang);
        langLay = findViewById(R.id.langLay);
        langLay.setVisibility(View.VISIBLE);
        RecyclerView language_recyclerView = findViewById(R.id.recycler_language);
        language_recyclerView.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        String[] language_name = context.getResources().getStringArray(R.array.languagenames);
        TypedArray mFlagImages = getResources().obtainTypedArray(R.array.languageflags);
        // These 13 codes are read by row position, so their order must match the names in
        // R.array.languagenames: position 0 maps to "en", position 12 to "nl".
        final String[] language_short = {"en", "zh", "ru", "fr", "es", "ar", "ja", "de", "ko", "pt", "it", "in", "nl"};
        final LanguageAdapter languageAdapter;
        languageAdapter = new LanguageAdapter(language_name, mFlagImages, context);

        language_recyclerView.setLayoutManager(mLayoutManager);
        language_recyclerView.setAdapter(languageAdapter);
        // Online, the list gets a bottom margin of dimen450, leaving room below it for the
        // language native ad.
        if (library.isConnectedToInternet(context)) {
            Log.e("internet", "internet connected");

            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(language_recyclerView.getLayoutParams());
            p.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.dimen450));
            language_recyclerView.setLayoutParams(p);

        }

        language_recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.onItemClickListener() {
            public void OnItem(View v, int position) {
                RadioButton rb = v.findViewById(R.id.radio_button);
                rb.setChecked(true);
                if (lastbtn != null) {
                    lastbtn.setChecked(false);
                }
                languageAdapter.notifyDataSetChanged();
                languageToLoad = language_short[position];
                Log.e("TAGLANG", languageToLoad + position);

                library.saveBoolean("langnew", true, context);
                library.saveInt("radiobtnposition", position, context);

                library.saveString("languageToLoad", languageToLoad, context);
                library.updateLocale(context, languageToLoad);
                rb.setChecked(true);
                lastbtn = rb;

            }
        }));

        // The app bar stays fixed while the picker is open; the behavior is null when onCreate
        // took the cross-promotion branch, hence the check.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
        if (behavior != null) {
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return false;
                }
            });
        }

        btnok.setOnClickListener(v -> onLanguageDoneClicked(v));
    }

    /**
     * Hides the picker and the loading layout, then lets the app bar be dragged only when a
     * non-empty "json_string" is stored in the "user" preferences.
     */
    private void onLanguageDoneClicked(View v) {

        langLay.setVisibility(View.INVISIBLE);

        adLoadingLayout.setVisibility(View.GONE);

        SharedPreferences preferense = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        String json_string = preferense.getString("json_string", "");
        Log.d("getSavedCrossPrmtListaa", "getSavedCrossPrmtList:  " + json_string);

        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
        if (behavior != null) {
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    if (json_string.isEmpty()) {
                        return false;
                    }
                    return true;
                }
            });
        }
    }


    /**
     * Common end step of every ad path and of the countdown. With "languageselection" at its
     * default "1" and "languageOnce" still true, the picker is shown; otherwise only the loading
     * layout is hidden, which is what repeated calls after the first pick do.
     */
    public void setLanguageOnAdClosed() {

        String languageShown = preferences.getString("languageselection", "1");

        showLangDialoOnce = preferences.getBoolean("languageOnce", true);

        if (languageShown.equals("1") && showLangDialoOnce) {
            setLanguageDialog();
        } else {
            adLoadingLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Creates a new full-screen "Loading ad" dialog on each call and stores it in loadingdialog,
     * replacing any earlier reference; it is cancelable, so the back key can close it.
     */
    public void showLoadingAdDialog() {
        Log.e("TAG", "showLoadingAdDialog");
        loadingdialog = new Dialog(context, R.style.AppTheme);
        try {
            loadingdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadingdialog.setContentView(R.layout.loading_ad);
        TextView textloading = loadingdialog.findViewById(R.id.textloading);
        textloading.setText("Loading ad");
        loadingdialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadingdialog.setCancelable(true);
        loadingdialog.show();
    }


}
