/*
 * Holds the views of one city line row, found by resource ID through the ViewInjector annotations,
 * and answers those lookups by delegating to a ViewFinderImpl over the row view. Fields marked
 * click = false are only displayed; btnView, btnCall and liFreight lack that flag and are the
 * views CityLineAdapter.onClick tells apart.
 */
package com.hn.client.logistics.map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hn.client.consignor.R;
import com.hn.view.inject.ViewFinder;
import com.hn.view.inject.ViewFinderImpl;
import com.hn.view.inject.ViewInject;

final class CityLineViewHolder implements ViewFinder {

    @ViewInject(id = R.id.tv_index, click = false)
    TextView tvIndex;

    @ViewInject(id = R.id.tv_district, click = false)
    TextView tvDistrict;

    @ViewInject(id = R.id.btn_view)
    View btnView;

    @ViewInject(id = R.id.btn_call)
    View btnCall;

    @ViewInject(id = R.id.tv_address, click = false)
    TextView tvAddress;

    @ViewInject(id = R.id.tv_pn, click = false)
    TextView tvPn;

    @ViewInject(id = R.id.tv_landline, click = false)
    TextView tvLandline;

    @ViewInject(id = R.id.li_freight)
    View liFreight;

    @ViewInject(id = R.id.vg_images, click = false)
    ViewGroup vgImages;

    @ViewInject(id = R.id.iv_image0, click = false)
    ImageView ivImage0;

    @ViewInject(id = R.id.iv_image1, click = false)
    ImageView ivImage1;

    private ViewFinder viewFinder;

    public CityLineViewHolder(View convertView) {
        viewFinder = new ViewFinderImpl(convertView);
    }

    @Override
    public View findViewById(int id) {
        return viewFinder.findViewById(id);
    }

    /**
     * Both lookup methods resolve the same way, through the row's finder.
     */
    @Override
    public View findView(int id) {
        return findViewById(id);
    }
}
