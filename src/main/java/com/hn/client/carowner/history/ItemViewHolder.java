/*
 * Holds the name and freight text views of one delivery charge row. ViewInjector fills the fields
 * by their ids, and each lookup goes through a ViewFinderImpl built on the row view.
 */
package com.hn.client.carowner.history;

import android.view.View;
import android.widget.TextView;

import com.hn.client.consignor.R;
import com.hn.view.inject.ViewFinder;
import com.hn.view.inject.ViewFinderImpl;
import com.hn.view.inject.ViewInject;

final class ItemViewHolder implements ViewFinder {

    @ViewInject(id = R.id.tv_name, required = false)
    TextView nameView;
    @ViewInject(id = R.id.tv_freight)
    TextView freightView;

    private ViewFinder binder;

    public ItemViewHolder(View view) {
        binder = new ViewFinderImpl(view);
    }

    @Override
    public View findView(int resId) {
        return binder.findView(resId);
    }

    @Override
    public View findViewById(int resId) {
        // Both lookup methods go through the same finder, so they return the same view for an id.
        return findView(resId);
    }
}
