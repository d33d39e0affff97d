/*
 * Fills a ListView with one row per SpaceOrderDetail, taken from the list inside a PageResult
 * given through setData. getView inflates a row only when no recycled view is offered, then
 * bindView always refills it. Because of that, every branch of bindView writes each holder field
 * again instead of relying on earlier contents. createView stores an OrderItemHolder2 as the row's
 * tag, and bindView reads it back by casting that tag. The state view also carries the order
 * itself under a second tag key, for onClick.
 */
package com.hn.client.consignor.carpool;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hn.client.consignor.R;
import com.hn.client.model.PageResult;
import com.hn.client.order.model.SpaceOrderDetail;
import com.hn.text.ColorSpans;
import com.hn.text.DateFormats;
import com.hn.text.StringUtils;
import com.hn.view.inject.ViewInjector;

import java.util.List;

final class HistoryOrderAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Owning fragment; here only its activity is used, as the inflater source in createView.
	 */
	final HistoryOrdersFragment fragment;
	
	Context context;
	PageResult<SpaceOrderDetail> data;
	private int highlightColor;
	
	public HistoryOrderAdapter(HistoryOrdersFragment fragment,Context context){
		this.fragment = fragment;
		this.context=context;
		// Read once here, then reused for every highlighted number in bindView.
		highlightColor = context.getResources().getColor(R.color.pcb_list_item_text_hight_light);
	}	
	/**
	 * Replaces the whole page and asks the list to redraw; passing null makes getCount return 0.
	 */
	public void setData(PageResult<SpaceOrderDetail> list){
		this.data = list;
		notifyDataSetChanged();
	}
	
	public PageResult<SpaceOrderDetail> getData() {
		return this.data;
	}
	
	@Override
	public int getCount() {
		// Counts zero when either the page or its inner list is null, so an adapter with no data
		// shows an empty list.
		int count = 0;
		if(data != null){
			List<SpaceOrderDetail> list = data.getData();
			if(list != null){
				count = list.size();
			}
		}
		return count;
	}
	
	public SpaceOrderDetail getOrder(int position){
		SpaceOrderDetail order = null;
		if(data != null){
			List<SpaceOrderDetail> list = data.getData();
			// A position at or beyond the list size yields null instead of throwing; e.g. a list
			// of 3 and position 3 returns null.
			if(list != null && position < list.size()){
				order = list.get(position);
			}
		}
		return order;
	}
	
	@Override
	public Object getItem(int position) {
		return getOrder(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they change meaning whenever the data is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a null convertView gets a newly inflated row; a recycled row keeps its holder tag
		// and is simply rebound below.
		if(convertView == null){
			convertView = createView(position,convertView,parent);
		}
		bindView(position,convertView,parent);
		return convertView;
	}
	
	public void bindView(int position, View view, ViewGroup parent){
		OrderItemHolder2 holder = (OrderItemHolder2)view.getTag();
		SpaceOrderDetail order = getOrder(position);
		String sourceOfGoodsOrderSn = order.getOrderSn();
		holder.snText.setText("单号: " + sourceOfGoodsOrderSn);
		
		// getDepartureTime is scaled from seconds to milliseconds; the long literal makes the
		// product long, so 1500000000 becomes 1500000000000 with no int overflow.
		String deliveryTime = "发车时间: " + DateFormats.formatMillis(order.getDepartureTime() * 1000L);
		holder.dateText.setText(deliveryTime);
		String loadingCity = StringUtils.concat(order.getLoadingCityProvince(),"-",order.getLoadingCityName(),"-",order.getLoadingAreaName());
		holder.loadingCityText.setText(loadingCity);
		String unloadedCity = StringUtils.concat(order.getUnloadedCityProvince(),"-",order.getUnloadedCityName(),"-",order.getUnloadedAreaName());
		holder.unloadedCityText.setText(unloadedCity);
		
		// goodsType picks the row layout: 1 shows per-ton figures with weight icons, 2 shows
		// per-cubic-metre figures with volume icons, 3 shows only totals with weight icons, and
		// any other value clears the icons and order lines.
		int mode = order.getGoodsType();
		if(mode == 1){
			holder.goodsAttributeText.setText("缺货类型: 重货");
			String price = StringUtils.trimTrailingZeros(order.getPriceTypeOne());
        	String priceText = "运费单价: " + price + " 元/吨";
			// colorSubstring is given the full label, the bare number it contains and
			// highlightColor.
			holder.freightText.setText(ColorSpans.colorSubstring(priceText,price,highlightColor));
			holder.orderCountIcon.setImageResource(R.drawable.pcb_icon_weight);
			String orderVolume = StringUtils.trimTrailingZeros(order.getPurchaseSpace());
			String orderVolumeText = "订购吨位: " + orderVolume + " 吨";
			holder.orderCountText.setText(ColorSpans.colorSubstring(orderVolumeText,orderVolume,highlightColor));
			
			String orderFreight = StringUtils.trimTrailingZeros(order.getMoneyTypeOne());
			String orderFreightText = "订购金额: " + orderFreight + " 元";
			holder.orderFreightText.setText(ColorSpans.colorSubstring(orderFreightText,orderFreight,highlightColor));
			
			holder.totalIcon.setImageResource(R.drawable.pcb_icon_weight);
			holder.remainderIcon.setImageResource(R.drawable.pcb_icon_weight);

			String totalWight = StringUtils.trimTrailingZeros(order.getTotalSpace());
			String totalVol = StringUtils.trimTrailingZeros(order.getTotalVolume());
			// setText resets the label first so the appends below don't pile onto text left by a
			// recycled row; in this branch weight is appended before volume.
			holder.totalText.setText("总空缺: ");
			holder.totalText.append(ColorSpans.colorSubstring(totalWight + "吨" + "  ",totalWight,highlightColor));
			holder.totalText.append(ColorSpans.colorSubstring(totalVol + "方" + "  ",totalVol,highlightColor));
			
			String restWight = StringUtils.trimTrailingZeros(order.getSurplusSpace());
			String restVol = StringUtils.trimTrailingZeros(order.getSurplusVolume());

			holder.remainderText.setText("剩余空缺: ");
			holder.remainderText.append(ColorSpans.colorSubstring(restWight + "吨" + "  ",restWight,highlightColor));
			holder.remainderText.append(ColorSpans.colorSubstring(restVol + "方" + "  ",restVol,highlightColor));


        }else if(mode == 2){
			holder.goodsAttributeText.setText("缺货类型: 泡货");
			String price = StringUtils.trimTrailingZeros(order.getPriceTypeTwo());
        	String priceText = "运费单价: " + price + " 元/方";
			holder.freightText.setText(ColorSpans.colorSubstring(priceText,price,highlightColor));
			holder.orderCountIcon.setImageResource(R.drawable.pcb_icon_volume);
			String orderVolume = StringUtils.trimTrailingZeros(order.getPurchaseVolume());
			String orderVolumeText = "订购空间: " + orderVolume + " 方";
			holder.orderCountText.setText(ColorSpans.colorSubstring(orderVolumeText,orderVolume,highlightColor));
			
			String orderFreight = StringUtils.trimTrailingZeros(order.getMoneyTypeTwo());
			String orderFreightText = "订购金额: " + orderFreight + " 元";
			holder.orderFreightText.setText(ColorSpans.colorSubstring(orderFreightText,orderFreight,highlightColor));
			
			holder.totalIcon.setImageResource(R.drawable.pcb_icon_volume);
			holder.remainderIcon.setImageResource(R.drawable.pcb_icon_volume);

			String totalWight = StringUtils.trimTrailingZeros(order.getTotalSpace());
			String totalVol = StringUtils.trimTrailingZeros(order.getTotalVolume());
			holder.totalText.setText("总空缺: ");
			// In this branch volume is listed before weight, the reverse of goodsType 1.
			holder.totalText.append(ColorSpans.colorSubstring(totalVol + "方" + "  ",totalVol,highlightColor));
			holder.totalText.append(ColorSpans.colorSubstring(totalWight + "吨" + "  ",totalWight,highlightColor));

			String restWight = StringUtils.trimTrailingZeros(order.getSurplusSpace());
			String restVol = StringUtils.trimTrailingZeros(order.getSurplusVolume());

			holder.remainderText.setText("剩余空缺: ");
			holder.remainderText.append(ColorSpans.colorSubstring(restVol + "方" + "  ",restVol,highlightColor));
			holder.remainderText.append(ColorSpans.colorSubstring(restWight + "吨" + "  ",restWight,highlightColor));
        	
		}else if(mode == 3){
			holder.goodsAttributeText.setText("缺货类型: 重泡货");
			// Clearing these fields matters because a recycled row may still hold values from a
			// goodsType 1 or 2 order.
			holder.orderCountIcon.setImageDrawable(null);
			holder.freightText.setText("");
			holder.orderCountText.setText("");
			holder.orderFreightText.setText("");
			holder.totalIcon.setImageResource(R.drawable.pcb_icon_weight);
			holder.remainderIcon.setImageResource(R.drawable.pcb_icon_weight);

			String totalWight = StringUtils.trimTrailingZeros(order.getTotalSpace());
			String totalVol = StringUtils.trimTrailingZeros(order.getTotalVolume());
			holder.totalText.setText("总空缺: ");
			
			holder.totalText.append(ColorSpans.colorSubstring(totalWight + "吨" + "  ",totalWight,highlightColor));
			holder.totalText.append(ColorSpans.colorSubstring(totalVol + "方" + "  ",totalVol,highlightColor));
			String restWight = StringUtils.trimTrailingZeros(order.getSurplusSpace());
			String restVol = StringUtils.trimTrailingZeros(order.getSurplusVolume());
			holder.remainderText.setText("剩余空缺: ");
			holder.remainderText.append(ColorSpans.colorSubstring(restWight + "吨" + "  ",restWight,highlightColor));
			holder.remainderText.append(ColorSpans.colorSubstring(restVol + "方" + "  ",restVol,highlightColor));
			
		}else{
			// Unknown goodsType: the type label, icons and order figures are emptied, while totals
			// and remainders are still shown, volume first.
			holder.goodsAttributeText.setText("");
			holder.orderCountIcon.setImageDrawable(null);
			holder.freightText.setText("");
			holder.orderCountText.setText("");
			holder.orderFreightText.setText("");
			holder.totalIcon.setImageDrawable(null);
			holder.remainderIcon.setImageDrawable(null);

			String totalWight = StringUtils.trimTrailingZeros(order.getTotalSpace());
			String totalVol = StringUtils.trimTrailingZeros(order.getTotalVolume());
			holder.totalText.setText("总空缺: ");
			holder.totalText.append(ColorSpans.colorSubstring(totalVol + "方" + "  ",totalVol,highlightColor));
			holder.totalText.append(ColorSpans.colorSubstring(totalWight + "吨" + "  ",totalWight,highlightColor));
			String restWight = StringUtils.trimTrailingZeros(order.getSurplusSpace());
			String restVol = StringUtils.trimTrailingZeros(order.getSurplusVolume());
			holder.remainderText.setText("剩余空缺: ");
			holder.remainderText.append(ColorSpans.colorSubstring(restVol + "方" + "  ",restVol,highlightColor));
			holder.remainderText.append(ColorSpans.colorSubstring(restWight + "吨" + "  ",restWight,highlightColor));

		}
		String names = order.getName();
		// When StringUtils.isEmpty reports the name empty, only the prefix is shown.
		String nameText = "发布人:" + (StringUtils.isEmpty(names) ? "" : names);
		holder.nameText.setText(nameText);
		String pns = order.getPhone();
		holder.pnText.setText(pns);
		
		int status = order.getStatus();
		
		// Starts empty so a status outside 0 to 3 clears any text left from a recycled row.
		String orderStatus = "";
		
		// The holder is stored on the state view so code reading this view's plain tag gets the
		// same holder the row uses.
		holder.stateText.setTag(holder);
		// the order itself is kept on the state view under a separate key
		holder.stateText.setTag(0xff000001, order);
		if(status == 0){
			orderStatus = "已拒绝";
		}else if(status == 1){
			orderStatus = "交易成功";
		}else if(status == 2){
			orderStatus = "未确认";
		}
		else if(status == 3){
			orderStatus = "交易进行中";
		}
		holder.stateText.setText(orderStatus);
	}
	
	public View createView(int position, View convertView, ViewGroup parent){
		// Inflated with no parent, so the row isn't attached here; the ListView attaches the
		// returned view itself.
		View itemView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.layout_pcb_list_item_consignor_history_carpool_order, null);
		OrderItemHolder2 holder = new OrderItemHolder2(itemView);
		// The holder acts both as the injection target and as the finder that searches itemView;
		// the adapter handed to inject implements OnClickListener.
		ViewInjector injector = new ViewInjector(holder,holder);
		injector.inject(this);
		// bindView casts this tag, so it must be an OrderItemHolder2.
		itemView.setTag(holder);
		return itemView;
	}
	@Override
	public void onClick(View v){
		// Reads back, through the view's two tags, the holder and the order that bindView stored.
		OrderItemHolder2 holder = (OrderItemHolder2)v.getTag();
		final SpaceOrderDetail order = (SpaceOrderDetail)v.getTag(0xff000001);
	}
}
