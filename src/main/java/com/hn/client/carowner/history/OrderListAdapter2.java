/*
 * Turns a PageResult of CargoSourceItem into list rows for the history fragment. getView inflates
 * a row only when none is recycled and stores an OrderItemViewHolder in its tag. For new and
 * reused rows alike, it then calls bindView, which fills the row from the item at that position.
 * The goods type value decides which price, purchase and capacity figures appear and which unit
 * comes first. createItemView passes this adapter, itself a click listener, to the injector, and
 * the state view carries its holder and item as tags for onClick.
 */
package com.hn.client.carowner.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hn.client.consignor.R;
import com.hn.client.model.PageResult;
import com.hn.client.home.order.CargoSourceItem;
import com.hn.text.ColorSpans;
import com.hn.text.DateFormats;
import com.hn.text.StringUtils;
import com.hn.view.inject.ViewInjector;

import java.util.List;

final class OrderListAdapter2 extends BaseAdapter implements View.OnClickListener {

	/**
	 * The owner supplies the Activity used to inflate each row.
	 */
	final CarpoolOrderHistoryFragment owner;
	Context context;
	/**
	 * This is resolved once in the constructor, and every highlighted figure in bindView uses it.
	 */
	private int highlightColor;
	/**
	 * This stays null until setData is called; getCount and getOrderAt treat a null page or a null
	 * list as zero rows.
	 */
	PageResult<CargoSourceItem> data;

	@Override
	public Object getItem(int position) {
		return getOrderAt(position);
	}

	public OrderListAdapter2(CarpoolOrderHistoryFragment owner,
			Context context) {
		super();
		this.owner = owner;
		this.context = context;
		// This needs a non-null context; the fragment builds the adapter in onViewCreated with
		// getActivity().
		this.highlightColor = context.getResources().getColor(
				R.color.pcb_list_item_text_hight_light);
	}

	/**
	 * 设置数据
	 * 
	 * @param data
	 */
	public void setData(PageResult<CargoSourceItem> data) {
		this.data = data;
		// notifyDataSetChanged makes the ListView call getCount and getView again for the new
		// page.
		this.notifyDataSetChanged();
	}

	/**
	 * 得到数据
	 * 
	 * @return
	 */
	public PageResult<CargoSourceItem> getData() {
		return data;
	}

	@Override
	public int getCount() {
		// A missing page or list gives 0, which makes BaseAdapter.isEmpty true, so the fragment
		// shows the empty view.
		int count = 0;
		if (data != null) {
			List<CargoSourceItem> d = data.getData();
			if (d != null) {
				count = d.size();
			}
		}
		return count;
	}

	public CargoSourceItem getOrderAt(int index) {
		CargoSourceItem result = null;
		if (data != null) {
			List<CargoSourceItem> d = data.getData();
			// Only the upper bound is checked. An index at or past the size returns null; for
			// example, index 5 on a 5-item list returns null.
			if (d != null && index < d.size()) {
				result = d.get(index);
			}
		}
		return result;
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids do not stay tied to an item across setData.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused row keeps its old holder and old contents, so bindView must overwrite every
		// view it touches.
		if (convertView == null) {
			convertView = createItemView(position, convertView, parent);
		}
		bindView(position, convertView, parent);
		return convertView;
	}

