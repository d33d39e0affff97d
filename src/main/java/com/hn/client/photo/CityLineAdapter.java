/*
 * Feeds one PageResult of AddressInfo rows into the city-line ListView and routes each row's edit
 * and delete clicks back to CityLineListFragment. setPage swaps in a whole page and triggers a
 * rebind. getView inflates a row only when no recycled view is offered, and bindView then fills
 * it. Each row view carries its CityLineViewHolder as its tag. Each button carries that holder
 * plus its AddressInfo under TAG_KEY_CITY_LINE, and onClick reads both to pick the fragment
 * action.
 */
package com.hn.client.photo;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hn.client.consignor.R;
import com.hn.client.model.PageResult;
import com.hn.client.company.AddressInfo;
import com.hn.text.StringUtils;
import com.hn.view.inject.ViewInjector;

import java.util.List;

final class CityLineAdapter extends BaseAdapter
        implements View.OnClickListener {

    final CityLineListFragment fragment;
    Context context;
    /**
     * Current page. It is null until the first setPage, and while it is null getCount is 0 and
     * getCityLine returns null.
     */
    PageResult<AddressInfo> page;
    private int highlightColor;

    public CityLineAdapter(CityLineListFragment fragment,
                            Context context) {
        this.fragment = fragment;
        this.context = context;
        Resources res = context.getResources();
        this.highlightColor = res.getColor(R.color.pcb_list_item_text_hight_light);
    }

    public void setPage(PageResult<AddressInfo> page) {
        // The page is replaced, not appended to, so after a next-page load the list shows only
        // that page's rows.
        this.page = page;
        notifyDataSetChanged();
    }

    public PageResult<AddressInfo> getPage() {
        return page;
    }

    @Override
    public int getCount() {
        int count = 0;
        // A null page or null data both count as zero rows, which makes the adapter empty and lets
        // the ListView show its empty view.
        if (page != null) {
            List<AddressInfo> recoderInfos = page.getData();
            if (recoderInfos != null) {
                count = recoderInfos.size();
            }
        }
        return count;
    }

    public AddressInfo getCityLine(int i) {
        AddressInfo cityLine = null;
        if (page != null) {
            List<AddressInfo> cityLines = page.getData();
            // An index at or past the end yields null, for example index 5 on a page of 5 items.
            if (cityLines != null && i < cityLines.size()) {
                cityLine = cityLines.get(i);
            }
        }
        return cityLine;
    }

    @Override
    public Object getItem(int i) {
        return getCityLine(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View itemView = convertView;
        // Recycled rows skip inflation but are rebound every time, so a reused row never keeps the
        // previous item's text or tags.
        if (itemView == null) {
            itemView = createView(i, convertView, viewGroup);
        }
        bindView(i, itemView, viewGroup);
        return itemView;
    }

    public void bindView(int position, View convertView, ViewGroup viewGroup) {
        CityLineViewHolder holder = (CityLineViewHolder) convertView.getTag();
        // Assumes position is below getCount, because the returned AddressInfo is used without a
        // null check.
        AddressInfo cityLine = getCityLine(position);
        String provinceName = cityLine.getProvince();
        String cityName = cityLine.getCity();
        String areaName = cityLine.getArea();
        // For example, province A, city B and area C are shown as A-B-C.
        holder.cityView.setText(StringUtils.concat(provinceName, "-", cityName, "-", areaName));
        String address = cityLine.getAddress();
        holder.addressView.setText(address);
        // The plain tag lets onClick tell which button fired. The keyed tag is reset on every
        // bind, so a recycled button acts on the current row's item.
        holder.deleteButton.setTag(holder);
        holder.deleteButton.setTag(TAG_KEY_CITY_LINE, cityLine);
        holder.editButton.setTag(holder);
        holder.editButton.setTag(TAG_KEY_CITY_LINE, cityLine);
    }

    public View createView(int position, View convertView, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
        View childView = inflater.inflate(R.layout.layout_company_list_item_simple_direct_city_line_info, null);
        CityLineViewHolder holder = new CityLineViewHolder(childView);
        // Fills the holder's annotated views through the holder's own finder, with this adapter
        // passed to the injector.
        new ViewInjector(holder, holder).inject(this);
        childView.setTag(holder);
        return childView;
    }

    @Override
    public void onClick(View view) {
        CityLineViewHolder holder = (CityLineViewHolder) view.getTag();
        AddressInfo cityLine = (AddressInfo) view.getTag(TAG_KEY_CITY_LINE);
        // A click on a view lacking either tag is ignored. Views other than the two buttons fall
        // through with no action.
        if (holder == null || cityLine == null) {
            return;
        }
        if (view == holder.deleteButton) {
            fragment.confirmDelete(cityLine);
        } else if (view == holder.editButton) {
            fragment.openCityLineDetail(cityLine);
        }
    }

    /**
     * Key for the AddressInfo stored on each button, kept apart from the button's plain tag.
     */
    private static final int TAG_KEY_CITY_LINE = -16777215;

}
