/*
 * Adapter for one page of site search results in a NearbyMapFragment list. Each row shows a
 * numbered name, the address, comma-joined lines and, once a device position is known, the
 * distance to the site. createView gives each row a ViewHolder2 tag, and bindView fills the row
 * and tags its call and view buttons with the holder and the SiteInfo so that onClick can route a
 * tap. A call tap checks login and then dials or offers a choice of numbers through
 * DialogItemListener, while a view tap opens CompanyHomeFragment for the site.
 */
package com.hn.client.logistics.map;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hn.app.util.ContactHelper;
import com.hn.app.util.DistanceUtils;
import com.hn.client.activity.Navigator;
import com.hn.client.consignor.R;
import com.hn.client.context.UserSession;
import com.hn.client.main.LoginFragment;
import com.hn.client.model.PageResult;
import com.hn.client.delivery.SiteInfo;
import com.hn.client.util.ToastUtil;
import com.hn.text.StringUtils;
import com.hn.view.inject.ViewInjector;

import java.util.List;

final class LineSearchAdapter extends BaseAdapter implements View.OnClickListener {

	final NearbyMapFragment page;
	Context context;
	PageResult<SiteInfo> pagedData;

	/**
	 * -1 marks an unknown position; bindView shows a distance only when both values are above
	 * zero.
	 */
	private double currentLatitude = -1;
	private double currentLongitude = -1;

	private int selectedPosition = 0;

	public LineSearchAdapter(NearbyMapFragment page, Context context) {
		this.page = page;
		this.context = context;
	}

	/**
	 * Replaces the whole page and redraws; null empties the list.
	 */
	public void setPagedData(PageResult<SiteInfo> pagedData) {
		this.pagedData = pagedData;
		notifyDataSetChanged();
	}

	public PageResult<SiteInfo> getPagedData() {
		return this.pagedData;
	}

	/**
	 * Redraws so every visible row recomputes its distance.
	 */
	public final void setCurrentLocation(double lat, double lng) {
		this.currentLatitude = lat;
		this.currentLongitude = lng;
		notifyDataSetChanged();
	}

	/**
	 * Pages count from 1: with page 2 of 3, both hasNextPage and hasPrevPage return true, and with
	 * no data both return false.
	 */
	public boolean hasNextPage() {
		boolean hasNext = false;
		if (pagedData != null) {
			hasNext = pagedData.getCurrentPage() < pagedData.getTotalPage();
		}
		return hasNext;
	}

	public boolean hasPrevPage() {
		boolean hasPrev = false;
		if (pagedData != null) {
			hasPrev = pagedData.getCurrentPage() > 1;
		}
		return hasPrev;
	}

	public int getCount() {
		int count = 0;
		if (pagedData != null) {
			List<SiteInfo> info = pagedData.getData();
			if (info != null) {
				count = info.size();
			}
		}
		return count;
	}

	/**
	 * Returns null when there is no data or the position is at or beyond the list size, so getItem
	 * can return null.
	 */
	public SiteInfo getLineAt(int position) {
		SiteInfo n = null;
		if (pagedData != null) {
			List<SiteInfo> info = pagedData.getData();
			if (info != null && position < info.size()) {
				n = info.get(position);
			}
		}
		return n;
	}

