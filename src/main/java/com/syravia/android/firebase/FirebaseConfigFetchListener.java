/*
 * Single-method callback for reporting a successful config fetch.
 */
package com.syravia.android.firebase;

public interface FirebaseConfigFetchListener {
    public void onFetchSuccess();
}
