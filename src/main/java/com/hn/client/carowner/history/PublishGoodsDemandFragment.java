/*
 * Collects a freight-demand form (contact, vehicle type, goods kind with its weight or volume
 * figures, loading and unloading districts and addresses, loading and delivery times, freight
 * price, payment choice and remark), fills it from a saved draft when the view is created,
 * validates it and publishes it through CarOwnerApi. Each value lives twice, in its widget and in
 * a mirrored member field. readFormFields copies the widgets into the fields before validateForm
 * and buildPublishParams read them, and saveInfo writes the fields to the draft only after a
 * publish succeeds. Throughout, -1 and null mark a value as unset. A side flow looks up delivery
 * charges for the unloading district, lists them in a dialog and submits the entries whose price
 * is positive. Network and dialog callbacks are objects built with this fragment, and the
 * package-visible methods such as onPublishResponse are the ones that take their results.
 */
package com.hn.client.carowner.history;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hn.app.UIFragment;
import com.hn.app.dialog.AlertDialogBuilder;
import com.hn.app.dialog.AlertDialogWrapper;
import com.hn.app.dialog.DateTimePickerDialog;
import com.hn.app.dialog.DistrictPickerDialog;
import com.hn.app.dialog.InputDialog;
import com.hn.app.dialog.LoadingDialog;
import com.hn.app.util.ArrayUtils;
import com.hn.app.util.ContactHelper;
import com.hn.client.activity.Navigator;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.api.consignor.CarOwnerApi;
import com.hn.client.api.error.ApiErrorHandler;
import com.hn.client.config.AppContext;
import com.hn.client.options.GoodsOptions;
import com.hn.client.consignor.R;
import com.hn.client.model.PageResult;
import com.hn.client.home.order.CarPublishInfo;
import com.hn.client.home.order.PriceItem;
import com.hn.client.data.CityDataManager;
import com.hn.client.storage.prefs.DraftStore;
import com.hn.client.util.ErrorHandler;
import com.hn.client.util.ToastUtil;
import com.hn.text.DateFormats;
import com.hn.text.StringUtils;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * onClick tells the clicked views apart by identity against the injected row and button fields, so
 * a new clickable row needs both a field and a branch there.
 */
public class PublishGoodsDemandFragment extends UIFragment implements TextWatcher, View.OnClickListener {

    /**
     * These mirror the three contact EditTexts. They are set from the draft in restoreSavedInfo
     * and overwritten by readFormFields on confirm.
     */
    private String contactName=null;
    private String contactPhone=null;
    private String companyName=null;

    @ViewInject(id = R.id.et_company_name, required = false)
    private EditText companyNameEdit;
    @ViewInject(id = R.id.et_name, required = false)
    private EditText contactNameEdit;
    @ViewInject(id = R.id.et_pn, required = false)
    private EditText contactPhoneEdit;

    @ViewInject(id = R.id.li_car_type)
    private View carTypeRow;

    @ViewInject(id = R.id.tv_car_type, required = false)
    TextView carTypeText;
    /**
     * -1 means no vehicle type chosen, and the int overload of highlightIfUnset flags any negative
     * value. otherCarType holds the typed text only for type id 4, is null for the others, and is
     * stored in the draft as the car number.
     */
    int carTypeId=-1;
    String otherCarType=null;

    @ViewInject(id = R.id.li_goods_attribute)
    private View goodsAttributeRow;

    @ViewInject(id = R.id.tv_goods_attribute, required = false)
    private TextView goodsAttributeText;
    /**
     * 1 selects the weight rows and the weight freight, 2 selects the volume rows and the volume
     * freight. Any other value, including the initial -1, shows neither set of rows.
     */
    private int goodsType = -1;

    @ViewInject(id = R.id.list_weight1, required = false)
    private View weightRow;

    @ViewInject(id = R.id.et_weight, required = false)
    private EditText weightEdit;
    /**
     * -1 means unset. parsePrice also returns -1 for empty input, so an empty box and a
     * never-filled box look the same to validateForm.
     */
    private double weightValue = -1;

    @ViewInject(id = R.id.et_weight_limit, required = false)
    private EditText weightLimitEdit;
    private double weightLimitValue = -1;

    @ViewInject(id = R.id.list_volume1, required = false)
    private View volumeRow;

    @ViewInject(id = R.id.et_volume, required = false)
    private EditText volumeEdit;
    private double volumeValue = -1;

    @ViewInject(id = R.id.et_volume_limit, required = false)
    private EditText volumeLimitEdit;
    private double volumeLimitValue = -1;

    @ViewInject(id = R.id.li_loading_city)
    private View loadingCityRow;

    @ViewInject(id = R.id.tv_loading_city,required = false)
    TextView loadingCityText;
    /**
     * District code from the picker or the draft. On restore it is kept only if CityDataManager
     * accepts it. buildPublishParams derives the city and province codes from it.
     */
    String loadingCityCode =null;

    @ViewInject(id = R.id.et_loading_address, required = false)
    private EditText loadingAddressEdit;
    private String loadingAddress =null;

    @ViewInject(id = R.id.li_unloaded_city)
    private View unloadedCityRow;

    @ViewInject(id = R.id.tv_unloaded_city,required = false)
    TextView unloadedCityText;
    String unloadedCityCode =null;

    @ViewInject(id = R.id.et_unloaded_address, required = false)
    private EditText unloadedAddressEdit;
    private String unloadedAddress =null;

