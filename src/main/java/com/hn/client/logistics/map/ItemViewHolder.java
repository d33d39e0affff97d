/*
 * Holds the views of one list row, the index, district, address, phone texts, buttons and two
 * image slots, filled in by the view injector from the @ViewInject ids. Every lookup the injector
 * makes goes through this holder to a ViewFinderImpl built on the row's root view.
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

final class ItemViewHolder implements ViewFinder {
    @ViewInject(value = R.id.tv_index, click = false)
    TextView tvIndex;

    @ViewInject(value = R.id.tv_district, click = false)
    TextView tvDistrict;

    @ViewInject(R.id.btn_view)
    View btnView;

    @ViewInject(R.id.btn_call)
    View btnCall;

    @ViewInject(value = R.id.tv_address, click = false)
    TextView tvAddress;

    @ViewInject(value = R.id.tv_pn, click = false)
    TextView tvPn;

    @ViewInject(value = R.id.tv_landline, click = false)
    TextView tvLandline;

    @ViewInject(R.id.li_freight)
    View liFreight;

    @ViewInject(value = R.id.vg_images, click = false)
    ViewGroup vgImages;

    @ViewInject(value = R.id.iv_image0, click = false)
    ImageView ivImage0;

    @ViewInject(value = R.id.iv_image1, click = false)
    ImageView ivImage1;

    private ViewFinder binder;

    /**
     * The root given here is the only view searched, so the holder must be built with the inflated
     * row before injection.
     */
    public ItemViewHolder(View root) {
        binder = new ViewFinderImpl(root);
    }

    @Override
    public View findViewById(int viewId) {
        return binder.findViewById(viewId);
    }

    @Override
    public View findView(int viewId) {
        // Both lookup methods return the same result, answered by the binder.
        return findViewById(viewId);
    }
}
