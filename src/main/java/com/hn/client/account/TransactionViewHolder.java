/*
 * Holds the four text views of one transaction row for TransactionRecordAdapter, which fills the
 * fields in newView and keeps the holder as the row's tag for bindView. Both ViewFinder methods
 * look views up in that row through a ViewFinderImpl made from the root.
 */
package com.hn.client.account;

import android.view.View;
import android.widget.TextView;

import com.hn.client.consignor.R;
import com.hn.view.inject.ViewFinder;
import com.hn.view.inject.ViewFinderImpl;
import com.hn.view.inject.ViewInject;

final class TransactionViewHolder implements ViewFinder {
    @ViewInject(id = R.id.tv_subject, resumed = false)
    TextView subjectText;
    @ViewInject(id = R.id.tv_money, resumed = false)
    TextView moneyText;
    @ViewInject(id = R.id.tv_time, resumed = false)
    TextView timeText;
    @ViewInject(id = R.id.tv_desc, resumed = false)
    TextView descText;

    private ViewFinder binder;

    public TransactionViewHolder(View root) {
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
