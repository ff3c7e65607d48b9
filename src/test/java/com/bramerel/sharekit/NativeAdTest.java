package com.bramerel.sharekit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A native ad shown in the container destroys the ads before it; a destroyed dialog ad is not shown. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {

    /** A loaded ad, as the ad server would hand it over. */
    private static class LoadedAd extends NativeAd {
        boolean destroyed;

        public String getHeadline() { return "Headline"; }
        public String getBody() { return "Body"; }
        public String getCallToAction() { return "Install"; }
        public Image getIcon() { return null; }
        public MediaContent getMediaContent() { return VideoController::new; }
        public void setOnPaidEventListener(OnPaidEventListener listener) { }
        public void destroy() { destroyed = true; }
    }

    @Test
    public void aContainerAdDestroysTheAdsBeforeIt() {
        Context context = RuntimeEnvironment.getApplication();
        AdmobAds ads = new AdmobAds(context, new LinearLayout(context), "unit", () -> { });
        LoadedAd dialogAd = new LoadedAd(), first = new LoadedAd(), second = new LoadedAd();
        AdmobAds.setNativeAdObjectDialog(ads, dialogAd);
        AdmobAds.setAdmobAdLoadedDialog(ads, true);

        AdmobAds.showOriginalAdFor(ads, first, (NativeAdView) LayoutInflater.from(context).inflate(R.layout.ad_unified, null));
        assertTrue(dialogAd.destroyed);
        // The exit dialog is told no ad is loaded, so it does not show the destroyed one.
        assertFalse(ads.refreshAd_dialog());

        AdmobAds.showOriginalAdFor(ads, second, (NativeAdView) LayoutInflater.from(context).inflate(R.layout.ad_unified, null));
        assertTrue(first.destroyed);
        assertFalse(second.destroyed);
    }
}
