/*
 * Feeds a list view with the cargo orders of one page result, building each row from a layout plus
 * a view holder and filling it from the order's fields. getView inflates a row only when no
 * recycled view is offered, then always rebinds it, so bindView must reset every text and
 * visibility it touches. Rows whose status is 3 show a completion button tagged with the holder
 * and the order. onClick reads those tags back and asks the owning fragment to confirm completion.
 */
package com.hn.client.carowner.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hn.client.consignor.R;
import com.hn.client.model.PageResult;
import com.hn.client.home.order.CargoOrder;
import com.hn.text.ColorSpans;
import com.hn.text.DateFormats;
import com.hn.text.StringUtils;
import com.hn.view.inject.ViewInjector;

import java.util.List;

final class OrderListAdapter extends BaseAdapter implements OnClickListener {
	Context context;
	/**
	 * Current page of orders; while it is null the list shows no rows.
	 */
	PageResult<CargoOrder> data;
	private int highlightColor; //高亮颜色
	final CarpoolOrderFragment owner;
	
	public OrderListAdapter(CarpoolOrderFragment owner, Context context) {
		super();
		this.owner = owner;
		this.context = context;
		highlightColor = context.getResources().getColor(R.color.pcb_list_item_text_hight_light);	
	}

	/**
	 * Replacing the page calls notifyDataSetChanged so the list redraws from the new data.
	 */
	public void setData(PageResult<CargoOrder> data) {
		this.data = data;
		notifyDataSetChanged();
	}
	
	public PageResult<CargoOrder> getData() {
		return data;
	}
	
	@Override
	public int getCount() {
		// Counts zero when either the page or its inner list is null.
		int count = 0;
		if (data != null) {
			List<CargoOrder> list = data.getData();
			count = list != null ? list.size() : 0;
		}
		return count;
	}
	
	public CargoOrder getOrder(int position) {
		CargoOrder order = null;
		if (data != null) {
			List<CargoOrder> list = data.getData();
			// Returns null for a missing page, a missing list or a position at or past the end,
			// e.g. position 5 in a 5-item list.
			order = (list != null && position < list.size() ? list.get(position) : null);
		}
		return order;
	}

