/* Stand-in for the Google Mobile Ads SDK (not served here): no ad server is reached; every load fails as offline. */
package com.google.android.gms.ads;

public class VideoOptions {
    public static class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
