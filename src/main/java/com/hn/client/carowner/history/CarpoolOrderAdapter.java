/*
 * Feeds a ListView with one row per CargoSource in the current PageResult, building rows through
 * CarpoolOrderViewHolder in createView and filling them in bindView. Rows render by goods type:
 * type 1 shows per-ton price and tonnage, type 2 shows per-cubic-meter price and volume, and type
 * 3 or any other value blanks the pricing lines but still shows total and remaining space. Only
 * orders with status 2 show reject and confirm buttons. Each button carries the holder as its
 * plain tag and the order under ORDER_TAG_KEY, and onClick reads both back before calling the
 * owner's showRejectConfirm or showAcceptConfirm.
 */
package com.hn.client.carowner.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hn.client.consignor.R;
import com.hn.client.model.PageResult;
import com.hn.client.home.order.CargoSource;
import com.hn.text.ColorSpans;
import com.hn.text.DateFormats;
import com.hn.text.StringUtils;
import com.hn.view.inject.ViewInjector;

import java.util.List;

final class CarpoolOrderAdapter extends BaseAdapter implements View.OnClickListener {

    // View tag key under which the bound order is stored
    static final int ORDER_TAG_KEY = -16777215;

    /**
     * Receives reject and accept requests from onClick and supplies the Activity that createView
     * inflates rows with.
     */
    final OrderListFragment owner;
    Context context;
    /**
     * May be null before the first setOrderPage; getCount and getOrderAt treat a null page or a
     * null data list as empty.
     */
    PageResult<CargoSource> orderPage;

    /**
     * Resolved once in the constructor and used to color the numeric part of every price, amount
     * and space label.
     */
    private int highlightColor;

    @Override
    public Object getItem(int position) {
        // Delegates to getOrderAt, so a position at or past the end yields null instead of an
        // exception.
        return getOrderAt(position);
    }

    public CarpoolOrderAdapter(OrderListFragment owner, Context context) {
        this.owner = owner;
        this.context = context;
        highlightColor = context.getResources().getColor(R.color.pcb_list_item_text_hight_light);
    }

    public void setOrderPage(PageResult<CargoSource> data) {
        this.orderPage = data;
        // The ListView re-queries getCount and rebinds visible rows only after this call;
        // assigning the field alone would leave stale rows on screen.
        notifyDataSetChanged();
    }

    public PageResult<CargoSource> getOrderPage() {
        return this.orderPage;
    }

    @Override
    public int getCount() {
        // Stays 0 when either the page or its data list is null.
        int count = 0;
        List<CargoSource> list;
        if (orderPage != null) {
            list = orderPage.getData();
            if (list != null) {
                count = list.size();
            }
        }
        return count;
    }

