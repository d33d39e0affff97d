/*
 * Pages through a company's photo URLs, each page an ImageView loaded through the owner's
 * loadImage at 720 by 400, with a single no-photo page when the list is null or empty. Clicking a
 * page opens the image viewer on the whole list at that page's index. setImageUrls swaps the list,
 * and because getItemPosition returns POSITION_NONE, every page is rebuilt on refresh.
 */
package com.hn.client.logistics.map;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hn.client.activity.Navigator;
import com.hn.client.consignor.R;
import com.hn.client.image.ImageUri;
import com.hn.client.main.ImageViewerFragment;

import java.util.ArrayList;
import java.util.List;

class PhotoPagerAdapter extends PagerAdapter implements View.OnClickListener{
    final CompanyHomeFragment owner;
    private List<String> imageUrls;

    public PhotoPagerAdapter(CompanyHomeFragment owner) {
        this.owner = owner;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count;

        if (imageUrls == null) {
            count = 0;
        } else {
            count = imageUrls.size();
        }

        // The pager always has at least one page: a null or empty list gives 1, three URLs give 3.
        return count == 0 ? 1 : count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public String getImageUrl(int position) {
        String url = null;

        List<String> lines = imageUrls;

        if (lines != null) {
            // Positions past the end, such as the placeholder page 0 of an empty list, yield null.
            if (lines.size() > position) {
                url = lines.get(position);
            }
        }

        return url;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(owner.getContext());
        String url = getImageUrl(position);

        if (url != null) {
            // This URL tag is replaced by the position at the end of the method; the click handler
            // reads the tag as an Integer index.
            image.setTag(url);

            owner.loadImage(image, ImageUri.toFullUrl(url), 720, 400);

        } else {
            image.setImageDrawable(owner.getResources2().getDrawable(R.drawable.no_photo));
            image.setTag(null);
        }

        container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setOnClickListener(this);
        image.setTag(position);

        return image;
    }

    @Override
    public void onClick(View view) {
        // The tag is the position set in instantiateItem; on the placeholder page openImage does
        // nothing because the list is null or empty.
        int index = (int) view.getTag();
        openImage(index);
    }

    private void openImage(int idx) {
        List<String> urls = imageUrls;

        if (urls != null) {
            if (urls.size() > 0) {
                Bundle args = new Bundle();

                args.putInt("index", idx);
                // The viewer gets a copy of the list, so a later setImageUrls does not change what
                // it shows.
                args.putStringArrayList("images", imageUrls == null ? null : new ArrayList<String>(imageUrls));

                Navigator.openFragmentWithArgs(owner.getContext(), ImageViewerFragment.class, args);
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object != null && object instanceof View) {
            View view = (View) object;

            // Listener and tag are cleared before removal so a destroyed page keeps no reference
            // to this adapter.
            view.setOnClickListener(null);
            view.setTag(null);
            container.removeView(view);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
