package com.syravia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bramerel.sharekit.MakerApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** MakerApplication: the Home watcher and the app-open ad when the app comes back from Home. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @After
    public void forgetHome() {
        MakerApplication.isHomeClicked = false;
    }

    @Test
    public void comingBackFromHomeAsksForAnAppOpenAd() {
        ActivityController<OpenActivity> home = AppRun.start(OpenActivity.class, new Intent(Intent.ACTION_MAIN));
        AppRun.idle(300);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        AppRun.idle(10);
        assertTrue(MakerApplication.isHomeClicked);

        home.pause().stop();
        AppRun.idle(1000);
        int before = AppRun.logged("Ads", MakerApplication.OPEN_AD);
        home.start().resume();
        AppRun.idle(10);
        assertEquals(before + 1, AppRun.logged("Ads", MakerApplication.OPEN_AD));
    }

    @Test
    public void theRecentAppsKeyIsNoHomePress() {
        AppRun.start(OpenActivity.class, new Intent(Intent.ACTION_MAIN));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        AppRun.idle(10);
        assertEquals(false, MakerApplication.isHomeClicked);
    }
}
