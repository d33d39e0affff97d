/*
 * Feeds a list view with the pickup points of one city line group, one row per point, and handles
 * taps on each row's call, map and freight-price controls. setLineGroup swaps the data and
 * refreshes the list; getView inflates a row once through createView and rebinds it through
 * bindView on every call. bindView stores the row's holder as the plain tag and the point under
 * key -0xFFFFFF on each clickable view, and onClick reads both back to pick the action. Dialogs,
 * toasts, navigation and image loading all go through the owning fragment.
 */
package com.hn.client.logistics.map;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hn.app.util.ContactHelper;
import com.hn.client.context.UserSession;
import com.hn.client.activity.Navigator;
import com.hn.client.consignor.R;
import com.hn.client.image.ImageUri;
import com.hn.client.main.LoginFragment;
import com.hn.client.delivery.CityLinePoint;
import com.hn.client.delivery.LineGroup;
import com.hn.client.util.ToastUtil;
import com.hn.text.StringUtils;
import com.hn.view.inject.ViewInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener handed to ViewInjector in createView; onClick tells apart btnCall,
 * btnView and liFreight, the holder fields whose annotations do not set click = false.
 */
final class CityLineAdapter extends BaseAdapter implements View.OnClickListener {

    Context context;
    private LineGroup lineGroup;

