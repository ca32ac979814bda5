/*
 * Checks that OnSingleClickListener drops a tap made at the same clock time as a handled one, and
 * lets a tap two seconds later through.
 */
package com.ralsadex.eair.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class OnSingleClickListenerTest {

    /**
     * A field rather than a local, so the anonymous listener can increment it.
     */
    private int mClicks;

    @Test
    public void tapRightAfterHandledOneIsDropped() {
        OnSingleClickListener listener = new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                mClicks++;
            }
        };
        listener.onClick(null);
        listener.onClick(null);
        assertEquals(1, mClicks);

        // Robolectric's clock stands still until advanced, so the first two taps share one time.
        // Two seconds must be longer than the time the listener drops taps.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        listener.onClick(null);
        assertEquals(2, mClicks);
    }
}
