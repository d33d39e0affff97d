/*
 * Lets ViewInjector resolve view ids under one fixed root view; findView and findViewById both
 * search that root.
 */
package com.hn.client.carowner.history;

import android.view.View;

import com.hn.view.inject.ViewFinder;

final class ViewFinder3 implements ViewFinder {
    public ViewFinder3(View view){
        this.rootView=view;
    }
    @Override
    public View findViewById(int id){
        return this.rootView.findViewById(id);
    }
    @Override
    public View findView(int id){
        return findViewById(id);
    }
    private View rootView;
}
