/*
 * Robolectric tests for the store side: the signature that VivoSign puts on a pay info, and the
 * calls VivoUnionHelper makes to VivoUnionSDK. Those calls are read from VivoUnionSDK.calls, which
 * reset empties before each test.
 */
package com.lanmerix.ew5.vivo;

import static org.junit.Assert.*;

import com.lanmerix.ew5.vivo.bean.OrderBean;
import com.lanmerix.ew5.vivo.bean.RoleInfoBean;
import com.lanmerix.ew5.vivo.util.SpUtil;
import com.lanmerix.ew5.vivo.util.VivoUnionHelper;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @Before
    public void reset() {
        VivoUnionSDK.calls.clear();
    }

    @Test
    public void payInfoCarriesStoreSignature() {
        OrderBean bean = new OrderBean("order-7", "扩展参数", "http://notify.example/Vivo/EW5", "600",
                "128勋章", "128勋章", new RoleInfoBean("", "", "", "", "", "", ""));
        // The user id is passed separately from the order and must reappear unchanged as ExtUid.
        VivoPayInfo info = VivoSign.createPayInfo("uid-1", bean);
        // md5 of the non-empty params sorted by key, joined with "&", then "&" + md5(APP_KEY);
        // worked out with Python's hashlib
        assertEquals("f4627f7626b0ecbb54452945b924b4d7", info.values.get("VivoSignature"));
        assertEquals("uid-1", info.values.get("ExtUid"));
    }

    @Test
    public void helperInitsSdkOnlyAfterPrivacyPassAndSkipsEmptyOrders() {
        // SpUtil must be initialised before it is read; while PRIVACY_PASS is unset, initSdk makes
        // no SDK call at all.
        SpUtil.getInstance().init(RuntimeEnvironment.getApplication());
        VivoUnionHelper.initSdk(RuntimeEnvironment.getApplication());
        assertTrue(VivoUnionSDK.calls.isEmpty());
        SpUtil.getInstance().putBoolean(SpUtil.PRIVACY_PASS, true);
        VivoUnionHelper.initSdk(RuntimeEnvironment.getApplication());
        // Once the flag is stored, the first recorded call is onPrivacyAgreed with the application
        // as context.
        assertEquals(Arrays.asList("onPrivacyAgreed", RuntimeEnvironment.getApplication()), VivoUnionSDK.calls.get(0));
        VivoUnionSDK.calls.clear();

        // Null and empty lists and null and empty single ids are all dropped without any SDK call.
        VivoUnionHelper.reportOrderComplete((List<String>) null);
        VivoUnionHelper.reportOrderComplete(Collections.emptyList());
        VivoUnionHelper.reportOrderComplete("", true);
        VivoUnionHelper.reportOrderComplete((String) null, true);
        assertTrue(VivoUnionSDK.calls.isEmpty());
        VivoUnionHelper.reportOrderComplete(Collections.singletonList("a"));
        VivoUnionHelper.reportOrderComplete("b", false);
        // The list form reports with true here, while the single-id form wraps its id in a
        // one-element list and keeps the given flag.
        assertEquals(Arrays.asList(
                Arrays.asList("reportOrderComplete", Collections.singletonList("a"), true),
                Arrays.asList("reportOrderComplete", Collections.singletonList("b"), false)), VivoUnionSDK.calls);
    }
}
