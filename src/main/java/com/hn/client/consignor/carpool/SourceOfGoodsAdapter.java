/*
 * Adapts one page of GoodsInfo orders for a list owned by a SourceOfGoodsOrderFragment, turning
 * each record into a row of labelled Chinese text. Each row is inflated once, with an
 * OrderViewHolder stored as its tag, and is rebound every time it is reused. Count and lookup
 * treat a missing page or a missing data list as empty. bindView formats the date, places, price,
 * type, weight, volume, contact and status, and highlights the numeric parts in a color read once
 * at construction.
 */
package com.hn.client.consignor.carpool;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hn.client.consignor.R;
import com.hn.client.model.PageResult;
import com.hn.client.order.model.GoodsInfo;
import com.hn.view.inject.ViewInjector;
import com.hn.text.ColorSpans;
import com.hn.text.DateFormats;
import com.hn.text.StringUtils;

import java.util.List;

final class SourceOfGoodsAdapter extends BaseAdapter implements View.OnClickListener {

    Context context;

    private int highlightColor;

    PageResult<GoodsInfo> orderPage;
    final SourceOfGoodsOrderFragment owner;

    public SourceOfGoodsAdapter(SourceOfGoodsOrderFragment owner, Context context) {
        super();
        this.owner = owner;
        this.context = context;
        this.highlightColor = context.getResources().getColor(R.color.pcb_list_item_text_hight_light);
    }

    /**
     * Replaces the whole page and notifies the list so it redraws; passing null makes the count 0.
     */
    public void setOrderPage(PageResult<GoodsInfo> page) {
        this.orderPage = page;
        this.notifyDataSetChanged();
    }

    public PageResult<GoodsInfo> getOrderPage() {
        return this.orderPage;
    }

    @Override
    public Object getItem(int position) {
        return this.getOrder(position);
    }

    @Override
    public int getCount() {
        if(this.orderPage != null) {
            List<GoodsInfo> items = this.orderPage.getData();
            return (items == null) ? 0 : items.size();
        } else {
            return 0;
        }
    }

