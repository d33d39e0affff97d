/*
 * Splits the raw pay result on semicolons and keeps only the resultStatus and result values; memo
 * and any other part are ignored. A null input leaves both fields null.
 */
package com.hn.client.recharge.alipay;

/**
 * 支付结果: parses the pay result text "resultStatus={..};memo={..};result={..}".
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String raw) {
        if (raw == null) {
            return;
        }
        // e.g. "resultStatus={1};memo={};result={ok}" yields three parts, and only the first and
        // last are read.
        for (String part : raw.split(";")) {
            if (part.startsWith("resultStatus={")) {
                resultStatus = valueOf(part);
            } else if (part.startsWith("result={")) {
                result = valueOf(part);
            }
        }
    }

    private static String valueOf(String part) {
        int start = part.indexOf('{') + 1;
        int end = part.lastIndexOf('}');
        // Takes the text between the first '{' and the last '}'. "result={ok}" gives "ok" and
        // "result={}" gives "". With no closing brace end < start, so "result={abc" gives the
        // rest, "abc".
        return end < start ? part.substring(start) : part.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
