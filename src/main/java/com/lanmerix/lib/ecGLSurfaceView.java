/*
 * Game surface that creates its ecRender as the GL renderer and forwards each touch to it on the
 * GL thread.
 */
package com.lanmerix.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

/**
 * The game view: ecRender draws it, and touches reach the engine on the GL thread.
 */
public class ecGLSurfaceView extends GLSurfaceView {
    final ecRender mRender;

    public ecGLSurfaceView(Context context) {
        super(context);
        mRender = new ecRender();
        setRenderer(mRender);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // the pointer that this event is about
        final int index = event.getActionIndex();
        final int action = event.getActionMasked();
        final int pointerId = event.getPointerId(index);
        final float x = event.getX(index);
        final float y = event.getY(index);
        // The values are copied before queueing because the MotionEvent may be recycled once
        // dispatch returns; for ACTION_MOVE the action index is 0, so only the first pointer's
        // position is forwarded.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mRender.onTouch(action, x, y, pointerId);
            }
        });
        return true;
    }
}
