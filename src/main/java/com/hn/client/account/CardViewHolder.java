/*
 * Holds the five views of one card row for CardListAdapter, which sets the fields in newView and
 * stores the holder as the row's tag. Both ViewFinder methods look views up in that row through a
 * ViewFinderImpl made from the root.
 */
package com.hn.client.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hn.client.consignor.R;
import com.hn.view.inject.ViewFinder;
import com.hn.view.inject.ViewFinderImpl;
import com.hn.view.inject.ViewInject;

final class CardViewHolder implements ViewFinder {
    @ViewInject(id = R.id.iv_card_type, resumed = false)
    ImageView cardTypeIcon;
    @ViewInject(id = R.id.tv_account, resumed = false)
    TextView accountText;
    @ViewInject(id = R.id.tv_name, resumed = false)
    TextView nameText;
    @ViewInject(id = R.id.tv_pn, resumed = false)
    TextView pnText;
    @ViewInject(id = R.id.iv_choice, resumed = false)
    ImageView choiceIcon;

    private ViewFinder binder;

    public CardViewHolder(View root) {
        binder = new ViewFinderImpl(root);
    }

    @Override
    public View findViewById(int id) {
        return binder.findViewById(id);
    }

    @Override
    public View findView(int id) {
        return findViewById(id);
    }
}
