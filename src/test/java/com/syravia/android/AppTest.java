package com.syravia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.bramerel.sharekit.MakerApplication;
import com.syravia.android.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** MakerApplication: the Home watcher and the app-open ad when the app comes back from Home. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** No home press and AppUtils' ad flags at rest, whatever an earlier test left. */
    @Before
    @After
    public void atRest() {
        MakerApplication.isHomeClicked = false;
        AppUtils.INTER_AD_SHOWN = false;
        AppUtils.SHOW_OPENAD = true;
    }

    /** Home, then back: how many app-open ads the return asked for. */
    private static int openAdsAskedAfterHome(ActivityController<?> screen) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        AppRun.idle(10);
        return openAdsAskedOnReturn(screen);
    }

    /** Away (by any means), then back: how many app-open ads the return asked for. */
    private static int openAdsAskedOnReturn(ActivityController<?> screen) {
        screen.pause().stop();
        AppRun.idle(1000);
        int before = AppRun.logged("Ads", MakerApplication.OPEN_AD);
        screen.restart().resume();
        AppRun.idle(10);
        return AppRun.logged("Ads", MakerApplication.OPEN_AD) - before;
    }

    @Test
    public void comingBackFromHomeAsksForAnAppOpenAd() {
        ActivityController<OpenActivity> home = AppRun.start(OpenActivity.class, new Intent(Intent.ACTION_MAIN));
        AppRun.idle(300);
        assertEquals(1, openAdsAskedAfterHome(home));
        // The home press was for that return only: leaving and coming back otherwise asks for none.
        assertFalse(MakerApplication.isHomeClicked);
        assertEquals(0, openAdsAskedOnReturn(home));
    }

    @Test
    public void noAppOpenAdWhileACollageIsOpenOrAnInterstitialIsUp() {
        // secondActivity sets AppUtils.SHOW_OPENAD false as it opens.
        ActivityController<secondActivity> collage = AppRun.start(secondActivity.class, new Intent().putExtra("value", 3));
        AppRun.idle(100);
        assertEquals(0, openAdsAskedAfterHome(collage));

        AppUtils.SHOW_OPENAD = true;
        AppUtils.INTER_AD_SHOWN = true;
        assertEquals(0, openAdsAskedAfterHome(collage));
    }

    @Test
    public void theRecentAppsKeyIsNoHomePress() {
        AppRun.start(OpenActivity.class, new Intent(Intent.ACTION_MAIN));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        AppRun.idle(10);
        assertEquals(false, MakerApplication.isHomeClicked);
    }
}
