/*
 * Shows one logistics company's detail page. It reads an "id" argument, shows a loading panel and
 * requests the company through LogisticsApi. On a response it either fills an inflated content
 * stub or shows a retry panel. Once bound, the DeliveryBranch kept in company drives the page
 * actions: calling the company, opening its map location and opening the full line list. Up to
 * three line points are drawn inline under their city groups, each with its own call, price, map
 * and thumbnail actions. Listener objects built with this fragment are attached to those controls.
 */
package com.hn.client.logistics.map;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.hn.app.UIFragment;
import com.hn.app.util.ContactHelper;
import com.hn.app.widget.NavigationIndicator;
import com.hn.client.context.UserSession;
import com.hn.client.activity.Navigator;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.api.error.ApiErrorHandler;
import com.hn.client.api.logistics.LogisticsApi;
import com.hn.client.consignor.R;
import com.hn.client.image.ImageUri;
import com.hn.client.main.LoginFragment;
import com.hn.client.delivery.CityLinePoint;
import com.hn.client.delivery.DeliveryBranch;
import com.hn.client.delivery.LineGroup;
import com.hn.client.delivery.PriceEntry;
import com.hn.client.util.ToastUtil;
import com.hn.text.StringUtils;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;
import java.util.List;

public class CompanyHomeFragment extends UIFragment implements OnPageChangeListener, OnClickListener {

	@ViewInject(id = R.id.main_btn_back)
	private View backButton;
	
	// region: 主页内容
	@ViewInject(id = R.id.vs_content, required = false)
	private ViewStub contentStub;

	// region: 加载提示
	@ViewInject(id = R.id.loading_layout, required = false)
	private View loadingLayout;

	@ViewInject(id = R.id.loading_message, required = false)
	private TextView loadingMessage;
	// endregion

	@ViewInject(id = R.id.unavailable_layout)
	private View unavailableLayout;

	@ViewInject(id = R.id.unavailable_message, required = false)
	private TextView unavailableMessage;
	
	/**
	 * These content fields stay null until inflateContent runs after a successful load.
	 */
	private View contentView;
	private ViewPager viewPager;
	private NavigationIndicator indicator;
	private TextView simpleNameView;
	private TextView fullNameView;
	private TextView contactNameView;
	private TextView landlineView;
	private TextView pnView;
    private View callButton;
	private TextView addressView;
	private TextView summaryView;
    private View viewButton;
    private ViewGroup linesGroup;
    
    private View moreLayout;
    private View moreButton;

    private View more2Layout;
    private View more2Button;
    // endregion

	private String companyId;
	/**
	 * Set only in bindCompany and null until a load succeeds, so the call, map and line-detail
	 * actions rely on content having been bound first. It is package-private, so other classes in
	 * this package can read it.
	 */
	DeliveryBranch company;

	/**
	 * Shared by every instance and by both loadImage and loadThumbnail, so images are cached in
	 * memory and on disk by Universal Image Loader.
	 */
	private static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_logistics_map_company_home_page, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Injection has to run before showLoading, which writes to the injected loading and
		// unavailable views.
		new ViewInjector(this).inject(this);

		// Missing arguments give an empty id, which is still sent to the API.
		companyId = getArguments() != null ? getArguments().getString("id") : "";

