/*
 * Declares the three gateway calls: fetching the app list with its version, reporting device data,
 * and asking whether a key is valid.
 */
package com.alipay.security.mobile.module.client;

import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.AppListResult;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;

/**
 * 安全网关的RPC接口
 */
public interface AppListRpc {

    AppListResult queryAppList(String os, String apdid, String token, String version);

    DeviceDataReportResult reportDeviceData(DeviceDataReportRequest request);

    boolean isKeyValid(String key);
}
