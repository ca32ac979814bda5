/*
 * A serializable container for air conditioner state and fault fields, made only of public int
 * fields with no methods or checks. Callers read and write the fields directly, so any int value
 * can be stored in any field. What each value means is decided by whatever code fills the object,
 * not by this class. The fields mix operating settings, such as mode, swing, fan speed and timers,
 * with flags named as failures and protections.
 */
package com.norvidor.parse.tclac;

import java.io.Serializable;

/**
 * 此类描述的是：空调状态及故障信息
 */
public class AcInfo implements Serializable{

    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable after compatible edits;
     * changing it makes those streams fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 6671009040637891250L;

    /**
     * Every field starts at 0 in a new instance, so a field that was never filled reads the same
     * as an explicit 0.
     */
    public int temp;
    public int tempAD;
    public int mode;
    public int sleepMode;
    public int timing;
    public int powerRate;
    public int upDownSwing;
    public int leftRightSwing;
    public int funSpeed;
    public int powerfulRun;
    public int forceRun;
    public int wind3D;
    public int antiheating;
    public int hasTimingOn;
    public int timingOn;
    public int hasTimingOff;
    public int timingOff;
    public int healthy;
    public int sterilization;
    public int antifreezing;
    public int electricalHeating;
    public int saveMode;
    public int comfortAsleep;
    public int inhaleFailure;
    public int overheadDoorFailure;
    public int indoorCoilerFailure;
    public int indoorEepromFailure;
    public int indoorTempFailure;
    public int indoorCoilerHeatingProtection;
    public int indoorCoilerFreezingProtection;
    public int outdoorCoilerFailure;
    public int outdoorEsepromFailure;
    public int humenSensetiveWind;
    public int humidityInspection;
    public int cleanInspection;
    public int apexFailure;
    public int systemFailure;
    public int outdoorTempOutofLimitProtection;
    public int outdoorCoilerHeatingProtection;
    public int outdoorCommunicationFailure;
    public int fluorineMeature;
    public int digitalShow;
    public int OutdoorVoltageFailure;
    public int displayControlCommunitacionFailure;
    public int outwindControlCommunitacionFailure;
    public int outdoorElecFailure;
    public int indoorFanFailure;
    public int directFanFailure;
    public int outdoorIpmProtection;
    public int outdoorExhaustFailure;
    public int machineConfigFailure;
    public int outdoorIndoorCommunicationFailure;
    public int directFanProtection;
    public int fanProtect;
    public int compressorProtection;
    public int outdoorIpmFailure;
    public int voltageOutofLimitProtection;
    public int outdoorEnvironmentFailure;
    public int outdoorExhaustHeatingProtection;
    public int indoorDeputyTempFailure;
    public int calibrationRun;
    public int mouldProof;
    public int selfFeel;
    public int shortTime;
    public int communicationFailure;
    public int celsiusFahrenheitSwitch;
    public int noElecMemory;
    public int footHeating;
    public int buzzing;
    public int fastAsleep;
    public int elecProtection;
    public int fahrenheit;
    public int humanSensetiveSwitch;
    public int allOutInfo;
}
