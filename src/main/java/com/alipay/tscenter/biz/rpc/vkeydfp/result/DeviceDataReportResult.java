/*
 * Reply of reportDeviceData, filled by Gson by field name. Its own fields, beyond those inherited
 * from BaseResult, are all strings.
 */
package com.alipay.tscenter.biz.rpc.vkeydfp.result;

import com.alipay.security.mobile.module.client.model.BaseResult;

/**
 * 设备数据上报RPC结果
 */
public final class DeviceDataReportResult extends BaseResult {
    public String apdid;
    public String token;
    public String currentTime;
    public String version;
    public String vkeySwitch;
    public String bugTrackSwitch;
    public String appListVer;
}
