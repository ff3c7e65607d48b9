/*
 * Small stateless helpers the app calls from many places: writes to the default preferences,
 * switching the locale of the resources, a connectivity check, and two static ad-revenue calls
 * that pass their arguments straight on to AdmobAds. Because no state is kept, any instance
 * behaves like any other.
 */
package com.syravia.android;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.bramerel.sharekit.AdmobAds;
import com.google.android.gms.ads.AdValue;

import java.util.Locale;

/**
 * The app's helpers: preferences, locale, connectivity, and the ad revenue events of AdmobAds.
 */
public class Library {
    /**
     * The context is not kept; each method takes its own.
     */
    public Library(Context context) {
    }

    public static void Paid_Ad_Impression(AdValue adValue, String adUnitId) {
        AdmobAds.Paid_Ad_Impression(adValue, adUnitId);
    }

    public static void Daily_Ads_Revenue(AdValue adValue) {
        AdmobAds.Daily_Ads_Revenue(adValue);
    }

    /**
     * apply() writes to disk in the background, but the new value can be read back from the same
     * preferences straight away.
     */
    public void saveBoolean(String key, boolean value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public void saveInt(String key, int value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public void saveString(String key, String value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * Makes languageCode the default locale and the locale of this context's and the
     * application's resources.
     */
    public void updateLocale(Context context, String languageCode) {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        // Both resource objects are updated because an activity's resources and the application's
        // can be separate objects, and text loaded through either one should follow the new
        // language.
        for (Resources resources : new Resources[]{context.getResources(), context.getApplicationContext().getResources()}) {
            // The configuration is copied before setLocale so that the object getConfiguration
            // returns is not changed in place.
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    /**
     * True when any network is connected.
     */
    public boolean isConnectedToInternet(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null manager or an empty network list gives false, and any exception thrown by the
            // system service is swallowed and also gives false.
            if (manager != null && manager.getAllNetworkInfo() != null) {
                for (NetworkInfo info : manager.getAllNetworkInfo()) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }
}
