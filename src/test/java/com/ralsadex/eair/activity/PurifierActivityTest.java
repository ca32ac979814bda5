/*
 * Robolectric tests of the home screen, opened with a reading from a simulated purifier that
 * counts the frames it answers and can be made to reply with a frame that fails to parse. They
 * check how the reading and mode buttons are drawn and how a fault opens the fault screen. They
 * also check that a wash command is redrawn only from a good reply, that polling runs only while
 * the screen is resumed, and that the material is asked for on the first run only.
 */
package com.ralsadex.eair.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.broadlink.blnetworkunit.BLNetworkUnit;

import com.norvidor.parse.tclac.BLTclAcParse;
import com.ralsadex.eair.EairApplaction;
import com.ralsadex.eair.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import purifier.WaterPurifier;

@RunWith(RobolectricTestRunner.class)
public class PurifierActivityTest {

    /**
     * Counts every frame answered, from any sender; the polling test compares it before and after
     * waits to see whether requests stopped.
     */
    private int mFramesAnswered;

    /** When set, the purifier answers with a frame that fails to parse. */
    private boolean mGarbled;

    private final WaterPurifier mPurifier = new WaterPurifier() {
        @Override
        public synchronized byte[] answer(byte[] frame) {
            mFramesAnswered++;
            return mGarbled ? new byte[] {(byte) 0xAA} : super.answer(frame);
        }
    };

    private ActivityController<PurifierActivity> mController;

