/*
 * Supplies the rows of a list of ArrivalOrder shortage entries, held as a PageResult, for
 * GoodsDemandFragment. getView inflates a row only when no recycled view is given: createView
 * attaches a DemandViewHolder whose fields ViewInjector fills, and bindView rewrites every holder
 * field for the current position. bindView also leaves the holder and the ArrivalOrder as tags on
 * the status image. onClick reads both back and calls owner.openDetail for status 1 entries.
 * setData swaps the page and triggers a rebind, and items are read from data.getData() on each
 * call.
 */
package com.hn.client.consignor.carpool;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hn.client.consignor.R;
import com.hn.client.model.PageResult;
import com.hn.client.order.model.ArrivalOrder;
import com.hn.view.inject.ViewInjector;
import com.hn.text.ColorSpans;
import com.hn.text.DateFormats;
import com.hn.text.StringUtils;

import java.util.List;

/**
 * 缺货信息列表的适配器
 */
final class DemandListAdapter extends BaseAdapter implements View.OnClickListener {
    final
    GoodsDemandFragment owner;

    /**
     * Used only in the constructor, to read the highlight color; rows are inflated from
     * owner.getActivity() instead.
     */
    Context context;
    /**
     * Null until setData is called. getCount and getItemAt treat a null page, or a page with a
     * null list, as empty.
     */
    PageResult<ArrivalOrder> data;
    /**
     * Color for the figures in the quantity and price lines, read from resources once at
     * construction; normalColor is used for the labels in front of them.
     */
    private int highlightColor;
    private int normalColor;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public DemandListAdapter(GoodsDemandFragment owner, Context context) {
        this.owner = owner;
        this.context = context;
        highlightColor = context.getResources().getColor(R.color.pcb_list_item_text_hight_light);
        normalColor = 0xFF959595;
    }

