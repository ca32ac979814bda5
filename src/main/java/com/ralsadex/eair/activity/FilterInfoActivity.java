/*
 * Shows remaining-life figures for five water purifier filters and opens a detail screen for a
 * tapped filter. onCreate binds the views and click handlers, then reads the device object from
 * the launching intent. onResume calls initView, which picks the third filter's total and title
 * from its type, then fills each row with a fixed total minus half the stored usage count. Each
 * row's handler passes the same device, the filter index, a title and the halved usage to
 * FilterDetailActivity, then closes this screen. Without the device extra, rows keep their layout
 * text and taps do nothing.
 */
package com.ralsadex.eair.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvidor.parse.tclac.WaterPurifierInfo;
import com.ralsadex.eair.EairApplaction;
import com.ralsadex.eair.R;

public class FilterInfoActivity extends BaseActivity {

	/**
	 * Kept as a field so the anonymous click handlers can pass it to Intent.setClass.
	 */
	private Context context = this;

	private WaterPurifierInfo mWaterPurifierInfo;
	private LinearLayout mllFilter1;
	private LinearLayout mllFilter2;
	private LinearLayout mllFilter3;
	private LinearLayout mllFilter4;
	private LinearLayout mllFilter5;

	private TextView mtvRemainDays1;
	private TextView mtvRemainDays2;
	private TextView mtvRemainDays3;
	private TextView mtvRemainDays4;
	private TextView mtvRemainDays5;
	/**
	 * Total for the third filter; initView sets it per type, and an unrecognised type leaves the
	 * previous value, which is 360 at start.
	 */
	private int mThirdFilterWholeDays = 360;
	private String mThirdFilterTitle;

