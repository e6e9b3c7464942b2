/*
 * Outcome of a device data report, copied field by field from the RPC result; each string starts
 * out null.
 */
package com.alipay.security.mobile.module.client.model;

public final class DeviceDataResult extends BaseResult{
    public String apdid;
    public String token;
    public String currentTime;
    public String version;
    public String vkeySwitch;
    public String bugTrackSwitch;
    public String appListVer;
}
