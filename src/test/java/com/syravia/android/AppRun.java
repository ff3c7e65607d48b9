package com.syravia.android;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.TimeUnit;

import host.AppHost;

/** The tests' way into the app: the system's part (host.AppHost), then the activity, as Android starts it. */
final class AppRun {
    private AppRun() {
    }

    static OpenActivity launch() {
        return launch(new Intent(Intent.ACTION_MAIN));
    }

    static OpenActivity launch(Intent intent) {
        OpenActivity activity = start(OpenActivity.class, intent).get();
        idle(300);
        return activity;
    }

    static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        AppHost.startProviders();
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** How many log entries under tag contain text: the ad stand-in reports each request there. */
    static int logged(String tag, String text) {
        return (int) org.robolectric.shadows.ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.contains(text)).count();
    }

    static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Serves these Remote Config values (key, value, ...) through the template setting; none: no server. */
    static void remoteConfig(String... keyValues) throws Exception {
        if (keyValues.length == 0) {
            System.clearProperty(FirebaseRemoteConfig.TEMPLATE_PROPERTY);
            return;
        }
        File template = File.createTempFile("remote", ".properties");
        template.deleteOnExit();
        try (FileWriter out = new FileWriter(template)) {
            for (int i = 0; i < keyValues.length; i += 2) {
                out.write(keyValues[i] + "=" + keyValues[i + 1] + "\n");
            }
        }
        System.setProperty(FirebaseRemoteConfig.TEMPLATE_PROPERTY, template.getPath());
    }
}
