/*
 * Supplies ViewPager pages for a list of image URL strings. Each page is a new zoomable view whose
 * bitmap the owning ImageViewerFragment loads asynchronously, and each destroyed page is detached
 * and cleared.
 */
package com.hn.client.main;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.hn.app.widget.DisplayType;
import com.hn.app.widget.ZoomImageView;
import com.hn.client.image.ImageUri;

import java.util.List;

class ImagePagerAdapter extends PagerAdapter {

    public ImagePagerAdapter(ImageViewerFragment fragment) {
        this.fragment = fragment;
    }

    private List<String> images;
    final ImageViewerFragment fragment;

    public void setImages(List<String> images) {
        this.images = images;
        // Replacing the list triggers a refresh. Because getItemPosition returns POSITION_NONE,
        // every existing page is rebuilt.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    public String getImageUrl(int position) {
        // A null list, or a position at or past the end, yields null instead of throwing.
        return images != null && images.size() > position ? images.get(position) : null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ZoomImageView imageView = new ZoomImageView(fragment.getContext());
        imageView.setDisplayType(DisplayType.FIT_TO_SCREEN);
        String image = getImageUrl(position);
        // The image is requested at a target size of 720 by 400 and drawn into this view once it
        // loads.
        fragment.loadImage(imageView, ImageUri.toFullUrl(image), 720, 400);
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object != null && object instanceof View) {
            View view = (View) object;
            view.setOnClickListener(null);
            // Clears the tag that ImageTargetListener sets on a failed load before the view leaves
            // the pager.
            view.setTag(null);
            container.removeView(view);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