    private PurifierActivity mActivity;

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        BLNetworkUnit.DEVICES.put(EairApplaction.mControlDevice.getDeviceMac(), mPurifier);
        // mThirdFilterType is static and outlives a test, so it is reset here; the failure test
        // relies on it staying 0.
        EairApplaction.mThirdFilterType = 0;
        mPurifier.state.mode = 1;
        mPurifier.state.clearwaterTDS = 7;
        mPurifier.state.inflowTDS = 250;
    }

    @After
    public void tearDown() {
        // Pausing the last home screen stops its polling before DEVICES is cleared.
        mController.pause();
        BLNetworkUnit.DEVICES.clear();
    }

    /** Opens the home screen with the purifier's reading, as the start does. */
    private void launch() {
        if (mController != null) {
            // The previous home screen is paused first, so its polling does not keep answering
            // frames alongside the new one.
            mController.pause();
        }
        BLTclAcParse parse = BLTclAcParse.getInstance();
        Intent intent = new Intent().putExtra("INTENT_DEVICE",
                parse.paserWaterPurifierInfo(mPurifier.answer(parse.getWaterPurifierInfoBytes())));
        mController = Robolectric.buildActivity(PurifierActivity.class, intent).setup();
        mActivity = mController.get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) mActivity.findViewById(id)).getText().toString();
    }

    private int topDrawable(int id) {
        // Index 1 of getCompoundDrawables is the top drawable; the resource it was made from tells
        // pressed from unpressed.
        return shadowOf(((TextView) mActivity.findViewById(id)).getCompoundDrawables()[1]).getCreatedFromResId();
    }

    /**
     * Confirms the latest dialog and, after idling, returns the latest one, which is a new dialog
     * when the confirmation opened one.
     */
    private AlertDialog clickYes() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void readingAndModes() {
        launch();
        assertEquals("007", text(R.id.tv_pure_water_value));
        assertEquals("250", text(R.id.tv_unpure_water_value));
        // Mode 1 marks make-water as pressed and starts the water animation; mode 0 marks
        // water-full, and mode 5 marks wash.
        assertEquals(R.drawable.new_btn_make_water_pressed, topDrawable(R.id.btn_make_water));
        assertEquals(R.drawable.new_btn_wash_unpressed, topDrawable(R.id.btn_wash));
        assertTrue(((AnimationDrawable) ((ImageView) mActivity.findViewById(R.id.iv_animation_water)).getDrawable()).isRunning());

        mPurifier.state.mode = 0;
        launch();
        assertEquals(R.drawable.new_btn_water_full_pressed, topDrawable(R.id.btn_water_full));
        assertEquals(R.drawable.new_btn_make_water_unpressed, topDrawable(R.id.btn_make_water));

        mPurifier.state.mode = 5;
        launch();
        assertEquals(R.drawable.new_btn_wash_pressed, topDrawable(R.id.btn_wash));
        assertEquals(R.drawable.new_btn_water_full_unpressed, topDrawable(R.id.btn_water_full));
    }

    @Test
    public void faultShowsCodeAndFixOpensFaultScreen() {
        // Error 1 shows E03, 2 shows E01 and 3 shows E02, so the code shown is not the error
        // number, yet the fault screen still gets the raw number.
        String[] codes = {"E03", "E01", "E02"};
        for (int error = 1; error <= 3; error++) {
            mPurifier.state.error = error;
            launch();
            assertEquals(codes[error - 1], text(R.id.tv_pure_water_value_when_fix));
            TextView fix = mActivity.findViewById(R.id.btn_fix);
            assertEquals(Color.RED, fix.getCurrentTextColor());
            assertTrue(((AnimationDrawable) fix.getCompoundDrawables()[1]).isRunning());

            fix.performClick();
            Intent next = shadowOf(mActivity).getNextStartedActivity();
            assertEquals(ErrorPurifierActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(error, next.getIntExtra("INTENT_EXTRA_FIX", 0));
        }
    }

    @Test
    public void washSendsCommandAndRedrawsFromReply() {
        launch();
        mActivity.findViewById(R.id.tv_wash_bottom).performClick();
        idle();
        // A wash tap sends a command that sets the purifier's mode to 2, and the button is redrawn
        // from the reply.
        assertEquals(2, mPurifier.state.mode);
        assertEquals(R.drawable.new_btn_wash_pressed, topDrawable(R.id.btn_wash));

        mGarbled = true;
        mActivity.findViewById(R.id.tv_wash_bottom).performClick();
        idle();
        // After a garbled reply the screen keeps its last good state, even across a pause and
        // resume.
        mController.pause().resume();
        assertEquals(R.drawable.new_btn_wash_pressed, topDrawable(R.id.btn_wash));

        BLNetworkUnit.DEVICES.clear();
        mActivity.findViewById(R.id.tv_wash_bottom).performClick();
        idle();
        assertEquals(mActivity.getString(R.string.err_offline), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pollsEveryTwoSecondsUntilPaused() throws InterruptedException {
        launch();
        mPurifier.state.clearwaterTDS = 33;
        // Polling runs on real time, so the test sleeps in 100 ms steps, for up to 10 seconds,
        // idling after each step to deliver any reply.
        for (int i = 0; i < 100 && !"033".equals(text(R.id.tv_pure_water_value)); i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals("033", text(R.id.tv_pure_water_value));

        int answered = mFramesAnswered;
        mController.pause();
        mPurifier.state.clearwaterTDS = 44;
        // Three seconds is longer than one two-second poll, yet no frame may be answered while the
        // screen is paused.
        Thread.sleep(3000);
        idle();
        assertEquals("033", text(R.id.tv_pure_water_value));
        assertEquals(answered, mFramesAnswered);

        mGarbled = true;
        mController.resume();
        // Waits up to 5 seconds for the resumed screen to send a frame, which now gets the garbled
        // reply, then gives it time to be delivered.
        for (int i = 0; i < 50 && mFramesAnswered == answered; i++) {
            Thread.sleep(100);
        }
        Thread.sleep(200);
        idle();
        mController.pause().resume();
        assertEquals("033", text(R.id.tv_pure_water_value));
    }

    @Test
    public void firstRunAsksForThirdFilterMaterialOnce() {
        launch();
        // The first launch opens a prompt; confirming it opens the material list, which clickYes
        // returns.
        AlertDialog materials = clickYes();
        materials.getListView().setItemChecked(2, true);
        clickYes();
        // Choosing item 2 sets type 2 both on the purifier and in the shared static.
        assertEquals(2, mPurifier.state.threeFilterType);
        assertEquals(2, EairApplaction.mThirdFilterType);
        assertEquals(mActivity.getString(R.string.third_filter_set_success), ShadowToast.getTextOfLatestToast());

        mPurifier.state.threeFilterType = 1;
        launch();
        // No new dialog appears on the second launch, and the static type now follows the
        // purifier's reading of 1.
        assertSame(materials, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, EairApplaction.mThirdFilterType);
    }

    @Test
    public void firstRunMaterialFailureKeepsType() {
        launch();
        AlertDialog materials = clickYes();
        materials.getListView().setItemChecked(2, true);
        BLNetworkUnit.DEVICES.clear();
        clickYes();
        // A failed send leaves the static type at 0, toasts the failure and closes the material
        // list.
        assertEquals(0, EairApplaction.mThirdFilterType);
        assertEquals(mActivity.getString(R.string.third_filter_set_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(materials.isShowing());
    }
}
