/*
 * Looks up child views for view injection by delegating every lookup to a ViewFinderImpl built on
 * the given parent view; nameView is an optional field for the injector to fill.
 */
package com.hn.client.logistics.map;

import android.view.View;
import android.widget.TextView;

import com.hn.client.consignor.R;
import com.hn.view.inject.ViewFinder;
import com.hn.view.inject.ViewFinderImpl;
import com.hn.view.inject.ViewInject;

/**
 * 视图查找器
 */
final class ItemViewFinder implements ViewFinder {

    /**
     * 名称文本视图
     */
    @ViewInject(id=R.id.tv_name,required = false)
    TextView nameView;

    /**
     * 视图查找器
     */
    private ViewFinder finder;


    /**
     * 构造函数
     * @param view          父视图
     */
    public ItemViewFinder(View view) {
        finder = new ViewFinderImpl(view);
    }

    @Override
    public View findViewById(int id) {
        return finder.findViewById(id);
    }

    @Override
    public View findView(int id) {
        // findView and findViewById return the same view for an id.
        return findViewById(id);
    }

}
