/*
 * Stand-in for the Wi-Fi module network library (the library and the module are not to be had
 * here). It hands each payload to the purifier stand-in registered under the MAC in DEVICES and
 * returns the purifier's answer with resultCode 0, or one of these codes:
 *   ERR_OFFLINE   (-100): no purifier is registered under that MAC;
 *   ERR_NO_ANSWER (-101): the purifier gave no answer to the frame.
 */
package cn.com.broadlink.blnetworkunit;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import purifier.WaterPurifier;

public class BLNetworkUnit {

    public static final int ERR_OFFLINE = -100;

    public static final int ERR_NO_ANSWER = -101;

    /** The purifiers on this network, by MAC; the start and the tests register them. */
    public static final Map<String, WaterPurifier> DEVICES = new ConcurrentHashMap<>();

    /** v1: the payload goes to the purifier as it is. */
    public SendDataResultInfo oldSendData(String mac, byte[] data, short cmd, int localTimeout,
            int remoteTimeout, int repeatCount) {
        return send(mac, data);
    }

    /** v2: the frame and the answer carry a 2-byte little-endian payload length first. */
    public SendDataResultInfo sendData(String mac, byte[] data, int localTimeout, int remoteTimeout,
            int repeatCount) {
        int length = (data[0] & 0xFF) | (data[1] & 0xFF) << 8;
        SendDataResultInfo result = send(mac, Arrays.copyOfRange(data, 2, 2 + length));
        if (result.resultCode == 0) {
            byte[] framed = new byte[result.data.length + 2];
            framed[0] = (byte) result.data.length;
            framed[1] = (byte) (result.data.length >> 8);
            System.arraycopy(result.data, 0, framed, 2, result.data.length);
            result.data = framed;
        }
        return result;
    }

    private SendDataResultInfo send(String mac, byte[] payload) {
        SendDataResultInfo result = new SendDataResultInfo();
        WaterPurifier purifier = DEVICES.get(mac);
        if (purifier == null) {
            result.resultCode = ERR_OFFLINE;
            return result;
        }
        result.data = purifier.answer(payload);
        result.resultCode = result.data == null ? ERR_NO_ANSWER : 0;
        return result;
    }
}
