/*
 * Adapts a PageResult of GoodsOrder items to a list for SourceOfGoodsOrdersFragment2. getView
 * inflates a row through newView only when no view is recycled, and bindView then refills every
 * holder field from the order at that position, so each branch must also reset what a previous
 * order set. Rows with status 2 expose reject and confirm buttons whose tags carry the holder and
 * the order. onClick reads these tags back and calls the owner's confirmReject or confirmAccept.
 */
package com.hn.client.consignor.carpool;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hn.client.consignor.R;
import com.hn.client.model.PageResult;
import com.hn.client.order.model.GoodsOrder;
import com.hn.text.ColorSpans;
import com.hn.text.DateFormats;
import com.hn.text.StringUtils;
import com.hn.view.inject.ViewInjector;

import java.util.List;

final class OrderListAdapter extends BaseAdapter implements View.OnClickListener {

    final SourceOfGoodsOrdersFragment2 owner;
    Context context;
    PageResult<GoodsOrder> orders;
    /**
     * Read once from resources and used to color the number inside the price, weight and volume
     * labels.
     */
    private int highlightColor;

    public OrderListAdapter(SourceOfGoodsOrdersFragment2 owner, Context context){
        this.owner = owner;
        this.context = context;

        this.highlightColor = context.getResources().getColor(R.color.pcb_list_item_text_hight_light);

    }

    /**
     * Replaces the whole page and makes the list query the count and rows again.
     */
    public void setOrders(PageResult<GoodsOrder> orders){
        this.orders = orders;
        notifyDataSetChanged();
    }

    public PageResult<GoodsOrder> getOrders(){
        return orders;
    }

    @Override
    public int getCount() {
        // A null page, or a page with a null list, counts as zero rows.
        int count = 0;
        if (orders != null){
            List<GoodsOrder> data = orders.getData();
            if (data != null){
                count = data.size();
            }
        }
        return count;
    }

    public GoodsOrder getOrder(int index){
        GoodsOrder order = null;
        if (orders != null){
            List<GoodsOrder> data = orders.getData();
            // An index at or beyond the list size yields null instead of an element.
            if (data != null && index < data.size()){
                order = data.get(index);
            }
        }
        return order;
    }

    @Override
    public Object getItem(int i) {
        return getOrder(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions double as ids, so an id names a slot, not an order, and its meaning changes
        // after setOrders.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null){
            view = newView(i,view,viewGroup);
        }
        bindView(i,view,viewGroup);
        return view;
    }

