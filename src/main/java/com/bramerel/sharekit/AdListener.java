package com.bramerel.sharekit;

/**
 * Told by AdmobAds when the person taps one of its native ads.
 */
public interface AdListener {
    void onAdClicked();
}
