/*
 * Edits a company profile: when the view is created it shows a loading panel and asks CompanyApi
 * for the profile, and the reply either fills the form through populateProfile or shows a retry
 * panel. onClick sends taps to pickers for company type, district, map location and four photo
 * slots, and the chosen values come back through small listener and callback classes that hold
 * this fragment. Map and photo results also arrive as events from ActivityResults, which this
 * fragment is registered with from onStart to onDestroy. A chosen photo is decoded and scaled away
 * from the UI, compressed to a cache file and uploaded under its slot's key. Submitting reads the
 * text fields, validates them and posts every value, and one shared LoadingDialog covers both
 * submits and uploads.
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
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.amap.api.maps2d.model.LatLng;
import com.hn.app.UIFragment;
import com.hn.app.dialog.AlertDialogBuilder;
import com.hn.app.dialog.DistrictPickerDialog;
import com.hn.app.dialog.LoadingDialog;
import com.hn.app.event.ActivityResults;
import com.hn.app.executor.TaskExecutor;
import com.hn.app.util.ContactHelper;
import com.hn.app.util.ImageUtils;
import com.hn.client.activity.Navigator;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.api.company.CompanyApi;
import com.hn.client.api.error.ApiErrorHandler;
import com.hn.client.consignor.R;
import com.hn.client.data.CityDataManager;
import com.hn.client.image.ImageUri;
import com.hn.client.company.CompanyInfo;
import com.hn.client.options.CompanyTypes;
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
import java.util.Map;

public class CompanyProfileFragment extends UIFragment implements View.OnClickListener {

    /**
     * Holds the memory and disk caching options for the profile photos that showImage loads. The
     * field is static, so every instance of this fragment shares one options object.
     */
    private static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();

    @ViewInject(id = R.id.li_company_city) private View companyCityLayout;
    @ViewInject(id = R.id.tv_company_city, click = false) TextView companyCityText;
    @ViewInject(id = R.id.et_company_address) private EditText companyAddressEdit;
    @ViewInject(id = R.id.li_marking) private View markingLayout;
    @ViewInject(id = R.id.tv_marking, click = false) private TextView markingText;
    @ViewInject(id = R.id.et_area_code) private EditText areaCodeEdit;
    @ViewInject(id = R.id.et_landline) private EditText landlineEdit;
    @ViewInject(id = R.id.et_pn) private EditText phoneEdit;
    @ViewInject(id = R.id.et_company_summary) private EditText companySummaryEdit;

    @ViewInject(id = R.id.iv_image0) private ImageView image0View;
    @ViewInject(id = R.id.tv_image0, click = false) private TextView image0Label;
    @ViewInject(id = R.id.iv_image1) private ImageView image1View;
    @ViewInject(id = R.id.tv_image1, click = false) private TextView image1Label;
    @ViewInject(id = R.id.iv_image2) private ImageView image2View;
    @ViewInject(id = R.id.tv_image2, click = false) private TextView image2Label;
    @ViewInject(id = R.id.iv_image3) private ImageView image3View;
    @ViewInject(id = R.id.tv_image3, click = false) private TextView image3Label;

    @ViewInject(id = R.id.main_btn_back) private View backButton;
    @ViewInject(id = R.id.main_btn_right) private View rightButton;

    @ViewInject(id = R.id.content_layout, click = false) private View contentLayout;
    @ViewInject(id = R.id.loading_layout, click = false) private View loadingLayout;
    @ViewInject(id = R.id.loading_message, click = false) private TextView loadingMessage;
    @ViewInject(id = R.id.unavailable_layout) private View unavailableLayout;
    @ViewInject(id = R.id.unavailable_message, click = false) private TextView unavailableMessage;
    @ViewInject(id = R.id.li_direct_city_line) private View directCityLine;
    @ViewInject(id = R.id.li_company_type) private View companyTypeLayout;
    @ViewInject(id = R.id.tv_company_type, click = false) private TextView companyTypeText;
    @ViewInject(id = R.id.et_simple_name) private EditText simpleNameEdit;
    @ViewInject(id = R.id.et_company_full_name) private EditText fullNameEdit;

    /**
     * Filled in onViewCreated with the four photo slots in order 0 to 3, and null until then.
     * Every slot index used by showPhotoPicker, decodeSelectedImage, showImage and the upload
     * handlers must fall in 0..3.
     */
    ImageView[] imageViews = null;
    private TextView[] imageLabels = null;

    /**
     * Upload key for each photo slot, using the same index as imageViews. populateProfile shows
     * the profile's images A to D in slots 0 to 3.
     */
    final String[] imageKeys = {
            "image_a",
            "image_b",
            "image_c",
            "image_d"};

    private LoadingDialog progressDialog = null;
    /**
     * -1 means no type has been chosen yet. validateForm only accepts an id greater than 0.
     */
    private int companyType = -1;
    private String simpleName = null;
    private String fullName = null;
    /**
     * District codes are copied from the profile only when all three codes and all three names are
     * present. validateForm checks only area.
     */
    String province = null;
    String city = null;
    String area = null;
    private String address = null;
    private String description = null;
    private String areaCode = null;
    private String landline = null;
    private String phone = null;
    /**
     * -1 means the location is not marked yet. Validation and the "marked" label both need both
     * values to be above 0, and openMapPicker passes them on as the starting point.
     */
    private double longitude = -1;
    private double latitude = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_company_profile, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Injection assigns the annotated view fields, so it has to run before the arrays below
        // copy them.
        new ViewInjector(this).inject(this);

        imageViews = new ImageView[4];
        imageViews[0] = image0View;
        imageViews[1] = image1View;
        imageViews[2] = image2View;
        imageViews[3] = image3View;

        imageLabels = new TextView[4];
        imageLabels[0] = image0Label;
        imageLabels[1] = image1Label;
        imageLabels[2] = image2Label;
        imageLabels[3] = image3Label;

        // The content and submit button stay hidden until loadProfile's reply decides whether the
        // form or the retry panel is shown.
        showLoading();
        loadProfile();
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish2();
        } else if (v == unavailableLayout) {
            reloadPage();
        } else if (v == rightButton) {
            submit();
        } else if (v == companyTypeLayout) {
            showCompanyTypeDialog();
        } else if (v == companyCityLayout) {
            showCityDialog();
        } else if (v == directCityLine) {
            openDirectCityPage();
        } else if (v == markingLayout) {
            openMapPicker();
        } else if (v == image0View) {
            showPhotoPicker(0);
        } else if (v == image1View) {
            showPhotoPicker(1);
        } else if (v == image2View) {
            showPhotoPicker(2);
        } else if (v == image3View) {
            showPhotoPicker(3);
        }
    }

    private void openDirectCityPage() {
        Navigator.openFragment(getContext(), CityLineListFragment.class);
    }

    private void openMapPicker() {
        // Passes the current coordinates, which are -1 when unmarked, and the same event type that
        // onEvent(LatLng, int) subscribes to, so the chosen point comes back to that handler.
        Bundle args = new Bundle();
        args.putDouble("lat", latitude);
        args.putDouble("lng", longitude);
        args.putInt("msg_type_to_send", 131073);
        Navigator.openFragmentWithArgs(getContext(), LocationMarkFragment.class, args);
    }

    private void showCityDialog() {
        // The dialog can be cancelled. A selection is handled by CityPickListener, which holds
        // this fragment.
        final DistrictPickerDialog dialog = new DistrictPickerDialog(getContext());
        dialog.setCancelEnabled(true);
        dialog.setOnDistrictSelectedListener(new CityPickListener(this));
        dialog.display();
    }

    /**
     * Joins the area names of a code in reverse order, each followed by a space. For names {"A",
     * "B", "C"} this gives "C B A ", trailing space included. Unknown codes return "".
     */
    String joinReversedWords(String code) {
        String ts = "";
        String[] cityWords = CityDataManager.getInstance().getAreaNames(code);
        if (cityWords != null) {
            StringBuilder stringBuilder = new StringBuilder(32);
            for (int i = cityWords.length - 1; i >= 0; i--) {
                stringBuilder.append(cityWords[i]).append(" ");
            }
            ts = stringBuilder.toString();
        }
        return ts;
    }

    private void showCompanyTypeDialog() {
        // No item is preselected (-1). selectCompanyType indexes both getNames and getIds with the
        // same position, so both arrays must list the types in the same order.
        String[] companyTypes = CompanyTypes.getNames(getContext());
        AlertDialog typeDialog = new AlertDialog.Builder(getContext()).
                setTitle("请选择").
                setSingleChoiceItems(companyTypes, -1, new CityPickerDialogListener(this)).
                create();
        typeDialog.show();
    }

    /**
     * which is the position picked in the list and is turned into an id through the parallel
     * arrays. Only type id 1 shows the line-list entry; any other id hides it, matching the rule
     * populateProfile applies.
     */
    void selectCompanyType(int which) {
        companyType = CompanyTypes.getIds(getContext())[which];
        String typeName = CompanyTypes.getNames(getContext())[which];
        companyTypeText.setText(typeName);

        if (companyType == 1) {
            // 专线
            directCityLine.setVisibility(View.VISIBLE);
        } else {
            directCityLine.setVisibility(View.GONE);
        }
    }

    private void submit() {
        // The text fields must be copied into the cached strings first, because validateForm
        // checks those strings. The type, district and coordinates are not read here: the pickers
        // and populateProfile set them directly.
        readFormFields();

        if (validateForm()) {
            showSubmittingDialog();
        }
    }

    private void showSubmittingDialog() {
        // Reuses the shared dialog and makes it non-cancelable, so it stays up until
        // handleSubmitResult or handleSubmitError dismisses it.
        LoadingDialog progressDialog = getProgressDialog();
        progressDialog.setMessage("玩命提交中...");
        progressDialog.setCancelEnabled(false);
        progressDialog.display();

        postCompanyProfile();
    }

    private void postCompanyProfile() {
        Map<String, String> params = buildFormParams();
        CompanyApi companyApi = new CompanyApi(null);
        // The outcome arrives through CitySaveCallback, which holds this fragment.
        companyApi.updateCompanyProfile(params, new CitySaveCallback(this));
    }

    void handleSubmitResult(ApiResult<Boolean> result) {
        // Dismissing first closes the dialog on every outcome. Code 200000 closes the page. An
        // expired login only shows a toast and keeps the form, and any other code shows the
        // server's message in an alert that leaves the page open.
        dismissProgressDialog();
        if (result.code == 200000) {
            ToastUtil.show(getContext(), "提交成功!");
            finish2();
        } else {
            if (ApiErrorHandler.isLoginExpired(result.code)) {
                ToastUtil.show(getContext(), "您的登录信息已过期，请重新登录!");
            } else {
                showAlert(result.message, false);
            }
        }
    }

    private void showAlert(String message, final boolean finish) {
        // The alert can't be cancelled, so the user must press its button, and
        // ConfirmDismissListener gets the finish flag.
        new AlertDialogBuilder(getActivity()).
                setTitle("温馨提示").
                setMessage(message).
                setCancelable(false).
                setPositiveButton("确定", new ConfirmDismissListener(this, finish)).
                create().display();
    }

    void handleSubmitError(ApiException error) {
        dismissProgressDialog();
        ErrorHandler.handle(getContext(), error);
    }

    private boolean validateForm() {
        boolean result = true;
        // Each check is called before "&& result", so every check runs and marks its field even
        // after an earlier one has failed.
        result = markIfInvalid(companyTypeText, companyType > 0) && result;
        result = markIfEmpty(simpleNameEdit, simpleName) && result;
        result = markIfEmpty(fullNameEdit, fullName) && result;
        result = markIfEmpty(companyCityText, area) && result;
        result = markIfEmpty(companyAddressEdit, address) && result;
        result = markIfEmpty(companySummaryEdit, description) && result;

        // Contact needs either a phone number or both area code and landline. For example, an
        // empty phone with area code "020" and an empty landline checks all three, and the
        // landline and phone fields get marked.
        if (StringUtils.isEmpty(phone) && (StringUtils.isEmpty(areaCode) || StringUtils.isEmpty(landline))) {
            result = markIfEmpty(areaCodeEdit, areaCode) && result;
            result = markIfEmpty(landlineEdit, landline) && result;
            result = markIfEmpty(phoneEdit, phone) && result;
        }

        // Unmarked coordinates (-1) fail here.
        result = markIfInvalid(markingText, longitude > 0 && latitude > 0) && result;

        // The mobile-number check runs only after every required field has passed. It applies
        // whenever the landline pair is incomplete: area code "020" with an empty landline and
        // phone "123" fails if isMobileNumber rejects "123". When the landline pair is complete,
        // the phone is not checked at all.
        if (!result) {
            ToastUtil.show(getContext(), "请填写完整的信息");
        } else {
            // area code or landline missing
            if (StringUtils.isEmpty(areaCode) || StringUtils.isEmpty(landline)) {
                // also phone num is wrong
                if (!ContactHelper.isMobileNumber(phone)) {
                    result = false;
                    ToastUtil.show(getContext(), "请填写合法的手机号码");
                }
            }
        }

        return result;
    }

    private Map<String, String> buildFormParams() {
        // Numbers are sent as String.valueOf text, so type 2 becomes "2" and a latitude of 23.1
        // becomes "23.1". The other values are put in as they are stored.
        Map<String, String> params = new HashMap<>(64);
        params.put("company_type", String.valueOf(companyType));
        params.put("company_name", simpleName);
        params.put("company", fullName);
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        params.put("company_address", address);
        params.put("description", description);
        params.put("area_code", areaCode);
        params.put("landline", landline);
        params.put("phone", phone);
        params.put("lon", String.valueOf(longitude));
        params.put("lat", String.valueOf(latitude));

        return params;
    }

    /**
     * Reached from a tap on the unavailable panel, and repeats the initial load.
     */
    private void reloadPage() {
        showLoading();
        loadProfile();
    }

    private void showLoadError() {
        // Together with showLoading and populateProfile, this toggles the four panels so that only
        // one of the loading, unavailable and content panels is visible at a time.
        rightButton.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        unavailableLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        unavailableMessage.setText("请点击重新加载");
    }

    private void showLoading() {
        // The submit button is hidden while loading, so the form can't be submitted before it has
        // been filled.
        rightButton.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        unavailableLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingMessage.setText("玩命加载中...");
    }

    private void showPhotoPicker(int which) {
        // Offers the camera or the gallery. ImagePickDialogListener gets the slot index so the
        // picked photo returns to the right slot, and the dialog closes on an outside touch.
        String[] options = {"直接拍照", "从相册选择"};
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).
                setTitle("请选择照片").setItems(options, new ImagePickDialogListener(this, which)).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MainThread, types = 131073)
    public void onEvent(LatLng location, int typeToSend) {
        if (location != null) {
            longitude = location.longitude;
            latitude = location.latitude;

            if (longitude > 0 && latitude > 0) {
                markingText.setText("已标注地图，可查看修改");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread, types = 196610)
    public void onEvent(Intent intent, int eventType) {
        Uri pic = null;
        int index = -1;

        if (196610 == eventType) {
            Bundle bundle = intent.getBundleExtra("callback_data");

            int resultCode = -1;
            if (bundle != null) {
                resultCode = bundle.getInt("get_picture_type", -1);
            }

            if (bundle != null) {
                index = bundle.getInt("image_index", -1);
            }

            if (resultCode == 7) {
                Intent result = intent.getParcelableExtra("result_data");

                if (result != null) {
                    result.toString();
                }
                pic = result != null ? result.getData() : null;
            } else if (resultCode == 6) {
                // camera: the picture uri comes with the callback data
                Intent result = intent.getParcelableExtra("result_data");

                if (result != null) {
                    result.toString();
                }
                pic = bundle != null ? bundle.getParcelable("file_data_uri") : null;
            }
        }

        decodeSelectedImage(pic, index);
    }

    private void decodeSelectedImage(Uri uri, int index) {
        // Disabling the slot blocks a second pick while this one is in progress. The view size is
        // read here on the UI thread before the work is handed to the executor, and the bitmap is
        // later scaled to exactly that size.
        if (uri != null && index >= 0) {
            imageViews[index].setClickable(false);

            final int scaledWidth = imageViews[index].getWidth();
            final int scaledHeight = imageViews[index].getHeight();
            TaskExecutor.getInstance().execute(
                    new ImageSubmitRunnable(this, uri, index, scaledWidth, scaledHeight));
        } else {
            ToastUtil.show(getContext(), "选择图片失败!");
        }
    }

    /**
     * Posts all UI work with runOnUiThread. The result runnable is posted even when scaling
     * failed, and then carries a null bitmap. Bitmap.createScaledBitmap throws when the width or
     * height is 0 or less, for example when the view has not been laid out yet; the throw is
     * caught and logged, and no upload follows.
     */
    final void decodeAndScaleImage(Uri uri, int index, int scaledWidth, int scaledHeight) {
        Bitmap bitmap = ImageUtils.decodeUri(getContext(), uri);
        if (bitmap == null) {
            runOnUiThread(new ImageSelectFailedRunnable(this, index));
        } else {
            Bitmap scaledBitmap = null;
            try {
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
            } catch (Exception e) {
                ExceptionUtil.printException(e);
            }

            runOnUiThread(new ImageResultRunnable(this, index, scaledBitmap));

            if (scaledBitmap != null) {
                runOnUiThread(new ProgressShowRunnable(this));
                final File tempFile = CacheFiles.getFile(getContext(), String.valueOf(System.currentTimeMillis()) + ".jpeg");
                // The original bitmap, not the scaled one, is compressed into a timestamped JPEG
                // in the cache with a limit of 150*1024 = 153600 bytes. It is recycled only after
                // that because it is no longer needed, while the scaled copy stays in use for
                // display.
                boolean compressed = ImageUtils.compressToMaxSize(bitmap, tempFile, 150 * 1024);
                bitmap.recycle();

                runOnUiThread(new ImageUploadResultTask(this, index, compressed, tempFile, scaledBitmap, scaledWidth, scaledHeight));
            }
        }
    }

    /**
     * Reuses the shared dialog with the upload message. ImageUploadCallback carries the slot index
     * so the result handlers can re-enable the right view.
     */
    void uploadImage(File file, int index) {
        LoadingDialog progressDialog = getProgressDialog();
        progressDialog.setMessage("玩命上传中...");
        progressDialog.setCancelEnabled(false);
        progressDialog.display();

        String key = imageKeys[index];
        CompanyApi companyApi = new CompanyApi(null);
        companyApi.uploadCompanyImage(file, key, new ImageUploadCallback(this, index), new ImageUploadProgressListener(this));
    }

    public void handleUploadResult(ApiResult<Boolean> result, int index) {
        // The dialog is dismissed and the slot made clickable again on every outcome. On success
        // an empty event of type 12 is posted through ActivityResults.
        dismissProgressDialog();
        imageViews[index].setClickable(true);
        if (result.code == 200000) {
            ToastUtil.show(getContext(), "上传成功!");
            ActivityResults.getInstance().post("", 12);
        } else {
            ToastUtil.show(getContext(), "上传失败!");
        }
    }

    public void handleUploadError(ApiException error, int index) {
        dismissProgressDialog();
        imageViews[index].setClickable(true);
        ErrorHandler.handle(getContext(), error);
    }

    void onUploadProgress(String obj, long bytesTransferred, long totalBytes) {
    }

    /**
     * Creates the dialog lazily. Submit and upload share one instance and each overwrites its
     * message before showing it.
     */
    final LoadingDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getContext());
        }

        return progressDialog;
    }

    final void dismissProgressDialog() {
        // Does nothing if the dialog was never created, so onDestroy can call it unconditionally.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void loadProfile() {
        // The reply arrives through CityDataCallback, which holds this fragment.
        CompanyApi companyApi = new CompanyApi(null);
        companyApi.getCompanyProfile(new CityDataCallback(this));
    }

    private void readFormFields() {
        // Copies only the text fields. Values set by pickers already live in their own fields.
        simpleName = simpleNameEdit.getText().toString();
        fullName = fullNameEdit.getText().toString();
        address = companyAddressEdit.getText().toString();
        description = companySummaryEdit.getText().toString();

        areaCode = areaCodeEdit.getText().toString();
        landline = landlineEdit.getText().toString();
        phone = phoneEdit.getText().toString();
    }

    private void populateProfile(CompanyInfo info) {
        rightButton.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
        unavailableLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);

        // Hidden first so a reload does not leave it visible; only company type 1 shows it again
        // below.
        directCityLine.setVisibility(View.GONE);

        int type = info.getCompanyType();
        final String typeName = CompanyTypes.getNameById(getContext(), type);
        // An unknown type has an empty name, which leaves companyType unchanged (-1 on the first
        // load), so validation forces a choice.
        if (!StringUtils.isEmpty(typeName)) {
            companyType = type;
            companyTypeText.setText(typeName);

            if (type == 1) {
                // 专线
                directCityLine.setVisibility(View.VISIBLE);
            }
        }

        String companyName = info.getCompanyName();
        simpleNameEdit.setText(companyName);

        String fullName = info.getCompanyAlias();
        fullNameEdit.setText(fullName);

        String provinceName = info.getProvinceName();
        String cityName = info.getCityName();
        String areaName = info.getAreaName();

        String area = info.getAreaId();
        String city = info.getCityId();
        String province = info.getProvinceId();

        // The district text and codes change only when all six values are present; otherwise they
        // keep what they had.
        if (!StringUtils.isEmpty(province) && !StringUtils.isEmpty(city) && !StringUtils.isEmpty(area) &&
                !StringUtils.isEmpty(provinceName) && !StringUtils.isEmpty(cityName) && !StringUtils.isEmpty(areaName)) {
            this.province = province;
            this.city = city;
            this.area = area;

            String poiText = StringUtils.concat(provinceName, "-", cityName, "-", areaName);
            companyCityText.setText(poiText);
        }

        String companyAddress = info.getCompanyAddress();
        companyAddressEdit.setText(companyAddress);

        // Copied unconditionally, so missing profile coordinates replace the -1 default. The label
        // still needs both values to be above 0.
        double longitude = info.getLongitude();
        double latitude = info.getLatitude();
        this.longitude = longitude;
        this.latitude = latitude;
        if (longitude > 0 && latitude > 0) {
            markingText.setText("已标注地图，可查看修改");
        }

        String areaCode = info.getAreaCode();
        areaCodeEdit.setText(areaCode);

        String landline = info.getLandline();
        landlineEdit.setText(landline);

        String description = info.getDescription();
        // An empty description is prefilled with a template summary for the user to complete.
        if (StringUtils.isEmpty(description)) {
            companySummaryEdit.setText("本公司成立于20__年，拥有专业的货物运输经验，主营线路：广州至__的整车零担运输。");
        } else {
            companySummaryEdit.setText(description);
        }

        String phoneNum = info.getPhone();
        phoneEdit.setText(phoneNum);

        // Stored paths go through ImageUri.toFullUrl. Slots with no stored image keep the view
        // they already had.
        String imageA = info.getImageA();
        if (!StringUtils.isEmpty(imageA)) {
            imageA = ImageUri.toFullUrl(imageA);
            showImage(0, imageA);
        }

        String imageB = info.getImageB();
        if (!StringUtils.isEmpty(imageB)) {
            imageB = ImageUri.toFullUrl(imageB);
            showImage(1, imageB);
        }

        String imageC = info.getImageC();
        if (!StringUtils.isEmpty(imageC)) {
            imageC = ImageUri.toFullUrl(imageC);
            showImage(2, imageC);
        }

        String imageD = info.getImageD();
        if (!StringUtils.isEmpty(imageD)) {
            imageD = ImageUri.toFullUrl(imageD);
            showImage(3, imageD);
        }
    }

    void handleProfileResult(ApiResult<CompanyInfo> result) {
        // Only code 200000 with non-null data fills the form. Anything else takes the same retry
        // path as a network error.
        CompanyInfo profile = null;
        if (result.code == 200000) {
            profile = result.data;
        } else {
            ApiErrorHandler.isLoginExpired(result.code);
        }
        if (profile != null) {
            populateProfile(profile);
        } else {
            handleProfileError((ApiException) null);
        }
    }

    void handleProfileError(ApiException error) {
        // The error is not inspected; every failure shows the reload panel.
        showLoadError();
    }

    private void showImage(final int index, String url) {
        // The slot is made unclickable while its image loads. The target size comes from dimension
        // resources, and ImageLoadListener gets the view, label and size.
        ImageView imageView = imageViews[index];
        TextView label = imageLabels[index];
        imageView.setClickable(false);

        final int width = getResources2().getDimensionPixelOffset(R.dimen.upload_image_with);
        final int height = getResources2().getDimensionPixelOffset(R.dimen.upload_image_height);
        ImageSize options = new ImageSize(width, height);
        ImageLoader.getInstance().loadImage(url, options, imageOptions, new ImageLoadListener(imageView, label, width, height));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from here until onDestroy, which covers both onEvent handlers.
        ActivityResults.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        // The shared dialog is dismissed before the fragment is torn down.
        dismissProgressDialog();
        super.onDestroy();
        ActivityResults.getInstance().unregister(this);
    }

    /**
     * Returns false for an empty value and tints that field's hint so the user can see what is
     * missing; it is also used on TextViews such as the district text.
     */
    private boolean markIfEmpty(TextView view, String value) {
        boolean result = true;

        if (StringUtils.isEmpty(value)) {
            result = false;

            view.setHintTextColor(getResources2().getColor(R.color.publish_info_form_prompt_hint));
        }

        return result;
    }

    /**
     * Same marking as markIfEmpty, but for a condition computed by the caller, such as a chosen
     * type or marked coordinates.
     */
    private boolean markIfInvalid(TextView view, boolean validate) {
        boolean result = true;

        if (!validate) {
            result = false;

            view.setHintTextColor(getResources2().getColor(R.color.publish_info_form_prompt_hint));
        }

        return result;
    }
}
