/*
 * List adapter for source-of-goods entries, backed by one PageResult of GoodsDetail. newView
 * inflates a row and stores an injected SourceOfGoodsViewHolder as the row's tag. bindView fills
 * the holder from the item at that position and tags the state button with both the holder and the
 * item. onClick reads those tags back and asks SourceOfGoodsFragment to confirm unshelving when
 * the item's status is 1.
 */
package com.hn.client.goods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hn.client.consignor.R;
import com.hn.client.model.PageResult;
import com.hn.client.order.model.GoodsDetail;
import com.hn.text.ColorSpans;
import com.hn.text.DateFormats;
import com.hn.text.StringUtils;
import com.hn.view.inject.ViewInjector;

final class SourceOfGoodsAdapter extends BaseAdapter implements View.OnClickListener {
    final SourceOfGoodsFragment owner;
    Context context;
    PageResult<GoodsDetail> orders;
    /**
     * This is read once in the constructor, so the highlight colour for price, weight and volume
     * is fixed for the adapter's lifetime.
     */
    private int highlightColor;

    public SourceOfGoodsAdapter(SourceOfGoodsFragment fragment, Context context) {
        this.owner = fragment;
        this.context = context;
        highlightColor = context.getResources().getColor(R.color.pcb_list_item_text_hight_light);
    }

    /**
     * Replaces the whole page and redraws the list. Passing null empties the list, because
     * getCount then returns 0.
     */
    public void setOrders(PageResult<GoodsDetail> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    public PageResult<GoodsDetail> getOrders() {
        return orders;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (orders != null && orders.getData() != null)
            count = orders.getData().size();
        return count;
    }

    /**
     * Returns null when there is no page, no data, or an index at or past the end.
     */
    public GoodsDetail getOrder(int index) {
        GoodsDetail order = null;
        if (orders != null && orders.getData() != null && index < orders.getData().size())
            order = orders.getData().get(index);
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

    /**
     * A recycled row already carries the holder tag set in newView, so only new rows are inflated,
     * and every row is rebound.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView != null)
            view = convertView;
        else
            view = newView(position, convertView, parent);
        bindView(position, view, parent);
        return view;
    }

    /**
     * The view must come from newView, whose tag holds the SourceOfGoodsViewHolder cast here.
     */
    void bindView(int position, View view, ViewGroup parent) {

        SourceOfGoodsViewHolder holder = (SourceOfGoodsViewHolder) view.getTag();

        final GoodsDetail order = getOrder(position);
        String sn, loadingCity, unloadedCity, packageName, carType;
        double weight, volume;
        int state;

        sn = order.getOrderSn();
        holder.snText.setText("编号: " + sn);

        // The departure time is multiplied by 1000 to give the milliseconds that formatMillis
        // takes. The long literal makes this long arithmetic, so 1,700,000,000 becomes
        // 1,700,000,000,000 without int overflow.
        String date = "发车时间: " + DateFormats.formatMillis(order.getDepartureTime() * 1000L);
        holder.dateText.setText(date);

        loadingCity = StringUtils.concat(order.getLoadingCityProvince(), "-", order.getLoadingCityName(), "-", order.getLoadingAreaName());
        holder.loadingCityText.setText(loadingCity); //始发地

        unloadedCity = StringUtils.concat(order.getUnloadedCityProvince(), "-", order.getUnloadedCityName(), "-", order.getUnloadedAreaName());
        holder.unloadedCityText.setText(unloadedCity);//目的地

        String goodsNames = order.getGoodsName();
        holder.goodsNameText.setText("货物名称: " + goodsNames);

        String price = StringUtils.trimTrailingZeros(order.getPrice());

        // The trimmed price string is both part of the text and the substring to colour, so only
        // the number is highlighted. For a price string "12", the text is "运费总价: 12元" with "12"
        // coloured.
        holder.freightText.setText(ColorSpans.colorSubstring(StringUtils.concat("运费总价: ", price, "元"), price, highlightColor));

        // Goods types 1, 2 and 3 get a label. Any other value leaves only the bare prefix, with no
        // colon.
        String goodsAttribute = "类型";
        if (order.getGoodsType() == 1)
            goodsAttribute = "类型: 重货";
        else if (order.getGoodsType() == 2)
            goodsAttribute = "类型: 泡货";
        else if (order.getGoodsType() == 3)
            goodsAttribute = "类型: 重泡货";
        holder.goodsAttributeText.setText(goodsAttribute);

        packageName = order.getPackageName();
        holder.goodsPackageText.setText("包装: " + packageName);

        weight = order.getWeight();
        volume = order.getVolume();

        // A weight of zero or below hides the whole weight row rather than showing "0". The volume
        // row below follows the same rule.
        if (weight > 0) {
            holder.weightLayout.setVisibility(View.VISIBLE);
            String weightStr = StringUtils.trimTrailingZeros(weight);
            holder.weightText.setText(ColorSpans.colorSubstring(StringUtils.concat("重量: ", weightStr, " 吨"), weightStr, highlightColor));
        } else {
            holder.weightLayout.setVisibility(View.GONE);
        }

        if (volume > 0) {
            holder.volumeLayout.setVisibility(View.VISIBLE);
            String volumeString = StringUtils.trimTrailingZeros(volume);
            holder.volumeText.setText(ColorSpans.colorSubstring(StringUtils.concat("体积: ", volumeString, " 方"), volumeString, highlightColor));
        } else {
            holder.volumeLayout.setVisibility(View.GONE);
        }

        carType = order.getCarType();
        holder.carTypeText.setText("所需车型: " + carType);

        state = order.getStatus();

        // Both the holder and the item are tagged here for onClick. The key -16777215 must stay
        // the same here and in onClick.
        holder.stateButton.setTag(holder);
        holder.stateButton.setTag(-16777215, order);

        String stateText = "";
        int buttonsVisibility = View.GONE;
        // Statuses 0 to 3 each map to a label, and only status 1 shows the action buttons. Any
        // other status leaves the label empty and the buttons hidden.
        if (state == 0) {
            stateText = "已下架";
            buttonsVisibility = View.GONE;
        } else if (state == 1) {
            stateText = "已上架";
            buttonsVisibility = View.VISIBLE;
        } else if (state == 2) {
            stateText = "已被抢";
            buttonsVisibility = View.GONE;
        } else if (state == 3) {
            stateText = "已失效";
            buttonsVisibility = View.GONE;
        }
        holder.stateText.setText(stateText);
        holder.buttonsLayout.setVisibility(buttonsVisibility);
    }

    View newView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(owner.getActivity()).inflate(R.layout.layout_pcb_list_item_my_source_of_goods_info, null);
        SourceOfGoodsViewHolder holder = new SourceOfGoodsViewHolder(view);
        new ViewInjector(holder, holder).inject(this);
        view.setTag(holder);
        return view;
    }

    /**
     * A view missing either tag is ignored. The status is checked again at click time, so only an
     * item still at status 1 reaches confirmUnshelve.
     */
    @Override
    public void onClick(View v) {
        SourceOfGoodsViewHolder holder = (SourceOfGoodsViewHolder) v.getTag();
        GoodsDetail order = (GoodsDetail) v.getTag(-16777215);
        if (holder == null || order == null)
            return;
        //处理下架
        if (holder.stateButton == v && order.getStatus() == 1)
            owner.confirmUnshelve(order);
    }
}
