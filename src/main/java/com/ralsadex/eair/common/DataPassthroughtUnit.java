/*
 * Sends a byte payload to a device through a BLNetworkUnit, picking the call by device type. Types
 * below 10000 go through oldSendData with a fixed command code. Types strictly between 20000 and
 * 30000 get a two-byte little-endian length prefix before sendData, and that prefix is stripped
 * from a successful reply. Both paths share the timeout and retry fields, which setNetWorkParam
 * changes for later sends. The private hex-string helpers build the length prefix.
 */
package com.ralsadex.eair.common;

import cn.com.broadlink.blnetworkunit.BLNetworkUnit;
import cn.com.broadlink.blnetworkunit.SendDataResultInfo;

public class DataPassthroughtUnit {
	
	private static final int RESULT_SUCCESS = 0;
	private int mLocalTimeOut = 2;
	private int mRemoteTimeOut = 3;
	private int mRepeatCount = 3;
	
	private BLNetworkUnit mBLNetworkUnit;
	private static final short V1_SEND_DATA = 0x0065;
	
	public DataPassthroughtUnit(BLNetworkUnit networkUnit) {
		mBLNetworkUnit = networkUnit;
	}
	
	/**
	 * modification of the network parameters
	 * @param localTimeout default 2
	 * @param remoteTimeout default 3
	 * @param repeatCount   default 3 times
	 */
	public void setNetWorkParam(int localTimeout, int remoteTimeout, int repeatCount) {
		mLocalTimeOut = localTimeout;
		mRemoteTimeOut = remoteTimeout;
		mRepeatCount = repeatCount;
	}
	
	/**
	 * data forwarding v1/v2 protocol
	 * @param mac  device mac
	 * @param devType device type  <10000 is v1, between 20000 and 30000 is v2
	 * @param data  data to send
	 * @return SendDataResultInfo {@link SendDataResultInfo} return data if v1 data else parse first two bytes source data; null for other device types
	 */
	public SendDataResultInfo sendData(String mac,short devType, byte[] data) {
		
		SendDataResultInfo result = null;
		// devType is a signed short, so negative values also take this branch; 10000 to 20000
		// inclusive and 30000 or more match neither branch and return null.
		if (devType < 10000) {
			result = mBLNetworkUnit.oldSendData(mac, data, V1_SEND_DATA, mLocalTimeOut, mRemoteTimeOut, mRepeatCount);
		} else if (devType > 20000 && devType < 30000) {
			result = mBLNetworkUnit.sendData(mac, packageV2Data(data), mLocalTimeOut, mRemoteTimeOut, mRepeatCount);
			// The prefix is stripped only on success; a failed reply keeps its data as returned.
			if (result != null && result.resultCode == RESULT_SUCCESS) {
				result.data = parseV2Data(result.data);
			}
		}
		return result;
	}
	
	private byte[] parseV2Data(byte[] data) {
		
		if (data == null) {
			return null;
		}
		if (data.length < 2) {
			return new byte[0];
		}
		
		// first two bytes hold the payload length, little-endian
		int length = (data[1] & 0xFF) * 256 + (data[0] & 0xFF);
		// Clamps to the bytes actually present, so a declared length of 10 followed by 6 bytes
		// yields 6 bytes.
		length = Math.min(length, data.length - 2);
		byte[] newData = new byte[length];
		System.arraycopy(data, 2, newData, 0, length);
		return newData;
	}
	
	private byte[] packageV2Data(byte[] data) {
		
		if (null == data) {
			return null;
		}
		
		byte[] newData = new byte[data.length + 2];
		// Length 300 becomes "12c", then "012c", then reversed to "2c01", giving bytes 0x2C 0x01.
		// Length 5 becomes "05", padded to "0500", giving 0x05 0x00. Only the first two bytes are
		// copied.
		byte[] lenghtdata = parseStringToByte(padToSize(toLittleEndianHex(data.length), 2));
		System.arraycopy(lenghtdata, 0, newData, 0, 2);
		System.arraycopy(data, 0, newData, 2, data.length);
		return newData;
	}

	private byte[] parseStringToByte(String dataString) {
		
		int subPosition = 0;
		int byteLenght = dataString.length()/2;
		byte[] result = new byte[byteLenght];
		for (int i = 0; i < byteLenght; i++) {
			// Each pair is read as base 16 and cast, so "ff" gives 255 and then byte -1; an odd
			// trailing character is ignored.
			result[i] = (byte) Integer.parseInt(dataString.substring(subPosition, subPosition + 2), 16);
			subPosition += 2;
		}
		
		return result;
	}
	
	/**
	 * Zeros go on the right, which after byte reversal makes them the high-order bytes.
	 */
	private String padToSize(String value,int byteCount){
        if (value.length()%2 != 0) {
            value = "0" + value;
        }

        int leng = value.length();
        int cha_leng = byteCount * 2 - leng;
        for (int j = 0; j < cha_leng; j++) {
            value = value + "0";
        }
        return value;
    }
	
    private String toLittleEndianHex(int value) {
        String re = Integer.toHexString(value);
        
        if (re.length() % 2 != 0) {
            re = "0" + re;
        }
        return reverseHexBytes(re);
    }
    
    /**
     * Reverses the order of two-character pairs, so "012c" becomes "2c01"; with an odd length, the
     * first character is zero-padded and appended last.
     */
    private String reverseHexBytes(String hex){
        String c = "";
        String d = "";
        int b_len = hex.length();
        int b_len_t = b_len / 2;

        if(b_len % 2 != 0){
            d = "0" + hex.substring(0, 1);
        }
        for (int i = 0; i < b_len_t; i++) {
            c += hex.substring(b_len - 2, b_len);
            b_len = b_len - 2;
        }
        return c + d;
    }
    
    /**
     * Keeps the last two hex digits, zero-padded: 0x1A3 gives "a3" and 7 gives "07".
     */
    private String to16(int value){
        String s = Integer.toHexString(value);
        int lenth = s.length();
        if (lenth == 1) {
            s = "0" + s;
        }
        if (lenth > 2) {
            s = s.substring(lenth-2, lenth);
        }
        return s;
    }
}
