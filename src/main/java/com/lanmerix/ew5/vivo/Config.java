/*
 * Holds the vivo app credentials; VivoSign reads APP_ID and APP_KEY.
 */
package com.lanmerix.ew5.vivo;

public class Config {
    public static final String APP_ID = "YOUR_VIVO_APP_ID";
    public static final String APP_KEY = "YOUR_VIVO_APP_KEY";
    public static final String CP_ID = "YOUR_VIVO_CP_ID";
}
