/*
 * Reads the app's own PackageInfo once, in the constructor, and serves its version name and code
 * from it.
 */
package com.lanmerix.lib;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Version of the installed package.
 */
public class ecApk {
    private PackageInfo mPackageInfo;

    public ecApk(Activity activity) {
        try {
            // The app asks about its own package, so the checked exception is rethrown as an
            // unchecked one rather than handled.
            mPackageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getVersionName() {
        return mPackageInfo.versionName;
    }

    public int getVersionCode() {
        return mPackageInfo.versionCode;
    }
}
