/* Stand-in for the Google Mobile Ads SDK (not served here): no ad server is reached; every load fails as offline. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.function.Consumer;

public class LoadAdError extends AdError {
    /** How long the stand-in takes to find that no ad server answers. */
    public static final long FAILURE_DELAY_MS = 1000;

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /**
     * Answers a load later on the main looper, never from inside the call, with a network error.
     * Each request is logged under the tag Ads with its ad unit.
     */
    public static void failLater(String adUnitId, Consumer<LoadAdError> callback) {
        Log.i("Ads", "ad request for " + adUnitId + ": no ad server reachable");
        post(() -> callback.accept(new LoadAdError(AdRequest.ERROR_CODE_NETWORK_ERROR, "Network error: no ad server reachable")), FAILURE_DELAY_MS);
    }

    static void post(Runnable runnable, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMs);
    }
}
