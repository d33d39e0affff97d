/*
 * Finds view ids within one root view for ViewInjector; onViewCreated builds it from the
 * fragment's root, and findView does the same lookup as findViewById.
 */
package com.hn.client.logistics.map;

import android.view.View;

import com.hn.view.inject.ViewFinder;

/**
 * 视图查找器
 */
final class ViewChildFinder implements ViewFinder {

    private View view;

    /**
     * 构造函数
     * @param view          父视图
     */
    public ViewChildFinder(View view) {
        this.view = view;
    }

    @Override
    public View findViewById(int id) {
        return view.findViewById(id);
    }

    @Override
    public View findView(int id) {
        return findViewById(id);
    }
}
