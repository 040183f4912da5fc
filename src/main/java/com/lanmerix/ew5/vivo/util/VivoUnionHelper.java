/*
 * Thin static wrapper over VivoUnionSDK. initSdk tells the SDK the privacy terms were accepted and
 * turns on dynamic shortcuts, but only once the PRIVACY_PASS flag in SpUtil is true, so
 * SpUtil.init must run first. The other methods pass straight through to the SDK, except the
 * reportOrderComplete overloads, which drop empty input and turn a single order number into a
 * one-element list.
 */
package com.lanmerix.ew5.vivo.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;

public class VivoUnionHelper {
    private static final String TAG = "VivoUnionHelper";
    private static final boolean PRIVACY_EXIT = true;

    // 仅在用户已同意隐私协议后才初始化SDK
    public static void initSdk(Context context) {
        boolean privacyPass = SpUtil.getInstance().getBoolean(SpUtil.PRIVACY_PASS, false);
        // With the flag false or never saved, nothing happens; the SDK is started only by a later
        // call made after the flag is stored.
        if (privacyPass) {
            VivoUnionSDK.onPrivacyAgreed(context);
            VivoUnionSDK.setDynamicShortcuts(context, true, new DynamicShortcutsCallback() {
                @Override
                public void onDynamicShortcutsStatus(int statusCode) {
                    // The status code is only logged; a failure changes nothing.
                    Log.d(TAG, "setDynamicShortcuts status: " + statusCode);
                }
            });
        }
    }

    public static void queryMissOrderResult(String cpOrderNo) {
        VivoUnionSDK.queryMissOrderResult(cpOrderNo);
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        VivoUnionSDK.reportRoleInfo(roleInfo);
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler eventHandler) {
        VivoUnionSDK.registerMissOrderEventHandler(context, eventHandler);
    }

    public static void payNowV2(Activity activity, VivoPayInfo vivoPayinfo, VivoPayCallback callback, int paymentType) {
        VivoUnionSDK.payNowV2(activity, vivoPayinfo, callback, paymentType);
    }

    public static void payV2(Activity activity, VivoPayInfo vivoPayinfo, VivoPayCallback callback) {
        VivoUnionSDK.payV2(activity, vivoPayinfo, callback);
    }

    public static void login(Activity activity) {
        VivoUnionSDK.login(activity);
    }

    public static void reportOrderComplete(List<String> orderNo) {
        // Null or empty lists return early, and non-empty ones are reported as successful.
        if (orderNo == null || orderNo.isEmpty()) {
            return;
        }
        reportOrderComplete(orderNo, true);
    }

    public static void reportOrderComplete(String orderNo, boolean isSuccess) {
        if (TextUtils.isEmpty(orderNo)) {
            return;
        }
        // For example, "A1" with false becomes the list ["A1"], still passed with false.
        List<String> list = new ArrayList<>();
        list.add(orderNo);
        reportOrderComplete(list, isSuccess);
    }

    /**
     * Unlike the other two overloads, this one passes null or empty lists on unchecked.
     */
    public static void reportOrderComplete(List<String> orderNo, boolean isSuccess) {
        VivoUnionSDK.reportOrderComplete(orderNo, isSuccess);
    }
}
