/* Stand-in for the Meta Audience Network SDK (not served here): only the types the app implements. */
package com.facebook.ads;

public interface InterstitialAdListener {
    void onAdClicked(Ad ad);

    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onInterstitialDismissed(Ad ad);

    void onInterstitialDisplayed(Ad ad);

    void onLoggingImpression(Ad ad);
}
