/*
 * Maps a bank card JSON object to a record of id, account, card name and type, holder name and
 * reserved phone number.
 */
package com.hn.client.wallet;

import org.json.JSONObject;

import com.hn.util.ExceptionUtil;

/**
 *
 * 用途：银行卡信息
 */
public class BankCard {
    private String id;
    private String account;     // 账号
    private String cardName;    // 卡名称
    private String cardType;    // 卡类型
    private String name;        // 开户名
    private String phoneNumber; // 卡预留手机号

    /**
     * All six keys are mandatory. Any getString failure, for example a card object without
     * phonenumber, sends control to the catch, which logs it and returns null, so callers never
     * see a partly filled card.
     */
    public static BankCard fromJson(JSONObject json) {
        try {
            BankCard card = new BankCard();
            card.id = json.getString("id");
            card.account = json.getString("account");
            card.cardName = json.getString("card_name");
            card.cardType = json.getString("card_type");
            card.name = json.getString("name");
            card.phoneNumber = json.getString("phonenumber");
            return card;
        } catch (Exception e) {
            ExceptionUtil.printException(e);
            return null;
        }
    }

    public String getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public String getCardType() {
        return cardType;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
