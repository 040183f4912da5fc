/*
 * Renderer for the GL surface that forwards surface setup, resizing, frame drawing and touches to
 * native code. The view size and cutout flag are read from ew5Activity when the renderer is built
 * and passed to nativeInit once per process.
 */
package com.lanmerix.lib;

import android.opengl.GLSurfaceView;

import com.lanmerix.ew5.vivo.ew5Activity;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ecRender implements GLSurfaceView.Renderer
{
	private int mGameViewWidth;
	private int mGameViewHeight;
	/**
	 * Static so that a recreated surface or renderer does not run nativeInit again.
	 */
	private static boolean isAppCreate = false;
	private static boolean mScreenCutout = false;
	public static boolean isAppRunning = false;

	public static native void nativeInit(final int pWidth, final int pHeight, final int renderMode, final boolean hasScreenCutout);
	public static native void nativeRender();
	public static native void nativeTouch(int action, float x, float y, int pointerId);
	public static native void nativeResize(final int pWidth, final int pHeight);

	ecRender()
	{
		mGameViewWidth = ew5Activity.GetViewWidth();
		mGameViewHeight = ew5Activity.GetViewHeight();
		mScreenCutout = ew5Activity.GetScreenCutout() > 0;
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		// Later surface creations, for example after the GL context is lost, reach native code
		// only through nativeResize in onSurfaceChanged.
		if (isAppCreate)
			return;
		isAppCreate = true;
		nativeInit(mGameViewWidth, mGameViewHeight, 1, mScreenCutout);
	}

	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		nativeResize(width, height);
	}

	public void onDrawFrame(GL10 gl)
	{
		// Frames are still requested while isAppRunning is false, but nothing is drawn until other
		// code sets it.
		if (isAppRunning) {
			nativeRender();
		}
	}

	void onTouch(int action, float x, float y, int pointerId) {
        nativeTouch(action,x,y,pointerId);
    }
}
