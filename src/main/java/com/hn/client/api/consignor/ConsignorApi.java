/*
 * Client calls for the consignor side of the service: publishing and unshelving goods sources,
 * paging through demand, handling and history listings, confirming or refusing orders, pricing and
 * taking carpool orders, and looking up delivery charges. Each public request method returns
 * nothing; it wraps its arguments and this instance in a Runnable task and hands it to runAsync.
 * Tasks such as CarpoolChargeTask then call back into the matching package-private send method.
 * Every send method builds POST parameters and fetches a response from a URL built from a method
 * name. Only result code 200000 is treated as success, and any thrown exception is printed and
 * passed to notifyError wrapped in an ApiException.
 */
package com.hn.client.api.consignor;

import com.hn.app.net.PostParameter;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResponse;
import com.hn.client.api.BaseApi;
import com.hn.client.api.ApiCallback;
import com.hn.client.api.InvalidApiResponseException;
import com.hn.client.api.Session;
import com.hn.client.model.PageResult;
import com.hn.client.order.model.ArrivalOrder;
import com.hn.client.order.model.GoodsDetail;
import com.hn.client.order.model.GoodsInfo;
import com.hn.client.order.model.GoodsOrder;
import com.hn.client.order.model.Product;
import com.hn.client.order.model.Settlement;
import com.hn.client.order.model.Settlement2;
import com.hn.client.order.model.SpaceOrder;
import com.hn.client.order.model.SpaceOrderDetail;
import com.hn.util.ExceptionUtil;

import java.util.Map;

public class ConsignorApi extends BaseApi {
    /**
     * The session only goes to BaseApi; no send method here reads it directly.
     */
    public ConsignorApi(Session session) {
        super(session);
    }

    /**
     * Hands a PublishSourceTask to runAsync; when that task runs it calls
     * sendPublishSourceOfGoodsInfo with this same map and callback.
     */
    public void publishSourceOfGoodsInfo(Map<String, String> params, ApiCallback<Boolean> callback) {
        runAsync(new PublishSourceTask(this, params, callback));
    }

    /**
     * Unlike the other calls, this one builds no named fields: the caller's map goes straight
     * through toParams. A non-200000 code yields false together with the server's result message.
     */
    void sendPublishSourceOfGoodsInfo(Map<String, String> params, ApiCallback<Boolean> callback) {
        try {

            PostParameter[] postParams = toParams(params);
            ApiResponse response = fetchRawResponse(buildUrl("pcb.ConsignorApi.publishSourceOfGoodsInfo"), postParams);
            if (response.getResultCode() == 200000) {
                notifySuccess(response.getResultCode(), true, callback);
            } else {
                notifySuccessWithMessage(response.getResultCode(), response.getResultMessage(), false, callback);
            }
        } catch (Exception e) {
            ExceptionUtil.printException(e);
            notifyError(new ApiException(e), callback);
        }
    }

    /**
     * The four place names and the page size are captured in a DemandInfosTask. The result is a
     * page of ArrivalOrder, or null when the server answers with any code other than 200000.
     */
    public void getSourceOfGoodsDemandInfos(String startProvinceName, String startCityName, String endProvinceName, String endCityName, int pageSize, ApiCallback<PageResult<ArrivalOrder>> callback) {
        runAsync(new DemandInfosTask(this, startProvinceName, startCityName, endProvinceName, endCityName, pageSize, callback));
    }

