/*
 * Wraps one Activity in order to set its window's display cutout mode and to measure a laid-out
 * view. GetScreenInfo waits for the view's first global layout, because width and height are 0
 * before then. It then hands the listener the size plus the left, top and right safe insets; no
 * bottom inset is reported.
 */
package com.lanmerix.lib;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * Window cutout mode, and the size and cutout of a layout once it is laid out.
 */
public class ecScreenInfo {
    private Activity mActivity;

    public interface OnScreenInfoReadyListener {
        void OnScreenInfoReady(int horiz, int vert, int cutLeft, int cutTop, int cutRight);
    }

    public ecScreenInfo(Activity activity) {
        mActivity = activity;
    }

    public void SetDisplayCutoutMode(int mode) {
        // Cutout modes exist from API 28, and on older systems the call does nothing. The
        // attributes are written back because changing the returned object alone does not reach
        // the window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = mode;
            mActivity.getWindow().setAttributes(lp);
        }
    }

    /**
     * Reports once, at the layout's first global layout; cutout insets are 0 where there is none.
     */
    public void GetScreenInfo(final View layout, final OnScreenInfoReadyListener listener) {
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the listener fires once even when later layouts happen.
                layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int cutLeft = 0, cutTop = 0, cutRight = 0;
                WindowInsets insets = layout.getRootWindowInsets();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && insets != null && insets.getDisplayCutout() != null) {
                    DisplayCutout cutout = insets.getDisplayCutout();
                    cutLeft = cutout.getSafeInsetLeft();
                    cutTop = cutout.getSafeInsetTop();
                    cutRight = cutout.getSafeInsetRight();
                }
                listener.OnScreenInfoReady(layout.getWidth(), layout.getHeight(), cutLeft, cutTop, cutRight);
            }
        });
    }
}
