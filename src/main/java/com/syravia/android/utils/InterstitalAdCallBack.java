/*
 * Callback through which an interstitial ad flow reports a result string.
 */
package com.syravia.android.utils;

public interface InterstitalAdCallBack {
    public void setResultInterAd(String resultStr);
}