    /**
     * Package-visible so the call and image listeners can reach the fragment's context.
     */
    final LineInfoFragment fragment;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public CityLineAdapter(LineInfoFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    /**
     * Null is accepted and gives an empty list, since getCount and getItemAt treat a missing group
     * or a missing detail list as zero rows.
     */
    public void setLineGroup(LineGroup lineDetails) {
        this.lineGroup = lineDetails;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        List<CityLinePoint> lineDetails = lineGroup == null ? null : lineGroup.getLineDetails();
        return lineDetails == null ? 0 : lineDetails.size();
    }

    /**
     * Returns null when there is no group, no detail list, or the index is at or past the list
     * size; a negative index is passed straight to List.get.
     */
    public CityLinePoint getItemAt(int index) {
        List<CityLinePoint> lineDetails = lineGroup == null ? null : lineGroup.getLineDetails();
        return lineDetails == null ? null :
                lineDetails == null || index >= lineDetails.size() ? null :
                        lineDetails.get(index);
    }

    @Override
    public long getItemId(int position) {
        // The position is the ID, so IDs follow row order rather than the points themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh row is inflated; a recycled convertView already carries the holder tag that
        // bindView reads.
        if (convertView == null) {
            convertView = createView(position, convertView, parent);
        }
        bindView(position, convertView, parent);
        return convertView;
    }

    /**
     * Expects position to be below getCount, because item is used without a null check.
     */
    public void bindView(int position, View view, ViewGroup parent) {
        CityLineViewHolder holder = (CityLineViewHolder) view.getTag();

        CityLinePoint item = getItemAt(position);
        /**
         * 设置序号
         */
        holder.tvIndex.setText(String.format("网点%s:", String.valueOf(position + 1)));

        String district = item.getAreaName();
        holder.tvDistrict.setText(district);

        String address = item.getAddress();
        holder.tvAddress.setText(address);

        // The contact name is also the value contactLine dials, so an empty name here means there
        // is no mobile entry to call.
        String contactName = item.getContactName();
        holder.tvPn.setText(contactName);
        holder.tvPn.setVisibility(StringUtils.isEmpty(contactName) ? View.GONE : View.VISIBLE);
        String la = item.getLandlineArea();
        String ln = item.getLandlineNumber();
        // The landline shows only when both area code and number are present, joined as
        // area-number, e.g. area 010 and number 1234567 give 010-1234567; contactLine builds the
        // same string.
        if (StringUtils.isEmpty(la) || StringUtils.isEmpty(ln)) {
            holder.tvLandline.setVisibility(View.GONE);
        } else {
            holder.tvLandline.setText(new StringBuilder(64).append(la)
                    .append('-').append(ln).toString());
            holder.tvLandline.setVisibility(View.VISIBLE);
        }

        // onClick needs both tags: the holder tells which control was tapped, and the point under
        // key -0xFFFFFF tells which row's data to use. They are set on every bind because a
        // recycled row moves to a new position.
        holder.btnCall.setTag(holder);
        holder.btnCall.setTag(-0xFFFFFF, item);

        holder.btnView.setTag(holder);
        holder.btnView.setTag(-0xFFFFFF, item);
        // The map button appears only when both coordinates are positive, the same test openMap
        // repeats before navigating.
        holder.btnView.setVisibility(
                item.getLatitude() > 0D && item.getLongitude() > 0D ? View.VISIBLE : View.GONE);

        holder.liFreight.setTag(holder);
        holder.liFreight.setTag(-0xFFFFFF, item);

        // 设置图片影像
        holder.ivImage0.setImageResource(R.drawable.no_photo2);
        holder.ivImage0.setTag(null);
        holder.ivImage0.setOnClickListener(null);

        String imageUrl0 = item.getImageUrl0();
        holder.ivImage0.setVisibility(StringUtils.isEmpty(imageUrl0) ? View.GONE : View.VISIBLE);
        if (!StringUtils.isEmpty(imageUrl0)) {
            String fullUrl0 = ImageUri.toFullUrl(imageUrl0);
            // The tag records the full URL this view is meant to show.
            holder.ivImage0.setTag(fullUrl0);
            // Width and height are read as they stand and may be zero if the view has not been
            // laid out yet.
            int width = holder.ivImage0.getWidth();
            int height = holder.ivImage0.getHeight();
            fragment.loadImage(holder.ivImage0, fullUrl0, width, height);
            holder.ivImage0.setOnClickListener(new ImageZeroClickListener(this, fullUrl0));
        }
        holder.ivImage1.setImageResource(R.drawable.no_photo2);
        holder.ivImage1.setTag(null);
        holder.ivImage1.setOnClickListener(null);

        String imageUrl1 = item.getImageUrl1();
        holder.ivImage1.setVisibility(StringUtils.isEmpty(imageUrl1) ? View.GONE : View.VISIBLE);
        if (!StringUtils.isEmpty(imageUrl1)) {
            String fullUrl1 = ImageUri.toFullUrl(imageUrl1);
            holder.ivImage1.setTag(fullUrl1);
            int width = holder.ivImage1.getWidth();
            int height = holder.ivImage1.getHeight();
            fragment.loadImage(holder.ivImage1, fullUrl1, width, height);
            holder.ivImage1.setOnClickListener(new ImageOneClickListener(this, fullUrl1));
        }
        // The image strip is hidden only when both URLs are empty.
        holder.vgImages.setVisibility(StringUtils.isEmpty(imageUrl0) && StringUtils.isEmpty(imageUrl1)
                ? View.GONE : View.VISIBLE);
    }

    public View createView(int position, View convertView, ViewGroup parent) {
        View reused = LayoutInflater.from(fragment.getActivity())
                .inflate(R.layout.layout_logistics_map_list_item_company_direct_city_line_info_content2, null);
        CityLineViewHolder holder = new CityLineViewHolder(reused);
        // Fills the holder's annotated view fields from the new row before the holder is stored as
        // the row's tag.
        new ViewInjector(holder, holder).inject(this);
        reused.setTag(holder);
        return reused;
    }

    @Override
    public void onClick(View v) {
        CityLineViewHolder holder = (CityLineViewHolder) v.getTag();
        CityLinePoint cityLinePoint = (CityLinePoint) v.getTag(-0xFFFFFF);
        // A view missing either tag, such as one tapped before bindView ran, is ignored.
        if (holder == null || cityLinePoint == null) {
            return;
        }

        if (v == holder.btnCall) {
            contactLine(cityLinePoint);
        } else if (v == holder.btnView) {
            openMap(cityLinePoint);
        } else if (v == holder.liFreight) {
            showPriceDialog(cityLinePoint);
        }
    }

    /**
     * Lists each positive price among four: bulky-goods minimum and maximum per cubic metre,
     * heavy-goods minimum and maximum per tonne; zero or negative prices are left out. Example: a
     * volume minimum of 80 with every other price 0 gives a one-line dialog. With no positive
     * price a toast asks the user to call instead of showing an empty dialog.
     */
    private void showPriceDialog(CityLinePoint cityLinePoint) {
        double p0 = cityLinePoint.getMinVolumePrice();
        double p1 = cityLinePoint.getMaxVolumePrice();

        double p2 = cityLinePoint.getMinWeightPrice();
        double p3 = cityLinePoint.getMaxWeightPrice();

        StringBuilder sb = new StringBuilder(64);
        List<String> items = new ArrayList<>(4);
        if (p0 > 0D) {
            // The builder is emptied before each line so one buffer serves all four entries.
            sb.delete(0, sb.length());
            sb.append("泡货最低价: ").append(p0).append(" 元/方");
            items.add(sb.toString());
        }

        if (p1 > 0D) {
            sb.delete(0, sb.length());
            sb.append("泡货最高价: ").append(p1).append(" 元/方");
            items.add(sb.toString());
        }
        if (p2 > 0D) {
            sb.delete(0, sb.length());
            sb.append("重货最低价: ").append(p2).append(" 元/吨");
            items.add(sb.toString());
        }
        if (p3 > 0D) {
            sb.delete(0, sb.length());
            sb.append("重货最高价: ").append(p3).append(" 元/吨");
            items.add(sb.toString());
        }

        if (items.size() <= 0) {
            ToastUtil.show(fragment.getContext(), "干线运价，请来电咨询");
            return;
        }

        String[] arrays = items.toArray(new String[items.size()]);
        // The items get no click listener; the dialog only displays prices and closes through its
        // single button, back or an outside touch.
        AlertDialog dialog = new AlertDialog.Builder(fragment.getContext())
                .setItems(arrays, null)
                .setTitle("干线收货参考价")
                .setPositiveButton("确定", null)
                .create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Builds the map page's arguments: coordinates, the fragment's line name as title, a city-area
     * label and the point's address.
     */
    private void openMap(CityLinePoint cityLinePoint) {
        if (!(cityLinePoint.getLatitude() > 0D && cityLinePoint.getLongitude() > 0D)) {
            ToastUtil.show(fragment.getContext(), "暂无位置信息");
            return;
        }

        Bundle args = new Bundle();
        args.putDouble("lat", cityLinePoint.getLatitude());
        args.putDouble("lng", cityLinePoint.getLongitude());
        // Reads fragment.lineDetail, so the fragment must have set it before a map tap arrives.
        args.putString("title", fragment.lineDetail.getSimpleName());

        String cityName = lineGroup.getCity();
        String areaName = cityLinePoint.getAreaName();

        // Falls back to a fixed label when either name is empty; otherwise city A and area B give
        // A-B.
        args.putString("name",
                StringUtils.isEmpty(cityName) || StringUtils.isEmpty(areaName)
                        ? "直达城市网点地址" :
                        new StringBuilder(64)
                                .append(cityName)
                                .append('-')
                                .append(areaName)
                                .toString()
        );
        args.putString("address", cityLinePoint.getAddress());
        Navigator.openFragmentWithArgs(fragment.getContext(), LocationMapFragment.class, args);
    }

    /**
     * Requires a logged-in session; otherwise it toasts, opens the login page and stops.
     */
    private void contactLine(CityLinePoint cityLinePoint) {
        UserSession userSession = UserSession.getInstance();
        if (!userSession.isLoggedIn()) {
            ToastUtil.show(fragment.getContext(), "请先登录!");
            Navigator.openFragment(fragment.getContext(), LoginFragment.class);
            return;
        }
        String pn = cityLinePoint.getContactName();
        String la = cityLinePoint.getLandlineArea();
        String ln = cityLinePoint.getLandlineNumber();
        String landline = "";
        if (!StringUtils.isEmpty(la) && !StringUtils.isEmpty(ln)) {
            landline = la + '-' + ln;
        }
        // With only one of the contact-name value and the landline present it dials that one
        // directly, with neither it does nothing, and with both it shows a chooser, landline
        // first, whose tapped index CallDialogClickListener maps back into items.
        if (StringUtils.isEmpty(pn) || StringUtils.isEmpty(landline)) {
            if (!StringUtils.isEmpty(pn)) {
                ContactHelper.dial(fragment.getContext(), pn);
            } else if (!StringUtils.isEmpty(landline)) {
                ContactHelper.dial(fragment.getContext(), landline);
            }
        } else {
            final String[] items = new String[]{
                    landline, pn
            };
            AlertDialog dialog = new AlertDialog.Builder(fragment.getActivity())
                    .setItems(items, new CallDialogClickListener(this, items))
                    .create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }

    }
}