	@Override
	public Object getItem(int position) {
		return getLineAt(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay with a site across setPagedData.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		// A recycled view already carries its holder from createView, so only new rows are
		// inflated; every row is rebound.
		if (view == null) {
			view = createView(position, convertView, parent);
		}

		bindView(position, view, parent);
		return view;
	}

	public int toDisplayNumber(int position) {
		return position + 1;
	}

	/**
	 * Expects a view made by createView and a position below getCount, because the site is used
	 * without a null check.
	 */
	public void bindView(int position, View view, ViewGroup parent) {
		ViewHolder2 holder = (ViewHolder2) view.getTag();
		SiteInfo o = getLineAt(position);
		// Numbers start at 1, so position 0 is shown as "1. " followed by the name.
		int number = toDisplayNumber(position);

		String name = o.getSimpleName();
		holder.nameView.setText("" + number + ". " + name);

		String address = o.getAddress();
		holder.addressView.setText(address);

		List<String> districts = o.getLines();
		String districtString = "";
		int districtsSize = (districts == null) ? 0 : districts.size();
		if (districtsSize > 0) {
			// The capacity assumes about five characters per entry; lines [A, B, C] become
			// "A,B,C".
			StringBuilder builder = new StringBuilder(districtsSize * 5);
			for (int i = 0; i < districtsSize; i++) {
				if (i > 0) {
					builder.append(",");
				}
				builder.append(districts.get(i));
			}
			districtString = builder.toString();
		}
		holder.districtView.setText(districtString);

		double latitude = o.getLatitude(), longitude = o.getLongitude();
		// Both the site and the device need positive coordinates; INVISIBLE keeps the row's layout
		// unchanged while the distance is hidden.
		if (latitude > 0 && longitude > 0 && currentLatitude > 0
				&& currentLongitude > 0) {
			holder.distanceView.setVisibility(View.VISIBLE);
			// DistanceUtils takes longitude before latitude for each point.
			float dist = DistanceUtils.calculateDistance(currentLongitude,
					currentLatitude, longitude, latitude);
			String distStr = this.formatDistance(dist);
			holder.distanceView.setText(distStr);
		} else {
			holder.distanceView.setVisibility(View.INVISIBLE);
		}

		// Each button stores both the holder and the site, the site under the same key that
		// onClick reads.
		holder.callButton.setTag(holder);
		holder.callButton.setTag(-16777215, o);
		holder.viewButton.setTag(holder);
		holder.viewButton.setTag(-16777215, o);
	}

	/**
	 * Same rules as LocationMapFragment.formatDistance: empty at or below zero, truncated to a
	 * whole number under 1000, divided by 1000 from there on.
	 */
	public String formatDistance(float distance) {
		String distStr = "";
		if (distance <= 0) {
			// 返回空字符串
		} else if (distance < 1000) {
			distStr = "" + (int) (distance) + "";
		} else {
			distStr = String.format("", distance / 1000.0F);
		}
		return distStr;
	}

	public View createView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(page.getActivity());
		View view = inflater.inflate(
				R.layout.layout_logistics_map_list_item_direct_city_line_search_result,
				null);
		// The holder looks up views in this row; the injector fills its annotated fields, and the
		// adapter is handed to inject.
		ViewHolder2 holder = new ViewHolder2(view);

		ViewInjector injector = new ViewInjector(holder, holder);
		injector.inject(this);

		view.setTag(holder);
		return view;
	}

	@Override
	public void onClick(View view) {
		// A click is ignored unless the view carries both tags set in bindView.
		ViewHolder2 holder = (ViewHolder2) view.getTag();
		SiteInfo line = (SiteInfo) view.getTag(-16777215);
		if (holder != null && line != null) {
			if (holder != null && line != null) {
				if (view == holder.callButton) {
					this.showContactOptions(line);
				} else if (view == holder.viewButton) {
					openDetail(line);
				}
			}
		}
	}

	private void openDetail(SiteInfo m) {
		Bundle args = new Bundle();
		// Only the site id is passed, in the arguments CompanyHomeFragment is opened with.
		args.putSerializable("", m.getId());
		Navigator.openFragmentWithArgs(page.getActivity(),
				CompanyHomeFragment.class, args);
	}

	private void showContactOptions(SiteInfo info) {
		// 未登录，提示登录，然后直接打开登录界面
		if (!UserSession.getInstance().isLoggedIn()) {
			ToastUtil.show(page.getActivity(), "");
			Navigator.openFragment(page.getActivity(), LoginFragment.class);
			return;
		}

		String mobile = info.getPhoneNumber();

		String areaCode = info.getAreaCode();
		String landline = info.getLandline();

		String areaNumber = "";
		// A landline counts only when both parts exist; for example, area 0571 and number 8888
		// give 0571-8888.
		if (!StringUtils.isEmpty(areaCode) && !StringUtils.isEmpty(landline)) {
			areaNumber = areaCode + "-" + landline;
		}

		// With one number it dials that one directly, and with none it does nothing; a dialog
		// appears only when both numbers exist.
		if (StringUtils.isEmpty(mobile) || StringUtils.isEmpty(areaNumber)) {
			if (!StringUtils.isEmpty(mobile)) {
				ContactHelper.dial(page.getActivity(), mobile);
			} else if (!StringUtils.isEmpty(areaNumber)) {
				ContactHelper.dial(page.getActivity(), areaNumber);
			}
		} else {
			// both not empty
			String[] data = new String[] { areaNumber, mobile };

			// The landline comes first and the mobile second; DialogItemListener dials the entry
			// at the tapped index of this same array.
			AlertDialog dialog = new AlertDialog.Builder(page.getActivity()).setItems(data,
					new DialogItemListener(this, data)).create();

			// Touching outside dismisses the dialog without dialing.
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}
	}

}
