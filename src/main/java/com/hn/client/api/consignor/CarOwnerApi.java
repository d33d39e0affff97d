/*
 * Wraps the car-owner side of the server API. Each public method hands a small Runnable task to
 * runAsync, and that task later calls the matching do-method, which builds form fields, calls
 * buildUrl with a method key and reports through the ApiCallback. Query methods use fetchResponse
 * and parse getData into a PageResult or an OrderDetail. Action methods use fetchRawResponse and
 * report only Boolean.TRUE or FALSE. Only result code 200000 counts as success; any other code is
 * still delivered through notifySuccess or notifySuccessWithMessage with a null or false value,
 * and exceptions, including a failed parse, end in notifyError.
 */
package com.hn.client.api.consignor;

import com.hn.app.net.PostParameter;
import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResponse;
import com.hn.client.api.BaseApi;
import com.hn.client.api.InvalidApiResponseException;
import com.hn.client.api.Session;
import com.hn.client.home.order.CargoOrder;
import com.hn.client.home.order.CargoOrderDetail;
import com.hn.client.home.order.CargoOrderSummary;
import com.hn.client.home.order.CargoSource;
import com.hn.client.home.order.CargoSourceItem;
import com.hn.client.home.order.DeliveryOrder;
import com.hn.client.home.order.OrderDetail;
import com.hn.client.home.order.PriceItem;
import com.hn.client.model.PageResult;
import com.hn.util.ExceptionUtil;

import java.util.List;
import java.util.Map;

/**
 * 车主api
 *
 */

public class CarOwnerApi extends BaseApi {

    // 供同包任务类调用私有方法的静态入口
    static void access$1600(CarOwnerApi api, int pageSize, ApiCallback function) {
        // Reached from MySourceOfGoodsPageTask.run. HomeApi has an entry with the same name that
        // belongs to a different class and method.
        api.doGetMySourceOfGoodsDemandInfos(pageSize, function);
    }

    /**
     * Reached from UnshelveSourceOfGoodsTask.run.
     */
    static void access$1800(CarOwnerApi api, String id, ApiCallback function) {
        api.doUnshelveSourceOfGoodsDemand(id, function);
    }

    /**
     * Reached from CommitDeliveryChargeTask.run. The raw List goes on as List<PriceItem> without a
     * check, so an element of another type throws ClassCastException in the building loop, and the
     * catch there turns that into notifyError.
     */
    static void access$2000(CarOwnerApi api, String city, List prices, ApiCallback function) {
        api.doCommitDeliveryCharge4District(city, prices, function);
    }

    /**
     * Reached from PublishDemandTask.run. The raw Map goes on as Map<String, String> without a
     * check.
     */
    static void access$2100(CarOwnerApi api, Map params, ApiCallback function) {
        api.doPublishSourceOfGoodsDemand(params, function);
    }

    /**
     * Reached from HandlingGoodsOrdersTask.run.
     */
    static void access$2200(CarOwnerApi api, int pageSize, ApiCallback function) {
        api.doGetHandlingSourceOfGoodsOrders(pageSize, function);
    }

    static void access$2300(CarOwnerApi api, String id, ApiCallback function) {
        api.doGetSourceOfGoodsInfoDetail(id, function);
    }

    static void access$2400(CarOwnerApi api, int pageSize, ApiCallback function) {
        api.doGetHistorySourceOfGoodsOrders(pageSize, function);
    }

    static void access$2500(CarOwnerApi api, String id, ApiCallback function) {
        api.doDealSourceOfGoodsOrder(id, function);
    }

    /**
     * Reached from HandlingCarpoolPageTask.run.
     */
    static void access$2600(CarOwnerApi api, int pageSize, ApiCallback function) {
        api.doGetHandlingCarpoolOrders(pageSize, function);
    }

    /**
     * Reached from RefuseCarpoolTask.run.
     */
    static void access$2700(CarOwnerApi api, String id, ApiCallback function) {
        api.doRefuseCarpoolOrder(id, function);
    }

