/*
 * Looks up a style's resource id by name within the app's own package.
 */
package com.lanmerix.lib;

import android.content.Context;

public class ResourceUtils {

    /**
     * The id of the app's style of that name, or 0 when it has none.
     */
    public static int getStyleId(Context context, String name) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }
}
