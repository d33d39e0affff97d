/*
 * Reads the account's total money from JSON. getDouble throws when total_money is missing or not
 * numeric, and fromJson then logs the exception and returns null instead of a zero balance.
 */
package com.hn.client.wallet;

import org.json.JSONObject;

import com.hn.util.ExceptionUtil;

/**
 *
 * 用途：账户余额
 */
public class Balance {
    private double totalMoney;

    public static Balance fromJson(JSONObject json) {
        try {
            Balance balance = new Balance();
            balance.totalMoney = json.getDouble("total_money");
            return balance;
        } catch (Exception e) {
            ExceptionUtil.printException(e);
            return null;
        }
    }

    public double getTotalMoney() {
        return totalMoney;
    }
}