    @ViewInject(id = R.id.li_loading_time)
    private View loadingTimeRow;

    @ViewInject(id = R.id.tv_loading_time, required = false)
    private TextView loadingTimeText;
    /**
     * Epoch milliseconds, or -1 when unset. It is sent to the server in seconds.
     */
    private long loadingTime = -1;

    @ViewInject(id = R.id.li_delivery_time, required = false)
    private View deliveryTimeRow;

    @ViewInject(id = R.id.tv_delivery_time, required = false)
    private TextView deliveryTimeText;
    /**
     * Set two hours after the loading time whenever setLoadingTime accepts a value, or set
     * directly through the delivery picker.
     */
    private long deliveryTime = -1;

    @ViewInject(id = R.id.list_weight2, required = false)
    private View weightFreightRow;

    @ViewInject(id = R.id.et_freight_by_weight, required = false)
    private EditText freightByWeightEdit;
    private double freightByWeight = -1;

    @ViewInject(id = R.id.list_volume2, required = false)
    private View volumeFreightRow;

    @ViewInject(id = R.id.et_freight_by_volume, required = false)
    private EditText freightByVolumeEdit;
    private double freightByVolume = -1;

    @ViewInject(id = R.id.li_delivery_charge)
    private View deliveryChargeRow;

    @ViewInject(id = R.id.cb_cash_on_delivery, required = false)
    CheckBox cashOnDeliveryCheck;

    @ViewInject(id = R.id.cb_other_payment_method, required = false)
    CheckBox otherPaymentCheck;

    /**
     * Copies of the two checkbox states, taken in readFormFields and used by buildPublishParams
     * and saveInfo.
     */
    private boolean cashOnDeliveryChecked;
    private boolean otherPaymentChecked;

    @ViewInject(id = R.id.et_remark, required = false)
    private EditText remarkEdit;
    private String remark = null;

    @ViewInject(id = R.id.main_btn_back)
    private View backButton;

    @ViewInject(id = R.id.btn_confirm)
    private View confirmButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout params from the XML are not applied
        // against a container.
        return inflater.inflate(R.layout.activity_pcb_publish_source_of_goods_demand_info, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Injection must come first, because restoreSavedInfo dereferences the injected views
        // straight away and would throw on any view left null.
        new ViewInjector(this).inject(this);
        restoreSavedInfo();
    }