	public void bindView(int position, View convertView, ViewGroup parent) {
		// The holder comes from the tag set in createItemView. position is expected to be below
		// getCount, because item is used without a null check.
		OrderItemViewHolder holder = (OrderItemViewHolder) convertView.getTag();
		CargoSourceItem item = getOrderAt(position);

		// 0.设置编号
		String sn = item.getOrderSn();
		holder.snText.setText("单号: " + sn);
		// 发车时间
		String date = DateFormats.formatMillis(item.getDepartureTime() * 1000L);
		date = "发车时间: " + date;
		holder.dateText.setText(date);

		String s;

		// 1.设置发货地
		String loadingCity = StringUtils.concat(item.getLoadingProvince(), "-",
				item.getLoadingCity(), "-", item.getLoadingArea());
		holder.loadingCityText.setText(loadingCity);

		// 2.设置收货地
		String unloadedCity = StringUtils.concat(item.getUnloadedProvince(),
				"-", item.getUnloadedCity(), "-", item.getUnloadedArea());
		holder.unloadedCityText.setText(unloadedCity);
		// 3.货物属性
		int goodsAttribute = item.getGoodsTypeValue();
		// Goods type 1 shows weight figures: price per tonne, tonnes bought and amount paid, with
		// the weight icon. Totals show tonnes first and cubic metres in parentheses.
		if (goodsAttribute == 1) {
			// 重货
			holder.goodsAttributeText.setText("缺货类型: 重货");
			// 运费单价
			String symbol = "运费单价: ";
			String value = StringUtils.trimTrailingZeros(item.getSpacePrice());
			String tailSymbol = " 元/吨";
			s = symbol + value + tailSymbol;
			// Each figure follows the same pattern: prefix + value + unit is built as s and
			// passed, along with value and highlightColor, to ColorSpans.colorSubstring.
			CharSequence str = ColorSpans.colorSubstring(s, value,
					highlightColor);
			holder.freightText.setText(str);

			// 单货主订车吨位
			holder.orderCountIcon.setImageResource(R.drawable.pcb_icon_weight);
			symbol = "订购吨位: ";
			value = StringUtils.trimTrailingZeros(item.getPurchaseSpace());
			tailSymbol = " 吨";
			s = symbol + value + tailSymbol;
			str = ColorSpans.colorSubstring(s, value, highlightColor);
			holder.orderCountText.setText(str);
			// 单货主所付金额
			symbol = "所付金额: ";
			value = StringUtils.trimTrailingZeros(item.getSpaceMoney());
			tailSymbol = " 元";
			s = symbol + value + tailSymbol;
			str = ColorSpans.colorSubstring(s, value, highlightColor);
			holder.orderFreightText.setText(str);
			// 总空缺
			holder.totalIcon.setImageResource(R.drawable.pcb_icon_weight);
			String totalSpace = StringUtils.trimTrailingZeros(item
					.getTotalSpace());
			String totalVolume = StringUtils.trimTrailingZeros(item
					.getTotalVolume());
			// setText resets the view before the two append calls; without the reset, a recycled
			// row would keep adding text on every bind.
			holder.totalText.setText("总空缺: ");
			holder.totalText.append(ColorSpans.colorSubstring(totalSpace + "吨",
					totalSpace, highlightColor));

			holder.totalText.append(ColorSpans.colorSubstring(
					StringUtils.concat("(", totalVolume, "方内)"), totalVolume,
					highlightColor));

			// 剩余空缺

			String surplusSpace = StringUtils.trimTrailingZeros(item
					.getSurplusSpace());
			String surplusVolume = StringUtils.trimTrailingZeros(item
					.getSurplusVolume());
			holder.remainderText.setText("剩余空缺: ");
			holder.remainderText.append(ColorSpans.colorSubstring(surplusSpace
					+ "吨  ", surplusSpace, highlightColor));
			holder.remainderText.append(ColorSpans.colorSubstring(StringUtils
					.concat("(", surplusVolume, "方内)"), surplusVolume,
					highlightColor));

		} else if (goodsAttribute == 2) {
			// 泡货
			holder.goodsAttributeText.setText("缺货类型: 泡货");
			// 运费单价

			String symbol = "运费单价: ";
			String value = StringUtils
					.trimTrailingZeros(item.getVolumePrice());
			String tailSymbol = " 元/方";
			s = symbol + value + tailSymbol;
			CharSequence str = ColorSpans.colorSubstring(s, value,
					highlightColor);
			holder.freightText.setText(str);

			// 单货主订车吨位
			holder.orderCountIcon.setImageResource(R.drawable.pcb_icon_volume);
			symbol = "订购空间: ";
			value = StringUtils.trimTrailingZeros(item.getPurchaseVolume());
			tailSymbol = " 方";
			s = symbol + value + tailSymbol;
			str = ColorSpans.colorSubstring(s, value, highlightColor);
			holder.orderCountText.setText(str);
			// 单货主所付金额
			symbol = "所付金额: ";
			value = StringUtils.trimTrailingZeros(item.getVolumeMoney());
			tailSymbol = " 元";
			s = symbol + value + tailSymbol;
			str = ColorSpans.colorSubstring(s, value, highlightColor);
			holder.orderFreightText.setText(str);
			// 总空缺
			holder.totalIcon.setImageResource(R.drawable.pcb_icon_volume);
			String totalSpace = StringUtils.trimTrailingZeros(item
					.getTotalSpace());
			String totalVolume = StringUtils.trimTrailingZeros(item
					.getTotalVolume());
			holder.totalText.setText("总空缺: ");
			holder.totalText.append(ColorSpans.colorSubstring(totalVolume
					+ "方", totalVolume, highlightColor));
			holder.totalText.append(ColorSpans.colorSubstring(StringUtils
					.concat("(", totalSpace, "吨内)"), totalSpace,
					highlightColor));
			// 剩余空缺

			String surplusSpace = StringUtils.trimTrailingZeros(item
					.getSurplusSpace());
			String surplusVolume = StringUtils.trimTrailingZeros(item
					.getSurplusVolume());
			holder.remainderText.setText("剩余空缺: ");
			holder.remainderText.append(ColorSpans.colorSubstring(surplusVolume
					+ "方", surplusVolume, highlightColor));
			holder.remainderText.append(ColorSpans.colorSubstring(StringUtils
					.concat("(", surplusSpace, "吨内)"), surplusSpace,
					highlightColor));

		} else if (goodsAttribute == 3) {
			// 重泡货
			holder.goodsAttributeText.setText("缺货类型: 重泡货");
			// 运费单价
			holder.orderCountIcon.setImageDrawable(null);
			holder.freightText.setText("");

			// 单货主订车吨位
			holder.orderCountText.setText("");
			// 单货主所付金额
			holder.orderFreightText.setText("");
			// 总空缺
			holder.totalIcon.setImageResource(R.drawable.pcb_icon_weight);
			String totalSpace = StringUtils.trimTrailingZeros(item
					.getTotalSpace());
			String totalVolume = StringUtils.trimTrailingZeros(item
					.getTotalVolume());
			holder.totalText.setText("总空缺: ");
			holder.totalText.append(ColorSpans.colorSubstring(totalSpace + "吨",
					totalSpace, highlightColor));

			holder.totalText.append(ColorSpans.colorSubstring(
					StringUtils.concat("(", totalVolume, "方内)"), totalVolume,
					highlightColor));
			// 剩余空缺

			String surplusSpace = StringUtils.trimTrailingZeros(item
					.getSurplusSpace());
			String surplusVolume = StringUtils.trimTrailingZeros(item
					.getSurplusVolume());
			holder.remainderText.setText("剩余空缺: ");
			holder.remainderText.append(ColorSpans.colorSubstring(surplusSpace
					+ "吨  ", surplusSpace, highlightColor));
			holder.remainderText.append(ColorSpans.colorSubstring(StringUtils
					.concat("(", surplusVolume, "方内)"), surplusVolume,
					highlightColor));

		} else {
			holder.goodsAttributeText.setText("");
			// 运费单价
			holder.orderCountIcon.setImageDrawable(null);
			holder.freightText.setText("");

			// 单货主订车吨位
			holder.orderCountText.setText("");
			// 单货主所付金额
			holder.orderFreightText.setText("");
			// 总空缺

			holder.totalIcon.setImageDrawable(null);
			String totalSpace = StringUtils.trimTrailingZeros(item
					.getTotalSpace());
			String totalVolume = StringUtils.trimTrailingZeros(item
					.getTotalVolume());
			holder.totalText.setText("总空缺: ");
			holder.totalText.append(ColorSpans.colorSubstring(totalSpace + "吨",
					totalSpace, highlightColor));

			holder.totalText.append(ColorSpans.colorSubstring(
					StringUtils.concat("(", totalVolume, "方内)"), totalVolume,
					highlightColor));

			// 剩余空缺

			String surplusSpace = StringUtils.trimTrailingZeros(item
					.getSurplusSpace());
			String surplusVolume = StringUtils.trimTrailingZeros(item
					.getSurplusVolume());
			holder.remainderText.setText("剩余空缺: ");
			holder.remainderText.append(ColorSpans.colorSubstring(surplusSpace
					+ "吨  ", surplusSpace, highlightColor));
			holder.remainderText.append(ColorSpans.colorSubstring(StringUtils
					.concat("(", surplusVolume, "方内)"), surplusVolume,
					highlightColor));
		}
		String s1 = item.getContactName();
		// An empty contact name is shown masked as *** instead of blank.
		s1 = StringUtils.isEmpty(s1) ? "抢单人:" + "***" : "抢单人:" + s1;
		holder.nameText.setText(s1);
		String pn = item.getContactPhone();
		holder.pnText.setText(pn);

		// 标记所有者

		int status = item.getStatus();
		// The plain tag holds the holder and key 0xff000001 holds the item. onClick reads both
		// back with the same key, so the two must stay in step.
		holder.stateText.setTag(holder);
		holder.stateText.setTag(0xff000001, item);

		String text = "";
		// Status values 0 to 3 each map to a fixed label; any other status leaves the state view
		// empty.
		if (status == 0) {
			text = "已拒绝";
		} else if (status == 1) {
			text = "交易成功";
		} else if (status == 2) {
			text = "未确认";
		} else if (status == 3) {
			text = "交易进行中";
		}
		holder.stateText.setText(text);

	}

	public View createItemView(int position, View convertView, ViewGroup parent) {
		// Inflating with a null parent means the row layout's own root layout params are ignored.
		convertView = LayoutInflater.from(owner.getActivity()).inflate(
				R.layout.layout_pcb_list_item_carowner_history_carpool_order,
				null);
		OrderItemViewHolder holder = new OrderItemViewHolder(convertView);
		// The holder is both the injection target and the ViewFinder, so its fields are looked up
		// inside this row only.
		new ViewInjector(holder, holder).inject(this);
		// bindView and onClick cast this tag back to OrderItemViewHolder.
		convertView.setTag(holder);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		OrderItemViewHolder holder = (OrderItemViewHolder) v.getTag();
		CargoSourceItem item = (CargoSourceItem) v.getTag(0xff000001);
	}
}