    final void sendGetSourceOfGoodsDemandInfos(String startProvinceName, String startCityName, String endProvinceName, String endCityName, int pageSize, ApiCallback<PageResult<ArrivalOrder>> callback) {
        try {
            // Parameters go as name/value pairs. pageSize is turned into text by concatenation, so
            // 20 becomes "20". Null place names are handed to mergeStringParams without any check
            // here.
            PostParameter[] postParams = mergeStringParams("ship_start_province", startProvinceName,
                    "ship_start_city", startCityName, "ship_end_province", endProvinceName, "ship_end_city", endCityName, "page_size", "" + pageSize);
            // fetchResponse is used for every paged listing and for the demand detail;
            // fetchRawResponse is used for the Boolean-returning calls and for the charge
            // calculation.
            ApiResponse response = fetchResponse(buildUrl("pcb.ConsignorApi.getSourceOfGoodsDemandInfos"), postParams);
            if (response.getResultCode() == 200000) {
                // A success code whose body PageResult.parse cannot turn into a page counts as an
                // error. The InvalidApiResponseException thrown below is caught by this method's
                // own catch and reported through notifyError.
                PageResult<ArrivalOrder> orders = PageResult.parse(ArrivalOrder.class, response.getData());
                if (orders != null) {
                    notifySuccess(response.getResultCode(), orders, callback);
                } else {
                    throw new InvalidApiResponseException();
                }
            } else {
                // A non-success code is still reported through notifySuccess, with the code and a
                // null page, so callers must check for null rather than wait for an error. The
                // cast gives the null the callback's result type.
                notifySuccess(response.getResultCode(), (PageResult<ArrivalOrder>) null, callback);
            }
        } catch (Exception e) {
            ExceptionUtil.printException(e);
            notifyError(new ApiException(e), callback);
        }
    }

    /**
     * Wraps pageSize in a MySourceOfGoodsQueuedTask and hands it to runAsync; the callback expects
     * a page of GoodsDetail.
     */
    public void getMySourceOfGoodsInfos(int pageSize, ApiCallback<PageResult<GoodsDetail>> callback) {
        runAsync(new MySourceOfGoodsQueuedTask(this, pageSize, callback));
    }

    /**
     * Follows the same flow as the demand listing but sends only page_size. It returns a parsed
     * GoodsDetail page on 200000 and null on other codes, and reports an error when the body does
     * not parse.
     */
    void sendGetMySourceOfGoodsInfos(int pageSize, ApiCallback<PageResult<GoodsDetail>> callback) {
        try {
            PostParameter[] postParams = mergeStringParams("page_size", "" + pageSize);
            ApiResponse response = fetchResponse(buildUrl("pcb.ConsignorApi.getMySourceOfGoodsInfos"), postParams);
            if (response.getResultCode() == 200000) {
                PageResult<GoodsDetail> orders = PageResult.parse(GoodsDetail.class, response.getData());
                if (orders != null) {
                    notifySuccess(response.getResultCode(), orders, callback);
                } else {
                    throw new InvalidApiResponseException();
                }
            } else {
                notifySuccess(response.getResultCode(), (PageResult<GoodsDetail>) null, callback);
            }
        } catch (Exception e) {
            ExceptionUtil.printException(e);
            notifyError(new ApiException(e), callback);
        }
    }

    /**
     * Hands a SourceOfGoodsStringTask carrying goodsID to runAsync; the outcome comes back on the
     * callback as a Boolean.
     */
    public void unshelveSourceOfGoodsInfo(String goodsID, ApiCallback<Boolean> callback) {
        runAsync(new SourceOfGoodsStringTask(this, goodsID, callback));
    }

    /**
     * Sends the goods id as "id" and reports true on code 200000 and false on any other code.
     * Unlike sendPublishSourceOfGoodsInfo, it does not pass on the server's message.
     */
    void sendUnshelveSourceOfGoodsInfo(String goodsID, ApiCallback<Boolean> callback) {
        try {
            PostParameter[] postParams = mergeStringParams("id", goodsID);
            ApiResponse response = fetchRawResponse(buildUrl("pcb.ConsignorApi.unshelveSourceOfGoodsInfo"), postParams);
            if (response.getResultCode() == 200000) {
                notifySuccess(response.getResultCode(), true, callback);
            } else {
                notifySuccess(response.getResultCode(), false, callback);
            }
        } catch (Exception e) {
            ExceptionUtil.printException(e);
            notifyError(new ApiException(e), callback);
        }
    }

    /**
     * Hands a HandlingGoodsPageTask with pageSize to runAsync; the callback expects a page of
     * GoodsOrder.
     */
    public void getHandlingSourceOfGoodsOrders(int pageSize, ApiCallback<PageResult<GoodsOrder>> callback) {
        runAsync(new HandlingGoodsPageTask(this, pageSize, callback));
    }

