/*
 * Sends a query frame to the application's current control device, and on a reply with result code
 * zero parses it and hands the result to PurifierActivity before closing itself; a nonzero code or
 * a null result shows an error toast instead.
 */
package com.norvidor.parse.tclac;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.com.broadlink.blnetworkunit.SendDataResultInfo;

import com.ralsadex.eair.EairApplaction;
import com.ralsadex.eair.R;
import com.ralsadex.eair.activity.PurifierActivity;
import com.ralsadex.eair.common.CommonUnit;
import com.ralsadex.eair.data.AsyncTaskCallBack;
import com.ralsadex.eair.data.ManageDevice;
import com.ralsadex.eair.net.ErrCodeParseUnit;
import com.ralsadex.eair.net.OldModuleNetUnit;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filter_detail);

		// Declared final so the anonymous callback can still use the parser after onCreate
		// returns.
		final BLTclAcParse cardParse = BLTclAcParse.getInstance();
		byte[] query = cardParse.getWaterPurifierInfoBytes();

		// The home screen opens with the purifier's first reading.
		new OldModuleNetUnit().sendData(EairApplaction.mControlDevice, query, new AsyncTaskCallBack() {

			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute(ManageDevice manageDevice, SendDataResultInfo resultData) {
				if (resultData != null) {
					if (resultData.resultCode == 0) {
						// If parsing returns null, nothing happens: no toast is shown and this
						// activity stays open.
						WaterPurifierInfo info = cardParse.paserWaterPurifierInfo(resultData.data);
						if (info != null) {
							Intent intent = new Intent(MainActivity.this, PurifierActivity.class);
							intent.putExtra("INTENT_DEVICE", info);
							startActivity(intent);
							// Finishing here takes this screen off the back stack, so Back from
							// the purifier screen does not return to it.
							finish();
						}
					} else {
						CommonUnit.toastShow(MainActivity.this,
								ErrCodeParseUnit.parser(MainActivity.this, resultData.getResultCode()));
					}
				} else {
					CommonUnit.toastShow(MainActivity.this, R.string.err_network);
				}
			}
		});
	}

}
