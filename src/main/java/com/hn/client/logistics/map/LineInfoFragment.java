/*
 * Shows a logistics company's line information: a ViewPager of line groups with left and right
 * arrows, a list of the selected group's details, and a dialog of delivery fees. The
 * DeliveryBranch passed as the "data" argument supplies the lines; onViewCreated injects the
 * views, builds both adapters, fills the pager and shows the first group. Showing a group also
 * stores it as the freight button's tag, which showFreightDialog reads back. Page changes toggle
 * the arrows so left is hidden on the first page and right on the last.
 */
package com.hn.client.logistics.map;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.hn.app.UIFragment;
import com.hn.client.consignor.R;
import com.hn.client.delivery.DeliveryBranch;
import com.hn.client.delivery.LineGroup;
import com.hn.client.delivery.PriceEntry;
import com.hn.client.util.ToastUtil;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流公司线路信息查看
 */
public class LineInfoFragment extends UIFragment implements
        ViewPager.OnPageChangeListener,
        View.OnClickListener {

    @ViewInject(R.id.main_btn_back)
    private View backButton;

    @ViewInject(R.id.btn_left)
    private View leftButton;

    @ViewInject(R.id.btn_right)
    private View rightButton;

    @ViewInject(value = R.id.tv_city, click = false)
    private TextView cityText;

    @ViewInject(value = R.id.list, click = false)
    private ListView listView;

    @ViewInject(value = R.id.viewpager, click = false)
    private ViewPager viewPager;

    @ViewInject(R.id.btn_freight)
    private View freightButton;

    /**
     * Shared by every load made through loadImage; images are cached both in memory and on disk.
     */
    private static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    DeliveryBranch lineDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_logistics_map_direct_city_line_info, null);
    }

    @Override
    public void onViewCreated(View v, Bundle saveState) {
        // view Lookup
        new ViewInjector(this).inject(this);

        // Both adapters are created before the data is applied, because setItems and showLineItem
        // below use them.
        pagerAdapter = new CityLinePagerAdapter(this);

        viewPager.setOnPageChangeListener(this);

        listView.setDividerHeight(0);
        listView.setSelector(new ColorDrawable(0));
        listAdapter = new CityLineAdapter(this, getContext());
        listView.setAdapter(listAdapter);

        // data lookup
        lineDetail = (DeliveryBranch) (getArguments() != null ? getArguments().getSerializable("data") : null);

        // A "data" argument holding a DeliveryBranch is a precondition: lineDetail is dereferenced
        // from here on.
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.setItems(lineDetail.getLines());
        viewPager.setCurrentItem(0);

        int count = pagerAdapter.getCount();

        // Page 0 is shown first, so left starts hidden; right is hidden too when there is at most
        // one page.
        leftButton.setVisibility(View.INVISIBLE);
        if (count <= 1) {
            rightButton.setVisibility(View.INVISIBLE);
        }


        // With no lines the list stays empty and the freight button keeps no tag, so its dialog
        // does nothing.
        if (lineDetail.getLines().size() > 0) {
            showLineItem(lineDetail.getLines().get(0));
        }
    }

    @Override
    public void onClick(View v) {

        if (v == backButton) {
            finish2();
        } else if (v == leftButton) {
            int idx = viewPager.getCurrentItem();
            int count = pagerAdapter.getCount();

            if (count > 0) {
                // The index is decremented before the modulo; from page 3 of 5 this selects page
                // 2.
                viewPager.setCurrentItem(--idx % count);
            }

        } else if (v == rightButton) {
            int idx = viewPager.getCurrentItem();
            int count = pagerAdapter.getCount();

            if (count > 0) {
                // Incrementing then taking the modulo wraps around: from page 4 of 5 this gives 5
                // % 5 = 0, the first page; from page 1 it gives 2.
                viewPager.setCurrentItem(++idx % count);
            }

        } else if (v == freightButton) {
            showFreightDialog();
        }
    }

    private CityLineAdapter listAdapter;

    private void showFreightDialog() {
        // The tag is the LineGroup stored by showLineItem, and stays null until a group has been
        // shown.
        LineGroup item = (LineGroup) freightButton.getTag();

        if (item != null) {
            List<PriceEntry> al = item.getAreaPrices();
            // A null price list is treated as empty.
            int count = al == null ? 0 : al.size();

            List<String> slist = new ArrayList<>(4);
            PriceEntry entry;

            StringBuilder b = new StringBuilder(64);

            for (int i = 0; i < count; ++i) {
                entry = al.get(i);

                // Only areas with a positive price are listed, each as the area name, a space, the
                // price and the per-ticket yuan unit.
                if (entry.getPrice() > 0) {
                    // The builder is reused across entries, so it is cleared first.
                    b.delete(0, b.length());
                    b.append(entry.getName()).append(" ").append(entry.getPrice()).append(" 元/票");
                    slist.add(b.toString());
                }
            }


            // When no area has a positive price, a toast asks the user to phone about the fee
            // instead of opening an empty dialog.
            if (slist.size() <= 0) {
                ToastUtil.showToast(getContext(), "送货费，请来电咨询");
            } else {
                String[] items = slist.toArray(new String[slist.size()]);
                // The items have no click listener and the confirm button only closes the dialog;
                // back or a touch outside also cancels it.
                AlertDialog dialog =
                        new AlertDialog.Builder(getContext())
                                .setItems(items, null)
                                .setTitle("送货费")
                                .setPositiveButton("确定", null)
                                .create();

                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);

                dialog.show();
            }

        }
    }

    private CityLinePagerAdapter pagerAdapter = null;

    /**
     * Points the list at the group and scrolls it to the top, shows the group's city, and keeps
     * the group as the freight button's tag for showFreightDialog.
     */
    void showLineItem(LineGroup line) {
        listAdapter.setLineGroup(line);
        listView.setSelection(0);

        cityText.setText(line.getCity());
        freightButton.setTag(line);
    }

    /**
     * Loads at the requested target size with the shared cached options; the result reaches the
     * view through a WeakImageLoadListener built with the URL.
     */
    final void loadImage(ImageView view, String url, int w, int h) {
        ImageSize targetSize = new ImageSize(w, h);

        ImageLoader.getInstance().loadImage(url,
                targetSize,
                imageOptions,
                new WeakImageLoadListener(view, url));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Only the arrows change here; with 5 pages, position 0 hides left, position 4 hides right and
     * position 2 shows both.
     */
    @Override
    public void onPageSelected(int position) {
        int count = pagerAdapter.getCount();

        if (position <= 0) {
            leftButton.setVisibility(View.INVISIBLE);
            rightButton.setVisibility(View.VISIBLE);

        } else if (position >= (count - 1)) {
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.INVISIBLE);

        } else {
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
        }
    }
}