    /**
     * Fetches a page of GoodsOrder entries with the shared list contract: a parsed page on
     * success, a null page on other codes, and an error on an unparseable body or any exception.
     */
    void sendGetHandlingSourceOfGoodsOrders(int pageSize, ApiCallback<PageResult<GoodsOrder>> callback) {
        try {
            PostParameter[] postParams = mergeStringParams("page_size", "" + pageSize);
            ApiResponse response = fetchResponse(buildUrl("pcb.ConsignorApi.getHandlingSourceOfGoodsOrders"), postParams);
            if (response.getResultCode() == 200000) {
                PageResult<GoodsOrder> orders = PageResult.parse(GoodsOrder.class, response.getData());
                if (orders != null) {
                    notifySuccess(response.getResultCode(), orders, callback);
                } else {
                    throw new InvalidApiResponseException();
                }
            } else {
                notifySuccess(response.getResultCode(), (PageResult<GoodsOrder>) null, callback);
            }
        } catch (Exception e) {
            ExceptionUtil.printException(e);
            notifyError(new ApiException(e), callback);
        }
    }

    /**
     * Hands a HistoryGoodsPageTask to runAsync. The history listing is typed as GoodsInfo pages,
     * while the handling listing uses GoodsOrder.
     */
    public void getHistorySourceOfGoodsOrders(int pageSize, ApiCallback<PageResult<GoodsInfo>> callback) {
        runAsync(new HistoryGoodsPageTask(this, pageSize, callback));
    }

    /**
     * Uses the same paged contract as sendGetHandlingSourceOfGoodsOrders, but parses each entry as
     * GoodsInfo.
     */
    void sendGetHistorySourceOfGoodsOrders(int pageSize, ApiCallback<PageResult<GoodsInfo>> callback) {
        try {
            PostParameter[] postParams = mergeStringParams("page_size", "" + pageSize);
            ApiResponse response = fetchResponse(buildUrl("pcb.ConsignorApi.getHistorySourceOfGoodsOrders"), postParams);
            if (response.getResultCode() == 200000) {
                PageResult<GoodsInfo> orders = PageResult.parse(GoodsInfo.class, response.getData());
                if (orders != null) {
                    notifySuccess(response.getResultCode(), orders, callback);
                } else {
                    throw new InvalidApiResponseException();
                }
            } else {
                notifySuccess(response.getResultCode(), (PageResult<GoodsInfo>) null, callback);
            }
        } catch (Exception e) {
            ExceptionUtil.printException(e);
            notifyError(new ApiException(e), callback);
        }
    }

    /**
     * Hands a CarpoolIdTask carrying orderID to runAsync; the Boolean outcome comes back on the
     * callback.
     */
    public void refuseSourceOfGoodsOrder(String orderID, ApiCallback<Boolean> callback) {
        runAsync(new CarpoolIdTask(this, orderID, callback));
    }

    /**
     * Refusal and confirmation differ only in the method name used to build the URL. Both send the
     * order id as "id" and report true only on code 200000.
     */
    void sendRefuseSourceOfGoodsOrder(String orderID, ApiCallback<Boolean> callback) {
        try {
            PostParameter[] postParams = mergeStringParams("id", orderID);
            ApiResponse response = fetchRawResponse(buildUrl("pcb.ConsignorApi.refuseSourceOfGoodsOrder"), postParams);
            if (response.getResultCode() == 200000) {
                notifySuccess(response.getResultCode(), true, callback);
            } else {
                notifySuccess(response.getResultCode(), false, callback);
            }
        } catch (Exception e) {
            ExceptionUtil.printException(e);
            notifyError(new ApiException(e), callback);
        }
    }

    /**
     * Hands a CarpoolPageTask carrying orderID to runAsync; the Boolean outcome comes back on the
     * callback.
     */
    public void confirmSourceOfGoodsOrder(String orderID, ApiCallback<Boolean> callback) {
        runAsync(new CarpoolPageTask(this, orderID, callback));
    }

