package com.hn.client.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hn.app.UIFragment;

/**
 * MainActivity's document entry. Nothing names its content, so it is an empty page that the back
 * key closes.
 */
public class DocumentFragment extends UIFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(getContext());
    }
}