	private TextView mTvThirdFilterTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filter_info);
		findView();
		setListener();

		// Read after the listeners are set, which is fine because the handlers read this field
		// only when tapped.
		mWaterPurifierInfo = (WaterPurifierInfo) getIntent()
				.getSerializableExtra("INTENT_DEVICE");
	}

	@Override
	protected void onResume() {
		super.onResume();
		initView();
	}

	private void findView() {
		mllFilter1 = (LinearLayout) findViewById(R.id.ll_filter_1);
		mllFilter2 = (LinearLayout) findViewById(R.id.ll_filter_2);
		mllFilter3 = (LinearLayout) findViewById(R.id.ll_filter_3);
		mllFilter4 = (LinearLayout) findViewById(R.id.ll_filter_4);
		mllFilter5 = (LinearLayout) findViewById(R.id.ll_filter_5);
		mtvRemainDays1 = (TextView) findViewById(R.id.tv_remain_day_1);
		mtvRemainDays2 = (TextView) findViewById(R.id.tv_remain_day_2);
		mtvRemainDays3 = (TextView) findViewById(R.id.tv_remain_day_3);
		mtvRemainDays4 = (TextView) findViewById(R.id.tv_remain_day_4);
		mtvRemainDays5 = (TextView) findViewById(R.id.tv_remain_day_5);

		mTvThirdFilterTitle = (TextView) findViewById(R.id.tv_filter_item_name_3);
	}

	private void setListener() {

		mllFilter1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// This also covers a launching intent that carried no device, in which case the
				// tap does nothing.
				if (null != mWaterPurifierInfo) {
					Intent intent = new Intent();
					intent.putExtra("INTENT_DEVICE",
							mWaterPurifierInfo);
					intent.putExtra("INTENT_FILTER_WHICH", 1);
					intent.putExtra(
							"INTENT_FILTER_TYPE",
							getString(R.string.filter_detail_title_1));
					// Used days are half the stored count, the same figure initView subtracts; for
					// example, a count of 100 gives 50.
					intent.putExtra("INTENT_FILTER_USED_DAY",
							mWaterPurifierInfo.filterOneUserTime / 2);
					intent.setClass(context, FilterDetailActivity.class);
					startActivity(intent);
					// Finishing here removes this screen from the back stack, so leaving the
					// detail screen does not return to this list.
					finish();
				}
			}
		});

		mllFilter2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != mWaterPurifierInfo) {
					Intent intent = new Intent();
					intent.putExtra("INTENT_DEVICE",
							mWaterPurifierInfo);
					intent.putExtra("INTENT_FILTER_WHICH", 2);
					intent.putExtra(
							"INTENT_FILTER_TYPE",
							getString(R.string.filter_detail_title_2));
					intent.putExtra("INTENT_FILTER_USED_DAY",
							mWaterPurifierInfo.filterTwoUserTime / 2);
					intent.setClass(context, FilterDetailActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});

		mllFilter3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != mWaterPurifierInfo) {
					Intent intent = new Intent();
					intent.putExtra("INTENT_DEVICE",
							mWaterPurifierInfo);
					intent.putExtra("INTENT_FILTER_WHICH", 3);
					intent.putExtra(
							"INTENT_FILTER_TYPE",
							getString(R.string.filter_detail_title_3_hxt));
					intent.putExtra("INTENT_FILTER_USED_DAY",
							mWaterPurifierInfo.filterThreeUserTime / 2);
					intent.setClass(context, FilterDetailActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});

		mllFilter4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != mWaterPurifierInfo) {
					Intent intent = new Intent();
					intent.putExtra("INTENT_DEVICE",
							mWaterPurifierInfo);
					intent.putExtra("INTENT_FILTER_WHICH", 4);
					intent.putExtra(
							"INTENT_FILTER_TYPE",
							getString(R.string.filter_detail_title_4));
					intent.putExtra("INTENT_FILTER_USED_DAY",
							mWaterPurifierInfo.filterFourUserTime / 2);
					intent.setClass(context, FilterDetailActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});

		mllFilter5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != mWaterPurifierInfo) {
					Intent intent = new Intent();
					intent.putExtra("INTENT_DEVICE",
							mWaterPurifierInfo);
					intent.putExtra("INTENT_FILTER_WHICH", 5);
					intent.putExtra(
							"INTENT_FILTER_TYPE",
							getString(R.string.filter_detail_title_5));
					intent.putExtra("INTENT_FILTER_USED_DAY",
							mWaterPurifierInfo.filterFiveUserTime / 2);
					intent.setClass(context, FilterDetailActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});
	}

	private void initView() {
		if (null == mWaterPurifierInfo) {
			return;
		}
		// The assignment also stores the type in a static field on the application class, which is
		// shared state outside this activity.
		switch (EairApplaction.mThirdFilterType = mWaterPurifierInfo.threeFilterType) {
		case 0:
			mThirdFilterWholeDays = 360;
			mThirdFilterTitle = getString(R.string.filter_item_name_3_hxt);
			break;
		case 1:
			mThirdFilterWholeDays = 360;
			mThirdFilterTitle = getString(R.string.filter_item_name_3_pp);
			break;
		// Type 2 uses a 540 total, while types 0 and 1 both use 360 and differ only in title.
		case 2:
			mThirdFilterWholeDays = 540;
			mThirdFilterTitle = getString(R.string.filter_item_name_3_UF);
			break;
		default:
			break;
		}
		if (null != mWaterPurifierInfo) {
			mTvThirdFilterTitle.setText(mThirdFilterTitle);
			String title = getString(R.string.filter_item_remain_time_title);
			String day = getString(R.string.filter_item_remain_time_day);
			// Example: filterOneUserTime 100 gives 180 - 50 = 130; integer division drops an odd
			// remainder, so 101 also gives 130.
			int remain_day1 = 180
					- mWaterPurifierInfo.filterOneUserTime / 2;
			int remain_day2 = 360
					- mWaterPurifierInfo.filterTwoUserTime / 2;
			int remain_day3 = mThirdFilterWholeDays
					- mWaterPurifierInfo.filterThreeUserTime / 2;
			int remain_day4 = 720
					- mWaterPurifierInfo.filterFourUserTime / 2;
			int remain_day5 = 540
					- mWaterPurifierInfo.filterFiveUserTime / 2;

			// Each label is the title string, the number and the day string, joined with no added
			// spaces.
			mtvRemainDays1.setText(title + remain_day1 + day);
			mtvRemainDays2.setText(title + remain_day2 + day);
			mtvRemainDays3.setText(title + remain_day3 + day);
			mtvRemainDays4.setText(title + remain_day4 + day);
			mtvRemainDays5.setText(title + remain_day5 + day);
		}
	}

}