    void sendConfirmSourceOfGoodsOrder(String orderID, ApiCallback<Boolean> callback) {
        try {
            PostParameter[] postParams = mergeStringParams("id", orderID);
            ApiResponse response = fetchRawResponse(buildUrl("pcb.ConsignorApi.confirmSourceOfGoodsOrder"), postParams);
            if (response.getResultCode() == 200000) {
                notifySuccess(response.getResultCode(), true, callback);
            } else {
                notifySuccess(response.getResultCode(), false, callback);
            }
        } catch (Exception e) {
            ExceptionUtil.printException(e);
            notifyError(new ApiException(e), callback);
        }
    }

    /**
     * Hands a DemandDetailTask for the given id to runAsync; the callback receives a Settlement2
     * or null.
     */
    public void getSourceOfGoodsDemandInfoDetail(final String id, ApiCallback<Settlement2> callback) {
        runAsync(new DemandDetailTask(this, id, callback));
    }

    /**
     * Fetches one demand entry by id and parses the body with Settlement2.fromJson. A null parse
     * becomes an error callback, while a non-success code passes null together with the server's
     * result message.
     */
    void sendGetSourceOfGoodsDemandInfoDetail(final String id, ApiCallback<Settlement2> callback) {
        try {
            PostParameter[] postParams = mergeStringParams("id", id);
            ApiResponse response = fetchResponse(buildUrl("pcb.ConsignorApi.getSourceOfGoodsDemandInfoDetail"), postParams);
            if (response.getResultCode() == 200000) {
                Settlement2 settlement2 = Settlement2.fromJson(response.getData());
                if (settlement2 != null) {
                    notifySuccess(response.getResultCode(), settlement2, callback);
                } else {
                    throw new InvalidApiResponseException();
                }
            } else {
                notifySuccessWithMessage(response.getResultCode(), response.getResultMessage(), null, callback);
            }
        } catch (Exception e) {
            ExceptionUtil.printException(e);
            notifyError(new ApiException(e), callback);
        }
    }


    /**
     * Hands a CarpoolChargeTask to runAsync. loadOccupiedSpace is the value sent as lack_space,
     * and unitPrice decides below whether a fare price is sent at all.
     */
    public void calculateCarpoolOrderCharge(final String id,double loadOccupiedSpace, double volume, double unitPrice, ApiCallback<Settlement> callback) {
        runAsync(new CarpoolChargeTask(this, id,loadOccupiedSpace, volume, unitPrice, callback));
    }

    final void sendCalculateCarpoolOrderCharge(final String id,double loadSpace, double volume, double unitPrice, ApiCallback<Settlement> callback) {
        try {
            PostParameter[] postParams;
            // fare_price is sent only for a positive unit price; 0, a negative value or NaN leaves
            // it out. For example, 12.5 adds fare_price "12.5", while 0 sends just id, lack_space
            // and volume. String.valueOf on a double sends 3 as "3.0" and very large values in E
            // notation, such as "1.0E7".
            if (unitPrice > 0) {
                postParams = mergeStringParams("id",id,"lack_space", String.valueOf(loadSpace), "volume", String.valueOf(volume), "fare_price", String.valueOf(unitPrice));
            } else {
                postParams = mergeStringParams("id",id,"lack_space", String.valueOf(loadSpace), "volume", String.valueOf(volume));
            }
            // This is the only call that parses a body yet fetches with fetchRawResponse rather
            // than fetchResponse.
            ApiResponse response = fetchRawResponse(buildUrl("pcb.ConsignorApi.calculateCarpoolOrderCharge"), postParams);
            if (response.getResultCode() == 200000) {
                Settlement settlement2 = Settlement.fromJson(response.getData());
                if (settlement2 != null) {
                    notifySuccess(response.getResultCode(), settlement2, callback);
                } else {
                    throw new InvalidApiResponseException();
                }
            } else {
                // A non-success code gives a null Settlement plus the server's message rather than
                // an error.
                notifySuccessWithMessage(response.getResultCode(), response.getResultMessage(), null, callback);
            }
        } catch (Exception e) {
            ExceptionUtil.printException(e);
            notifyError(new ApiException(e), callback);
        }
    }

