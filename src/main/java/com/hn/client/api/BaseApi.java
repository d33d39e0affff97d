/*
 * Base for client API classes: it maps logical API keys to relative server paths, builds request
 * URLs and sends them through one shared RequestManager, parsing replies into ApiResponse.
 * Parameter arrays built by an instance begin with auth_token, taken from its Session, and
 * user_id, taken from the static common-parameter map, followed by the call's own parameters.
 * Results reach callers through the notify helpers, which wrap data into ApiResult and skip null
 * callbacks, while runAsync hands work to the shared TaskExecutor. The path table is filled lazily
 * on the first buildUrl call and shared by all subclasses.
 */
package com.hn.client.api;

import com.hn.app.executor.TaskExecutor;
import com.hn.app.net.PostParameter;
import com.hn.app.net.RequestManager;
import com.hn.text.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * WS API基本封装
 */
public abstract class BaseApi {
    /**
     * 调试模式
     */
    public static boolean debugMode = false;

    /**
     * 测试地址映射表
     */
    private static ConcurrentHashMap<String, String> debugPaths = new ConcurrentHashMap<>(64);

    /**
     * 正式地址映射表
     */
    private static ConcurrentHashMap<String, String> paths = new ConcurrentHashMap<>(64);

    /**
     * This must stay declared after debugPaths and paths, because static initialisers run in
     * textual order and an earlier position would read them as null. debugMode is read here only
     * once, at class initialisation; initPaths later reassigns this field to paths on every
     * buildUrl call.
     */
    private static ConcurrentHashMap<String, String> activePaths = debugMode ? debugPaths : paths;
    /**
     * API服务地址
     */
    public static String baseUrl = debugMode ? "http://192.168.0.5/branch2/" : System.getProperty("freight.api.url", "http://freight-api.example");
    /**
     * Built with the same expression as baseUrl at class initialisation, so both start equal;
     * later changes to debugMode or baseUrl do not update it.
     */
    public static String fallbackBaseUrl = debugMode ? "http://192.168.0.5/branch2/" : System.getProperty("freight.api.url", "http://freight-api.example");
    public static String imageBaseUrl = debugMode ? "http://192.168.0.5/branch2/" : System.getProperty("freight.api.url", "http://freight-api.example");

    /**
     * 是否记录日志
     */
    public static boolean logEnabled = true;


    /**
     * Fetched once when the class initialises and shared by every subclass and thread for all the
     * request helpers below.
     */
    protected static RequestManager httpClient = RequestManager.getInstance();

    /**
     * Looks up the relative path registered under a key such as "OrderApi.makeOrder" (giving
     * "shipper/order/makeOrder/") and joins it onto baseUrl with a slash delimiter, then applies a
     * second join with an empty string before returning. initPaths runs first on every call, so
     * baseUrl is re-read from the freight.api.url system property each time, and a value assigned
     * to the field directly is replaced. A key missing from the table passes null to the join.
     */
    protected static String buildUrl(String path) {
        initPaths();
        String url = StringUtils.joinWithDelimiter(baseUrl, activePaths.get(path), "/");
        if(logEnabled) {
        }
        return StringUtils.joinWithDelimiter(url, "", "/");
    }