    /**
     * Wires listeners and hides the quantity rows even when there is no draft, so it has to run on
     * every view creation and not only when a draft exists.
     */
    private void restoreSavedInfo() {

        weightEdit.addTextChangedListener(this);
        volumeEdit.addTextChangedListener(this);
        freightByVolumeEdit.addTextChangedListener(this);
        freightByWeightEdit.addTextChangedListener(this);
        contactNameEdit.addTextChangedListener(this);
        contactPhoneEdit.addTextChangedListener(this);
        remarkEdit.addTextChangedListener(this);

        // All four quantity and freight rows start hidden, and only a known goods kind (from the
        // draft or the goods dialog) makes one pair visible.
        weightRow.setVisibility(View.GONE);
        volumeRow.setVisibility(View.GONE);
        weightFreightRow.setVisibility(View.GONE);
        volumeFreightRow.setVisibility(View.GONE);

        ExclusiveCheckListener checkListener = new ExclusiveCheckListener(this);
        cashOnDeliveryCheck.setOnCheckedChangeListener(checkListener);
        otherPaymentCheck.setOnCheckedChangeListener(checkListener);


        AppContext ctx = AppContext.getInstance();

        DraftStore draftStore = ctx.getDraftStore();

        // When parsing the stored draft yields null, the whole restore block is skipped and the
        // form stays blank with all fields at their unset values.
        String savedInfo = draftStore.loadDraft();

        CarPublishInfo stored = CarPublishInfo.parse(savedInfo);

        if (stored != null) {

            this.companyName=stored.getCompanyName();
            companyNameEdit.setText(this.companyName);
            this.contactName=stored.getContactName();
            contactNameEdit.setText(this.contactName);
            this.contactPhone=stored.getContactPhone();
            contactPhoneEdit.setText(this.contactPhone);

            int carType = stored.getCarType();
            String carNumber = stored.getCarNumber();
            int[] ids = GoodsOptions.getCarTypeIds(getContext());
            String carTypeName = GoodsOptions.getCarTypeNameOrDefault(getContext(), carType, carNumber);
            // The type is restored only when its id is among the configured ids and has a
            // non-empty display name. Otherwise carTypeId stays -1 and validation flags the row.
            if (ArrayUtils.contains(ids, carType) && !StringUtils.isEmpty(carTypeName)) {
                this.carTypeId=carType;
                this.otherCarType=carNumber;
                carTypeText.setText(carTypeName);
            }

            int goodsAttribute = stored.getGoodsAttribute();
            // Only kinds 1 and 2 are restored. Any other stored value leaves goodsType at -1 and
            // every quantity row hidden.
            if (goodsAttribute == 1 || goodsAttribute == 2) {
                this.goodsType=goodsAttribute;
                String name = GoodsOptions.getGoodsAttributeName(getContext(), goodsAttribute);
                goodsAttributeText.setText(name);
            }

            if (goodsAttribute == 1) {
                weightRow.setVisibility(View.VISIBLE);
                double weight = stored.getWeight();
                // Only positive amounts are restored, because saveInfo writes -1 for an unset
                // amount and that must not show up as a value.
                if (weight > 0) {
                    weightValue = weight;
                    weightEdit.setText(String.format("", weight));
                }
                double weightLimit = stored.getWeightLimit();
                if (weightLimit > 0) {
                    weightLimitValue = weightLimit;
                    weightLimitEdit.setText(String.format("", weightLimit));
                }
            } else if (goodsAttribute == 2) {
                volumeRow.setVisibility(View.VISIBLE);
                double volume = stored.getVolume();
                if (volume > 0) {
                    volumeValue = volume;
                    volumeEdit.setText(String.format("", volume));
                }
                double volumeLimit = stored.getVolumeLimit();
                if (volumeLimit > 0) {
                    volumeLimitValue = volumeLimit;
                    volumeLimitEdit.setText(String.format("", volumeLimit));
                }
            }

            String loadingCity = stored.getLoadingCity();
            // A code that CityDataManager rejects leaves loadingCityCode null and the row text
            // empty.
            if (CityDataManager.getInstance().isValidCode(loadingCity)) {
                this.loadingCityCode =loadingCity;
                loadingCityText.setText(getCityPathText(loadingCity));
            }

            // Addresses are restored without a check, so they may be null here until
            // readFormFields reads the boxes again.
            this.loadingAddress =stored.getLoadingAddress();
            loadingAddressEdit.setText(this.loadingAddress);

            String unloadedCity = stored.getUnloadedCity();
            if (CityDataManager.getInstance().isValidCode(unloadedCity)) {
                this.unloadedCityCode =unloadedCity;
                unloadedCityText.setText(getCityPathText(unloadedCity));
            }

            this.unloadedAddress =stored.getUnloadedAddress();
            unloadedAddressEdit.setText(this.unloadedAddress);

            // The freight rows follow the same kind rule as the quantity rows above, so a kind-1
            // draft shows only the weight freight.
            if (goodsAttribute == 1) {
                weightFreightRow.setVisibility(View.VISIBLE);
                double freightByWeight = stored.getFreightByWeight();
                if (freightByWeight > 0) {
                    this.freightByWeight =freightByWeight;
                    freightByWeightEdit.setText(String.format("", freightByWeight));
                }
            } else if (goodsAttribute == 2) {
                volumeFreightRow.setVisibility(View.VISIBLE);
                double freightByVolume = stored.getFreightByVolume();
                if (freightByVolume > 0) {
                    this.freightByVolume =freightByVolume;
                    freightByVolumeEdit.setText(String.format("", freightByVolume));
                }
            }

            boolean isCashOnDelivery = stored.isCashOnDelivery();
            boolean isCashOnArrival = stored.isCashOnArrival();
            // saveInfo stores otherPaymentChecked as cash-on-arrival. Restoring sets the second
            // box only when cash-on-delivery is false, so a draft saved with both boxes checked
            // comes back with only the first box checked.
            boolean isOtherPaymentMethod = !isCashOnDelivery && isCashOnArrival;

            this.cashOnDeliveryChecked = isCashOnDelivery;
            cashOnDeliveryCheck.setChecked(cashOnDeliveryChecked);

            this.otherPaymentChecked = isOtherPaymentMethod;
            otherPaymentCheck.setChecked(otherPaymentChecked);

            this.remark=stored.getRemark();
            remarkEdit.setText(this.remark);

        }

    }

    /**
     * Writes the mirrored fields, not the widgets, so it captures the state from the last
     * readFormFields. It is called only after a successful publish.
     */
    private void saveInfo() {

        AppContext ctx = AppContext.getInstance();
        DraftStore store = ctx.getDraftStore();

        CarPublishInfo info = new CarPublishInfo();

        info.setCompanyName(companyName);
        info.setContactName(contactName);
        info.setContactPhone(contactPhone);
        info.setCarType(carTypeId);
        info.setCarNumber(otherCarType);
        info.setGoodsAttribute(goodsType);

        info.setWeight(weightValue);
        info.setWeightLimit(weightLimitValue);
        info.setVolume(volumeValue);
        info.setVolumeLimit(volumeLimitValue);
        info.setLoadingCity(loadingCityCode);
        info.setLoadingAddress(loadingAddress);
        info.setUnloadedCity(unloadedCityCode);
        info.setUnloadedAddress(unloadedAddress);
        info.setLoadingTime(loadingTime);
        info.setDeliveryTime(deliveryTime);
        info.setFreightByWeight(freightByWeight);
        info.setFreightByVolume(freightByVolume);
        info.setCashOnDelivery(cashOnDeliveryChecked);
        info.setCashOnArrival(otherPaymentChecked);
        info.setRemark(remark);

        String json = info.toJson();
        store.saveDraft(json);
    }

    /**
     * Any view not listed here is ignored.
     */
    @Override
    public void onClick(View v) {

        if (v == backButton) {
            onBackPressed();
        } else if (v == confirmButton) {
            onConfirmClicked();
        } else if (v == loadingCityRow) {
            showLoadingCityPicker();
        } else if (v == unloadedCityRow) {
            showUnloadedCityPicker();
        } else if (v == goodsAttributeRow) {
            showGoodsAttributeDialog();
        } else if (v == carTypeRow) {
            showCarTypeDialog();
        } else if (v == loadingTimeRow) {
            showLoadingTimePicker();
        } else if (v == deliveryTimeRow) {
            showDeliveryTimePicker();
        } else if (v == deliveryChargeRow) {
            queryDeliveryCharge();
        }

    }

