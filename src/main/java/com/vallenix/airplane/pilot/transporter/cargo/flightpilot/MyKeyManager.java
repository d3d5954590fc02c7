/*
 * Holds the Umeng app key and channel and the vivo app id that MyApplication reads.
 */
package com.vallenix.airplane.pilot.transporter.cargo.flightpilot;

public class MyKeyManager {
    public static String UM_appkey = "YOUR_UMENG_APP_KEY";
    public static String UM_channel = "vivo";
    public static final String appid = "YOUR_VIVO_APP_ID";
}
