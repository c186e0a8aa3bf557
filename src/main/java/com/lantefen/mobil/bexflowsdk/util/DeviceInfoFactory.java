/*
 * Collects app and device facts from the Context and the Build constants into a DeviceInfo in one
 * call. buildDeviceInfo is the entry point and fills each field from one of the static getters.
 * The getters keep no state, so each can also be called on its own. Short string codes carry the
 * device type and the screen density bucket, and a boolean carries the result of the two system
 * checks.
 */
package com.lantefen.mobil.bexflowsdk.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import com.lantefen.mobil.bexflowsdk.n.bexdomain.DeviceInfo;

import java.io.File;

public class DeviceInfoFactory {
    public static DeviceInfo buildDeviceInfo(Context context) {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setAppName(getAppName(context));
        deviceInfo.setAppVersion(getAppVersionName(context));
        deviceInfo.setDeviceOs(getDeviceOs());
        deviceInfo.setDeviceType(getDeviceModel());
        deviceInfo.setDeviceTypeCode(getDeviceTypeCode());
        deviceInfo.setScreenDensity(getScreenDensity(context));
        deviceInfo.setJailbreak(isJailbroken());
        return deviceInfo;
    }

    /**
     * Looks up this package's own PackageInfo. Any failure, such as the package not being found,
     * gives an empty string instead of an exception.
     */
    private static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceTypeCode() {
        return "3";
    }

    public static String getDeviceOs() {
        return Build.VERSION.RELEASE;
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Picks the first threshold the display density reaches, checking from the top. For example,
     * 2.625 is below 3.0 but at least 2.0, so it gives "4". Anything below 1.0 falls through to
     * "1".
     */
    public static String getScreenDensity(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float density = metrics.density;
        if (density >= 3.0f) {
            return "5";
        } else if (density >= 2.0f) {
            return "4";
        } else if (density >= 1.5f) {
            return "3";
        } else if (density >= 1.0f) {
            return "2";
        }
        return "1";
    }

    /**
     * True when either check matches. The test-keys check runs first, and the file check is
     * skipped once it is true.
     */
    public static boolean isJailbroken() {
        return hasTestKeys() || hasRootApk();
    }

    public static boolean hasTestKeys() {
        final String tags = Build.TAGS;
        // Build.TAGS is null-checked, so a missing tag string counts as no match.
        return tags != null && tags.contains("test-keys");
    }

    public static boolean hasRootApk() {
        // Any exception from the file check is logged under the BEXFlow tag, and the method then
        // returns false.
        try {
            File file = new File("/system/app/BEXApplication.apk");
            if (file.exists()) {
                return true;
            }
        } catch (Exception e) {
            Log.d("BEXFlow", "check root error");
        }
        return false;
    }
}
