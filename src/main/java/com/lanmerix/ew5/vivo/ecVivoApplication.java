/*
 * Logs application start, then runs the default Application onCreate.
 */
package com.lanmerix.ew5.vivo;

import android.app.Application;
import android.util.Log;

public class ecVivoApplication extends Application {

    @Override
    public void onCreate() {
        Log.d("ecVivoApplication","onCreate");
        super.onCreate();
    }
}
