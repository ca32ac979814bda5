/*
 * A serializable, flat record of air conditioner settings. BLTclAcParse.parseAcinfo returns it and
 * BLTclAcParse.setAcInfo accepts it, so one object can carry decoded state out and carry edited
 * settings back in. Apart from the fixed-size error array, it holds only public int fields with no
 * logic or range checks. The fields repeat in fixed groups: timer slots numbered 1 to 7 and
 * sleep-curve points numbered 1 to 10.
 */
package com.norvidor.parse.tclac;

import java.io.Serializable;

/**   
 * 此类描述的是：TCLInfo
 */
public class TCLInfo implements Serializable{

    /**
     * A fixed serialVersionUID keeps stored or passed instances readable after compatible field
     * changes; changing it breaks deserialization of older streams.
     */
    private static final long serialVersionUID = 4162255246500413638L;
    public int power;
    public int tempUit;
    public int temp;
    public int mode;
    public int config;
    public int wind;
    public int updownPan;
    public int leftRightPan;
    /**
     * Timer slot 1 is an on flag, an off flag, an on hour and minute, and an off hour and minute.
     * Slots 2 and 3 follow here, and slots 4 to 7 repeat the same six-field pattern further down.
     */
    public int on1;
    public int off1;
    public int onHour1;
    public int onMin1;
    public int offHour1;
    public int offMin1;
    public int on2;
    public int off2;
    public int onHour2;
    public int onMin2;
    public int offHour2;
    public int offMin2;
    public int on3;
    public int off3;
    public int onHour3;
    public int onMin3;
    public int offHour3;
    public int offMin3;
    public int normalTimerSwitchFlag;
    public int fahrenheit;
    public int celsiusHalf;
    public int digitalShow;
    public int fun3D;
    public int powerful;
    public int health;
    public int mouldProof;
    public int high2;
    public int high8;
    public int sleepMode;
    public int econemy;
    public int buzzing;
    public int reset;
    public int humanSensetivefun;
    public int normalTimerOn;
    public int normalTimerOnHour;
    public int normalTimerOnMin;
    public int normalTimerOff;
    public int normalTimerOffHour;
    public int normalTimerOffMin;
    public int electricalHeating;
    public int ppHint;
    public int on4;
    public int off4;
    public int onHour4;
    public int onMin4;
    public int offHour4;
    public int offMin4;
    public int on5;
    public int off5;
    public int onHour5;
    public int onMin5;
    public int offHour5;
    public int offMin5;
    public int on6;
    public int off6;
    public int onHour6;
    public int onMin6;
    public int offHour6;
    public int offMin6;
    public int on7;
    public int off7;
    public int onHour7;
    public int onMin7;
    public int offHour7;
    public int offMin7;
    /**
     * Each sleep point is a triple of unit switch, temperature and fahrenheit value. Points 1 to 5
     * are here and points 6 to 10 follow later, so code that walks the points must cover both
     * runs.
     */
    public int sleepCelsiusFahrenheitSwitch1;
    public int sleepTemp1;
    public int sleepFahrenheit1;
    public int sleepCelsiusFahrenheitSwitch2;
    public int sleepTemp2;
    public int sleepFahrenheit2;
    public int sleepCelsiusFahrenheitSwitch3;
    public int sleepTemp3;
    public int sleepFahrenheit3;
    public int sleepCelsiusFahrenheitSwitch4;
    public int sleepTemp4;
    public int sleepFahrenheit4;
    public int sleepCelsiusFahrenheitSwitch5;
    public int sleepTemp5;
    public int sleepFahrenheit5;
    public int saHint;
    public int cleanInspection;
    public int commodityInspection;
    public int humanSensetiveSwitch;
    public int apHint;
    public int sleepCelsiusFahrenheitSwitch6;
    public int sleepTemp6;
    public int sleepFahrenheit6;
    public int sleepCelsiusFahrenheitSwitch7;
    public int sleepTemp7;
    public int sleepFahrenheit7;
    public int sleepCelsiusFahrenheitSwitch8;
    public int sleepTemp8;
    public int sleepFahrenheit8;
    public int sleepCelsiusFahrenheitSwitch9;
    public int sleepTemp9;
    public int sleepFahrenheit9;
    public int sleepCelsiusFahrenheitSwitch10;
    public int sleepTemp10;
    public int sleepFahrenheit10;
    public int humidityInspection;
    /**
     * The initializer makes a new instance hold an 8-element array, so indices 0 to 7 are in
     * range. On deserialization the array comes from the stream instead, so its length is whatever
     * was written.
     */
    public int[] error = new int[8];
}