    /**
     * Hands a TakeCarpoolOrderTask carrying all nine values and the callback to runAsync.
     * realPrice travels as the task's farePrice and is sent as fare_price.
     */
    public void takeCarpoolOrder(String orderID, double loadOccupySpace, double volume, int deliverMethod, int payMethod, String areaPriceID, double realPrice,double handleMoney,double withHoldMoney, ApiCallback<Boolean> callback) {
        runAsync(new TakeCarpoolOrderTask(this, orderID, loadOccupySpace,volume, deliverMethod, payMethod,areaPriceID,realPrice,handleMoney,withHoldMoney,callback));
    }

    /**
     * Places a carpool order. Which parameters are sent depends on deliverMethod, and the callback
     * gets true on code 200000 or false with the server's message otherwise.
     */
    final void sendTakeCarpoolOrder(String orderID, double loadOccupySpace, double volume, int deliverMethod, int payMethod, String areaPriceID, double realPrice,double handleMoney,double withHoldMoney,ApiCallback<Boolean> callback) {
        try {
            PostParameter[] postParams;
            // Delivery method 1 sends neither area_price_id nor fare_price, so areaPriceID and
            // realPrice are ignored in that case. Any other value, including 0, sends both.
            if(deliverMethod==1){
                postParams = mergeStringParams("id", orderID,"lack_space", String.valueOf(loadOccupySpace),"volume", String.valueOf(volume),
                        "delivery_method", String.valueOf(deliverMethod), "payment_method", String.valueOf(payMethod),
                        "handleMoney", String.valueOf(handleMoney), "withholdMoney", String.valueOf(withHoldMoney));
            }else {
                // A null areaPriceID is sent as "-1", so area_price_id is always present on this
                // branch. For example, deliverMethod 2 with a null id and realPrice 8 sends
                // area_price_id "-1" and fare_price "8.0".
                String id = areaPriceID;
                if (id == null) {
                    id = "-1";
                }
                // handleMoney and withholdMoney go under camel-case names, while the other fields
                // use underscores. Both amounts are sent on either branch.
                postParams = mergeStringParams("id", orderID,"lack_space", String.valueOf(loadOccupySpace),"volume", String.valueOf(volume),
                        "delivery_method", String.valueOf(deliverMethod), "payment_method", String.valueOf(payMethod), "area_price_id", id,
                        "fare_price", String.valueOf(realPrice), "handleMoney", String.valueOf(handleMoney), "withholdMoney", String.valueOf(withHoldMoney));
            }
            ApiResponse response = fetchRawResponse(buildUrl("pcb.ConsignorApi.takeCarpoolOrder"), postParams);
            if (response.getResultCode() == 200000) {
                notifySuccess(response.getResultCode(), true, callback);
            } else {
                // A rejected order yields false together with the server's result message, unlike
                // the refuse, confirm and deal calls, which pass no message.
                notifySuccessWithMessage(response.getResultCode(), response.getResultMessage(), false, callback);
            }
        } catch (Exception e) {
            ExceptionUtil.printException(e);
            notifyError(new ApiException(e), callback);
        }
    }

    /**
     * Hands a HandlingCarpoolTask to runAsync; results arrive as a page of SpaceOrder.
     */
    public void getHandlingCarpoolOrders(int pageSize, ApiCallback<PageResult<SpaceOrder>> callback) {
        runAsync(new HandlingCarpoolTask(this, pageSize, callback));
    }

    /**
     * Fetches a page of SpaceOrder entries with the shared list contract: a null page on other
     * codes and an error when parse returns null.
     */
    void sendGetHandlingCarpoolOrders(int pageSize, ApiCallback<PageResult<SpaceOrder>> callback) {
        try {
            PostParameter[] postParams = mergeStringParams("page_size", "" + pageSize);
            ApiResponse response = fetchResponse(buildUrl("pcb.ConsignorApi.getHandlingCarpoolOrders"), postParams);
            if (response.getResultCode() == 200000) {
                PageResult<SpaceOrder> orders = PageResult.parse(SpaceOrder.class, response.getData());
                if (orders != null) {
                    notifySuccess(response.getResultCode(), orders, callback);
                } else {
                    throw new InvalidApiResponseException();
                }
            } else {
                notifySuccess(response.getResultCode(), (PageResult<SpaceOrder>) null, callback);
            }
        } catch (Exception e) {
            ExceptionUtil.printException(e);
            notifyError(new ApiException(e), callback);
        }
    }