    public void bindView(int i, View view, ViewGroup viewGroup) {

        // The cast holds because every row comes from newView, which stores the holder as the root
        // tag.
        OrderItemHolder holder = (OrderItemHolder) view.getTag();

        GoodsOrder order;

        order = getOrder(i);

        String orderSn = order.getOrderSn();
        holder.snText.setText("\u5355\u53f7: "+ orderSn);

        // The departure time is scaled by 1000 before formatMillis, so it is read as seconds; the
        // long literal makes the multiplication use long arithmetic.
        String date = "\u88c5\u8f66\u65e5\u671f: " + DateFormats.formatMillis(order.getDepartureTime() * 1000L);
        holder.dateText.setText(date);

        // Province, city and area are joined with "-" between them; the unloading line below
        // follows the same pattern.
        String loadingCityStreet = StringUtils.concat(order.getLoadingCityProvince(), "-",order.getLoadingCityName(), "-", order.getLoadingAreaName());
        holder.loadingCityText.setText(loadingCityStreet);

        String unloadedStreet = StringUtils.concat(order.getUnloadedCityProvince(), "-", order.getUnloadedCityName(), "-", order.getUnloadedAreaName());
        holder.unloadedCityText.setText(unloadedStreet);

        String goodsName = order.getGoodsName();
        holder.goodsNameText.setText("\u8d27\u7269\u540d\u79f0: " + goodsName);

        String price = StringUtils.trimTrailingZeros(order.getPrice());
        String priceText = StringUtils.concat("\u8fd0\u8d39\u603b\u4ef7: ", price, "\u5143");
        // Only the trimmed price inside the label gets highlightColor.
        holder.freightText.setText(ColorSpans.colorSubstring(priceText, price, highlightColor));

        int goodsType = order.getGoodsType();
        // Types 1 to 3 each get a label; any other type keeps the empty string, which clears text
        // left by a recycled row.
        String goodsTypeText = "";
        if (goodsType == 1){
            goodsTypeText = "\u7c7b\u578b: \u91cd\u8d27";
        }else if (goodsType == 2){
            goodsTypeText = "\u7c7b\u578b: \u6ce1\u8d27";
        }else if (goodsType == 3){
            goodsTypeText = "\u7c7b\u578b: \u91cd\u6ce1\u8d27";
        }
        holder.goodsAttributeText.setText(goodsTypeText);

        String goodsPackageText = order.getPackageName();
        holder.goodsPackageText.setText("\u5305\u88c5: " + goodsPackageText);

        double weight = order.getWeight();
        double volume = order.getVolume();

        // Weight and volume rows appear only for positive values; zero or negative hides them, and
        // the explicit else branches undo visibility left by a recycled row.
        if (weight > 0){
            holder.weightLayout.setVisibility(View.VISIBLE);
            String weightText = StringUtils.trimTrailingZeros(weight);
            String weightLabel = StringUtils.concat("\u91cd\u91cf: ", weightText, " \u5428");
            holder.weightText.setText(ColorSpans.colorSubstring(weightLabel, weightText,highlightColor));
        }else {
            holder.weightLayout.setVisibility(View.GONE);
        }

        if (volume > 0){
            holder.volumeLayout.setVisibility(View.VISIBLE);
            String volumeText = StringUtils.trimTrailingZeros(volume);
            String volumeLabel = StringUtils.concat("\u4f53\u79ef: ", volumeText, " \u65b9");
            holder.volumeText.setText(ColorSpans.colorSubstring(volumeLabel, volumeText,highlightColor));
        }else {
            holder.volumeLayout.setVisibility(View.GONE);
        }

        String carType = order.getCarType();
        holder.carTypeText.setText("\u6240\u9700\u8f66\u578b: "+ carType);

        String contactName = order.getContactName();
        String contactNameText = "\u62a2\u5355\u4eba:";
        // An empty contact name falls back to a fixed placeholder after the label.
        if (!StringUtils.isEmpty(contactName)){
            contactNameText += contactName;
        }else {
            contactNameText += "***";
        }
        holder.nameText.setText(contactNameText);

        String phoneNumber = order.getContactPhone();
        holder.phoneText.setText(phoneNumber);

        int state = order.getStatus();
        // The key -16777215 holds the bound order next to the holder tag.
        holder.stateText.setTag(holder);
        holder.stateText.setTag(-16777215,order);

        String stateText = "";
        // Statuses 0 to 3 map to labels and other values show empty text; only status 2 gets
        // buttons below.
        if (state == 0){
            stateText = "\u5df2\u62d2\u7edd";
        }else if (state == 1){
            stateText = "\u4ea4\u6613\u6210\u529f";
        }else if (state == 2){
            stateText = "\u672a\u786e\u8ba4";
        }else if (state == 3){
            stateText = "\u4ea4\u6613\u8fdb\u884c\u4e2d";
        }
        holder.stateText.setText(stateText);

        if (state == 2){
            holder.buttonsLayout.setVisibility(View.VISIBLE);
            holder.rejectButton.setVisibility(View.VISIBLE);
            holder.rejectButton.setText("\u62d2\u7edd");
            holder.rejectButton.setTag(holder);
            holder.rejectButton.setTag(-16777215,order);

            holder.confirmButton.setVisibility(View.VISIBLE);
            holder.confirmButton.setText("\u786e\u8ba4");
            holder.confirmButton.setTag(holder);
            holder.confirmButton.setTag(-16777215,order);
        }else{
            holder.buttonsLayout.setVisibility(View.GONE);
            // Clearing the tags makes onClick return early for these buttons on rows whose order
            // isn't in status 2.
            holder.rejectButton.setTag(null);
            holder.rejectButton.setTag(-16777215,null);

            holder.confirmButton.setTag(null);
            holder.confirmButton.setTag(-16777215,null);
        }

    }

    public View newView(int i, View view, ViewGroup viewGroup) {
        // Inflates without a parent, then stores the holder as the root tag so getView and
        // bindView can reuse it for recycled rows.
        View root = LayoutInflater.from(owner.getActivity()).inflate(R.layout.layout_pcb_list_item_consignor_handling_source_of_goods_order,null);

        OrderItemHolder holder = new OrderItemHolder(root);
        new ViewInjector(holder,holder).inject(this);
        root.setTag(holder);
        return root;
    }

    @Override
    public void onClick(View view) {
        OrderItemHolder holder = (OrderItemHolder) view.getTag();
        GoodsOrder order = (GoodsOrder) view.getTag(-16777215);
        if (holder == null || order == null){
            return;
        }
        if (view == holder.rejectButton){
            // Status is checked again at click time, so only an order still in status 2 reaches
            // the owner's confirmation.
            int state = order.getStatus();
            if (state == 2){
                owner.confirmReject(order);
            }
        }else if (view == holder.confirmButton) {
            int state = order.getStatus();
            if (state == 2) {
                owner.confirmAccept(order);
            }
        }
    }
}
