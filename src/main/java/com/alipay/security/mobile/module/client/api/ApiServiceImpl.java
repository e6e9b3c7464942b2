/*
 * Adapts the SDK's own request and result models to the RPC types used by the AppListRpc client
 * and back. getInstance lazily builds one shared instance and the static rpcClient from the first
 * non-null context, and rpcClient is set only there. The query and report methods copy fields
 * across field by field, call the client, and return null when the client returns null. isKeyValid
 * passes its key straight to the client.
 */
package com.alipay.security.mobile.module.client.api;

import android.content.Context;

import com.alipay.security.mobile.module.client.AppListRpc;
import com.alipay.security.mobile.module.client.DeviceRpcClient;
import com.alipay.security.mobile.module.client.model.AppListInfo;
import com.alipay.security.mobile.module.client.model.DeviceDataRequest;
import com.alipay.security.mobile.module.client.model.DeviceDataResult;
import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.AppListResult;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;

/**
 * @description：SDK接口服务
 */
public final class ApiServiceImpl implements ApiService {

    private static ApiService instance = null;
    /**
     * Shared by every instance method; it stays null until getInstance runs with a non-null
     * context.
     */
    private static AppListRpc rpcClient = null;

    public static ApiService getInstance(Context context) {
        // A null context returns null and creates nothing, leaving instance and rpcClient
        // unchanged.
        if (context != null) {
            // Only the first non-null context builds the client; later calls return the same
            // instance and ignore their context.
            if (instance == null) {
                rpcClient = DeviceRpcClient.getInstance(context);
                instance = new ApiServiceImpl();
            }
            return instance;
        } else {
            return null;
        }
    }

    @Override
    public AppListInfo queryAppList(String os, String apdid, String token, String version) {
        AppListResult rpcResult = rpcClient.queryAppList(os, apdid, token, version);
        AppListInfo appListInfo = null;
        // A null RPC result leaves appListInfo null, so callers get null rather than an
        // unsuccessful object.
        if (rpcResult != null) {
            appListInfo = new AppListInfo(rpcResult.appListData, rpcResult.appListVer);
            appListInfo.success = rpcResult.success;
            appListInfo.resultCode = rpcResult.resultCode;
        }

        return appListInfo;
    }

    @Override
    public DeviceDataResult reportDeviceData(DeviceDataRequest deviceDataRequest) {
        // deviceDataRequest is dereferenced without a check, so it must not be null.
        DeviceDataReportRequest rpcReq = new DeviceDataReportRequest();
        rpcReq.os = deviceDataRequest.getOs();
        rpcReq.apdid = deviceDataRequest.getApdid();
        rpcReq.pubApdid = deviceDataRequest.getPubApdid();
        rpcReq.priApdid = deviceDataRequest.getPriApdid();
        rpcReq.token = deviceDataRequest.getToken();
        rpcReq.umidToken = deviceDataRequest.getUmidToken();
        rpcReq.version = deviceDataRequest.getVersion();
        rpcReq.lastTime = deviceDataRequest.getLastTime();
        // The data map is assigned directly rather than copied field by field.
        rpcReq.dataMap = deviceDataRequest.getDataMap();
        DeviceDataReportResult rpcResult = rpcClient.reportDeviceData(rpcReq);
        DeviceDataResult deviceDataResult = new DeviceDataResult();
        if (rpcResult != null) {
            deviceDataResult.success = rpcResult.success;
            deviceDataResult.resultCode = rpcResult.resultCode;
            deviceDataResult.apdid = rpcResult.apdid;
            deviceDataResult.token = rpcResult.token;
            deviceDataResult.currentTime = rpcResult.currentTime;
            deviceDataResult.version = rpcResult.version;
            deviceDataResult.vkeySwitch = rpcResult.vkeySwitch;
            deviceDataResult.bugTrackSwitch = rpcResult.bugTrackSwitch;
            deviceDataResult.appListVer = rpcResult.appListVer;
        } else {
            // The result object built above is discarded, so a null RPC response yields null,
            // matching queryAppList.
            deviceDataResult = null;
        }

        return deviceDataResult;
    }

    @Override
    public boolean isKeyValid(String key) {
        // The answer comes entirely from the shared client.
        return rpcClient.isKeyValid(key);
    }
}
