/*
 * Lists one page of delivery sites. Each row shows a 1-based rank and short name, the address, the
 * site's lines joined with commas and, when both ends are known, the distance from the location
 * set through setLocation. setResult swaps the whole page and refreshes, and hasMorePages and
 * hasPreviousPages read that same page so the owner can page. bindView stores the holder and the
 * site on the call and view buttons. onClick reads them back to open the site's detail screen or
 * to offer its phone numbers, and the numbers go only to a logged-in user.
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
import com.hn.client.delivery.DeliverySite;
import com.hn.client.util.ToastUtil;
import com.hn.text.StringUtils;
import com.hn.view.inject.ViewInjector;

import java.util.List;

final class DirectCityAdapter extends BaseAdapter implements View.OnClickListener {

	public void setResult(PageResult<DeliverySite> sites) {
		this.result = sites;
		notifyDataSetChanged();
	}

	public PageResult<DeliverySite> getResult() {
		return result;
	}

	/**
	 * Latitude comes first in the parameters. A value of zero or below, including the initial -1,
	 * means no location, and that hides every distance.
	 */
	public final void setLocation(double latitude, double longitude) {
		this.lat = latitude;
		this.lng = longitude;
		notifyDataSetChanged();
	}

	public DirectCityAdapter(LogisticsMapFragment owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	Context context;

	PageResult<DeliverySite> result;

	final LogisticsMapFragment owner;

	/**
	 * True while the current page number is below the total, e.g. page 2 of 3; false when no
	 * result is set.
	 */
	public boolean hasMorePages() {
		return result != null && result.getCurrentPage() < result.getTotalPage();
	}

	/**
	 * True from page 2 on; a null result gives false, like the first page.
	 */
	public boolean hasPreviousPages() {
		return result != null ? result.getCurrentPage() > 1 : false;
	}

	@Override
	public int getCount() {
		final PageResult<DeliverySite> result = this.result;
		final List<DeliverySite> data;
		// The count comes from the current page's data only, so positions restart at 0 and ranks
		// at 1 on every page.
		if (result != null && (data = result.getData()) != null) {
			return data.size();
		} else {
			return 0;
		}
	}

	public DeliverySite getItemAt(int position) {
		PageResult<DeliverySite> result = this.result;
		if (result != null) {
			List<DeliverySite> data = result.getData();
			// Positions past the end give null instead of throwing.
			if (data != null && position < data.size()) {
				return data.get(position);
			}
		}
		return null;
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated only when the list offers no recycled view; binding runs every time
		// because a recycled row still shows its previous site.
		if (convertView == null) {
			convertView = newView(position, convertView, parent);
		}
		bindView(position, convertView, parent);
		return convertView;
	}

	/**
	 * Position 0 is shown as "1. name".
	 */
	public int getDisplayIndex(int position) {
		return position + 1;
	}

	public void bindView(int position, View convertView, ViewGroup parent) {
		DirectCityViewHolder holder = (DirectCityViewHolder) convertView.getTag();
		final DeliverySite site = getItemAt(position);

		final int rank = getDisplayIndex(position);
		final String name = site.getSimpleName();
		holder.nameView.setText(rank + ". " + name);
		final String address = site.getAddress();
		holder.addressView.setText(address);
		final List<String> lines = site.getLines();
		final String linesText;
		final int lineCount = lines == null ? 0 : lines.size();
		if (lineCount > 0) {
			// Sized at about five characters per line as a first guess; lines A, B and C become
			// "A,B,C", and null or empty lines give an empty text.
			StringBuilder sb = new StringBuilder(lineCount * 5);
			for (int i = 0; i < lineCount; i++) {
				if (i > 0) {
					sb.append(",");
				}
				sb.append(lines.get(i));
			}
			linesText = sb.toString();
		} else {
			linesText = "";
		}
		holder.districtsView.setText(linesText);

		final double lat2 = site.getLatitude();
		final double lng2 = site.getLongitude();
		// All four coordinates must be positive, otherwise the distance view becomes INVISIBLE,
		// which keeps its space in the row so other views do not shift.
		if (lat2 > 0 && lng2 > 0 && lat > 0 && lng > 0) {
			holder.distanceView.setVisibility(View.VISIBLE);
			String distanceText;
			// Longitude comes before latitude in this call, the reverse of setLocation's order.
			final float distance = DistanceUtils.calculateDistance(lng, lat, lng2, lat2);
			distanceText = formatDistance(distance);
			holder.distanceView.setText(distanceText);
		} else {
			holder.distanceView.setVisibility(View.INVISIBLE);
		}
		// the site is kept on the buttons under a secondary tag key
		holder.callButton.setTag(holder);
		// Both tags are rewritten on every bind so a recycled row's buttons never point at the
		// site the row showed before.
		holder.callButton.setTag(-16777215, site);
		holder.viewButton.setTag(holder);
		holder.viewButton.setTag(-16777215, site);
	}

	private double lat = -1, lng = -1;

	/**
	 * Treats the value as metres: 850.7 gives "850m", 1234 gives "1.2km", and zero or below gives
	 * "0m".
	 */
	public String formatDistance(float distance) {
		if (distance <= 0) {
			return "0m";
		}
		if (distance < 1000) {
			return String.valueOf((int) distance) + "m";
		} else {
			return String.format("%.1fkm", distance / 1000);
		}
	}

	public View newView(int position, View convertView, ViewGroup parent) {
		final LayoutInflater inflater = LayoutInflater.from(owner.getActivity());
		convertView = inflater.inflate(R.layout.layout_logistics_map_list_item_direct_city_line_search_result, null);
		DirectCityViewHolder holder = new DirectCityViewHolder(convertView);
		// Wires the holder's annotated fields to the new row with the adapter passed along;
		// onClick depends on the buttons also carrying the tags set in bindView.
		new ViewInjector(holder, holder).inject(this);
		// getView and bindView read the holder back from this tag, so every inflated row must
		// carry it.
		convertView.setTag(holder);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		final DirectCityViewHolder holder = (DirectCityViewHolder) v.getTag();
		final DeliverySite site = (DeliverySite) v.getTag(-16777215);
		// Clicks on views lacking either tag are ignored; the clicked view is then matched against
		// the holder's own buttons to choose the action.
		if (holder != null && site != null && holder != null && site != null) {
			if (v == holder.callButton) {
				showContactOptions(site);
			} else if (v == holder.viewButton) {
				openDetail(site);
			}
		}
	}

	private void openDetail(DeliverySite site) {
		final Bundle args = new Bundle();
		// The detail screen receives the site id under the key "id".
		args.putSerializable("id", site.getId());
		Navigator.openFragmentWithArgs(this.owner.getActivity(), CompanyHomeFragment.class, args);
	}

	private void showContactOptions(DeliverySite site) {
		// A user who is not logged in gets a toast and the login screen instead of any call.
		if (!UserSession.getInstance().isLoggedIn()) {
			ToastUtil.show(owner.getActivity(), "请先登录!");
			Navigator.openFragment(this.owner.getActivity(), LoginFragment.class);
		} else {
			String p1 = site.getPhoneNumber();
			String area = site.getAreaCode();
			String line = site.getLandline();
			String p2 = "";
			// The landline is built as area-number only when both parts are non-empty, e.g. area
			// 010 and number 1234567 give "010-1234567".
			if (!StringUtils.isEmpty(area) && !StringUtils.isEmpty(line)) {
				p2 = area + "-" + line;
			}
			// With exactly one number it is dialled at once, with none nothing happens, and with
			// both a dialog lets the user choose.
			if (StringUtils.isEmpty(p1) || StringUtils.isEmpty(p2)) {
				if (!StringUtils.isEmpty(p1)) {
					ContactHelper.dial(owner.getActivity(), p1);
				} else if (!StringUtils.isEmpty(p2)) {
					ContactHelper.dial(owner.getActivity(), p2);
				}
			} else {
				// The landline is listed first; the dialog listener dials by the chosen index into
				// this same array, so this order decides which number is dialled.
				final String[] items = new String[] { p2, p1 };
				final AlertDialog dialog = new AlertDialog.Builder(owner.getActivity())
						.setItems(items, new DirectCityDialogListener(this, items)).create();
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
			}
		}
	}
}
