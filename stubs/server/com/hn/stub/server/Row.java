package com.hn.stub.server;

import java.util.LinkedHashMap;

/**
 * A JSON object the replacement server keeps or sends; keys starting with "_" stay on the server.
 */
class Row extends LinkedHashMap<String, Object> {

    Row set(String key, Object value) {
        put(key, value);
        return this;
    }

    /** The value as trimmed text; absent and the text "null" (multipart's null) give "". */
    String s(String key) {
        Object v = get(key);
        return v == null || "null".equals(v) ? "" : String.valueOf(v).trim();
    }

    double d(String key) {
        return FreightServer.num(s(key));
    }

    int i(String key) {
        return (int) d(key);
    }

    long l(String key) {
        return (long) d(key);
    }

    Row copy() {
        Row r = new Row();
        r.putAll(this);
        return r;
    }
}