    // 查询送货费
    private void queryDeliveryCharge() {

        // Delivery charges depend on the unloading district, so the query stops with a prompt
        // until one is picked.
        if (StringUtils.isEmpty(unloadedCityCode)) {
            ToastUtil.show(getContext(), "请先选择目的地!");
            return;
        }

        // The charge query uses the city code derived from the district code. If no city code can
        // be derived, only a toast is shown and no request is made.
        String code4query = CityDataManager.getInstance().getCityCode(unloadedCityCode);
        if (!StringUtils.isEmpty(code4query)) {
            startDeliveryChargeQuery(code4query);
        } else {
            ToastUtil.show(getContext(), "");
        }

    }

    /**
     * The loading dialog cannot be dismissed by the user. It is closed either in
     * showDeliveryChargeResult or in onDeliveryChargeError.
     */
    private void startDeliveryChargeQuery(String cityCode) {

        LoadingDialog progress = getProgressDialog();
        progress.setMessage("");
        progress.setDismissible(false);
        progress.showLoading();

        requestDeliveryCharge(cityCode);

    }

    private void requestDeliveryCharge(String cityCode) {
        CarOwnerApi api = new CarOwnerApi(null);
        api.getDeliveryCharge4District(cityCode,new ListResponseCallback(this));


    }

    /**
     * 200000 is the success code that all three response handlers in this class compare against. A
     * non-success code goes to ApiErrorHandler and then, like a success with null data, falls
     * through to the error path, so every reply closes the progress dialog.
     */
    void onDeliveryChargeResponse(ApiResult<PageResult<PriceItem>> jsonResponse) {

        PageResult<PriceItem> pageResult = null;
        if (jsonResponse.code == 200000) {
            pageResult = jsonResponse.data;
        } else {
            ApiErrorHandler.handleErrorCode(jsonResponse.code);
        }
        if (pageResult != null) {
            showDeliveryChargeResult(pageResult);
        } else {
            onDeliveryChargeError((ApiException) null);
        }

    }

    void onDeliveryChargeError(ApiException e) {

        LoadingDialog progress = getProgressDialog();
        progress.cancel();

        ToastUtil.show(getContext(), "");
    }

    private void showDeliveryChargeResult(PageResult<PriceItem> data) {
        LoadingDialog progress = getProgressDialog();
        progress.cancel();
        showChargeList(data);

    }

    /**
     * The dialog title is "province>city" for the current unloading district, read when the list
     * is shown.
     */
    private void showChargeList(PageResult<PriceItem> data) {

        CityDataManager dataManager = CityDataManager.getInstance();

        String provinceName = dataManager.getProvinceName(unloadedCityCode);
        String cityName = dataManager.getCityName(unloadedCityCode);

        AlertDialogBuilder adb = new AlertDialogBuilder(getActivity());
        adb.setTitle(provinceName + ">" + cityName);

        // 设置对话框的View
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialogView = inflater.inflate(R.layout.layout_pcb_dialog_carowner_delivery_charge, null);
        ListView listView = (ListView) dialogView.findViewById(R.id.list);

        // 0xFFFFFF has a zero alpha byte, so the divider and selector drawables are fully
        // transparent, and the zero divider height removes the gap as well.
        listView.setDividerHeight(0);
        listView.setDivider(new ColorDrawable(0xFFFFFF));
        listView.setSelector(new ColorDrawable(0xFFFFFF));

        DeliveryChargeAdapter adapter = new DeliveryChargeAdapter(this, getActivity());
        listView.setAdapter(adapter);

        adapter.setData(data);

        adb.setView(dialogView);
        final AlertDialogWrapper dialog = adb.create();

        // The button listener is given the adapter and the dialog so that submitSelectedCharges
        // can read the rows and the dialog can be shown again if the submit fails.
        dialog.setButton("", new ChoiceClickListener(this, adapter, dialog));
        dialog.show();

    }

    /**
     * Only entries with a price above zero are submitted; zero or negative prices are dropped. An
     * all-zero list still sends an empty submission.
     */
    void submitSelectedCharges(DeliveryChargeAdapter adapter, AlertDialogWrapper dialog) {

        List<PriceItem> items = null;
        PageResult<PriceItem> dataList = adapter.getData();
        if (dataList != null) {
            items = dataList.getData();
        }
        // With no data in the adapter, nothing is shown or sent and the progress dialog is never
        // opened.
        if (items == null) {
            return;
        }

        List<PriceItem> validItemList = new ArrayList<PriceItem>(items.size());
        for (PriceItem it : items) {
            if (it.getPrice() > 0) {
                validItemList.add(it);
            }
        }

        LoadingDialog progress = getProgressDialog();
        progress.setMessage("");
        progress.setDismissible(false);
        progress.showLoading();

        submitCharges(validItemList, dialog);

    }

    private void submitCharges(List<PriceItem> validItemList, final AlertDialogWrapper dialog) {

        // The city code is derived again from unloadedCityCode at submit time rather than reused
        // from the query.
        String cityCode = CityDataManager.getInstance().getCityCode(unloadedCityCode);
        CarOwnerApi api = new CarOwnerApi(null);
        api.commitDeliveryCharge4District(cityCode, validItemList, new BooleanResponseCallback(this,dialog));


    }

