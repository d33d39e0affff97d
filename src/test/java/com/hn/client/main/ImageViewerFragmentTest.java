/*
 * Robolectric tests of the image viewer. The open helper takes the picture addresses of the home
 * banners and passes them to ImageViewerFragment with a start index. The tests then check the
 * start page, the indicator and the image loading, and check that an index out of range falls back
 * to the first page.
 */
package com.hn.client.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.hn.client.AppHarness;
import com.hn.client.activity.Navigator;
import com.hn.client.consignor.R;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageViewerFragmentTest {

    @Test
    public void pagesServedImagesFromTheIndexWithTheIndicator() {
        final Activity viewer = open(1);
        final ViewPager pager = (ViewPager) viewer.findViewById(R.id.viewpager);
        RadioGroup indicator = (RadioGroup) viewer.findViewById(R.id.indicator);
        assertEquals(1, pager.getCurrentItem());
        // Two indicator buttons match the two banner images passed in, one button for each page.
        assertEquals(2, indicator.getChildCount());
        assertTrue(((RadioButton) indicator.getChildAt(1)).isChecked());
        // The wait ends only when the pager holds exactly two child views and each of them already
        // has a drawable, meaning both served images have loaded.
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (int i = 0; i < pager.getChildCount(); i++) {
                    if (((ImageView) pager.getChildAt(i)).getDrawable() == null) {
                        return false;
                    }
                }
                return pager.getChildCount() == 2;
            }
        });
        // Moving the pager back to page 0 must move the indicator's checked button with it.
        pager.setCurrentItem(0);
        assertTrue(((RadioButton) indicator.getChildAt(0)).isChecked());
    }

    @Test
    public void indexOutOfRangeStartsAtTheFirst() {
        // With two images, index 5 is past the end, and the viewer starts at page 0 rather than
        // failing.
        assertEquals(0, ((ViewPager) open(5).findViewById(R.id.viewpager)).getCurrentItem());
    }

    /** The home banners' served images, as the photo pagers pass them. */
    private static Activity open(int index) {
        Activity home = AppHarness.startApp();
        BannerAdapter banners = (BannerAdapter) ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter();
        ArrayList<String> images = new ArrayList<String>();
        for (int i = 0; i < banners.getCount(); i++) {
            images.add(banners.getBanner(i).getPicAddress());
        }
        // "images" and "index" are the argument keys the viewer reads for the address list and the
        // starting page.
        Bundle args = new Bundle();
        args.putStringArrayList("images", images);
        args.putInt("index", index);
        Navigator.openFragmentWithArgs(home, ImageViewerFragment.class, args);
        return AppHarness.openNext();
    }
}
