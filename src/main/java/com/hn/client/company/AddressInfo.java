/*
 * Builds a read-only address record from a JSON object and exposes its five string fields through
 * getters.
 */
package com.hn.client.company;

import org.json.JSONObject;

import com.hn.util.ExceptionUtil;

/**
 *
 * 用途：地址信息
 */
public class AddressInfo {
    private String id;
    private String province;
    private String city;
    private String area;
    private String address;

    /**
     * Every key is read with getString, which throws when the key is absent. So a missing id,
     * province, city, area or address makes this method log the exception and return null instead
     * of a partly filled record, and callers must check for null.
     */
    public static AddressInfo fromJson(JSONObject json) {
        try {
            AddressInfo info = new AddressInfo();
            info.id = json.getString("id");
            info.province = json.getString("province");
            info.city = json.getString("city");
            info.area = json.getString("area");
            info.address = json.getString("address");
            return info;
        } catch (Exception e){
            ExceptionUtil.printException(e);
            return null;
        }
    }

    public String getId() {
        return id;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }
}
