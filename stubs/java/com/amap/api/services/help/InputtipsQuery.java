package com.amap.api.services.help;

/**
 * Stand-in for AMap's suggestion query (com.amap.api.services.help.InputtipsQuery).
 */
public class InputtipsQuery {
    /**
     * Unlike AMap's query, no city limit can be set here.
     */
    private final String keyword;
    private final String city;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getCity() {
        return city;
    }
}
