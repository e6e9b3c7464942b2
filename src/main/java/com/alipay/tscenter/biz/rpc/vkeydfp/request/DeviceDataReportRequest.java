/*
 * Request body for reportDeviceData. DeviceRpcClient turns it into JSON with Gson, so the field
 * names become the JSON keys.
 */
package com.alipay.tscenter.biz.rpc.vkeydfp.request;

import java.util.Map;

/**
 * 设备数据上报RPC请求
 */
public final class DeviceDataReportRequest {
    public String os;
    public String apdid;
    public String pubApdid;
    public String priApdid;
    public String token;
    public String umidToken;
    public String version;
    public String lastTime;
    public Map<String, String> dataMap;
}