    /**
     * Reached from HistoryCarpoolPageTask.run.
     */
    static void access$2800(CarOwnerApi api, int pageSize, ApiCallback function) {
        api.doGetHistoryCarpoolOrders(pageSize, function);
    }

    /**
     * @param session 会话管理
     */
    public CarOwnerApi(final Session session) {
        // Handed to BaseApi. Every request below goes through BaseApi helpers such as runAsync,
        // buildUrl and the notify methods.
        super(session);
    }

    /**
     * 发布货源需求
     *
     * @param params   参数
     * @param function 回调
     */
    public void publishSourceOfGoodsDemand(final Map<String, String> params,
                                           final ApiCallback<Boolean> function) {
        // Returns at once. The task keeps a reference to the same map, and toParams reads it only
        // when the task runs.
        runAsync(new PublishDemandTask(this, params, function));
    }

    /**
     * 异步模式下的线程执行部分
     *
     * @param params   参数
     * @param function 回调
     */
    private void doPublishSourceOfGoodsDemand(Map<String, String> params,
                                              ApiCallback<Boolean> function) {
        try {
            // The map entries become the form fields as given; no keys are added here.
            PostParameter[] formParams = toParams(params);
            // This is an action call, so only the result code and message of the raw response are
            // read, never getData.
            ApiResponse response = fetchRawResponse(
                    buildUrl("pcb.CarOwnerApi.publishSourceOfGoodsDemandInfo"),
                    formParams);
            if (response.getResultCode() == 200000) {
                // The success branch passes true and does not forward the server message.
                notifySuccess(response.getResultCode(), true, function);
            } else {
                // Any other code still arrives as a success notification, carrying the server
                // message and false. The caller tells a rejection apart by the Boolean and the
                // code, not by which callback method fires.
                notifySuccessWithMessage(response.getResultCode(), response.getResultMessage(), false,
                        function);
            }
        } catch (Exception err) {
            // Network failures and the parse checks in the query methods all land in a catch like
            // this one. The exception is printed through ExceptionUtil and then wrapped in
            // ApiException for the callback's error path.
            ExceptionUtil.printException(err);
            notifyError(new ApiException(err), function);
        }
    }

    /**
     * Lists cargo sources between a start place and an end place. All four place strings and the
     * page size are captured by SourceOfGoodsInfosTask and used only when it runs.
     */
    public void getSourceOfGoodsInfos(final String shipStartProvince,
                                      final String shipStartCity,
                                      final String shipEndProvince,
                                      final String shipEndCity,
                                      final int pageSize,
                                      final ApiCallback<PageResult<CargoOrderSummary>> function) {
        runAsync(new SourceOfGoodsInfosTask(this, shipStartProvince, shipStartCity, shipEndProvince, shipEndCity, pageSize,
                function));
    }

    /**
     * Package-private and final rather than private, so SourceOfGoodsInfosTask calls it directly
     * without a static entry.
     */
    final void doGetSourceOfGoodsInfos(String shipStartProvince,
                                       String shipStartCity,
                                       String shipEndProvince,
                                       String shipEndCity,
                                       final int pageSize,
                                       ApiCallback<PageResult<CargoOrderSummary>> function) {
        try {
            // The four place fields and page_size are sent as key/value pairs, and a pageSize of
            // 20 becomes the string "20". Null place values reach mergeStringParams unchanged.
            final PostParameter[] params = mergeStringParams(
                    "ship_start_province", shipStartProvince,
                    "ship_start_city", shipStartCity,
                    "ship_end_province", shipEndProvince,
                    "ship_end_city", shipEndCity,
                    "page_size", String.valueOf(pageSize)
            );
            // This is a query call, so the payload from getData is parsed below.
            ApiResponse json = fetchResponse(
                    buildUrl("pcb.CarOwnerApi.getSourceOfGoodsInfos"),
                    params);
            if (json.getResultCode() == 200000) {
                // PageResult.parse builds a page of CargoOrderSummary items from the data.
                PageResult<CargoOrderSummary> result = PageResult.parse(CargoOrderSummary.class, json.getData());
                if (result == null) {
                    // A null parse result counts as a bad response. Throwing here sends control to
                    // the catch below, so the caller gets notifyError instead of a success with
                    // null.
                    throw new InvalidApiResponseException();
                } else {
                    notifySuccess(json.getResultCode(), result, function);
                }
            } else {
                // A code other than 200000 reaches the callback as a success with a null value and
                // no message. Callers must check the code before using the value.
                notifySuccess(json.getResultCode(), null, function);
            }
        } catch (Exception err) {
            ExceptionUtil.printException(err);
            notifyError(new ApiException(err), function);
        }
    }

