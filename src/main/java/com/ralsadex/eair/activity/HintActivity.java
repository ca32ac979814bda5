/*
 * Asks the user to confirm or cancel under a red title and reports the choice to the caller. Each
 * button sets a result code with the launching intent as data, then finishes.
 */
package com.ralsadex.eair.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ralsadex.eair.R;
import com.ralsadex.eair.view.OnSingleClickListener;

public class HintActivity extends TitleActivity {

	/**
	 * Saved in onCreate so both handlers can hand the caller's own intent back as the result data.
	 */
	private Intent mIntent;

	private Button mBtnCancle;
	private Button mBtnConfirm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hint);
		mIntent = getIntent();
		setTitle(R.string.title_hint);
		setTitleColor(Color.RED);
		findView();
		setListener();
	}

	private void findView() {
		mBtnCancle = (Button) findViewById(R.id.btn_hint_cancle);
		mBtnConfirm = (Button) findViewById(R.id.btn_hint_confirm);
	}

	private void setListener() {
		mBtnCancle.setOnClickListener(new OnSingleClickListener() {

			@Override
			public void doOnClick(View v) {
				// Cancel returns RESULT_CANCELED; since both buttons return the same intent, a
				// caller tells them apart only by this code.
				setResult(RESULT_CANCELED, mIntent);
				finish();
			}
		});

		mBtnConfirm.setOnClickListener(new OnSingleClickListener() {

			@Override
			public void doOnClick(View v) {
				setResult(RESULT_OK, mIntent);
				finish();
			}
		});
	}

}
