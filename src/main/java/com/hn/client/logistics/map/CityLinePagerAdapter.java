/*
 * Splits the list of city line groups into pages of six check boxes and shows them in a view
 * pager, passing every box from every page to one shared CheckableGroup. Checking a box records
 * its group in checkedItem and asks the fragment to show that group's line items; the first city
 * on the first page starts checked until the user picks another. getItemPosition returns
 * POSITION_NONE so a call to setItems rebuilds every page.
 */
package com.hn.client.logistics.map;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.hn.app.checkable.CheckableGroup;
import com.hn.client.consignor.R;
import com.hn.client.delivery.LineGroup;

import java.util.List;

/**
 * 分页显示直达城市，每页最多六个
 */
final class CityLinePagerAdapter extends PagerAdapter implements CompoundButton.OnCheckedChangeListener {
    private List<LineGroup> items;
    private CheckableGroup checkableGroup = new CheckableGroup();
    /**
     * The city last checked by the user, or null while the first city is the default.
     */
    private LineGroup checkedItem;

    final LineInfoFragment fragment;

    public CityLinePagerAdapter(LineInfoFragment fragment) {
        this.fragment = fragment;
    }

    public void setItems(List<LineGroup> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int size = items == null ? 0 : items.size();
        // Rounds up: 13 cities give ceil(13 / 6) = 3 pages, the last holding one city.
        return size == 0 ? 0 : (int) Math.ceil(size / 6D);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Returns null when items is null or position is not below the item count, so callers must
     * handle a missing page.
     */
    public List<LineGroup> getPageItems(int position) {
        List<LineGroup> pageItems = null;
        if (items != null && items.size() > position) {
            // Earlier pages take exactly six cities and the last page takes the rest, e.g. with 13
            // cities page 2 is subList(12, 13).
            if (position == getCount() - 1) {
                // 到最后一页
                pageItems = items.subList(position * 6, items.size());
            } else {
                pageItems = items.subList(position * 6, (position + 1) * 6);
            }
        }
        return pageItems;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(fragment.getContext());
        View view = inflater.inflate(R.layout.layout_logistics_map_page_list_item_company_direct_city_line, null);

        List<LineGroup> pageItems = getPageItems(position);
        int size = pageItems == null ? 0 : pageItems.size();
        CheckBox cb0 = (CheckBox) view.findViewById(R.id.cb_text0);
        CheckBox cb1 = (CheckBox) view.findViewById(R.id.cb_text1);
        CheckBox cb2 = (CheckBox) view.findViewById(R.id.cb_text2);
        CheckBox cb3 = (CheckBox) view.findViewById(R.id.cb_text3);
        CheckBox cb4 = (CheckBox) view.findViewById(R.id.cb_text4);
        CheckBox cb5 = (CheckBox) view.findViewById(R.id.cb_text5);
        // All six boxes join the shared group on every instantiation, including boxes hidden on a
        // short last page.
        checkableGroup.add(cb0);
        checkableGroup.add(cb1);
        checkableGroup.add(cb2);
        checkableGroup.add(cb3);
        checkableGroup.add(cb4);
        checkableGroup.add(cb5);
        // The first city on the first page starts selected and cannot be clicked off, unless the
        // user checked another city. This runs before the listeners are attached, so it does not
        // trigger showLineItem.
        if (position == 0 && (checkedItem == null || checkedItem == pageItems.get(0))) {
            cb0.setChecked(true);
            cb0.setClickable(false);
        }

        cb0.setOnCheckedChangeListener(this);
        cb1.setOnCheckedChangeListener(this);
        cb2.setOnCheckedChangeListener(this);
        cb3.setOnCheckedChangeListener(this);
        cb4.setOnCheckedChangeListener(this);
        cb5.setOnCheckedChangeListener(this);

        // Each shown box is tagged with its group, which onCheckedChanged reads back; unused boxes
        // become INVISIBLE rather than GONE, so they keep their space in the layout.
        if (size > 0) {
            cb0.setText(pageItems.get(0).getCity());
            cb0.setTag(pageItems.get(0));
        } else {
            cb0.setVisibility(View.INVISIBLE);
        }
        if (size > 1) {
            cb1.setText(pageItems.get(1).getCity());
            cb1.setTag(pageItems.get(1));
        } else {
            cb1.setVisibility(View.INVISIBLE);
        }
        if (size > 2) {
            cb2.setText(pageItems.get(2).getCity());
            cb2.setTag(pageItems.get(2));
        } else {
            cb2.setVisibility(View.INVISIBLE);
        }
        if (size > 3) {
            cb3.setText(pageItems.get(3).getCity());
            cb3.setTag(pageItems.get(3));
        } else {
            cb3.setVisibility(View.INVISIBLE);
        }
        if (size > 4) {
            cb4.setText(pageItems.get(4).getCity());
            cb4.setTag(pageItems.get(4));
        } else {
            cb4.setVisibility(View.INVISIBLE);
        }
        if (size > 5) {
            cb5.setText(pageItems.get(5).getCity());
            cb5.setTag(pageItems.get(5));
        } else {
            cb5.setVisibility(View.INVISIBLE);
        }
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Clears the page view's own listener and tag before removing it; the check boxes inside
        // keep theirs.
        if (object != null && object instanceof View) {
            View reused = (View) object;
            reused.setOnClickListener(null);
            reused.setTag(null);
            container.removeView(reused);
        }
    }

    @Override
    public int getItemPosition(Object item) {
        // 每次都刷新页面
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            checkableGroup.setViewChecked(buttonView, isChecked);
            LineGroup lineGroup = (LineGroup) buttonView.getTag();
            checkedItem = lineGroup;
            fragment.showLineItem(lineGroup);
        } else {
            buttonView.setClickable(true);
        }
    }
}
