/*
 * Checks that AdmobAds adds up paid ad values and logs the Daily_Ads_Revenue event once the total
 * reaches a cent, then resets the cached total.
 */
package com.bramerel.sharekit;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Paid ad events add up until a cent of revenue, which is logged once and starts again. */
@RunWith(RobolectricTestRunner.class)
public class AdRevenueTest {

    /**
     * Counts FirebaseAnalytics log lines whose message begins with the event name.
     */
    private static long revenueEvents() {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().filter(l -> l.msg.startsWith("Daily_Ads_Revenue")).count();
    }

    @Test
    public void revenueIsLoggedOnceItReachesACent() {
        new AdmobAds(RuntimeEnvironment.getApplication(), "unit");
        // 4000 micros is 0.004: two events give 0.008, below a cent, and the third gives 0.012,
        // which crosses it.
        AdValue value = new AdValue(1, "USD", 4000);
        AdmobAds.Daily_Ads_Revenue(value);
        AdmobAds.Daily_Ads_Revenue(value);
        assertEquals(0, revenueEvents());
        AdmobAds.Daily_Ads_Revenue(value);
        assertEquals(1, revenueEvents());
        // The default of -1 would show that TroasCache was never written; 0 shows the total was
        // reset after logging.
        assertEquals(0f, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getFloat("TroasCache", -1f), 0f);
    }
}
