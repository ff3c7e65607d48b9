/* Stand-in for the Google Mobile Ads SDK (not served here): no ad server is reached; every load fails as offline. */
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.VideoController;

/** No native ad is ever served, so no instance is made. */
public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract Image getIcon();

    public abstract MediaContent getMediaContent();

    public abstract void setOnPaidEventListener(OnPaidEventListener listener);

    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface MediaContent {
        VideoController getVideoController();
    }
}
