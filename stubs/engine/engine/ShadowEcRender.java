// Stand-in for the native game engine's renderer side: a Robolectric shadow that takes ecRender's
// native methods and keeps each call in ShadowEcActivity.sent, like the rest of the engine.
package engine;

import com.lanmerix.lib.ecRender;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ecRender.class)
public class ShadowEcRender {
    @Implementation
    protected static void nativeInit(int pWidth, int pHeight, int renderMode, boolean hasScreenCutout) {
        ShadowEcActivity.keep("nativeInit", pWidth, pHeight, renderMode, hasScreenCutout);
    }

    @Implementation
    protected static void nativeRender() {
        ShadowEcActivity.keep("nativeRender");
    }

    @Implementation
    protected static void nativeTouch(int action, float x, float y, int pointerId) {
        ShadowEcActivity.keep("nativeTouch", action, x, y, pointerId);
    }

    @Implementation
    protected static void nativeResize(int pWidth, int pHeight) {
        ShadowEcActivity.keep("nativeResize", pWidth, pHeight);
    }
}
