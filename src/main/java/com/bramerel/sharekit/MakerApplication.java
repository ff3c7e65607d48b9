package com.bramerel.sharekit;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.bramerel.sharekit.homeClick.HomeWatcher;
import com.bramerel.sharekit.homeClick.OnHomePressedListener;
import com.syravia.android.utils.AppUtils;
import com.unity3d.ads.metadata.MetaData;

import java.util.Date;

/**
 * Application-wide setup: privacy flags for the mediated ad SDKs, Mobile Ads initialization, and
 * showing an app open ad when the whole process returns to the foreground after a home press.
 */
public class MakerApplication extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    private Activity currentActivity;
    public static SharedPreferences sharedPref;
    private SharedPreferences msharedPreferences;

    public AppOpenAdManager appOpenAdManager;
    public static boolean INTER_AD_SHOWN = false;
    private SharedPreferences preferences;
    public static FirebaseAnalytics mFirebaseAnalytics;
    public static final String OPEN_AD="ca-app-pub-0000000000000000/0000000000";
    private static MakerApplication makerApplication;
    public static boolean isHomeClicked=false;
    private static final String LOG_TAG = "AppHomeClick";

    public static boolean SHOW_OPENAD = true;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        msharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        sharedPref=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Log.d("DON", "onCreate: I AM APPLICATION");
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        //applovin consent: the user is never asked for it, so none is recorded
        AppLovinPrivacySettings.setHasUserConsent(false, this);
        AppLovinPrivacySettings.setDoNotSell(true, getApplicationContext());


        //start mintegral gdpr implementation
        final MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
        //Set the user consent (1 -> consent, 0 -> none; the user is never asked)
        sdk.setConsentStatus(this, 0);
        //Set whether the Data does not need to be processed.
        sdk.setDoNotTrackStatus(false);

        //unity ads gdpr and ccpa consent, likewise not given
        MetaData gdprMetaData = new MetaData(this);
        gdprMetaData.set("gdpr.consent", false);
        gdprMetaData.set("privacy.consent", false);
        gdprMetaData.commit();


        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        makerApplication = this;
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // The "openAd" preference defaults to "1" when absent. Any other value leaves
        // appOpenAdManager null, which disables open ads and also stops onActivityStarted from
        // recording currentActivity.
        String fromRemote=preferences.getString("openAd","1");
        if(fromRemote.equalsIgnoreCase("1"))
            appOpenAdManager=new AppOpenAdManager();

        // The home watcher only sets isHomeClicked. The foreground handler reads that flag to
        // decide whether an open ad is eligible, then clears it.
        HomeWatcher mHomeWatcher = new HomeWatcher(this);
        mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener() {

            @Override
            public void onHomeLongPressed() {
                Log.d(LOG_TAG, "onHomeLongPressed");
            }

            @Override
            public void onHomePressed() {
                Log.d(LOG_TAG, "onHomePressed");
                isHomeClicked=true;
            }
        });
        mHomeWatcher.startWatch();
    }



    /**
     * Process-level ON_START fires once when the app as a whole becomes visible, not for each
     * activity. An ad needs a home press since the last return, no interstitial flagged as shown,
     * and SHOW_OPENAD (the flags the activities set in AppUtils).
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        Log.d("BACK_GROUND", "onMoveToForeground: ");
        Log.d("MYVALUE", " " + AppUtils.INTER_AD_SHOWN);
        if (isHomeClicked&&!AppUtils.INTER_AD_SHOWN && AppUtils.SHOW_OPENAD) {
            Log.e("TAG556", "Current activity " + currentActivity);
            String fromRemote = preferences.getString("openAd", "1");
            if (fromRemote.equalsIgnoreCase("1")) {
                // The manager is null when the preference was not "1" at creation, so nothing is
                // shown in that case.
                if (appOpenAdManager != null)
                    showAd(appOpenAdManager, currentActivity);
            } else {
                Log.e("TAG", "else appopeAd");
                if (fromRemote.equalsIgnoreCase("1"))
                    appOpenAdManager = new AppOpenAdManager();
            }
        }
        // A home press counts for this return only.
        isHomeClicked = false;
    }


    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Updating the currentActivity only when an ad is not showing.
        if (appOpenAdManager != null && !isShowingAd(appOpenAdManager)) {
            // This is also skipped entirely while appOpenAdManager is null, so currentActivity can
            // stay null.
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }


    /**
     * Interface definition for a callback to be invoked when an app open ad is complete.
     */
    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    /**
     * Inner class that loads and shows app open ads.
     */
    public class AppOpenAdManager {

        private static final String LOG_TAG = "AppOpenAdManager";

        private boolean isLoadingAd = false;
        private boolean isShowingAd = false;

        /**
         * Keep track of the time an app open ad is loaded to ensure you don't show an expired ad.
         */
        private long loadTime = 0;

        public AppOpenAdManager() {
        }


        /**
         * Utility method to check if ad was loaded less than n hours ago.
         */
        private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
            // Elapsed milliseconds since the last successful load. While loadTime is still 0, the
            // difference is the full epoch time, so the check fails. For 4 hours the limit is
            // 3600000 * 4 = 14400000 ms.
            long dateDifference = (new Date()).getTime() - this.loadTime;
            long numMilliSecondsPerHour = 3600000;
            return (dateDifference < (numMilliSecondsPerHour * numHours));
        }


        

        private AppOpenAd appOpenAd = null;

        private static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/3419835294";

        private boolean isAdAvailable() {
            // Only an ad loaded within the last four hours counts as available.
            return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
        }

        /**
         * Request an ad.
         */
        private void loadAd(Context context) {
            // Do not load ad if there is an unused ad or one is already loading.
            if (isLoadingAd || isAdAvailable()) {
                return;
            }
            // This is set before the request so overlapping calls return early. Both load
            // callbacks clear it, so one failure does not block later loads.
            isLoadingAd = true;
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(context, OPEN_AD, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            appOpenAd = ad;
                            isLoadingAd = false;
                            // The load time starts the four-hour window checked by
                            // isAdAvailable().
                            loadTime = (new Date()).getTime();

                            Log.d(LOG_TAG, "OpenonAdLoaded.");
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            isLoadingAd = false;
                            Log.d(LOG_TAG, "onAdFailedToLoad:open ad " + loadAdError.getMessage());
                        }
                    });
        }

        /**
         * Show the ad if one isn't already showing.
         */
        private void showAdIfAvailable(@NonNull final Activity activity) {
            showAdIfAvailable(activity, new OnShowAdCompleteListener() {
                @Override
                public void onShowAdComplete() {
                }
            });
        }


        /**
         * Shows the ad if one isn't already showing.
         */
        private void showAdIfAvailable(
                @NonNull final Activity activity, @NonNull final OnShowAdCompleteListener onShowAdCompleteListener) {

            // If the app open ad is already showing, do not show the ad again.
            if (isShowingAd) {
                Log.d(LOG_TAG, "The app open ad is already showing.");
                return;
            }

            // If the app open ad is not available yet, invoke the callback then load the ad.
            if (!isAdAvailable()) {
                Log.d(LOG_TAG, "The app open ad is not ready yet.");
                // The listener is told the flow is complete before the load starts, so callers are
                // never kept waiting for a network load.
                onShowAdCompleteListener.onShowAdComplete();
                loadAd(activity);
                return;
            }

            // The full-screen loading dialog covers currentActivity until the ad is dismissed or
            // fails to show. Both callbacks below close it.
            showLoadingAdDialog();

            Log.d(LOG_TAG, "Will show ad.");
            appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;
                            if(loadingDialog!=null&&loadingDialog.isShowing())
                                loadingDialog.dismiss();

                            Log.d(LOG_TAG, "onAdDismissedFullScreenContent.");

                            onShowAdCompleteListener.onShowAdComplete();
                            // appOpenAd is already null at this point, so loadAd passes its
                            // availability check and requests the next ad.
                            MakerApplication.reloadAd(AppOpenAdManager.this,activity);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            // Called when fullscreen content failed to show.
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;
                            if(loadingDialog!=null&&loadingDialog.isShowing())
                                loadingDialog.dismiss();
                            Log.d(LOG_TAG, "onAdFailedToShowFullScreenContent: " + adError.getMessage());

                            onShowAdCompleteListener.onShowAdComplete();
                            MakerApplication.reloadAd(AppOpenAdManager.this,activity);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            Log.d(LOG_TAG, "onAdShowedFullScreenContent.");
                        }
                    });
            // The show is posted to the main looper with a 1000 ms delay, so the loading dialog
            // appears first. isShowingAd becomes true only when this runnable runs.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isShowingAd = true;
                    appOpenAd.show(activity);
                    Log.d("THREAD_NAME", "run: " + Thread.currentThread().getName());

                }
            }, 1000);
        }
    }

    /**
     * These static helpers reach the inner manager's private members from outside. All three need
     * a non-null manager.
     */
    public static void showAd(AppOpenAdManager appOpenAdManager, Activity mainActivity) {
        appOpenAdManager.showAdIfAvailable(mainActivity);
    }

    public static boolean isShowingAd(AppOpenAdManager appOpenAdManager) {
        return appOpenAdManager.isShowingAd;
    }

    public static void reloadAd(AppOpenAdManager appOpenAdManager, Activity activity) {
        appOpenAdManager.loadAd(activity);
    }

    public Dialog loadingDialog;

    public void showLoadingAdDialog() {
        Log.d("AppOpenAdManager", "showLoadingAdDialog");
        // The dialog is attached to currentActivity, which must be non-null and still alive here.
        // R.style.AppTheme together with MATCH_PARENT makes it fill the screen.
        loadingDialog = new Dialog(currentActivity, R.style.AppTheme);
        try {
            // Only the background change is guarded. The setLayout call below uses the same window
            // without a guard.
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadingDialog.setContentView(R.layout.loading_openad);
        loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Back can close the dialog before the ad appears. The dismiss calls check isShowing() so
        // this case is handled.
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }
}