    /**
     * The progress dialog is dismissed before the code is checked. On failure the error path
     * dismisses it again, which does nothing more, and then re-shows the charge dialog so the user
     * can retry.
     */
    void onSubmitChargesResponse(ApiResult<Boolean> jsonResponse,AlertDialogWrapper dialog) {

        dismissProgress();

        if (jsonResponse.code == 200000) {
            ToastUtil.show(getContext(), "");
        } else {
            onSubmitChargesError((ApiException) null,dialog);
        }

    }

    public void onSubmitChargesError(ApiException e,AlertDialogWrapper dialog) {
        dismissProgress();
        ToastUtil.show(getContext(), "");
        dialog.show();
    }

    /**
     * setMinDate limits only the date part to today onward. Earlier times on today are not blocked
     * here, and the delivery path has no later range check.
     */
    private void showDeliveryTimePicker() {

        long millis = System.currentTimeMillis();

        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(millis);

        DateTimePickerDialog picker = new DateTimePickerDialog(getContext(), new DateTimeSetListener(this), calendar);
        picker.setCanceledOnTouchOutside(true);
        picker.getDatePicker().setMinDate(millis);

        picker.show();

    }

    /**
     * Same body as applyDeliveryTime, with no range check. Unlike loading times, any value is
     * accepted.
     */
    void setDeliveryTime(long when) {
        deliveryTime = when;
        String whenText = DateFormats.formatMillis(when);
        deliveryTimeText.setText(whenText);
    }

    void applyDeliveryTime(long when) {
        deliveryTime = when;
        String whenText = DateFormats.formatMillis(when);
        deliveryTimeText.setText(whenText);
    }

    /**
     * Uses a different listener class from the delivery picker. The chosen value is checked in
     * setLoadingTime.
     */
    private void showLoadingTimePicker() {

        long millis = System.currentTimeMillis();

        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(millis);

        DateTimePickerDialog picker = new DateTimePickerDialog(getContext(), new DateTimeSetWithSecondsListener(this), calendar);
        picker.setCanceledOnTouchOutside(true);
        picker.getDatePicker().setMinDate(millis);

        picker.show();

    }

    /**
     * A loading time is accepted only between now and 23:00 on the day two days ahead. For
     * example, with now at Monday 10:00, now + 2 days is Wednesday 10:00 and the cap becomes
     * Wednesday 23:00, so Wednesday 22:30 passes and Thursday 08:00 is rejected.
     */
    void setLoadingTime(long when) {

        long now = System.currentTimeMillis();
        // On rejection loadingTime keeps its previous value and the picker is reopened, so the
        // user stays in the picker until a valid time is chosen or it is cancelled.
        if (when < now) {
            ToastUtil.show(getActivity(), "不能早于当前时间!");
            showLoadingTimePicker();
            return;
        }

        GregorianCalendar calendar = new GregorianCalendar();
        long maxLoadingMillis = now + TimeUnit.DAYS.toMillis(2);
        calendar.setTimeInMillis(maxLoadingMillis);

        int loadingYear = calendar.get(Calendar.YEAR);
        int loadingMonth = calendar.get(Calendar.MONTH);
        int loadingDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        // Only year, month and day are taken from now + 2 days. The hour is replaced with 23:00,
        // so the cap does not depend on the current hour.
        maxLoadingMillis = DateFormats.toMillis(loadingYear, loadingMonth, loadingDayOfMonth, 23, 0);

        if (when > maxLoadingMillis) {
            ToastUtil.show(getActivity(), "不能晚于第三天23:00");
            showLoadingTimePicker();
            return;
        }

        loadingTime = when;
        String whenText = DateFormats.formatMillis(when);
        loadingTimeText.setText(whenText);

        // 2 * 60 * 60 * 1000 = 7,200,000 ms, i.e. two hours. Accepting a loading time always
        // overwrites any delivery time picked earlier.
        applyDeliveryTime(when + 2 * 60 * 60 * 1000);

    }

    /**
     * The list starts with no item checked (-1). The item listener receives the chosen index.
     */
    private void showCarTypeDialog() {
        String[] carTypes = GoodsOptions.getCarTypeNames(getContext());

        DialogInterface.OnClickListener listener = new DialogDismissItemListener(this);

        AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle("")
                .setSingleChoiceItems(carTypes, -1, listener).create();
        dialog.show();


    }

    void onCarTypeSelected(int which) {

        // The index is used in both the id array and the name array, which therefore must stay the
        // same length and order.
        int carType = GoodsOptions.getCarTypeIds(getContext())[which];
        String carTypeName = GoodsOptions.getCarTypeNames(getContext())[which];

        // Type id 4 asks for free text. This branch does not change carTypeId. The
        // InputConfirmListener is given the edit text and the id.
        if (carType == 4) {

            InputDialog dialog = new InputDialog(getActivity());
            EditText editText = dialog.getEditText();
            editText.setInputType(EditorInfo.TYPE_CLASS_TEXT); // 输入框只显示一行
            editText.setSingleLine(true);
            // Not cancelable, so the only way out of the input dialog is its button.
            dialog.setCancelable(false);
            dialog.setTitle("请输入其他车型");
            dialog.setButton("", new InputConfirmListener(this, editText, carType));
            dialog.show();

        } else {
            this.carTypeId = carType;
            this.otherCarType = null;
            carTypeText.setText(carTypeName);
        }

    }

