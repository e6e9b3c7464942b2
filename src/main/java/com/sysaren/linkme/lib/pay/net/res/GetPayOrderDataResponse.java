/*
 * Holds the server's payment order data; Data carries the values WxPayMgrImpl copies into a
 * PayReq, plus orderNo and orderInfo.
 */
package com.sysaren.linkme.lib.pay.net.res;

import com.google.gson.annotations.SerializedName;
import com.sysaren.linkme.lib.bisnet.PAResponse;

public class GetPayOrderDataResponse extends PAResponse {
    public Data data;

    public static class Data {
        public String appid;
        public String timestamp;
        public String partnerid;
        public String noncestr;
        /**
         * The JSON key is package, a Java keyword, so the field is named _package.
         */
        @SerializedName("package")
        public String _package;
        public String prepayid;
        public String sign;
        public String orderNo;
        public String orderInfo;
    }
}