    /**
     * 摘单
     *
     * @param id       货源id
     * @param arbor    付款方式
     * @param located  送货方式
     * @param function 回调
     */
    public void takeSourceOfGoodsOrder(String id,
                                       int arbor,
                                       int located,
                                       ApiCallback<Boolean> function) {
        // Returns immediately. TakeSourceOfGoodsOrderTask holds the id, arbor and located until it
        // runs.
        runAsync(new TakeSourceOfGoodsOrderTask(this, id, arbor, located, function));
    }

    /**
     * Package-private and final, so TakeSourceOfGoodsOrderTask calls it without a static entry.
     */
    final void doTakeSourceOfGoodsOrder(String id,
                                        int arbor,
                                        int located,
                                        ApiCallback<Boolean> function) {
        try {
            // arbor is sent as payment_method and located as delivery_method, each as a decimal
            // string, so an arbor of 2 becomes "2". Neither value is range-checked.
            PostParameter[] formParams = mergeStringParams(
                    "id", id,
                    "payment_method", String.valueOf(arbor),
                    "delivery_method", String.valueOf(located)
            );
            ApiResponse headers = fetchRawResponse(buildUrl("pcb.CarOwnerApi.takeSourceOfGoodsOrder"),
                    formParams);
            if (headers.getResultCode() == 200000) {
                notifySuccess(headers.getResultCode(), Boolean.TRUE, function);
            } else {
                // A rejection carries the server message with FALSE, as in the publish call. The
                // unshelve, deal, refuse, confirm and commit calls below pass no message.
                notifySuccessWithMessage(headers.getResultCode(), headers.getResultMessage(), Boolean.FALSE, function);
            }
        } catch (Exception err) {
            ExceptionUtil.printException(err);
            notifyError(new ApiException(err), function);
        }
    }

    /**
     * 获取我的货源需求列表
     *
     * @param pageSize 加载个数
     * @param function 回调
     */
    public void getMySourceOfGoodsDemandInfos(int pageSize,
                                              ApiCallback<PageResult<DeliveryOrder>> function) {
        // MySourceOfGoodsPageTask reaches the private do-method below through access$1600.
        runAsync(new MySourceOfGoodsPageTask(this, pageSize, function));
    }

    /**
     * 获取我的货源需求列表
     *
     * @param pageSize 加载个数
     * @param function 回调
     */
    private void doGetMySourceOfGoodsDemandInfos(int pageSize,
                                                 ApiCallback<PageResult<DeliveryOrder>> function) {
        try {
            // page_size is the only field sent, so a pageSize of 10 becomes "10".
            PostParameter[] params = this.mergeStringParams("page_size",
                    String.valueOf(pageSize));
            ApiResponse response = fetchResponse(
                    buildUrl("pcb.CarOwnerApi.getMySourceOfGoodsDemandInfos"),
                    params);
            if (response.getResultCode() == 200000) {
                // Items are parsed as DeliveryOrder.
                PageResult<DeliveryOrder> result = PageResult.parse(DeliveryOrder.class,
                        response.getData());
                if (result == null) {
                    // A null parse is turned into notifyError by the catch below.
                    throw new InvalidApiResponseException();
                } else {
                    notifySuccess(response.getResultCode(), result, function);
                }
            } else {
                // A code other than 200000 gives the callback a null page and no message.
                notifySuccess(response.getResultCode(), null, function);
            }
        } catch (Exception err) {
            ExceptionUtil.printException(err);
            notifyError(new ApiException(err), function);
        }
    }

