/*
 * Fetches Firebase Remote Config values for a fixed set of ad and screen keys, copies them into
 * the app's default SharedPreferences, and then notifies a subclass. A subclass is built with
 * either an Activity or an Application. Each constructor initializes Firebase, opens the default
 * preferences with one editor kept for later writes, and takes the Remote Config singleton.
 * Calling fetchRemoteConfig_loadingad sets a zero minimum fetch interval and XML defaults, then
 * fetches and activates. The completion callback writes twelve string keys and then calls
 * onFetchComplete. The preferences are written even when the fetch fails, so they then hold
 * whatever values are active at that moment.
 */
package com.syravia.android.firebase;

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
import com.syravia.android.R;

public abstract class FirebaseRemote {
    /**
     * Only one of activity and application is set, depending on which constructor ran; the other
     * stays null.
     */
    private Activity activity;
    /**
     * One editor is kept for the object's lifetime and reused for every write in the completion
     * callback, where apply commits them together.
     */
    private SharedPreferences.Editor editor;
    private Application application;
    private SharedPreferences msharedPreferences;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    public FirebaseRemote(Activity activity) {
        this.activity = activity;
        FirebaseApp.initializeApp(activity);
        this.msharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
        this.editor = this.msharedPreferences.edit();
        this.mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    }

    public FirebaseRemote(Application application) {
        this.application = application;
        FirebaseApp.initializeApp(this.application);
        this.msharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.application);
        this.editor = this.msharedPreferences.edit();
        this.mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    }

    /**
     * This runs on the main thread after the preference writes below, so reading shared
     * preferences inside it gives the new values.
     */
    public abstract void onFetchComplete(boolean activated);

    public void fetchRemoteConfig_loadingad() {
        // A minimum interval of 0 seconds lets each call reach the backend instead of being served
        // from a recent cached fetch.
        this.mFirebaseRemoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0L).build());
        // Values from this XML resource are used for any key the backend has not set.
        this.mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        // The listener runs asynchronously, so this method returns before any preference is
        // written.
        this.mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                // Copy the current remote values into the default shared preferences
                String loadingadfirebase = mFirebaseRemoteConfig.getString("loadingad");
                // Each remote key name is reused unchanged as its preference key, so case must
                // match. For example, "openAd" keeps its capital A in both places.
                String languageselection = mFirebaseRemoteConfig.getString("languageselection");
                String openad = mFirebaseRemoteConfig.getString("openAd");
                String launchad = mFirebaseRemoteConfig.getString("launchad");
                String interfirst = mFirebaseRemoteConfig.getString("interfirst");
                String intersecond = mFirebaseRemoteConfig.getString("inter_second");
                String nativeexit = mFirebaseRemoteConfig.getString("native_exit");
                String share_native = mFirebaseRemoteConfig.getString("share_native");
                String nativehome = mFirebaseRemoteConfig.getString("native_home");
                String native_lang = mFirebaseRemoteConfig.getString("native_lang");
                String sharecross = mFirebaseRemoteConfig.getString("share_cross");
                String intercross = mFirebaseRemoteConfig.getString("inter_cross");
                // The order of these puts has no effect, since apply commits all of them at once.
                editor.putString("loadingad", loadingadfirebase);
                editor.putString("languageselection", languageselection);
                editor.putString("openAd", openad);
                editor.putString("launchad", launchad);
                editor.putString("share_cross", sharecross);
                editor.putString("inter_cross", intercross);
                editor.putString("native_lang", native_lang);
                editor.putString("interfirst", interfirst);
                editor.putString("native_exit", nativeexit);
                editor.putString("inter_second", intersecond);
                editor.putString("share_native", share_native);
                editor.putString("native_home", nativehome);
                // apply updates the in-memory preferences immediately and writes to disk in the
                // background, so the reads in onFetchComplete see the new values.
                editor.apply();
                // A failed task has no result to read, so false is passed instead. On success the
                // Boolean says whether newly fetched values were activated.
                if (task.isSuccessful()) {
                    onFetchComplete(task.getResult());
                } else {
                    onFetchComplete(false);
                }
                // These logs run after onFetchComplete returns and show the same values that were
                // just stored.
                Log.d("REMOTE", "intercross: " + intercross);
                Log.d("REMOTE", "sharecross: " + sharecross);
                Log.d("REMOTE", "onComplete: " + nativeexit + native_lang + nativehome + share_native);
            }
        });
    }
}
