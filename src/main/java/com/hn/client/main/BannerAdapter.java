/*
 * Feeds banner images to a ViewPager. HomeFragment2 passes the loaded list in through setBanners,
 * and the pager then calls getCount and instantiateItem to build one full-size ImageView per page.
 * A page with a banner shows a default drawable until HomeFragment2.loadImage replaces it. It also
 * keeps the Banner as its view tag, so onClick can open the banner's link through
 * HomeFragment2.openWebPage. destroyItem clears that tag and the click listener before removing
 * the view.
 */
package com.hn.client.main;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hn.client.consignor.R;
import com.hn.client.image.ImageUri;
import com.hn.client.home.Banner;
import com.hn.text.StringUtils;

import java.util.List;

class BannerAdapter extends PagerAdapter implements View.OnClickListener {
    /**
     * Null until setBanners is called; getCount and getBanner treat null the same as an empty
     * list.
     */
    private List<Banner> banners;
    /* package */ final HomeFragment2 home;

    public BannerAdapter(HomeFragment2 home) {
        super();
        this.home = home;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The page count is clamped: no banners gives 2 placeholder pages, and more than 5 shows
        // only the first 5. For example, 8 banners give 5 pages and 3 banners give 3.
        int bc = (banners == null) ? 0 : banners.size();
        if (bc == 0) {
            bc = 2;
        } else if (bc > 5) {
            bc = 5;
        }
        return bc;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public Banner getBanner(int position) {
        // Returns null for placeholder positions, such as position 1 when the list is empty, which
        // makes instantiateItem pick a built-in drawable by position.
        if (banners != null && banners.size() > position) {
            return banners.get(position);
        }
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(home.getContext());
        Banner banner = getBanner(position);
        if (banner != null) {
            // onClick reads this tag back; placeholders get a null tag, so clicking them does
            // nothing.
            imageView.setTag(banner);
            imageView.setImageDrawable(home.getResources2().getDrawable(R.drawable.banner_default));
            String fullImageUrl = ImageUri.toFullUrl(banner.getPicAddress());
            home.loadImage(imageView, fullImageUrl);
        } else {
            imageView.setImageDrawable(home.getResources2().getDrawable(position == 0 ? R.drawable.banner_default : R.drawable.banner_default2));
            imageView.setTag(null);
        }
        container.addView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setOnClickListener(this);

        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object != null && object instanceof View) {
            View view = ((View) object);
            view.setOnClickListener(null);

            view.setTag(null);
            container.removeView(view);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged,
        // so pages created in the placeholder state are replaced once banners arrive.
        return POSITION_NONE;
    }

    @Override
    public void onClick(View v) {
        Object obj = v.getTag();
        if (obj != null && obj instanceof Banner) {
            Banner banner = (Banner) obj;
            // Banners with an empty link are ignored on click.
            if (!StringUtils.isEmpty(banner.getLink())) {
                home.openWebPage(banner.getLink(), banner.getTitle());
            }
        }
    }

}
