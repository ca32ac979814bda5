/*
 * Gathers small helpers shared by screens: short toasts, bytes shown as hex text, and the command
 * that sets the third filter's material. The last sends the given frame to the application's
 * controlled purifier through an OldModuleNetUnit, then reports to ISelectThirdFilterCallback once
 * the reply has been checked and parsed.
 */
package com.ralsadex.eair.common;

import android.content.Context;
import android.widget.Toast;

import cn.com.broadlink.blnetworkunit.SendDataResultInfo;

import com.norvidor.parse.tclac.BLTclAcParse;
import com.norvidor.parse.tclac.WaterPurifierInfo;
import com.ralsadex.eair.EairApplaction;
import com.ralsadex.eair.data.AsyncTaskCallBack;
import com.ralsadex.eair.data.ManageDevice;
import com.ralsadex.eair.net.OldModuleNetUnit;

public class CommonUnit {

    public static void toastShow(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void toastShow(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The bytes as hex text, two digits each, e.g. {0xAA, 0x02} gives "aa02".
     */
    public static String parseData(byte[] data) {
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            // Masking with 0xFF turns a negative byte into 0 to 255 first, so 0xAA prints as "aa"
            // rather than a sign-extended "ffffffaa"; an empty array gives "".
            hex.append(String.format("%02x", b & 0xFF));
        }
        return hex.toString();
    }

    /**
     * Sends the third filter's material to the controlled purifier; only a reply that parses
     * counts as success.
     */
    public static void selectThirdFilterMaterial(OldModuleNetUnit netUnit, byte[] data, Context context,
            final ISelectThirdFilterCallback callback, final BLTclAcParse parse) {
        netUnit.sendData(EairApplaction.mControlDevice, data, new AsyncTaskCallBack() {

            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute(ManageDevice manageDevice, SendDataResultInfo resultData) {
                WaterPurifierInfo info = null;
                // A missing result or a nonzero result code skips parsing and goes straight to the
                // fail callback.
                if (resultData != null && resultData.resultCode == 0) {
                    info = parse.paserWaterPurifierInfo(resultData.data);
                }
                // A reply that arrives but does not parse also leaves info null, so it fails too.
                if (info != null) {
                    callback.onSelectThirdFilterSuccess(info);
                } else {
                    callback.onSelectThirdFilterFail();
                }
            }
        });
    }
}
