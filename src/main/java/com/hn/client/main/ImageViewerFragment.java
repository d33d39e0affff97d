/*
 * Shows a swipeable, zoomable gallery of image URLs passed in the fragment arguments, with a page
 * indicator kept in step with the current page. onViewCreated reads the list and the start index
 * and builds an ImagePagerAdapter. The adapter calls back into loadImage for each page it creates.
 * Pages load through the shared image loader with a weak-reference listener.
 */
package com.hn.client.main;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hn.app.UIFragment;
import com.hn.app.widget.NavigationIndicator;
import com.hn.client.consignor.R;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;

public class ImageViewerFragment extends UIFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Shared by every load from every instance; results are cached in memory and on disk.
     */
    private static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_images_viewer, null);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Fields marked with ViewInject are filled here, so nothing below may touch them earlier.
        new ViewInjector(this).inject(this);

        // With no arguments the list is null and the adapter reports zero pages.
        ArrayList<String> images = getArguments() == null ? null : getArguments().getStringArrayList("images");
        int index = getArguments() == null ? 0 : getArguments().getInt("index", 0);

        ImagePagerAdapter adapter = new ImagePagerAdapter(this);
        adapter.setImages(images);
        // An out-of-range index falls back to the first page. For example, index 3 with 3 images
        // becomes 0; with no images the index stays 0.
        if (index < 0 || index >= adapter.getCount()) {
            index = 0;
        }
        indicator.setIndicatorCount(adapter.getCount());
        // Indicator count and position are set from the clamped index, matching the pager's
        // starting page.
        indicator.setIndicator(index);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(index);
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish2();
        }
    }

    @ViewInject(id = R.id.main_btn_back)
    private View backButton;
    @ViewInject(id = R.id.viewpager, required = false)
    private ViewPager viewPager;
    @ViewInject(id = R.id.indicator, required = false)
    private NavigationIndicator indicator;

    final void loadImage(ImageView target, String imageUri, int width, int height) {
        ImageSize imageSize = new ImageSize(width, height);
        // A new listener per call holds the target weakly and sets its bitmap on completion.
        ImageLoader.getInstance().loadImage(imageUri, imageSize, imageOptions, new ImageTargetListener(target));
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        indicator.setIndicator(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
