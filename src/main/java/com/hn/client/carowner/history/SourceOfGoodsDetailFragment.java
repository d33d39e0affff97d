/*
 * Shows one goods order, fetched by id, and lets the user take it. onViewCreated reads the "id"
 * argument, shows the loading layout and requests the detail. OrderCallback routes the reply to
 * handleOrderResult, which either fills the screen with bindOrder or shows the retry layout; only
 * one of the content, loading and unavailable layouts is visible at a time. Confirm checks the
 * payment and delivery choices and asks for confirmation in a dialog. doTake then shows a progress
 * dialog and sends the take request, whose reply reaches handleTakeResult or showTakeError through
 * TakeCallback.
 */
package com.hn.client.carowner.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hn.app.UIFragment;
import com.hn.app.dialog.AlertDialogBuilder;
import com.hn.app.dialog.LoadingDialog;
import com.hn.client.activity.Navigator;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.api.consignor.CarOwnerApi;
import com.hn.client.api.error.ApiErrorHandler;
import com.hn.client.options.GoodsOptions;
import com.hn.client.consignor.R;
import com.hn.client.home.order.OrderDetail;
import com.hn.client.util.ErrorHandler;
import com.hn.client.util.ToastUtil;
import com.hn.text.ColorSpans;
import com.hn.text.DateFormats;
import com.hn.text.StringUtils;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

