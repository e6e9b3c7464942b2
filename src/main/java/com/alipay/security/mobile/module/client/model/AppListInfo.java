/*
 * Result of an app-list fetch: the list data and its version, plus the inherited success flag and
 * code.
 */
package com.alipay.security.mobile.module.client.model;

/**
 * 应用列表拉取结果
 */
public final class AppListInfo extends BaseResult {
    public String appListData;
    public String appListVer;

    public AppListInfo(String appListData, String appListVer) {
        this.appListData = appListData;
        this.appListVer = appListVer;
    }
}