		showLoading();
		loadCompany(companyId);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity. The content buttons stay null until inflateContent runs,
		// so those branches can only match after a successful bind.
		if (v == backButton) {
			finish2();
		} else if (v == unavailableLayout) {
			retryLoad();
		} else if (v == callButton) {
			showContactOptions();
		} else if (v == viewButton) {
			openMap();
		} else if (v == moreButton || v == more2Button) {
			openLineDetail();
		}
	}
	private void openLineDetail() {
		Bundle args = new Bundle();
		// The whole company object is passed as a Serializable under "data".
		args.putSerializable("data", company);
		
		Navigator.openFragmentWithArgs(getContext(), LineInfoFragment.class, args);
	}

	private void showContactOptions() {
		// Without a session a toast is shown and the login screen is opened instead of dialing.
		if (!UserSession.getInstance().isLoggedIn()) {
			ToastUtil.show(getContext(), "请先登录!");
			Navigator.openFragment(getContext(), LoginFragment.class);
		} else {
			String pn = company.getPhoneNumber();
			String areaCode = company.getAreaCode();
			String ln = company.getLandline();

			// A landline is formed only when both parts are present, e.g. area code 010 and number
			// 1234567 give 010-1234567.
			String landline = "";
			if (!StringUtils.isEmpty(areaCode) && !StringUtils.isEmpty(ln)) {
				landline = areaCode + "-" + ln;
			}

			// With both numbers a chooser lists the landline first, then the mobile number. With
			// only one, that number is dialed directly. With neither, nothing happens.
			if (!StringUtils.isEmpty(pn) && !StringUtils.isEmpty(landline)) {
				final String[] items = { landline, pn };
				AlertDialog dlg = new AlertDialog.Builder(getActivity())
					.setItems(items, new ItemDialogClickListener(this, items))
					.create();
				dlg.setCanceledOnTouchOutside(true);
				dlg.show();
			} else if (!StringUtils.isEmpty(pn)) {
				ContactHelper.dial(getContext(), pn);
			} else if (!StringUtils.isEmpty(landline)) {
				ContactHelper.dial(getContext(), landline);
			}
		}
	}

	private void openMap() {
		// Both coordinates must be above zero to count as a location, so 0.0 in either one leads
		// to the toast.
		if (company.getLatitude() > 0.0 && company.getLongitude() > 0.0) {
			Bundle args = new Bundle();
			args.putDouble("lat", company.getLatitude());
			args.putDouble("lng", company.getLongitude());
			args.putString("title", company.getSimpleName());

			String city = company.getCity();
			String district = company.getArea();
			// Falls back to a fixed label unless both city and district are set, e.g. city A and
			// district B give A-B.
			args.putString("name", (StringUtils.isEmpty(city) || StringUtils.isEmpty(district)
				? "公司地址"
				: city + "-" + district
			));
			args.putString("address", company.getAddress());

			Navigator.openFragmentWithArgs(getContext(), LocationMapFragment.class, args);
		} else {
			ToastUtil.show(getContext(), "暂无位置信息");
		}
	}

	private void retryLoad() {
		showLoading();
		loadCompany(companyId);
	}

	/**
	 * showUnavailable and showLoading each show one of the two status panels and hide the other.
	 */
	private void showUnavailable() {
		unavailableLayout.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		unavailableMessage.setText("请点击重新加载");
	}

	private void showLoading() {
		unavailableLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		loadingMessage.setText("玩命加载中...");
	}

	/**
	 * A new LogisticsApi is made for each request, and the result goes to an ApiResultCallback
	 * constructed with this fragment.
	 */
	private void loadCompany(String companyId) {
		LogisticsApi api = new LogisticsApi(null);
		api.getCompanyDetails(companyId, new ApiResultCallback(this));
	}

	/**
	 * A ViewStub can be inflated only once, so this method, and bindCompany with it, may run at
	 * most once for the fragment's view. It also makes this fragment the click listener for the
	 * map, call and both more buttons.
	 */
	private void inflateContent() {
		View content = contentStub.inflate();
		contentView = content;

		viewPager = (ViewPager)content.findViewById(R.id.viewpager);
		indicator = (NavigationIndicator)content.findViewById(R.id.indicator);
		simpleNameView = (TextView)content.findViewById(R.id.tv_simple_name);
		fullNameView = (TextView)content.findViewById(R.id.tv_full_name);
		contactNameView = (TextView)content.findViewById(R.id.tv_contact_name);
		landlineView = (TextView)content.findViewById(R.id.tv_landline);
		pnView = (TextView)content.findViewById(R.id.tv_pn);
		addressView = (TextView)content.findViewById(R.id.tv_address);
		summaryView = (TextView)content.findViewById(R.id.tv_summary);
		viewButton = content.findViewById(R.id.btn_view);
		viewButton.setOnClickListener(this);
		callButton = content.findViewById(R.id.btn_call);
		callButton.setOnClickListener(this);
		moreLayout = content.findViewById(R.id.li_more);
		moreButton = content.findViewById(R.id.btn_more);
		moreButton.setOnClickListener(this);

		more2Layout = content.findViewById(R.id.li_more2);
		more2Button = content.findViewById(R.id.btn_more2);
		more2Button.setOnClickListener(this);
		linesGroup = (ViewGroup)content.findViewById(R.id.vg_lines);
	}

	private void bindCompany(DeliveryBranch c) {
		this.company = c;

		unavailableLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		
		inflateContent();

		// Up to four images are taken in the fixed order A, B, C, D and empty ones are skipped, so
		// having only B and D set yields two pages.
		List<String> imageUrls = new ArrayList<>(4);
		String flImage = c.getImageA();
		String frImage = c.getImageB();
		String brImage = c.getImageC();
		String blImage = c.getImageD();

		if (!StringUtils.isEmpty(flImage)) {
			imageUrls.add(flImage);
		}

		if (!StringUtils.isEmpty(frImage)) {
			imageUrls.add(frImage);
		}

		if (!StringUtils.isEmpty(brImage)) {
			imageUrls.add(brImage);
		}

		if (!StringUtils.isEmpty(blImage)) {
			imageUrls.add(blImage);
		}

		PhotoPagerAdapter adapter = new PhotoPagerAdapter(this);
		adapter.setImageUrls(imageUrls);
		// The indicator gets one dot per adapter page and starts at page 0. onPageSelected then
		// keeps it in step with swipes.
		indicator.setIndicatorCount(adapter.getCount());
		indicator.setIndicator(0);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);

		String simpleName = c.getSimpleName();
		simpleNameView.setText(simpleName);

		String fullName = c.getFullName();
		fullNameView.setText(fullName);

		String contactName = c.getContactName();
		contactNameView.setText(contactName);

		String pn = c.getPhoneNumber();
		pnView.setText(pn);
		
		String areaCode = c.getAreaCode();
		String ln = c.getLandline();
		String landline = "";
		// The landline view is written only when both parts are present; otherwise it keeps
		// whatever text the layout supplied.
		if (!StringUtils.isEmpty(areaCode) && !StringUtils.isEmpty(ln)) {
			landline = areaCode + "-" + ln;
			landlineView.setText(landline);
		}

		// The call button is hidden only when both the mobile number and the landline are absent.
		callButton.setVisibility(StringUtils.isEmpty(pn) && StringUtils.isEmpty(landline) ? View.GONE : View.VISIBLE);
		double latitude = c.getLatitude();
		double longitude = c.getLongitude();
		viewButton.setVisibility((latitude > 0.0 && longitude > 0.0) ? View.VISIBLE : View.GONE);

		String address = c.getAddress();
		addressView.setText(address);

		String summary = c.getDescription();
		summaryView.setText(summary);
		
		List<LineGroup> groups = c.getLines();
		int count = groups == null ? 0 : groups.size();

		// 最多三条线路
		int availableCount = 3;
		// Walks the groups in order and gives each non-empty group as many of the three slots as
		// remain. For example, detail counts 2, 0, 4 produce entries 2 and 1 with group indexes 0
		// and 2. The loop stops once the budget reaches zero.
		List<Integer> groupDetailCount = new ArrayList<>(availableCount);
		// index in groups of each entry in groupDetailCount
		List<Integer> groupIndexes = new ArrayList<>(availableCount);
		for (int i = 0; i < count; i++) {
			if (availableCount <= 0) {
				break;
			}
			LineGroup g = groups.get(i);
			List<CityLinePoint> items = g.getLineDetails();
			int detailCount = items == null ? 0 : items.size();
			if (detailCount > 0) {
				if (detailCount > availableCount) {
					detailCount = availableCount;
				}
				availableCount -= detailCount;
			} else {
				continue;
			}
			groupDetailCount.add(detailCount);
			groupIndexes.add(i);
		}

		// 一个顶级城市集合紧跟对应的线路详情
		count = groupDetailCount.size();
		// Each chosen group gets one city row, then its first detailCount points are inflated into
		// that row's vg_line_detail container. j is passed on, so numbering restarts at 1 for each
		// group.
		for (int i = 0; i < count; i++) {
			int detailCount = groupDetailCount.get(i);
			LineGroup g = groups.get(groupIndexes.get(i));

			ViewGroup item = (ViewGroup)LayoutInflater.from(getContext()).inflate(
				R.layout.layout_logistics_map_list_item_company_direct_city_line_info, null);
			bindCity(g, item);
			linesGroup.addView(item);

			View detail;
			ViewGroup detailGroup = (ViewGroup)item.findViewById(R.id.vg_line_detail);
			for (int j = 0; j < detailCount; ++j) {
				CityLinePoint p = g.getLineDetails().get(j);
				detail = LayoutInflater.from(getContext()).inflate(
					R.layout.layout_logistics_map_list_item_company_direct_city_line_info_content, null);
				detailGroup.addView(detail);
				bindLine(g, p, detail, j);
			}
		}

		// 如果所有线路条目大于3条，就显示查看更多
		count = groups == null ? 0 : groups.size();
		// Counts the points of all groups, not only the displayed ones. In the 2, 0, 4 example the
		// total is 6, so the more controls become visible.
		int totalDetails = 0;
		for (int i = 0; i < count; i++) {
			LineGroup g =  groups.get(i);
			List<CityLinePoint> details = g.getLineDetails();
			totalDetails += details == null ? 0 : details.size();
		}

		// INVISIBLE keeps the space of these controls in the layout when they are hidden.
		moreButton.setVisibility(totalDetails > 3 ? View.VISIBLE : View.INVISIBLE);
		more2Layout.setVisibility(totalDetails > 3 ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * The fee button gets a listener built with this fragment and the group.
	 */
	private void bindCity(LineGroup group, View item) {
		TextView cityView = (TextView)item.findViewById(R.id.tv_city);
		cityView.setText(group.getCity());

		View btnFreight = item.findViewById(R.id.btn_freight);
		btnFreight.setOnClickListener(new LineItemClickListener(this, group));
	}

	/**
	 * Binds one point row. Index i is zero-based, so the first point is labelled with 1.
	 */
	private void bindLine(final LineGroup g, final CityLinePoint p, View item, int i) {
		ItemViewHolder holder = new ItemViewHolder(item);
		new ViewInjector(holder, holder).inject(null);

		holder.tvIndex.setText(String.format("网点%s:", String.valueOf(i + 1)));
		String district = p.getDistrict();
		holder.tvDistrict.setText(district);
		String address = p.getAddress();
		holder.tvAddress.setText(address);

		String pn = p.getPhoneNumber();
		holder.tvPn.setText(pn);

		// The mobile number is hidden when empty. The landline is hidden unless both area code and
		// number are set.
		if (StringUtils.isEmpty(pn)) {
			holder.tvPn.setVisibility(View.GONE);
		}

		String areaCode = p.getAreaCode();
		String ln = p.getLandline();

		if (!StringUtils.isEmpty(areaCode) && !StringUtils.isEmpty(ln)) {
			String landline = areaCode + "-" + ln;
			holder.tvLandline.setText(landline);
		} else {
			holder.tvLandline.setVisibility(View.GONE);
		}

		// The call button and the price area get listeners bound to this point. The map button's
		// listener also gets the group.
		holder.btnCall.setOnClickListener(new FreightClickListener(this, p));
		holder.liFreight.setOnClickListener(new RouteClickListener(this, p));

		// Same rule as for the company: both coordinates must be above zero for the map button to
		// show.
		holder.btnView.setVisibility((p.getLongitude() > 0.0 && p.getLatitude() > 0.0) ? View.VISIBLE : View.GONE);
		holder.btnView.setOnClickListener(new MapClickListener(this, p, g));

		String image0 = p.getImageA();
		holder.ivImage0.setVisibility(StringUtils.isEmpty(image0) ? View.GONE : View.VISIBLE);
		if (!StringUtils.isEmpty(image0)) {
			String image0Url = ImageUri.toFullUrl(image0);
			// The image view's current width and height are used as the target decode size.
			int w = holder.ivImage0.getWidth();
			int h = holder.ivImage0.getHeight();
			loadThumbnail(holder.ivImage0, image0Url, w, h);
			holder.ivImage0.setOnClickListener(new ThumbnailClickListener(this, image0Url));
		}

		String image1 = p.getImageB();
		holder.ivImage1.setVisibility(StringUtils.isEmpty(image1) ? View.GONE : View.VISIBLE);
		if (!StringUtils.isEmpty(image1)) {
			String image1Url = ImageUri.toFullUrl(image1);
			int w = holder.ivImage1.getWidth();
			int h = holder.ivImage1.getHeight();
			loadThumbnail(holder.ivImage1, image1Url, w, h);
			holder.ivImage1.setOnClickListener(new ImageClickListener(this, image1Url));

		}


		// The image strip is hidden only when neither image is set.
		holder.vgImages.setVisibility(StringUtils.isEmpty(image0) && StringUtils.isEmpty(image1) ? View.GONE : View.VISIBLE);
	}

	/**
	 * Lists each area price above zero as name, price and unit suffix, e.g. entries priced 0.0 and
	 * 15.0 give a single line showing 15.0. A null group does nothing, and when no price is left a
	 * toast asks the user to phone instead.
	 */
	void showFreightDialog(LineGroup g) {
		if (g != null) {
			List<PriceEntry> priceEntries = g.getAreaPrices();
			int count = priceEntries == null ? 0 : priceEntries.size();
			List<String> priceEntryInfo = new ArrayList<>(4);
			StringBuilder builder = new StringBuilder(64);
			for (int i = 0; i < count; ++i) {
				PriceEntry e = priceEntries.get(i);
				if (e.getPrice() > 0.0) {
					// The builder is reused, so it is cleared before each line.
					builder.delete(0, builder.length());
					builder.append(e.getName()).append(" ").append(e.getPrice()).append(" 元/票");
					priceEntryInfo.add(builder.toString());
				}
			}

			if (priceEntryInfo.size() > 0) {
				String[] items = priceEntryInfo.toArray(new String[priceEntryInfo.size()]);

				AlertDialog dialog = new AlertDialog.Builder(getContext())
					.setItems(items, null)
					.setTitle("送货费")
					.setPositiveButton("确定", null)
					.create();
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
			} else {
				ToastUtil.show(getContext(), "送货费，请来电咨询");
			}
		}
	}

	/**
	 * Builds up to four lines in the fixed order bulk minimum, bulk maximum, heavy minimum, heavy
	 * maximum; bulk prices are per cubic metre and heavy prices per ton. Values at or below zero
	 * are left out, and with none left a toast is shown instead of the dialog.
	 */
	void showLinePriceDialog(CityLinePoint p) {
		double bulkMin = p.getBulkMinPrice();
		double bulkMax = p.getBulkMaxPrice();
		double heavyMin = p.getHeavyMinPrice();
		double heavyMax = p.getHeavyMaxPrice();

		StringBuilder builder = new StringBuilder(64);

		List<String> linePriceInfo = new ArrayList<>(4);

		if (bulkMin > 0.0) {
			builder.delete(0, builder.length());
			builder.append("泡货最低价: ").append(bulkMin).append(" 元/方");
			linePriceInfo.add(builder.toString());
		}

		if (bulkMax > 0.0) {
			builder.delete(0, builder.length());
			builder.append("泡货最高价: ").append(bulkMax).append(" 元/方");
			linePriceInfo.add(builder.toString());
		}

		if (heavyMin > 0.0) {
			builder.delete(0, builder.length());
			builder.append("重货最低价: ").append(heavyMin).append(" 元/吨");
			linePriceInfo.add(builder.toString());
		}

		if (heavyMax > 0.0) {
			builder.delete(0, builder.length());
			builder.append("重货最高价: ").append(heavyMax).append(" 元/吨");
			linePriceInfo.add(builder.toString());
		}

		if (linePriceInfo.size() > 0) {
			String[] items = linePriceInfo.toArray(new String[linePriceInfo.size()]);
			AlertDialog dialog = new AlertDialog.Builder(getContext())
				.setItems(items, null)
				.setTitle("干线收货参考价")
				.setPositiveButton("确定", null)
				.create();
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		} else {
			ToastUtil.show(getContext(), "干线运价，请来电咨询!");
		}
	}

	/**
	 * Uses the same login check and number choice as showContactOptions, but for one line point,
	 * with ItemDialogClickListener2 handling the chooser.
	 */
	void contactLine(CityLinePoint p) {
		if (!UserSession.getInstance().isLoggedIn()) {
			ToastUtil.show(getContext(), "请先登录!");
			Navigator.openFragment(getContext(), LoginFragment.class);
		} else {
			String pn = p.getPhoneNumber();
			String areaCode = p.getAreaCode();
			String ln = p.getLandline();

			String landline = "";
			if (!StringUtils.isEmpty(areaCode) && !StringUtils.isEmpty(ln)) {
				landline = areaCode + "-" + ln;
			}

			if (!StringUtils.isEmpty(pn) && !StringUtils.isEmpty(landline)) {
				final String[] items = { landline, pn };
				AlertDialog dlg = new AlertDialog.Builder(getActivity())
					.setItems(items, new ItemDialogClickListener2(this, items))
					.create();
				dlg.setCanceledOnTouchOutside(true);
				dlg.show();
			} else if (!StringUtils.isEmpty(pn)) {
				ContactHelper.dial(getContext(), pn);
			} else if (!StringUtils.isEmpty(landline)) {
				ContactHelper.dial(getContext(), landline);
			}
		}
	}

	/**
	 * The exception is not read, so any failure just shows the retry panel.
	 */
	void onLoadFailed(ApiException e) {
		showUnavailable();
	}

	/**
	 * loadImage and loadThumbnail both request the image at the given size with the shared
	 * options. They differ only in the listener that receives the result.
	 */
	void loadImage(ImageView imageView, String imageUrl, int w, int h) {
		ImageSize targetSize = new ImageSize(w, h);
		ImageLoader.getInstance().loadImage(imageUrl, targetSize, imageOptions, new ImageViewLoadListener(imageView));
	}

	private void loadThumbnail(ImageView imageView, String imageUrl, int w, int h) {
		ImageSize targetSize = new ImageSize(w, h);
		ImageLoader.getInstance().loadImage(imageUrl, targetSize, imageOptions, new TaggedImageLoadListener(imageView));
	}

	/**
	 * Only result code 200000 takes the data; any other code is passed to ApiErrorHandler first. A
	 * null company, including null data under 200000, ends in the retry panel.
	 */
	void onCompanyResponse(ApiResult<DeliveryBranch> result) {
		int code = result.code;
		DeliveryBranch c = null;
		if (code == 200000) {
			c = result.data;
		} else {
			ApiErrorHandler.handle(code);
		}

        if (c != null) {
			bindCompany(c);
        } else {
            onLoadFailed(null);
        }
    }

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		indicator.setIndicator(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
