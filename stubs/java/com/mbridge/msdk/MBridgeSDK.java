/* Stand-in for the Mintegral (MBridge) SDK (not served here): takes the consent values it is given; no ads are served. */
package com.mbridge.msdk;

import android.content.Context;

public class MBridgeSDK {
    public void setConsentStatus(Context context, int status) {
    }

    public void setDoNotTrackStatus(boolean status) {
    }
}
