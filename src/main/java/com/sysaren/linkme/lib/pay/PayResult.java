/*
 * Takes the resultStatus value out of a raw payment result string.
 */
package com.sysaren.linkme.lib.pay;

/**
 * 支付宝支付结果，形如 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
    private static final String STATUS_KEY = "resultStatus={";

    private String resultStatus;

    public PayResult(String rawResult) {
        // For "resultStatus={6001};memo={}", start lands just after the brace and end at the next
        // '}', giving "6001". Null input, a missing key or a missing closing brace leaves the
        // status null.
        int start = rawResult == null ? -1 : rawResult.indexOf(STATUS_KEY);
        if (start >= 0) {
            start += STATUS_KEY.length();
            int end = rawResult.indexOf('}', start);
            if (end >= 0) {
                resultStatus = rawResult.substring(start, end);
            }
        }
    }

    /**
     * The text inside resultStatus's braces, or null when there is none.
     */
    public String getResultStatus() {
        return resultStatus;
    }
}
