/*
 * Parses one bill entry: id, time, subject, description and money.
 */
package com.hn.client.wallet;

import org.json.JSONObject;

import com.hn.util.ExceptionUtil;

/**
 *
 * 用途：账单记录信息
 */
public class BillRecord {
    private String id;
    private long time;
    private String subject;
    private String description;
    private double money;

    /**
     * Every key is read with a throwing getter, so a record lacking any key, or with a non-numeric
     * time or money, is logged and returned as null. The description comes from the key desc.
     */
    public static BillRecord fromJson(JSONObject json) {
        try {
            BillRecord record = new BillRecord();
            record.id = json.getString("id");
            record.time = json.getLong("time");
            record.subject = json.getString("subject");
            record.description = json.getString("desc");
            record.money = json.getDouble("money");
            return record;
        } catch (Exception e) {
            ExceptionUtil.printException(e);
            return null;
        }
    }

    public long getTime() {
        return time;
    }

    public String getSubject() {
        return subject;
    }

    public String getDescription() {
        return description;
    }

    public double getMoney() {
        return money;
    }
}