    public CargoSource getOrderAt(int position) {
        CargoSource item = null;
        List<CargoSource> list;
        if (orderPage != null) {
            list = orderPage.getData();
            if (list != null) {
                // Positions at or past the end give null. Only the upper bound is checked, so a
                // negative position reaches list.get.
                if (position < list.size()) {
                    item = list.get(position);
                }
            }
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and change when the data
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Only a missing convertView triggers inflation; recycled rows keep their holder tag, and
        // bindView then rewrites every field of the row.
        if (view == null) {
            view = createView(position, convertView, parent);
        }
        bindView(position, view, parent);
        return view;
    }

    /**
     * Expects the view's tag to be the holder set in createView and getOrderAt to return an order;
     * a null order would fail at getOrderSn. Every goods-type branch writes each pricing view and
     * icon, so a recycled row never keeps text from a row of another type.
     */
    public void bindView(int position, View view, ViewGroup parent) {
        CarpoolOrderViewHolder holder = (CarpoolOrderViewHolder) view.getTag();
        CargoSource item = getOrderAt(position);

        String sn = item.getOrderSn();
        // 单号
        sn = String.format("单号: %s", sn);
        holder.snView.setText(sn);

        // Departure time is in seconds; multiplying by 1000L does the math in long, so 1500000000
        // seconds becomes 1500000000000 ms without int overflow.
        String date = DateFormats.formatMillis(item.getDepartureTime() * 1000L);
        date = String.format("发车时间: %s", date);
        holder.dateView.setText(date);

        // loadingCityName
        String loadingCityNameTemp = StringUtils.concat(item.getLoadingProvince(), "-", item.getLoadingCity(), "-", item.getLoadingArea());
        // The loading point is shown as province, city and area joined by hyphens, for example
        // A-B-C; the unloading point below follows the same pattern.
        holder.loadingCityView.setText(loadingCityNameTemp);

        // unloadedCityName
        String unloadedCityNameTemp = StringUtils.concat(item.getUnloadedProvince(), "-", item.getUnloadedCity(), "-", item.getUnloadedArea());
        holder.unloadedCityView.setText(unloadedCityNameTemp);

        // Reused for every colored segment in the branches below; each value is set into a view
        // before it is overwritten.
        CharSequence spannableString;
        // 	货源类型(1:重货,2:泡货,3:重泡货)
        int goodsTypeNum = item.getGoodsTypeValue();
        // Type 1 is priced per ton, type 2 per cubic meter, and type 3 has no price lines; any
        // other value falls through to the final else, which also clears both icons.
        if (goodsTypeNum == 1) {
            // 重货
            // 货源属性
            holder.goodsAttributeView.setText(String.format("缺货类型: 重货"));

            // 运费单价
            String priceTextTmp = StringUtils.trimTrailingZeros(item.getSpacePrice());
            // colorSubstring highlights the trimmed number inside the full label, so the search
            // text must be the same string that was formatted in; a price text of 120 gives "运费单价:
            // 120 元/吨" with only 120 colored.
            String price = String.format("运费单价: %s 元/吨", priceTextTmp);
            spannableString = ColorSpans.colorSubstring(price, priceTextTmp, highlightColor);
            holder.freightView.setText(spannableString);
            // 订购吨位
            holder.orderCountIcon.setImageResource(R.drawable.pcb_icon_weight);
            String numTextTmp = StringUtils.trimTrailingZeros(item.getPurchaseSpace());
            String num = String.format("订购吨位: %s 吨", numTextTmp);
            spannableString = ColorSpans.colorSubstring(num, numTextTmp, highlightColor);
            holder.orderCountView.setText(spannableString);
            // 运费
            String moneyTextTmp = StringUtils.trimTrailingZeros(item.getSpaceMoney());
            String money = String.format("所付金额: %s 元", moneyTextTmp);
            spannableString = ColorSpans.colorSubstring(money, moneyTextTmp, highlightColor);
            holder.orderFreightView.setText(spannableString);

            // 总空缺
            holder.totalIcon.setImageResource(R.drawable.pcb_icon_weight);
            String totalSpaceTmp = StringUtils.trimTrailingZeros(item.getTotalSpace());
            String totalVolumeTmp = StringUtils.trimTrailingZeros(item.getTotalVolume());

            // setText resets the view before the two appends; without it, segments from earlier
            // binds of a recycled row would pile up. The result reads like "总空缺: 12吨(30方内)", with
            // each number colored separately.
            holder.totalView.setText(String.format("总空缺: "));
            spannableString = ColorSpans.colorSubstring(String.format("%s" + "吨", totalSpaceTmp), totalSpaceTmp, highlightColor);
            holder.totalView.append(spannableString);

            spannableString = ColorSpans.colorSubstring(StringUtils.concat("(", totalVolumeTmp, "方内)"), totalVolumeTmp, highlightColor);
            holder.totalView.append(spannableString);
            // 剩余空缺
            String remainderSpaceTmp = StringUtils.trimTrailingZeros(item.getSurplusSpace());
            String remainderVolumeTmp = StringUtils.trimTrailingZeros(item.getSurplusVolume());
            holder.remainderView.setText(String.format("剩余空缺: "));
            spannableString = ColorSpans.colorSubstring(String.format("%s" + "吨", remainderSpaceTmp), remainderSpaceTmp, highlightColor);
            holder.remainderView.append(spannableString);
            spannableString = ColorSpans.colorSubstring(StringUtils.concat("(", remainderVolumeTmp, "方内)"), remainderVolumeTmp, highlightColor);
            holder.remainderView.append(spannableString);
        } else if (goodsTypeNum == 2) {
            // 泡货
            // 货源属性
            holder.goodsAttributeView.setText(String.format("缺货类型: 泡货"));
            // 运费单价
            String priceTextTmp = StringUtils.trimTrailingZeros(item.getVolumePrice());
            // Bulky goods use the per-cubic-meter price and the volume-based purchase and money
            // fields instead of the tonnage ones.
            String price = String.format("运费单价: %s 元/方", priceTextTmp);
            spannableString = ColorSpans.colorSubstring(price, priceTextTmp, highlightColor);
            holder.freightView.setText(spannableString);
            // 订购空间
            holder.orderCountIcon.setImageResource(R.drawable.pcb_icon_volume);
            String numTextTmp = StringUtils.trimTrailingZeros(item.getPurchaseVolume());
            String num = String.format("订购空间: %s 方", numTextTmp);
            spannableString = ColorSpans.colorSubstring(num, numTextTmp, highlightColor);
            holder.orderCountView.setText(spannableString);
            // 运费
            String moneyTextTmp = StringUtils.trimTrailingZeros(item.getVolumeMoney());
            String money = String.format("所付金额: %s 元", moneyTextTmp);
            spannableString = ColorSpans.colorSubstring(money, moneyTextTmp, highlightColor);
            holder.orderFreightView.setText(spannableString);

            // 总空缺
            holder.totalIcon.setImageResource(R.drawable.pcb_icon_volume);
            String totalSpaceTmp = StringUtils.trimTrailingZeros(item.getTotalSpace());
            String totalVolumeTmp = StringUtils.trimTrailingZeros(item.getTotalVolume());
            holder.totalView.setText(String.format("总空缺: "));
            // For bulky goods the order flips: volume leads and tonnage goes in parentheses, for
            // example "总空缺: 30方(12吨内)".
            holder.totalView.append(ColorSpans.colorSubstring(String.format("%s" + "方", totalVolumeTmp), totalVolumeTmp, highlightColor));
            holder.totalView.append(ColorSpans.colorSubstring(StringUtils.concat("(", totalSpaceTmp, "吨内)"), totalSpaceTmp, highlightColor));
            // 剩余空缺
            String remainderSpaceTmp = StringUtils.trimTrailingZeros(item.getSurplusSpace());
            String remainderVolumeTmp = StringUtils.trimTrailingZeros(item.getSurplusVolume());
            holder.remainderView.setText(String.format("剩余空缺: "));
            // The volume segment ends in two spaces before the parenthesized ton figure.
            holder.remainderView.append(ColorSpans.colorSubstring(String.format("%s" + "方  ", remainderVolumeTmp), remainderVolumeTmp, highlightColor));
            holder.remainderView.append(ColorSpans.colorSubstring(StringUtils.concat("(", remainderSpaceTmp, "吨内)"), remainderSpaceTmp, highlightColor));

        } else if (goodsTypeNum == 3) {
            // 重泡货
            // 货源属性
            holder.goodsAttributeView.setText(String.format("缺货类型: 重泡货"));

            // 空出图标
            holder.orderCountIcon.setImageDrawable(null);
            // 运费单价
            String priceTextTmp = "";
            // Mixed goods carry no price, order count or payment line, so these three views are
            // set to empty text and the order-count icon was cleared just above.
            holder.freightView.setText(priceTextTmp);
            // 订购吨位
            holder.orderCountView.setText(priceTextTmp);
            // 运费
            holder.orderFreightView.setText(priceTextTmp);

            // 总空缺
            holder.totalIcon.setImageResource(R.drawable.pcb_icon_weight);
            // Mixed goods show space the same way as type 1: tons first, with cubic meters in
            // parentheses.
            String totalSpaceTmp = StringUtils.trimTrailingZeros(item.getTotalSpace());
            String totalVolumeTmp = StringUtils.trimTrailingZeros(item.getTotalVolume());
            holder.totalView.setText(String.format("总空缺: "));
            spannableString = ColorSpans.colorSubstring(String.format("%s" + "吨", totalSpaceTmp), totalSpaceTmp, highlightColor);
            holder.totalView.append(spannableString);
            spannableString = ColorSpans.colorSubstring(StringUtils.concat("(", totalVolumeTmp, "方内)"), totalVolumeTmp, highlightColor);
            holder.totalView.append(spannableString);
            // 剩余空缺
            String remainderSpaceTmp = StringUtils.trimTrailingZeros(item.getSurplusSpace());
            String remainderVolumeTmp = StringUtils.trimTrailingZeros(item.getSurplusVolume());
            holder.remainderView.setText(String.format("剩余空缺: "));
            spannableString = ColorSpans.colorSubstring(String.format("%s" + "吨", remainderSpaceTmp), remainderSpaceTmp, highlightColor);
            holder.remainderView.append(spannableString);
            spannableString = ColorSpans.colorSubstring(StringUtils.concat("(", remainderVolumeTmp, "方内)"), remainderVolumeTmp, highlightColor);
            holder.remainderView.append(spannableString);
        } else {
            // An unrecognized goods type clears the attribute line, all three pricing lines and
            // both icons, but still fills the total and remaining lines below.
            holder.goodsAttributeView.setText("");
            holder.orderCountIcon.setImageDrawable(null);
            holder.freightView.setText("");
            holder.orderCountView.setText("");
            holder.orderFreightView.setText("");
            holder.totalIcon.setImageDrawable(null);

            String totalSpaceTmp = String.valueOf(item.getTotalSpace());
            String totalVolumeTmp = StringUtils.trimTrailingZeros(item.getTotalVolume());
            holder.totalView.setText(String.format("总空缺: "));
            spannableString = ColorSpans.colorSubstring(String.format("%s" + "吨", totalSpaceTmp), totalSpaceTmp, highlightColor);
            holder.totalView.append(spannableString);
            spannableString = ColorSpans.colorSubstring(StringUtils.concat("(", totalVolumeTmp, "方内)"), totalVolumeTmp, highlightColor);
            holder.totalView.append(spannableString);

            String remainderSpaceTmp = StringUtils.trimTrailingZeros(item.getSurplusSpace());
            String remainderVolumeTmp = StringUtils.trimTrailingZeros(item.getSurplusVolume());
            holder.remainderView.setText(String.format("剩余空缺: "));
            spannableString = ColorSpans.colorSubstring(String.format("%s" + "吨  ", remainderSpaceTmp), remainderSpaceTmp, highlightColor);
            holder.remainderView.append(spannableString);
            spannableString = ColorSpans.colorSubstring(StringUtils.concat("(", remainderVolumeTmp, "方内)"), remainderVolumeTmp, highlightColor);
            holder.remainderView.append(spannableString);

        }

        String contactName = item.getContactName();
        String pnTmp = "";
        // A name that StringUtils.isEmpty reports as empty shows "***" in place of the name.
        if (!StringUtils.isEmpty(contactName)) {
            pnTmp = "抢单人:" + contactName;
        } else {
            pnTmp = "抢单人:" + "***";
        }
        holder.nameView.setText(pnTmp);

        String contactPhone = item.getContactPhone();
        holder.pnView.setText(contactPhone);

        // Status 0 is rejected, 1 is deal complete, 2 is unconfirmed and 3 is in progress; any
        // other value leaves the label empty.
        int stateValue = item.getStatus();
        String stateText = "";
        // The state view is registered for clicks in the holder, so it carries the same tags;
        // onClick ignores it because it matches neither button.
        holder.stateView.setTag(holder);
        holder.stateView.setTag(ORDER_TAG_KEY, item);
        if (stateValue == 0) {
            stateText = "已拒绝";
        } else if (stateValue == 1) {
            stateText = "交易成功";
        } else if (stateValue == 2) {
            stateText = "未确认";
        } else if (stateValue == 3) {
            stateText = "交易进行中";
        }
        holder.stateView.setText(stateText);

        // Only unconfirmed orders can still be rejected or confirmed, so only status 2 makes the
        // button row visible.
        if (stateValue == 2) {
            holder.buttonsLayout.setVisibility(View.VISIBLE);

            holder.rejectButton.setVisibility(View.VISIBLE);
            holder.rejectButton.setText("拒绝");
            holder.rejectButton.setTag(holder);
            holder.rejectButton.setTag(ORDER_TAG_KEY, item);

            holder.confirmButton.setVisibility(View.VISIBLE);
            holder.confirmButton.setText("确认");
            holder.confirmButton.setTag(holder);
            holder.confirmButton.setTag(ORDER_TAG_KEY, item);

        } else {
            holder.buttonsLayout.setVisibility(View.GONE);
            // Clearing both tags stops a recycled row from acting on an order it no longer shows:
            // onClick returns early when either tag is null.
            holder.rejectButton.setTag(null);
            holder.rejectButton.setTag(ORDER_TAG_KEY, null);

            holder.confirmButton.setTag(null);
            holder.confirmButton.setTag(ORDER_TAG_KEY, null);
        }
    }

    public View createView(int position, View convertView, ViewGroup parent) {
        // Inflated with a null parent, so the layout's root layout params are not resolved against
        // the list.
        View view = LayoutInflater.from(owner.getActivity())
                .inflate(R.layout.layout_pcb_list_item_carowner_handling_carpool_order, null);
        CarpoolOrderViewHolder holder = new CarpoolOrderViewHolder(view);
        // The holder serves as both the injection target and the view finder, and passing this
        // adapter lets the click-enabled widgets report to onClick.
        new ViewInjector(holder, holder).inject(this);
        // bindView and getView rely on this tag to find the holder of a recycled row.
        view.setTag(holder);
        return view;
    }

    @Override
    public void onClick(View v) {
        CarpoolOrderViewHolder holder = (CarpoolOrderViewHolder) v.getTag();
        CargoSource data = (CargoSource) v.getTag(ORDER_TAG_KEY);
        // Both tags must be present, and the status is checked for 2 again, so a tap that lands
        // after a row was rebound to another order is ignored.
        if (holder != null && data != null) {
            if (v == holder.rejectButton) {
                if (data.getStatus() == 2) {
                    owner.showRejectConfirm(data);
                }
            } else if (v == holder.confirmButton) {
                if (data.getStatus() == 2) {
                    owner.showAcceptConfirm(data);
                }
            }
        }
    }
}
