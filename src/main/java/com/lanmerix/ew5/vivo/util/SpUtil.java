/*
 * Singleton around the private "vivo_demo" SharedPreferences. init must run before putBoolean or
 * getBoolean, which otherwise hit a null mSP. VivoUnionHelper reads the PRIVACY_PASS key.
 */
package com.lanmerix.ew5.vivo.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {

    public static final String PRIVACY_PASS = "privacyPass";

    private SharedPreferences mSP;
    private Context mContext;

    public void init(Context context) {
        mContext = context;
        mSP = mContext.getSharedPreferences("vivo_demo",
                Context.MODE_PRIVATE);
    }

    public static SpUtil getInstance() {
        return Holder.sINSTANCE;
    }

    private SpUtil() {

    }

    public void putBoolean(String key, boolean value) {
        mSP.edit().putBoolean(key, value).apply();
    }

    /**
     * The Boolean default is unboxed, so passing null throws.
     */
    public boolean getBoolean(String key, Boolean value) {
        return mSP.getBoolean(key, value);
    }

    /**
     * The instance is created on the first getInstance call, made thread-safe by class loading.
     */
    private static class Holder {
        private static SpUtil sINSTANCE = new SpUtil();
    }
}