    /**
     * 货运需求单下架
     *
     * @param id       货运单id
     * @param function 回调
     */
    public void unshelveSourceOfGoodsDemand(String id,
                                            ApiCallback<Boolean> function) {
        // UnshelveSourceOfGoodsTask reaches the private method through access$1800.
        runAsync(new UnshelveSourceOfGoodsTask(this, id, function));
    }

    /**
     * 货运需求单下架
     *
     * @param id       货运单id
     * @param function 回调
     */
    private void doUnshelveSourceOfGoodsDemand(String id, ApiCallback<Boolean> function) {
        try {
            // The id is the only field sent, and a null id reaches mergeStringParams unchanged.
            final PostParameter[] params = this.mergeStringParams("id", id);
            // This is an action call; only the result code decides the Boolean.
            ApiResponse headers = fetchRawResponse(buildUrl("pcb.CarOwnerApi.unshelveSourceOfGoodsDemandInfo"), params);
            if (headers.getResultCode() == 200000) {
                notifySuccess(headers.getResultCode(), Boolean.TRUE, function);
            } else {
                // A code other than 200000 gives FALSE without the server message, unlike
                // doTakeSourceOfGoodsOrder.
                notifySuccess(headers.getResultCode(), Boolean.FALSE, function);
            }
        } catch (Exception err) {
            ExceptionUtil.printException(err);
            notifyError(new ApiException(err), function);
        }
    }

    /**
     * 查询正在处理的货运单列表
     *
     * @param pageSize  个数
     * @param funciton 回调
     */
    public void getHandlingSourceOfGoodsOrders(int pageSize,
                                               ApiCallback<PageResult<CargoOrder>> funciton) {
        // HandlingGoodsOrdersTask reaches the private method through access$2200.
        runAsync(new HandlingGoodsOrdersTask(this, pageSize, funciton));
    }

    private void doGetHandlingSourceOfGoodsOrders(int pageSize,
                                                  ApiCallback<PageResult<CargoOrder>> funciton) {
        try {
            final PostParameter[] params = this.mergeStringParams("page_size",
                    String.valueOf(pageSize));
            // This is a query call with page_size as the only field.
            ApiResponse json = fetchResponse(buildUrl("pcb.CarOwnerApi.getHandlingSourceOfGoodsOrders"), params);
            if (json.getResultCode() == 200000) {
                // Items are parsed as CargoOrder.
                PageResult<CargoOrder> result = PageResult.parse(CargoOrder.class,
                        json.getData());
                if (result == null) {
                    // A null parse goes to the catch and then to notifyError.
                    throw new InvalidApiResponseException();
                } else {
                    notifySuccess(json.getResultCode(), result, funciton);
                }
            } else {
                // A code other than 200000 gives a null page.
                notifySuccess(json.getResultCode(), null, funciton);
            }
        } catch (Exception err) {
            ExceptionUtil.printException(err);
            notifyError(new ApiException(err), funciton);
        }
    }

    /**
     * 查询历史货运单列表
     *
     * @param pageSize  个数
     * @param funciton 回调
     */
    public void getHistorySourceOfGoodsOrders(
            int pageSize,
            ApiCallback<PageResult<CargoOrderDetail>> funciton) {
        // The work is queued as a PendingIntCall that holds this object, the page size and the
        // callback.
        runAsync(new PendingIntCall(this, pageSize, funciton));
    }

