/*
 * Feeds one page of delivery orders into the demand list of SourceOfGoodsDemandFragment and turns
 * each order into a row. getView builds a row through newView only when no recycled view is given,
 * then bindView fills it from the order at that position, using the DemandItemHolder kept in the
 * row's tag. bindView also stores the holder and the order on the state button, and onClick reads
 * them back to ask the fragment to confirm taking the order off the shelf. The fragment replaces
 * the whole page through setPage, and every count and lookup reads that one page.
 */
package com.hn.client.carowner.history;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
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

final class DemandListAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Owner that supplies the activity for inflating rows and receives the off-shelf request from
     * onClick.
     */
    final SourceOfGoodsDemandFragment fragment;
    Context context;
    /**
     * Current page; null before the first response, and getCount and getDemand then behave as if
     * the list is empty.
     */
    PageResult<DeliveryOrder> demandPage;

    /**
     * Read once from resources in the constructor and used to highlight every number in the
     * freight, total and remainder texts.
     */
    private int highlightColor;

    @Override
    public Object getItem(int position) {
        return getDemand(position);
    }

    public DemandListAdapter(SourceOfGoodsDemandFragment fragment, Context context) {
        super();
        this.fragment = fragment;
        this.context = context;
        Resources resources = context.getResources();
        highlightColor = resources.getColor(R.color.pcb_list_item_text_hight_light);
    }

    /**
     * Replaces the shown page as a whole, so a later page does not add to the earlier rows, and
     * tells the list to rebind.
     */
    public void setPage(PageResult<DeliveryOrder> page) {
        this.demandPage = page;
        this.notifyDataSetChanged();
    }

    public PageResult<DeliveryOrder> getPage() {
        return this.demandPage;
    }

    /**
     * Counts the orders of the current page; a null page or null data gives 0, which the fragment
     * sees through adapter.isEmpty().
     */
    @Override
    public int getCount() {
        int count = 0;

        PageResult<DeliveryOrder> page = this.demandPage;
        if (page != null) {
            List<DeliveryOrder> demandList = page.getData();
            if (demandList != null) {
                count = demandList.size();
            }
        }
        return count;
    }

    /**
     * Returns null when the page or its data is null or the position is at or past the end of the
     * data.
     */
    public DeliveryOrder getDemand(int position) {
        DeliveryOrder demand = null;

        PageResult<DeliveryOrder> page = this.demandPage;
        if (page != null) {
            List<DeliveryOrder> demandList = page.getData();
            if (demandList != null && position < demandList.size()) {
                demand = demandList.get(position);
            }
        }
        return demand;
    }

    /**
     * Row ids are the positions themselves, so an id names a slot in the current page, not a
     * particular order.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view already carries its DemandItemHolder tag from newView, so only a missing
        // view is inflated; binding always runs because a recycled row still shows its previous
        // order.
        if (convertView == null) {
            convertView = newView(position, convertView, parent);
        }
        bindView(position, convertView, parent);
        return convertView;
    }

    public void bindView(int position, View view, ViewGroup parent) {

        // The holder comes from the tag set in newView, so every view passed here must have been
        // built by newView.
        DemandItemHolder holder = (DemandItemHolder) view.getTag();
        DeliveryOrder demand = this.getDemand(position);

        //编号:
        String sn = demand.getOrderSn();
        holder.snText.setText("编号: " + sn);
        //发车日期:
        long departureTime = demand.getDepartureTime();    //秒
        // Scaled by 1000 because the formatter takes milliseconds; for example 1500000000 becomes
        // 1500000000000.
        String created = StringUtils.concat("发车日期:") + DateFormats.formatMillis(departureTime * 1000L);
        holder.dateText.setText(created);

        String fromText = StringUtils.concat(demand.getLoadingProvince(), "-", demand.getLoadingCity(), "-", demand.getLoadingArea());
        holder.loadingCityText.setText(fromText);

        String toText = StringUtils.concat(demand.getUnloadedProvince(), "-", demand.getUnloadedCity(), "-", demand.getUnloadedArea());
        holder.unloadedCityText.setText(toText);
        String name = demand.getName();
        holder.nameText.setText(name);
        String phone = demand.getPhone();
        holder.pnText.setText(phone);

        // Every branch below sets all five goods views (attribute, freight, icon, total,
        // remainder), so a recycled row never keeps text from the order it showed before; a new
        // branch must do the same.
        int goodsType = demand.getGoodsType();
        if (goodsType == 1) {

            //重货: 运费单价:100 元/吨
            holder.goodsAttributeText.setText("缺货属性: 重货");
            // Type 1 prices per ton from getPrice, while type 2 uses getPriceAlt per cubic meter;
            // the number string is passed both as part of the text and as the substring to color.
            String freightText = StringUtils.trimTrailingZeros(demand.getPrice());
            String str = "运费单价: " + freightText + " 元/吨";
            Spannable spannableString = ColorSpans.colorSubstring(str, freightText, highlightColor);
            holder.freightText.setText(spannableString);
            holder.totalIcon.setImageResource(R.drawable.pcb_icon_weight);
            //总空缺:18.5吨(190方)
            String weightText = StringUtils.trimTrailingZeros(demand.getTotalWeight());
            String volumeText = StringUtils.trimTrailingZeros(demand.getTotalVolume());
            // Weight leads and volume follows in brackets: a total weight string of 18.5 and
            // volume 190 give 18.5吨 then (190方内) after the label, with each number string handed
            // to colorSubstring as the part to color.
            Spannable weightSp = ColorSpans.colorSubstring(weightText + "吨", weightText, highlightColor);
            Spannable volumeSp = ColorSpans.colorSubstring(StringUtils.concat("(", volumeText, "方内)"), volumeText, highlightColor);
            // setText resets the view before the two appends, so text left by a recycled row is
            // cleared first.
            holder.totalText.setText("总空缺: ");
            holder.totalText.append(weightSp);
            holder.totalText.append(volumeSp);
            //剩余空缺:18 吨 (184.64方内)
            String remainderWeightText = StringUtils.trimTrailingZeros(demand.getWeight());
            String remainderVolumeText = StringUtils.trimTrailingZeros(demand.getVolume());
            Spannable remainderWeightSp = ColorSpans.colorSubstring(remainderWeightText + "吨", remainderWeightText, highlightColor);
            Spannable remainderVolumeSp = ColorSpans.colorSubstring(StringUtils.concat("(", remainderVolumeText, "方内)"), remainderVolumeText, highlightColor);
            holder.remainderText.setText("剩余空缺: ");
            holder.remainderText.append(remainderWeightSp);
            holder.remainderText.append(remainderVolumeSp);

        } else if (goodsType == 2) {

            //泡货: 运费单价:10 元/方
            holder.goodsAttributeText.setText("缺货属性: 泡货");
            String freightText = StringUtils.trimTrailingZeros(demand.getPriceAlt());
            String str = "运费单价: " + freightText + " 元/方";
            Spannable spannableString = ColorSpans.colorSubstring(str, freightText, highlightColor);
            holder.freightText.setText(spannableString);
            holder.totalIcon.setImageResource(R.drawable.pcb_icon_volume);
            //总空缺: 18方(1.85吨内)
            String weightText = StringUtils.trimTrailingZeros(demand.getTotalWeight());
            String volumeText = StringUtils.trimTrailingZeros(demand.getTotalVolume());
            Spannable volumeSp = ColorSpans.colorSubstring(volumeText + "方", volumeText, highlightColor);
            Spannable weightSp = ColorSpans.colorSubstring(StringUtils.concat("(", weightText, "吨内)"), weightText, highlightColor);
            holder.totalText.setText("总空缺: ");
            holder.totalText.append(volumeSp);
            holder.totalText.append(weightSp);
            // 剩余空缺:100 (182吨内）
            String remainderWeightText = StringUtils.trimTrailingZeros(demand.getWeight());
            String remainderVolumeText = StringUtils.trimTrailingZeros(demand.getVolume());
            Spannable remainderVolumeSp = ColorSpans.colorSubstring(remainderVolumeText + "方", remainderVolumeText, highlightColor);
            Spannable remainderWeightSp = ColorSpans.colorSubstring(StringUtils.concat("(", remainderWeightText, "吨内)"), remainderWeightText, highlightColor);
            holder.remainderText.setText("剩余空缺: ");
            holder.remainderText.append(remainderVolumeSp);
            holder.remainderText.append(remainderWeightSp);
        } else if (goodsType == 3) {
            //重泡货: 总空缺: 18吨(190方)
            holder.goodsAttributeText.setText("缺货属性: 重泡货");
            // Type 3 shows no freight and no icon, only the total and remainder in weight-first
            // form.
            holder.freightText.setText("");
            holder.totalIcon.setImageDrawable(null);
            String weightText = StringUtils.trimTrailingZeros(demand.getTotalWeight());
            String volumeText = StringUtils.trimTrailingZeros(demand.getTotalVolume());
            Spannable weightSp = ColorSpans.colorSubstring(weightText + "吨", weightText, highlightColor);
            Spannable volumeSp = ColorSpans.colorSubstring(StringUtils.concat("(", volumeText, "方内)"), volumeText, highlightColor);
            holder.totalText.setText("总空缺: ");
            holder.totalText.append(weightSp);
            holder.totalText.append(volumeSp);
            //剩余空缺:18 吨 (184.64方内)
            String remainderWeightText = StringUtils.trimTrailingZeros(demand.getWeight());
            String remainderVolumeText = StringUtils.trimTrailingZeros(demand.getVolume());
            // Here the remainder weight carries two trailing spaces before the bracket, unlike
            // types 1 and 2.
            Spannable remainderWeightSp = ColorSpans.colorSubstring(remainderWeightText + "吨  ", remainderWeightText, highlightColor);
            Spannable remainderVolumeSp = ColorSpans.colorSubstring(StringUtils.concat("(", remainderVolumeText, "方内)"), remainderVolumeText, highlightColor);
            holder.remainderText.setText("剩余空缺: ");
            holder.remainderText.append(remainderWeightSp);
            holder.remainderText.append(remainderVolumeSp);
        } else {
            // Unknown goods types clear every goods view so nothing from a recycled row stays
            // visible.
            holder.goodsAttributeText.setText("");
            holder.freightText.setText("");
            holder.totalIcon.setImageDrawable(null);
            holder.totalText.setText("");
            holder.remainderText.setText("");
        }

        int status = demand.getStatus();

        // The button gets the holder as its plain tag and the order under the key -0xffffff;
        // onClick reads both back with the same key, so the two must stay in step.
        holder.stateButton.setTag(holder);
        holder.stateButton.setTag(-0xffffff, demand);

        // Only status 1 leaves the button row visible; statuses 0, 2, 3 and any other value hide
        // it.
        boolean showButtons = true;

        if (status == 0) {
            holder.stateText.setText("已下架");
            showButtons = false;
        } else if (status == 1) {
            holder.stateText.setText("已上架");
        } else if (status == 3) {
            holder.stateText.setText("已失效");
            showButtons = false;
        } else if (status == 2) {
            holder.stateText.setText("已被抢");
            showButtons = false;
        } else {
            holder.stateText.setText("");
            showButtons = false;
        }

        holder.buttonsLayout.setVisibility(showButtons ? View.VISIBLE : View.GONE);

    }

    /**
     * Inflates with a null parent using the fragment's activity, creates the holder over the new
     * row, runs the injector, and stores the holder as the row's tag for bindView; the position
     * and convertView arguments are not used.
     */
    public View newView(int position, View convertView, ViewGroup parent) {

        View convertView1 = LayoutInflater.from(fragment.getActivity())
                .inflate(R.layout.layout_pcb_list_item_my_source_of_goods_demand_info, null);
        DemandItemHolder holder = new DemandItemHolder(convertView1);
        new ViewInjector(holder, holder).inject(this);
        convertView1.setTag(holder);
        return convertView1;
    }

    /**
     * Acts only on a view carrying both tags set in bindView that is that row's state button, and
     * asks the fragment for confirmation only while the order's status is 1; any other click
     * returns without effect.
     */
    @Override
    public void onClick(View v) {
        DemandItemHolder holder = (DemandItemHolder) v.getTag();
        DeliveryOrder demand = (DeliveryOrder) v.getTag(-0xffffff);
        if (holder == null || demand == null) {
            return;
        }
        // 仅已上架的条目可以下架
        if (holder.stateButton == v) {
            if (demand.getStatus() == 1) {
                fragment.confirmOffShelf(demand);
            }
        }
    }
}
