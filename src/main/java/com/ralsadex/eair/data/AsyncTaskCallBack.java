package com.ralsadex.eair.data;

import cn.com.broadlink.blnetworkunit.SendDataResultInfo;

/**
 * Called on the main thread before and after a command is sent in the background.
 */
public interface AsyncTaskCallBack {
    void onPreExecute();
    /**
     * manageDevice is the device the frame was sent to.
     */
    void onPostExecute(ManageDevice manageDevice, SendDataResultInfo resultData);
}
