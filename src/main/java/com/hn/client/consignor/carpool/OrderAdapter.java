/*
 * Turns the fragment's current PageResult of SpaceOrder into list rows and sends taps on a row's
 * action button back to the fragment. setResult replaces the whole result and notifies the list;
 * getCount and getOrderAt read its data list and treat a null result or list as empty. getView
 * inflates a row once and keeps an OrderItemViewHolder in its tag, then bindView refills the row's
 * fields on every call. Each order is also stored on its status and button views under tag key
 * 0xff000001 so onClick can find it.
 */
package com.hn.client.consignor.carpool;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hn.client.consignor.R;
import com.hn.client.model.PageResult;
import com.hn.client.order.model.SpaceOrder;
import com.hn.text.ColorSpans;
import com.hn.text.DateFormats;
import com.hn.text.StringUtils;
import com.hn.view.inject.ViewInjector;

import java.util.List;

final class OrderAdapter extends BaseAdapter implements
		View.OnClickListener {

	/**
	 * Used only in the constructor to read the highlight colour; rows are inflated from the
	 * fragment's activity instead.
	 */
	Context context;
	/**
	 * Replaced as a whole by setResult, and null until the first successful load.
	 */
	PageResult<SpaceOrder> result;
	/**
	 * Receives showConfirmFinishDialog calls from onClick and supplies the activity used for
	 * inflation.
	 */
	final CarpoolOrderFragment fragment;

	/**
	 * Colour given to the numbers that ColorSpans.colorSubstring picks out in each row.
	 */
	private int highlightColor;// 默认高亮

	

	@Override
	public Object getItem(int position) {
		return getOrderAt(position);
	}

	public OrderAdapter(CarpoolOrderFragment fragment, Context context) {
		super();
		this.fragment = fragment;
		this.context = context;
		this.highlightColor = context.getResources()
				.getColor(R.color.pcb_list_item_text_hight_light);
	}

	public void setResult(PageResult<SpaceOrder> result) {
		this.result = result;
		notifyDataSetChanged();
	}

	public PageResult<SpaceOrder> getResult() {
		return result;
	}

	@Override
	public int getCount() {
		if (result != null) {
			List<SpaceOrder> data = result.getData();
			return data == null ? 0 : data.size();
		}
		return 0;
	}

	public SpaceOrder getOrderAt(int i) {
		if (result != null) {
			List<SpaceOrder> data = result.getData();
			// Returns null for an index at or past the end (for example 5 when there are 5 orders)
			// instead of throwing.
			return data == null || i >= data.size() ? null : data.get(i);
		}
		return null;

	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order and not the order itself.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a null convertView gets a new layout; a recycled one already carries its holder tag
		// from createView.
		if (convertView == null) {
			convertView = createView(position, convertView, parent);
		}
		bindView(position, convertView, parent);
		return convertView;
	}

	/**
	 * The holder is built over the new layout and stored as its tag, so bindView can read it on
	 * every reuse without looking the views up again.
	 */
	public View createView(int position, View convertView, ViewGroup parent) {
		View layout = LayoutInflater.from(fragment.getActivity()).inflate(
				R.layout.layout_pcb_list_item_consignor_handling_carpool_order, null);
		OrderItemViewHolder holder = new OrderItemViewHolder(layout);
		new ViewInjector(holder, holder).inject(this);
		layout.setTag(holder);
		return layout;
	}

	/**
	 * Expects a position below getCount, because the order is used without a null check. Each
	 * goods-type branch sets the type-dependent views, so text from the row's previous order does
	 * not carry over.
	 */
	public void bindView(int position, View itemView, ViewGroup parent) {
		OrderItemViewHolder holder = (OrderItemViewHolder) itemView.getTag();
		SpaceOrder order = getOrderAt(position);
		String serialNumber = order.getOrderSn();
		holder.serialNumberView.setText("单号: " + serialNumber);
		// Multiplying by 1000L treats the departure time as seconds and turns it into milliseconds
		// for formatMillis; the long literal makes the product long even if the getter returns an
		// int.
		String date = "发车时间: "
				+ DateFormats.formatMillis(order.getDepartureTime() * 1000L);
		holder.dateView.setText(date);
		// Joins province, city and area with hyphens, so A, B and C become A-B-C.
		String loadingCity = StringUtils.concat(
				order.getLoadingCityProvince(), "-",
				order.getLoadingCityName(), "-", order.getLoadingAreaName());
		holder.loadingCityView.setText(loadingCity);
		String unloadedCity = StringUtils.concat(
				order.getUnloadedCityProvince(), "-",
				order.getUnloadedCityName(), "-", order.getUnloadedAreaName());
		holder.unloadedCityView.setText(unloadedCity);
		int goodsType = order.getGoodsType();
		// Type 1 shows weight values: the price per ton, the ordered tonnage, the TypeOne amount
		// and weight icons, with totals listing tons before cubic metres.
		if (goodsType == 1) {// 重货
			holder.goodsAttributeView.setText("缺货类型: 重货");
			String priceTypeOne = StringUtils.trimTrailingZeros(order
					.getPriceTypeOne());
			String priceTypeOneText = "运费单价: " + priceTypeOne + " 元/吨";
			// colorSubstring highlights only the number inside the label, for example 12 within
			// "运费单价: 12 元/吨".
			holder.freightView.setText(ColorSpans.colorSubstring(
					priceTypeOneText, priceTypeOne, highlightColor));
			holder.orderCountIconView
					.setImageResource(R.drawable.pcb_icon_weight);
			String purchaseSpace = StringUtils.trimTrailingZeros(order
					.getPurchaseSpace());
			String purchaseSpaceText = "订购吨位: " + purchaseSpace + " 吨";
			holder.orderCountView.setText(ColorSpans.colorSubstring(
					purchaseSpaceText, purchaseSpace, highlightColor));
			String moneyTypeOne = StringUtils.trimTrailingZeros(order
					.getMoneyTypeOne());
			String moneyTypeOneText = "订购金额: " + moneyTypeOne + " 元";
			holder.orderFreightView.setText(ColorSpans.colorSubstring(
					moneyTypeOneText, moneyTypeOne, highlightColor));
			holder.totalIconView.setImageResource(R.drawable.pcb_icon_weight);
			holder.remainderIconView.setImageResource(R.drawable.pcb_icon_weight);
			String totalSpace = StringUtils.trimTrailingZeros(order
					.getTotalSpace());
			String totalVolume = StringUtils.trimTrailingZeros(order
					.getTotalVolume());
			// setText clears the previous row's spans before the two appends; without it, recycled
			// rows would stack text.
			holder.totalView.setText("总空缺: ");
			holder.totalView.append(ColorSpans.colorSubstring(totalSpace
					+ "吨  ", totalSpace, highlightColor));
			holder.totalView.append(ColorSpans.colorSubstring(totalVolume
					+ "方  ", totalVolume, highlightColor));

			String surplusSpace = StringUtils.trimTrailingZeros(order
					.getSurplusSpace());
			String surplusVolume = StringUtils.trimTrailingZeros(order
					.getSurplusVolume());
			holder.remainderView.setText("剩余空缺: ");
			holder.remainderView.append(ColorSpans.colorSubstring(surplusSpace
					+ "吨  ", surplusSpace, highlightColor));
			holder.remainderView.append(ColorSpans.colorSubstring(surplusVolume
					+ "方  ", surplusVolume, highlightColor));
		} else if (goodsType == 2) {// 泡货
			holder.goodsAttributeView.setText("缺货类型: 泡货");
			String priceTypeTwo = StringUtils.trimTrailingZeros(order
					.getPriceTypeTwo());
			String priceTypeTwoText = "运费单价: " + priceTypeTwo + " 元/方";
			holder.freightView.setText(ColorSpans.colorSubstring(
					priceTypeTwoText, priceTypeTwo, highlightColor));
			holder.orderCountIconView
					.setImageResource(R.drawable.pcb_icon_volume);
			String purchaseVolume = StringUtils.trimTrailingZeros(order
					.getPurchaseVolume());
			String purchaseVolumeText = "订购空间: " + purchaseVolume + " 方";
			holder.orderCountView.setText(ColorSpans.colorSubstring(
					purchaseVolumeText, purchaseVolume, highlightColor));
			String moneyTypeTwo = StringUtils.trimTrailingZeros(order
					.getMoneyTypeTwo());
			String moneyTypeTwoText = "订购金额: " + moneyTypeTwo + " 元";
			holder.orderFreightView.setText(ColorSpans.colorSubstring(
					moneyTypeTwoText, moneyTypeTwo, highlightColor));
			holder.totalIconView.setImageResource(R.drawable.pcb_icon_volume);
			holder.remainderIconView
					.setImageResource(R.drawable.pcb_icon_volume);
			String totalSpace = StringUtils.trimTrailingZeros(order
					.getTotalSpace());
			String totalVolume = StringUtils.trimTrailingZeros(order
					.getTotalVolume());
			holder.totalView.setText("总空缺: ");
			holder.totalView.append(ColorSpans.colorSubstring(totalVolume
					+ "方  ", totalVolume, highlightColor));
			holder.totalView.append(ColorSpans.colorSubstring(totalSpace
					+ "吨  ", totalSpace, highlightColor));
			String surplusSpace = StringUtils.trimTrailingZeros(order
					.getSurplusSpace());
			String surplusVolume = StringUtils.trimTrailingZeros(order
					.getSurplusVolume());
			holder.remainderView.setText("剩余空缺: ");
			holder.remainderView.append(ColorSpans.colorSubstring(surplusVolume
					+ "方  ", surplusVolume, highlightColor));
			holder.remainderView.append(ColorSpans.colorSubstring(surplusSpace
					+ "吨  ", surplusSpace, highlightColor));
		} else if (goodsType == 3) {// 重泡货
			holder.goodsAttributeView.setText("缺货类型: 重泡货");
			holder.orderCountIconView.setImageDrawable(null);
			holder.freightView.setText("");
			holder.orderCountView.setText("");
			holder.orderFreightView.setText("");

			holder.totalIconView.setImageResource(R.drawable.pcb_icon_weight);
			holder.remainderIconView.setImageResource(R.drawable.pcb_icon_weight);
			String totalSpace = StringUtils.trimTrailingZeros(order
					.getTotalSpace());
			String totalVolume = StringUtils.trimTrailingZeros(order
					.getTotalVolume());
			holder.totalView.setText("总空缺: ");
			holder.totalView.append(ColorSpans.colorSubstring(totalSpace
					+ "吨  ", totalSpace, highlightColor));
			holder.totalView.append(ColorSpans.colorSubstring(totalVolume
					+ "方  ", totalVolume, highlightColor));
			String surplusSpace = StringUtils.trimTrailingZeros(order
					.getSurplusSpace());
			String surplusVolume = StringUtils.trimTrailingZeros(order
					.getSurplusVolume());
			holder.remainderView.setText("剩余空缺: ");
			holder.remainderView.append(ColorSpans.colorSubstring(surplusSpace
					+ "吨  ", surplusSpace, highlightColor));
			holder.remainderView.append(ColorSpans.colorSubstring(surplusVolume
					+ "方  ", surplusVolume, highlightColor));
		} else {// 没有这种干货类型
			holder.goodsAttributeView.setText("");
			holder.orderCountIconView.setImageDrawable(null);
			holder.freightView.setText("");
			holder.orderCountView.setText("");
			holder.orderFreightView.setText("");

			holder.totalIconView.setImageDrawable(null);
			holder.remainderIconView.setImageDrawable(null);
			String totalSpace = StringUtils.trimTrailingZeros(order
					.getTotalSpace());
			String totalVolume = StringUtils.trimTrailingZeros(order
					.getTotalVolume());
			holder.totalView.setText("总空缺: ");
			holder.totalView.append(ColorSpans.colorSubstring(totalVolume
					+ "方  ", totalVolume, highlightColor));
			holder.totalView.append(ColorSpans.colorSubstring(totalSpace
					+ "吨  ", totalSpace, highlightColor));
			String surplusSpace = StringUtils.trimTrailingZeros(order
					.getSurplusSpace());
			String surplusVolume = StringUtils.trimTrailingZeros(order
					.getSurplusVolume());
			holder.remainderView.setText("剩余空缺: ");
			holder.remainderView.append(ColorSpans.colorSubstring(surplusVolume
					+ "方  ", surplusVolume, highlightColor));
			holder.remainderView.append(ColorSpans.colorSubstring(surplusSpace
					+ "吨  ", surplusSpace, highlightColor));
		}
		// An empty name leaves just the prefix.
		String name = order.getName();
		if (!StringUtils.isEmpty(name)) {
			name = "发布人:" + name;
		} else {
			name = "发布人:";
		}
		holder.nameView.setText(name);
		String plateNumber = order.getPhone();
		holder.plateNumberView.setText(plateNumber);
		int status = order.getStatus();
		// The holder and the order are tagged on stateView as well as on the button, so onClick
		// can resolve either view.
		holder.stateView.setTag(holder);
		holder.stateView.setTag(0xff000001, order);
		String statusText = "";
		// Status codes 0 to 3 each map to a label; any other code shows an empty label.
		if (status == 0) {
			statusText = "已拒绝";
		} else if (status == 1) {
			statusText = "交易成功";
		} else if (status == 2) {
			statusText = "未确认";
		} else if (status == 3) {
			statusText = "交易进行中";
		}
		holder.stateView.setText(statusText);
		// Only status 3 shows the button row and tags the button. For other statuses the tags are
		// cleared, so a click on a recycled row finds no order and does nothing.
		if (status == 3) {
			holder.buttonsView.setVisibility(View.VISIBLE);
			holder.firstButtonView.setVisibility(View.VISIBLE);
			holder.firstButtonView.setText("确认完成");
			holder.firstButtonView.setTag(holder);
			holder.firstButtonView.setTag(0xff000001, order);
		} else {
			holder.buttonsView.setVisibility(View.GONE);
			holder.firstButtonView.setTag(null);
			holder.firstButtonView.setTag(0xff000001, null);
		}
	}

	@Override
	public void onClick(View v) {
		// Reads back the tags set in bindView; a view missing either tag is ignored.
		OrderItemViewHolder holder = (OrderItemViewHolder) v.getTag();
		SpaceOrder order = (SpaceOrder) v.getTag(0xff000001);
		if (holder == null || order == null) {
			return;
		}

		// Only the first button acts, and the status is checked again before the fragment opens
		// its confirm dialog, which applies its own loading guard.
		if (v == holder.firstButtonView) {
			int status = order.getStatus();
			if (status == 3) {// 交易进行中才可以这样操作
				fragment.showConfirmFinishDialog(order);
			}
		} 
	}

}
