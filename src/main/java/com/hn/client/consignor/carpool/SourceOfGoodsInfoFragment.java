/*
 * Drives a form for publishing a goods-source listing: it restores fields from a saved draft, lets
 * the user fill text boxes and pick options from dialogs, then validates, confirms, posts and
 * saves a draft. The private fields mirror the form and are the shared state every step reads; -1
 * or null in them means "not set", and validateInputs treats those values as missing. Text boxes
 * are copied into the fields only by readInputs, while dialog picks (attribute, package, car type,
 * cities, dates) write their fields at once. The submit path is submitForm → readInputs →
 * validateInputs → confirm prompt, and separately showSubmitProgress → postOrder → buildParams →
 * onPublishResult or onPublishError. A success saves the current fields as the new draft, closes
 * this screen and opens MySourceOfGoodsFragment.
 */
package com.hn.client.consignor.carpool;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.hn.app.UIFragment;
import com.hn.app.dialog.AlertDialogBuilder;
import com.hn.app.dialog.DateTimePickerDialog;
import com.hn.app.dialog.DistrictPickerDialog;
import com.hn.app.dialog.LoadingDialog;
import com.hn.app.util.ArrayUtils;
import com.hn.app.util.ContactHelper;
import com.hn.client.activity.Navigator;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.api.consignor.ConsignorApi;
import com.hn.client.api.error.ApiErrorHandler;
import com.hn.client.options.GoodsOptions;
import com.hn.client.consignor.R;
import com.hn.client.config.AppContext;
import com.hn.client.order.model.DeliveryRequest;
import com.hn.client.data.CityDataManager;
import com.hn.client.storage.prefs.DraftStore;
import com.hn.client.util.ErrorHandler;
import com.hn.client.util.ToastUtil;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;
import com.hn.text.DateFormats;
import com.hn.text.StringUtils;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as the click dispatcher, the delivery-charge visibility toggle and an empty TextWatcher for
 * its own form; the dialog and picker callbacks are handled by small listener objects that call
 * back into package-private methods here.
 */
