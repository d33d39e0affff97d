/*
 * Supplies the rows of the fragment's goods list from a paged result and lets the user ask to take
 * down goods that are listed. setGoodsList replaces the data and refreshes the list. getView
 * reuses a recycled row or builds one with createView, then bindView fills every field from the
 * GoodsDetail at that position. bindView tags the state button with its holder and goods so that
 * onClick can recover them and, for status 1 only, call the fragment's confirmTakeDown.
 */
package com.hn.client.consignor.carpool;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hn.client.consignor.R;
import com.hn.client.model.PageResult;
import com.hn.client.order.model.GoodsDetail;
import com.hn.view.inject.ViewInjector;
import com.hn.text.ColorSpans;
import com.hn.text.DateFormats;
import com.hn.text.StringUtils;

import java.util.List;

final class GoodsListAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * Resolved once in the constructor and used to color only the numeric part of the price,
	 * weight and volume texts.
	 */
	private int highlightColor;
	PageResult<GoodsDetail> goodsList;
	Context context;
	final MySourceOfGoodsFragment page;

	public GoodsListAdapter(MySourceOfGoodsFragment page,Context context) {
		this.page = page;
		this.context = context;
		highlightColor = context.getResources().getColor(
				R.color.pcb_list_item_text_hight_light);
	}

	public void setGoodsList(PageResult<GoodsDetail> goodsList) {
		this.goodsList = goodsList;
		notifyDataSetChanged();
	}

	public PageResult<GoodsDetail> getGoodsList() {
		return goodsList;
	}

	@Override
	public int getCount() {
		// Stays zero when either the page result or its data list is null, so an unloaded or empty
		// list shows no rows.
		int count = 0;
		if (goodsList != null) {
			List<GoodsDetail> data = goodsList.getData();
			if (data != null) {
				count = data.size();
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return getGoodsAt(position);
	}

	/**
	 * Returns null instead of throwing when the list is missing or the position is at or beyond
	 * its size.
	 */
	public GoodsDetail getGoodsAt(int position) {
		GoodsDetail goods = null;
		if (goodsList != null) {
			List<GoodsDetail> data = goodsList.getData();
			if (data != null && position < data.size()) {
				goods = data.get(position);
			}
		}
		return goods;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The list reuses rows, so only a null convertView gets a new one; bindView then
		// overwrites every field, including visibilities, so nothing from the previous item
		// remains.
		if (convertView == null) {
			convertView = createView(position, convertView, parent);
		}
		bindView(position, convertView, parent);
		return convertView;
	}

	/**
	 * Expects a row built by createView, whose tag is its holder, and a position below getCount,
	 * because the goods at that position is dereferenced directly.
	 */
	public void bindView(int position, View convertView, ViewGroup parent) {
		GoodsViewHolder holder = (GoodsViewHolder) convertView.getTag();
		GoodsDetail goods = getGoodsAt(position);

		String sn = goods.getOrderSn();
		sn = "编号: " + sn;
		holder.snText.setText(sn);

		// The value is treated as seconds and scaled to milliseconds; the long literal makes the
		// product long, so 1,500,000,000 becomes 1,500,000,000,000 without int overflow.
		String date = DateFormats.formatMillis(goods.getDepartureTime()*1000L);
		date = "发车时间: " + date;
		holder.dateText.setText(date);

		String locadingCity = StringUtils.concat(goods.getLoadingCityProvince(), "-",goods.getLoadingCityName(),"-",goods.getLoadingAreaName());
		holder.loadingCityText.setText(locadingCity);
		String unloadedCity = StringUtils.concat(goods.getUnloadedCityProvince(), "-",goods.getUnloadedCityName(),"-",goods.getUnloadedAreaName());
		holder.unloadedCityText.setText(unloadedCity);
		
		String goodsName = goods.getGoodsName();
		goodsName = "货物名称: " + goodsName;
		holder.goodsNameText.setText(goodsName);

		String price = StringUtils.trimTrailingZeros(goods.getPrice());
		String priceStr = StringUtils.concat("运费总价: ", price, "元");
		// Only the number inside the label is recolored, found by matching the trimmed price
		// string within the full text.
		holder.freightText.setText(ColorSpans.colorSubstring(priceStr, price, highlightColor));
		// Types 1 to 3 get a named label; any other code keeps the bare label with no value.
		String attribute = "类型";
		int goodsType = goods.getGoodsType();
		if (goodsType == 1) {
			attribute = "类型: 重货";
		} else if (goodsType == 2) {
			attribute = "类型: 泡货";
		} else if (goodsType == 3) {
			attribute = "类型: 重泡货";
		}
		holder.attributeText.setText(attribute);

		String pack = goods.getPackageName();
		pack = "包装: " + pack;
		holder.packageText.setText(pack);

		double weight = goods.getWeight();
		double volume = goods.getVolume();
		// A zero or negative weight hides its row; both branches set visibility because a reused
		// row may still hold the previous item's setting.
		if (weight > 0) {
			String weightStr = StringUtils.trimTrailingZeros(weight);
			String kg = StringUtils.concat("重量: ",weightStr, " 吨");
			holder.weightLayout.setVisibility(View.VISIBLE);
			holder.weightText.setText(ColorSpans.colorSubstring(kg, weightStr, highlightColor));
		} else {
			holder.weightLayout.setVisibility(View.GONE);
		}
		if (volume > 0) {
			String volumeStr = StringUtils.trimTrailingZeros(volume);
			String cbm = StringUtils.concat("体积: ",volumeStr, " 方");
			holder.volumeLayout.setVisibility(View.VISIBLE);
			holder.volumeText.setText(ColorSpans.colorSubstring(cbm,volumeStr, highlightColor));
		} else {
			holder.volumeLayout.setVisibility(View.GONE);
		}

		String carType = goods.getCarType();
		carType = "所需车型: " + carType;
		holder.carTypeText.setText(carType);

		int status = goods.getStatus();
		// The default tag holds the holder and the keyed tag holds the goods; onClick reads both
		// back using the same key.
		holder.stateButton.setTag(holder);
		holder.stateButton.setTag(-0xffffff, goods);
		String stateStr = "";
		boolean visualButton = false;
		// Only status 1 shows the buttons row; an unknown code leaves an empty state text and
		// hidden buttons.
		if (status == 0) { // 已下架
			stateStr = "已下架";
			visualButton = false;
		} else if (status == 1) { // 已上架
			stateStr = "已上架";
			visualButton = true;
		} else if (status == 2) { // 已被接单
			stateStr = "已被抢";
			visualButton = false;
		} else if (status == 3) { // 已失效
			stateStr = "已失效";
			visualButton = false;
		}
		holder.stateText.setText(stateStr);

		holder.buttonsLayout.setVisibility(visualButton ? View.VISIBLE
				: View.GONE);
	}

	public View createView(int position, View convertView, ViewGroup parent) {
		// Inflated without a parent; the holder is then set as the row's tag so bindView can
		// retrieve it.
		LayoutInflater inflater = LayoutInflater.from(page.getActivity());
		View convertView2 = inflater.inflate(
				R.layout.layout_pcb_list_item_my_source_of_goods_info, null);
		GoodsViewHolder holder = new GoodsViewHolder(convertView2);
		// The holder serves as both injector arguments and this adapter is given to inject; the
		// holder's view fields must be filled before bindView reads them.
		new ViewInjector(holder, holder).inject(this);
		convertView2.setTag(holder);
		return convertView2;
	}

	@Override
	public void onClick(View v) {
		GoodsViewHolder holder = (GoodsViewHolder) v.getTag();
		GoodsDetail goods = (GoodsDetail) v.getTag(-0xffffff);
		// Acts only on the state button with both tags present, and only for status 1, the same
		// case in which bindView shows the buttons.
		if (holder != null && goods != null && holder.stateButton == v) {
			if(goods.getStatus()==1){
				page.confirmTakeDown(goods);
			}
		}
	}

}
