/*
 * Parses two required amounts, handleMoney and withholdMoney, from a JSON object. fromJson returns
 * null if either key is missing or not numeric.
 */
package com.hn.client.order.model;

import com.hn.util.ExceptionUtil;
import org.json.JSONObject;

public class Settlement {
    private double handleMoney;
    private double withholdMoney;

    public double getHandleMoney() {
        return handleMoney;
    }

    public double getWithholdMoney() {
        return withholdMoney;
    }

    public static Settlement fromJson(JSONObject jsonObject) {
        Settlement settlement = null;
        try {
            settlement = new Settlement();
            // These keys are camelCase, unlike the snake_case keys of the order parsers, and
            // org.json matches keys exactly.
            settlement.handleMoney = jsonObject.getDouble("handleMoney");
            settlement.withholdMoney = jsonObject.getDouble("withholdMoney");
        } catch (Exception e) {
            ExceptionUtil.printException(e);
            settlement = null;
        }
        return settlement;
    }
}
