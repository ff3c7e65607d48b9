package com.syravia.android.fcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.syravia.android.AdUtils;

/**
 * Records the install of the app a push promotion advertised: a package-added broadcast for the
 * package OpenActivity saved from that push is logged as an analytics event.
 */
public class AppInstalledReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        String promoted = context.getSharedPreferences(AdUtils.FCM_CROSS_PROMO_PREF, Context.MODE_PRIVATE)
                .getString("appPackageNameFromFCM", null);
        if (data == null || promoted == null || !promoted.equals(data.getSchemeSpecificPart())) {
            return;
        }
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, promoted);
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "installed");
        FirebaseAnalytics.getInstance(context).logEvent("promoted_app_installed", params);
    }
}