    /**
     * The widgets must be read into fields before validation, because validateForm checks the
     * fields. Publishing is not started directly here; the confirmation prompt comes first.
     */
    private void onConfirmClicked() {
        readFormFields();
        if (validateForm()) {
            showPublishPrompt();
        }
    }

    private void showPublishPrompt() {

        AlertDialogBuilder adb = new AlertDialogBuilder(getContext());
        adb.setButton("", new DialogCancelListener(this)).setDescription("").setCancelable(true);
        adb.setTitle("").setViewLayout(R.layout.layout_pcb_prompt_publish_source_of_goods_order);
        adb.create().show();
    }

    /**
     * Reads every box, including those hidden for the other goods kind, where empty text parses to
     * -1. Car type, goods kind, districts and times are not read here because only the pickers set
     * them.
     */
    private void readFormFields() {

        contactName = contactNameEdit.getText().toString();
        contactPhone = contactPhoneEdit.getText().toString();
        companyName = companyNameEdit.getText().toString();
        weightValue = parsePrice(weightEdit.getText().toString());
        weightLimitValue = parsePrice(weightLimitEdit.getText().toString());
        volumeValue = parsePrice(volumeEdit.getText().toString());
        volumeLimitValue = parsePrice(volumeLimitEdit.getText().toString());
        loadingAddress = loadingAddressEdit.getText().toString();
        unloadedAddress = unloadedAddressEdit.getText().toString();
        freightByWeight = parsePrice(freightByWeightEdit.getText().toString());
        freightByVolume = parsePrice(freightByVolumeEdit.getText().toString());
        cashOnDeliveryChecked = cashOnDeliveryCheck.isChecked();
        otherPaymentChecked = otherPaymentCheck.isChecked();
        remark = remarkEdit.getText().toString();

    }

    /**
     * Shows a non-dismissible progress dialog before the request. onPublishResponse and
     * onPublishError both dismiss it.
     */
    final void startPublish() {

        LoadingDialog progress = getProgressDialog();
        progress.setMessage("");
        progress.setDismissible(false);
        progress.showLoading();

        requestPublish();
    }

    private void requestPublish() {

        Map<String, String> params = buildPublishParams();
        CarOwnerApi api = new CarOwnerApi(null);
        api.publishSourceOfGoodsDemand(params, new ShelfCallback(this));

    }

    /**
     * On success the draft is saved after the server accepts the form, so the draft holds the last
     * published form. This screen is then closed and SourceOfGoodsDemandFragment is opened.
     */
    void onPublishResponse(ApiResult<Boolean> data) {
        dismissProgress();
        if (data.code == 200000) {
            ToastUtil.show(getContext(), "");
            saveInfo();
            finish2();
            Navigator.openFragment(getContext(), SourceOfGoodsDemandFragment.class);
        } else {
            // When ApiErrorHandler reports the code as handled, a login-expired toast is shown.
            // Otherwise the server's message appears in a dialog.
            if (ApiErrorHandler.handleErrorCode(data.code)) {
                ToastUtil.show(getContext(), "您的登录信息已过期，请重新登录!");
            } else {
                showPublishError(data.message, false);
            }

        }
    }

    /**
     * The only caller in this class passes false for autoLoginFlag, which is handed on to the
     * button listener.
     */
    private void showPublishError(String message,final boolean autoLoginFlag) {
        new AlertDialogBuilder(getActivity()).setTitle("").setMessage(message).setCanceledOnTouchOutside(false).setButton("", new ConditionalRefreshClickListener(this, autoLoginFlag)).create().show();
    }

    void onPublishError(ApiException e) {
        dismissProgress();
        ErrorHandler.handle(getContext(), e);
    }


    /**
     * The car type goes in as a display name, with otherCarType used for the free-text type.
     * Quantity and price keys are added only for goods kinds 1 and 2, so for any other kind they
     * are absent.
     */
    private Map<String, String> buildPublishParams() {

        Map<String, String> params = new HashMap<String, String>(64);

        params.put("contact_name",contactName);
        params.put("contact_phonenumber",contactPhone);
        params.put("company",companyName);
        params.put("",String.valueOf(GoodsOptions.getCarTypeNameOrDefault(getContext(), carTypeId, otherCarType)));

        params.put("goods_type", String.valueOf(goodsType));
        if (goodsType == 1) {
            params.put("lack_space", String.valueOf(weightValue));
            params.put("volume", String.valueOf(weightLimitValue));
        } else if (goodsType == 2) {
            params.put("volume", String.valueOf(volumeValue));
            params.put("lack_space", String.valueOf(volumeLimitValue));
        }

        params.put("ship_start_area", loadingCityCode);
        params.put("ship_start_city", CityDataManager.getInstance().getCityCode(loadingCityCode));
        params.put("ship_start_province", CityDataManager.getInstance().getProvinceCode(loadingCityCode));
        params.put("arrive_address", loadingAddress);
        params.put("ship_end_area", unloadedCityCode);
        params.put("ship_end_city", CityDataManager.getInstance().getCityCode(unloadedCityCode));
        params.put("ship_end_province", CityDataManager.getInstance().getProvinceCode(unloadedCityCode));
        params.put("discharge_address", unloadedAddress);
        // Times go in as whole seconds through long division, e.g. 1,700,000,000,123 ms becomes
        // "1700000000".
        params.put("arrive_time", String.valueOf(loadingTime / 1000));
        params.put("departure_time", String.valueOf(deliveryTime / 1000));
        if (goodsType == 1) {
            params.put("price", String.valueOf(freightByWeight));
        } else if (goodsType == 2) {
            params.put("price", String.valueOf(freightByVolume));
        }

        // The both-checked case is tested first, so it takes precedence over the two single-flag
        // cases. With neither box checked the initial value stays.
        String paymentMethod = "";
        if (cashOnDeliveryChecked && otherPaymentChecked) {
            paymentMethod = "";
        } else if (cashOnDeliveryChecked) {
            paymentMethod = "";
        } else if (otherPaymentChecked) {
            paymentMethod = "";
        }

        params.put("payment_method", paymentMethod);
        params.put("remarks", String.valueOf(remark));

        return params;
    }

