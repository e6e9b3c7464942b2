/*
 * Implements the gateway calls over HTTP. Each public method packs its arguments into a JSON
 * element and hands it to call. call wraps that element with the operation name, posts it to the
 * URL GatewayConfig returns at that moment, and parses the reply into the wanted type with the one
 * shared Gson. getInstance hands out a single lazily made instance.
 */
package com.alipay.security.mobile.module.client;

import android.content.Context;

import com.alipay.security.mobile.module.client.config.GatewayConfig;
import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.AppListResult;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * RPC客户端：每次调用向GatewayConfig.getUrl()发送一个JSON POST，
 * 内容为 {"operationType": 操作名, "requestData": 参数}，应答JSON填充结果对象。
 */
public final class DeviceRpcClient implements AppListRpc {

    /**
     * Set once under the class lock in getInstance; every later call returns this same object.
     */
    private static DeviceRpcClient instance = null;
    private final Gson gson = new Gson();

    public static synchronized DeviceRpcClient getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceRpcClient();
        }
        return instance;
    }

    @Override
    public AppListResult queryAppList(String os, String apdid, String token, String version) {
        JsonObject params = new JsonObject();
        params.addProperty("os", os);
        params.addProperty("apdid", apdid);
        params.addProperty("token", token);
        params.addProperty("version", version);
        // With os "android", apdid "a1", token "t" and version "3", the posted body is
        // {"operationType":"queryAppList","requestData":{"os":"android","apdid":"a1","token":"t","version":"3"}}.
        return call("queryAppList", params, AppListResult.class);
    }

    @Override
    public DeviceDataReportResult reportDeviceData(DeviceDataReportRequest request) {
        return call("reportDeviceData", gson.toJsonTree(request), DeviceDataReportResult.class);
    }

    @Override
    public boolean isKeyValid(String key) {
        JsonObject params = new JsonObject();
        params.addProperty("key", key);
        Boolean valid = call("isKeyValid", params, Boolean.class);
        // A failed call and a JSON null reply both give null, so both count as not valid; the null
        // check also keeps the unboxing from throwing.
        return valid != null && valid;
    }

    /**
     * Returns null on any I/O, HTTP or parse failure.
     */
    private <T> T call(String operationType, JsonElement requestData, Class<T> resultType) {
        JsonObject body = new JsonObject();
        body.addProperty("operationType", operationType);
        body.add("requestData", requestData);
        try {
            // The URL is fetched on every call, so a change made through GatewayConfig applies to
            // the next request.
            HttpURLConnection connection = (HttpURLConnection) new URL(GatewayConfig.getUrl()).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(gson.toJson(body).getBytes(StandardCharsets.UTF_8));
            }
            // getInputStream throws for an HTTP status of 400 or above, and the catch below turns
            // that into null, so the status needs no separate check.
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return gson.fromJson(reader, resultType);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
