/*
 * Sends a push-style intent carrying a promoted package and a banner URL to the home screen,
 * either at launch or as a new intent while it runs. The tests check the banner dialog, the store
 * Uri its image opens, and the analytics events logged under the FirebaseAnalytics tag. An install
 * event is logged for a PACKAGE_ADDED broadcast naming the promoted package, and not for one
 * naming another package.
 */
package com.syravia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import host.AppHost;

/** A push promotion: its banner dialog, the store page it opens, and the install it records. */
@RunWith(RobolectricTestRunner.class)
public class PushPromotionTest {
    private static final String PROMOTED = "com.example.promoted";

    private static Intent push() {
        return new Intent(Intent.ACTION_MAIN).putExtra(AdUtils.APP_PACKAGE_NAME, PROMOTED)
                .putExtra(AdUtils.APP_BANNER_URL, "http://localhost:9/banner.png");
    }

    /**
     * Returns the first shown dialog that has an ad_close view once that button is visible, and
     * fails if no such dialog was shown.
     */
    private static Dialog bannerDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View close = dialog.findViewById(R.id.ad_close);
            if (close != null) {
                AppHost.runUntil(() -> close.getVisibility() == View.VISIBLE);
                return dialog;
            }
        }
        throw new AssertionError("no banner dialog");
    }

    /**
     * Counts log lines under the FirebaseAnalytics tag whose message starts with the event name.
     */
    private static long logged(String event) {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().filter(l -> l.msg.startsWith(event)).count();
    }

    @Test
    public void aLaunchWithThePushShowsTheBannerThatOpensTheStorePageAndTheInstallIsRecorded() throws Exception {
        OpenActivity activity = AppRun.launch(push());
        Dialog banner = bannerDialog();
        assertEquals(View.VISIBLE, banner.findViewById(R.id.ad_close).getVisibility());
        banner.findViewById(R.id.image).performClick();
        // Tapping the banner image opens the store Uri of the promoted package and logs
        // select_content once.
        assertEquals("market://details?id=" + PROMOTED, shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(1, logged("select_content"));

        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        AppRun.idle(10);
        assertEquals(0, logged("promoted_app_installed"));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PROMOTED)));
        AppRun.idle(10);
        assertEquals(1, logged("promoted_app_installed"));
    }

    @Test
    public void aPushWhileRunningReachesTheRunningHomeScreen() throws Exception {
        ActivityController<OpenActivity> home = AppRun.start(OpenActivity.class, new Intent(Intent.ACTION_MAIN));
        // Delivered to the running activity, the push shows the banner and stores the promoted
        // package in the cross-promo preferences under appPackageNameFromFCM.
        home.newIntent(push());
        assertTrue(bannerDialog().isShowing());
        assertEquals(PROMOTED, home.get().getSharedPreferences(AdUtils.FCM_CROSS_PROMO_PREF, Context.MODE_PRIVATE)
                .getString("appPackageNameFromFCM", null));
    }
}
