// Stand-in for Huawei HMS Push (com.huawei.hms:push), which no registry here serves: only what
// this app calls.
package com.huawei.hms.api;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether HMS Core is on the device.
 */
public class HuaweiMobileServicesUtil {

    /** The package of the HMS Core app. */
    private static final String HMS_CORE_PACKAGE = "com.huawei.hwid";

    /** Result codes, the same as Google Play services' ConnectionResult. */
    private static final int SUCCESS = 0;
    private static final int SERVICE_MISSING = 1;

    private HuaweiMobileServicesUtil() {
    }

    /** 0 (success) when the HMS Core app is installed, otherwise 1 (service missing). */
    public static int isHuaweiMobileServicesAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(HMS_CORE_PACKAGE, 0);
            return SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return SERVICE_MISSING;
        }
    }
}
