/*
 * Wraps three logistics-map queries as POST requests: a city line search, a company detail lookup
 * and a nearby line search. Each public method packs its arguments into a task object and hands it
 * to runAsync, and the task's run() calls the matching do* method. That method builds the
 * parameters, fetches the response and reports to the callback. In every do* method a result code
 * of 200000 leads to parsing, and a parse that returns null becomes an
 * InvalidApiResponseException. Any other code goes to notifySuccessWithMessage with null data, and
 * every exception ends in notifyError.
 */
package com.hn.client.api.logistics;

import com.hn.app.net.PostParameter;
import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResponse;
import com.hn.client.api.BaseApi;
import com.hn.client.api.InvalidApiResponseException;
import com.hn.client.api.Session;
import com.hn.client.delivery.DeliveryBranch;
import com.hn.client.delivery.DeliverySite;
import com.hn.client.delivery.SiteInfo;
import com.hn.client.model.PageResult;
import com.hn.util.ExceptionUtil;

public class LogisticsApi extends BaseApi {

    public LogisticsApi(Session session) {
        super(session);
    }

    /**
     * The province, city and area arguments become the start fields and the from* arguments become
     * the end fields, because SearchCityLinesTask stores them that way before calling
     * doSearchCityLines.
     */
    public void searchCityLines(int page, int pageSize, String province, String city, String area,
                                String fromProvince, String fromCity, String fromArea, String keyword,
                                ApiCallback<PageResult<DeliverySite>> callback) {
        runAsync(new SearchCityLinesTask(this, page, pageSize, province, city, area,
                fromProvince, fromCity, fromArea, keyword, callback));
    }

    /**
     * 搜索同城配送线路
     */
    final void doSearchCityLines(int page, int pageSize, String startProvince, String startCity, String startArea,
                                 String endProvince, String endCity, String endArea, String keyword,
                                 ApiCallback<PageResult<DeliverySite>> callback) {
        try {
            // Only the two area values are optional here: a null area is sent as an empty string,
            // while the other strings go to mergeStringParams as given. Page numbers are sent as
            // decimal text, so page 2 becomes "2".
            PostParameter[] params = mergeStringParams(
                    "page", String.valueOf(page),
                    "page_size", String.valueOf(pageSize),
                    "start_province", startProvince,
                    "start_city", startCity,
                    "start_area", startArea == null ? "" : startArea,
                    "end_province", endProvince,
                    "end_city", endCity,
                    "end_area", endArea == null ? "" : endArea,
                    "keyword", keyword);
            ApiResponse response = fetchResponse(buildUrl("LogisticsMapApi.searchCityLines"), params);
            // Only 200000 is handled as success; any other code still reaches the callback through
            // notifySuccessWithMessage, with the server's message and null data rather than as an
            // error.
            if (response.getResultCode() == 200000) {
                PageResult<DeliverySite> result = PageResult.parse(DeliverySite.class, response.getData());
                // A null parse result is turned into an exception so that the catch below reports
                // it through notifyError instead of delivering it as success.
                if (result == null) {
                    throw new InvalidApiResponseException();
                }
                notifySuccess(response.getResultCode(), result, callback);
            } else {
                notifySuccessWithMessage(response.getResultCode(), response.getResultMessage(), null, callback);
            }
        } catch (Exception ex) {
            // Every failure, including network errors and the invalid-response exceptions thrown
            // above, is logged and wrapped in an ApiException for the callback.
            ExceptionUtil.printException(ex);
            notifyError(new ApiException(ex), callback);
        }
    }

    /**
     * The outcome reaches the callback only through doGetCompanyDetails, which CompanyDetailsTask
     * runs once runAsync executes it.
     */
    public void getCompanyDetails(String companyId, ApiCallback<DeliveryBranch> callback) {
        runAsync(new CompanyDetailsTask(this, companyId, callback));
    }

    /**
     * 获取快递公司详情信息
     */
    final void doGetCompanyDetails(String companyId, ApiCallback<DeliveryBranch> callback) {
        try {
            // The company id is the only request-specific parameter, sent as "id".
            PostParameter[] params = mergeStringParams("id", companyId);
            ApiResponse response = fetchResponse(buildUrl("LogisticsMapApi.getCompanyDetails"), params);
            if (response.getResultCode() == 200000) {
                // DeliveryBranch.fromJson returning null is treated like any other unreadable
                // response.
                DeliveryBranch branch = DeliveryBranch.fromJson(response.getData());
                if (branch == null) {
                    throw new InvalidApiResponseException();
                }
                notifySuccess(response.getResultCode(), branch, callback);
            } else {
                notifySuccessWithMessage(response.getResultCode(), response.getResultMessage(), null, callback);
            }
        } catch (Exception ex) {
            ExceptionUtil.printException(ex);
            notifyError(new ApiException(ex), callback);
        }
    }

    /**
     * NearbyCityLinesTask keeps the lat, lng order, so doSearchNearbyCityLines receives the
     * coordinates in the same positions.
     */
    public void searchNearbyCityLines(int page, int pageSize, double lat, double lng, double radius,
                                      ApiCallback<PageResult<SiteInfo>> callback) {
        runAsync(new NearbyCityLinesTask(this, page, pageSize, lat, lng, radius, callback));
    }

    final void doSearchNearbyCityLines(int page, int pageSize, double lat, double lng, double radius,
                                       ApiCallback<PageResult<SiteInfo>> callback) {
        try {
            // Coordinates and radius are sent as Java double text; for example, a latitude of 31.2
            // becomes "31.2". Longitude is listed before latitude, but each value goes under its
            // own name.
            PostParameter[] params = mergeStringParams(
                    "page", String.valueOf(page),
                    "page_size", String.valueOf(pageSize),
                    "longitude", String.valueOf(lng),
                    "latitude", String.valueOf(lat),
                    "radius", String.valueOf(radius));
            ApiResponse response = fetchResponse(buildUrl("LogisticsMapApi.searchNearbyCityLines"), params);
            if (response.getResultCode() == 200000) {
                // Items are parsed as SiteInfo here, not as DeliverySite as in the city line
                // search, so the two searches return different page item types.
                PageResult<SiteInfo> result = PageResult.parse(SiteInfo.class, response.getData());
                if (result == null) {
                    throw new InvalidApiResponseException();
                }
                notifySuccess(response.getResultCode(), result, callback);
            } else {
                notifySuccessWithMessage(response.getResultCode(), response.getResultMessage(), null, callback);
            }
        } catch (Exception ex) {
            ExceptionUtil.printException(ex);
            notifyError(new ApiException(ex), callback);
        }
    }

}
