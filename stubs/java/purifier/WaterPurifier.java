/*
 * Stand-in for the water purifier itself (a device, not to be had here). It keeps its state,
 * applies commands and answers in the frame format that stubs/native/BLTclAcParse.c reads:
 *   query   AA 01
 *   command AA 02 errorCode whichFilterReset whichFilterCurCleanInspection whichThirtyFilterDisplay
 *   status  AA 81 mode error producttype, clearwaterTDS inflowTDS filterOne..FiveUserTime
 *           (2 bytes each, high byte first), threeFilterType
 * Any other frame gets no answer.
 */
package purifier;

import java.nio.ByteBuffer;

import com.norvidor.parse.tclac.WaterPurifierInfo;

public class WaterPurifier {

    /** The purifier's state; the start or a test sets it. */
    public final WaterPurifierInfo state = new WaterPurifierInfo();

    public synchronized byte[] answer(byte[] frame) {
        if (frame == null || frame.length < 2 || frame[0] != (byte) 0xAA) {
            return null;
        }
        if (frame[1] == 0x02 && frame.length == 6) {
            if (frame[2] == 1) {
                state.mode = 2;
            }
            switch (frame[3]) {
                case 1: state.filterOneUserTime = 0; break;
                case 2: state.filterTwoUserTime = 0; break;
                case 3: state.filterThreeUserTime = 0; break;
                case 4: state.filterFourUserTime = 0; break;
                case 5: state.filterFiveUserTime = 0; break;
                default: break;
            }
            state.threeFilterType = frame[5];
        } else if (frame[1] != 0x01) {
            return null;
        }
        ByteBuffer status = ByteBuffer.allocate(20).put((byte) 0xAA).put((byte) 0x81)
                .put((byte) state.mode).put((byte) state.error).put((byte) state.producttype);
        for (int value : new int[] {state.clearwaterTDS, state.inflowTDS, state.filterOneUserTime,
                state.filterTwoUserTime, state.filterThreeUserTime, state.filterFourUserTime,
                state.filterFiveUserTime}) {
            status.putShort((short) value);
        }
        return status.put((byte) state.threeFilterType).array();
    }
}
