/*
 * Shows a bottom-anchored dialog with a seek bar and three check boxes for choosing a level from 1
 * to 3. The starting level checks the boxes cumulatively and places the bar at 0, 50 or 100.
 * Dragging updates the level and the boxes, and releasing the bar snaps it to the nearest of those
 * stops. Each progress change restarts a 500 ms delay, after which the callback gets the level, so
 * rapid moves report once. The level, handler and runnable are static, so each call replaces those
 * of any earlier dialog.
 */
package com.ralsadex.eair.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.ralsadex.eair.R;

public class ThreeLevelBLWindAlert {

	public interface OnAlertSelectId {
		public void onClick(int whichButton);
	}

	private static int mOnSelected;
	private static Handler mHand;
	private static Runnable runnable;

	public static Dialog showAlert(Context context, int wind, final OnAlertSelectId alertDo) {
		
		// Stays 1 when wind is outside 1 to 3; the boxes then keep their layout defaults.
		mOnSelected = 1;
		final Dialog dlg = new Dialog(context, R.style.MMTheme_DataSheet);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.bllevelthree_seekbar_layout, null);
		layout.setMinimumWidth(10000);
		SeekBar windBar = (SeekBar) layout.findViewById(R.id.wind_bar);
		final CheckBox wind1 = (CheckBox) layout.findViewById(R.id.wind_1);
		final CheckBox wind2 = (CheckBox) layout.findViewById(R.id.wind_2);
		final CheckBox wind3 = (CheckBox) layout.findViewById(R.id.wind_3);

		// A range of 0 to 100 with thresholds at 25 and 75 maps to levels 1, 2 and 3.
		windBar.setMax(100);

		switch (wind) {
		case 1:
			mOnSelected = 1;
			wind1.setChecked(true);
			wind2.setChecked(false);
			wind3.setChecked(false);
			windBar.setProgress(0);
			break;
		case 2:
			mOnSelected = 2;
			wind1.setChecked(true);
			wind2.setChecked(true);
			wind3.setChecked(false);
			windBar.setProgress(50);
			break;
		case 3:
			mOnSelected = 3;
			wind1.setChecked(true);
			wind2.setChecked(true);
			wind3.setChecked(true);
			windBar.setProgress(100);
			break;
		default:
			break;
		}

		// The listener is attached after the initial setProgress, so showing the dialog does not
		// trigger the callback.
		windBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

				// Releasing at 60 snaps to 50; that setProgress fires onProgressChanged again and
				// restarts the delay.
				if (seekBar.getProgress() < 25) {

					seekBar.setProgress(0);
				} else if (seekBar.getProgress() >= 25 && seekBar.getProgress() < 75) {

					seekBar.setProgress(50);
				} else {

					seekBar.setProgress(100);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

				if (progress < 25) {

					mOnSelected = 1;
					wind1.setChecked(true);
					wind2.setChecked(false);
					wind3.setChecked(false);
				} else if (progress >= 25 && progress < 75) {

					mOnSelected = 2;
					wind1.setChecked(true);
					wind2.setChecked(true);
					wind3.setChecked(false);
				} else {

					mOnSelected = 3;
					wind1.setChecked(true);
					wind2.setChecked(true);
					wind3.setChecked(true);
				}
				
				// mHand and runnable are assigned below but before show, so they are set by the
				// time the user can drag.
				mHand.removeCallbacks(runnable);
				mHand.postDelayed(runnable, 500);
			}
		});
		
		// Handler() binds to the calling thread's Looper, so showAlert must run on a thread that
		// has one.
		mHand = new Handler();
		
		runnable = new Runnable() {

			@Override
			public void run() {
				// Reads mOnSelected when the delay expires, so the latest level is reported.
				alertDo.onClick(mOnSelected);
			}
		};

		// Cancelling does nothing here and does not remove callbacks, so a pending report still
		// fires.
		dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {

			}
		});

		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		lp.y = -1000;
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(layout);
		dlg.show();
		
		return dlg;
	}
}
