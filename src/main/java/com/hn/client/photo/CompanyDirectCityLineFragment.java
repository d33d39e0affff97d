/*
 * Screen for adding or editing a direct city line: destination district and address, map mark,
 * contacts, light and heavy goods price ranges, two photos and a per-district freight list. An
 * "id" argument selects edit mode, which loads the line through CompanyApi and fills the form;
 * without it the empty form is shown at once. On submit, readInputs copies the fields into member
 * state, validateInput checks it, and buildParams turns it into a map that is sent with the two
 * image files. Map points and picked photos come back as events through ActivityResults, which the
 * fragment registers with in onStart. Photo loading is handed to TaskExecutor, and
 * decodeAndCompress posts its view updates back with runOnUiThread.
 */
package com.hn.client.photo;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.amap.api.maps2d.model.LatLng;
import com.hn.app.UIFragment;
import com.hn.app.dialog.AlertDialogBuilder;
import com.hn.app.dialog.DistrictPickerDialog;
import com.hn.app.dialog.LoadingDialog;
import com.hn.app.event.ActivityResults;
import com.hn.app.executor.TaskExecutor;
import com.hn.app.util.ContactHelper;
import com.hn.app.util.ImageUtils;
import com.hn.app.widget.FixedLinearLayout;
import com.hn.client.activity.Navigator;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.api.company.CompanyApi;
import com.hn.client.api.error.ApiErrorHandler;
import com.hn.client.consignor.R;
import com.hn.client.data.CityDataManager;
import com.hn.client.image.ImageUri;
import com.hn.client.company.AreaPrice;
import com.hn.client.company.BranchInfo;
import com.hn.client.util.CacheFiles;
import com.hn.client.util.ErrorHandler;
import com.hn.client.util.ToastUtil;
import com.hn.text.StringUtils;
import com.hn.util.ExceptionUtil;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CompanyDirectCityLineFragment extends UIFragment implements View.OnClickListener {
    @ViewInject(id = R.id.main_btn_back) private View btnBack;
    @ViewInject(id = R.id.main_btn_right) private View btnRight;
    @ViewInject(id = R.id.content_layout, clickable = false) private View contentLayout;
    @ViewInject(id = R.id.unavailable_layout) private View unavailableLayout;
    @ViewInject(id = R.id.unavailable_message, clickable = false) private TextView unavailableMessage;
    @ViewInject(id = R.id.loading_layout, clickable = false) private View loadingLayout;
    @ViewInject(id = R.id.loading_message, clickable = false) private TextView loadingMessage;
    @ViewInject(id = R.id.li_destination_city) private View liDestinationCity;
    @ViewInject(id = R.id.tv_destination_city, clickable = false) private TextView tvDestinationCity;
    @ViewInject(id = R.id.et_destination_city_address, clickable = false) private EditText etDestinationAddress;
    @ViewInject(id = R.id.et_area_code, clickable = false) private EditText etAreaCode;
    @ViewInject(id = R.id.et_landline, clickable = false) private EditText etLandline;
    @ViewInject(id = R.id.et_pn, clickable = false) private EditText etPhone;
    @ViewInject(id = R.id.et_light_goods_min_price, clickable = false) private EditText etLightMinPrice;
    @ViewInject(id = R.id.et_light_goods_max_price, clickable = false) private EditText etLightMaxPrice;
    @ViewInject(id = R.id.et_heavy_goods_min_price, clickable = false) private EditText etHeavyMinPrice;
    @ViewInject(id = R.id.et_heavy_goods_max_price, clickable = false) private EditText etHeavyMaxPrice;
    @ViewInject(id = R.id.iv_image0) private ImageView ivImage0;
    @ViewInject(id = R.id.tv_image0, clickable = false) private TextView tvImage0;
    @ViewInject(id = R.id.iv_image1) private ImageView ivImage1;
    @ViewInject(id = R.id.tv_image1, clickable = false) private TextView tvImage1;
    /**
     * Indexed 0 and 1, in step with pickImage's index, the image_index extra and
     * imageFile0/imageFile1; filled in onViewCreated after injection.
     */
    ImageView[] imageViews = null;
    private TextView[] imageTextViews = null;
    @ViewInject(id = R.id.vg_freight, clickable = false) private ViewGroup freightContainer;
    private ViewGroup freightList;
    @ViewInject(id = R.id.li_marking) private View liMarking;
    @ViewInject(id = R.id.tv_marking, clickable = false) private TextView tvMarking;

    final String[] imageKeys = { "image_a", "image_b" };
    private LoadingDialog progressDialog = null;

    private String lineId;

    /**
     * Destination codes: area is the picked district code, and province and city come from
     * CityDataManager for it; address is read from its field on submit.
     */
    private String province = null, city = null, area = null, address = null;
    /**
     * -1 means no map point; buildParams sends the coordinates only when both are above zero.
     */
    private double lon = -1, lat = -1;
    private String areaCode = null, landline = null, phone = null;
    /**
     * These hold -1 until readInputs parses the fields; parsePrice also gives -1 for empty or
     * unparsable text, and a value not above zero is left out of the request.
     */
    private double bubbleStartPrice = -1, bubbleEndPrice = -1;
    private double weightStartPrice = -1, weightEndPrice = -1;

    /**
     * Compressed photo files set by setImageFile and uploaded with the submit; null when no new
     * photo was picked for that slot.
     */
    private File imageFile0 = null, imageFile1 = null;

    /**
     * Shared by every instance for the server images in showImage; caches them in memory and on
     * disk.
     */
    private static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                                                    .cacheInMemory(true)
                                                    .cacheOnDisk(true)
                                                    .build();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_company_direct_city_line, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Injection must run first, because the arrays below capture the injected views and
        // pickImage, loadImage and showImage index into them.
        new ViewInjector(this).inject(this);
        imageViews = new ImageView[] { ivImage0, ivImage1 };
        imageTextViews = new TextView[]{ tvImage0, tvImage1 };

        // The "id" argument decides the mode: missing or empty means adding a new line, otherwise
        // the line is loaded for editing.
        Bundle bundle = getArguments();
        lineId = bundle != null ? bundle.getString("id", null) : null;

        if(StringUtils.isEmpty(lineId)) { //add
            btnRight.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            unavailableLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);

        } else { //edit
            // Hides the form and the submit button until onDetailResult either fills the form or
            // shows the retry layout.
            showLoadingState();
            loadDetail();
        }
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the injected fields; a click on any other view
        // does nothing.
        if(view == btnBack) {
            finish2();

        } else if(view == unavailableLayout) { //重新加载
            reload();

        } else if(view == btnRight) {
            onSubmitClick();

        } else if(view == liDestinationCity) {
            openAreaPicker();

        } else if(view == liMarking) {
            openMarkMap();

        } else if(view == ivImage0) {
            pickImage(0);

        } else if(view == ivImage1) {
            pickImage(1);
        }
    }

    //---------------------------------------------------------------------------------

    private void openMarkMap() {
        // The current point is passed along, -1/-1 when none is set; 131074 is also the event type
        // that onEvent(LatLng, int) subscribes to, so the picked point comes back there.
        Bundle bundle = new Bundle();
        bundle.putDouble("lat", lat);
        bundle.putDouble("lng", lon);
        bundle.putInt("msg_type_to_send", 131074);
        Navigator.openFragmentWithArgs(getContext(), LocationMarkFragment.class, bundle);
    }

    private void openAreaPicker() {
        DistrictPickerDialog picker = new DistrictPickerDialog(getContext());
        picker.setAllowAll(true);
        picker.setOnDistrictSelectedListener(new AreaSelectListener(this));
        picker.show();
    }

    void onAreaSelected(String code, String name) {
        // Previous city code, kept to tell whether the pick moved to another city.
        String c = this.city;

        // Province and city codes are derived from the district code; either may be null, which
        // the checks below allow for.
        String ct = CityDataManager.getInstance().getCityCode(code);
        String pv = CityDataManager.getInstance().getProvinceCode(code);

        // In edit mode the province and city are fixed, so a pick in another province or city is
        // refused and only the district can change. A null code from CityDataManager does not
        // count as a change.
        if(!StringUtils.isEmpty(lineId) && ((pv != null && !pv.equals(this.province))
                || (ct != null && !ct.equals(this.city)))) {
            ToastUtil.show(getContext(), "只能修改市区");

        } else {
            // Add mode, or an edit within the same province and city: all three codes are
            // replaced, so a null lookup result also clears the stored code.
            this.area = code;
            this.city = ct;
            this.province = pv;

            // The path names are joined with spaces, so the text differs from the dash-joined text
            // fillForm writes.
            String text = joinAreaNames(code);
            tvDestinationCity.setText(text);

            // The freight list is rebuilt only on a real change of city, since rebuilding drops
            // every entered freight price; picking another district of the same city keeps the
            // rows as they are.
            if(this.city != null && !this.city.equals(c)) {
                renderFreightListByArea(this.city);
            }
        }
    }

    /**
     * Builds one row per saved AreaPrice in edit mode; with null or empty data the container is
     * only cleared.
     */
    private void renderFreightList(List<AreaPrice> data) {
        freightContainer.removeAllViews();
        int size = data == null ? 0 : data.size();

        if(size > 0) {
            // The layout is created with the row count and the row layout, and childAt(i) gives
            // the row to bind.
            FixedLinearLayout layout = new FixedLinearLayout(getContext(), size, R.layout.layout_company_list_item_direct_city_line_freight);
            layout.setOrientation(LinearLayout.VERTICAL);
            freightContainer.addView(layout);
            // buildFreightPrices reads the rows back through freightList, not through
            // freightContainer.
            freightList = layout;

            View view;
            AreaPrice price;
            for(int i = 0; i < size; i++) {
                view = layout.childAt(i);
                price = data.get(i);
                bindFreightItem(view, price.getAreaId(), price.getName(), price.getPrice());
            }
        }
    }

    /**
     * Builds blank rows for every district of the given city.
     */
    private void renderFreightListByArea(String city) {
        freightContainer.removeAllViews();
        // Two parallel arrays: [0] holds district ids and [1] their names, index for index, and
        // the row count is taken from [0].
        String[][] areaPriceData = CityDataManager.getInstance().getAreaPrices(city);

        if(areaPriceData != null) {
            int size = areaPriceData[0].length;
            FixedLinearLayout layout = new FixedLinearLayout(getContext(), size, R.layout.layout_company_list_item_direct_city_line_freight);
            layout.setOrientation(LinearLayout.VERTICAL);
            freightContainer.addView(layout);
            freightList = layout;

            View view;
            for(int i = 0; i < size; i++) {

                view = layout.childAt(i);
                // Price 0 leaves the freight field empty, since bindFreightItem writes only prices
                // above zero.
                bindFreightItem(view, areaPriceData[0][i], areaPriceData[1][i], 0);
            }
        }
    }

    private void bindFreightItem(View view, String areaId, String name, double price) {
        // The tag carries the district id that buildFreightPrices reads back on submit.
        view.setTag(areaId);
        EditText et = (EditText) view.findViewById(R.id.et_freight);
        TextView tv = (TextView) view.findViewById(R.id.tv_name);

        // Zero or negative prices leave the field empty; positive ones are shown with trailing
        // zeros trimmed.
        if(price > 0) {
            et.setText(StringUtils.trimTrailingZeros(price));
        }
        tv.setText(name);
    }

    private String joinAreaNames(String code) {
        String text = "";
        // Names are appended from the last element to the first, each followed by a space, so a
        // path [a, b, c] becomes "c b a " with a trailing space; an unknown code gives an empty
        // string.
        String[] names = CityDataManager.getInstance().getAreaPath(code);

        if (names != null) {
            StringBuilder sb = new StringBuilder(32);
            for (int i = names.length - 1; i >= 0; i--) {
                sb.append(names[i]).append(" ");
            }

            text = sb.toString();
        }

        return text;
    }

    //---------------------------------------------------------------------------------

    private void onSubmitClick() {
        // readInputs must come first, because validation and buildParams read the member fields it
        // fills, not the views.
        readInputs();

        if(validateInput()) {
            showSubmittingDialog();
        }
    }

    private void showSubmittingDialog() {
        // Not cancelable, so the dialog stays until dismissProgress runs in onSubmitResult or
        // handleSubmitError; the request is sent only after it is shown.
        LoadingDialog dialog = getProgressDialog();
        dialog.setMessage("玩命提交中...");
        dialog.setCancelable(false);
        dialog.show();

        submitRequest();
    }

    private void submitRequest() {
        Map<String, String> params = buildParams();
        // One call serves both modes, with lineId null when adding; an image file is null for a
        // slot without a new photo.
        new CompanyApi(null)
                .updateDirectCityLineInfo(lineId, params, imageFile0, imageFile1, new ProfileCallback(this));
    }

    void onSubmitResult(ApiResult<Boolean> result) {
        // Dismissed first so that no result branch leaves the dialog on screen.
        dismissProgress();

        // Only code 200000 counts as success: the page closes and the line id, or an empty string
        // when adding, is posted through ActivityResults with event type 131076.
        if(result.code == 200000) {
            ToastUtil.show(getContext(), "提交成功!");
            finish2();

            // 在此发送事件
            String id = lineId != null ? lineId : "";
            ActivityResults.getInstance().post(id, 131076);

        } else if(ApiErrorHandler.isTokenExpired(result.code)) {
            // An expired login only gets a toast, and the page stays open.
            ToastUtil.show(getContext(), "您的登录信息已过期，请重新登录!");

        } else {
            // Any other code shows the server message in a dialog that keeps the page open.
            String msg = result.message;
            showErrorDialog(msg, false);
        }
    }

    private void showErrorDialog(String msg, final boolean closePage) {
        // closePage is passed to ConfirmClickListener on the single confirm button; the dialog
        // cannot be dismissed any other way.
        new AlertDialogBuilder(getActivity()).setTitle("温馨提示").setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("确定", new ConfirmClickListener(this, closePage)).create()
                .show();
    }

    void handleSubmitError(ApiException e) {
        dismissProgress();
        ErrorHandler.handle(getContext(), e);
    }

    private boolean validateInput() {
        // Each checkFilled call runs before the && with isOK, so every empty field gets its hint
        // colour even after an earlier failure.
        boolean isOK = checkFilled(tvDestinationCity, area);
        isOK = checkFilled(etDestinationAddress, address) && isOK;

        //手机或者联系方式
        if(StringUtils.isEmpty(phone)
                && (StringUtils.isEmpty(areaCode) || StringUtils.isEmpty(landline))) {
            // Reached only when there is neither a mobile number nor a full area code and landline
            // pair; among the three fields only the empty ones are coloured, and isOK becomes
            // false because phone is empty.
            isOK = checkFilled(etAreaCode, areaCode) && isOK;
            isOK = checkFilled(etLandline, landline) && isOK;
            isOK = checkFilled(etPhone, phone) && isOK;
        }

        // Only the first failing rule below shows a toast.
        if(!isOK) {
            ToastUtil.show(getContext(), "请填写完整的信息");

        } else if((StringUtils.isEmpty(areaCode)
                    || StringUtils.isEmpty(landline)) && !ContactHelper.isValidMobile(phone)) {
            // Reached when the landline pair is incomplete, so the mobile number is the only
            // contact and must pass isValidMobile; a full area code and landline skip this check.
            ToastUtil.show(getContext(), "请填写合法的手机号码");
            isOK = false;

        } else if(weightStartPrice > 0 && weightEndPrice > 0
                && weightStartPrice > weightEndPrice) {
            // A range is checked only when both ends are above zero; for example, min 30 with max
            // 20 fails, while min 30 with an empty max (-1) passes.
            ToastUtil.show(getContext(), "重货最低价不能大于最高价");
            isOK = false;

        } else if(bubbleStartPrice > 0 && bubbleEndPrice > 0
                && bubbleStartPrice > bubbleEndPrice) {
            ToastUtil.show(getContext(), "泡货最低价不能大于最高价");
            isOK = false;
        }

        return isOK;
    }

    private Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<String, String>(64);

        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        params.put("address", address);
        // Both coordinates must be positive, so the -1 defaults or a zero keep the point out of
        // the request.
        if(lon > 0 && lat > 0) {
            params.put("lon", String.valueOf(lon));
            params.put("lat", String.valueOf(lat));
        }

        // Contact fields are always put in the map, empty strings included.
        params.put("area_code", areaCode);
        params.put("landline", landline);
        params.put("phone", phone);

        // Each price end is sent on its own when above zero, so a range with only one end is
        // allowed.
        if(bubbleStartPrice > 0) {
            params.put("bubble_start_price", String.valueOf(bubbleStartPrice));
        }
        if(bubbleEndPrice > 0) {
            params.put("bubble_end_price", String.valueOf(bubbleEndPrice));
        }
        if(weightStartPrice > 0) {
            params.put("weigth_start_price", String.valueOf(weightStartPrice));
        }
        if(weightEndPrice > 0) {
            params.put("weigth_end_price", String.valueOf(weightEndPrice));
        }

        // Left out when there are no freight rows or every row was skipped.
        String areaPrice = buildFreightPrices();
        if(!StringUtils.isEmpty(areaPrice)) {
            params.put("area_price", areaPrice);
        }

        return params;
    }

    private String buildFreightPrices() {
        // freightList is null until a freight list has been rendered.
        int size = freightList == null ? 0 : freightList.getChildCount();
        String data = null;

        if(size > 0) {
            StringBuilder sb = new StringBuilder(64);
            View p;
            EditText et;
            TextView tv;
            String areaId;
            double price;

            for(int i = 0; i < size; i++) {
                p = freightList.getChildAt(i);
                et = (EditText) p.findViewById(R.id.et_freight);
                tv = (TextView) p.findViewById(R.id.tv_name);

                // The tag set by bindFreightItem gives the district id.
                areaId = (String) p.getTag();
                price = parsePrice(et.getText().toString());

                // Rows with empty or unparsable text (-1) are skipped, but 0 is sent; for example,
                // rows a1 "12.5", a2 "" and a3 "0" give "a1|12.5,a3|0.0", with a trailing comma
                // kept.
                if(price >= 0) {
                    sb.append(areaId).append("|").append(String.valueOf(price)).append(",");
                }
            }

            data = sb.toString();
        }

        return data;
    }

    //---------------------------------------------------------------------------------

    private void reload() {
        // Retry from the unavailable layout repeats the edit-mode load.
        showLoadingState();
        loadDetail();
    }

    private void showRetryState() {
        // The submit button is hidden in both the retry and the loading state, so nothing can be
        // submitted before the form is filled.
        btnRight.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        unavailableLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);

        unavailableMessage.setText("请点击重新加载");
    }

    private void showLoadingState() {
        btnRight.setVisibility(View.GONE);

        contentLayout.setVisibility(View.GONE);
        unavailableLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);

        loadingMessage.setText("玩命加载中...");
    }

    //-------------------------------------------------------------------------------------------------

    private void pickImage(int index) {
        // PickerClickListener receives the slot index along with the camera or album choice.
        AlertDialog alert = new AlertDialog.Builder(getActivity())
                                    .setTitle("请选择照片")
                                    .setItems(new String[]{ "直接拍照", "从相册选择"}, new PickerClickListener(this, index))
                                    .create();
        alert.setCanceledOnTouchOutside(true);
        alert.show();
    }

    /**
     * Receives the map point for event type 131074, the value openMarkMap passes as
     * msg_type_to_send; it runs on the main thread and only while the fragment is registered with
     * ActivityResults.
     */
    @Subscribe(threadMode = ThreadMode.MainThread, types = 131074)
    public void onEvent(final LatLng location, final int msgType) {
        //地图选点的返回数据
        if(location != null) {
            // The point is stored even when not positive, but the label changes only for a
            // positive pair, which matches the check in buildParams.
            lon = location.longitude;
            lat = location.latitude;

            if(lon > 0 && lat > 0) {
                tvMarking.setText("已标注地图，可查看修改");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread, types = 196611)
    public void onEvent(final Intent data, final int type) {
        // uri stays null and imageIndex stays -1 unless the extras are present and the picture
        // type is recognised; loadImage then shows the failure toast.
        Uri uri = null;
        int imageIndex = -1;

        if(196611 == type) { /* 图片返回数据 */
            Bundle callbackData = data.getBundleExtra("callback_data");
            // callback_data carries the picture type and the target slot, and a missing key gives
            // -1.
            int pictureType = callbackData != null ?
                    callbackData.getInt("get_picture_type", -1) : -1;
            imageIndex = callbackData != null ?
                    callbackData.getInt("image_index", -1) : -1;

            if(pictureType == 7) { //从相册选择
                Intent resultData = data.getParcelableExtra("result_data");
                if(resultData != null) {
                    resultData.toString();
                }

                // Album pick: the image uri is the data of the returned result intent.
                uri = resultData != null ? resultData.getData() : null;

            } else if(pictureType == 6) { // 拍照选择
                Intent resultData = data.getParcelableExtra("result_data");
                if(resultData != null) {
                    resultData.toString();
                }

                // Camera: the uri comes from the callback bundle's file_data_uri, not from the
                // result intent.
                uri = callbackData != null ? (Uri) callbackData.getParcelable("file_data_uri") : null;
            }
        }

        loadImage(uri, imageIndex);
    }

    private void loadImage(Uri uri, int index) {
        // Both a uri and a valid slot are needed; anything else counts as a failed pick.
        if(uri != null && index >= 0) {
            //禁止点击选择图片
            imageViews[index].setClickable(false);

            //要缩放到的宽高
            int width = imageViews[index].getWidth(), height = imageViews[index].getHeight();
            // The slot view's current size is the scale target, and the slot stays unclickable
            // until setImageFile makes it clickable again.
            TaskExecutor.getInstance().execute(new PhotoLoadRunnable(this, uri, index, width, height));

        } else {
            ToastUtil.show(getContext(), "选择图片失败!");
        }
    }

    void decodeAndCompress(Uri uri, int index, int width, int height) {
        // Every view update from this method is posted through runOnUiThread.
        Bitmap bitmap = ImageUtils.decodeUri(getContext(), uri);

        if(bitmap == null) {
            runOnUiThread(new SelectFailedRunnable(this, index));

        } else {
            Bitmap fixedBitmap = null;
            try {
                // Scaled copy for display only; a zero width or height, as for a view not yet laid
                // out, makes createScaledBitmap throw, which is caught and leaves fixedBitmap
                // null.
                fixedBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);

            } catch(Exception e) {
                ExceptionUtil.printException(e);
            }

            // Posted even when scaling failed, with a null bitmap.
            runOnUiThread(new ShowBitmapRunnable(this, index, fixedBitmap));

            if(fixedBitmap != null) {
                //压缩
                runOnUiThread(new ProgressRunnable(this));

                // Named after the current time in milliseconds with a .jpeg suffix.
                File file = CacheFiles.getFile(getContext(), "" + System.currentTimeMillis() + ".jpeg");

                // The full-size decoded bitmap, not the scaled copy, is compressed toward a 150 KB
                // limit (153,600 bytes) and recycled only afterwards, while the scaled copy is
                // kept for display.
                long MAX_SIZE = 150 * 1024L;
                boolean isOK = ImageUtils.compressToMaxSize(bitmap, file, MAX_SIZE);
                bitmap.recycle();

                // Hands the outcome, the display bitmap, its size and the file back to the UI
                // thread.
                runOnUiThread(new UploadResultRunnable(this, index, isOK, fixedBitmap, width, height,
                                                            file));
            }
        }
    }

    void setImageFile(File file, int index) {
        // Only slots 0 and 1 exist, and any other index is ignored; both slots are made clickable
        // again here.
        if(index == 0) {
            //保存文件
            imageViews[index].setClickable(true);
            imageFile0 = file;

        } else if(index == 1) {
            imageFile1 = file;
            imageViews[index].setClickable(true);
        }
    }

    //-------------------------------------------------------------------------------------------------

    final LoadingDialog getProgressDialog() {
        // Created lazily and reused for every submit; dismissProgress does nothing if it was never
        // created.
        if(progressDialog == null) {
            progressDialog = new LoadingDialog(getContext());
        }

        return progressDialog;
    }

    final void dismissProgress() {
        if(progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    //-------------------------------------------------------------------------------------------------

    private void loadDetail() {
        // The response reaches onDetailResult on the UI thread through LineDetailCallback and
        // LineDetailSuccessTask.
        new CompanyApi(null).getDirectCityLineInfo(lineId, new LineDetailCallback(this));
    }

    private void readInputs() {
        // The destination codes are not read here; they are set by the picker or by fillForm.
        address = etDestinationAddress.getText().toString();
        areaCode = etAreaCode.getText().toString();
        landline = etLandline.getText().toString();
        phone = etPhone.getText().toString();

        // Light goods fill the bubble prices and heavy goods the weight prices, each -1 when its
        // field is empty.
        bubbleStartPrice = parsePrice(etLightMinPrice.getText().toString());
        bubbleEndPrice = parsePrice(etLightMaxPrice.getText().toString());

        weightStartPrice = parsePrice(etHeavyMinPrice.getText().toString());
        weightEndPrice = parsePrice(etHeavyMaxPrice.getText().toString());
    }

    void onDetailResult(ApiResult<BranchInfo> result) {
        BranchInfo branch = null;

        // Anything other than code 200000 with non-null data ends in the retry layout.
        if(result.code == 200000) {
            branch = result.data;

        } else {
            ApiErrorHandler.isTokenExpired(result.code);
        }

        if(branch != null) {
            fillForm(branch);

        } else {
            showLoadRetry(null);
        }
    }

    //---------------

    private void fillForm(BranchInfo branch) {
        // Shows the form in place of the loading layout.
        this.btnRight.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
        unavailableLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);

        String provinceName = branch.getProvinceName(),
                cityName = branch.getCityName(),
                areaName = branch.getAreaName();

        String area = branch.getArea();
        String city = branch.getCity();
        String province = branch.getProvince();

        // The destination is taken only when all three codes and all three names are present;
        // otherwise the codes stay null and validateInput flags the destination on submit.
        if(!StringUtils.isEmpty(province) && !StringUtils.isEmpty(city) && !StringUtils.isEmpty(area)
                && !StringUtils.isEmpty(provinceName) && !StringUtils.isEmpty(cityName)
                && !StringUtils.isEmpty(areaName)) {

            this.province = province;
            this.city = city;
            this.area = area;

            // Joined with "-", for example "P-C-A".
            String location = StringUtils.concat(provinceName, "-", cityName, "-", areaName);

            tvDestinationCity.setText(location);
        }

        String address = branch.getAddress();

        etDestinationAddress.setText(address);

        double lon = branch.getLongitude();
        double lat = branch.getLatitude();
        // Copied as given; a pair that is not positive counts as no map mark, both here and in
        // buildParams.
        this.lon = lon;
        this.lat = lat;

        if (lon > 0 && lat > 0) {
            tvMarking.setText("已标注地图，可查看修改");
        }

        String areaCode = branch.getAreaCode();
        etAreaCode.setText(areaCode);

        String landline = branch.getLandline();
        etLandline.setText(landline);

        String phone = branch.getPhone();
        etPhone.setText(phone);

        // Only positive prices are shown, so unset ones leave their fields empty, and these parse
        // back to -1 on submit.
        double price = branch.getBubbleStartPrice();
        if(price > 0) {
            etLightMinPrice.setText(StringUtils.trimTrailingZeros(price));
        }

        price = branch.getBubbleEndPrice();
        if(price > 0) {
            etLightMaxPrice.setText(StringUtils.trimTrailingZeros(price));
        }

        price = branch.getWeightStartPrice();
        if(price > 0) {
            etHeavyMinPrice.setText(StringUtils.trimTrailingZeros(price));
        }

        price = branch.getWeightEndPrice();
        if(price > 0) {
            etHeavyMaxPrice.setText(StringUtils.trimTrailingZeros(price));
        }

        //本店图片
        String url = branch.getImageA();
        // Server images are only displayed; imageFile0/imageFile1 stay null unless a new photo is
        // picked, so the request carries only newly picked photos.
        if(!StringUtils.isEmpty(url)) {
            showImage(0, ImageUri.toFullUrl(url));
        }

        url = branch.getImageB();
        if(!StringUtils.isEmpty(url)) {
            showImage(1, ImageUri.toFullUrl(url));
        }

        //报价列表
        List<AreaPrice> priceData = branch.getAreaPrices();
        // Saved prices fill the freight rows; a later change of city in onAreaSelected replaces
        // them with blank rows.
        renderFreightList(priceData);
    }

    private void showImage(final int index, String url) {
        ImageView imageView = imageViews[index];
        final TextView textView = imageTextViews[index];
        // The slot cannot be clicked while its server image loads.
        imageView.setClickable(false);

        // Loaded at the upload image size from the dimension resources, with the shared cache
        // options.
        int width = getResources2().getDimensionPixelOffset(R.dimen.upload_image_with);
        int height = getResources2().getDimensionPixelOffset(R.dimen.upload_image_height);
        ImageSize dOptions = new ImageSize(width, height);

        ImageLoader.getInstance()
                .loadImage(url, dOptions, displayOptions, new ImageLoadCallback(imageView, textView, width, height));
    }

    //---------------

    void showLoadRetry(ApiException ex) {
        showRetryState();
    }

    //---------------------------

    @Override
    public void onStart() {
        super.onStart();
        // Registration lets the @Subscribe onEvent methods receive map and photo results; it is
        // undone in onDestroy.
        ActivityResults.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        dismissProgress();
        super.onDestroy();
        ActivityResults.getInstance().unregister(this);
    }

    //---------------------------

    private boolean checkFilled(TextView tv, String text) {
        // Colours the hint, which shows only while the field is empty, so the field stands out as
        // required.
        if(StringUtils.isEmpty(text)) {
            int color = getResources2().getColor(R.color.publish_info_form_prompt_hint);
            tv.setHintTextColor(color);
            return false;

        } else {
            return true;
        }
    }

    private double parsePrice(String str) {
        double price = -1;

        // Returns -1 for empty or unparsable text; otherwise the value is rounded to two decimals
        // through a Locale.US format, which keeps the decimal point a dot, so "3.456" gives 3.46,
        // and "-5" gives -5.0, which callers skip because they need values of at least zero.
        if(!StringUtils.isEmpty(str)) {
            try {
                price = Double.parseDouble(str);
                price = Double.parseDouble(String.format(Locale.US, "%.2f", price));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return price;
    }

}
