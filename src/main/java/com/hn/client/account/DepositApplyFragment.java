/*
 * Runs the deposit screen: the user enters an amount, picks Alipay or WeChat, and confirms. The
 * confirm path checks the amount and the chosen method. For Alipay it shows a loading dialog and
 * asks AccountApi for a trade number, with the reply coming back through DepositCallback. When the
 * reply succeeds, it builds and signs an order string and starts PayRunnable on a background
 * thread. Choosing WeChat only shows a not-supported toast. WeChat results arrive as
 * ActivityResults events, and the subscription lasts from onViewCreated until onDestroy.
 */
package com.hn.client.account;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.hn.app.UIFragment;
import com.hn.app.dialog.LoadingDialog;
import com.hn.app.event.ActivityResults;
import com.hn.client.activity.Navigator;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.api.account.AccountApi;
import com.hn.client.api.error.ApiErrorHandler;
import com.hn.client.consignor.R;
import com.hn.client.wallet.TradeNo;
import com.hn.client.main.LoginFragment;
import com.hn.client.recharge.alipay.AlipayOrder;
import com.hn.client.recharge.alipay.PayResult;
import com.hn.client.util.ErrorHandler;
import com.hn.client.util.ToastUtil;
import com.hn.text.StringUtils;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DepositApplyFragment extends UIFragment implements View.OnClickListener {

    @ViewInject(id = R.id.main_btn_back)
    private View btnBack;
    @ViewInject(id = R.id.et_price)
    private EditText priceInput;
    @ViewInject(id = R.id.li_alipay)
    private View alipayLayout;
    @ViewInject(id = R.id.cb_alipay, click = false)
    CheckBox alipayCheckBox;
    @ViewInject(id = R.id.li_weixinpay)
    private View weixinLayout;
    @ViewInject(id = R.id.cb_weixinpay, click = false)
    CheckBox weixinCheckBox;
    @ViewInject(id = R.id.btn_confirm)
    private View confirmButton;


    /**
     * Created lazily by getProgressDialog and shared by recharge and startAlipayOrder, so there is
     * at most one dialog instance per fragment.
     */
    private LoadingDialog progressDialog = null;
    Handler handler = new PayResultHandler(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_account_apply_deposit, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // This registration lets onEvent receive posted events, and it must stay paired with the
        // unregister in onDestroy.
        ActivityResults.getInstance().register(this);
        // Injection fills the annotated fields, so it must run before the checkbox listeners are
        // attached below; before that the checkboxes are still null.
        new ViewInjector(this).inject(this);

        // One listener is shared by both boxes so that checking either one unchecks the other.
        PaymentCheckListener listener = new PaymentCheckListener(this);
        alipayCheckBox.setOnCheckedChangeListener(listener);
        weixinCheckBox.setOnCheckedChangeListener(listener);

    }

    @Override
    public void onClick(View v) {

        if (v == btnBack) {
            onBackPressed();
        } else if (v == confirmButton) {
            submitPayment();
        } else if (v == alipayLayout) {
            // The rows act as larger tap targets. performClick toggles the box, so it is only
            // called when the box is unchecked, which keeps a tap from clearing an existing
            // choice.
            if (!alipayCheckBox.isChecked()) {
                alipayCheckBox.performClick();
            }
        } else if (v == weixinLayout) {
            if (!weixinCheckBox.isChecked()) {
                weixinCheckBox.performClick();
            }
        }

    }


    //微信充值结果事件
    @Subscribe(threadMode = ThreadMode.MainThread, types = 65541)
    public void onEvent(Integer resultCode, int type) {
        // Only this event type is handled. A null code is dropped before it is unboxed into
        // handlePayResult's int parameter, which would otherwise throw.
        switch (type) {
            case 65541:
                if (resultCode != null)
                    handlePayResult(resultCode);
                break;
            default:
                break;
        }
    }


    /**
     * 微信支付结果回调
     */
    private void handlePayResult(int resultCode) {

        // Code 0 shows a success toast and posts a follow-up event, and -2 and -1 each get their
        // own toast. Any other code shows nothing.
        if (resultCode == 0) {
            ToastUtil.show(getContext(), "微信支付成功");
            ActivityResults.getInstance().post("", 65539);
        } else if (resultCode == -2) {
            ToastUtil.show(getContext(), "已取消微信支付!");
        } else if (resultCode == -1) {
            ToastUtil.show(getContext(), "");
        }
    }

    /**
     * 校验并提交充值.
     */
    private void submitPayment() {

        //1.充值金额校验
        String priceStr = priceInput.getText().toString();
        // A one-element array serves as an out parameter, so validateAmount can return both a
        // pass/fail flag and the parsed value.
        double[] priceArray = new double[1];
        if (!validateAmount(priceStr, priceArray)) {
            return;
        }

        // This check runs after parsing, so zero and negative numbers are rejected here rather
        // than in validateAmount.
        if (priceArray[0] < 0.01) {
            ToastUtil.show(getContext(), "充值金额不能少于0.01元!");
            return;
        }
        //2.支付方式校验
        if (!alipayCheckBox.isChecked() && !weixinCheckBox.isChecked()) {
            ToastUtil.show(getContext(), "请选择支付方式!");
            return;
        }

        // Alipay is checked first. The WeChat branch only reports that the method is unsupported
        // and sends no request.
        if (alipayCheckBox.isChecked()) {
            recharge(priceArray[0]);
        } else if (weixinCheckBox.isChecked()) {
            ToastUtil.show(getContext(), "微信支付暂不支持!");
        }

    }

    /**
     * 校验金额并解析为double数值.
     *
     * @param priceStr 字符串价格
     * @param priceArr 价格输出数组
     */
    private boolean validateAmount(String priceStr, double[] priceArr) {
        // Empty input and text that fails to parse both show a toast and return false, and callers
        // stop at that point.
        if (StringUtils.isEmpty(priceStr)) {
            ToastUtil.show(getContext(), "");
            return false;
        }
        try {
            priceArr[0] = Double.parseDouble(priceStr);
            priceArr[0] = Double.parseDouble(String.format("", priceArr[0]));
            return true;
        } catch (NumberFormatException e) {
            ToastUtil.show(getContext(), "");
        }
        return false;
    }

    /**
     * 充值.
     */
    private void requestRecharge(double amount) {

        String subject = "" + String.format("", amount) + "";

        final AccountApi api = new AccountApi(null);
        // The amount is handed to DepositCallback so that onRechargeResponse gets it back
        // alongside the trade number.
        api.applyDeposit(amount, subject, new DepositCallback(this, amount));
    }


    /**
     * 充值结果返回.
     *
     * @param response 返回结果
     */
    void onRechargeResponse(ApiResult<TradeNo> response, double amount) {
        // The dialog shown by recharge is dismissed first, whatever the outcome.
        dismissProgress();
        // Only code 200000 counts as success. Login-expired codes open LoginFragment, and every
        // other code shows a toast.
        if (response.code == 200000) {
            TradeNo tradeResult = response.data;
            startAlipayOrder(String.format("", amount), tradeResult.getTradeNo());
        } else if (ApiErrorHandler.isLoginExpired(response.code)) {
            //登录信息过期
            ToastUtil.show(getContext(), "您的登录信息已过期，请重新登录!");
            Navigator.openFragment(getContext(), LoginFragment.class);
        } else {
            ToastUtil.show(getContext(), "");
        }
    }


    /**
     * @param amount  订单价格
     * @param tradeNo 生成的订单号
     */
    private void startAlipayOrder(String amount, String tradeNo) {

        // This reuses the same dialog instance and shows it again, non-cancelable, while the order
        // is signed and the payment thread starts.
        LoadingDialog dialog = getProgressDialog();
        dialog.setMessage("...");
        dialog.setCanCancel(false);
        dialog.showDialog();
        submitAlipayOrder(amount, tradeNo);
    }

    /**
     * Called for transport or API failures: it closes the dialog and passes the exception to
     * ErrorHandler.
     */
    void onRechargeError(ApiException error) {
        dismissProgress();
        ErrorHandler.handle(getContext(), error);
    }


    /**
     * 充值.
     */
    private void recharge(double amount) {
        // setCanCancel(false) keeps the dialog up until the response or error path calls
        // dismissProgress.
        LoadingDialog dialog = getProgressDialog();
        dialog.setMessage("...");
        dialog.setCanCancel(false);
        dialog.showDialog();

        //调用充值方法
        requestRecharge(amount);
    }

    private LoadingDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getActivity());
        }
        return progressDialog;
    }

    /**
     * The null check covers a call made before any dialog has been created.
     */
    final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    void onAlipayResult(PayResult result) {
        result.getResult();
        String resultStatus = result.getResultStatus();
        // Only status "9000" shows the success toast and posts the follow-up event. "8000" and
        // every other status each take their own branch.
        if (TextUtils.equals(resultStatus, "9000")) {//支付成功
            ToastUtil.show(getActivity(), "支付宝充值成功");
            ActivityResults.getInstance().post("", 65539);
        } else if (TextUtils.equals(resultStatus, "8000")) {
            ToastUtil.show(getActivity(), "");
        } else {
            ToastUtil.show(getActivity(), "");
        }
    }

    /**
     * Builds the order parameters from the price and trade number and signs them. Only the
     * signature is URL-encoded before being joined with the sign type.
     */
    private void submitAlipayOrder(String price, String tradeNo) {
        // 订单
        String orderInfo = AlipayOrder.buildOrderParams("", "" + price + "", price, tradeNo);
        // 对订单做RSA 签名
        String sign = AlipayOrder.sign(orderInfo);
        try {
            // 仅需对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // URLEncoder with UTF-8 always succeeds, because UTF-8 is a charset the platform must
            // support.
            e.printStackTrace();
        }

        // 完整的符合支付宝参数规范的订单信息
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
                + AlipayOrder.getSignType();


        // PayRunnable gets the finished payInfo and runs on a new thread, so its work stays off
        // the main thread.
        Runnable payRunnable = new PayRunnable(this, payInfo);
        // 在后台线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityResults.getInstance().unregister(this);
    }
}
