/*
 * Callback contract for short and long presses of the home button.
 */
package com.bramerel.sharekit.homeClick;

public interface OnHomePressedListener {
    void onHomeLongPressed();

    void onHomePressed();
}
