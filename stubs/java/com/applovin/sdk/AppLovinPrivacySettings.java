/* Stand-in for the AppLovin SDK (not served here): keeps the consent value it is given; no ads are served. */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    private static boolean userConsent;

    public static void setHasUserConsent(boolean consent, Context context) {
        userConsent = consent;
    }

    public static boolean hasUserConsent(Context context) {
        return userConsent;
    }

    public static void setDoNotSell(boolean value, Context context) {
    }
}
