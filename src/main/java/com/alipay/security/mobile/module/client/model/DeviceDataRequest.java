/*
 * A mutable request carrying device identifiers, tokens, a version, a last time and a string map,
 * filled through setters and read by ApiServiceImpl when it builds the RPC request. Each string
 * getter hands its field to CommonUtils.getNonNullString instead of returning it directly. The map
 * is stored and returned by reference, with no copy made here.
 */
package com.alipay.security.mobile.module.client.model;

import com.alipay.security.mobile.module.commonutils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public final class DeviceDataRequest {

    private String os;
    private String apdid;
    private String pubApdid;
    private String priApdid;
    private String token;
    private String umidToken;
    private String version;
    private String lastTime;
    private Map<String, String> dataMap;

    public final void setOs(String os) {
        this.os = os;
    }

    public final String getOs() {
        return CommonUtils.getNonNullString(os);
    }

    /**
     * The caller's map is kept as is, so changes the caller makes later show up when the request
     * is read.
     */
    public final void setDataMap(Map<String, String> dataMap) {
        this.dataMap = dataMap;
    }

    public final void setApdid(String apdid) {
        this.apdid = apdid;
    }

    public final String getApdid() {
        return CommonUtils.getNonNullString(apdid);
    }

    public final void setPubApdid(String pubApdid) {
        this.pubApdid = pubApdid;
    }

    public final String getPubApdid() {
        return CommonUtils.getNonNullString(pubApdid);
    }

    public final void setPriApdid(String priApdid) {
        this.priApdid = priApdid;
    }

    public final String getPriApdid() {
        return CommonUtils.getNonNullString(priApdid);
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final String getToken() {
        return CommonUtils.getNonNullString(token);
    }

    public final void setUmidToken(String umidToken) {
        this.umidToken = umidToken;
    }

    public final String getUmidToken() {
        return CommonUtils.getNonNullString(umidToken);
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    public final String getVersion() {
        return CommonUtils.getNonNullString(version);
    }

    public final void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public final String getLastTime() {
        return CommonUtils.getNonNullString(lastTime);
    }

    public final Map<String, String> getDataMap() {
        // When no map was set, each call returns a new empty HashMap that is not stored, so
        // entries added to it are lost on the next call.
        return dataMap == null ? new HashMap<String, String>() : dataMap;
    }
}
