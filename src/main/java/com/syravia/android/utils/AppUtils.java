/*
 * Holds app-wide constants and mutable static flags shared across screens: ad ids, ad on/off
 * flags, storage folder paths, a store search address and a font asset path.
 */
package com.syravia.android.utils;

import android.os.Environment;

public class AppUtils {

    public static boolean INTER_AD_SHOWN = false;

   public static final String ADMOB_APP_ID = "ca-app-pub-0000000000000000/0000000000";

    public static boolean SHOW_OPENAD = true;

    public String ADMOB_APP_ID_ = "ca-app-pub-0000000000000000~0000000000";


    /**
     * Built once at class load from the external storage root, ending in a slash so file names can
     * be appended directly.
     */
    public static String temp = Environment.getExternalStorageDirectory() + "/" + "instagrid/";
    public static String Pictures = Environment.getExternalStorageDirectory() + "/" + "picframesfx/picframesfx Pictures/";

    public static String MORE_APPS = "http://market.android.com/search?q=pub:Sample+Studio";

    public static String FONT_STYLE = "fonts/roboto_medium.ttf";



}
