/*
 * Stand-in for the Wi-Fi module library's send result (the library is not to be had here).
 */
package cn.com.broadlink.blnetworkunit;

public class SendDataResultInfo {

    public int resultCode;

    public byte[] data;

    public int getResultCode() {
        return resultCode;
    }
}