    /**
     * Each highlightIfUnset call sits on the left of &&, so it runs even after an earlier failure,
     * and every unset field gets the prompt hint colour in one pass.
     */
    private boolean validateForm() {

        boolean validFlag = highlightIfUnset(contactNameEdit, contactName);
        validFlag = highlightIfUnset(contactPhoneEdit, contactPhone) && validFlag;
        validFlag = highlightIfUnset(companyNameEdit, companyName) && validFlag;
        validFlag = highlightIfUnset(carTypeText, carTypeId) && validFlag;
        validFlag = highlightIfUnset(goodsAttributeText, goodsType) && validFlag;

        if(goodsType==1){

            // The quantity checks depend on goodsType. Rows hidden for the other kind are not
            // checked, even though readFormFields set their fields to -1.
            validFlag=highlightIfUnset(weightEdit,weightValue)&&(validFlag);
            validFlag=highlightIfUnset(weightLimitEdit,weightLimitValue)&&(validFlag);

        }else if(goodsType==2){

            validFlag=highlightIfUnset(volumeEdit,volumeValue)&&(validFlag);
            validFlag=highlightIfUnset(volumeLimitEdit,volumeLimitValue)&&(validFlag);

        }

        validFlag = highlightIfUnset(loadingCityText, loadingCityCode) && validFlag;
        validFlag = highlightIfUnset(loadingAddressEdit, loadingAddress) && validFlag;
        validFlag = highlightIfUnset(unloadedCityText, unloadedCityCode) && validFlag;
        validFlag = highlightIfUnset(unloadedAddressEdit, unloadedAddress) && validFlag;
        validFlag = highlightIfUnset(loadingTimeText, loadingTime) && validFlag;
        validFlag = highlightIfUnset(deliveryTimeText, deliveryTime) && validFlag;


        if(goodsType==1){

            validFlag=highlightIfUnset(freightByWeightEdit,freightByWeight)&&(validFlag);

        }else if(goodsType==2){

            validFlag=highlightIfUnset(freightByVolumeEdit,freightByVolume)&&(validFlag);

        }

        // If neither payment box is checked, both are highlighted.
        validFlag = highlightIfUnset(cashOnDeliveryCheck, cashOnDeliveryChecked || otherPaymentChecked) && validFlag;
        validFlag = highlightIfUnset(otherPaymentCheck, cashOnDeliveryChecked || otherPaymentChecked) && validFlag;

        // A negative value with non-empty text means the input did not parse or was negative, as
        // opposed to missing. For example, weight text "abc" gives -1 from parsePrice, gets the
        // weight toast and returns false before the generic toast.
        if(goodsType==1){

            if(!StringUtils.isEmpty(weightEdit.getText().toString())){

                if(weightValue<0){
                    ToastUtil.show(getContext(),"请填合法的重量");
                    return false;
                }


            }

            if(!StringUtils.isEmpty(freightByWeightEdit.getText().toString())){
                if(freightByWeight<0){
                    ToastUtil.show(getContext(),"");
                    return false;

                }
            }


        }else if(goodsType==2){

            if(!StringUtils.isEmpty(volumeEdit.getText().toString())){

                if(volumeValue<0){
                    ToastUtil.show(getContext(),"请填合法的体积");
                    return false;
                }


            }

            if(!StringUtils.isEmpty(freightByVolumeEdit.getText().toString())){
                if(freightByVolume<0){
                    ToastUtil.show(getContext(),"");
                    return false;

                }
            }

        }

        // The phone format is checked only when the box has text. An empty phone was already
        // counted in validFlag above.
        if(!StringUtils.isEmpty(contactPhoneEdit.getText().toString())){
            if(!ContactHelper.isValidPhone(contactPhone)){
                ToastUtil.show(getContext(), "");
                return false;
            }
        }

        // The generic "fill in everything" toast appears only when none of the specific checks
        // above returned first.
        if (!validFlag) {
            ToastUtil.show(getContext(), "请填写完整的信息");
            return false;
        }

        return true;

    }

    /**
     * Uses the goods attribute "2" name list, whose index order matches the id list read in
     * onGoodsAttributeSelected.
     */
    private void showGoodsAttributeDialog() {
        String[] goodsAttributes = GoodsOptions.getGoodsAttribute2Names(getContext());

        DialogInterface.OnClickListener listener = new DialogItemClickListener(this);

        AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle("")
                .setSingleChoiceItems(goodsAttributes, -1, listener).create();
        dialog.show();

    }