    /**
     * Results are parsed as CargoOrderDetail, which is a different item type from the CargoOrder
     * used by the handling list.
     */
    private void doGetHistorySourceOfGoodsOrders(int pageSize,
                                                 ApiCallback<PageResult<CargoOrderDetail>> funciton) {
        try {
            final PostParameter[] params = this.mergeStringParams("page_size", String.valueOf(pageSize));
            ApiResponse json = fetchResponse(buildUrl("pcb.CarOwnerApi.getHistorySourceOfGoodsOrders"), params);
            if (json.getResultCode() == 200000) {
                PageResult<CargoOrderDetail> result = PageResult.parse(CargoOrderDetail.class,
                        json.getData());
                if (result == null) {
                    // A null parse is reported through notifyError, not as an empty success.
                    throw new InvalidApiResponseException();
                } else {
                    notifySuccess(json.getResultCode(), result, funciton);
                }
            } else {
                notifySuccess(json.getResultCode(), null, funciton);
            }
        } catch (Exception err) {
            ExceptionUtil.printException(err);
            notifyError(new ApiException(err), funciton);
        }
    }

    /**
     * 查询货源单明细
     *
     * @param id       货源单id
     * @param function 回调
     */
    public void getSourceOfGoodsInfoDetail(String id, ApiCallback<OrderDetail> function) {
        // Queued as a PendingStringCallA holding this object, the id and the callback.
        runAsync(new PendingStringCallA(this, id, function));
    }

    /**
     * Reached from PendingStringCallA through access$2300.
     */
    private void doGetSourceOfGoodsInfoDetail(String id, ApiCallback<OrderDetail> function) {
        try {
            PostParameter[] params = this.mergeStringParams("id", id);
            ApiResponse json = fetchResponse(buildUrl("pcb.CarOwnerApi.getSourceOfGoodsInfoDetail"), params);
            if (json.getResultCode() == 200000) {
                // The data is parsed as a single OrderDetail rather than as a PageResult.
                OrderDetail obj = OrderDetail.fromJson(json
                        .getData());
                if (obj == null) {
                    // A null detail on a success code goes to the catch and becomes notifyError.
                    throw new InvalidApiResponseException();
                } else {
                    notifySuccess(json.getResultCode(), obj, function);
                }
            } else {
                // A code other than 200000 passes the server message together with a null detail,
                // so the callback must accept a null value.
                notifySuccessWithMessage(json.getResultCode(), json.getResultMessage(), null,
                        function);
            }
        } catch (Exception err) {
            ExceptionUtil.printException(err);
            notifyError(new ApiException(err), function);
        }
    }

    /**
     * 当前操作人成为该货运单的操作者。待操作的货运单没有操作者。
     *
     * @param id       货运单id
     * @param function 回调
     */
    public void dealSourceOfGoodsOrder(String id, ApiCallback<Boolean> function) {
        // Queued as a PendingStringCallB holding this object, the id and the callback.
        runAsync(new PendingStringCallB(this, id, function));
    }

    private void doDealSourceOfGoodsOrder(String id,
                                          ApiCallback<Boolean> function) {
        try {
            final PostParameter[] params = this.mergeStringParams("id", id);
            // This is an action call with the id as its only field.
            ApiResponse headers = fetchRawResponse(buildUrl("pcb.CarOwnerApi.dealSourceOfGoodsOrder"), params);
            if (headers.getResultCode() == 200000) {
                notifySuccess(headers.getResultCode(), Boolean.TRUE, function);
            } else {
                // A code other than 200000 gives FALSE with no message.
                notifySuccess(headers.getResultCode(), Boolean.FALSE, function);
            }
        } catch (Exception err) {
            ExceptionUtil.printException(err);
            notifyError(new ApiException(err), function);
        }
    }

    /**
     * 我正在处理的拼车单列表。
     *
     * @param pageSize  个数
     * @param funciton 回调
     */
    public void getHandlingCarpoolOrders(int pageSize,
                                         ApiCallback<PageResult<CargoSource>> funciton) {
        // HandlingCarpoolPageTask reaches the private method through access$2600.
        runAsync(new HandlingCarpoolPageTask(this, pageSize, funciton));
    }

