/*
 * Robolectric tests of the launcher. With a simulated purifier registered under the configured
 * MAC, starting MainActivity must open PurifierActivity carrying the parsed reading, and that home
 * screen must show the reading. With no purifier registered, it must start nothing and toast the
 * offline message.
 */
package com.norvidor.parse.tclac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.com.broadlink.blnetworkunit.BLNetworkUnit;

import com.ralsadex.eair.EairApplaction;
import com.ralsadex.eair.R;
import com.ralsadex.eair.activity.PurifierActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import purifier.WaterPurifier;

/**
 * The start: the launcher queries the configured purifier and opens the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final WaterPurifier mPurifier = new WaterPurifier();

    @Before
    public void setUp() {
        // Runs AsyncTask background work on the calling thread, so a query completes once the main
        // looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        mPurifier.state.mode = 1;
        mPurifier.state.clearwaterTDS = 12;
        mPurifier.state.inflowTDS = 250;
    }

    @After
    public void tearDown() {
        // DEVICES is static, so clearing it keeps one test's purifier from answering in the next.
        BLNetworkUnit.DEVICES.clear();
    }

    private MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling delivers the posted result of the launcher's query; without it no activity would
        // have been started yet.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void startOpensHomeScreenWithPurifierReading() {
        BLNetworkUnit.DEVICES.put(EairApplaction.mControlDevice.getDeviceMac(), mPurifier);
        MainActivity activity = launch();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PurifierActivity.class.getName(), next.getComponent().getClassName());
        WaterPurifierInfo info = (WaterPurifierInfo) next.getSerializableExtra("INTENT_DEVICE");
        assertEquals(250, info.inflowTDS);

        ActivityController<PurifierActivity> home = Robolectric.buildActivity(PurifierActivity.class, next).setup();
        // A TDS of 12 shows as "012", padded to three digits, while 250 shows as it is.
        assertEquals("012", ((TextView) home.get().findViewById(R.id.tv_pure_water_value)).getText().toString());
        assertEquals("250", ((TextView) home.get().findViewById(R.id.tv_unpure_water_value)).getText().toString());
        // Pausing stops the home screen's periodic polling, which would otherwise keep running
        // after the test.
        home.pause();
    }

    @Test
    public void startWithoutPurifierToastsOffline() {
        MainActivity activity = launch();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.err_offline), ShadowToast.getTextOfLatestToast());
    }
}
