/* Stand-in for Google's User Messaging Platform (not served here): a place where no consent form is required. */
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
