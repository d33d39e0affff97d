/*
 * ViewFinder over the fragment's root view, used by onViewCreated's injector. findView and
 * findViewById both search that view's hierarchy.
 */
package com.hn.client.goods;

import android.view.View;

import com.hn.view.inject.ViewFinder;

/**
 * 组件查找器
 */
final class RootViewFinder implements ViewFinder{

	private View view;
	
	public RootViewFinder(View v){
		this.view = v;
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
