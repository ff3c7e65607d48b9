package com.syravia.android;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Remote config copied into the default preferences at launch. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @After
    public void noServer() throws Exception {
        AppRun.remoteConfig();
    }

    @Test
    public void fetchedValuesAndDefaultsAreCopiedIntoThePreferences() throws Exception {
        AppRun.remoteConfig("launchad", "0", "native_exit", "1", "rateus_interval", "5");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppRun.launch());
        assertEquals("0", prefs.getString("launchad", ""));
        assertEquals("1", prefs.getString("native_exit", ""));
        assertEquals(5, prefs.getInt("rateus_interval", 0));
        assertEquals("20000", prefs.getString("loadingad", ""));
    }

    @Test
    public void aFailedFetchCopiesTheDefaults() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppRun.launch());
        assertEquals("1", prefs.getString("launchad", ""));
        assertEquals("0", prefs.getString("native_exit", ""));
        assertEquals(3, prefs.getInt("rateus_interval", 0));
        assertEquals("0", prefs.getString("inter_cross", ""));
    }
}