public class SourceOfGoodsDetailFragment extends UIFragment implements View.OnClickListener {
    /**
     * Set once from the "id" argument. It stays null when there are no arguments and is sent in
     * both requests as it is.
     */
    private String orderId = null;
    @ViewInject(id = R.id.main_btn_back)
    private View backButton;
    @ViewInject(id = R.id.btn_confirm)
    private View confirmButton;
    @ViewInject(id = R.id.content_layout, click = false)
    private View contentLayout;
    @ViewInject(id = R.id.loading_layout, click = false)
    private View loadingLayout;
    @ViewInject(id = R.id.loading_message, click = false)
    private TextView loadingMessageView;
    @ViewInject(id = R.id.unavailable_layout)
    private View unavailableLayout;
    @ViewInject(id = R.id.unavailable_message, click = false)
    private TextView unavailableMessageView;
    @ViewInject(id = R.id.tv_name, click = false)
    private TextView nameView;
    @ViewInject(id = R.id.tv_pn, click = false)
    private TextView pnView;
    @ViewInject(id = R.id.tv_company_name, click = false)
    private TextView companyNameView;
    @ViewInject(id = R.id.tv_taking_goods_address, click = false)
    private TextView takingAddressView;
    @ViewInject(id = R.id.tv_goods_name, click = false)
    private TextView goodsNameView;
    @ViewInject(id = R.id.tv_goods_attribute, click = false)
    private TextView goodsAttributeView;
    @ViewInject(id = R.id.tv_goods_package, click = false)
    private TextView goodsPackageView;
    @ViewInject(id = R.id.tv_weight, click = false)
    private TextView weightView;
    @ViewInject(id = R.id.tv_volume, click = false)
    private TextView volumeView;
    @ViewInject(id = R.id.tv_car_type, click = false)
    private TextView carTypeView;
    @ViewInject(id = R.id.tv_loading_city, click = false)
    private TextView loadingCityView;
    @ViewInject(id = R.id.tv_unloaded_city, click = false)
    private TextView unloadedCityView;
    @ViewInject(id = R.id.tv_unloaded_address, click = false)
    private TextView unloadedAddressView;
    @ViewInject(id = R.id.tv_delivery_date, click = false)
    private TextView deliveryDateView;
    @ViewInject(id = R.id.tv_arrival_date, click = false)
    private TextView arrivalDateView;
    @ViewInject(id = R.id.tv_freight, click = false)
    private TextView freightView;
    /**
     * The checkboxes and the charge row are package-private because PaymentCheckListener and
     * DeliveryCheckListener change them directly.
     */
    @ViewInject(id = R.id.cb_cash_on_delivery, click = false)
    CheckBox cashOnDeliveryCheck;
    @ViewInject(id = R.id.cb_other_payment, click = false)
    CheckBox otherPaymentCheck;
    @ViewInject(id = R.id.cb_delivery_by_customer, click = false)
    CheckBox deliveryByCustomerCheck;
    @ViewInject(id = R.id.cb_delivery_service, click = false)
    CheckBox deliveryServiceCheck;
    @ViewInject(id = R.id.li_delivery_charge, click = false)
    View deliveryChargeLayout;
    @ViewInject(id = R.id.tv_delivery_charge, click = false)
    private TextView deliveryChargeView;
    @ViewInject(id = R.id.tv_remark, click = false)
    private TextView remarkView;
    /**
     * Created lazily by getProgressDialog and reused for later submissions.
     */
    private LoadingDialog progressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_pcb_take_source_of_goods_order, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Injection must run first, because showLoading and every later step use the injected
        // views.
        new ViewInjector(this).inject(this);
        this.orderId = getArguments() == null ? null : getArguments().getString("id");
        showLoading();
        loadOrder();
    }

    @Override
    public void onClick(View v) {
        if (v == this.backButton) {
            onBackPressed();
        } else if (v == this.unavailableLayout) {
            // After a failure the unavailable layout acts as the retry button.
            onRetry();
        } else if (v == this.confirmButton) {
            submit();
        }
    }

    private void onRetry() {
        // A retry repeats the first-load sequence: loading layout, then a new request.
        showLoading();
        loadOrder();
    }

    private void loadOrder() {
        requestOrder(0);
    }

    private void requestOrder(int delay) {
        // Each call builds a new CarOwnerApi and OrderCallback; the reply comes back through
        // handleOrderResult or showLoadError.
        new CarOwnerApi(null).getSourceOfGoodsInfoDetail(orderId, new OrderCallback(this));
    }

    void handleOrderResult(ApiResult<OrderDetail> apiResult) {
        OrderDetail detail = null;
        {
            // 200000 is the success code. On any other code a message is shown unless
            // ApiErrorHandler handles that code, and its OK closes the screen. The retry layout is
            // shown as well. A success with null data also ends in the retry layout.
            if (apiResult.code == 200000) {
                detail = apiResult.data;
            } else {
                if (!ApiErrorHandler.isHandled(apiResult.code)) {
                    showMessage(apiResult.message, true);
                }
            }
            if (detail != null) {
                bindOrder(detail);
            } else {
                showLoadError((ApiException) null);
            }
        }
    }

    void showLoadError(ApiException error) {
        // Every failure, including the null error passed from handleOrderResult, ends in the same
        // retry layout.
        showLoadFailed();
    }

    private void bindOrder(OrderDetail order) {
        contentLayout.setVisibility(View.VISIBLE);
        unavailableLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);

        //运货信息
        String name = order.getContactName();
        this.nameView.setText(name);
        String pn = order.getContactPhone();
        this.pnView.setText(pn);
        String companyName = order.getCompany();
        this.companyNameView.setText(companyName);
        String takingAddress = order.getDeliveryAddress();
        this.takingAddressView.setText(takingAddress);

        //货物信息
        String goodsName = order.getGoodsName();
        this.goodsNameView.setText(goodsName);
        int goodsType = order.getGoodsType();
        String goodsAttribute = GoodsOptions.getGoodsAttributeName(getContext(), goodsType);
        this.goodsAttributeView.setText(goodsAttribute);
        String goodsPackage = order.getPackageName();
        this.goodsPackageView.setText(goodsPackage);
        double weight = order.getWeight();
        // A weight or volume of zero or less is not written, so the view keeps its layout text
        // instead of showing 0.
        if (weight > 0) {
            String weightValue = StringUtils.trimTrailingZeros(weight);
            this.weightView.setText(ColorSpans.colorSubstring(
                    weightValue + " 吨 ", weightValue, getResources2().getColor(R.color.main_orange))
            );
        }
        double volume = order.getVolume();
        if (volume > 0) {
            String volumeValue = StringUtils.trimTrailingZeros(volume);
            this.volumeView.setText(ColorSpans.colorSubstring(
                    volumeValue + " 方 ", volumeValue, getResources2().getColor(R.color.main_orange))
            );
        }
        String carType = order.getCarType();
        this.carTypeView.setText(carType);

        //路线
        String loadingCity = StringUtils.concat(order.getLoadingCityProvince(), "-", order.getLoadingCityName(), "-", order.getLoadingAreaName());
        this.loadingCityView.setText(loadingCity);
        String unloadedCity = StringUtils.concat(order.getUnloadedCityProvince(), "-", order.getUnloadedCityName(), "-", order.getUnloadedAreaName());
        this.unloadedCityView.setText(unloadedCity);
        String unloadedAddress = order.getArriveAddress();
        this.unloadedAddressView.setText(unloadedAddress);
        // Times are in seconds. Multiplying by the long 1000L gives milliseconds in long
        // arithmetic.
        String deliveryDate = DateFormats.formatMillis(order.getDepartureTime() * 1000L);
        this.deliveryDateView.setText(deliveryDate);
        String arrivalDate = DateFormats.formatMillis(order.getArriveTime() * 1000L);
        this.arrivalDateView.setText(arrivalDate);

        //付款方式
        String freight = StringUtils.trimTrailingZeros(order.getPrice());
        this.freightView.setText(ColorSpans.colorSubstring(
                freight + " 元 ", freight, getResources2().getColor(R.color.main_red))
        );
        boolean payment1 = order.isPaymentOptionOne();
        cashOnDeliveryCheck.setVisibility(payment1 ? View.VISIBLE : View.GONE);
        boolean payment2 = order.isPaymentOptionTwo();
        otherPaymentCheck.setVisibility(payment2 ? View.VISIBLE : View.GONE);
        // When both payment options are offered, neither starts ticked, so the user must pick one;
        // submit rejects no choice, and PaymentCheckListener keeps the choice exclusive. With one
        // option, that box is ticked and locked, so submit's check passes for it.
        if (payment1 && payment2) {
            //两个都要显示
            cashOnDeliveryCheck.setChecked(false);
            otherPaymentCheck.setChecked(false);

            PaymentCheckListener paymentCheckListener = new PaymentCheckListener(this);
            cashOnDeliveryCheck.setOnCheckedChangeListener(paymentCheckListener);
            otherPaymentCheck.setOnCheckedChangeListener(paymentCheckListener);

        } else if (payment1) {
            cashOnDeliveryCheck.setChecked(true);
            cashOnDeliveryCheck.setClickable(false);
            otherPaymentCheck.setVisibility(View.GONE);
        } else if (payment2) {
            otherPaymentCheck.setChecked(true);
            otherPaymentCheck.setClickable(false);
            cashOnDeliveryCheck.setVisibility(View.GONE);
        }

        //送货方式
        boolean delivery1 = order.isDeliveryOptionOne();
        deliveryByCustomerCheck.setVisibility(delivery1 ? View.VISIBLE : View.GONE);
        boolean delivery2 = order.isDeliveryOptionTwo();
        deliveryServiceCheck.setVisibility(delivery2 ? View.VISIBLE : View.GONE);
        // Delivery follows the same pattern. The charge row shows only when the service option is
        // the one offered or the one picked.
        if (delivery1 && delivery2) {
            deliveryByCustomerCheck.setChecked(false);
            deliveryServiceCheck.setChecked(false);
            deliveryChargeLayout.setVisibility(View.GONE);

            DeliveryCheckListener deliveryCheckListener = new DeliveryCheckListener(this);
            deliveryByCustomerCheck.setOnCheckedChangeListener(deliveryCheckListener);
            deliveryServiceCheck.setOnCheckedChangeListener(deliveryCheckListener);
        } else if (delivery1) {
            deliveryByCustomerCheck.setChecked(true);
            deliveryByCustomerCheck.setClickable(false);
            deliveryServiceCheck.setVisibility(View.GONE);
            deliveryChargeLayout.setVisibility(View.GONE);
        } else if (delivery2) {
            deliveryServiceCheck.setChecked(true);
            deliveryServiceCheck.setClickable(false);
            deliveryByCustomerCheck.setVisibility(View.GONE);
            deliveryChargeLayout.setVisibility(View.VISIBLE);
        }
        // The fee is always written, even while its row is hidden, so it is ready when the service
        // box is ticked.
        String deliveryFee = StringUtils.trimTrailingZeros(order.getDeliveryFee());
        this.deliveryChargeView.setText(ColorSpans.colorSubstring(
                deliveryFee + " 元 ", deliveryFee, getResources2().getColor(R.color.main_red))
        );
        //补充说明
        String remark = order.getRemarks();
        this.remarkView.setText(remark);
    }

    private void showLoadFailed() {
        contentLayout.setVisibility(View.GONE);
        unavailableLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);

        this.unavailableMessageView.setText("请点击重新加载");
    }

    private void showLoading() {
        this.contentLayout.setVisibility(View.GONE);
        this.unavailableLayout.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.VISIBLE);

        this.loadingMessageView.setText("玩命加载中...");
    }

    private void showTakeConfirm(String orderId, int payment, int delivery) {
        // The confirm button carries the chosen codes into TakeConfirmListener, which calls
        // doTake.
        new AlertDialogBuilder(getContext())
                .setPositiveButton("确认抢单", new TakeConfirmListener(this, orderId, payment, delivery))
                .setNegativeButton("取消抢单")
                .setCancelable(true)
                .setTitle("温馨提示")
                .setLayout(R.layout.layout_pcb_prompt_take_source_of_goods_order)
                .create()
                .show();
    }

    private void submit() {
        String orderId = this.orderId;
        //校验一下数据
        if (this.cashOnDeliveryCheck.isChecked() == false && this.otherPaymentCheck.isChecked() == false) {
            ToastUtil.show(this.getContext(), "请选择付款方式");
            return;
        }
        if (this.deliveryByCustomerCheck.isChecked() == false && this.deliveryServiceCheck.isChecked() == false) {
            ToastUtil.show(this.getContext(), "请选择送货方式");
            return;
        }
        // The choice is coded as 1 for cashOnDeliveryCheck or deliveryByCustomerCheck and 2 for
        // the other box. For example, other payment plus delivery service sends payment 2 and
        // delivery 2.
        int payment = this.cashOnDeliveryCheck.isChecked() ? 1 : 2;
        int delivery = this.deliveryByCustomerCheck.isChecked() ? 1 : 2;
        showTakeConfirm(orderId, payment, delivery);
    }

    final void doTake(String orderId, int payment, int delivery) {
        //显示进度
        {
            LoadingDialog dlg = getProgressDialog();
            dlg.setMessage("玩命提交中...");
            // The dialog is set non-dismissible while the request runs; both reply paths dismiss
            // it first.
            dlg.setDismissible(false);
            dlg.showDialog();
        }
        requestTake(orderId, payment, delivery);
    }

    private void requestTake(String orderId, int payment, int delivery) {
        CarOwnerApi api = new CarOwnerApi(null);
        api.takeSourceOfGoodsOrder(orderId, payment, delivery, new TakeCallback(this));
    }

    void handleTakeResult(ApiResult<Boolean> r) {
        dismissProgress();
        // On success finish2 is called and OrdersPagerFragment is opened. On failure the message
        // uses finishAfter false, so this screen stays open for another try.
        if (r.code == 200000) {
            ToastUtil.show(this.getContext(), "提交成功!");
            this.finish2();
            Navigator.openFragment(getContext(), OrdersPagerFragment.class);
        } else {
            if (!ApiErrorHandler.isHandled(r.code)) {
                showMessage(r.message, false);
            }
        }
    }

    void showTakeError(ApiException error) {
        dismissProgress();
        // Exceptions go to ErrorHandler instead of the retry layout, since the order is already on
        // screen.
        ErrorHandler.handle(this.getContext(), error);
    }

    private void showMessage(String message, boolean finishAfter) {
        // Outside touches don't close this dialog. Its OK runs MessageOkListener, which calls
        // finish2 only when finishAfter is true.
        new AlertDialogBuilder(getActivity())
                .setTitle("温馨提示")
                .setMessage(message)
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("确定", new MessageOkListener(this, finishAfter))
                .create().show();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private LoadingDialog getProgressDialog() {
        if (progressDialog == null) {
            // Built on first use with the fragment's current Activity.
            progressDialog = new LoadingDialog(this.getActivity());
        }
        return progressDialog;
    }

    private void dismissProgress() {
        // Does nothing when no progress dialog has been created yet.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
