/*
 * Holds the text views of one city-line row, which ViewInjector fills from the annotated ids.
 * Lookups go through a ViewFinderImpl over the row view. findView just forwards to findViewById,
 * so both interface methods search the same row.
 */
package com.hn.client.photo;

import android.view.View;
import android.widget.TextView;

import com.hn.client.consignor.R;
import com.hn.view.inject.ViewFinder;
import com.hn.view.inject.ViewFinderImpl;
import com.hn.view.inject.ViewInject;

final class CityLineViewHolder implements ViewFinder {

    @ViewInject(id = R.id.tv_city, required = false)
    TextView cityView;
    @ViewInject(id = R.id.tv_address, required = true)
    TextView addressView;
    @ViewInject(id = R.id.btn_edit)
    TextView editButton;
    @ViewInject(id = R.id.btn_del)
    TextView deleteButton;

    private ViewFinder finder;

    public CityLineViewHolder(View convertView) {
        this.finder = new ViewFinderImpl(convertView);
    }

    @Override
    public View findViewById(int i) {
        return finder.findViewById(i);
    }

    @Override
    public View findView(int i) {
        return findViewById(i);
    }
}
