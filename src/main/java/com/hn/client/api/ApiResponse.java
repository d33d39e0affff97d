/*
 * Parses a server reply whose top level holds request_id, response_id, request_time and check_sum,
 * and whose result_data object holds result_code (code and message), data and extra. Both
 * factories return null rather than throw when the input is null or parsing fails. The getters
 * then expose the result code, the message and the data.
 */
package com.hn.client.api;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * API响应对象
 */
public class ApiResponse {
    
    private String requestId;
    private String responseId;
    private long requestTime;
    private JSONObject data;
    private JSONObject extra;
    private String checkSum;
    private int resultCode;
    private String resultMessage;
    
    private String rawJson;
    
    public static ApiResponse fromJson(JSONObject jsonObj) {
        ApiResponse response = null;
        if(jsonObj != null){
            JSONObject jsonObject = null;
            try {
                response = new ApiResponse();
                response.rawJson = jsonObj.toString();
                response.requestId = jsonObj.optString("request_id", null);
                response.responseId = jsonObj.optString("response_id", null);
                response.requestTime = jsonObj.optLong("request_time", 0);
                jsonObject = jsonObj.optJSONObject("result_data");
                if (jsonObject != null) {
                    // Once result_data exists, a missing result_code or data key throws, and
                    // fromJson returns null for the whole reply; without result_data, resultCode
                    // stays 0 and data stays null.
                    response.resultCode = jsonObject.getJSONObject("result_code").optInt("code", -1);
                    response.resultMessage = jsonObject.getJSONObject("result_code").optString("message", null);
                    final Object data = jsonObject.get("data");
                    // A JSON array is wrapped as {"data": [...]} so that getData returns an object
                    // in both cases; any other value type, including JSON null, leaves data null.
                    if(data instanceof JSONObject) {
                        response.data = (JSONObject) data;
                    } else if(data instanceof JSONArray) {
                        response.data = new JSONObject().put("data", data);
                    }
                    response.extra = jsonObject.optJSONObject("extra");
                }
                // optString without a default gives an empty string, not null, when check_sum is
                // absent.
                response.checkSum = jsonObj.optString("check_sum");
            }
            catch (Exception e) {
                e.printStackTrace();
                response = null;
            }
        }
        return response;
    }

    public static ApiResponse fromString(String jsonStr) {
        ApiResponse response = null;
        if(jsonStr != null){
            try {
                JSONObject json = new JSONObject(jsonStr);
                response = ApiResponse.fromJson(json);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return response;
    }
    
    /**
     * 获取结果数据
     * @return 结果数据
     */
    public JSONObject getData(){
        return data;
    }


    public int getResultCode() {
        return this.resultCode;
    }

    public String getResultMessage() {
        return this.resultMessage;
    }
}
