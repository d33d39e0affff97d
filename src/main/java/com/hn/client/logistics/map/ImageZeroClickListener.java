/*
 * Opens the image viewer on a row's first picture, passing its full URL as a one-element list
 * under the images argument key, with the adapter's fragment supplying the context.
 */
package com.hn.client.logistics.map;

import android.os.Bundle;
import android.view.View;

import com.hn.client.activity.Navigator;
import com.hn.client.main.ImageViewerFragment;

import java.util.ArrayList;

class ImageZeroClickListener implements View.OnClickListener {
    final CityLineAdapter adapter;
    final String imageUrl;

    ImageZeroClickListener(CityLineAdapter adapter, String string) {
        this.adapter = adapter;
        imageUrl = string;
    }

    @Override
    public void onClick(View view) {

        Bundle args = new Bundle();
        ArrayList<String> imageUris = new ArrayList<>(1);
        imageUris.add(imageUrl);
        args.putStringArrayList("images", imageUris);
        Navigator.openFragmentWithArgs(adapter.fragment.getContext(),
                ImageViewerFragment.class, args);
    }
}