	@Override
	public Object getItem(int position) {
		return getOrder(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only new rows are inflated; recycled rows already carry their holder in the view tag and
		// are just rebound.
		if (convertView == null) {
			convertView = createView(position, convertView, parent);
		}
		bindView(position, convertView, parent);

		return convertView;
	}
	
	public void bindView(int position, View view, ViewGroup parent) {
		OrderViewHolder holder = (OrderViewHolder)view.getTag();
		
		CargoOrder bean = getOrder(position);
		String orderSn = bean.getOrderSn();
		String snText = "单号: " + orderSn;
		holder.snText.setText(snText);	
		
		// The departure time is multiplied by 1000 for formatMillis, so the stored value is in
		// seconds, e.g. 1500000000 becomes 1500000000000 milliseconds.
		String applyTime = "发车时间: " + DateFormats.formatMillis(bean.getDepartureTime() * 1000L);
		holder.dateText.setText(applyTime);
		
		String loadingCity = StringUtils.concat(bean.getLoadingProvince(), "-", bean.getLoadingCity(), "-", bean.getLoadingArea());
		holder.loadingCityText.setText(loadingCity);
		String unloadedCity = StringUtils.concat(bean.getUnloadedProvince(), "-", bean.getUnloadedCity(), "-", bean.getUnloadedArea());
		holder.unloadedCityText.setText(unloadedCity);
		
		// 货源标题
		String goodsName = bean.getGoodsName();
		String goodsNameText = "货物名称: " + goodsName;
		holder.goodsNameText.setText(goodsNameText);
		
		String attrString = StringUtils.trimTrailingZeros(bean.getPrice());
		String goodsAttributeText= StringUtils.concat("报价: ", attrString, "元");
		// Only the price digits inside the label are drawn in the highlight color.
		holder.freightText.setText(ColorSpans.colorSubstring(goodsAttributeText, attrString, highlightColor));
				
		int type = bean.getGoodsTypes();// 1:重货;2:泡货;3:重泡货
		// A type other than 1, 2 or 3 sets an empty label, so a recycled row never keeps the
		// previous order's text.
		String typeString ="";
		if(type==1)
		{
			typeString ="类型: 重货";
		} else if(type==2)
		{
			typeString ="类型: 泡货";
		}else if(type==3)
		{
			typeString ="类型: 重泡货";
		}
		holder.goodsAttributeText.setText(typeString);
		
		
		String packageText="包装: "+ bean.getPackageInfo();
		holder.goodsPackageText.setText(packageText);
		
		// 货物重量，如果无重量的数据则不显示
		double weight = bean.getWeight();
		double volume = bean.getVolume();
		// Weight and volume rows are hidden when the value is zero or negative; both branches set
		// visibility so a recycled row never keeps the previous order's state.
		if (weight > 0) {
			holder.weightLayout.setVisibility(View.VISIBLE);
			String weightFormated = StringUtils.trimTrailingZeros(weight);
			String concat = StringUtils.concat("重量: ", weightFormated, " 吨");
			holder.weightText.setText(ColorSpans.colorSubstring(concat, weightFormated, highlightColor));
		} else {
			holder.weightLayout.setVisibility(View.GONE);
		}
		if (volume > 0) {
			holder.volumeLayout.setVisibility(View.VISIBLE);
			String weightFormated = StringUtils.trimTrailingZeros(volume);
			String concat = StringUtils.concat("体积: ", weightFormated, " 方");
			holder.volumeText.setText(ColorSpans.colorSubstring(concat, weightFormated, highlightColor));
		}else {
			holder.volumeLayout.setVisibility(View.GONE);
		}
		
		
		
		
		String carType = bean.getCarType();
		String carTypeText = "所需车型: " + carType;
		holder.carTypeText.setText(carTypeText);
		
		
		String name =bean.getContactName();
		String namestr = "发布人:";
		// With no contact name the label stays as the bare prefix.
		if (!StringUtils.isEmpty(name)) {
			namestr = "发布人:"+name;;
		}
		holder.publisherText.setText(namestr);
		
		String pn = bean.getContactPhone();
		holder.contactNoText.setText(pn);
		
		
		int status = bean.getStatus();
		holder.stateText.setTag(holder);
		// The order is stored under a second tag key next to the holder; onClick reads it back
		// with the same key.
		holder.stateText.setTag(-16777215, bean);
		String statusString="";
		if(status==0)
		{
			statusString = "已拒绝";
		}else if(status==1)
		{
			statusString = "交易成功";
		}else if(status==2)
		{
			statusString = "未确认";
		}else if(status==3)
		{
			statusString = "交易进行中";
		}
		holder.stateText.setText(statusString);
		
		// Only status 3 gets the action button; any other status hides the button area and clears
		// both tags, so a stale click finds nulls and onClick does nothing.
		if(status==3)
		{
			holder.buttonsLayout.setVisibility(View.VISIBLE);
			holder.actionButton.setVisibility(View.VISIBLE);
			holder.actionButton.setText("完成交易");
			
			holder.actionButton.setTag(holder);
			holder.actionButton.setTag(-16777215, bean);
		}else
		{
			holder.buttonsLayout.setVisibility(View.GONE);
			holder.actionButton.setTag(null);
			holder.actionButton.setTag(-16777215, null);
		}
	}

	public View createView(int position, View convertView, ViewGroup parent) {
		
		// The item is inflated without a parent, and the holder is kept in the view tag for
		// bindView to reuse.
		View itemView = LayoutInflater.from(owner.getActivity()).inflate(R.layout.layout_pcb_list_item_carowner_handling_source_of_goods_order, null);

		OrderViewHolder holder = new OrderViewHolder(itemView);
		// The injector fills the holder's annotated fields and is given this adapter, the
		// OnClickListener whose onClick reads the tags bindView sets.
		new ViewInjector(holder, holder).inject(this);

		itemView.setTag(holder);

		return itemView;
	}

	@Override
	public void onClick(View view) {
		OrderViewHolder holder = (OrderViewHolder) view.getTag();
		CargoOrder order = (CargoOrder) view.getTag(-16777215);

		// Both tags must be present and the clicked view must be the action button; the status is
		// checked again before the fragment is asked to confirm.
		if (holder != null && order != null){
			if(view == holder.actionButton)
			{
				if( order.getStatus() ==3)
				{
					
					owner.confirmComplete(order);
				}
			}
		}
	}

}
