// Stand-in for the store's union SDK (sign-in, real-name check and billing), which is not
// available and is not rebuilt. It answers from what a caller gave it: login with the given
// account, or login-cancel when none; the real-name check with the given flag and age, or failure
// when none; payment unpaid unless a test's own call sets payCode to 0; exit with confirm.
// The other calls are only kept in `calls`, so a run can see them.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VivoUnionSDK {
    /** name, openId, authToken of the account that login answers with; null answers cancel. */
    public static String[] account;
    /** real-name flag and age that getRealNameInfo answers with; null answers failure. */
    public static Boolean realName;
    public static int age;
    /** code that payment answers with: anything but 0 is unpaid. */
    public static int payCode = -1;
    public static VivoAccountCallback accountCallback;
    public static VivoPayInfo lastPayInfo;
    public static final List<List<Object>> calls = new ArrayList<>();

    private static void keep(Object... call) {
        calls.add(Arrays.asList(call));
    }

    public static void onPrivacyAgreed(Context context) {
        keep("onPrivacyAgreed", context);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(Activity activity) {
        if (account == null) {
            accountCallback.onVivoAccountLoginCancel();
        } else {
            accountCallback.onVivoAccountLogin(account[0], account[1], account[2]);
        }
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        if (realName == null) {
            callback.onGetRealNameInfoFailed();
        } else {
            callback.onGetRealNameInfoSucc(realName, age);
        }
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        lastPayInfo = payInfo;
        callback.onVivoPayResult(payCode, new OrderResultInfo());
    }

    public static void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int paymentType) {
        payV2(activity, payInfo, callback);
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        callback.onExitConfirm();
    }

    public static void setDynamicShortcuts(Context context, boolean enable, DynamicShortcutsCallback callback) {
        keep("setDynamicShortcuts", enable);
    }

    public static void queryMissOrderResult(String cpOrderNo) {
        keep("queryMissOrderResult", cpOrderNo);
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        keep("reportRoleInfo", roleInfo);
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        keep("registerMissOrderEventHandler", handler);
    }

    public static void reportOrderComplete(List<String> orderNo, boolean isSuccess) {
        keep("reportOrderComplete", orderNo, isSuccess);
    }
}
