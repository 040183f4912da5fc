/*
 * Intent extra keys plus int codes for Handler messages; of the message codes, ecHandler acts only
 * on GETUUID.
 */
package com.lanmerix.ew5.vivo;

public class MessageCode {
    public static final String INTENT_FROM = "intent_from";
    public static final String INTENT_FROM_EXCHANGE = "intent_from_exchange";

    public static final int SEND_MESSAGE1 = 0x66;
    public static final int SEND_MESSAGE2 = 0x67;
    public static final int GETUUID = 0x68;
    public static final int ALIPAYINSTALL = 0x69;
    public static final int SEND_UPDATE = 0x6A;
    public static final int SEND_NOTICE = 0x6B;
}
