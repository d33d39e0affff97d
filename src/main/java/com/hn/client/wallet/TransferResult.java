/*
 * Holds the result of a single transfer or withdrawal: trade number, success flag, message,
 * amounts and card details.
 */
package com.hn.client.wallet;

import org.json.JSONObject;

import com.hn.util.ExceptionUtil;

/**
 * 用途：转账（提现）结果
 */
public class TransferResult {
    private String outTradeNo;
    private int success;
    private String message;
    private double money;
    private double feeMoney;
    private String cardType;
    private String cardName;
    private String account;
    private double batchFee;

    public static TransferResult fromJson(JSONObject json) {
        try {
            TransferResult result = new TransferResult();
            // out_trade_no and message are required, so their absence yields null; the remaining
            // fields use defaults and cannot cause a failure.
            result.outTradeNo = json.getString("out_trade_no");
            result.success = json.optInt("success", 0);
            result.message = json.getString("message");
            result.money = json.optDouble("money", 0);
            result.feeMoney = json.optDouble("fee_money", 0);
            // Card fields default to an empty string here rather than null as in the other
            // parsers, and the numeric fields default to 0.
            result.cardType = json.optString("card_type", "");
            result.cardName = json.optString("card_name", "");
            result.account = json.optString("account", "");
            result.batchFee = json.optDouble("batch_fee", 0);
            return result;
        } catch (Exception e){
            ExceptionUtil.printException(e);
            return null;
        }
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
