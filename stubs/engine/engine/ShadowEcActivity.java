// Stand-in for the native game engine (the library that ew5Activity loads), which is not
// available and is not rebuilt: a Robolectric shadow that takes the engine's native methods of
// ecActivity and keeps each call, its name first and then its arguments, in `sent`, in the order
// they arrive.
package engine;

import android.content.Context;
import android.content.res.AssetManager;

import com.lanmerix.lib.ecActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@Implements(ecActivity.class)
public class ShadowEcActivity extends ShadowActivity {
    public static final List<List<Object>> sent = Collections.synchronizedList(new ArrayList<>());

    static void keep(Object... call) {
        sent.add(Arrays.asList(call));
    }

    @Implementation
    protected static void DeviceBackKey() {
        keep("DeviceBackKey");
    }

    @Implementation
    protected static void EditBoxChanged(String text) {
        keep("EditBoxChanged", text);
    }

    @Implementation
    protected static void PurchaseSuccess(int pID, String pType) {
        keep("PurchaseSuccess", pID, pType);
    }

    @Implementation
    protected static void nativeGameLoginSuccess(String key, String name) {
        keep("nativeGameLoginSuccess", key, name);
    }

    @Implementation
    protected static void nativeSetPaths(Context pActivity, AssetManager pAssetManager,
                                         String pApkPath, String pObbInternalPath) {
        keep("nativeSetPaths", pActivity, pAssetManager, pApkPath, pObbInternalPath);
    }

    @Implementation
    protected static void MouseScrollWheel(float pVal) {
        keep("MouseScrollWheel", pVal);
    }

    @Implementation
    protected static void nativePause() {
        keep("nativePause");
    }

    @Implementation
    protected static void nativeResume() {
        keep("nativeResume");
    }

    @Implementation
    protected static void nativeDone() {
        keep("nativeDone");
    }
}
