/*
 * The system's part of running the app under Robolectric, its host here: what Android would do
 * around the app and Robolectric does not (the providers the manifest declares, the phone's media
 * store). The start command, the examples and the tests share it.
 */
package host;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

public final class AppHost {
    private AppHost() {
    }

    public static void startProviders() {
        freshProcessLifecycle();
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.syravia.android.lifecycle-process");
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /**
     * Robolectric keeps one JVM for many runs, where Android starts a new process: the process
     * lifecycle forgets the applications of earlier runs, its activity counts start again from
     * none, and the process is created, not started.
     */
    private static void freshProcessLifecycle() {
        Object owner = ProcessLifecycleOwner.get();
        LifecycleRegistry registry = ReflectionHelpers.getField(owner, "mRegistry");
        List<LifecycleObserver> stale = new ArrayList<>();
        for (Map.Entry<LifecycleObserver, ?> entry : ReflectionHelpers.<Iterable<Map.Entry<LifecycleObserver, ?>>>getField(registry, "mObserverMap")) {
            if (entry.getKey() instanceof Application && entry.getKey() != RuntimeEnvironment.getApplication()) {
                stale.add(entry.getKey());
            }
        }
        for (LifecycleObserver observer : stale) {
            registry.removeObserver(observer);
        }
        ReflectionHelpers.setField(owner, "mStartedCounter", 0);
        ReflectionHelpers.setField(owner, "mResumedCounter", 0);
        ReflectionHelpers.setField(owner, "mPauseSent", true);
        ReflectionHelpers.setField(owner, "mStopSent", true);
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    /**
     * Lets the main looper and the app's background work run, as time passes on a phone, until
     * condition holds; fails after about five seconds.
     */
    public static void runUntil(BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("the app did not get there in time");
        }
    }

    /** Puts a picture into the phone's gallery, as a camera would, and returns its content URI. */
    public static Uri addToGallery(Context context, Bitmap picture, String name) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return uri;
    }
}
