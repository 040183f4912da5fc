/*
 * Builds the store's order signature from a parameter map and the app key by hashing twice with
 * MD5.
 */
package com.lanmerix.ew5.vivo.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class VivoSignUtils {

    /**
     * The store's order signature: the params sorted by key, those with an empty value left out,
     * joined as key=value with "&", then "&" and the MD5 of the key; the result is the MD5 of that.
     */
    public static String getVivoSign(Map<String, String> params, String key) {
        StringBuilder sb = new StringBuilder();
        // Copying into a TreeMap orders keys by String.compareTo, so the caller's map order has no
        // effect; for example {b=2, a=1, c=""} with key k gives md5("a=1&b=2&" + md5(k)), and an
        // empty map gives md5(md5(k)).
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (entry.getValue() == null || entry.getValue().isEmpty()) {
                continue;
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        sb.append(md5(key));
        return md5(sb.toString());
    }

    // lowercase hex MD5 of the UTF-8 bytes
    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Sign 1 keeps the number positive, and %032x pads leading zeros, so the result is
            // always 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
