/*
 * Parses a product JSON object with a required id and name and an optional price that defaults to
 * 0. fromJson returns null when id or name is missing or the object is null.
 */
package com.hn.client.order.model;

import com.hn.util.ExceptionUtil;
import org.json.JSONObject;

public class Product {
    private String id;
    private String name;
    private double price;

    public static Product fromJson(JSONObject object) {
        Product product = null;
        try {
            product = new Product();
            product.id = object.getString("id");
            product.name = object.getString("name");
            // A missing or non-numeric price becomes 0 rather than failing the parse.
            product.price = object.optDouble("price", 0);
        } catch (Exception e) {
            ExceptionUtil.printException(e);
            product = null;
        }
        return product;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }
}
