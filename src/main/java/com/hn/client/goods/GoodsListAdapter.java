/*
 * Adapter that feeds one page of DeliveryOrder records to the fragment's ListView. It inflates a
 * row layout per new row and keeps a GoodsViewHolder in the row's tag. setData replaces the whole
 * page and triggers a redraw, and the count and lookup methods report zero rows and null items
 * when no page or list is present. bindView fills a row with the order number, departure date,
 * route, contact, freight and shortage lines (chosen by goods type), then the status. The status
 * button carries the holder and the order in its tags, so onClick can recover both and send an
 * on-shelf order to the fragment's confirmRemove.
 */
package com.hn.client.goods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hn.client.consignor.R;
import com.hn.client.model.PageResult;
import com.hn.client.home.order.DeliveryOrder;
import com.hn.text.ColorSpans;
import com.hn.text.DateFormats;
import com.hn.text.StringUtils;
import com.hn.view.inject.ViewInjector;

import java.util.List;

final class GoodsListAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Last page given to setData. The fragment reads it back through getData to compute request
	 * offsets for refreshing and paging.
	 */
	PageResult<DeliveryOrder> data;
	Context context;
	//高亮颜色
	private int highlightColor;

	final MySourceOfGoodsDemandFragment fragment;

	public GoodsListAdapter(MySourceOfGoodsDemandFragment f, Context context) {
		super();

		this.fragment = f;
		this.context = context;
		// Resolved once here, so each bind can color numbers without looking the resource up
		// again.
		this.highlightColor = context.getResources().getColor(R.color.pcb_list_item_text_hight_light);
	}

	public void setData(PageResult<DeliveryOrder> data) {
		// notifyDataSetChanged makes the ListView ask again for the count and for every visible
		// row.
		this.data = data;
		this.notifyDataSetChanged();
	}

	public PageResult<DeliveryOrder> getData() {
		return this.data;
	}

	@Override
	public int getCount() {
		// Zero when no page has arrived or the page carries no list, which lets the ListView fall
		// back to its empty view.
		int count = 0;
		if (this.data != null) {
			List<DeliveryOrder> goods = this.data.getData();
			if (goods != null) {
				count = goods.size();
			}
		}

		return count;
	}

	public DeliveryOrder getGoods(int position) {
		DeliveryOrder goods = null;
		if (this.data != null) {
			List<DeliveryOrder> list = this.data.getData();
			// Positions at or past the end yield null instead of throwing.
			if (list != null && position < list.size()) {
				goods = list.get(position);
			}
		}

		return goods;
	}

	@Override
	public Object getItem(int position) {
		return this.getGoods(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it follows the row's place rather than the order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// A recycled row already has its holder in the tag from createView, so only new rows are
		// inflated. Every row is then fully rebound, which is why each branch of bindView sets or
		// clears every field it touches.
		if (convertView != null) {
			view = convertView;
		} else {
			view = this.createView(position, convertView, parent);
		}

		this.bindView(position, view, parent);
		return view;
	}

	public void bindView(int position, View view, ViewGroup parent) {
		// Precondition: the view came from createView and position is below getCount, because the
		// holder comes from the tag and the order is used without a null check.
		GoodsViewHolder h = (GoodsViewHolder) view.getTag();
		DeliveryOrder goods = getGoods(position);
		String sn = goods.getOrderSn();

		h.snText.setText("编号: " + sn);

		// 日期
		long deliveryDate = goods.getDepartureTime();
		// The departure time is multiplied by 1000 as a long before formatting, treating it as
		// seconds. For example, 1500000000 becomes 1500000000000.
		String date = StringUtils.concat("发车日期:") + DateFormats.formatMillis(deliveryDate * 1000L);
		h.dateText.setText(date);

		// 起始城市
		String loadingCity = StringUtils.concat(goods.getLoadingProvince(), "-", goods.getLoadingCity(), "-",
				goods.getLoadingArea());
		// Province, city and area are joined with hyphens. The unloading route below is built the
		// same way.
		h.loadingCityText.setText(loadingCity);

		// 目的城市
		String unloadedCity = StringUtils.concat(goods.getUnloadedProvince(), "-", goods.getUnloadedCity(), "-",
				goods.getUnloadedArea());
		h.unloadedCityText.setText(unloadedCity);

		// 联系人
		String name = goods.getName();
		h.nameText.setText(name);

		// 手机号码
		String phone = goods.getPhone();
		h.pnText.setText(phone);

		String multitext;
		// Goods type picks the freight and shortage layout. Type 1 prices per ton from getPrice
		// and leads with weight. Type 2 prices per cubic meter from getPriceAlt and leads with
		// volume. Type 3 shows no freight or icon and lists weight before volume. Any other value
		// clears all five fields, so a reused row keeps no old text.
		int goodsAttribute = goods.getGoodsType();
		if (goodsAttribute == 1) {
			h.goodsAttributeText.setText("缺货属性: 重货");
			// 运费
			String price = StringUtils.trimTrailingZeros(goods.getPrice());
			String freight = "运费单价: " + price + " 元/吨";
			// The price string alone is passed as the part of the sentence to color with
			// highlightColor.
			CharSequence text = ColorSpans.colorSubstring(freight, price, highlightColor);
			h.freightText.setText(text);

			// 总
			h.totalIcon.setImageResource(R.drawable.pcb_icon_weight);

			String totalWeight = StringUtils.trimTrailingZeros(goods.getTotalWeight());
			String totalVolume = StringUtils.trimTrailingZeros(goods.getTotalVolume());
			// setText resets the field before the two append calls, so a rebound row does not keep
			// adding to the previous order's text.
			h.totalText.setText("总空缺: ");

			multitext = totalWeight + "吨";
			text = ColorSpans.colorSubstring(multitext, totalWeight, highlightColor);
			h.totalText.append(text);

			multitext = StringUtils.concat("(", totalVolume, "方内)");
			text = ColorSpans.colorSubstring(multitext, totalVolume, highlightColor);
			h.totalText.append(text);

			String weight = StringUtils.trimTrailingZeros(goods.getWeight());
			String volume = StringUtils.trimTrailingZeros(goods.getVolume());

			h.remainderText.setText("剩余空缺: ");
			multitext = weight + "吨";
			text = ColorSpans.colorSubstring(multitext, weight, highlightColor);
			h.remainderText.append(text);

			multitext = StringUtils.concat("(", volume, "方内)");
			text = ColorSpans.colorSubstring(multitext, volume, highlightColor);
			h.remainderText.append(text);
		} else if (goodsAttribute == 2) {
			h.goodsAttributeText.setText("缺货属性: 泡货");
			// 运费
			String price = StringUtils.trimTrailingZeros(goods.getPriceAlt());
			String freight = "运费单价: " + price + " 元/方";
			CharSequence text = ColorSpans.colorSubstring(freight, price, highlightColor);
			h.freightText.setText(text);

			// 总
			h.totalIcon.setImageResource(R.drawable.pcb_icon_volume);

			String totalWeight = StringUtils.trimTrailingZeros(goods.getTotalWeight());
			String totalVolume = StringUtils.trimTrailingZeros(goods.getTotalVolume());
			h.totalText.setText("总空缺: ");

			multitext = totalVolume + "方";
			text = ColorSpans.colorSubstring(multitext, totalVolume, highlightColor);
			h.totalText.append(text);

			multitext = StringUtils.concat("(", totalWeight, "吨内)");
			text = ColorSpans.colorSubstring(multitext, totalWeight, highlightColor);
			h.totalText.append(text);

			String weight = StringUtils.trimTrailingZeros(goods.getWeight());
			String volume = StringUtils.trimTrailingZeros(goods.getVolume());

			h.remainderText.setText("剩余空缺: ");
			multitext = volume + "方";
			text = ColorSpans.colorSubstring(multitext, volume, highlightColor);
			h.remainderText.append(text);

			multitext = StringUtils.concat("(", weight, "吨内)");
			text = ColorSpans.colorSubstring(multitext, weight, highlightColor);
			h.remainderText.append(text);
		} else if (goodsAttribute == 3) {
			h.goodsAttributeText.setText("缺货属性: 重泡货");

			h.freightText.setText("");
			h.totalIcon.setImageDrawable(null);

			String totalWeight = StringUtils.trimTrailingZeros(goods.getTotalWeight());
			String totalVolume = StringUtils.trimTrailingZeros(goods.getTotalVolume());
			h.totalText.setText("总空缺: ");

			CharSequence text;
			multitext = totalWeight + "吨";
			text = ColorSpans.colorSubstring(multitext, totalWeight, highlightColor);
			h.totalText.append(text);

			multitext = StringUtils.concat("(", totalVolume, "方内)");
			text = ColorSpans.colorSubstring(multitext, totalVolume, highlightColor);
			h.totalText.append(text);

			String weight = StringUtils.trimTrailingZeros(goods.getWeight());
			String volume = StringUtils.trimTrailingZeros(goods.getVolume());

			h.remainderText.setText("剩余空缺: ");

			multitext = weight + "吨  ";
			text = ColorSpans.colorSubstring(multitext, weight, highlightColor);
			h.remainderText.append(text);

			multitext = StringUtils.concat("(", volume, "方内)");
			text = ColorSpans.colorSubstring(multitext, volume, highlightColor);
			h.remainderText.append(text);
		} else {
			// Clears every field the known types write, because this row may be recycled from an
			// order of another type.
			h.goodsAttributeText.setText("");
			h.freightText.setText("");
			h.totalIcon.setImageDrawable(null);
			h.totalText.setText("");
			h.remainderText.setText("");
		}

		// 状态
		boolean hideButtons = true;
		int status = goods.getStatus();
		// Both tags are rewritten on every bind, so a reused button always refers to this row's
		// holder and order. The key -0xFFFFFF must match the one read in onClick.
		h.stateButton.setTag(h);
		h.stateButton.setTag(-0xFFFFFF, goods);
		// Status 1 is the only value that shows the button bar, and it is the only one onClick
		// acts on. The values 0, 2 and 3, and any unknown value, hide the bar.
		if (status == 0) {
			h.stateText.setText("已下架");
			hideButtons = true;
		} else if (status == 1) {
			h.stateText.setText("已上架");
			hideButtons = false;
		} else if (status == 2) {
			h.stateText.setText("已被抢");
			hideButtons = true;
		} else if (status == 3) {
			h.stateText.setText("已失效");
			hideButtons = true;
		} else {
			h.stateText.setText("");
			hideButtons = true;
		}

		h.buttonsLayout.setVisibility(hideButtons ? View.GONE : View.VISIBLE);
	}

	public View createView(int position, View convertView, ViewGroup parent) {
		// Inflated through the fragment's activity with no parent, so the row is never attached
		// during inflation.
		View view = LayoutInflater.from(this.fragment.getActivity()).inflate(
				R.layout.layout_pcb_list_item_my_source_of_goods_demand_info, null);
		GoodsViewHolder holder = new GoodsViewHolder(view);
		// The holder serves as both target and finder, so its annotated fields are looked up
		// inside this row's view.
		ViewInjector viewInjector = new ViewInjector(holder, holder);
		viewInjector.inject(this);

		// getView and bindView read this tag back on every reuse.
		view.setTag(holder);
		return view;
	}

	// 事件分发
	@Override
	public void onClick(View v) {
		// Both tags are set on the state button in bindView. A view missing either tag is ignored.
		GoodsViewHolder holder = (GoodsViewHolder) v.getTag();
		DeliveryOrder goods = (DeliveryOrder) v.getTag(-0xFFFFFF);
		if (holder == null || goods == null) {
			return;
		}

		// 下架委托货源
		if (holder.stateButton == v && goods.getStatus() == 1) {
			this.fragment.confirmRemove(goods);
		}
	}
}
