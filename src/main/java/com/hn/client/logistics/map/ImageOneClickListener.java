/*
 * Opens the image viewer for a row's second picture: a tap packs the single full URL into a
 * one-element list under the images key and navigates there with the adapter's fragment context.
 */
package com.hn.client.logistics.map;

import android.os.Bundle;
import android.view.View;

import com.hn.client.activity.Navigator;
import com.hn.client.main.ImageViewerFragment;

import java.util.ArrayList;

class ImageOneClickListener implements View.OnClickListener {
    final CityLineAdapter adapter;
    final String imageUrl;

    ImageOneClickListener(CityLineAdapter adapter, String imageUrl) {
        this.adapter = adapter;
        this.imageUrl = imageUrl;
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
