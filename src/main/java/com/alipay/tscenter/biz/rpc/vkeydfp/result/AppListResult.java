/*
 * Reply of queryAppList, which Gson fills by field name from the gateway's JSON answer.
 */
package com.alipay.tscenter.biz.rpc.vkeydfp.result;

import com.alipay.security.mobile.module.client.model.BaseResult;

/**
 * 应用列表RPC结果
 */
public final class AppListResult extends BaseResult {
    public String appListData;
    public String appListVer;
}
