package com.norvidor.parse.tclac;

import android.app.Activity;
import android.os.Bundle;

import com.ralsadex.eair.R;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Activity requires the super call first; skipping it throws SuperNotCalledException.
		super.onCreate(savedInstanceState);
		// The layout must be set before any view lookups in this activity.
		setContentView(R.layout.activity_filter_detail);

		BLTclAcParse cardParse = BLTclAcParse.getInstance();
		cardParse.getWaterPurifierInfoBytes();
	}

}
