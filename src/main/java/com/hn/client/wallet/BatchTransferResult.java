/*
 * Holds the outcome of a batch transfer as returned in JSON: trade number, success flag, message
 * and three money amounts.
 */
package com.hn.client.wallet;

import org.json.JSONObject;

import com.hn.util.ExceptionUtil;

/**
 * 用途：批量转账操作结果
 */
public class BatchTransferResult {
    private String outTradeNo;
    private int success;
    private String message;
    private double money;
    private double feeMoney;
    private double batchFee;

    public static BatchTransferResult fromJson(JSONObject json) {
        try {
            BatchTransferResult result = new BatchTransferResult();
            // out_trade_no and message are required, and their absence makes the method return
            // null. success falls back to 0, and the three amounts fall back to 0 rather than -1.
            result.outTradeNo = json.getString("out_trade_no");
            result.success = json.optInt("success", 0);
            result.message = json.getString("message");
            result.money = json.optDouble("money", 0);
            result.feeMoney = json.optDouble("fee_money", 0);
            result.batchFee = json.optDouble("batch_fee", 0);
            return result;
        } catch (Exception e){
            ExceptionUtil.printException(e);
            return null;
        }
    }

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