    private void doGetHandlingCarpoolOrders(int pageSize,
                                            ApiCallback<PageResult<CargoSource>> funciton) {
        try {
            final PostParameter[] params = this.mergeStringParams("page_size",
                    String.valueOf(pageSize));
            ApiResponse json = fetchResponse(buildUrl("pcb.CarOwnerApi.getHandlingCarpoolOrders"), params);
            if (json.getResultCode() == 200000) {
                // Items are parsed as CargoSource.
                PageResult<CargoSource> result = PageResult.parse(CargoSource.class,
                        json.getData());
                if (result == null) {
                    // A null parse is reported as an error through the catch.
                    throw new InvalidApiResponseException();
                } else {
                    notifySuccess(json.getResultCode(), result, funciton);
                }
            } else {
                // A code other than 200000 gives a null page.
                notifySuccess(json.getResultCode(), null, funciton);
            }
        } catch (Exception err) {
            ExceptionUtil.printException(err);
            notifyError(new ApiException(err), funciton);
        }
    }

    /**
     * 我的历史拼车单。
     *
     * @param pageSize  个数
     * @param funciton 回调
     */
    public void getHistoryCarpoolOrders(int pageSize,
                                        ApiCallback<PageResult<CargoSourceItem>> funciton) {

        // HistoryCarpoolPageTask reaches the private method through access$2800.
        runAsync(new HistoryCarpoolPageTask(this, pageSize, funciton));
    }

    private void doGetHistoryCarpoolOrders(int pageSize,
                                           ApiCallback<PageResult<CargoSourceItem>> funciton) {
        try {
            final PostParameter[] params = this.mergeStringParams("page_size", String.valueOf(pageSize));
            ApiResponse json = fetchResponse(buildUrl("pcb.CarOwnerApi.getHistoryCarpoolOrders"), params);
            if (json.getResultCode() == 200000) {
                // Items are parsed as CargoSourceItem.
                PageResult<CargoSourceItem> result = PageResult.parse(CargoSourceItem.class,
                        json.getData());
                if (result == null) {
                    // A null parse is reported as an error through the catch.
                    throw new InvalidApiResponseException();
                } else {
                    notifySuccess(json.getResultCode(), result, funciton);
                }
            } else {
                notifySuccess(json.getResultCode(), null, funciton);
            }
        } catch (Exception err) {
            ExceptionUtil.printException(err);
            notifyError(new ApiException(err), funciton);
        }
    }

    /**
     * 拒绝物主提出的拼车请求
     *
     * @param id       拼车单唯一标识
     * @param function 回调函数
     */
    public void refuseCarpoolOrder(String id, ApiCallback<Boolean> function) {
        // RefuseCarpoolTask reaches the private method through access$2700.
        runAsync(new RefuseCarpoolTask(this, id, function));
    }

    private void doRefuseCarpoolOrder(String id, ApiCallback<Boolean> function) {
        try {
            final PostParameter[] params = this.mergeStringParams("id", id);
            // This is an action call with the id as its only field.
            ApiResponse headers = fetchRawResponse(buildUrl("pcb.CarOwnerApi.refuseCarpoolOrder"), params);
            if (headers.getResultCode() == 200000) {
                notifySuccess(headers.getResultCode(), Boolean.TRUE,
                        function);
            } else {
                // A code other than 200000 gives FALSE with no message.
                notifySuccess(headers.getResultCode(), Boolean.FALSE,
                        function);
            }
        } catch (Exception err) {
            ExceptionUtil.printException(err);
            notifyError(new ApiException(err), function);
        }
    }

    /**
     * 同意物主提出的拼车请求
     *
     * @param id       拼车单唯一标识
     * @param function 回调
     */
    public void confirmCarpoolOrder(String id, ApiCallback<Boolean> function) {
        // ConfirmCarpoolTask calls the package-private final method below directly.
        runAsync(new ConfirmCarpoolTask(this, id, function));
    }