    /**
     * Keeps the given page reference and calls notifyDataSetChanged so that visible rows rebind.
     */
    public void setData(PageResult<ArrivalOrder> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public PageResult<ArrivalOrder> getData() {
        return data;
    }

    @Override
    public int getCount() {
        // Returns 0 when no page or no list is set, so an adapter without data shows an empty
        // list.
        int r = 0;
        if(data != null){
            List<ArrivalOrder> list = data.getData();
            if(list != null){
                r = list.size();
            }
        }
        return r;
    }

    /**
     * Returns null for a missing page, a missing list, or a position at or past the end, e.g.
     * position 5 of a 5-item list.
     */
    public ArrivalOrder getItemAt(int position){
        ArrivalOrder r = null;
        if(data != null){
            List<ArrivalOrder> list = data.getData();
            if(list != null && position < list.size()){
                r = list.get(position);
            }
        }
        return r;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // bindView runs whether or not the row was recycled, and it overwrites every holder field,
        // so a reused row keeps nothing from its previous item.
        View view = convertView;
        if(view == null){
            view = createView(position, convertView, parent);
        }
        bindView(position, view, parent);
        return view;
    }

    public void bindView(int position, View view, ViewGroup parent){
        // Expects a row built by createView and a position that has an item.
        DemandViewHolder tag = (DemandViewHolder) view.getTag();
        ArrivalOrder item = getItemAt(position);

        //时间：
        String dateTime = "发车时间: " + DateFormats.formatMillis(item.getArriveTime() * 1000L);
        // The time text is built from getArriveTime multiplied by 1000L. The long literal keeps
        // the product in long arithmetic, so 1,500,000,000 seconds become 1,500,000,000,000 ms.
        tag.tvDate.setText(dateTime);

        //成交:
        int dealCount = item.getClinchOrder();
        // A count of 0 or less hides the deal line with GONE instead of showing zero, which also
        // hides a line left visible on a recycled row.
        if(dealCount > 0){
            tag.tvDealCount.setVisibility(View.VISIBLE);
            tag.tvDealCount.setText(StringUtils.concat("成交:", String.valueOf(dealCount), "单"));
        }else{
            tag.tvDealCount.setVisibility(View.GONE);
        }

        //装车行政市区 :
        String loadingCity = StringUtils.concat(item.getLoadingCityProvince(), "-", item.getLoadingCityName(), "-", item.getLoadingAreaName());
        // Province, city and area are joined with dashes, so names A, B and C give A-B-C. The
        // destination line below uses the same format.
        tag.tvLoadingCity.setText(loadingCity);

        //目的行政市区:
        String unloadedCity = StringUtils.concat(item.getUnloadedCityProvince(), "-", item.getUnloadedCityName(), "-", item.getUnloadedAreaName());
        tag.tvUnloadedCity.setText(unloadedCity);

        // goodsTypeValue picks the layout. 1 puts tonnage first, with volume in brackets and a
        // per-ton rate. 2 puts volume first, with tonnage in brackets and a per-cubic-metre rate.
        // 3 uses the tonnage-first layout with no icon and no rate. Any other value blanks every
        // goods field.
        int goodsTypeValue = item.getGoodsTypeValue();
        String carType = item.getCarType();
        if(goodsTypeValue == 1){
            //如果是重货
            //缺货类型及车型:
            tag.tvGoodsAttribute.setText(ColorSpans.colorText("缺货类型及车型: ", normalColor));
            tag.tvGoodsAttribute.append("重货, " + carType);

            tag.ivTotal.setImageResource(R.drawable.pcb_icon_weight);
            //总空缺:
            String totalSpace = StringUtils.trimTrailingZeros(item.getTotalSpace());
            String totalVolume = StringUtils.trimTrailingZeros(item.getTotalVolume());
            // Each line is a label in normalColor, followed by appended parts built by passing the
            // figure to colorSubstring together with highlightColor.
            tag.tvTotal.setText(ColorSpans.colorText("总空缺: ", normalColor));
            tag.tvTotal.append(ColorSpans.colorSubstring(totalSpace+"吨", totalSpace, highlightColor));
            tag.tvTotal.append(ColorSpans.colorSubstring(StringUtils.concat("(", totalVolume, "方内)"), totalVolume, highlightColor));

            //剩余空缺:
            String surplusSpace = StringUtils.trimTrailingZeros(item.getSurplusSpace());
            String surplusVolume = StringUtils.trimTrailingZeros(item.getSurplusVolume());
            tag.tvRemainder.setText(ColorSpans.colorText("剩余空缺: ", normalColor));
            tag.tvRemainder.append(ColorSpans.colorSubstring(surplusSpace+"吨", surplusSpace, highlightColor));
            tag.tvRemainder.append(ColorSpans.colorSubstring(StringUtils.concat("(", surplusVolume, "方内)"), surplusVolume, highlightColor));

            //重货  吨价:
            String price = StringUtils.trimTrailingZeros(item.getPriceTypeOne());
            String priceTxt = price + "元/吨";
            tag.tvFreight.setText(ColorSpans.colorText("运费单价: ", normalColor));
            tag.tvFreight.append(ColorSpans.colorSubstring(priceTxt, price, highlightColor));
        }else
        if(goodsTypeValue == 2){
            //泡货
            //缺货类型及车型:
            tag.tvGoodsAttribute.setText(ColorSpans.colorText("缺货类型及车型: ", normalColor));
            tag.tvGoodsAttribute.append("泡货, " + carType);

            tag.ivTotal.setImageResource(R.drawable.pcb_icon_volume);
            //总空缺:
            String totalSpace = StringUtils.trimTrailingZeros(item.getTotalSpace());
            String totalVolume = StringUtils.trimTrailingZeros(item.getTotalVolume());
            tag.tvTotal.setText(ColorSpans.colorText("总空缺: ", normalColor));
            tag.tvTotal.append(ColorSpans.colorSubstring(totalVolume+"方", totalVolume, highlightColor));
            tag.tvTotal.append(ColorSpans.colorSubstring(StringUtils.concat("(", totalSpace, "吨内)"), totalSpace, highlightColor));

            //剩余空缺:
            String surplusSpace = StringUtils.trimTrailingZeros(item.getSurplusSpace());
            String surplusVolume = StringUtils.trimTrailingZeros(item.getSurplusVolume());
            tag.tvRemainder.setText(ColorSpans.colorText("剩余空缺: ", normalColor));
            tag.tvRemainder.append(ColorSpans.colorSubstring(surplusVolume+"方", surplusVolume, highlightColor));
            tag.tvRemainder.append(ColorSpans.colorSubstring(StringUtils.concat("(", surplusSpace, "吨内)"), surplusSpace, highlightColor));

            //泡货 方价:
            String price = StringUtils.trimTrailingZeros(item.getPriceTypeThree());
            String priceTxt = price + "元/方";
            tag.tvFreight.setText(ColorSpans.colorText("运费单价: ", normalColor));
            tag.tvFreight.append(ColorSpans.colorSubstring(priceTxt, price, highlightColor));
        }else
        if(goodsTypeValue == 3){
            //重泡货
            //缺货类型及车型:
            tag.tvGoodsAttribute.setText(ColorSpans.colorText("缺货类型及车型: ", normalColor));
            tag.tvGoodsAttribute.append("重泡货, " + carType);
            tag.ivTotal.setImageDrawable(null);

            //总空缺:
            String totalSpace = StringUtils.trimTrailingZeros(item.getTotalSpace());
            String totalVolume = StringUtils.trimTrailingZeros(item.getTotalVolume());
            tag.tvTotal.setText(ColorSpans.colorText("总空缺: ", normalColor));
            tag.tvTotal.append(ColorSpans.colorSubstring(totalSpace+"吨", totalSpace, highlightColor));
            tag.tvTotal.append(ColorSpans.colorSubstring(StringUtils.concat("(", totalVolume, "方内)"), totalVolume, highlightColor));

            //剩余空缺:
            String surplusSpace = StringUtils.trimTrailingZeros(item.getSurplusSpace());
            String surplusVolume = StringUtils.trimTrailingZeros(item.getSurplusVolume());
            tag.tvRemainder.setText(ColorSpans.colorText("剩余空缺: ", normalColor));
            tag.tvRemainder.append(ColorSpans.colorSubstring(surplusSpace+"吨", surplusSpace, highlightColor));
            tag.tvRemainder.append(ColorSpans.colorSubstring(StringUtils.concat("(", surplusVolume, "方内)"), surplusVolume, highlightColor));

            // Type 3 has no unit rate, so the freight line is emptied rather than left over from a
            // previous row.
            tag.tvFreight.setText("");
        }else{
            // Unknown goods types clear all five goods views, so a recycled row shows none of its
            // earlier values.
            tag.tvGoodsAttribute.setText("");
            tag.ivTotal.setImageDrawable(null);
            tag.tvTotal.setText("");
            tag.tvRemainder.setText("");
            tag.tvFreight.setText("");
        }

        int status = item.getStatus();
        // onClick receives only the clicked view, so both the holder and the item are stored on
        // ivState. The keyed tag uses the same constant that onClick reads; if the two differ,
        // onClick gets null and does nothing.
        tag.ivState.setTag(tag);
        //以固定的键保存当前条目
        tag.ivState.setTag(-16777215, item);
        // 0 is offline, 1 is take now, 2 is fully taken, 3 is expired, and any other value shows
        // no image.
        if(status == 0){
            //线下揽货
            tag.ivState.setImageResource(R.drawable.pcb_icon_offline);
        }else
        if(status == 1){
            //立即揽货
            tag.ivState.setImageResource(R.drawable.pcb_icon_take);
        }else
        if(status == 2){
            //已揽满
            tag.ivState.setImageResource(R.drawable.pcb_icon_all_taken);
        }else
        if(status == 3){
            //已失效
            tag.ivState.setImageResource(R.drawable.pcb_icon_invalide);
        }else{
            tag.ivState.setImageDrawable(null);
        }
    }

    public View createView(int position, View convertView, ViewGroup parent){
        LayoutInflater inflater = LayoutInflater.from(owner.getActivity());
        View v = inflater.inflate(R.layout.layout_pcb_list_item_source_of_goods_demand_info, null);
        // The holder wraps the new row so ViewInjector can find each annotated view by id. inject
        // is handed this adapter, which is also the click listener whose onClick handles ivState.
        DemandViewHolder viewTag = new DemandViewHolder(v);
        ViewInjector injector = new ViewInjector(viewTag, viewTag);
        injector.inject(DemandListAdapter.this);
        v.setTag(viewTag);
        return v;
    }

    @Override
    public void onClick(View view) {
        // Both tags come from bindView. A click on a view without them, or on any view other than
        // ivState, is ignored.
        DemandViewHolder holder = (DemandViewHolder) view.getTag();
        ArrivalOrder item = (ArrivalOrder) view.getTag(-16777215);

        if(holder != null && item != null){
            if(holder.ivState == view){
                // Offline, full and expired entries do nothing on tap.
                int status = item.getStatus();
                if(status == 1){
                    //如果是立即揽货
                    owner.openDetail(item);
                }
            }
        }
    }
}
