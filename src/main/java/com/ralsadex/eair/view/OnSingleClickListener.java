package com.ralsadex.eair.view;

import android.os.SystemClock;
import android.view.View;

/**
 * Drops a tap that comes within MIN_CLICK_INTERVAL of the last handled one, so repeated taps do
 * not stack dialogs or screens.
 */
public abstract class OnSingleClickListener implements View.OnClickListener {

    /**
     * In milliseconds, the unit of elapsedRealtime.
     */
    private static final long MIN_CLICK_INTERVAL = 1000;

    /**
     * Starting at minus the interval lets the first tap through even just after boot, when
     * elapsedRealtime is below 1000.
     */
    private long mLastClickTime = -MIN_CLICK_INTERVAL;

    public abstract void doOnClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // A tap exactly 1000 ms after the last handled one passes. Dropped taps do not move the
        // mark.
        if (now - mLastClickTime >= MIN_CLICK_INTERVAL) {
            mLastClickTime = now;
            doOnClick(v);
        }
    }
}
