/*
 * Shows one carpool order, lets the user enter how much weight or volume to take, gets a price
 * quote from the server and then submits the take. When the view is created, the order id comes
 * from the arguments and the detail request starts. bindOrder then fills the screen and picks the
 * weight or volume inputs by take type. The confirm button's tag holds a LoadState that drives a
 * two-step flow: from INIT or ERROR a click validates and asks for a quote, and only READY,
 * entered when a quote arrives, lets a click go on to confirmation. Editing any amount or choosing
 * a delivery charge drops the state back to INIT, so a new quote is needed before confirming.
 */
package com.hn.client.consignor.carpool;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hn.app.UIFragment;
import com.hn.app.dialog.AlertDialogBuilder;
import com.hn.app.dialog.AlertDialogWrapper;
import com.hn.app.dialog.LoadingDialog;
import com.hn.client.activity.Navigator;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.api.consignor.ConsignorApi;
import com.hn.client.api.error.ApiErrorHandler;
import com.hn.client.consignor.R;
import com.hn.client.data.CityDataManager;
import com.hn.client.model.PageResult;
import com.hn.client.order.model.Product;
import com.hn.client.order.model.Settlement;
import com.hn.client.order.model.Settlement2;
import com.hn.client.options.GoodsOptions;
import com.hn.client.util.ErrorHandler;
import com.hn.client.util.ToastUtil;
import com.hn.text.ColorSpans;
import com.hn.text.DateFormats;
import com.hn.text.StringUtils;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

import java.util.Locale;

/**
 * Acts as the text watcher for the four amount inputs and as the click listener. The injected
 * views whose annotation leaves out click = false are the same four that onClick compares against:
 * the confirm button, the unavailable layout, the back button and the delivery charge row.
 */
public class TakeCarpoolOrderFragment extends UIFragment implements TextWatcher, View.OnClickListener {

    /**
     * Its tag carries the current LoadState, written only by setState and read by onClick to
     * choose between quoting and confirming.
     */
    @ViewInject(id = R.id.btn)
    private View confirmButton;
    @ViewInject(id = R.id.progress, click = false)
    private ProgressBar progressBar;
    @ViewInject(id = R.id.text, click = false)
    private TextView buttonText;

    /**
     * The content, loading and unavailable layouts are shown one at a time by bindOrder,
     * showLoading and showUnavailable.
     */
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

    @ViewInject(id = R.id.main_btn_back)
    private View backButton;
    @ViewInject(id = R.id.tv_company_name, click = false)
    private TextView companyNameView;
    @ViewInject(id = R.id.tv_name, click = false)
    private TextView nameView;
    @ViewInject(id = R.id.tv_pn, click = false)
    private TextView phoneView;
    @ViewInject(id = R.id.tv_car_type, click = false)
    private TextView carTypeView;
    @ViewInject(id = R.id.tv_goods_attribute, click = false)
    private TextView goodsAttributeView;
    @ViewInject(id = R.id.tv_total, click = false)
    private TextView totalView;
    @ViewInject(id = R.id.tv_remainder, click = false)
    private TextView remainderView;

    @ViewInject(id = R.id.tv_condition_volume, click = false)
    private TextView conditionVolumeView;
    @ViewInject(id = R.id.tv_condition_weight, click = false)
    private TextView conditionWeightView;

    @ViewInject(id = R.id.tv_loading_city, click = false)
    private TextView loadingCityView;
    @ViewInject(id = R.id.tv_loading_address, click = false)
    private TextView loadingAddressView;
    @ViewInject(id = R.id.tv_unloaded_city, click = false)
    private TextView unloadedCityView;
    @ViewInject(id = R.id.tv_unloaded_address, click = false)
    private TextView unloadedAddressView;
    @ViewInject(id = R.id.tv_loading_time, click = false)
    private TextView loadingTimeView;
    @ViewInject(id = R.id.tv_delivery_time, click = false)
    private TextView deliveryTimeView;


    /**
     * After bindOrder only one of the weight and volume input groups is visible, and validation
     * and submission read whichever is visible, so that visibility is what picks the mode.
     */
    @ViewInject(id = R.id.li_weight_taken, click = false)
    private View weightTakenLayout;
    @ViewInject(id = R.id.et_weight_taken, click = false)
    private EditText weightTakenInput;
    @ViewInject(id = R.id.et_weight_limit, click = false)
    private EditText weightLimitInput;
    @ViewInject(id = R.id.tv_freight, click = false)
    private TextView freightView;

    @ViewInject(id = R.id.li_volume_taken, click = false)
    private View volumeTakenLayout;
    @ViewInject(id = R.id.et_volume_taken, click = false)
    private EditText volumeTakenInput;
    @ViewInject(id = R.id.et_volume_limit, click = false)
    private EditText volumeLimitInput;

    /**
     * bindOrder shows both delivery checkboxes unchecked. checkAndConfirmTake requires one of them
     * to be checked, and a checked deliveryServiceBox also requires a charge to be chosen.
     */
    @ViewInject(id = R.id.li_delivery_type, click = false)
    private View deliveryTypeLayout;
    @ViewInject(id = R.id.cb_delivery_by_customer, click = false)
    CheckBox deliveryByCustomerBox;
    @ViewInject(id = R.id.cb_delivery_service, click = false)
    CheckBox deliveryServiceBox;
    @ViewInject(id = R.id.tv_delivery_charge, click = false)
    private TextView deliveryChargeView;
    /**
     * Its tag holds the order's delivery district code, set in bindOrder. Clicking the row loads
     * the charges for that district.
     */
    @ViewInject(id = R.id.li_delivery_charge)
    View deliveryChargeLayout;

