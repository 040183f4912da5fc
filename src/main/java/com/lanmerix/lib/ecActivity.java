/*
 * Base activity that prepares the window and hands file locations to native code. onCreate caches
 * the decor view and builds the ecApk helper that setPackageName later reads version data from, so
 * either setPackageName overload must run after onCreate. hideSystemUI is reapplied whenever the
 * window regains focus. ComplainDialog and showMessage give subclasses a dialog and a toast. The
 * static native methods are the entry points into the native library for input, purchase, login
 * and lifecycle events.
 */
package com.lanmerix.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import java.io.File;

public class ecActivity extends Activity  {

    /**
     * Decor view kept from onCreate so hideSystemUI can reset its system UI flags on every focus
     * change without looking the view up again.
     */
    protected View mDecorView;
    /**
     * Static so other classes can reach the GL view without a reference to the activity; it is
     * assigned outside this class.
     */
    public static ecGLSurfaceView mGLView;
    protected ecApk mApkInfo;
    /**
     * Static copies of the version data, filled by setPackageName, so code without an activity
     * instance can read them.
     */
    public static String AppVersionName, PACKAGE_NAME;
    public static int AppVersionCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDecorView = getWindow().getDecorView(); // cache value,to restore visibility mode
        mApkInfo = new ecApk(this);

        // Forces the light theme for AppCompat-based UI whatever the device's night mode setting
        // is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    /**
     * Builds and shows an alert dialog with the AppCompat light dialog theme, looked up by name.
     * Unlike showMessage it shows the dialog directly instead of posting to the UI thread. The
     * positive button is always added; the negative one only when both a non-empty label and a
     * handler are supplied.
     */
    public void ComplainDialog(String title, String body, boolean cancelable, String positive_btn, DialogInterface.OnClickListener positive_handler,
                               String negative_btn, DialogInterface.OnClickListener negative_handler ) {
        int ThemeAlertDialog = ResourceUtils.getStyleId(this, "Theme.AppCompat.Light.Dialog.Alert");
        AlertDialog.Builder builder = new AlertDialog.Builder(this,ThemeAlertDialog);
        builder.setTitle(title);
        builder.setMessage(body);
        builder.setCancelable(cancelable);
        builder.setPositiveButton(positive_btn, positive_handler);
        if(!negative_btn.equals("") && negative_handler != null)
            builder.setNegativeButton(negative_btn, negative_handler);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Posts the toast to the UI thread, so it may be called from other threads such as the GL or
     * native thread.
     */
    public void showMessage(final Context context, final String message, final int length) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, length).show();
            }
        });
    }


    /**
     * On API 14 to 18 this only dims the system bars (low profile). On API 19 and later it hides
     * the status and navigation bars in sticky immersive mode, where a swipe shows them briefly
     * and they hide again. Below API 14 nothing is changed.
     */
    public void hideSystemUI() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            mDecorView.setSystemUiVisibility(0
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
        }
    }

    /**
     * Fills the static version fields, then resolves the data directory of the package named
     * pname. It passes that directory, the asset manager and a fixed folder name to
     * nativeSetPaths. An unknown package name ends in a RuntimeException instead of a null
     * directory reaching native code.
     */
    protected void setPackageName(Context ctx, final String pname) {

        AppVersionName = mApkInfo.getVersionName();
        AppVersionCode = mApkInfo.getVersionCode();


        PackageManager packageManager = getApplication().getPackageManager();
        ApplicationInfo applicationInfo= null;
        try {
            applicationInfo = packageManager.getApplicationInfo(pname, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException("Unable to locate assets, aborting...");
        }

        String ePath = applicationInfo.dataDir;
        nativeSetPaths(ctx, getResources().getAssets(), ePath, "zh_CN.lproj");
    }

    /**
     * Works like the two-argument overload, but native code is given a per-user subdirectory
     * dataDir/uid, created with any missing parents when absent. For uid "42" the path becomes
     * dataDir + "/42".
     */
    protected void setPackageName(Context ctx, final String pname, String uid) {

        AppVersionCode = mApkInfo.getVersionCode();
        AppVersionName = mApkInfo.getVersionName();

        PackageManager packageManager = getApplication().getPackageManager();
        ApplicationInfo applicationInfo= null;
        try {
            applicationInfo = packageManager.getApplicationInfo(pname, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException("Unable to locate assets, aborting...");
        }

        String ePath = applicationInfo.dataDir + "/" + uid;
        File file = new File(ePath);
        if (!file.exists()) {//if dir is not exist, create dir
            file.mkdirs();
        }
        nativeSetPaths(ctx, getResources().getAssets(), ePath, "zh_CN.lproj");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies fullscreen each time focus returns, for example after a dialog or the
        // notification shade, since the bars may have been shown in the meantime.
        if(hasFocus){
            hideSystemUI();
        }

    }

    /**
     * Implemented in the native library and reached through JNI; calls fail with
     * UnsatisfiedLinkError if that library has not been loaded.
     */
    public static native void DeviceBackKey();
    public static native void EditBoxChanged(String text);
    public static native void PurchaseSuccess(int pID, String pType);
    public static native void nativeGameLoginSuccess(String key, String name);
    public static native void nativeSetPathsUid(Context pActivity, AssetManager pAssetManager, final String pApkPath,
                                                final String pObbInternalPath, String pUid);
    public static native void nativeSetPaths(Context pActivity, AssetManager pAssetManager,
                                             final String pApkPath, final String pObbInternalPath);

    public static native void nativeQuerySuccess(int pID, String pIAP, String  pCurrency);
    public static native void LoginResult(int pID);
    public static native void MouseScrollWheel(float pVal);
    public static native void nativeIdentity();
    public static native void PurchaseSuccessTicket(int pID, String pType, String pTicket);
    public static native void nativePause();
    public static native void nativeResume();
    public static native void nativeDone();
}
