/*
 * Robolectric tests of the filter list. It is opened from the home screen's filter-info button
 * with the simulated purifier's reading, and it shows each filter's remaining days, with filter
 * three's title and days following the material type. A tap starts the detail with the filter's
 * number, title and used days, and the list finishes itself; without a reading, a tap starts
 * nothing.
 */
package com.ralsadex.eair.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import cn.com.broadlink.blnetworkunit.BLNetworkUnit;

import com.norvidor.parse.tclac.BLTclAcParse;
import com.ralsadex.eair.EairApplaction;
import com.ralsadex.eair.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import purifier.WaterPurifier;

@RunWith(RobolectricTestRunner.class)
public class FilterInfoActivityTest {

    private final WaterPurifier mPurifier = new WaterPurifier();

    @After
    public void tearDown() {
        BLNetworkUnit.DEVICES.clear();
    }

    /** Opens the filter list as the home screen's filter-info button does. */
    private FilterInfoActivity openFromHome() {
        // Putting the same purifier under the same MAC again on each call just replaces the entry.
        BLNetworkUnit.DEVICES.put(EairApplaction.mControlDevice.getDeviceMac(), mPurifier);
        BLTclAcParse parse = BLTclAcParse.getInstance();
        Intent reading = new Intent().putExtra("INTENT_DEVICE",
                parse.paserWaterPurifierInfo(mPurifier.answer(parse.getWaterPurifierInfoBytes())));
        ActivityController<PurifierActivity> home = Robolectric.buildActivity(PurifierActivity.class, reading).setup();
        home.get().findViewById(R.id.btn_filter_info).performClick();
        // Pausing the home screen after the tap stops its polling before the list is built.
        home.pause();
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        return Robolectric.buildActivity(FilterInfoActivity.class, next).setup().get();
    }

    private static String text(FilterInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsRemainingDaysAndOpensDetail() {
        mPurifier.state.filterOneUserTime = 101;
        mPurifier.state.filterTwoUserTime = 20;
        mPurifier.state.filterThreeUserTime = 200;
        mPurifier.state.filterFiveUserTime = 1200;
        // Types 0, 1 and 2 give 260, 260 and 440 days, each with its own title, so among these
        // only the UF material changes the count.
        int[] thirdDays = {260, 260, 440};
        int[] thirdTitles = {R.string.filter_item_name_3_hxt, R.string.filter_item_name_3_pp, R.string.filter_item_name_3_UF};
        FilterInfoActivity list = null;
        for (int type = 0; type <= 2; type++) {
            mPurifier.state.threeFilterType = type;
            // Each pass opens a fresh list from a new home screen, so the checks after the loop
            // read the list built for type 2.
            list = openFromHome();
            assertEquals(list.getString(thirdTitles[type]), text(list, R.id.tv_filter_item_name_3));
            assertEquals("Remaining " + thirdDays[type] + " days", text(list, R.id.tv_remain_day_3));
        }
        assertEquals("Remaining 130 days", text(list, R.id.tv_remain_day_1));
        assertEquals("Remaining 350 days", text(list, R.id.tv_remain_day_2));
        assertEquals("Remaining 720 days", text(list, R.id.tv_remain_day_4));
        assertEquals("Remaining -60 days", text(list, R.id.tv_remain_day_5));

        list.findViewById(R.id.ll_filter_3).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(FilterDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Filter numbers start at 1, matching the tapped row.
        assertEquals(3, detail.getIntExtra("INTENT_FILTER_WHICH", 0));
        assertEquals(list.getString(R.string.filter_detail_title_3_hxt), detail.getStringExtra("INTENT_FILTER_TYPE"));
        // A used time of 200 reaches the detail as 100 used days.
        assertEquals(100, detail.getIntExtra("INTENT_FILTER_USED_DAY", 0));
        // The list finishes itself once the detail starts.
        assertTrue(list.isFinishing());
    }

    @Test
    public void tapWithoutDeviceDataDoesNothing() {
        // Built with no intent extras, so the list has no INTENT_DEVICE reading.
        FilterInfoActivity list = Robolectric.buildActivity(FilterInfoActivity.class).setup().get();
        list.findViewById(R.id.ll_filter_1).performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
    }
}
