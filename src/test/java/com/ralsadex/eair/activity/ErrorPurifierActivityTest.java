/*
 * Robolectric tests of the fault screen. The extra INTENT_EXTRA_FIX chooses which fault panel is
 * visible, and an intent with no extra is treated like 1. The action bar's back arrow finishes the
 * screen, and the hotline button asks first and dials only on confirmation.
 */
package com.ralsadex.eair.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.ralsadex.eair.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ErrorPurifierActivityTest {

    private static ErrorPurifierActivity open(Intent intent) {
        return Robolectric.buildActivity(ErrorPurifierActivity.class, intent).setup().get();
    }

    @Test
    public void showsPanelForFaultDefaultingToLeakage() {
        // By INTENT_EXTRA_FIX (none, 1, 2, 3): water cut, leakage and inner fault shown or not.
        boolean[][] shown = {{false, true, false}, {false, true, false}, {true, false, false}, {false, false, true}};
        // A fix of 0 stands for an intent with no extra at all, so its row of the table expects
        // the same panels as 1.
        for (int fix = 0; fix <= 3; fix++) {
            ErrorPurifierActivity activity = open(fix == 0 ? new Intent()
                    : new Intent().putExtra("INTENT_EXTRA_FIX", fix));
            assertEquals(shown[fix][0], activity.findViewById(R.id.ll_hydropenia).isShown());
            assertEquals(shown[fix][1], activity.findViewById(R.id.tv_err_leakage).isShown());
            assertEquals(shown[fix][2], activity.findViewById(R.id.tv_err_inner).isShown());
        }
    }

    @Test
    public void titleAndBackArrowFinishTheScreen() {
        ErrorPurifierActivity activity = open(new Intent());
        assertEquals(activity.getString(R.string.air_err), activity.getTitle().toString());

        // Home is the back arrow's item id; the activity must both finish and report the item as
        // handled.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hotlineAsksThenDials() {
        ErrorPurifierActivity activity = open(new Intent());
        activity.findViewById(R.id.call_server).performClick();
        // Declining the confirmation must start nothing; idling first lets any posted start run
        // before the check.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Moves the clock two seconds on, past OnSingleClickListener's one-second gap, so the
        // second tap counts as a new click rather than being dropped.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        activity.findViewById(R.id.call_server).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // A confirmed call starts ACTION_CALL straight away, with the hotline as a tel: URI,
        // rather than opening the dialer.
        assertEquals("tel:555-0100", call.getDataString());
    }
}
