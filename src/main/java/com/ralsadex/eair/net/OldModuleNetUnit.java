/*
 * The asynchronous overload wraps the synchronous one. The callback's pre step runs before the
 * send, and the send itself runs in the background. The result, whatever it is, goes back to the
 * callback together with the device it was sent to.
 */
package com.ralsadex.eair.net;

import android.os.AsyncTask;

import cn.com.broadlink.blnetworkunit.SendDataResultInfo;

import com.ralsadex.eair.EairApplaction;
import com.ralsadex.eair.common.DataPassthroughtUnit;
import com.ralsadex.eair.data.AsyncTaskCallBack;
import com.ralsadex.eair.data.ManageDevice;

/**
 * Sends purifier frames through DataPassthroughtUnit over the application's network unit, either
 * at once on the calling thread or in an AsyncTask.
 */
public class OldModuleNetUnit {

    /**
     * Reads the static network unit when this object is built, so it must be made after the
     * application's onCreate has set it; a later change to the static is not seen.
     */
    private DataPassthroughtUnit mDataPassthroughtUnit = new DataPassthroughtUnit(EairApplaction.mBlNetworkUnit);

    public SendDataResultInfo sendData(String mac, short devType, byte[] data) {
        return mDataPassthroughtUnit.sendData(mac, devType, data);
    }

    public void sendData(final ManageDevice device, final byte[] data, final AsyncTaskCallBack callBack) {
        new AsyncTask<Void, Void, SendDataResultInfo>() {

            @Override
            protected void onPreExecute() {
                callBack.onPreExecute();
            }

            @Override
            protected SendDataResultInfo doInBackground(Void... params) {
                return sendData(device.getDeviceMac(), device.getDeviceType(), data);
            }

            @Override
            protected void onPostExecute(SendDataResultInfo result) {
                callBack.onPostExecute(device, result);
            }
        }.execute();
    }
}
