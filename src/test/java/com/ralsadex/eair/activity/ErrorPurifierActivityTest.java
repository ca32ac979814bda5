package com.ralsadex.eair.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorPurifierActivityTest {

    @Test
    public void backArrowFinishesTheScreen() {
        ErrorPurifierActivity activity = Robolectric.buildActivity(ErrorPurifierActivity.class).setup().get();

        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
