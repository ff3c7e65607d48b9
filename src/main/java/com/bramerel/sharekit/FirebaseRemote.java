/*
 * Fetches Firebase Remote Config values and copies them into the app's default SharedPreferences
 * under the same keys, so other code can read them there. A subclass supplies onFetchComplete,
 * which fetchRemoteConfig_loadingad calls once per fetch, after the copy, with whether new values
 * were activated. Either constructor initializes FirebaseApp before taking the Remote Config
 * instance, and creates the single editor that every fetch reuses.
 */
package com.bramerel.sharekit;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public abstract class FirebaseRemote {

    private SharedPreferences msharedPreferences;
    /**
     * One editor is created per instance and reused for every fetch. The values written during a
     * fetch are applied together at the end of that fetch's callback.
     */
    private SharedPreferences.Editor editor;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private Activity activity;
    private Application application;


    public FirebaseRemote(Activity activity) {
        this.activity = activity;
        // FirebaseApp is initialized here because FirebaseRemoteConfig.getInstance, called just
        // below, relies on the default app.
        FirebaseApp.initializeApp(activity);
        msharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        editor = msharedPreferences.edit();
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    }

    public FirebaseRemote(Application application) {
        this.application = application;
        FirebaseApp.initializeApp(application);
        msharedPreferences = PreferenceManager.getDefaultSharedPreferences(application);
        editor = msharedPreferences.edit();
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    }

    /**
     * A minimum fetch interval of 0 lets every call go to the server instead of reusing values
     * cached within the library's default interval. The XML resource supplies values for keys the
     * server has not set. onComplete runs whether or not the fetch succeeds, so the preferences
     * are rewritten either way.
     */
    public void fetchRemoteConfig_loadingad() {
        final FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        // For a key with neither a fetched value nor an XML default, getString
                        // returns the library's static default string, which is stored like any
                        // other value.
                        String loadingad = mFirebaseRemoteConfig.getString("loadingad");
                        String languageselection = mFirebaseRemoteConfig.getString("languageselection");
                        String openAd = mFirebaseRemoteConfig.getString("openAd");
                        String launchad = mFirebaseRemoteConfig.getString("launchad");
                        String inter_first = mFirebaseRemoteConfig.getString("inter_first");
                        String inter_second = mFirebaseRemoteConfig.getString("inter_second");
                        String native_exit = mFirebaseRemoteConfig.getString("native_exit");
                        String share_native = mFirebaseRemoteConfig.getString("share_native");
                        String native_home = mFirebaseRemoteConfig.getString("native_home");
                        String native_language = mFirebaseRemoteConfig.getString("native_language");
                        String share_cross = mFirebaseRemoteConfig.getString("share_cross");
                        String inter_cross = mFirebaseRemoteConfig.getString("inter_cross");
                        // An absent or non-numeric value keeps the interval stored before.
                        int rateus_interval;
                        try {
                            rateus_interval = Integer.parseInt(mFirebaseRemoteConfig.getString("rateus_interval"));
                        } catch (NumberFormatException e) {
                            // If nothing has been stored yet, the fallback is 3. For example, "5"
                            // parses to 5, while "five" falls back to the stored value.
                            rateus_interval = msharedPreferences.getInt("rateus_interval", 3);
                        }
                        String rateus_panel = mFirebaseRemoteConfig.getString("rateus_panel");
                        String rewarded_save_share = mFirebaseRemoteConfig.getString("rewarded_save_share");
                        String banner_splash = mFirebaseRemoteConfig.getString("banner_splash");

                        editor.putString("loadingad", loadingad);
                        editor.putString("languageselection", languageselection);
                        editor.putString("openAd", openAd);
                        editor.putString("launchad", launchad);
                        editor.putString("share_cross", share_cross);
                        editor.putString("inter_cross", inter_cross);
                        editor.putString("native_language", native_language);
                        editor.putString("inter_first", inter_first);
                        editor.putString("native_exit", native_exit);
                        editor.putString("inter_second", inter_second);
                        editor.putString("share_native", share_native);
                        editor.putString("native_home", native_home);
                        // This is the only key stored as an int; every other key stays a string.
                        editor.putInt("rateus_interval", rateus_interval);
                        editor.putString("rateus_panel", rateus_panel);
                        editor.putString("rewarded_save_share", rewarded_save_share);
                        editor.putString("banner_splash", banner_splash);
                        // apply updates the in-memory preferences at once and writes them to disk
                        // in the background.
                        editor.apply();

                        // onFetchComplete runs after the values are copied above, so the callback
                        // reads the new preferences.
                        if (task.isSuccessful()) {
                            // getResult is true when fetched values were activated, and false when
                            // the activated values were already current.
                            boolean updated = task.getResult();
                            onFetchComplete(updated);

                        } else {
                            // On failure, the reads above still return the previously activated
                            // values or the XML defaults.
                            onFetchComplete(false);
                        }

                        // These logs run after onFetchComplete returns, so they show the values
                        // the callback saw.
                        Log.e("REMOTE", "banner_splash: " + banner_splash);
                        Log.e("REMOTE", "openAd: " + openAd);
                        Log.e("REMOTE", "launchad: " + launchad);
                        Log.d("REMOTE", "share_cross: " + share_cross);
                        Log.d("REMOTE", "inter_cross: " + inter_cross);
                        Log.e("REMOTE", "native_language: " + native_language);
                        Log.e("REMOTE", "inter_first: " + inter_first);
                        Log.e("REMOTE", "native_exit: " + native_exit);
                        Log.e("REMOTE", "share_native: " + share_native);
                        Log.e("REMOTE", "inter_second: " + inter_second);
                        Log.e("REMOTE", "native_home: " + native_home);
                        Log.d("REMOTE", "onComplete: " + native_exit + native_language + native_home + share_native);
                        Log.e("REMOTE", "rateus_interval: " + rateus_interval);
                        Log.e("REMOTE", "rateus_panel: " + rateus_panel);
                        Log.e("REMOTE", "rewarded_save_share: " + rewarded_save_share);
                    }
                });

    }

    public abstract void onFetchComplete(boolean fetch);

}
