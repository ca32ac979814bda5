/*
 * Robolectric tests of the filter detail screen, reached as a user reaches it: the simulated
 * purifier's reading opens the filter list, and a tap on one of its five rows starts the detail.
 * They check each filter's title, remaining days and purchase link. A reset or a new third-filter
 * material must be sent to the purifier and redrawn only when it answers, and the purchase link
 * and service hotline must start the matching intents.
 */
package com.ralsadex.eair.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import purifier.WaterPurifier;

@RunWith(RobolectricTestRunner.class)
public class FilterDetailActivityTest {

    private final WaterPurifier mPurifier = new WaterPurifier();

    private FilterDetailActivity mDetail;

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        BLNetworkUnit.DEVICES.put(EairApplaction.mControlDevice.getDeviceMac(), mPurifier);
        // These used times and material type 2 set the days and titles asserted in every test
        // below, so changing one shifts several expectations.
        mPurifier.state.filterOneUserTime = 101;
        mPurifier.state.filterTwoUserTime = 20;
        mPurifier.state.filterThreeUserTime = 200;
        mPurifier.state.filterFiveUserTime = 1200;
        mPurifier.state.threeFilterType = 2;
    }

    @After
    public void tearDown() {
        BLNetworkUnit.DEVICES.clear();
    }

    /** Opens the detail as a tap on the filter list's row does. */
    private void openDetail(int row) {
        BLTclAcParse parse = BLTclAcParse.getInstance();
        Intent reading = new Intent().putExtra("INTENT_DEVICE",
                parse.paserWaterPurifierInfo(mPurifier.answer(parse.getWaterPurifierInfoBytes())));
        FilterInfoActivity list = Robolectric.buildActivity(FilterInfoActivity.class, reading).setup().get();
        int[] rows = {R.id.ll_filter_1, R.id.ll_filter_2, R.id.ll_filter_3, R.id.ll_filter_4, R.id.ll_filter_5};
        list.findViewById(rows[row - 1]).performClick();
        // Builds the detail from the intent the list started, which carries the filter number,
        // title and used days.
        mDetail = Robolectric.buildActivity(FilterDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    private String text(int id) {
        return ((TextView) mDetail.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        mDetail.findViewById(id).performClick();
    }

    /**
     * Confirms the latest dialog, then returns whatever dialog is latest afterwards, so a caller
     * can act on a dialog that the confirmation opened.
     */
    private static AlertDialog clickYes() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private Intent nextStarted() {
        return shadowOf(mDetail).getNextStartedActivity();
    }

    @Test
    public void showsNameDaysAndAddressPerFilter() {
        // Row 3 has no fixed title: its name follows the material, which is type 2 here and so
        // gives the UF title.
        int[] names = {R.string.filter_detail_title_1, R.string.filter_detail_title_2, 0,
                R.string.filter_detail_title_4, R.string.filter_detail_title_5};
        // Filter five's used time outruns its life, so a negative count such as "-60 days" is
        // shown as it is, not clamped.
        String[] days = {"130 days", "350 days", "440 days", "720 days", "-60 days"};
        int[] urls = {R.string.url_pp, R.string.url_qian, R.string.url_chaolv, R.string.url_ro, R.string.url_houzhi};
        for (int row = 1; row <= 5; row++) {
            openDetail(row);
            int name = row == 3 ? R.string.filter_detail_title_3_UF : names[row - 1];
            assertEquals(mDetail.getString(name), text(R.id.tv_filter_name));
            assertEquals(days[row - 1], text(R.id.tv_remain_day));
            assertEquals(mDetail.getString(urls[row - 1]), text(R.id.tv_purifier_buy_address));
            // Only the third filter offers a material choice; the other filters hide that row with
            // GONE.
            assertEquals(row == 3 ? View.VISIBLE : View.GONE,
                    mDetail.findViewById(R.id.ll_third_filter_material_choose).getVisibility());
        }
    }

    @Test
    public void resetZeroesFilterAndBackShowsItInNewList() {
        openDetail(1);
        // With no purifier registered the reset send fails: the user sees the offline text and the
        // days stay at 130.
        BLNetworkUnit.DEVICES.clear();
        click(R.id.btn_filter_reset);
        clickYes();
        assertEquals(mDetail.getString(R.string.err_offline), ShadowToast.getTextOfLatestToast());
        assertEquals("130 days", text(R.id.tv_remain_day));

        BLNetworkUnit.DEVICES.put(EairApplaction.mControlDevice.getDeviceMac(), mPurifier);
        click(R.id.btn_filter_reset);
        clickYes();
        // A confirmed reset zeroes filter one's used time on the purifier, and zero use shows 180
        // days, against 130 before.
        assertEquals(0, mPurifier.state.filterOneUserTime);
        assertEquals(mDetail.getString(R.string.filter_reset_success), ShadowToast.getTextOfLatestToast());
        assertEquals("180 days", text(R.id.tv_remain_day));

        // Back does not just close: it starts a fresh filter list, which must already show the
        // reset value.
        mDetail.onBackPressed();
        Intent list = nextStarted();
        assertEquals(FilterInfoActivity.class.getName(), list.getComponent().getClassName());
        FilterInfoActivity newList = Robolectric.buildActivity(FilterInfoActivity.class, list).setup().get();
        assertEquals("Remaining 180 days",
                ((TextView) newList.findViewById(R.id.tv_remain_day_1)).getText().toString());
    }

    @Test
    public void thirdFilterMaterialChangesNameDaysAndAddress() {
        openDetail(3);
        click(R.id.ll_third_filter_material_choose);
        // Item 0 of the material list is type 0; after success the title, the days (260 instead of
        // 440) and the link all switch to that material.
        ShadowAlertDialog.getLatestAlertDialog().getListView().setItemChecked(0, true);
        clickYes();
        assertEquals(0, mPurifier.state.threeFilterType);
        assertEquals(mDetail.getString(R.string.third_filter_set_success), ShadowToast.getTextOfLatestToast());
        assertEquals(mDetail.getString(R.string.filter_detail_title_3_hxt), text(R.id.tv_filter_name));
        assertEquals("260 days", text(R.id.tv_remain_day));
        assertEquals(mDetail.getString(R.string.url_yasuo), text(R.id.tv_purifier_buy_address));

        BLNetworkUnit.DEVICES.clear();
        click(R.id.ll_third_filter_material_choose);
        // Offline, picking item 2 fails, and the screen keeps the last material's title instead of
        // showing the unsent choice.
        ShadowAlertDialog.getLatestAlertDialog().getListView().setItemChecked(2, true);
        clickYes();
        assertEquals(mDetail.getString(R.string.third_filter_set_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(mDetail.getString(R.string.filter_detail_title_3_hxt), text(R.id.tv_filter_name));
    }

    @Test
    public void buyAddressOpensLinkAndHotlineDials() {
        openDetail(3);
        click(R.id.tv_purifier_buy_address);
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(mDetail.getString(R.string.url_chaolv), view.getDataString());

        // Reopening row 2 replaces mDetail, so the later clicks act on the second filter's screen.
        openDetail(2);
        click(R.id.tv_purifier_buy_address);
        assertEquals(mDetail.getString(R.string.url_qian), nextStarted().getDataString());

        // The service hotline is confirmed through a dialog before ACTION_CALL starts.
        click(R.id.service_tcl);
        clickYes();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:555-0100", call.getDataString());
    }
}
