/* Stand-in for the Unity Ads SDK (not served here): takes the consent values it is given; no ads are served. */
package com.unity3d.ads.metadata;

import android.content.Context;

public class MetaData {
    public MetaData(Context context) {
    }

    public void set(String key, Object value) {
    }

    public void commit() {
    }
}