    /**
     * Synchronized so that concurrent first calls cannot both fill the table, while the
     * activePaths and baseUrl assignments run again on every call. Each row holds a key, as used
     * by buildUrl, and a relative path ending in a slash; if a key appeared twice, the later row's
     * path would win.
     */
    private static synchronized void initPaths() {
        activePaths = paths;
        baseUrl = System.getProperty("freight.api.url", "http://freight-api.example");
        //初始化完成后就不再重新初始化
        if(paths.size() == 0){
            String[][] apis = {
                {"UserApi.uploadHeadPortrait","shipper/user/uploadHeadPortrait/"},
                {"UserApi.getProfile","shipper/user/getProfile/"},
                {"CompanyApi.getCompanyProfile","shipper/companyProfile/getCompanyProfile/"},//公司信息
                {"CompanyApi.updateCompanyProfile","shipper/companyProfile/updateCompanyProfile/"},
                {"CompanyApi.uploadCompanyImage","shipper/companyProfile/uploadCompanyImage/"},
                {"CompanyApi.updateDirectCityLineInfo","shipper/throughCity/updateThroughCity/"},
                {"CompanyApi.getSimpleDirectCityLineInfos","shipper/throughCity/getThroughCityList/"},
                {"CompanyApi.getDirectCityLineInfo","shipper/throughCity/getThroughCity/"},
                {"CompanyApi.deleteDirectCityLine","shipper/throughCity/deleteThroughCity/"},
                {"LogisticsMapApi.getCompanyDetails", "Shipper/logisticsMap/getCompanyDetails/"}, //获取物流公司详情
                {"LogisticsMapApi.searchCityLines", "shipper/logisticsMap/searchCityLines/"}, //根据路线查询物流公司信息
                {"LogisticsMapApi.searchNearbyCityLines", "shipper/logisticsMap/searchNearLogisticsCompanys/"}, //搜索附近的物流公司
                {"LoginApi.login", "shipper/user/login/"}, //登录
                {"LoginApi.logout", "shipper/user/logout/"}, //登出
                {"UserApi.updateSimpleProfile", "shipper/user/updateSimpleProfile/"}, //更新资料
                {"OrderApi.remarkOrder", "Shipper/Order/addReviewShipper/"}, //评价订单
                {"OrderApi.makeOrder", "shipper/order/makeOrder/"}, //下单
                {"OrderApi.makeOrderOnLogin", "shipper/order/makeOrderWithLogin/"}, //登录下单
                {"OrderApi.getOngoingOrders", "shipper/order/getOngoingOrders/"}, //正在进行的订单
                {"OrderApi.getHistoryOrders", "shipper/order/getHistoryOrders/"}, //历史订单
                {"OrderApi.cancelOrder", "shipper/order/cancelOrder/"}, //取消订单
                {"OrderApi.queryOrderLine", "shipper/order/queryOrderLine/"}, //查询路线
                {"AgentApi.queryAgents", "shipper/agent/queryAgents/"}, //获取加盟商信息
                {"VerificationCodeApi.sendSMSVerificationCode", "shipper/sms/sendSMSVerificationCode/"}, //发送验证码
                {"PackageApi.checkPKGUpdate", "shipper/pkg/checkUpdate/"}, //版本检查
                {"InvitationCodeApi.getInvitationCode", "shipper/agent/getInvitationCodeFind/"}, //获取邀请码
                {"InvitationCodeApi.updateInvitationCode", "shipper/agent/updateInvitationCode/"}, //提交邀请码
                {"AccountApi.getAccountInfo", "shipper/account/getAccountInfo/"}, //我的账户--账户信息
                {"AccountApi.getMyBankCards", "shipper/bankCard/myBankCards/"}, //我的银行卡
                {"AccountApi.addBankCard", "shipper/bankCard/addBankCard/"}, //添加银行卡
                {"AccountApi.deleteBankCard", "shipper/bankCard/deleteBankCard/"}, //删除银行卡
                {"AccountApi.applyDeposit", "shipper/payMoney/applyDeposit/"}, //充值申请
                {"AccountApi.getTransactionRecords", "shipper/account/getTransactionRecords/"}, //账户明细
                {"AccountApi.applyCash1", "shipper/bankCard/applyCash/"}, //提现申请(第1步)
                {"AccountApi.applyCash2", "shipper/bankCard/confirmApplyCash/"}, //提现申请(第2步)
                /*---------------以下是处理货找板模块的API---------------*/
                {"pcb.getCommendatoryInfos", "shipper/sourceGoods/pushOrderList/"},//货板推荐信息
                {"pcb.getOrderCountInfo", "shipper/lackGoods/statistics/"},//货板订单统计信息
                {"pcb.getBannerInfos", "shipper/sourceGoods/appAdvList/"},//货板横幅信息
                {"pcb.ConsignorApi.publishSourceOfGoodsInfo", "shipper/sourceGoods/addSourceGoods/"},//发布货物信息
                {"pcb.ConsignorApi.getMySourceOfGoodsInfos","shipper/sourceGoods/mySourceGoodsList/"},//自己的所有货物信息
                {"pcb.ConsignorApi.unshelveSourceOfGoodsInfo","shipper/sourceGoods/shelvesSourceGoods/"},//下架自己的货物信息
                {"pcb.ConsignorApi.getSourceOfGoodsDemandInfos","shipper/sourceGoods/lackGoodsList/"},//所有车主需求
                {"pcb.ConsignorApi.getSourceOfGoodsDemandInfoDetail","shipper/lackGoods/getLackGoodsFind/"},//指定车主需求详情
                {"pcb.ConsignorApi.calculateCarpoolOrderCharge","shipper/lackGoods/getCalculateMoney/"},//计算拼车订单费用
                {"pcb.ConsignorApi.takeCarpoolOrder","shipper/sourceGoods/doGrabLackGoodsOrder/"},//接车主需求 [生成订单]
                {"pcb.ConsignorApi.getDeliveryCharge4District", "shipper/sourceGoods/areaPriceList/"},//查看车主各区服务费
                {"pcb.ConsignorApi.getHandlingSourceOfGoodsOrders", "shipper/sourceGoods/sourceGoodsOrderShipperList/"},//获取正在进行中的己发布货物的订单列表
                {"pcb.ConsignorApi.getHistorySourceOfGoodsOrders", "shipper/sourceGoods/historySourceGoodsShipperOrderList/"},//获取历史货物的订单列表
                {"pcb.ConsignorApi.refuseSourceOfGoodsOrder", "shipper/sourceGoods/cancelSourceGoodsOrder/"},//拒绝货物订单
                {"pcb.ConsignorApi.confirmSourceOfGoodsOrder", "shipper/sourceGoods/confirmSourceGoodsOrder/"},//接受货物订单
                {"pcb.ConsignorApi.getHandlingCarpoolOrders", "shipper/sourceGoods/lackGoodsOrderList/"},//获取正在进行中的拼车的订单列表
                {"pcb.ConsignorApi.getHistoryCarpoolOrders", "shipper/sourceGoods/historyGoodsOrderList/"},//获取拼车历史订单列表
                {"pcb.ConsignorApi.dealCarpoolOrder", "shipper/sourceGoods/fullSackGoodsShipperOrder/"},//处理拼车订单
                /*----------------以下是处理找货板模块的API-----------------*/
                {"pcb.CarOwnerApi.publishSourceOfGoodsDemandInfo", "shipper/LackGoods/addLackGoods/"}, //车主发布需求
                {"pcb.CarOwnerApi.getMySourceOfGoodsDemandInfos", "shipper/LackGoods/myLackGoods/"}, //车主所有己发布的需求
                {"pcb.CarOwnerApi.unshelveSourceOfGoodsDemandInfo", "shipper/LackGoods/shelvesLackGoods/"}, //下架己发布需求
                {"pcb.CarOwnerApi.getSourceOfGoodsInfos", "shipper/lackGoods/lackGoodsList/"}, //所有的货物信息(车主查看)
                {"pcb.CarOwnerApi.getSourceOfGoodsInfoDetail", "shipper/sourceGoods/getSourceGoodsFind/"}, //指定的货物信息(车主查看详情)
                {"pcb.CarOwnerApi.takeSourceOfGoodsOrder", "shipper/LackGoods/grabSourceGoodsOrder/"}, //接货物 [生成订单]
                {"pcb.CarOwnerApi.getHandlingSourceOfGoodsOrders", "shipper/lackGoods/sourceGoodsOrderList/"}, //获取正在进行中的货物的订单列表
                {"pcb.CarOwnerApi.getHistorySourceOfGoodsOrders", "shipper/lackGoods/historySourceGoodsOrderList/"}, //获取历史货物的订单列表
                {"pcb.CarOwnerApi.dealSourceOfGoodsOrder", "shipper/LackGoods/fullSourceGoodsShipperOrder/"}, //处理货物订单
                {"pcb.CarOwnerApi.getHandlingCarpoolOrders", "shipper/LackGoods/mySackGoodsOrderList/"}, //获取正在进行中的拼车需求订单列表
                {"pcb.CarOwnerApi.getHistoryCarpoolOrders", "shipper/LackGoods/myHistorySackGoodsOrderList/"}, //获取拼车历史订单列表
                {"pcb.CarOwnerApi.refuseCarpoolOrder", "shipper/LackGoods/cancelLackGoodsOrder/"}, //拒绝拼车需求【取消订单】
                {"pcb.CarOwnerApi.confirmCarpoolOrder", "shipper/LackGoods/confirmLackGoodsOrder/"}, //接受拼车需求【同意订单】
                {"pcb.CarOwnerApi.getDeliveryCharge4District", "shipper/sourceGoods/addAreaPriceList/"}, //查看自己的配送区服务费（各区）
                {"pcb.CarOwnerApi.committDeliveryCharge4District", "shipper/sourceGoods/doAreaPrice/"}, //提交设置配送区服务费（各区）
                /* ---------------- 物流站点相关信息---------------- */
                {"LogisticsApi.searchLogisticsInfos", "shipper/agent/logisticsParkMap/"}, //搜索物流信息
                {"LogisticsApi.searchLogisticsZoneInfos", "shipper/agent/LogisticsParkList/"}, //查询区域内的物流信息

            };

            // Rows go into the release map only, in array order; debugPaths is not filled here.
            for(String[] api : apis) {
                paths.put(api[0], "" + api[1]);
            }
        }
    }

