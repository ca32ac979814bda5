package com.ralsadex.eair;

import android.app.Application;

import cn.com.broadlink.blnetworkunit.BLNetworkUnit;

import com.ralsadex.eair.data.ManageDevice;

/**
 * Holds the app's one network unit and the purifier it controls, read from res/values/settings.xml.
 */
public class EairApplaction extends Application {

    /**
     * Set once in onCreate. An OldModuleNetUnit built before then would capture null here.
     */
    public static BLNetworkUnit mBlNetworkUnit;

    public static ManageDevice mControlDevice;

    public static int mThirdFilterType;

    @Override
    public void onCreate() {
        super.onCreate();
        mBlNetworkUnit = new BLNetworkUnit();
        // device_type is read as an int and narrowed to short, so a value outside the short range
        // wraps.
        mControlDevice = new ManageDevice(getString(R.string.device_mac),
                (short) getResources().getInteger(R.integer.device_type));
    }
}
