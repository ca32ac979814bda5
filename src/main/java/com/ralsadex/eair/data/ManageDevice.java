package com.ralsadex.eair.data;

/**
 * The purifier that the app controls: its MAC and its device type, which picks the protocol.
 */
public class ManageDevice {

    /**
     * Both fields are set only in the constructor, so an instance never changes.
     */
    private String mDeviceMac;

    /**
     * Kept as short because sendData takes the device type as short.
     */
    private short mDeviceType;

    public ManageDevice(String deviceMac, short deviceType) {
        mDeviceMac = deviceMac;
        mDeviceType = deviceType;
    }

    public String getDeviceMac() {
        return mDeviceMac;
    }

    public short getDeviceType() {
        return mDeviceType;
    }
}
