/*
 * Keeps one Context in a static field, and each setContext call replaces it.
 */
package com.lanmerix.lib;

import android.content.Context;

public class ecBitmap {
    private static Context mContext;

    public static void setContext(Context context) {
        mContext = context;
    }
}
