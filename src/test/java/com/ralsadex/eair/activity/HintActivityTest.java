/*
 * Robolectric test of the hint screen, which carries the hint title. Each of its two buttons sets
 * its own result, OK for confirm and canceled for cancel, returns the extras the screen was
 * started with, and finishes it.
 */
package com.ralsadex.eair.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ralsadex.eair.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HintActivityTest {

    @Test
    public void confirmAndCancelReturnTheirResultWithIncomingIntent() {
        int[] buttons = {R.id.btn_hint_confirm, R.id.btn_hint_cancle};
        int[] results = {Activity.RESULT_OK, Activity.RESULT_CANCELED};
        for (int i = 0; i < 2; i++) {
            // The extra carries the loop index, so the result can be shown to come from this run's
            // incoming intent.
            Intent incoming = new Intent().putExtra("which", i);
            HintActivity hint = Robolectric.buildActivity(HintActivity.class, incoming).setup().get();
            assertEquals(hint.getString(R.string.title_hint), hint.getTitle().toString());

            hint.findViewById(buttons[i]).performClick();
            ShadowActivity shadow = shadowOf(hint);
            assertEquals(results[i], shadow.getResultCode());
            assertEquals(i, shadow.getResultIntent().getIntExtra("which", -1));
            assertTrue(hint.isFinishing());
        }
    }
}
