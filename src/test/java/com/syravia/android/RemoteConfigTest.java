/*
 * Checks which remote config values reach the default preferences at launch. Fetched strings are
 * copied as given, rateus_interval is stored as an int, and keys that were not fetched keep their
 * defaults. The teardown clears the configured values so that the next test starts with none.
 */
package com.syravia.android;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bramerel.sharekit.FirebaseRemote;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        // loadingad was not fetched, so its default of 20000 is copied.
        assertEquals("20000", prefs.getString("loadingad", ""));
    }

    @Test
    public void aNonNumericIntervalStillCopiesTheValuesAndTheCallbackReadsThem() throws Exception {
        // rateus_interval of often does not parse, so the int keeps its default of 3, yet launchad
        // 0 is still copied before onFetchComplete runs, as the value the callback reads shows.
        AppRun.remoteConfig("launchad", "0", "rateus_interval", "often");
        String[] seen = new String[1];
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        new FirebaseRemote(RuntimeEnvironment.getApplication()) {
            @Override
            public void onFetchComplete(boolean fetch) {
                seen[0] = prefs.getString("launchad", "");
            }
        }.fetchRemoteConfig_loadingad();
        AppRun.idle(10);
        assertEquals("0", seen[0]);
        assertEquals(3, prefs.getInt("rateus_interval", 0));
    }

    @Test
    public void aFailedFetchCopiesTheDefaults() {
        // With no values configured, the defaults are copied: launchad 1, native_exit 0,
        // rateus_interval 3 and inter_cross 0.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppRun.launch());
        assertEquals("1", prefs.getString("launchad", ""));
        assertEquals("0", prefs.getString("native_exit", ""));
        assertEquals(3, prefs.getInt("rateus_interval", 0));
        assertEquals("0", prefs.getString("inter_cross", ""));
    }
}
