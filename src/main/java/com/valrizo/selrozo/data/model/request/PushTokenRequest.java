/*
 * Describes a device for push notifications: its identity, platform and type, the sender and
 * provider ids, and the push token itself. All six fields are plain strings, null until set, with
 * no checks on their content.
 */
package com.valrizo.selrozo.data.model.request;

public class PushTokenRequest {

  public String deviceIdentity = null;
  public String devicePlatform = null;
  public String deviceType = null;
  public String gcmSenderId = null;
  public String providerId = null;
  /**
   * The token value itself; like the other fields, it is stored exactly as given without
   * validation or trimming.
   */
  public String pushToken = null;

  public String getDeviceIdentity() {
    return deviceIdentity;
  }
  public void setDeviceIdentity(String deviceIdentity) {
    this.deviceIdentity = deviceIdentity;
  }

  public String getDevicePlatform() {
    return devicePlatform;
  }
  public void setDevicePlatform(String devicePlatform) {
    this.devicePlatform = devicePlatform;
  }

  public String getDeviceType() {
    return deviceType;
  }
  public void setDeviceType(String deviceType) {
    this.deviceType = deviceType;
  }

  public String getGcmSenderId() {
    return gcmSenderId;
  }
  public void setGcmSenderId(String gcmSenderId) {
    this.gcmSenderId = gcmSenderId;
  }

  public String getProviderId() {
    return providerId;
  }
  public void setProviderId(String providerId) {
    this.providerId = providerId;
  }

  public String getPushToken() {
    return pushToken;
  }
  public void setPushToken(String pushToken) {
    this.pushToken = pushToken;
  }
}