    /**
     * Hands a HistoryCarpoolTask to runAsync. History entries are parsed as SpaceOrderDetail
     * rather than SpaceOrder.
     */
    public void getHistoryCarpoolOrders(int pageSize, ApiCallback<PageResult<SpaceOrderDetail>> callback) {
        runAsync(new HistoryCarpoolTask(this, pageSize, callback));
    }

    /**
     * Same flow as sendGetHandlingCarpoolOrders, with a different method name in the URL and a
     * different entry type.
     */
    void sendGetHistoryCarpoolOrders(int pageSize, ApiCallback<PageResult<SpaceOrderDetail>> callback) {
        try {
            PostParameter[] postParams = mergeStringParams("page_size", "" + pageSize);
            ApiResponse response = fetchResponse(buildUrl("pcb.ConsignorApi.getHistoryCarpoolOrders"), postParams);
            if (response.getResultCode() == 200000) {
                PageResult<SpaceOrderDetail> orders = PageResult.parse(SpaceOrderDetail.class, response.getData());
                if (orders != null) {
                    notifySuccess(response.getResultCode(), orders, callback);
                } else {
                    throw new InvalidApiResponseException();
                }
            } else {
                notifySuccess(response.getResultCode(), (PageResult<SpaceOrderDetail>) null, callback);
            }
        } catch (Exception e) {
            ExceptionUtil.printException(e);
            notifyError(new ApiException(e), callback);
        }
    }

    /**
     * Hands a DealCarpoolOrderTask for orderID to runAsync; the Boolean outcome arrives on the
     * callback.
     */
    public void dealCarpoolOrder(final String orderID, ApiCallback<Boolean> callback) {
        runAsync(new DealCarpoolOrderTask(this, orderID, callback));
    }

    /**
     * Sends the order id as "id". It reports true only on code 200000 and false otherwise, with no
     * server message passed on.
     */
    void sendDealCarpoolOrder(final String orderID, ApiCallback<Boolean> callback) {
        try {
            PostParameter[] postParams = mergeStringParams("id", orderID);
            ApiResponse response = fetchRawResponse(buildUrl("pcb.ConsignorApi.dealCarpoolOrder"), postParams);
            if (response.getResultCode() == 200000) {
                notifySuccess(response.getResultCode(), true, callback);
            } else {
                notifySuccess(response.getResultCode(), false, callback);
            }
        } catch (Exception e) {
            ExceptionUtil.printException(e);
            notifyError(new ApiException(e), callback);
        }
    }


    /**
     * Hands a DeliveryChargeTask2 with the goods info id and district to runAsync; results are a
     * page of Product entries.
     */
    public void getDeliveryCharge4District(String goodsInfoId,String districtName, ApiCallback<PageResult<Product>> callback) {
        runAsync(new DeliveryChargeTask2(this, goodsInfoId,districtName, callback));
    }
    /**
     * districtName is sent under the name "city" and goodsInfoId as "info_id". DeliveryChargeTask2
     * stores and passes them in this same order, so swapping the arguments would send each value
     * under the other's name.
     */
    void sendGetDeliveryCharge4District(String goodsInfoId,String districtName, ApiCallback<PageResult<Product>> callback) {
        try {
            PostParameter[] postParams = mergeStringParams("city",districtName,"info_id",goodsInfoId);
            ApiResponse response = fetchResponse(buildUrl("pcb.ConsignorApi.getDeliveryCharge4District"), postParams);
            if (response.getResultCode() == 200000) {
                PageResult<Product> orders = PageResult.parse(Product.class, response.getData());
                if (orders != null) {
                    notifySuccess(response.getResultCode(), orders, callback);
                } else {
                    throw new InvalidApiResponseException();
                }
            } else {
                // A non-success code gives a null page, not an error.
                notifySuccess(response.getResultCode(), (PageResult<Product>) null, callback);
            }
        } catch (Exception e) {
            ExceptionUtil.printException(e);
            notifyError(new ApiException(e), callback);
        }
    }
}
