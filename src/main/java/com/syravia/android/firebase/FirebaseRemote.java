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

/**
 * Subclasses get the fetch outcome through onFetchComplete. The ad and language keys are copied
 * into the default shared preferences for later reads.
 */
public abstract class FirebaseRemote {
    private Activity activity;
    private SharedPreferences.Editor editor;
    private Application application;
    private SharedPreferences msharedPreferences;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    public FirebaseRemote(Activity activity) {
        this.activity = activity;
        // The default FirebaseApp must exist before FirebaseRemoteConfig.getInstance below. Only
        // the activity is kept here, so application stays null.
        FirebaseApp.initializeApp(activity);
        this.msharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
        this.editor = this.msharedPreferences.edit();
        this.mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    }

    /**
     * This does the same setup as the Activity constructor, but here activity stays null.
     */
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
        // A zero minimum interval makes every call go to the server instead of reusing the cached
        // config.
        this.mFirebaseRemoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0L).build());
        // The defaults give getString a value when nothing has been fetched or activated yet.
        this.mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        this.mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                // Copy the current remote values into the default shared preferences
                String loadingadfirebase = FirebaseRemote.this.mFirebaseRemoteConfig.getString("loadingad");
                String languageselection = FirebaseRemote.this.mFirebaseRemoteConfig.getString("languageselection");
                String openad = FirebaseRemote.this.mFirebaseRemoteConfig.getString("openAd");
                String launchad = FirebaseRemote.this.mFirebaseRemoteConfig.getString("launchad");
                String interfirst = FirebaseRemote.this.mFirebaseRemoteConfig.getString("interfirst");
                String intersecond = FirebaseRemote.this.mFirebaseRemoteConfig.getString("inter_second");
                String nativeexit = FirebaseRemote.this.mFirebaseRemoteConfig.getString("native_exit");
                String share_native = FirebaseRemote.this.mFirebaseRemoteConfig.getString("share_native");
                String nativehome = FirebaseRemote.this.mFirebaseRemoteConfig.getString("native_home");
                String native_lang = FirebaseRemote.this.mFirebaseRemoteConfig.getString("native_lang");
                String sharecross = FirebaseRemote.this.mFirebaseRemoteConfig.getString("share_cross");
                String intercross = FirebaseRemote.this.mFirebaseRemoteConfig.getString("inter_cross");
                // These are written on success and failure alike, so preferences then hold the
                // last activated or default values.
                FirebaseRemote.this.editor.putString("loadingad", loadingadfirebase);
                FirebaseRemote.this.editor.putString("languageselection", languageselection);
                FirebaseRemote.this.editor.putString("openAd", openad);
                FirebaseRemote.this.editor.putString("launchad", launchad);
                FirebaseRemote.this.editor.putString("share_cross", sharecross);
                FirebaseRemote.this.editor.putString("inter_cross", intercross);
                FirebaseRemote.this.editor.putString("native_lang", native_lang);
                FirebaseRemote.this.editor.putString("interfirst", interfirst);
                FirebaseRemote.this.editor.putString("native_exit", nativeexit);
                FirebaseRemote.this.editor.putString("inter_second", intersecond);
                FirebaseRemote.this.editor.putString("share_native", share_native);
                FirebaseRemote.this.editor.putString("native_home", nativehome);
                FirebaseRemote.this.editor.apply();
                if (task.isSuccessful()) {
                    // This is true only when newly fetched values were activated, and false when
                    // the active config was already current.
                    FirebaseRemote.this.onFetchComplete(task.getResult().booleanValue());
                } else {
                    // A failed fetch is reported the same way as "nothing new", so callers cannot
                    // tell the two apart.
                    FirebaseRemote.this.onFetchComplete(false);
                }
                Log.d("REMOTE", "intercross: " + intercross);
                Log.d("REMOTE", "sharecross: " + sharecross);
                Log.d("REMOTE", "onComplete: " + nativeexit + native_lang + nativehome + share_native);
            }
        });
    }
}
