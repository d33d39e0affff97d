/*
 * Lets the user drill down from provinces to cities to districts in a grid and reports the chosen
 * key and name to an OnDistrictSelectedListener. level, from 1 to 3, is the depth at which a pick
 * ends the dialog, and each level can offer a leading 不限 entry that stands for the whole parent
 * area. A tap either loads the next level or reports and dismisses. The left button walks back one
 * level using the parent key stored in its tag, and the right button dismisses. CityDataManager
 * supplies the tables and classifies each key.
 */
package com.hn.app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.hn.client.data.CityDataManager;
import com.hn.client.consignor.R;

public class DistrictPickerDialog extends CommonDialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    private GridView gridView;

    private DistrictAdapter adapter;

    private View leftButton;

    private View rightButton;

    private boolean allowAllProvinces = false;

    private boolean allowAllCities = false;

    private boolean allowAllDistricts = false;

    private OnDistrictSelectedListener listener;

    private int level = 3;

    public DistrictPickerDialog(Context context){
        this(context, 3, false, null);
    }

    public DistrictPickerDialog(Context context, boolean allowAllProvinces, OnDistrictSelectedListener listener) {
        this(context, 2, allowAllProvinces, listener);
    }

    public DistrictPickerDialog(Context context, int level, boolean allowAllProvinces, OnDistrictSelectedListener listener) {
        // Copies the single flag into all three slots; the next constructor keeps only as many as
        // level uses.
        this(context, level, new boolean[] { allowAllProvinces, allowAllProvinces, allowAllProvinces }, listener);
    }

    public DistrictPickerDialog(Context context, int level, boolean[] allowAllItems, OnDistrictSelectedListener listener) {
        super(context, R.style.UIDialog_Theme_DistrictPicker);

        // title is the field, already holding its default, because field initialisers run right
        // after the superclass constructor returns.
        super.setTitle(title);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.main_defalut_uidialog_district_picker_layout, null);
        super.setView(view);

        // Out-of-range levels fall back to 3, so level 0 or 5 behaves like 3.
        if(level >= 1 && level <= 3) {
            this.level = level;
        }
        else{
            this.level = 3;
        }

        // allowAllItems needs at least level entries, and flags beyond the level are forced to
        // false; level 2 with {true, true, true} offers 不限 for provinces and cities only.
        if(this.level == 1){
            this.allowAllProvinces = allowAllItems[0];
            this.allowAllCities = false;
            this.allowAllDistricts = false;
        }
        else if(this.level == 2){
            this.allowAllProvinces = allowAllItems[0];
            this.allowAllCities = allowAllItems[1];
            this.allowAllDistricts = false;
        }
        else if(this.level == 3){
            this.allowAllProvinces = allowAllItems[0];
            this.allowAllCities = allowAllItems[1];
            this.allowAllDistricts = allowAllItems[2];
        }


        gridView = (GridView) view.findViewById(R.id.gv_districts);
        adapter = new DistrictAdapter(getContext());
        gridView.setAdapter(adapter);

        leftButton = findViewById(R.id.dialog_btn_left);
        leftButton.setOnClickListener(this);
        leftButton.setVisibility(View.GONE);

        // adapter and leftButton must exist first, since loadProvinces fills the one and hides the
        // other.
        loadProvinces();

        gridView.setOnItemClickListener(this);

        rightButton = findViewById(R.id.dialog_btn_right);
        rightButton.setOnClickListener(this);
        rightButton.setVisibility(View.VISIBLE);


        this.listener = listener;

    }

    /** Offers 不限 at every level and shows the provinces again. */
    public void setAllowAll(boolean flag) {
        allowAllProvinces = allowAllCities = allowAllDistricts = flag;
        loadProvinces();
    }

    public void setOnDistrictSelectedListener(OnDistrictSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String[] pair = adapter.getPair(position);
        if (pair != null) {
            // The selected position is 0 only when a 不限 entry was prepended, otherwise -1, so this
            // branch reports that entry's key: "0" for all provinces, or the parent province or
            // city key.
            if (adapter.isSelectedPosition(position)) {
                if (listener != null) {
                    listener.onDistrictSelected(pair[0], pair[1]);
                }
                dismiss();
            } else if (CityDataManager.getInstance().isProvince(pair[0])) {
                if(level == 1){
                    if (listener != null) {
                        listener.onDistrictSelected(pair[0], pair[1]);
                    }
                    dismiss();
                }
                else {
                    loadCities(pair[0], pair[1]);
                }
            } else if (CityDataManager.getInstance().isCity(pair[0])) {
                if(level == 2){
                    if (listener != null) {
                        listener.onDistrictSelected(pair[0], pair[1]);
                    }
                    dismiss();
                }
                else {
                    loadDistricts(pair[0], pair[1]);
                }
            } else if (CityDataManager.getInstance().isDistrict(pair[0])) {
                if (listener != null) {
                    listener.onDistrictSelected(pair[0], pair[1]);
                }
                dismiss();
            }
        }
    }

    private void loadProvinces() {
        String[][] data = CityDataManager.getInstance().getProvinces();
        if (allowAllProvinces) {
            // Prepends one column: a 3-column table becomes 4 columns, with key "0" and name 不限 at
            // position 0 and the real entries shifted right by one.
            String[][] newData = new String[data.length][data[0].length + 1];
            newData[0][0] = "0";
            newData[1][0] = "不限";
            System.arraycopy(data[0], 0, newData[0], 1, data[0].length);
            System.arraycopy(data[1], 0, newData[1], 1, data[1].length);
            data = newData;
            adapter.setSelectedPosition(0);
        } else {
            adapter.setSelectedPosition(-1);
        }
        adapter.setData(data);
        // Restores the dialog-level title, which loadCities and loadDistricts replace with the
        // opened entry's name.
        super.setTitle(title);
        leftButton.setVisibility(View.GONE);
    }

    private void loadCities(String provinceName, String title) {
        String[][] data = CityDataManager.getInstance().getCities(provinceName);
        if (allowAllCities) {
            // Here the 不限 entry's key is the province itself, so picking it reports that province.
            String[][] newData = new String[2][data[0].length + 1];
            newData[0][0] = provinceName;
            newData[1][0] = "不限";
            System.arraycopy(data[0], 0, newData[0], 1, data[0].length);
            System.arraycopy(data[1], 0, newData[1], 1, data[1].length);
            data = newData;
            adapter.setSelectedPosition(0);
        } else {
            adapter.setSelectedPosition(-1);
        }
        adapter.setData(data);
        // title is the parameter, the clicked entry's name, shadowing the field, so the field
        // keeps the top-level title for a return to provinces.
        super.setTitle(title);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setTag(provinceName);
    }

    private void loadDistricts(String cityName, String title) {
        String[][] data = CityDataManager.getInstance().getDistricts(cityName);
        if (allowAllDistricts) {
            String[][] newData = new String[2][data[0].length + 1];
            newData[0][0] = cityName;
            newData[1][0] = "不限";
            System.arraycopy(data[0], 0, newData[0], 1, data[0].length);
            System.arraycopy(data[1], 0, newData[1], 1, data[1].length);
            data = newData;
            adapter.setSelectedPosition(0);
        } else {
            adapter.setSelectedPosition(-1);
        }
        adapter.setData(data);
        super.setTitle(title);

        leftButton.setVisibility(View.VISIBLE);
        leftButton.setTag(cityName);
    }

    @Override
    public void onClick(View v) {
        if (v == leftButton) {
            String tag = (String) leftButton.getTag();
            // From districts the tag is a city, so its province's cities reload; from cities the
            // tag is a province, so the provinces reload.
            if (CityDataManager.getInstance().isCity(tag)) {
                String province = CityDataManager.getInstance().getProvinceOf(tag);
                loadCities(province, CityDataManager.getInstance().getDisplayName(province));
            } else if (CityDataManager.getInstance().isProvince(tag)) {
                loadProvinces();
            }
        } else if (v == rightButton) {
            dismiss();
        }
    }

    /**
     * Shown at the province level; setTitle replaces it, and loadProvinces shows it again.
     */
    private CharSequence title = "全国";

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        super.setTitle(this.title);
    }
}
