/* Stand-in for Google's User Messaging Platform (not served here): a place where no consent form is required. */
package com.google.android.ump;

/** No consent form is required here, so the parameters change nothing. */
public class ConsentRequestParameters {
    public static class Builder {
        public Builder setTagForUnderAgeOfConsent(boolean tag) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