    /**
     * bindOrder hides this whole row when the order supports neither payment option.
     */
    @ViewInject(id = R.id.li_cash_type, click = false)
    private View cashTypeLayout;
    @ViewInject(id = R.id.cb_cash_on_delivery, click = false)
    CheckBox cashOnDeliveryBox;
    @ViewInject(id = R.id.cb_return_payment, click = false)
    CheckBox returnPaymentBox;

    /**
     * Used only as a holder: its tag keeps the last Settlement quote, whose amounts are sent with
     * the take.
     */
    @ViewInject(id = R.id.list_charge, click = false)
    private View chargeListView;
    @ViewInject(id = R.id.tv_total_freight, click = false)
    private TextView totalFreightView;
    @ViewInject(id = R.id.tv_withholding, click = false)
    private TextView withholdingView;

    @ViewInject(id = R.id.tv_remark, click = false)
    private TextView remarkView;

    /**
     * Read from the fragment arguments under "id". It stays null when there are no arguments and
     * is sent as-is with every request.
     */
    private String orderId = null;
    /**
     * Negotiated delivery charge typed by the user, or -1 for none. It is set only when the last
     * row of the charge dialog is chosen, and is reset to -1 when a list row is chosen.
     */
    private double chargeAmount = -1;
    /**
     * Id of the charge product picked from the list, or null after a negotiated price is chosen.
     * Whether it is empty decides if chargeRate or chargeAmount is the charge sent.
     */
    private String chargeName = null;
    /**
     * Price of the picked list product, or -1 otherwise.
     */
    private double chargeRate = -1;
    /**
     * Set by bindOrder. Both the remainder checks and the take type read it, so quoting and
     * confirming depend on the detail having loaded.
     */
    private Settlement2 carpoolOrder;
    /**
     * Created lazily by getLoadingDialog and shared by charge loading and submission.
     */
    private LoadingDialog loadingDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_pcb_take_carpool_order, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Injection must run first because every following line uses injected views.
        new ViewInjector(this).inject(this);
        Bundle bundle = getArguments();
        orderId = bundle == null ? null : bundle.getString("id");
        weightTakenInput.addTextChangedListener(this);
        weightLimitInput.addTextChangedListener(this);
        volumeTakenInput.addTextChangedListener(this);
        volumeLimitInput.addTextChangedListener(this);
        // Keeps the content hidden behind the loading layout until bindOrder runs.
        showLoading();
        loadOrderDetail();
    }

    /**
     * Stores the state in the confirm button's tag and updates the label, spinner and amount
     * inputs to match. INIT, ERROR and LOADING clear the quoted totals so no old price stays on
     * screen, while READY leaves them for showPriceQuote to fill. LOADING disables the inputs so
     * they can't be edited while a quote is pending, since an edit would reset the state to INIT
     * through afterTextChanged.
     */
    void setState(LoadState state) {
        confirmButton.setTag(state);
        if (state == LoadState.INIT) {
            progressBar.setVisibility(View.GONE);
            buttonText.setText("确定");
            weightTakenInput.setEnabled(true);
            volumeTakenInput.setEnabled(true);
            weightLimitInput.setEnabled(true);
            volumeLimitInput.setEnabled(true);

            totalFreightView.setText("");
            withholdingView.setText("");

        } else if (state == LoadState.ERROR) {
            progressBar.setVisibility(View.GONE);
            buttonText.setText("点击重新算价");
            weightTakenInput.setEnabled(true);
            volumeTakenInput.setEnabled(true);
            weightLimitInput.setEnabled(true);
            volumeLimitInput.setEnabled(true);

            totalFreightView.setText("");
            withholdingView.setText("");

        } else if (state == LoadState.LOADING) {
            progressBar.setVisibility(View.VISIBLE);
            buttonText.setText("正在算价...");
            weightTakenInput.setEnabled(false);
            volumeTakenInput.setEnabled(false);
            weightLimitInput.setEnabled(false);
            volumeLimitInput.setEnabled(false);

            totalFreightView.setText("");
            withholdingView.setText("");

        } else if (state == LoadState.READY) {
            progressBar.setVisibility(View.GONE);
            buttonText.setText("确定抢单");
            weightTakenInput.setEnabled(true);
            volumeTakenInput.setEnabled(true);
            weightLimitInput.setEnabled(true);
            volumeLimitInput.setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    /**
     * Any edit to any of the four inputs, visible or not, drops back to INIT, so the next confirm
     * click requests a fresh quote instead of confirming the old one.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        setState(LoadState.INIT);
    }

    /**
     * Confirm clicks branch on the button's tag: INIT or ERROR validates and requests a quote, and
     * READY validates again and asks for final confirmation. During LOADING the click does
     * nothing.
     */
    @Override
    public void onClick(View view) {
        if (view == backButton) {
            onBackPressed();

        } else if (view == unavailableLayout) {
            reload();

        } else if (view == confirmButton) {
            Object tag = confirmButton.getTag();
            if (tag == LoadState.INIT || tag == LoadState.ERROR) {
                validateAndTakeOrder(true);

            } else if (tag == LoadState.READY) {
                checkAndConfirmTake();
            }

        } else if (view == deliveryChargeLayout) {
            onOrderClick();
        }
    }

    /**
     * Uses the district code that bindOrder stored in the row's tag.
     */
    private void onOrderClick() {
        String districtCode = (String) deliveryChargeLayout.getTag();
        requestCharges(orderId, districtCode);
    }

    /**
     * Shows the shared loading dialog as non-cancelable before the request starts. It is closed by
     * onChargeListLoaded or onChargeListError.
     */
    private void requestCharges(String orderId, String district) {
        LoadingDialog dialog = getLoadingDialog();
        dialog.setMessage("玩命加载中...");
        dialog.setCancelable(false);
        dialog.show();
        fetchCharges(orderId, district);
    }

    private void fetchCharges(String orderId, String district) {
        // The response is handled through a PageCallback that holds this fragment.
        ConsignorApi orderApi = new ConsignorApi(null);
        orderApi.getDeliveryCharge4District(orderId, district, new PageCallback(this));
    }

    /**
     * Data is taken only when the code equals 200000, and any other code goes to ApiErrorHandler
     * first. Both a failing code and a success with null data end in onChargeListError, which
     * closes the dialog and shows a retry toast.
     */
    void onChargeListResult(ApiResult<PageResult<Product>> result) {
        PageResult<Product> data = null;
        if (result.code == 200000) {
            data = result.data;
        } else {
            ApiErrorHandler.handle(result.code);
        }
        if (data != null) {
            onChargeListLoaded(data);
        } else {
            onChargeListError((ApiException) null);
        }
    }

    /**
     * The exception is not read; onChargeListResult passes null here.
     */
    void onChargeListError(ApiException ex) {
        getLoadingDialog().cancel();
        ToastUtil.show(getContext(), "加载失败,请重试!");
    }

    private void onChargeListLoaded(PageResult<Product> data) {
        getLoadingDialog().cancel();
        showChargeDialog(data);
    }

    /**
     * Builds a dialog titled with the city and district names looked up from the stored district
     * code, containing a PriceAdapter list of the fetched charges. Row clicks go to a
     * ListItemClickListener and the confirm button to a DialogConfirmListener, both given this
     * fragment and the adapter.
     */
    private void showChargeDialog(PageResult<Product> data) {
        String districtCode = (String) deliveryChargeLayout.getTag();
        String city = CityDataManager.getInstance().getCityName(districtCode);
        String district = CityDataManager.getInstance().getDistrictName(districtCode);
        AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
        builder.setTitle(city + ">" + district);
        View customView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_pcb_dialog_consignor_delivery_charge, null);
        ListView listView = (ListView) customView.findViewById(R.id.list);
        listView.setDividerHeight(0);
        Drawable divider = new ColorDrawable(0xffffff);
        listView.setDivider(divider);
        Drawable selector = new ColorDrawable(0xffffff);
        listView.setSelector(selector);
        PriceAdapter adapter = new PriceAdapter(this, getActivity());
        listView.setAdapter(adapter);
        adapter.setData(data);
        listView.setOnItemClickListener(new ListItemClickListener(this, adapter));
        builder.setView(customView);
        AlertDialogWrapper dialog = builder.create();
        dialog.setButton("确定", new DialogConfirmListener(this, adapter, dialog), false);
        dialog.show();
    }

    /**
     * Validates the dialog choice before closing it. An invalid selected index, or the last row
     * with a typed price of zero or less, shows a toast and keeps the dialog open. With four rows,
     * for example, index 3 stores the typed value in chargeAmount, while index 1 stores that
     * product's id and price in chargeName and chargeRate. Either way the state returns to INIT so
     * the quote is redone with the new charge.
     */
    void onChargeSelected(PriceAdapter adapter, AlertDialogWrapper dialog) {
        int index = adapter.getSelectedIndex();
        if (!(index >= 0 && index < adapter.getCount())) {
            ToastUtil.show(getContext(), "请选择送货费!");
            return;
        }
        double inputValue = adapter.getInputPrice();
        if (index == adapter.getCount() - 1 && inputValue <= 0) {
            ToastUtil.show(getContext(), "请输入送货费协商价格!");
            return;
        }
        dialog.dismiss();
        // 用户选择了输入式协商方式
        if (index == adapter.getCount() - 1) {
            String value = StringUtils.trimTrailingZeros(inputValue);
            String name = value + "元 (协商价格)";
            deliveryChargeView.setText(ColorSpans.colorSubstring(name, value, getResources2().getColor(R.color.main_red)));
            chargeAmount = inputValue;
            chargeName = null;
            chargeRate = -1;
        }
        // 用户选择列表项
        else {
            // List rows set chargeAmount to -1, so only chargeRate is used later.
            Product item = adapter.getItemAt(index);
            String price = StringUtils.trimTrailingZeros(item.getPrice());
            String name = StringUtils.concat(price, "元 ", "(", item.getName(), ")");
            deliveryChargeView.setText(ColorSpans.colorSubstring(name, price, getResources2().getColor(R.color.main_red)));
            chargeAmount = -1;
            chargeName = item.getId();
            chargeRate = item.getPrice();
        }
        setState(LoadState.INIT);
    }

    /**
     * Checks the visible input group and, if it passes, requests a quote. For weight orders the
     * taken tons must be positive, within the order's remaining weight and at least 0.1. For
     * volume orders the taken volume must be positive, within the remaining volume and at least
     * 0.5. The positive and remainder checks apply only when showToast is true, while the minimum
     * checks always apply. The only caller passes true.
     */
    private void validateAndTakeOrder(boolean showToast) {
        // Stays -1 unless the delivery service box is visible and checked.
        double finalCharge = -1;
        double taken;
        double limit;

        if (weightTakenLayout.getVisibility() == View.VISIBLE) {
            taken = parseAmount(weightTakenInput.getText().toString());
            limit = parseAmount(weightLimitInput.getText().toString());
            if (taken <= 0 && showToast) {
                ToastUtil.show(getContext(), "请输入您要抢的吨位");
                return;
            }
            if (limit <= 0 && showToast) {
                ToastUtil.show(getContext(), "请输入限制体积");
                return;
            }
            if (taken > carpoolOrder.getRemainderWeight() && showToast) {
                ToastUtil.show(getContext(), "剩余空缺不足！抢单吨位请输入少于" + StringUtils.trimTrailingZeros(carpoolOrder.getRemainderWeight()) + "吨");
                return;
            }
            // Example: 0.05 tons passes the positive check but stops here.
            if (taken < 0.1) {
                ToastUtil.show(getContext(), "不符合抢单条件，重货不能少于0.1吨");
                return;
            }
        } else if (volumeTakenLayout.getVisibility() == View.VISIBLE) {
            taken = parseAmount(volumeTakenInput.getText().toString());
            limit = parseAmount(volumeLimitInput.getText().toString());
            if (taken <= 0 && showToast) {
                ToastUtil.show(getContext(), "请输入您要抢的空间");
                return;
            }
            if (limit <= 0 && showToast) {
                ToastUtil.show(getContext(), "请输入限制吨位");
                return;
            }
            if (taken > carpoolOrder.getRemainderVolume() && showToast) {
                ToastUtil.show(getContext(), "剩余空缺不足！抢单空间请输入少于" + StringUtils.trimTrailingZeros(carpoolOrder.getRemainderVolume()) + "方");
                return;
            }
            if (taken < 0.5) {
                ToastUtil.show(getContext(), "不符合抢单条件，泡货不能少于0.5方");
                return;
            }
        } else {
            // With neither input group visible both amounts are -1, so the check below rejects
            // them when showToast is true.
            limit = -1;
            taken = -1;
        }
        // Continues when both amounts are positive, or whenever showToast is false regardless of
        // the amounts.
        if (!(taken <= 0) && !(limit <= 0) || !showToast) {
            if (deliveryServiceBox.getVisibility() == View.VISIBLE && deliveryServiceBox.isChecked()) {
                // Delivery service needs either a negotiated amount or a picked list product.
                if (chargeAmount <= 0 && StringUtils.isEmpty(chargeName) && showToast) {
                    ToastUtil.show(getContext(), "请选择送货费");
                    return;
                }
                // A picked list product takes priority over a negotiated amount: when chargeName
                // is set, the product's price is sent.
                finalCharge = (StringUtils.isEmpty(chargeName) ? chargeAmount : chargeRate);
            }
            String orderId = this.orderId;
            // for volume orders the taken amount is a volume and the limit a weight
            double takeWeight = carpoolOrder.getTakeType() == 2 ? limit : taken;
            // Example: a weight order taking 2.5 with a limit of 10 sends weight 2.5 and volume
            // 10, and a volume order taking 4 with a limit of 1.2 sends weight 1.2 and volume 4.
            double takeVolume = carpoolOrder.getTakeType() == 2 ? taken : limit;
            startPriceQuote(orderId, takeWeight, takeVolume, finalCharge);
        } else {
            ToastUtil.show(getContext(), "请输入合法的数据");
        }
    }

    /**
     * Switches to LOADING first, so the inputs lock and the button shows progress before the
     * request is sent.
     */
    private void startPriceQuote(String orderId, double weightTaken, double volumeTaken, double deliveryFeeFinal) {
        setState(LoadState.LOADING);
        fetchPriceQuote(orderId, weightTaken, volumeTaken, deliveryFeeFinal);
    }

    private void fetchPriceQuote(String orderId, double weightTaken, double volumeTaken, double deliveryFeeFinal) {
        ConsignorApi orderApi = new ConsignorApi(null);
        // The response is handled through an ItemCallback that holds this fragment.
        orderApi.calculateCarpoolOrderCharge(orderId, weightTaken, volumeTaken, deliveryFeeFinal, new ItemCallback(this));
    }

    /**
     * Only code 200000 yields a quote. For other codes, a warning with the server message is
     * shown, without finishing the screen, when ApiErrorHandler does not handle the code. A
     * missing quote sets ERROR so the button offers to recalculate, while a quote sets READY just
     * before it is stored and displayed.
     */
    void onPriceQuoteResult(ApiResult<Settlement> result) {
        Settlement calculateCharge = null;
        if (result.code == 200000) {
            calculateCharge = result.data;
        } else {
            if (!ApiErrorHandler.handle(result.code)) {
                showWarning(result.message, false);
            }
        }
        if (calculateCharge != null) {
            setState(LoadState.READY);
            showPriceQuote(calculateCharge);
        } else {
            onPriceQuoteError((ApiException) null);
        }
    }

    /**
     * Sets ERROR, so the button label asks to recalculate and the next click requests a new quote.
     */
    void onPriceQuoteError(ApiException ex) {
        setState(LoadState.ERROR);
    }

    /**
     * Stores the quote in the charge list view's tag for checkAndConfirmTake, then shows the total
     * freight and the withheld amount with each number colored main_red. The withheld note depends
     * on which visible payment box is checked; with neither checked it is empty and the amount is
     * followed by a single space.
     */
    private void showPriceQuote(Settlement charge) {
        chargeListView.setTag(charge);
        String freight = StringUtils.trimTrailingZeros(charge.getHandleMoney());
        String freightName = freight + "元";
        totalFreightView.setText(ColorSpans.colorSubstring(freightName, freight, getResources2().getColor(R.color.main_red)));
        String withholding = StringUtils.trimTrailingZeros(charge.getWithholdMoney()) + "元";
        String withholdName = "";
        if (cashOnDeliveryBox.getVisibility() == View.VISIBLE && cashOnDeliveryBox.isChecked()) {
            withholdName = "(完成交易后转对方)";
        } else if (returnPaymentBox.getVisibility() == View.VISIBLE && returnPaymentBox.isChecked()) {
            withholdName = "(完成交易后返还)";
        }
        String withholdText = withholding + " " + withholdName;
        withholdingView.setText(ColorSpans.colorSubstring(withholdText, withholding, getResources2().getColor(R.color.main_red)));
    }

    /**
     * Called from the unavailable layout click to retry loading from the start.
     */
    void reload() {
        showLoading();
        loadOrderDetail();
    }

    private void loadOrderDetail() {
        fetchOrderDetail(0);
    }

    /**
     * Requests the detail by orderId, with the response handled through a ChargeCallback that
     * holds this fragment.
     */
    private void fetchOrderDetail(int tag) {
        ConsignorApi orderApi = new ConsignorApi(null);
        orderApi.getSourceOfGoodsDemandInfoDetail(orderId, new ChargeCallback(this));
    }

    /**
     * Only code 200000 yields the detail. When ApiErrorHandler leaves a failing code unhandled,
     * the server message is shown with the finish flag set, unlike the quote and submit warnings.
     * A missing detail shows the unavailable layout, whose click reloads.
     */
    void onOrderDetailResult(ApiResult<Settlement2> result) {
        Settlement2 item = null;
        if (result.code == 200000) {
            item = result.data;
        } else {
            if (!ApiErrorHandler.handle(result.code)) {
                showWarning(result.message, true);
            }
        }
        if (item != null) {
            bindOrder(item);
        } else {
            onOrderDetailError((ApiException) null);
        }
    }

    void onOrderDetailError(ApiException ex) {
        showUnavailable();
    }

    /**
     * The finish flag is handed to the ConfirmRefreshListener on the confirm button, and it is
     * true only for failures while loading the detail.
     */
    private void showWarning(String message, boolean finish) {
        new AlertDialogBuilder(getActivity()).setTitle("温馨提示").setMessage(message)
                .setCanceledOnTouchOutside(false)
                .setButton("确定", new ConfirmRefreshListener(this, finish))
                .create().show();
    }

    /**
     * Stores the order, shows the content and resets the delivery and payment choices before
     * filling the text fields, so a rebind after reload starts with both delivery boxes unchecked.
     */
    private void bindOrder(Settlement2 item) {
        carpoolOrder = item;
        contentLayout.setVisibility(View.VISIBLE);
        unavailableLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);

        deliveryChargeLayout.setVisibility(View.GONE);
        // onOrderClick and showChargeDialog read this district code later.
        deliveryChargeLayout.setTag(item.getDeliveryCode());
        deliveryByCustomerBox.setVisibility(View.VISIBLE);
        deliveryServiceBox.setVisibility(View.VISIBLE);
        deliveryByCustomerBox.setChecked(false);
        deliveryServiceBox.setChecked(false);
        deliveryChargeLayout.setVisibility(View.GONE);

        // The same listener instance watches both delivery boxes.
        LoadingToggleListener loadingToggleListener = new LoadingToggleListener(this);
        deliveryByCustomerBox.setOnCheckedChangeListener(loadingToggleListener);
        deliveryServiceBox.setOnCheckedChangeListener(loadingToggleListener);

        boolean cashOnDelivery = item.isCashOnDelivery();
        cashOnDeliveryBox.setVisibility(cashOnDelivery ? View.VISIBLE : View.GONE);
        boolean returnPayment = item.isReturnPayment();
        returnPaymentBox.setVisibility(returnPayment ? View.VISIBLE : View.GONE);
        // When the order offers both payment options, the user must pick one, and an
        // ExclusiveToggleListener shared by both boxes handles their toggling. When it offers only
        // one, that box is checked and made unclickable, so the payment check in
        // checkAndConfirmTake can only fail in the two-option case.
        if (cashOnDelivery && returnPayment) {
            cashOnDeliveryBox.setChecked(false);
            returnPaymentBox.setChecked(false);
            ExclusiveToggleListener cashTypeToggleListener = new ExclusiveToggleListener(this);
            cashOnDeliveryBox.setOnCheckedChangeListener(cashTypeToggleListener);
            returnPaymentBox.setOnCheckedChangeListener(cashTypeToggleListener);
        } else if (cashOnDelivery) {
            cashOnDeliveryBox.setChecked(true);
            cashOnDeliveryBox.setClickable(false);
            returnPaymentBox.setVisibility(View.GONE);
        } else if (returnPayment) {
            returnPaymentBox.setChecked(true);
            returnPaymentBox.setClickable(false);
            cashOnDeliveryBox.setVisibility(View.GONE);
        } else {
            // With neither option the whole payment row is hidden, and the cash type sent is 0.
            cashTypeLayout.setVisibility(View.GONE);
        }

        String contactName = item.getContactName();
        nameView.setText(contactName);

        String contact = item.getPhone();
        phoneView.setText(contact);

        String companyName = item.getCompanyName();
        companyNameView.setText(companyName);

        String loadingAddress = item.getUnloadedAddress();
        unloadedAddressView.setText(loadingAddress);

        String loadingCity = StringUtils.concat(item.getLoadingProvince(), "-", item.getLoadingCity(), "-", item.getLoadingDistrict());
        loadingCityView.setText(loadingCity);

        String unloadedCity = StringUtils.concat(item.getUnloadedProvince(), "-", item.getUnloadedCity(), "-", item.getUnloadedDistrict());
        unloadedCityView.setText(unloadedCity);

        // The stored times are multiplied by 1000L, treating them as seconds and producing
        // milliseconds in long arithmetic; for example, 60 becomes 60000.
        String deliveryTime = DateFormats.formatMillis(item.getDeliveryTime() * 1000L);
        deliveryTimeView.setText(deliveryTime);

        String loadingTime = DateFormats.formatMillis(item.getLoadingTime() * 1000L);
        loadingTimeView.setText(loadingTime);

        String detailAddr = item.getLoadingAddress();
        loadingAddressView.setText(detailAddr);

        // Take type 2 shows volume first, with the weight bound in parentheses and the freight per
        // volume unit. Type 1 and any other value show weight first, with the volume bound in
        // parentheses and the freight per ton.
        int takeType = item.getTakeType();
        if (takeType == 1) {
            String weight = StringUtils.trimTrailingZeros(item.getTotalWeight());
            String volume = StringUtils.trimTrailingZeros(item.getTotalVolume());
            totalView.setText(ColorSpans.colorSubstring(weight + "吨", weight, getResources2().getColor(R.color.main_orange)));
            totalView.append("    ");
            totalView.append(ColorSpans.colorSubstring(StringUtils.concat("(", volume, "方内)"), volume, getResources2().getColor(R.color.main_orange)));
            String rWeight = StringUtils.trimTrailingZeros(item.getRemainderWeight());
            String rVolume = StringUtils.trimTrailingZeros(item.getRemainderVolume());
            remainderView.setText(ColorSpans.colorSubstring(rWeight + "吨", rWeight, getResources2().getColor(R.color.main_orange)));
            remainderView.append("    ");
            remainderView.append(ColorSpans.colorSubstring(StringUtils.concat("(", rVolume, "方内)"), rVolume, getResources2().getColor(R.color.main_orange)));

            String freight = StringUtils.trimTrailingZeros(item.getFreight());
            String freightText = freight + " 元/吨 ";
            freightView.setText(ColorSpans.colorSubstring(freightText, freight, getResources2().getColor(R.color.main_red)));
        } else if (takeType == 2) {
            String weight = StringUtils.trimTrailingZeros(item.getTotalWeight());
            String volume = StringUtils.trimTrailingZeros(item.getTotalVolume());
            totalView.setText(ColorSpans.colorSubstring(volume + "方", volume, getResources2().getColor(R.color.main_orange)));
            totalView.append("    ");
            totalView.append(ColorSpans.colorSubstring(StringUtils.concat("(", weight, "吨内)"), weight, getResources2().getColor(R.color.main_orange)));
            String rWeight = StringUtils.trimTrailingZeros(item.getRemainderWeight());
            String rVolume = StringUtils.trimTrailingZeros(item.getRemainderVolume());
            remainderView.setText(ColorSpans.colorSubstring(rVolume + "方", rVolume, getResources2().getColor(R.color.main_orange)));
            remainderView.append("    ");
            remainderView.append(ColorSpans.colorSubstring(StringUtils.concat("(", rWeight, "吨内)"), rWeight, getResources2().getColor(R.color.main_orange)));

            String freightPerVolume = StringUtils.trimTrailingZeros(item.getFreightPerVolume());
            String freightText = freightPerVolume + " 元/方 ";
            freightView.setText(ColorSpans.colorSubstring(freightText, freightPerVolume, getResources2().getColor(R.color.main_red)));
        } else {
            String weight = StringUtils.trimTrailingZeros(item.getTotalWeight());
            String volume = StringUtils.trimTrailingZeros(item.getTotalVolume());
            totalView.setText(ColorSpans.colorSubstring(weight + "吨", weight, getResources2().getColor(R.color.main_orange)));
            totalView.append("    ");
            totalView.append(ColorSpans.colorSubstring(StringUtils.concat("(", volume, "方内)"), volume, getResources2().getColor(R.color.main_orange)));
            String rWeight = StringUtils.trimTrailingZeros(item.getRemainderWeight());
            String rVolume = StringUtils.trimTrailingZeros(item.getRemainderVolume());
            remainderView.setText(ColorSpans.colorSubstring(rWeight + "吨", rWeight, getResources2().getColor(R.color.main_orange)));
            remainderView.append("    ");
            remainderView.append(ColorSpans.colorSubstring(StringUtils.concat("(", rVolume, "方内)"), rVolume, getResources2().getColor(R.color.main_orange)));

            String freight = StringUtils.trimTrailingZeros(item.getFreight());
            String freightText = freight + " 元/吨 ";
            freightView.setText(ColorSpans.colorSubstring(freightText, freight, getResources2().getColor(R.color.main_red)));
        }

        // These condition labels are fixed text, not read from the order. The 100 kg here equals
        // the 0.1 ton minimum enforced in validation, and 0.5 matches the volume minimum.
        String conditionVolume = "泡货0.5方以上";
        conditionVolumeView.setText(ColorSpans.colorSubstring(conditionVolume, "0.5", getResources2().getColor(R.color.main_orange)));
        String conditionWeight = "重货100公斤以上";
        conditionWeightView.setText(ColorSpans.colorSubstring(conditionWeight, "100", getResources2().getColor(R.color.main_orange)));

        String goodsAttributeName = GoodsOptions.getGoodsAttributeName(getContext(), takeType);
        goodsAttributeView.setText(goodsAttributeName);

        String carTypeNames = item.getCarType();
        carTypeView.setText(carTypeNames);

        String remark = item.getRemark();
        remarkView.setText(remark);

        // Input group visibility follows the same take type split, and validateAndTakeOrder and
        // checkAndConfirmTake choose their branch from it.
        if (takeType == 1) {
            weightTakenLayout.setVisibility(View.VISIBLE);
            volumeTakenLayout.setVisibility(View.GONE);

        } else if (takeType == 2) {
            weightTakenLayout.setVisibility(View.GONE);
            volumeTakenLayout.setVisibility(View.VISIBLE);

        } else {
            weightTakenLayout.setVisibility(View.VISIBLE);
            volumeTakenLayout.setVisibility(View.GONE);
        }
        // Ends in INIT, which clears any earlier quote display.
        setState(LoadState.INIT);
    }

    /**
     * Shown when the detail fails to load; clicking the layout calls reload.
     */
    private void showUnavailable() {
        contentLayout.setVisibility(View.GONE);
        unavailableLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        unavailableMessageView.setText("请点击重新加载");
    }

    private void showLoading() {
        contentLayout.setVisibility(View.GONE);
        unavailableLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingMessageView.setText("玩命加载中...");
    }

    /**
     * Returns -1 for empty or unparsable text, since the exception is caught before amount is
     * reassigned. Otherwise it rounds to two decimals by formatting with Locale.US, whose dot
     * separator Double.parseDouble can read back. For example, "1.236" gives 1.24 and "abc" gives
     * -1.
     */
    double parseAmount(String value) {
        double amount = -1;
        try {
            if (!StringUtils.isEmpty(value)) {
                amount = Double.parseDouble(value);
                amount = Double.parseDouble(String.format(Locale.US, "%.2f", amount));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return amount;
    }

    /**
     * Runs only from READY. It repeats the amount checks without the showToast switch, then
     * requires a payment choice when both payment boxes are visible and unchecked, a delivery
     * choice when both delivery boxes are unchecked, and a charge when delivery service is
     * checked. It derives cashType as 1 for cashOnDeliveryBox, 2 for returnPaymentBox and 0
     * otherwise, then passes the stored quote's amounts on to the confirmation dialog.
     */
    private void checkAndConfirmTake() {
        String orderId = this.orderId;
        String name = this.chargeName;
        // The charge is computed up front from whichever source is set, and it is passed on
        // whether or not delivery service is checked.
        double amount = StringUtils.isEmpty(name) ? chargeAmount : chargeRate;

        double taken = -1;
        double limit = -1;

        if (weightTakenLayout.getVisibility() == View.VISIBLE) {
            taken = parseAmount(weightTakenInput.getText().toString());
            limit = parseAmount(weightLimitInput.getText().toString());
            if (taken <= 0) {
                ToastUtil.show(getContext(), "请输入您要抢的吨位");
                return;
            }
            if (limit <= 0) {
                ToastUtil.show(getContext(), "请输入限制体积");
                return;
            }
            if (taken > carpoolOrder.getRemainderWeight()) {
                ToastUtil.show(getContext(), "剩余空缺不足！抢单吨位请输入少于" + StringUtils.trimTrailingZeros(carpoolOrder.getRemainderWeight()) + "吨");
                return;
            }
            if (taken < 0.1) {
                ToastUtil.show(getContext(), "不符合抢单条件，重货不能少于0.1吨");
                return;
            }
        } else if (volumeTakenLayout.getVisibility() == View.VISIBLE) {
            taken = parseAmount(volumeTakenInput.getText().toString());
            limit = parseAmount(volumeLimitInput.getText().toString());
            if (taken <= 0) {
                ToastUtil.show(getContext(), "请输入您要抢的空间");
                return;
            }
            if (limit <= 0) {
                ToastUtil.show(getContext(), "请输入抢单吨位");
                return;
            }
            if (taken > carpoolOrder.getRemainderVolume()) {
                ToastUtil.show(getContext(), "剩余空缺不足！抢单空间请输入少于" + StringUtils.trimTrailingZeros(carpoolOrder.getRemainderVolume()) + "方");
                return;
            }
            if (taken < 0.5) {
                ToastUtil.show(getContext(), "不符合抢单条件，泡货不能少于0.5方");
                return;
            }
        }
        if (cashOnDeliveryBox.getVisibility() == View.VISIBLE && !cashOnDeliveryBox.isChecked()
                && returnPaymentBox.getVisibility() == View.VISIBLE && !returnPaymentBox.isChecked()) {
            ToastUtil.show(getContext(), "请选择付款方式");
            return;
        }
        if (deliveryByCustomerBox.getVisibility() == View.VISIBLE && !deliveryByCustomerBox.isChecked()
                && deliveryServiceBox.getVisibility() == View.VISIBLE && !deliveryServiceBox.isChecked()) {
            ToastUtil.show(getContext(), "请选择送货方式");
            return;
        }
        if (deliveryServiceBox.getVisibility() == View.VISIBLE && deliveryServiceBox.isChecked() && chargeAmount <= 0 && StringUtils.isEmpty(chargeName)) {
            ToastUtil.show(getContext(), "请选择送货费");
            return;
        }

        double finalCharge = amount;

        int cashType = 0;
        if (cashOnDeliveryBox.getVisibility() == View.VISIBLE && cashOnDeliveryBox.isChecked()) {
            cashType = 1;
        } else if (returnPaymentBox.getVisibility() == View.VISIBLE && returnPaymentBox.isChecked()) {
            cashType = 2;
        }

        // Anything other than deliveryByCustomerBox being checked maps to 2; the earlier check
        // ensures one of the two boxes is checked.
        int deliveryType = deliveryByCustomerBox.isChecked() ? 1 : 2;

        // This tag is non-null here because READY is entered only in onPriceQuoteResult, right
        // before showPriceQuote sets it.
        Settlement settlement = (Settlement) chargeListView.getTag();

        // for volume orders the taken amount is a volume and the limit a weight
        double weightFinalUse = carpoolOrder.getTakeType() == 2 ? limit : taken;
        double volumeFinalUse = carpoolOrder.getTakeType() == 2 ? taken : limit;
        confirmTake(orderId, weightFinalUse, volumeFinalUse,
                deliveryType, cashType, name, finalCharge, settlement.getHandleMoney(), settlement.getWithholdMoney());
    }

    /**
     * Builds a confirmation dialog whose confirm button gets a SubmitClickListener carrying every
     * value to submit. The cancel button is added without a listener.
     */
    private void confirmTake(final String orderId, double weightTaken, double volumeTaken,
                             final int deliveryType, final int cashType, final String chargeName, final double finalCharge,
                             final double handleMoney, final double withholdMoney) {
        AlertDialogBuilder builder = new AlertDialogBuilder(getContext());
        builder.setButton("确认抢单",
                        new SubmitClickListener(this, orderId, weightTaken, volumeTaken, deliveryType, cashType, chargeName, finalCharge, handleMoney, withholdMoney))
                .setNegativeButton("取消抢单")
                .setCancelable(true)
                .setTitle("温馨提示")
                .setViewLayout(R.layout.layout_pcb_prompt_take_source_of_goods_order)
                .create().show();
    }

    /**
     * Shows the shared loading dialog as non-cancelable with a submitting message, then sends the
     * take request. onTakeResult and onTakeError dismiss the dialog.
     */
    final void startSubmitTake(String orderId, double weightTaken, double volumeTaken, int deliveryType,
                         int cashType, String chargeName, double finalCharge, double handleMoney, double withholdMoney) {
        LoadingDialog dialog = getLoadingDialog();
        dialog.setMessage("玩命提交中...");
        dialog.setCancelable(false);
        dialog.show();
        requestTake(orderId, weightTaken, volumeTaken, deliveryType, cashType, chargeName, finalCharge, handleMoney, withholdMoney);
    }

    private void requestTake(String orderId, double weightTaken, double volumeTaken, int deliveryType,
                             int cashType, String chargeName, double finalCharge, double handleMoney, double withholdMoney) {
        ConsignorApi orderApi = new ConsignorApi(null);
        orderApi.takeCarpoolOrder(orderId, weightTaken, volumeTaken, deliveryType, cashType, chargeName, finalCharge, handleMoney, withholdMoney,
                new BooleanCallback2(this));
    }

    /**
     * The loading dialog is dismissed first in both cases. On code 200000 this screen finishes and
     * the orders pager opens. Otherwise the screen stays open, and a warning with the server
     * message appears when ApiErrorHandler leaves the code unhandled.
     */
    void onTakeResult(ApiResult<Boolean> result) {
        dismissLoadingDialog();
        if (result.code == 200000) {
            ToastUtil.show(getContext(), "提交成功!");
            finish2();
            Navigator.openFragment(getContext(), OrdersPagerFragment.class);
        } else {
            if (!ApiErrorHandler.handle(result.code)) {
                showWarning(result.message, false);
            }
        }
    }

    /**
     * Closes the dialog and then passes the exception to ErrorHandler.
     */
    void onTakeError(ApiException ex) {
        dismissLoadingDialog();
        ErrorHandler.handle(getContext(), ex);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Dismisses the loading dialog before destruction so it does not outlive the fragment.
        dismissLoadingDialog();
        super.onDestroy();
    }

    /**
     * Creates the dialog against the current activity on first use. Later calls reuse it, and each
     * caller overwrites its message.
     */
    private LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        return loadingDialog;
    }

    /**
     * Does nothing if no dialog was ever created.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

}
