/*
 * Declares the SDK's remote calls: fetch an app list, report device data and get a token back, and
 * check a key. ApiServiceImpl implements them over an RPC client.
 */
package com.alipay.security.mobile.module.client.api;

import com.alipay.security.mobile.module.client.model.AppListInfo;
import com.alipay.security.mobile.module.client.model.DeviceDataRequest;
import com.alipay.security.mobile.module.client.model.DeviceDataResult;

/**
 * @description：SDK接口服务
 */
public interface ApiService {

    // 获取后台应用列表
    AppListInfo queryAppList(String os, String apdid, String token, String version);

    // 上报数据并获取token
    DeviceDataResult reportDeviceData(DeviceDataRequest deviceDataRequest);

    boolean isKeyValid(String key);
}
