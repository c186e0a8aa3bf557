/*
 * Describes the device and app: a jailbreak flag plus text fields. Each SerializedName matches its
 * field name, so Gson's JSON keys stay fixed even if a field is renamed.
 */
package com.lantefen.mobil.bexflowsdk.n.bexdomain;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class DeviceInfo {

    @SerializedName("jailbreak")
    public boolean jailbreak;
    @SerializedName("deviceType")
    public String deviceType;
    @SerializedName("deviceTypeCode")
    public String deviceTypeCode;
    @SerializedName("deviceOs")
    public String deviceOs;
    @SerializedName("screenDensity")
    public String screenDensity;
    @SerializedName("appName")
    public String appName;
    @SerializedName("appVersion")
    public String appVersion;
}
