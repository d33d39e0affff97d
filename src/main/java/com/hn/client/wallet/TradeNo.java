/*
 * Wraps the trade number returned by a transfer call; a missing trade_no key makes fromJson log
 * the exception and return null.
 */
package com.hn.client.wallet;

import org.json.JSONObject;

import com.hn.util.ExceptionUtil;

/**
 * 用途：返回转账操作交易号信息
 */
public class TradeNo {
    private String tradeNo;

    public static TradeNo fromJson(JSONObject json) {
        try {
            TradeNo info = new TradeNo();
            info.tradeNo = json.getString("trade_no");
            return info;
        } catch (Exception e){
            ExceptionUtil.printException(e);
            return null;
        }
    }

    public String getTradeNo() {
        return tradeNo;
    }
}
