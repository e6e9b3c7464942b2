/*
 * Describes a POST to the payment API URL whose response type is GetPayOrderDataResponse,
 * delivered to the given callback. The RequestParameter fields orderNo, jsessionid and weappNo are
 * the request's parameters and must be set before it is sent.
 */
package com.sysaren.linkme.lib.pay.net.req;

import com.sysaren.linkme.lib.bisnet.PARequest;
import com.sysaren.linkme.lib.net.IRequestCallBack;
import com.sysaren.linkme.lib.net.RequestParameter;
import com.sysaren.linkme.lib.pay.net.res.GetPayOrderDataResponse;
import com.sysaren.linkme.lib.pay.urls.WifiPayUrl;

public class GetPayOrderDataRequest extends PARequest<GetPayOrderDataResponse> {
    @RequestParameter
    public String orderNo;
    @RequestParameter
    public String jsessionid;
    @RequestParameter
    public String weappNo;

    public GetPayOrderDataRequest(IRequestCallBack<GetPayOrderDataResponse> callBack) {
        // Hands the response class to the base request so it can build the typed result.
        super(GetPayOrderDataResponse.class, callBack);
    }

    @Override
    protected String getReqUrl() {
        return WifiPayUrl.getPayApiUrl();
    }
    @Override
    protected String getReqMethod() {
        return "POST";
    }
}
