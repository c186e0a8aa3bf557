package com.lantefen.mobil.bexflowsdk.api.bexrequests;

import com.lantefen.mobil.bexflowsdk.n.bexdomain.DeviceInfo;

import lombok.Data;

/**
 * Body of the log-in with the ticket: the user's e-mail or TCKN, the URL-encoded password and the
 * device it is sent from.
 */
@Data
public class LoginRequest {

    public LoginRequest(String userId, String password, DeviceInfo deviceInfo) {
        setUserId(userId);
        setPassword(password);
        setDeviceInfo(deviceInfo);
    }

    public String userId;
    public String password;
    public DeviceInfo deviceInfo;
}
