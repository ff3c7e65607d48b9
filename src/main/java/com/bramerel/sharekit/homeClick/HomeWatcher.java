/*
 * Turns Home and recent-apps presses into listener calls: startWatch registers a receiver for the
 * close-system-dialogs broadcast on the given context, and the "reason" extra of each broadcast
 * picks which callback runs.
 */
package com.bramerel.sharekit.homeClick;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches the system's close-dialogs broadcast, which carries the reason "homekey" when Home is
 * pressed and "recentapps" when the recent-apps key is.
 */
public class HomeWatcher {
    private final Context context;
    private final IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    /**
     * Read when each broadcast arrives, not when startWatch runs, so a listener set after
     * startWatch still gets later presses; while it is null, broadcasts are dropped.
     */
    private OnHomePressedListener listener;

    public HomeWatcher(Context context) {
        this.context = context;
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        this.listener = listener;
    }

    public void startWatch() {
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String reason = intent.getStringExtra("reason");
                // Some close-dialog broadcasts carry no reason, and any reason other than the two
                // below falls through with no call.
                if (listener == null || reason == null) {
                    return;
                }
                if (reason.equals("homekey")) {
                    listener.onHomePressed();
                } else if (reason.equals("recentapps")) {
                    listener.onHomeLongPressed();
                }
            }
        }, filter);
    }
}
