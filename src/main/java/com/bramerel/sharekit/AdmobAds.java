/*
 * Loads Google Mobile Ads native ads into a given LinearLayout, reports their paid events as
 * Firebase Analytics events, and keeps a separate native ad for a dialog. refreshAd and
 * refreshAd_Lang build an AdLoader, fill an inflated NativeAdView through
 * populateUnifiedNativeAdView and attach it to nativeAdContainer. refreshAd_Lang also coordinates
 * an "original" and a "backup" load through the static nativeAdCallBack. refreshAd_dialog stores
 * its ad in nativeAdObject_dialog, which displayAdmobAdOnLoad_Dialog later renders and
 * destroyAdObject releases. Paid events go to Paid_Ad_Impression and Daily_Ads_Revenue, which use
 * the static sharedPref and firebaseAnalytics, so an instance must be constructed before any paid
 * event arrives.
 */
package com.bramerel.sharekit;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.ump.ConsentInformation;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdmobAds {
    /**
     * Static, so it is shared by all instances. It is set to "onadfailed" when an "original" load
     * fails, and a later "backup" load reads it. An "original" that loads clears it.
     */
    public static String nativeAdCallBack;
    /**
     * Static and set only by the first constructor call. The static logging methods use it, so it
     * must be set before any paid event is handled.
     */
    private static FirebaseAnalytics firebaseAnalytics;
    /**
     * Static and reassigned by every constructor. Daily_Ads_Revenue keeps its running revenue
     * total in these default preferences under "TroasCache".
     */
    private static SharedPreferences sharedPref;
    public String ADMOB_AD_UNIT_ID = "";
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    public com.bramerel.sharekit.AdListener adListener;
    /**
     * Holds the last ad loaded by refreshAd_Lang with "original". It becomes shownAd once it is
     * displayed.
     */
    public NativeAd originalAd;
    /**
     * Holds the last ad loaded by a "backup" call of refreshAd_Lang. A later failed "backup" load
     * shows this cached ad instead.
     */
    public NativeAd backupAd;
    public ConsentInformation consentInformation;
    /**
     * Holds the ad currently attached to nativeAdContainer through showOriginalAd. It is destroyed
     * when a different ad replaces it.
     */
    public NativeAd shownAd;
    private Context context;
    private LinearLayout nativeAdContainer;
    /**
     * Holds the ad fetched by refreshAd_dialog until displayAdmobAdOnLoad_Dialog renders it or
     * destroyAdObject releases it.
     */
    private NativeAd nativeAdObject_dialog;
    /**
     * Becomes true once refreshAd_dialog has stored an ad in nativeAdObject_dialog. A failed
     * dialog load clears it, and so does destroyAdObject.
     */
    private boolean admobAdLoaded_dialog;

    /**
     * This is the full form used for container ads: refreshAd and refreshAd_Lang need the
     * container, and refreshAd forwards clicks to adListener. MobileAds.initialize runs on every
     * construction with a completion listener that does nothing, so nothing here waits for
     * initialization before loading.
     */
    public AdmobAds(Context mcontext, LinearLayout mnativeAdContainer, String Ads_UNIT_ID, com.bramerel.sharekit.AdListener adListener) {
        this.context = mcontext;
        this.nativeAdContainer = mnativeAdContainer;
        this.ADMOB_AD_UNIT_ID = Ads_UNIT_ID;
        this.adListener = adListener;
        sharedPref = PreferenceManager.getDefaultSharedPreferences(mcontext);
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(mcontext);
        }
        MobileAds.initialize(this.context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
            }
        });
    }

    /**
     * Leaves nativeAdContainer and adListener null, so this form only fits the dialog path
     * (refreshAd_dialog, displayAdmobAdOnLoad_Dialog, destroyAdObject) and not the container
     * loads.
     */
    public AdmobAds(Context context, String Ads_UNIT_ID) {
        this.context = context;
        this.ADMOB_AD_UNIT_ID = Ads_UNIT_ID;
        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
        MobileAds.initialize(this.context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
            }
        });
    }

    /**
     * Adds up revenue and logs it only once the total reaches 0.01. Value micros are divided by
     * 1,000,000 and added to the cached "TroasCache" total, which is kept as a float. For example,
     * a cached 0.007 plus an event of 4,000 micros (0.004) gives 0.011, which is logged and resets
     * the cache to 0. An event of 2,000 micros instead would store 0.009 and log nothing.
     */
    public static void Daily_Ads_Revenue(AdValue adValue) {
        SharedPreferences.Editor editor = sharedPref.edit();
        double valueMicros = adValue.getValueMicros() / 1000000.0d;
        float rev = (float) (valueMicros + sharedPref.getFloat("TroasCache", 0.0f));
        if (rev >= 0.01d) {
            LogTroasFirebaseAdRevenueEvent(rev);
            editor.putFloat("TroasCache", 0.0f);
        } else {
            editor.putFloat("TroasCache", rev);
        }
        // commit writes the preference synchronously, so the new total is stored before this
        // method returns.
        editor.commit();
    }

    /**
     * Sends the accumulated total as a Daily_Ads_Revenue event. The currency is always "USD",
     * whatever currency the summed ad values were reported in.
     */
    private static void LogTroasFirebaseAdRevenueEvent(float valueFromMicro) {
        Bundle params = new Bundle();
        params.putDouble("value", valueFromMicro);
        params.putString("currency", "USD");
        firebaseLogEvents("Daily_Ads_Revenue", params);
        Log.e("revenue", "LogTroasFirebaseAdRevenueEvent Daily_Ads_Revenue :" + params);
    }

    /**
     * Logs each paid event as paid_ad_impression. The value is the raw micros count as a string,
     * not converted to currency units, and it is sent with the currency code and precision type
     * the SDK reported.
     */
    public static void Paid_Ad_Impression(AdValue adValue, String adUnitId) {
        Bundle params = new Bundle();
        params.putString("value", String.valueOf(adValue.getValueMicros()));
        params.putString("currency", adValue.getCurrencyCode());
        params.putString("precision", String.valueOf(adValue.getPrecisionType()));
        params.putString("adunitid", adUnitId);
        params.putString("network", "Admob");
        Log.e("revenue", "Daily_Ads_Revenue paid_ad_impression :" + params);
        firebaseLogEvents("paid_ad_impression", params);
    }

    /**
     * These static accessors and setters let the anonymous listeners in the load methods reach
     * this instance's private state through AdmobAds.this. The setters return the value they were
     * given.
     */
    public static Context getContext(AdmobAds admobAds) {
        return admobAds.context;
    }

    public static LinearLayout getNativeAdContainer(AdmobAds admobAds) {
        return admobAds.nativeAdContainer;
    }

    public static boolean setAdmobAdLoadedDialog(AdmobAds admobAds, boolean loaded) {
        admobAds.admobAdLoaded_dialog = loaded;
        return loaded;
    }

    public static NativeAd setNativeAdObjectDialog(AdmobAds admobAds, NativeAd nativeAd) {
        admobAds.nativeAdObject_dialog = nativeAd;
        return nativeAd;
    }

    public static void showOriginalAdFor(AdmobAds admobAds, NativeAd adObj, NativeAdView adView) {
        admobAds.showOriginalAd(adObj, adView);
    }

    private static void firebaseLogEvents(String event, Bundle params) {
        firebaseAnalytics.logEvent(event, params);
    }

    /**
     * The dialog ad object and the ad previously shown in the container are destroyed.
     */
    private void showOriginalAd(NativeAd adObj, NativeAdView adView) {
        destroyAdObject();
        // The identity check keeps the ad alive when the same object is shown again, as happens
        // when a cached backupAd is reshown.
        if (this.shownAd != null && this.shownAd != adObj) {
            this.shownAd.destroy();
        }
        this.shownAd = adObj;
        Log.e("TAG", this.shownAd + " after " + this.shownAd);
        populateUnifiedNativeAdView(this.shownAd, adView);
        this.nativeAdContainer.setVisibility(View.VISIBLE);
        this.nativeAdContainer.setBackgroundResource(R.drawable.shape_roundedwhite);
        // Clearing first leaves exactly one child, this ad view. In refreshAd_Lang the same adView
        // was already added before the load, so here it is removed and added again.
        this.nativeAdContainer.removeAllViews();
        this.nativeAdContainer.addView(adView);
    }

    /**
     * The field is nulled after destroy, so repeated calls do nothing, and no dialog ad counts as
     * loaded any more.
     */
    public void destroyAdObject() {
        if (this.nativeAdObject_dialog != null) {
            this.nativeAdObject_dialog.destroy();
            this.nativeAdObject_dialog = null;
            this.admobAdLoaded_dialog = false;
        }
    }

    /**
     * Expects refreshAd_dialog to have stored an ad in nativeAdObject_dialog first, since
     * populateUnifiedNativeAdView_dialog reads that field directly. The view is appended without
     * clearing linearLayout_dialog.
     */
    public void displayAdmobAdOnLoad_Dialog(LinearLayout linearLayout_dialog) {
        linearLayout_dialog.setVisibility(View.VISIBLE);
        NativeAdView adView = (NativeAdView) LayoutInflater.from(this.context).inflate(R.layout.ad_unified_dialog, null);
        populateUnifiedNativeAdView_dialog(this.nativeAdObject_dialog, adView);
        linearLayout_dialog.addView(adView);
    }

    /**
     * Returns true as soon as any network from getAllNetworkInfo is in the CONNECTED state. A
     * missing service, a null array or any exception gives false.
     */
    public boolean isConnectedToInternet() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
                if (info != null) {
                    for (NetworkInfo state : info) {
                        if (state.getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Binds a loaded ad to the container layout. The media view height is set to a quarter of the
     * screen height, so 2,400 px gives 600 px. The close button is made invisible but keeps its
     * layout space. Headline, body and call to action come from the ad, and an ad with no icon
     * hides the icon view entirely. setNativeAd comes last, after every asset view is assigned.
     */
    public void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        nativeAd.getMediaContent().getVideoController().setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        int height = this.context.getResources().getDisplayMetrics().heightPixels;
        MediaView mediaView = adView.findViewById(R.id.popup_appinstall_image);
        ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
        layoutParams.height = (int) (height / 4.0f);
        mediaView.setLayoutParams(layoutParams);
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.popup_appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.popup_appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.popup_appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.popup_appinstall_app_icon));
        adView.findViewById(R.id.close_ad_popup).setVisibility(View.INVISIBLE);
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }

    /**
     * Binds the ad the same way for the dialog layout's views, except that the media view gets a
     * third of the screen height (2,400 px gives 800 px) and no close button is touched.
     */
    public void populateUnifiedNativeAdView_dialog(NativeAd nativeAd, NativeAdView adView) {
        nativeAd.getMediaContent().getVideoController().setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        int height = this.context.getResources().getDisplayMetrics().heightPixels;
        MediaView mediaView = adView.findViewById(R.id.popup_appinstall_image_dialog);
        ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
        layoutParams.height = (int) (height / 3.0f);
        mediaView.setLayoutParams(layoutParams);
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.popup_appinstall_headline_dialog));
        adView.setBodyView(adView.findViewById(R.id.popup_appinstall_body_dialog));
        adView.setCallToActionView(adView.findViewById(R.id.popup_appinstall_call_to_action_dialog));
        adView.setIconView(adView.findViewById(R.id.popup_appinstall_app_icon_dialog));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }

    /**
     * Loads one ad only when isConnectedToInternet is true; otherwise it returns without loading
     * or retrying. Each successful load inflates a fresh view and appends it to the container
     * without removing existing children, unlike showOriginalAd.
     */
    public void refreshAd() {
        if (isConnectedToInternet()) {
            AdLoader.Builder builder = new AdLoader.Builder(this.context, this.ADMOB_AD_UNIT_ID);
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                    nativeAd.setOnPaidEventListener(new OnPaidEventListener() {
                        public void onPaidEvent(@NonNull AdValue adValue) {
                            AdmobAds.Paid_Ad_Impression(adValue, ADMOB_AD_UNIT_ID);
                            AdmobAds.Daily_Ads_Revenue(adValue);
                        }
                    });
                    // Uses the non-dialog layout, whose view ids match the ones
                    // populateUnifiedNativeAdView looks up.
                    NativeAdView adView = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.ad_unified, null);
                    populateUnifiedNativeAdView(nativeAd, adView);
                    AdmobAds.getNativeAdContainer(AdmobAds.this).setVisibility(View.VISIBLE);
                    AdmobAds.getNativeAdContainer(AdmobAds.this).setBackgroundResource(R.drawable.shape_roundedwhite);
                    AdmobAds.getNativeAdContainer(AdmobAds.this).addView(adView);
                }
            });
            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build()).build();
            builder.withNativeAdOptions(adOptions);
            builder.withAdListener(new com.google.android.gms.ads.AdListener() {
                public void onAdClicked() {
                    super.onAdClicked();
                    adListener.onAdClicked();
                }

                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // A failure starts a new load straight away through refreshAd. That call
                    // checks connectivity again, so retries stop once no connected network is
                    // reported.
                    refreshAd();
                }
            }).build().loadAd(new AdRequest.Builder().build());
        }
    }


    /**
     * adType selects the role. "original" shows its ad as soon as it loads, while "backup" shows
     * its ad only if an original load has already failed. Any other value loads an ad and records
     * its paid events but shows nothing. The empty view is added to the container before the
     * request, and every outcome reuses it.
     */
    public void refreshAd_Lang(String adType) {
        final NativeAdView adView = (NativeAdView) LayoutInflater.from(this.context).inflate(R.layout.ad_unified, null);
        this.nativeAdContainer.removeAllViews();
        this.nativeAdContainer.addView(adView);

        AdLoader.Builder builder = new AdLoader.Builder(context, ADMOB_AD_UNIT_ID);

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                switch (adType) {
                    case "original":

                        originalAd = nativeAd;
                        // Clearing the shared flag means a backup that loads after this is stored
                        // but not shown over the original.
                        nativeAdCallBack = null;
                        Log.e("HUMARI", "onNativeAdLoaded if refreshAd_language ORIGINAL ids: " + ADMOB_AD_UNIT_ID + " " + adType);
                        showOriginalAdFor(AdmobAds.this, originalAd, adView);
                        break;

                    case "backup":
                        Log.e("HUMARI", "onNativeAdLoaded if refreshAd_language backup ids: " + ADMOB_AD_UNIT_ID + " " + adType);
                        backupAd = nativeAd;
                        // For example, if the original fails first, the flag reads "onadfailed"
                        // and a backup that loads afterwards is shown. If the backup loads first,
                        // the flag is still null, so the ad is only kept in backupAd.
                        if (nativeAdCallBack != null) {
                            if (nativeAdCallBack.equals("onadfailed")) {
                                Log.d("HUMARI", "onNativeAdLoaded: showed backup");
                                showOriginalAdFor(AdmobAds.this, backupAd, adView);
                            }
                        }
                        break;

                }

                // The listener is attached after the switch, so paid events are reported for both
                // roles.
                nativeAd.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(AdValue adValue) {
                        AdmobAds.Paid_Ad_Impression(adValue, ADMOB_AD_UNIT_ID);
                        AdmobAds.Daily_Ads_Revenue(adValue);
                    }
                });
            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);


                switch (adType) {

                    case "original":
                        Log.e("TAG", "onAdFailedToLoad refreshAd_language " + adType + "____" + loadAdError);
                        // An original failure only sets the shared flag and shows nothing itself.
                        // The display is left to a backup load that completes later, on any
                        // instance, because the flag is static.
                        nativeAdCallBack = "onadfailed";
                        break;

                    case "backup":
                        Log.e("TAG", "onAdFailedToLoad refreshAd_language " + adType);
                        // A failed backup load falls back to the ad from an earlier successful
                        // backup load of this instance. If there is none, the container keeps the
                        // empty view.
                        NativeAd mCacheAd = backupAd;
                        if (mCacheAd != null) {
                            showOriginalAdFor(AdmobAds.this, mCacheAd, adView);
                        }
                        break;
                }

            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Starts the dialog ad load only when connected, and calls itself again on each failure. The
     * return value is admobAdLoaded_dialog as it stands at call time. The load completes later
     * through the listeners, so the result reflects earlier loads, not this one.
     */
    public boolean refreshAd_dialog() {
        if (isConnectedToInternet()) {
            AdLoader.Builder builder = new AdLoader.Builder(this.context, this.ADMOB_AD_UNIT_ID);
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                    AdmobAds.setAdmobAdLoadedDialog(AdmobAds.this, true);
                    AdmobAds.setNativeAdObjectDialog(AdmobAds.this, nativeAd);
                    // Paid events of the dialog ad are received here but not logged.
                    nativeAd.setOnPaidEventListener(new OnPaidEventListener() {
                        public void onPaidEvent(@NonNull AdValue adValue) {
                        }
                    });
                }
            });
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
            AdLoader.Builder adloaderBuilder = builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());
            adloaderBuilder.withAdListener(new com.google.android.gms.ads.AdListener() {
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // The flag is cleared before the retry, so callers see false until a later
                    // load succeeds.
                    AdmobAds.setAdmobAdLoadedDialog(AdmobAds.this, false);
                    refreshAd_dialog();
                }
            }).build().loadAd(new AdRequest.Builder().build());
        }
        return this.admobAdLoaded_dialog;
    }

}