    /**
     * Has the same request shape as doRefuseCarpoolOrder under a different method key.
     */
    final void doConfirmCarpoolOrder(String id, ApiCallback<Boolean> function) {
        try {
            final PostParameter[] params = this.mergeStringParams("id", id);
            ApiResponse headers = fetchRawResponse(buildUrl("pcb.CarOwnerApi.confirmCarpoolOrder"), params);
            if (headers.getResultCode() == 200000) {
                notifySuccess(headers.getResultCode(), Boolean.TRUE,
                        function);
            } else {
                // A code other than 200000 gives FALSE with no message.
                notifySuccess(headers.getResultCode(), Boolean.FALSE,
                        function);
            }
        } catch (Exception err) {
            ExceptionUtil.printException(err);
            notifyError(new ApiException(err), function);
        }
    }

    /**
     * 获取配送费用
     *
     * @param city     城市区域id
     * @param function 回调
     */
    public void getDeliveryCharge4District(String city, ApiCallback<PageResult<PriceItem>> function) {
        // DeliveryChargeTask calls the package-private final method below directly.
        runAsync(new DeliveryChargeTask(this, city, function));
    }

    final void doGetDeliveryCharge4District(String city, ApiCallback<PageResult<PriceItem>> function) {
        try {
            // The city value goes out under the key city, and the reply is parsed as a page of
            // PriceItem.
            final PostParameter[] params = this.mergeStringParams("city", city);
            ApiResponse json = fetchResponse(buildUrl("pcb.CarOwnerApi.getDeliveryCharge4District"), params);
            if (json.getResultCode() == 200000) {
                PageResult<PriceItem> result = PageResult.parse(
                        PriceItem.class, json.getData());
                if (result == null) {
                    // A null parse is reported as an error through the catch.
                    throw new InvalidApiResponseException();
                } else {
                    notifySuccess(json.getResultCode(), result, function);
                }
            } else {
                // A code other than 200000 gives a null page.
                notifySuccess(json.getResultCode(), null, function);
            }
        } catch (Exception err) {
            ExceptionUtil.printException(err);
            notifyError(new ApiException(err), function);
        }
    }

    /**
     * 提交配送费用
     *
     * @param city     城市id
     * @param prices   费用
     * @param function 回调
     */
    public void commitDeliveryCharge4District(
            final String city,
            final List<PriceItem> prices,
            final ApiCallback<Boolean> function) {
        // The list is not copied here, because CommitDeliveryChargeTask keeps the caller's
        // reference. Edits made before the task runs are sent.
        runAsync(new CommitDeliveryChargeTask(this, city, prices, function));
    }

    private void doCommitDeliveryCharge4District(
            String city,
            List<PriceItem> prices,
            ApiCallback<Boolean> function) {
        try {
            // 128 is only the builder's starting capacity, and the builder grows for longer lists.
            final StringBuilder str = new StringBuilder(128);
            // Items are read in list order. A null list throws NullPointerException here, and the
            // catch turns that into notifyError.
            for (PriceItem priceItem : prices) {
                // Each item becomes id|price followed by a comma, so a trailing comma remains. For
                // example, items with ids 3 and 4 whose prices print as 12 and 20 give
                // "3|12,4|20,". An empty list sends an empty area_price.
                str.append(priceItem.getId()).append("|")
                        .append(String.valueOf(priceItem.getPrice()))
                        .append(",");
            }
            // The city and the joined price string are the only two fields sent.
            PostParameter[] params = this.mergeStringParams("city", city, "area_price", str.toString());
            // This is an action call; the method key is used exactly as written.
            ApiResponse headers = fetchRawResponse(buildUrl("pcb.CarOwnerApi.committDeliveryCharge4District"), params);
            if (headers.getResultCode() == 200000) {
                notifySuccess(headers.getResultCode(), Boolean.TRUE,
                        function);
            } else {
                // A code other than 200000 gives FALSE with no message.
                notifySuccess(headers.getResultCode(), Boolean.FALSE,
                        function);
            }
        } catch (Exception err) {
            ExceptionUtil.printException(err);
            notifyError(new ApiException(err), function);
        }
    }
}