    /**
     * A null session falls back to whatever Session.getCurrent() returns at construction time.
     * That choice is kept for the object's lifetime, so a later Session.setCurrent does not reach
     * an existing instance, and the session may still be null if none is current.
     */
    public BaseApi(Session session) {
        this.session = (session == null ? Session.getCurrent() : session);
    }

    /**
     * 发送请求指定请求地址
     * @param apiPath 请求地址
     * @param parms 请求参数
     * @return JSON数据
     */
    protected static String sendRequest(String apiPath, PostParameter[] parms) {
        // Parameters become path segments rather than a body: for apiPath "a/" with user_id=42 and
        // q="x y", the requested URL is "a/user_id/42/q/x+y/". apiPath is used as given, with no
        // lookup through buildUrl.
        String url = appendParams(apiPath, parms);
        return httpClient.requestString(url);
    }

    private static String appendParams(String apiPath, PostParameter[] parms) {
        String paramsJson = null;
        if (parms != null) {
            StringBuilder paramsJsonBuilder = new StringBuilder(32);
            String value = null;
            // Each value is URL-encoded as UTF-8, which every Java platform supports, so the catch
            // leaves a value raw only in theory. Parameters whose value is null, or empty
            // according to StringUtils.isEmpty, are dropped entirely, name included.
            for (PostParameter parm : parms) {
                value = parm.getValue();
                if (value != null) {
                    try {
                        value = URLEncoder.encode(value, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                if (!StringUtils.isEmpty(value)) {
                    paramsJsonBuilder.append(parm.getName()).append("/").append(value).append("/");
                }
            }
            paramsJson = paramsJsonBuilder.toString();
        }

        // With null parms the path comes back unchanged; with an array whose values are all
        // dropped, the builder is empty and the same path results.
        return paramsJson != null ? apiPath + paramsJson : apiPath;
    }

    /**
     * 发送请求指定请求地址并获取响应对象
     * @param apiPath 请求地址
     * @param parms 请求参数
     * @return 响应对象
     */
    protected static ApiResponse fetchResponse(String apiPath, PostParameter[] parms) {
        // Returns null when the reply is null or cannot be parsed, since ApiResponse.fromString
        // reports failure that way.
        String jsonStr = sendRequest(apiPath, parms);
        return ApiResponse.fromString(jsonStr);
    }

    /**
     * 发送请求指定请求地址
     * @param apiPath 请求地址
     * @param parms 请求参数
     * @param listener 进度监听器
     * @return JSON数据
     */
    protected static String sendRequestWithListener(String apiPath, PostParameter[] parms, ProgressListener listener) {
        // Unlike sendRequest, the parameters go to postRequest as they are instead of being
        // appended to the URL; a null listener is passed as null rather than as an adapter.
        return httpClient.postRequest(apiPath, parms, listener == null ? null : new ProgressListenerAdapter(listener));
    }

    /**
     * 发送请求指定请求地址
     * @param apiPath 请求地址
     * @param parms 请求参数
     * @return JSON数据
     */
    protected static String sendRequestRaw(String apiPath, PostParameter[] parms) {
        // Same post route as sendRequestWithListener, with no progress reporting.
        return httpClient.postRequest(apiPath, parms, null);
    }

    /**
     * 发送请求指定请求地址并获取响应对象
     * @param apiPath 请求地址
     * @param parms 请求参数
     * @return 响应对象
     */
    protected static ApiResponse fetchRawResponse(String apiPath, PostParameter[] parms) {
        String jsonStr = sendRequestRaw(apiPath, parms);
        return ApiResponse.fromString(jsonStr);
    }

    /**
     * 发送请求指定请求地址并获取响应对象
     * @param apiPath 请求地址
     * @param parms 请求参数
     * @param listener 进度监听器
     * @return 响应对象
     */
    protected static ApiResponse fetchResponseWithListener(String apiPath, PostParameter[] parms, ProgressListener listener) {
        String jsonStr = sendRequestWithListener(apiPath, parms, listener);
        return ApiResponse.fromString(jsonStr);
    }

    /**
     * 将Map对象转为PostParameter对象
     * @param data 数据
     * @return PostParameter
     */
    protected PostParameter[] toParams(Map<String, String> data) {
        // data must not be null. Entries are flattened into alternating name and value strings, so
        // {a=1, b=2} becomes ["a","1","b","2"] in the map's iteration order, and mergeStringParams
        // then puts the common auth_token and user_id parameters in front. The array is sized
        // exactly, so toArray fills it in place.
        String[] dataArray = new String[(data.size() * 2)];
        List<String> list = new ArrayList<String>((data.size() * 2));
        for (Map.Entry<String, String> entry : data.entrySet()) {
            list.add(entry.getKey());
            list.add(entry.getValue());
        }
        list.toArray(dataArray);

        return mergeStringParams(dataArray);
    }

    /**
     * 合并PostParameter对象
     * @param dataList 需要合并的对象数组
     * @return 合并后的PostParameter对象
     */
    protected PostParameter[] mergeParams(PostParameter... dataList) {
        // buildCommonParams always returns two entries, so the result starts with auth_token, then
        // user_id, then the given parameters in order; three given parameters give five in all. A
        // null dataList adds nothing.
        PostParameter[] head = buildCommonParams();
        int headLen = (head == null ? 0 : head.length);
        int dataLen = (dataList == null ? 0 : dataList.length);
        int length = headLen + dataLen;
        PostParameter[] merged = null;

        if (length == 0) {
            return null;
        }

        merged = new PostParameter[length];
        int pos = 0;
        if (head != null) {
            System.arraycopy(head, 0, merged, pos, head.length);
            pos += head.length;
        }
        if (dataList != null) {
            System.arraycopy(dataList, 0, merged, pos, dataList.length);
            pos += dataList.length;
        }

        return merged;
    }

    /**
     * 合并PostParameter对象
     * @param dataList 需要合并为PostParameter对象的数组
     * @return 合并后的PostParameter对象
     */
    protected PostParameter[] mergeStringParams(String... dataList) {
        PostParameter[] head = buildCommonParams();
        // PostParameter.createParams turns the name and value strings into parameters; if it
        // returns null, only the two common parameters remain.
        PostParameter[] middle = PostParameter.createParams(dataList);
        int headLen = (head == null ? 0 : head.length);
        int middleLen = (middle == null ? 0 : middle.length);
        int length = headLen + middleLen;
        PostParameter[] merged = null;

        if (length == 0) {
            return null;
        }

        merged = new PostParameter[length];
        int pos = 0;
        if (head != null) {
            System.arraycopy(head, 0, merged, pos, head.length);
            pos += head.length;
        }
        if (middle != null) {
            System.arraycopy(middle, 0, merged, pos, middle.length);
            pos += middle.length;
        }

        return merged;
    }

    /**
     * 当前会话
     */
    private Session session = null;

    /**
     * Static, so a value stored here applies to every API instance; of its entries,
     * buildCommonParams reads only user_id.
     */
    private static ConcurrentHashMap<String, String> commonParams = new ConcurrentHashMap<String, String>();

    /**
     * 设置公共请求参数
     * @param name 参数名称
     * @param value 参数值
     */
    public static void putCommonParam(String name, String value) {
        // ConcurrentHashMap rejects null names and values with a NullPointerException, so a value
        // cannot be cleared by passing null.
        commonParams.put(name, value);
    }

    /**
     * 构建公用的请求参数
     * @return 请求参数
     */
    private PostParameter[] buildCommonParams() {
        // Built fresh on every call. auth_token is null when the instance has no session, and
        // user_id is null until putCommonParam has stored one; on the sendRequest route,
        // appendParams then drops those null values from the URL.
        PostParameter[] params = new PostParameter[2];
        params[0] = new PostParameter("auth_token", (session == null ? null : session.getToken()));
        params[1] = new PostParameter("user_id", commonParams.get("user_id"));

        return params;
    }

    /**
     * 操作成功的回调执行
     * @param code 代码
     * @param data 结果数据
     * @param callback 回调对象
     */
    protected static <T> void notifySuccess(final int code, final T data, final ApiCallback<T> callback) {
        // Invokes the callback on the calling thread with a null message; a null callback makes
        // this a no-op.
        if(callback != null) {
            callback.onSuccess(ApiResult.wrap(code, data));
        }
    }

    /**
     * 操作成功的回调执行
     * @param code 代码
     * @param message 消息
     * @param data 结果数据
     * @param callback 回调对象
     */
    protected static <T> void notifySuccessWithMessage(final int code, final String message, final T data, final ApiCallback<T> callback) {
        if(callback != null) {
            callback.onSuccess(ApiResult.wrapWithMessage(code, message, data));
        }
    }

    /**
     * 操作失败的回调执行
     * @param e 执行失败的异常
     * @param callback 回调对象
     */
    protected static <T> void notifyError(final ApiException e, final ApiCallback<T> callback) {
        if(callback != null) {
            // Calls onError on the calling thread; with a null callback the exception is silently
            // discarded.
            callback.onError(e);
        }
    }

    /**
     * 异步执行指定的Runnable对象
     * @param r 需要执行的Runnable对象代表的任务
     */
    protected void runAsync(Runnable r) {
        // Returns without waiting for r to finish, so notify calls made inside r reach their
        // callbacks from the executor rather than from the caller.
        TaskExecutor.getInstance().execute(r);
    }
}