    /**
     * Returns null for a position past the end, or when the page or its data list is null.
     */
    public GoodsInfo getOrder(int position) {
        if(this.orderPage != null) {
            List<GoodsInfo> items = this.orderPage.getData();
            return (items == null || position >= items.size()) ? null : items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation happens only without a recycled view, but binding always runs, because a
        // recycled row still carries the previous order's text and visibility.
        if (convertView == null) {
            convertView = createItemView(position, convertView, parent);
        }
        bindView(position, convertView, parent);
        return convertView;
    }

    public void bindView(int position, View convertView, ViewGroup parent) {
        String orderSn, date, loadingCity, unloadedCity, goodsName, freight, goodsPackage, carType, goodsAttributeStr, goodsWeight, goodsVolume;
        String name, pn, goodsNameStr, weight, volume, stateStr;
        OrderViewHolder holder = (OrderViewHolder) convertView.getTag();
        GoodsInfo order = getOrder(position);

        orderSn = order.getOrderSn();
        holder.snView.setText("单号: " + orderSn);
        // Departure time is multiplied by 1000, so it is handled as seconds and formatted as
        // milliseconds; for example, 1,500,000,000 becomes 1,500,000,000,000.
        date = "装车日期: " + DateFormats.formatMillis(order.getDepartureTime() * 1000L);
        holder.dateView.setText(date);
        // Joins province, city and area with dashes.
        loadingCity = StringUtils.concat(order.getLoadingCityProvince(), "-", order.getLoadingCityName(), "-",
                order.getLoadingAreaName());
        holder.loadingCityView.setText(loadingCity);
        unloadedCity = StringUtils.concat(order.getUnloadedCityProvince(), "-", order.getUnloadedCityName(),
                "-", order.getUnloadedAreaName());//卸货地点
        holder.unloadedCityView.setText(unloadedCity);

        goodsName = order.getGoodsName();
        holder.goodsNameView.setText("货物名称: " + goodsName);
        // goodsNameStr holds the formatted price here; the same string is passed to
        // colorSubstring, so only the number inside the label is highlighted.
        goodsNameStr = StringUtils.trimTrailingZeros(order.getPrice());
        freight = StringUtils.concat("运费总价: ", goodsNameStr, "元");
        holder.freightView.setText(ColorSpans.colorSubstring(freight, goodsNameStr, highlightColor));
        goodsAttributeStr = "";
        // Goods types 1, 2 and 3 map to labels; any other value leaves the attribute text empty,
        // which also clears text left from a recycled row.
        if(order.getGoodsTypes() == 1) {
            goodsAttributeStr = "类型: 重货";
        } else if(order.getGoodsTypes() == 2) {
            goodsAttributeStr = "类型: 泡货";
        } else if(order.getGoodsTypes() == 3) {
            goodsAttributeStr = "类型: 重泡货";
        }
        holder.goodsAttributeView.setText(goodsAttributeStr);
        goodsPackage = order.getPackageName();
        holder.goodsPackageView.setText("包装: " + goodsPackage);
        double weightd = order.getWeight();
        double volumed = order.getVolume();
        // A zero or negative weight hides the whole weight layout instead of showing 0; volume
        // below follows the same rule.
        if(weightd > 0) {
            holder.weightLayout.setVisibility(View.VISIBLE);
            weight = StringUtils.trimTrailingZeros(weightd);
            goodsWeight = StringUtils.concat("重量: ", weight, " 吨");
            holder.weightView.setText(ColorSpans.colorSubstring(goodsWeight, weight, highlightColor));
        } else {
            holder.weightLayout.setVisibility(View.GONE);
        }
        if(volumed > 0) {
            holder.volumeLayout.setVisibility(View.VISIBLE);
            volume = StringUtils.trimTrailingZeros(volumed);
            goodsVolume = StringUtils.concat("体积: ", volume, " 方");
            holder.volumeView.setText(ColorSpans.colorSubstring(goodsVolume, volume, highlightColor));
        } else {
            holder.volumeLayout.setVisibility(View.GONE);
        }
        carType = order.getCarType();
        holder.carTypeView.setText("所需车型: " + carType);
        name = order.getContactName();
        // An empty contact name is shown as a masked placeholder after the same prefix.
        if(!StringUtils.isEmpty(name))
            name = "抢单人:" + name;
        else{
            name = "抢单人:" + "***";
        }
        holder.nameView.setText(name);
        pn = order.getContactPhone();
        holder.pnView.setText(pn);
        int stateCode = order.getStatus();
        // stateView carries the holder as its default tag and the order under the extra key;
        // onClick reads both back.
        holder.stateView.setTag(holder);
        holder.stateView.setTag(0xFF000001, order);
        stateStr = "";
        // Status codes 0 to 3 map to labels; any other code shows blank text.
        if(0 == stateCode)
            stateStr = "已拒绝";
        else if(1 == stateCode)
            stateStr = "交易成功";
        else if(2 == stateCode)
            stateStr = "未确认";
        else if(3 == stateCode)
            stateStr = "交易进行中";

        holder.stateView.setText(stateStr);

    }

    public View createItemView(int position, View convertView, ViewGroup parent) {
        // Inflated with a null parent, so LayoutParams from the item layout's root are not
        // applied.
        convertView = LayoutInflater.from(owner.getActivity()).inflate(R.layout.layout_pcb_list_item_consignor_history_source_of_goods_order, null);
        OrderViewHolder holder = new OrderViewHolder(convertView);
        new ViewInjector(holder, holder).inject(this);
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        OrderViewHolder holder = (OrderViewHolder) v.getTag();
        GoodsInfo orderInfo = (GoodsInfo) v.getTag(0xFF000001);
    }
}
