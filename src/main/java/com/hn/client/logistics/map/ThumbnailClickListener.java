/*
 * Opens the image viewer on a single image when a view is clicked, but only if that view carries a
 * non-null tag; the owning fragment supplies the context, and the URL is fixed at construction.
 */
package com.hn.client.logistics.map;

import android.os.Bundle;
import android.view.View;

import com.hn.client.activity.Navigator;
import com.hn.client.main.ImageViewerFragment;

import java.util.ArrayList;

class ThumbnailClickListener implements View.OnClickListener {
    final CompanyHomeFragment owner;
    final String imageUrl;

    ThumbnailClickListener(CompanyHomeFragment owner, String imageUrl) {
        this.owner = owner;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();

        // An untagged view ignores the click; the viewer gets a one-element list under "images"
        // and no index.
        if (tag != null) {
            Bundle args = new Bundle();
            ArrayList<String> images = new ArrayList<>(1);
            images.add(imageUrl);

            args.putStringArrayList("images", images);
            Navigator.openFragmentWithArgs(owner.getContext(), ImageViewerFragment.class, args);
        }
    }
}
