/*
 * A serializable holder of water purifier readings. BLTclAcParse.paserWaterPurifierInfo builds it,
 * and activities pass it to each other as the INTENT_DEVICE extra.
 */
package com.norvidor.parse.tclac;

import java.io.Serializable;

/**   
* 此类描述的是：WaterPurifierInfo
*/
public class WaterPurifierInfo implements Serializable{

    private static final long serialVersionUID = 5341315244916328308L;
    public int mode;
    public int error;
    public int producttype;
    public int clearwaterTDS;
    public int inflowTDS;
    public int filterOneUserTime;
    public int filterTwoUserTime;
    public int filterThreeUserTime;
    public int filterFourUserTime;
    public int filterFiveUserTime;
    public int threeFilterType;
}
