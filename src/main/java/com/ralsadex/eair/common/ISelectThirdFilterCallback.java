/*
 * Callback with one method that receives a WaterPurifierInfo and one that takes no arguments.
 */
package com.ralsadex.eair.common;

import com.norvidor.parse.tclac.WaterPurifierInfo;

public interface ISelectThirdFilterCallback {
	void onSelectThirdFilterSuccess(WaterPurifierInfo info);
	void onSelectThirdFilterFail();
}
