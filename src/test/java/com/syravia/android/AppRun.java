package com.syravia.android;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import host.AppHost;

/** The tests' way into the app: the system's part (host.AppHost), then the activity, as Android starts it. */
final class AppRun {
    private AppRun() {
    }

    static OpenActivity launch() {
        return launch(new Intent(Intent.ACTION_MAIN));
    }

    static OpenActivity launch(Intent intent) {
        AppHost.startProviders();
        OpenActivity activity = Robolectric.buildActivity(OpenActivity.class, intent).setup().get();
        idle(300);
        return activity;
    }

    static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        AppHost.startProviders();
        return Robolectric.buildActivity(type, intent).setup();
    }

    static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
