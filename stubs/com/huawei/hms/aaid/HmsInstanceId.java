// Stand-in for Huawei HMS Push (com.huawei.hms:push), which no registry here serves: only what
// this app calls.
package com.huawei.hms.aaid;

import android.content.Context;

/**
 * Push tokens come from Huawei's server, which is not reachable here, so a token request gives an
 * empty token: the same answer the real service gives when the token will only arrive later
 * through HmsMessageService.onNewToken.
 */
public class HmsInstanceId {

    private static final HmsInstanceId INSTANCE = new HmsInstanceId();

    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return INSTANCE;
    }

    /** The push token for an app id and scope (e.g. "HCM"): always empty here. */
    public String getToken(String appId, String scope) {
        return "";
    }
}
