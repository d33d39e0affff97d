/*
 * Feeds a list with one row per CargoOrderSummary in a PageResult page. getView inflates a row
 * only when no recycled view is given and always rebinds, so bindView must overwrite everything it
 * sets. Each row keeps its holder in the view's tag. The state icon also carries the holder and
 * the row's entry as tags, so onClick can find the tapped order and open its detail only when the
 * status is 1.
 */
package com.hn.client.carowner.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hn.client.consignor.R;
import com.hn.client.model.PageResult;
import com.hn.client.home.order.CargoOrderSummary;
import com.hn.text.ColorSpans;
import com.hn.text.DateFormats;
import com.hn.text.StringUtils;
import com.hn.view.inject.ViewInjector;

import java.util.List;

final class SourceOfGoodsAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Receives openDetail when a takeable row's icon is tapped, and supplies the Activity used for
     * inflation.
     */
    final SourceOfGoodsFragment fragment;
    Context context;
    /**
     * Colours are resolved once in the constructor, so bindView does no resource lookups per row.
     */
    private int highlightColor;
    private int redColor;
    private int textColor;
    /**
     * The current page. It is null until setData, and getCount and getEntry treat null as no rows.
     */
    PageResult<CargoOrderSummary> data;

    public PageResult<CargoOrderSummary> getData() {
        return data;
    }

    public SourceOfGoodsAdapter(SourceOfGoodsFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
        this.highlightColor = context.getResources().getColor(R.color.pcb_list_item_text_hight_light);
        this.redColor = context.getResources().getColor(R.color.main_red);
        // Fixed colour literal used for every label prefix in a row.
        this.textColor = 0xff959595;
    }

    public void setData(PageResult<CargoOrderSummary> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        PageResult<CargoOrderSummary> page = this.data;
        // A null page or a null row list counts as zero rows.
        if (page != null) {
            List<CargoOrderSummary> rows = page.getData();
            if (rows != null)
                return rows.size();
        }
        return 0;
    }

    public CargoOrderSummary getEntry(int position) {
        PageResult<CargoOrderSummary> page = this.data;
        if (page != null) {
            List<CargoOrderSummary> rows = page.getData();
            if (rows != null) {
                // Returns null past the end of the rows or when no rows exist.
                if (position < rows.size()) {
                    return rows.get(position);
                }
            }
        }
        return null;
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so an id does not follow an order across setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled convertView already holds its holder in its tag, so inflation and injection
        // happen only for new rows.
        if (view == null) {
            view = createView(position, view, parent);
        }
        bindView(position, view, parent);
        return view;
    }

    public void bindView(int i, View view, ViewGroup viewGroup) {
        SourceOfGoodsViewHolder views = (SourceOfGoodsViewHolder) view.getTag();
        // getCount bounds the position, so a row is expected here. Its fields are read without a
        // null check.
        CargoOrderSummary entry = getEntry(i);
        // Loading time is in seconds. It is a long, so 1,500,000,000 s becomes 1,500,000,000,000 ms
        // without overflowing int.
        String dateString = "装车日期: " + DateFormats.formatMillis(entry.getDepartureTime() * 1000);
        views.dateView.setText(dateString);
        String loadingCity = StringUtils.concat(entry.getLoadingProvince(), "-", entry.getLoadingCity(), "-", entry.getLoadingArea());
        views.loadingCityView.setText(loadingCity);
        String unloadedCity = StringUtils.concat(entry.getUnloadedProvince(), "-", entry.getUnloadedCity(), "-", entry.getUnloadedArea());
        views.unloadedCityView.setText(unloadedCity);

        //品名包装
        String goodsPackage = StringUtils.concat(entry.getGoodsName(), " (", entry.getPackageInfo(), ")");
        views.goodsNamePackageView.setText(ColorSpans.colorText("品名包装: ", this.textColor));
        views.goodsNamePackageView.append(goodsPackage);

        //重量体积
        int goodsType = entry.getGoodsType();
        double weight = entry.getWeight();
        double volume = entry.getVolume();
        String weightVolumeTip = "";
        String weightVolume = "";
        int iconResource = 0;
        // Type 1 shows weight first with the weight icon. Type 2 shows volume first with the
        // volume icon: the volume text and 方, then the weight text and 吨 in brackets. Every other
        // value, 3 included, uses the weight-first layout.
        if (goodsType == 1) {
            //重货
            weightVolumeTip = "重量体积: ";
            iconResource = R.drawable.pcb_icon_weight;
            weightVolume = StringUtils.concat(
                    StringUtils.trimTrailingZeros(weight),
                    "吨", " (", StringUtils.trimTrailingZeros(volume), "方", ")"
            );
        } else if (goodsType == 2) {
            //泡货
            weightVolumeTip = "体积重量: ";
            iconResource = R.drawable.pcb_icon_volume;
            weightVolume = StringUtils.concat(
                    StringUtils.trimTrailingZeros(volume),
                    "方", " (", StringUtils.trimTrailingZeros(weight), "吨", ")"
            );
        } else {
            //重泡货或其他
            weightVolumeTip = "重量体积: ";
            iconResource = R.drawable.pcb_icon_weight;
            weightVolume = StringUtils.concat(
                    StringUtils.trimTrailingZeros(weight),
                    "吨", " (", StringUtils.trimTrailingZeros(volume), "方", ")"
            );
        }
        // The label is set in grey and the value is appended without a colour span, so only the
        // label is recoloured.
        views.weightVolumeView.setText(ColorSpans.colorText(weightVolumeTip, this.textColor));
        views.weightVolumeView.append(weightVolume);
        views.weightVolumeIcon.setImageResource(iconResource);

        //货物属性、车型
        String goodsType2 = "";
        // An unknown goodsType leaves the name empty, so the line starts directly with " (求" and
        // the car type.
        if (goodsType == 1) {
            goodsType2 = "重货";
        } else if (goodsType == 2) {
            goodsType2 = "泡货";
        } else if (goodsType == 3) {
            goodsType2 = "重泡货";
        }
        String typeCarType = StringUtils.concat(goodsType2, " (求", entry.getCarType(), ")");
        views.goodsAttributeCarTypeView.setText(ColorSpans.colorText("类型车型: ", this.textColor));
        views.goodsAttributeCarTypeView.append(typeCarType);

        //运费总价
        String tip = "运费总价: ";
        String freight = StringUtils.trimTrailingZeros(entry.getPrice());
        views.freightView.setText(ColorSpans.colorText(tip, this.textColor));
        // Only the numeric part gets highlightColor; the trailing 元 keeps the default colour.
        views.freightView.append(ColorSpans.colorSubstring(
                StringUtils.concat(freight, "元"), freight, highlightColor)
        );

        //状态
        int status = entry.getStatus();
        // Both tags are reset on every bind because the view may be recycled from another row.
        views.stateView.setTag(views);
        views.stateView.setTag(-0xffffff, entry);
        if (status == 0) {
            //已下线状态
            views.stateView.setImageResource(R.drawable.pcb_icon_offline);
        } else if (status == 1) {
            //可抢单状态
            views.stateView.setImageResource(R.drawable.pcb_icon_take);
        } else if (status == 2) {
            //已被抢状态
            views.stateView.setImageResource(R.drawable.pcb_icon_taken);
        } else if (status == 3) {
            //失效状态
            views.stateView.setImageResource(R.drawable.pcb_icon_invalide);
        } else {
            // A status outside 0–3 clears the icon so a recycled row doesn't keep the previous
            // image.
            views.stateView.setImageDrawable(null);
        }
    }

    @Override
    public void onClick(View v) {
        SourceOfGoodsViewHolder holder = (SourceOfGoodsViewHolder) v.getTag();
        CargoOrderSummary entry = (CargoOrderSummary) v.getTag(-0xffffff);
        // Only a tap on the state icon of a status-1 row opens the detail; taps on other statuses
        // are ignored.
        if (holder.stateView == v) {
            if (entry.getStatus() == 1) {
                this.fragment.openDetail(entry);
            }
        }
    }

    public View createView(int i, View view, ViewGroup viewGroup) {
        view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.layout_pcb_list_item_source_of_goods_info, null);
        SourceOfGoodsViewHolder h = new SourceOfGoodsViewHolder(view);
        // The holder is both the view finder and the injection target. This adapter is passed as
        // the click receiver for stateView, the one field marked click = true.
        new ViewInjector(h, h).inject(this);
        view.setTag(h);
        return view;
    }
}