    /**
     * Choosing a kind clears only the newly shown boxes. The other kind's boxes are hidden but
     * keep their text, and buildPublishParams ignores them. An id other than 1 or 2 changes
     * goodsType and the label but leaves row visibility as it was.
     */
    void onGoodsAttributeSelected(int which) {

        goodsType = GoodsOptions.getGoodsAttribute2Ids(getContext())[which];
        String goodsAttributeName = GoodsOptions.getGoodsAttribute2Names(getContext())[which];
        goodsAttributeText.setText(goodsAttributeName);

        if (goodsType == 1) {
            weightRow.setVisibility(View.VISIBLE);
            weightFreightRow.setVisibility(View.VISIBLE);
            volumeRow.setVisibility(View.GONE);
            volumeFreightRow.setVisibility(View.GONE);

            weightEdit.setText("");
            weightLimitEdit.setText("");
            freightByWeightEdit.setText("");

        } else if (goodsType == 2) {
            weightRow.setVisibility(View.GONE);
            weightFreightRow.setVisibility(View.GONE);
            volumeRow.setVisibility(View.VISIBLE);
            volumeFreightRow.setVisibility(View.VISIBLE);

            volumeEdit.setText("");
            volumeLimitEdit.setText("");
            freightByVolumeEdit.setText("");


        }

    }

    /**
     * Loading and unloading pickers differ only in the callback class, which decides which
     * district field the selection fills.
     */
    private void showLoadingCityPicker() {
        DistrictPickerDialog dialog = new DistrictPickerDialog(getContext());
        dialog.setCancelable(true);
        dialog.setOnDistrictSelectedListener(new PrimaryValueCallback(this));
        dialog.show();
    }

    private void showUnloadedCityPicker() {
        DistrictPickerDialog dialog = new DistrictPickerDialog(getContext());
        dialog.setCancelable(true);
        dialog.setOnDistrictSelectedListener(new SecondaryValueCallback(this));
        dialog.show();
    }

    /**
     * Joins the path from last entry to first, each followed by a space. For example,
     * ["A","B","C"] gives "C B A " with a trailing space. A null path gives an empty string.
     */
    String getCityPathText(String cityCode) {

        String cityPathText = "";
        String[] paths = CityDataManager.getInstance().getCityPath(cityCode);
        if (paths != null) {
            StringBuilder sb = new StringBuilder(32);
            for (int i = paths.length - 1; i >= 0; i--) {
                sb.append(paths[i]).append(" ");
            }
            cityPathText = sb.toString();
        }

        return cityPathText;
    }

    /**
     * The back key is always consumed and opens the exit prompt instead of leaving. Every other
     * key is reported as unhandled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean eventHandledFlag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            showExitConfirm();

        } else {
            eventHandledFlag = false;
        }
        return eventHandledFlag;
    }

    private void showExitConfirm() {

        // The positive button has no listener. Only the negative button gets RefreshClickListener.
        new AlertDialogBuilder(getActivity()).setTitle("").setMessage("是否继续发布?").setCancelable(true).setButton("", null).setNegativeButton(
                "", new RefreshClickListener(this)).create().show();

    }

    /**
     * In all the highlightIfUnset overloads, unset means a negative number, an empty string or
     * false. They only recolour the hint and never reset an earlier colour, so a field stays
     * highlighted after it is corrected.
     */
    private boolean highlightIfUnset(TextView view, long value) {
        boolean validFlag = true;
        if (value < 0) {
            view.setHintTextColor(getResources2().getColor(R.color.publish_info_form_prompt_hint));
            validFlag = false;
        }
        return validFlag;
    }

    private boolean highlightIfUnset(TextView view, int value) {
        boolean validFlag = true;
        if (value < 0) {
            view.setHintTextColor(getResources2().getColor(R.color.publish_info_form_prompt_hint));
            validFlag = false;
        }
        return validFlag;
    }

    private boolean highlightIfUnset(TextView view, double value) {
        boolean validFlag = true;
        if (value < 0) {
            view.setHintTextColor(getResources2().getColor(R.color.publish_info_form_prompt_hint));
            validFlag = false;
        }
        return validFlag;
    }


    private boolean highlightIfUnset(TextView view, String value) {
        boolean validFlag = true;
        if (StringUtils.isEmpty(value)) {
            view.setHintTextColor(getResources2().getColor(R.color.publish_info_form_prompt_hint));
            validFlag = false;
        }
        return validFlag;
    }

    private boolean highlightIfUnset(TextView view, boolean value) {
        boolean validFlag = true;
        if (!value) {
            view.setHintTextColor(getResources2().getColor(R.color.publish_info_form_prompt_hint));
            validFlag = false;
        }
        return validFlag;
    }

    /**
     * If the first parse throws, the result stays -1. A typed negative number such as "-3" also
     * comes back negative, so callers treat it like an unset value.
     */
    double parsePrice(String value) {

        double p = -1;

        if (!StringUtils.isEmpty(value)) {
            try {
                p = Double.parseDouble(value);
                p = Double.parseDouble(String.format("", p));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return p;
    }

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
     * One lazily created loading dialog is shared by the charge query, the charge submit and the
     * publish flows. getProgressDialog needs an attached activity, and dismissProgress does
     * nothing if the dialog was never created.
     */
    private LoadingDialog progressDialog;

    private LoadingDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getActivity());
        }
        return progressDialog;
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


}
