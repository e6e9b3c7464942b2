package com.sysaren.linkme.lib.bisnet;

/**
 * 业务应答的基类
 */
public class PAResponse {
}