public class SourceOfGoodsInfoFragment extends UIFragment implements TextWatcher, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /** 联系人 */
    @ViewInject(id = R.id.et_name, required = false)
    private EditText nameEdit;
    /** 订货单位 */
    @ViewInject(id = R.id.et_company_name, required = false)
    private EditText companyEdit;
    /** 联系电话 */
    @ViewInject(id = R.id.et_pn, required = false)
    private EditText phoneEdit;
    /** 提货点 */
    @ViewInject(id = R.id.et_taking_goods_address, required = false)
    private EditText takingAddressEdit;
    /** 货名 */
    @ViewInject(id = R.id.et_goods_name, required = false)
    private EditText goodsNameEdit;
    /** 货物属性 */
    @ViewInject(id = R.id.li_goods_attribute)
    private View goodsAttributeLayout;
    @ViewInject(id = R.id.tv_goods_attribute, required = false)
    private TextView goodsAttributeView;
    /** 包装形式 */
    @ViewInject(id = R.id.li_goods_package)
    private View goodsPackageLayout;
    @ViewInject(id = R.id.tv_goods_package, required = false)
    private TextView goodsPackageView;
    /** 重量 */
    @ViewInject(id = R.id.et_weight, required = false)
    private EditText weightEdit;
    /** 体积 */
    @ViewInject(id = R.id.et_volume, required = false)
    private EditText volumeEdit;
    /** 车型 */
    @ViewInject(id = R.id.li_car_type)
    private View carTypeLayout;
    @ViewInject(id = R.id.tv_car_type, required = false)
    private TextView carTypeView;
    /** 装货地 */
    @ViewInject(id = R.id.li_loading_city)
    private View loadingCityLayout;
    @ViewInject(id = R.id.tv_loading_city, required = false)
    TextView loadingCityView;
    /**  卸货地 */
    @ViewInject(id = R.id.li_unloaded_city)
    private View unloadedCityLayout;
    @ViewInject(id = R.id.tv_unloaded_city, required = false)
    TextView unloadedCityView;
    /** 卸货地点 */
    @ViewInject(id = R.id.et_unloaded_address, required = false)
    private EditText unloadedAddressEdit;
    /** 拟发日期 */
    @ViewInject(id = R.id.li_delivery_date)
    private View deliveryDateLayout;
    @ViewInject(id = R.id.tv_delivery_date, required = false)
    private TextView deliveryDateView;
    /** 到货日期 */
    @ViewInject(id = R.id.li_arrival_date)
    private View arrivalDateLayout;
    @ViewInject(id = R.id.tv_arrival_date, required = false)
    private TextView arrivalDateView;
    /** 承运费用 */
    @ViewInject(id = R.id.et_freight, required = false)
    private EditText freightEdit;
    /** 送货费用 */
    @ViewInject(id = R.id.li_delivery_charge, required = false)
    View deliveryChargeLayout;
    @ViewInject(id = R.id.et_delivery_charge, required = false)
    private EditText deliveryChargeEdit;
    /** 付款方式 */
    @ViewInject(id = R.id.tv_cash_type, required = false)
    private TextView cashTypeView;
    @ViewInject(id = R.id.cb_cash_on_delivery, required = false)
    CheckBox cashOnDeliveryBox;
    @ViewInject(id = R.id.cb_cash_payment, required = false)
    CheckBox cashPaymentBox;
    /** 提货方式 */
    @ViewInject(id = R.id.tv_delivery_type, required = false)
    private TextView deliveryTypeView;
    @ViewInject(id = R.id.cb_delivery_by_customer, required = false)
    CheckBox deliveryByCustomerBox;
    @ViewInject(id = R.id.cb_delivery_service, required = false)
    CheckBox deliveryServiceBox;
    /** 备注 */
    @ViewInject(id = R.id.et_remark, required = false)
    private EditText remarkEdit;
    /** 返回按钮 */
    @ViewInject(id = R.id.main_btn_back)
    private View backButton;
    /** 确认信息按钮 */
    @ViewInject(id = R.id.btn_confirm)
    private View confirmButton;

    /**
     * Copies of the four payment and delivery check boxes. readInputs refreshes them from the
     * boxes, and buildParams, validateInputs and saveDraft read them from here.
     */
    private boolean deliveryByCustomer;
    private boolean deliveryService;
    private boolean cashOnDelivery;
    private boolean cashPayment;


    /**
     * The form values that validation, buildParams and saveDraft read. Numbers start at -1 and
     * strings at null. markIfInvalid reports a negative number or an empty string as unfilled, so
     * these defaults count as missing until the user fills or picks them.
     */
    private String contactName = null;
    private String contactPhone = null;
    private String companyName = null;
    private String deliveryAddress = null;
    private String goodsName = null;
    private int goodsType = -1;
    private String goodsPackage = null;
    private double weight = -1;
    private double volume = -1;
    private int carType = -1;
    /**
     * Only set from a draft whose car type id is 0, where it holds the stored car type name; it is
     * written back to the draft as the car type name.
     */
    private String carTypeCode = null;
    /**
     * District codes from the city data set. buildParams derives the city and province codes from
     * them, and formatCityName turns them into display text.
     */
    String loadingCityCode = null;
    String unloadedCityCode = null;
    private String unloadedAddress = null;
    /**
     * Epoch milliseconds, or -1 when unset; buildParams sends them as whole seconds.
     */
    private long departureTime = -1;
    private long arrivalTime = -1;
    private double freight = -1;
    private double deliveryCharge = -1;
    private String remarks = null;

    /**
     * Created on first use by getProgressDialog and reused for each submit; onDestroy dismisses
     * it.
     */
    private LoadingDialog progressDialog = null;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_pcb_publish_source_of_goods_info, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Must run before fillForm, which dereferences the injected views right away.
        new ViewInjector(this).inject(this);

        fillForm();

    }

    /**
     * Wires the check-box listeners first, then loads the draft. Each restored value is applied to
     * both its field and its widget, so the fields match what is shown even before readInputs
     * runs.
     */
    private void fillForm() {
        // 默认没有快递上门不要费用
        deliveryChargeLayout.setVisibility(View.GONE);
        // Unchecked before any listener is attached, so this initial state change reaches no
        // callback and the charge row stays hidden.
        deliveryServiceBox.setChecked(false);
        deliveryServiceBox.setOnCheckedChangeListener(this);
        CompoundButton.OnCheckedChangeListener exclusiveListener = new ExclusiveCheckListener(this);
        cashOnDeliveryBox.setOnCheckedChangeListener(exclusiveListener);
        cashPaymentBox.setOnCheckedChangeListener(exclusiveListener);
        // 提货方式，自提或快递上门
        CompoundButton.OnCheckedChangeListener exclusiveVisibilityListener = new ExclusiveCheckVisibilityListener(this);
        deliveryByCustomerBox.setOnCheckedChangeListener(exclusiveVisibilityListener);
        deliveryServiceBox.setOnCheckedChangeListener(exclusiveVisibilityListener);


        DraftStore draftStore = AppContext.getInstance().getDraftStore();
        // When the draft gives no request, the whole restore block is skipped and every field
        // keeps its unset default.
        DeliveryRequest deliveryRequest = DeliveryRequest.fromJsonString(draftStore.load());
        if (deliveryRequest != null) {
            contactName = deliveryRequest.getContactName();
            nameEdit.setText(contactName);
            contactPhone = deliveryRequest.getContactPhone();
            phoneEdit.setText(contactPhone);
            companyName = deliveryRequest.getCompanyName();
            companyEdit.setText(companyName);
            deliveryAddress = deliveryRequest.getTakingGoodsAddress();
            takingAddressEdit.setText(deliveryAddress);
            goodsName = deliveryRequest.getGoodsName();
            goodsNameEdit.setText(goodsName);
            int goodsType = deliveryRequest.getGoodsAttribute();
            // A stored attribute id is kept only if it is one of the current option ids. Otherwise
            // goodsType stays -1 and validation flags the attribute view.
            if (ArrayUtils.contains(GoodsOptions.getGoodsAttributeIds(getContext()), goodsType)) {
                this.goodsType = goodsType;
                String goodsType_ = GoodsOptions.getGoodsAttributeName(getContext(), goodsType);
                goodsAttributeView.setText(goodsType_);
            }
            goodsPackage = deliveryRequest.getGoodsPackage();
            goodsPackageView.setText(goodsPackage);
            double weight = deliveryRequest.getWeight();
            // Zero or negative stored numbers count as unset and leave the field at -1. A kept
            // value is shown with two decimals, e.g. 12.5 becomes "12.50".
            if (weight > 0) {
                this.weight = weight;
                String weightString = String.format("%.2f", weight);
                weightEdit.setText(weightString);
            }
            double volume = deliveryRequest.getVolume();
            if (volume > 0) {
                this.volume = volume;
                String volumeString = String.format("%.2f", volume);
                volumeEdit.setText(volumeString);
            }
            int carType = deliveryRequest.getCarType();
            if (ArrayUtils.contains(GoodsOptions.getCarTypeIds(getContext()),carType)) {
                this.carType = deliveryRequest.getCarType();
                carTypeCode = null;
                String carTypeText = GoodsOptions.getCarTypeName(getContext(), this.carType);
                // Id 0 is the one car type whose label comes from the draft's stored name instead
                // of the option list, and that name is also kept in carTypeCode.
                if (carType == 0) {
                    carTypeCode = deliveryRequest.getCarTypeName();
                    carTypeText = carTypeCode;
                }
                carTypeView.setText(carTypeText);
            }
            String loadingCity = deliveryRequest.getLoadingCity();
            // A code is restored only if CityDataManager recognises it, so the field stays null
            // and the view empty for an unknown code.
            if (CityDataManager.getInstance().isValidCode(loadingCity)) {
                loadingCityCode = loadingCity;
                loadingCityView.setText(formatCityName(loadingCity));
            }
            String unloadedCity = deliveryRequest.getUnloadedCity();
            if (CityDataManager.getInstance().isValidCode(unloadedCity)) {
                unloadedCityCode = unloadedCity;
                unloadedCityView.setText(formatCityName(unloadedCity));
            }
            unloadedAddress = deliveryRequest.getUnloadedAddress();
            unloadedAddressEdit.setText(unloadedAddress);
            long departureTime = deliveryRequest.getDeliveryDate();
            if (departureTime > 0) {
                this.departureTime = departureTime;
                String startTimeString = DateFormats.formatMillis(departureTime);
                deliveryDateView.setText(startTimeString);
            }
            long arrivalTime = deliveryRequest.getArrivalDate();
            if (arrivalTime > 0) {
                this.arrivalTime = arrivalTime;
                String endTimeString = DateFormats.formatMillis(arrivalTime);
                arrivalDateView.setText(endTimeString);
            }
            double freight = deliveryRequest.getFreight();
            if (freight > 0) {
                this.freight = freight;
                String freightString = String.format("%.2f", freight);
                freightEdit.setText(freightString);
            }
            boolean cash = deliveryRequest.isCashOnDelivery();
            boolean payment = deliveryRequest.isCashOnArrival();
            boolean deliveryByCustomer = deliveryRequest.isDeliveredByCustomer();
            boolean deliveryService = deliveryRequest.isDeliveryService();
            // The two payment choices are forced to exclude each other, with cash on delivery
            // winning. For example, a draft with both true restores only cashOnDelivery as
            // checked. The delivery pair is handled the same way, with deliveryByCustomer winning.
            payment = cash ? false : payment;
            deliveryService = deliveryByCustomer ? false : deliveryService;
            this.cashOnDelivery = cash;
            cashOnDeliveryBox.setChecked(cashOnDelivery);
            this.cashPayment = payment;
            cashPaymentBox.setChecked(cashPayment);
            this.deliveryByCustomer = deliveryByCustomer;
            deliveryByCustomerBox.setChecked(deliveryByCustomer);
            this.deliveryService = deliveryService;
            deliveryServiceBox.setChecked(deliveryService);
            // 送货费用
            double deliveryCharge = deliveryRequest.getDeliveryCharge();
            if (deliveryCharge > 0) {
                this.deliveryCharge = deliveryCharge;
                String chargeString = String.format("%.2f", deliveryCharge);
                deliveryChargeEdit.setText(chargeString);
            }

            remarks = deliveryRequest.getRemark();
            remarkEdit.setText(remarks);
        }
    }

    /**
     * Stores the fields, not the widgets' text, so it reflects the form only after readInputs. In
     * the shown code it runs only after a successful publish. The setters mirror the getters
     * fillForm reads, so the next visit restores these values; cashPayment is stored as the
     * cash-on-arrival flag.
     */
    private void saveDraft() {
        DraftStore draftStore = AppContext.getInstance().getDraftStore();
        DeliveryRequest deliveryRequest = new DeliveryRequest();
        deliveryRequest.setContactName(contactName);
        deliveryRequest.setContactPhone(contactPhone);
        deliveryRequest.setCompanyName(companyName);
        deliveryRequest.setTakingGoodsAddress(deliveryAddress);
        deliveryRequest.setGoodsName(goodsName);
        deliveryRequest.setGoodsAttribute(goodsType);
        deliveryRequest.setGoodsPackage(goodsPackage);
        deliveryRequest.setWeight(weight);
        deliveryRequest.setVolume(volume);
        deliveryRequest.setCarType(carType);
        deliveryRequest.setCarTypeName(carTypeCode);
        deliveryRequest.setLoadingCity(loadingCityCode);
        deliveryRequest.setUnloadedCity(unloadedCityCode);
        deliveryRequest.setUnloadedAddress(unloadedAddress);
        deliveryRequest.setDeliveryDate(departureTime);
        deliveryRequest.setArrivalDate(arrivalTime);
        deliveryRequest.setFreight(freight);
        deliveryRequest.setCashOnDelivery(cashOnDelivery);
        deliveryRequest.setCashOnArrival(cashPayment);
        deliveryRequest.setDeliveredByCustomer(deliveryByCustomer);
        deliveryRequest.setDeliveryService(deliveryService);
        deliveryRequest.setDeliveryCharge(deliveryCharge);
        deliveryRequest.setRemark(remarks);
        String jsonString = deliveryRequest.toJsonString();
        draftStore.save(jsonString);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reacts only to deliveryServiceBox, showing the delivery charge row when it is checked
        // and hiding it when unchecked; any other box is ignored.
        if (buttonView == deliveryServiceBox) {
            if (isChecked) {
                deliveryChargeLayout.setVisibility(View.VISIBLE);
            } else {
                deliveryChargeLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view by reference against the injected views; views with no branch
        // do nothing. The goods attribute row opens showCashTypeDialog, which lists goods
        // attribute names.
        if (v == backButton) {
            onBackPressed();
        } else if (v == confirmButton) {
            submitForm();
        } else if (v == loadingCityLayout) {
            showLoadingCityPicker();
        } else if (v == unloadedCityLayout) {
            showUnloadedCityPicker();
        } else if (v == goodsAttributeLayout) {
            showCashTypeDialog();
        } else if (v == carTypeLayout) {
            showCarTypeDialog();
        } else if (v == deliveryDateLayout) {
            showDeliveryDatePicker();
        } else if (v == arrivalDateLayout) {
            showArrivalDatePicker();
        } else if (v == goodsPackageLayout) {
            showGoodsPackageDialog();
        }
    }

    /** 包装形式 */
    private void showGoodsPackageDialog() {
        // -1 means no item is preselected. The chosen index ends up in onGoodsPackageSelected,
        // which looks the name up in a freshly fetched array of the same list.
        String[] items = GoodsOptions.getGoodsPackageNames(getContext());
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("请选择").setSingleChoiceItems(items, -1,
                new DismissAndSelectIndexListener(this));
        builder.create().show();
    }

    /**
     * w indexes the package name array, so it must be within that array's range; the name itself
     * becomes goodsPackage and is sent as "package".
     */
    void onGoodsPackageSelected(int w) {
        String[] goodsPackages = GoodsOptions.getGoodsPackageNames(getContext());
        goodsPackage = goodsPackages[w];
        goodsPackageView.setText(goodsPackage);
    }

    /** 拟发日期, 不能选择过去的时间. */
    private void showDeliveryDatePicker() {
        // The picker starts at the current moment, and setMinDate(now) disables days before today
        // in its date part.
        long now = System.currentTimeMillis();
        GregorianCalendar rightNow = new GregorianCalendar();
        rightNow.setTimeInMillis(now);

        DateTimePickerDialog dialog = new DateTimePickerDialog(getContext(),
                new StartTimePickedListener(this), rightNow);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getDatePicker().setMinDate(now);
        dialog.show();
    }

    /**
     * Sets the field and the label together, so no readInputs step is needed for the date.
     */
    void setDeliveryDate(long millis) {
        departureTime = millis;
        String text = DateFormats.formatMillis(millis);
        deliveryDateView.setText(text);
    }


    /** 到货日期, 不能选择过去的时间. */
    private void showArrivalDatePicker() {
        long now = System.currentTimeMillis();
        GregorianCalendar rightNow = new GregorianCalendar();
        rightNow.setTimeInMillis(now);

        DateTimePickerDialog dialog = new DateTimePickerDialog(getContext(),
                new EndTimePickedListener(this), rightNow);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getDatePicker().setMinDate(now);
        dialog.show();
    }


    void setArrivalDate(long millis) {
        arrivalTime = millis;
        String text = DateFormats.formatMillis(millis);
        arrivalDateView.setText(text);
    }


    /**
     * Only reads and checks the form and opens the confirm prompt; no request is sent from this
     * method. readInputs must come first because validateInputs checks the fields, not the
     * widgets.
     */
    private void submitForm() {
        readInputs();
        if (validateInputs()) {
            showConfirmPrompt();
        }
    }

    private void showConfirmPrompt() {
        // The positive button gets a ClearClickListener built on this fragment. The prompt body
        // comes from a fixed layout rather than from the form values.
        new AlertDialogBuilder(getContext())
                .setPositiveButton("确认",new ClearClickListener(this))
                .setNegativeButton("取消")
                .setCancelable(true)
                .setTitle("温馨提示")
                .setLayout(R.layout.layout_pcb_prompt_publish_source_of_goods_order).create().show();
    }

    /**
     * Copies only the text-box and check-box values. Dialog-picked values are already in their
     * fields and are left untouched. Empty or unparseable numeric boxes become -1 through
     * parsePrice.
     */
    private void readInputs() {
        contactName = nameEdit.getText().toString();
        contactPhone = phoneEdit.getText().toString();
        companyName = companyEdit.getText().toString();
        deliveryAddress = takingAddressEdit.getText().toString();
        goodsName = goodsNameEdit.getText().toString();
        weight = parsePrice(weightEdit.getText().toString());
        volume = parsePrice(volumeEdit.getText().toString());
        unloadedAddress = unloadedAddressEdit.getText().toString();
        freight = parsePrice(freightEdit.getText().toString());
        deliveryCharge = parsePrice(deliveryChargeEdit.getText().toString());
        cashOnDelivery = cashOnDeliveryBox.isChecked();
        cashPayment = cashPaymentBox.isChecked();
        deliveryByCustomer = deliveryByCustomerBox.isChecked();
        deliveryService = deliveryServiceBox.isChecked();
        remarks = remarkEdit.getText().toString();
    }

    /**
     * The dialog is made non-cancelable before it is shown, so the user cannot dismiss it while
     * the request runs. It is dismissed again in onPublishResult or onPublishError, both of which
     * call dismissProgressDialog first.
     */
    final void showSubmitProgress(){
        LoadingDialog progressDialog = getProgressDialog();
        progressDialog.setMessage("玩命提交中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        postOrder();
    }

    /**
     * Builds parameters from the fields as they are now, so readInputs must have run earlier in
     * the same flow.
     */
    private void postOrder() {
        Map<String, String> params = buildParams();
        ConsignorApi api = new ConsignorApi(null);
        api.publishSourceOfGoodsInfo(params, new BooleanApiCallback(this));
    }

    /**
     * A result code of 200000 counts as success. An expired session shows only a toast and stays
     * on this screen. Any other code shows the server message in a dialog whose listener is built
     * with finishOnOk false.
     */
    void onPublishResult(ApiResult<Boolean> result) {
        dismissProgressDialog();
        if (result.code == 200000) {
            ToastUtil.show(getContext(), "提交成功!");
            // Saved before finish2 and the navigation, so the next time the form opens it is
            // prefilled from what was just published.
            saveDraft();
            finish2();
            Navigator.openFragment(getContext(), MySourceOfGoodsFragment.class);
        } else if (ApiErrorHandler.isSessionExpired(result.code)) {
            ToastUtil.show(getContext(), "您的登录信息已过期，请重新登录!");
        } else {
            showMessage(result.message, false);
        }
    }

    /**
     * Passes finishOnOk through to the button listener, and setCanceledOnTouchOutside(false) keeps
     * an outside tap from closing the dialog, so the message is acknowledged with the button.
     */
    private void showMessage(String message, final boolean finishOnOk) {
        new AlertDialogBuilder(getActivity()).setTitle("温馨提示").setMessage(message).setCanceledOnTouchOutside(false)
                .setPositiveButton("确定", new ConditionalRefreshClickListener(this,finishOnOk)).create().show();
    }

    /**
     * The dialog is closed before ErrorHandler.handle so any message it raises is not hidden
     * behind the loading dialog.
     */
    void onPublishError(ApiException e) {
        dismissProgressDialog();
        ErrorHandler.handle(getContext(), e);
    }

    /**
     * Flattens the fields into form parameters. Weight and volume are added only when positive.
     * Times are sent as whole seconds by integer division, e.g. 90500 ms becomes "90". goods_type
     * and car_type are sent even when they are -1.
     */
    private Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>(64);
        params.put("contact_name", contactName);
        params.put("contact_phonenumber", contactPhone);
        params.put("company", companyName);
        params.put("delivery_address", deliveryAddress);
        params.put("goods_name", goodsName);
        params.put("goods_type", String.valueOf(goodsType));
        params.put("package", goodsPackage);
        if (weight > 0) {
            params.put("weight", String.valueOf(weight));
        }
        if (volume > 0) {
            params.put("volume", String.valueOf(volume));
        }

        params.put("car_type", String.valueOf(carType));
        params.put("ship_start_area", loadingCityCode);
        // The loading and unloading area codes are each sent three ways: as the area itself, plus
        // the city and province codes that CityDataManager derives from it.
        params.put("ship_start_city", CityDataManager.getInstance().getCityCode(loadingCityCode));
        params.put("ship_start_province", CityDataManager.getInstance().getProvinceCode(loadingCityCode));
        params.put("ship_end_area",unloadedCityCode);
        params.put("ship_end_city", CityDataManager.getInstance().getCityCode(unloadedCityCode));
        params.put("ship_end_province",CityDataManager.getInstance().getProvinceCode(unloadedCityCode));
        params.put("arrive_address", unloadedAddress);
        params.put("departure_time", String.valueOf(departureTime/1000));
        params.put("arrive_time", String.valueOf(arrivalTime/1000));
        params.put("price", String.valueOf(freight));
        String deliveryMethod = "";
        // Both choices are encoded as "1|2", only self pick-up as "1", only delivery service as
        // "2", and neither as "". payment_method below uses the same scheme, with cash on delivery
        // as "1".
        if (deliveryByCustomer && deliveryService) {
            deliveryMethod = "1|2";
        } else if (deliveryByCustomer) {
            deliveryMethod = "1";
        } else if (deliveryService) {
            deliveryMethod = "2";
        }
        params.put("delivery_method", deliveryMethod);
        // The delivery charge is sent only when delivery service is chosen; otherwise fare_price
        // is left out of the map.
        if (deliveryService) {
            params.put("fare_price", String.valueOf(deliveryCharge));
        }
        String paymentMethod = "";
        if (cashOnDelivery && cashPayment) {
            paymentMethod = "1|2";
        } else if (cashOnDelivery) {
            paymentMethod = "1";
        } else if (cashPayment) {
            paymentMethod = "2";
        }
        params.put("payment_method", paymentMethod);
        params.put("remarks", String.valueOf(remarks));
        return params;
    }

    /**
     * The markIfInvalid call comes before "&& valid" on each line, so the call always runs. Every
     * missing field gets its hint recoloured even after an earlier one has failed. After that,
     * range checks each return early with their own toast. The general "incomplete" toast shows
     * only when every range check passes but some field was flagged.
     */
    private boolean validateInputs() {
        boolean valid = true;

        valid = markIfInvalid(nameEdit, contactName) && valid;
        valid = markIfInvalid(phoneEdit, contactPhone) && valid;
        valid = markIfInvalid(companyEdit, companyName) && valid;

        valid = markIfInvalid(takingAddressEdit, deliveryAddress) && valid;

        valid = markIfInvalid(goodsNameEdit, goodsName) && valid;
        valid = markIfInvalid(goodsAttributeView, goodsType) && valid;
        valid = markIfInvalid(goodsPackageView, goodsPackage) && valid;

        // Each branch runs the same two checks, so weight and volume are required whatever the
        // goods type is.
        if (goodsType == 1) {
            valid = markIfInvalid(weightEdit, weight) && valid;
            valid = markIfInvalid(volumeEdit, volume) && valid;
        } else if (goodsType == 2) {
            valid = markIfInvalid(weightEdit, weight) && valid;
            valid = markIfInvalid(volumeEdit, volume) && valid;
        } else if (goodsType == 3) {
            valid = markIfInvalid(weightEdit, weight) && valid;
            valid = markIfInvalid(volumeEdit, volume) && valid;
        } else {
            valid = markIfInvalid(weightEdit, weight) && valid;
            valid = markIfInvalid(volumeEdit, volume) && valid;
        }

        valid = markIfInvalid(carTypeView, carType) && valid;
        valid = markIfInvalid(loadingCityView, loadingCityCode) && valid;
        valid = markIfInvalid(unloadedCityView, unloadedCityCode) && valid;
        valid = markIfInvalid(unloadedAddressEdit, unloadedAddress) && valid;
        valid = markIfInvalid(deliveryDateView, departureTime) && valid;
        valid = markIfInvalid(arrivalDateView, arrivalTime) && valid;
        valid = markIfInvalid(freightEdit, freight) && valid;

        // At least one payment method and at least one delivery method must be ticked. The
        // delivery charge is required only when delivery service is chosen.
        valid = markIfInvalid(cashTypeView, (cashOnDelivery || cashPayment)) && valid;
        valid = markIfInvalid(deliveryTypeView, (deliveryByCustomer || deliveryService)) && valid;
        if (deliveryService) {
            valid = markIfInvalid(deliveryChargeEdit, deliveryCharge) && valid;
        }

        String weightText = weightEdit.getText().toString();
        if (!StringUtils.isEmpty(weightText)) {
            // Text that parsed to -1 lands here too, so unparseable input gets this toast. When
            // goodsType is 1, a weight such as 0.05 is rejected because it is below 0.10.
            if (weight <= 0) {
                valid = false;
                ToastUtil.show(getContext(), "请填合法的重量");
                return valid;
            }
            if (goodsType == 1) {
                if (weight < 0.10) {
                    valid = false;
                    ToastUtil.show(getContext(), "重货不得少于100公斤");
                    return valid;
                }
            }
        }

        String volumeText = volumeEdit.getText().toString();
        if (!StringUtils.isEmpty(volumeText)) {
            // When goodsType is 2, a volume such as 0.4 is rejected because it is below 0.5.
            if (volume < 0) {
                valid = false;
                ToastUtil.show(getContext(), "请填合法的体积");
                return valid;
            }
            if (goodsType == 2) {
                if (volume < 0.5) {
                    valid = false;
                    ToastUtil.show(getContext(), "泡货不得少于0.5方");
                    return valid;
                }
            }
        }

        String freightText = freightEdit.getText().toString();
        if (!StringUtils.isEmpty(freightText)) {
            if (freight < 0) {
                valid = false;
                ToastUtil.show(getContext(), "请填合法的运费");
                return valid;
            }
        }

        String pnText = phoneEdit.getText().toString();
        if (!StringUtils.isEmpty(pnText)) {
            // The format is checked only when the box has text; an empty box was already flagged
            // by the required check above.
            if (!ContactHelper.isValidPhone(contactPhone)) {
                valid = false;
                ToastUtil.show(getContext(), "请填合法的联系电话号码");
                return valid;
            }
        }

        if (!valid) {
            ToastUtil.show(getContext(), "请填写完整的信息");
            return valid;
        }
        return valid;
    }

    /**
     * Options are shown by name. onCarTypeSelected maps the chosen index to an id through the
     * parallel id array, so the id and name arrays must stay in the same order.
     */
    private void showCarTypeDialog() {
        String[] items = GoodsOptions.getCarTypeNames(getContext());
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("请选择").setSingleChoiceItems(items, -1,
                new DismissAndSelectListener(this));
        builder.create().show();
    }

    void onCarTypeSelected(int w) {
        // Ids and names come from two arrays read at the same index w; it sets carType and the
        // label but leaves carTypeCode as it was.
        carType = GoodsOptions.getCarTypeIds(getContext())[w];
        String[] vehicleType = GoodsOptions.getCarTypeNames(getContext());
        String vehicle = vehicleType[w];
        carTypeView.setText(vehicle);
    }

    private void showCashTypeDialog() {
        String[] items = GoodsOptions.getGoodsAttributeNames(getContext());
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("请选择").setSingleChoiceItems(items, -1,
                new DismissAndPickListener(this));
        builder.create().show();
    }

    /**
     * Like onCarTypeSelected, this relies on the attribute id and name arrays sharing one order.
     */
    final void onGoodsAttributeSelected(int w) {
        goodsType = GoodsOptions.getGoodsAttributeIds(getContext())[w];
        String[] items = GoodsOptions.getGoodsAttributeNames(getContext());
        String vehicle = items[w];
        goodsAttributeView.setText(vehicle);
    }

//--- 地址管理
    private void showLoadingCityPicker() {
        // Both pickers are the same district dialog; only the listener differs, and that listener
        // decides which city field receives the selection.
        DistrictPickerDialog dialog = new DistrictPickerDialog(getContext());
        dialog.setAllowAll(true);
        dialog.setOnDistrictSelectedListener(new OriginCityPickedListener(this));
        dialog.show();
    }


    private void showUnloadedCityPicker() {
        DistrictPickerDialog dialog = new DistrictPickerDialog(getContext());
        dialog.setAllowAll(true);
        dialog.setOnDistrictSelectedListener(new DestCityPickedListener(this));
        dialog.show();
    }

    /**
     * The "是" button gets a null listener, while "否" gets a ConfirmClickListener built on this
     * fragment.
     */
    private void confirmExit() {
        AlertDialogBuilder builder = new AlertDialogBuilder(getActivity()).setTitle("温馨提示").setMessage("是否继续发布?").setCancelable(true);
        builder.setPositiveButton("是", null);
        builder.setNegativeButton("否", new ConfirmClickListener(this));
        builder.create().show();
    }

    /**
     * Builds the label by walking the name path from its last element to its first, with a space
     * after each. For example, ["A","B","C"] gives "C B A " with a trailing space. An unknown code
     * with a null path gives "".
     */
    String formatCityName(String cityCode) {
        String name = "";
        String[] path = CityDataManager.getInstance().getNamePath(cityCode);
        if (path != null) {
            StringBuilder builder = new StringBuilder(32);
            for (int i = path.length - 1; i >= 0; i--) {
                builder.append(path[i]).append(" ");
            }
            name = builder.toString();
        }
        return name;
    }


    /**
     * Consumes the back key by returning true and opens the exit prompt in its place; any other
     * key returns false so it is not consumed here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                confirmExit();
                return true;
        }
        return false;
    }

    /**
     * The markIfInvalid overloads share one rule: a negative number, an empty string or false
     * counts as missing and recolours the view's hint. They return true when the value is
     * acceptable and never restore the hint colour themselves.
     */
    private boolean markIfInvalid(TextView view, long val) {
        boolean valid = val >= 0;
        if (!valid) {
            view.setHintTextColor(getResources2().getColor(R.color.publish_info_form_prompt_hint));
        }
        return valid;
    }

    private boolean markIfInvalid(TextView view, int val) {
        boolean valid = val >= 0;
        if (!valid) {
            view.setHintTextColor(getResources2().getColor(R.color.publish_info_form_prompt_hint));
        }
        return valid;
    }

    private boolean markIfInvalid(TextView view, double val) {
        // Written as !(val < 0) so that zero, like any non-negative number, passes; only the -1
        // sentinel and other negatives fail.
        boolean valid = !(val < 0);
        if (!valid) {
            view.setHintTextColor(getResources2().getColor(R.color.publish_info_form_prompt_hint));
        }
        return valid;
    }

    private boolean markIfInvalid(TextView view, String val) {
        boolean valid = !StringUtils.isEmpty(val);
        if (!valid) {
            view.setHintTextColor(getResources2().getColor(R.color.publish_info_form_prompt_hint));
        }
        return valid;
    }

    private boolean markIfInvalid(TextView view, boolean val) {
        boolean valid = val;
        if (!valid) {
            view.setHintTextColor(getResources2().getColor(R.color.publish_info_form_prompt_hint));
        }
        return valid;
    }

    /**
     * Returns -1 for empty or unparseable text. Otherwise it rounds to two decimals through a
     * US-locale format, e.g. "3.456" gives 3.46. A negative entry such as "-2" parses to -2.0 and
     * is then rejected by validation like an unset value.
     */
    private double parsePrice(String s) {
        double val = -1.0;
        if (!StringUtils.isEmpty(s)) {
            try {
                val = Double.parseDouble(s);
                String valString = String.format(Locale.US, "%.2f", val);
                val = Double.parseDouble(valString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return val;
    }

    /**
     * The TextWatcher methods have empty bodies, so typing changes nothing until readInputs copies
     * the text.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }


    /**
     * Creates the dialog once, on the current activity, and returns the same one on later calls.
     */
    private LoadingDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getActivity());
        }
        return progressDialog;
    }

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy so a loading dialog still showing is not left open on a
        // destroyed screen.
        dismissProgressDialog();
        super.onDestroy();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
