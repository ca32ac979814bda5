/*
 * Checks that DataPassthroughtUnit passes payloads of types 9001 and 25000 to the purifier
 * registered under MAC and returns its status, and that type 15000 gives null. The purifier is put
 * into the static DEVICES map before any send and removed after each test.
 */
package com.ralsadex.eair.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.com.broadlink.blnetworkunit.BLNetworkUnit;
import cn.com.broadlink.blnetworkunit.SendDataResultInfo;

import com.norvidor.parse.tclac.BLTclAcParse;
import com.norvidor.parse.tclac.WaterPurifierInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import purifier.WaterPurifier;

/**
 * Runs under Robolectric so that the native parse library is loaded by the same class loader as
 * in the screens' tests.
 */
@RunWith(RobolectricTestRunner.class)
public class DataPassthroughtUnitTest {

    private static final String MAC = "00:00:00:00:00:02";

    @After
    public void tearDown() {
        // DEVICES is static, so without this the purifier would stay registered for later tests,
        // and a MAC meant to be offline would still answer.
        BLNetworkUnit.DEVICES.clear();
    }

    @Test
    public void v1AndV2TypesReachThePurifierOtherTypesGiveNull() {
        WaterPurifier purifier = new WaterPurifier();
        // Both values fit in the two bytes each of these fields gets in the status frame, so they
        // come back unchanged.
        purifier.state.inflowTDS = 300;
        purifier.state.filterFiveUserTime = 1200;
        BLNetworkUnit.DEVICES.put(MAC, purifier);
        BLTclAcParse parse = BLTclAcParse.getInstance();
        DataPassthroughtUnit unit = new DataPassthroughtUnit(new BLNetworkUnit());

        for (short type : new short[] {9001, 25000}) {
            SendDataResultInfo result = unit.sendData(MAC, type, parse.getWaterPurifierInfoBytes());
            assertEquals(0, result.resultCode);
            // The status frame has 2 header bytes, 3 one-byte fields, 7 two-byte fields and 1 more
            // byte: 2 + 3 + 14 + 1 = 20. So for both types the answer must arrive without a 2-byte
            // length prefix.
            assertEquals(20, result.data.length);
            WaterPurifierInfo info = parse.paserWaterPurifierInfo(result.data);
            assertEquals(300, info.inflowTDS);
            assertEquals(1200, info.filterFiveUserTime);
        }
        assertNull(unit.sendData(MAC, (short) 15000, parse.getWaterPurifierInfoBytes()));
    }
}
