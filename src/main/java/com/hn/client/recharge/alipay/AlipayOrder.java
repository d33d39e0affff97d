package com.hn.client.recharge.alipay;

/**
 * 构建订单信息.
 */
public final class AlipayOrder {


    /**
     * 根据商品信息构建订单信息.
     *
     * @param subject      商品名称
     * @param body         商品详情
     * @param totalFee     商品金额
     * @param out_trade_no 商户订单号
     * @return 订单信息
     */
    public static final String buildOrderParams(String subject, String body, String totalFee, String out_trade_no) {

        //签约合作者身份ID
        String orderInfo = "partner=" + "\"" + "YOUR_PARTNER_ID" + "\"";
        //商户订单号
        orderInfo += "&out_trade_no=\"" + out_trade_no + "\"";
        //商品名称
        orderInfo += "&subject=\"" + subject + "\"";
        //商品详情
        orderInfo += "&body=\"" + body + "\"";
        //商品金额
        orderInfo += "&total_fee=\"" + totalFee + "\"";
        //服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + "http://pay.example/payManage/shipperPay/notifyUrl" + "\"";
        //服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        //支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";
        //参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";
        // 设置未付款交易的超时时间
        orderInfo += "&it_b_pay=\"30m\"";
        //同步地址
        orderInfo += "&return_url=\"http://pay.example/payManage/shipperPay/returnUrl\"";
        return orderInfo;
    }

    public static String getSignType() {
        return "sign_type=\"RSA\"";
    }

    public static String sign(String content) {
        return RsaSigner.sign(content, "");
    }

}
