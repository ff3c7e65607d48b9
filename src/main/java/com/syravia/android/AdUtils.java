package com.syravia.android;

/**
 * Names shared by the push-promotion code: the extras of the push payload and the preferences file
 * that keeps the promoted package.
 */
public class AdUtils {
    public static final String APP_PACKAGE_NAME = "app_package_name";
    public static final String APP_BANNER_URL = "app_banner_url";
    public static final String FCM_CROSS_PROMO_PREF = "fcm_cross_promo";
}
