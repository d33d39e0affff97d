/*
 * Lets the user choose an origin and a destination district plus an optional keyword, then
 * publishes the resulting route query and closes itself. Up to five recent queries are read from
 * app storage as a JSON array when the view is created, listed, and re-run by tapping one; each
 * new or repeated query moves to the front. The history is written back in onDestroy, so anything
 * recorded or cleared while the fragment is open is saved only then. search() requires both
 * originCode and destinationCode before it builds a query.
 */
package com.hn.client.logistics.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hn.app.UIFragment;
import com.hn.app.dialog.DistrictPickerDialog;
import com.hn.app.event.ActivityResults;
import com.hn.client.config.AppContext;
import com.hn.client.consignor.R;
import com.hn.client.delivery.RouteQuery;
import com.hn.client.data.CityDataManager;
import com.hn.client.util.ToastUtil;
import com.hn.text.StringUtils;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchFragment extends UIFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    @ViewInject(id = R.id.main_btn_back)
    private View backButton;

    @ViewInject(id = R.id.li_original)
    private View originalLayout;

    /**
     * Package-visible so the origin picker's listener can update this label.
     */
    @ViewInject(id = R.id.tv_original, click = false)
    TextView originalText;

    @ViewInject(id = R.id.li_destination)
    private View destinationLayout;

    @ViewInject(id = R.id.tv_destination, click = false)
    TextView destinationText;

    @ViewInject(id = R.id.et_keyword, click = false)
    private EditText keywordEdit;

    @ViewInject(id = R.id.btn_search)
    private View searchButton;

    @ViewInject(id = R.id.list, click = false)
    private ListView listView;

    @ViewInject(id = R.id.btn_clear)
    private View clearButton;

    private List<RouteQuery> history;

    private SearchHistoryAdapter historyAdapter;

    /**
     * District codes of the chosen ends; originCode gets a preset default in onViewCreated, while
     * destinationCode starts null.
     */
    String originCode;
    String destinationCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_logistics_map_direct_city_line_search, null);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        // Fields must be injected before the lines below touch listView or clearButton.
        new ViewInjector(this).inject(this);
        loadHistory();
        historyAdapter = new SearchHistoryAdapter(this, getActivity());
        listView.setAdapter(historyAdapter);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(this);
        historyAdapter.setItems(history);
        // The clear button starts hidden when no history was loaded.
        if (historyAdapter.isEmpty()) {
            clearButton.setVisibility(View.GONE);
        }
        // The origin defaults to a preset district code with its label shown at once; a pick in
        // the origin dialog replaces both.
        originCode = "2314";
        originalText.setText(formatCity(this.originCode));
    }

    private void loadHistory() {
        String history = AppContext.getInstance().getSearchHistory();
        this.history = parseHistory(history);
    }

    /**
     * Keeps at most the first five entries and skips any that RouteQuery.fromJson returns null
     * for, e.g. a stored array of seven queries yields the first five. On a parse failure it
     * returns whatever was collected before the failure.
     */
    private List<RouteQuery> parseHistory(String history) {
        List<RouteQuery> items = Collections.emptyList();
        try {
            JSONArray array = new JSONArray(history);
            int length = array == null ? 0 : array.length();
            if (length > 0) {
                items = new ArrayList<>(length);
                for (int i = 0; i < length && i < 5; i++) {
                    JSONObject item = array.getJSONObject(i);
                    RouteQuery query = RouteQuery.fromJson(item);
                    if (query != null) {
                        items.add(query);
                    }
                }
            }
        } catch (Exception e) {
        }
        return items;
    }

    /**
     * Writes up to five entries, each re-parsed from its toString text and put at its own index;
     * an entry whose text fails to parse is left out. With no history a plain empty string is
     * stored instead of an array.
     */
    private void saveHistory() {
        int size = history == null ? 0 : history.size();
        String data = "";
        if (size > 0) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < size && i < 5; i++) {
                RouteQuery item = history.get(i);
                JSONObject object;
                try {
                    object = new JSONObject(item.toString());
                    array.put(i, object);
                } catch (Exception e) {
                }
            }
            data = array.toString();
        }
        AppContext.getInstance().putSearchHistory(data);
    }

    /**
     * A new list replaces an empty one, since the parsed history may be the immutable list from
     * Collections.emptyList. An equal query already present is removed first, so it moves to the
     * front instead of appearing twice; equality is whatever RouteQuery.equals defines.
     */
    private void addHistory(RouteQuery query) {
        int size = history == null ? 0 : history.size();
        if (size <= 0) {
            history = new ArrayList<>(1);
        }
        if (history.contains(query)) {
            // 先删掉，再添加到最前面
            history.remove(query);
        }
        history.add(0, query);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        saveHistory();
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish2();
        } else if (v == originalLayout) {
            pickOrigin();
        } else if (v == destinationLayout) {
            pickDestination();
        } else if (v == searchButton) {
            search();
        } else if (v == clearButton) {
            clearHistory();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RouteQuery routeQuery = historyAdapter.getItemAt(position);
        if (routeQuery != null) {
            recordSearch(routeQuery);
        }
    }

    /**
     * Empties the kept history in place, so the next saveHistory stores no entries.
     */
    private void clearHistory() {
        if (this.history != null) {
            this.history.clear();
        }
        historyAdapter.setItems(null);
        clearButton.setVisibility(View.GONE);
    }

    /**
     * Uses the same picker setup as pickDestination; only the listener that receives the chosen
     * code differs.
     */
    private void pickOrigin() {
        DistrictPickerDialog dialog = new DistrictPickerDialog(getContext(),
                3, new boolean[]{false, false, true}, null);
        dialog.setAutoDismiss(true);
        dialog.setOnDistrictSelectedListener(new OriginSelectListener(this));
        dialog.show();
    }


    private void pickDestination() {
        DistrictPickerDialog dialog = new DistrictPickerDialog(getContext(),
                3, new boolean[]{false, false, true}, null);
        dialog.setAutoDismiss(true);
        dialog.setOnDistrictSelectedListener(new CompanyFieldListener(this));
        dialog.show();
    }

    /**
     * Builds the label as city and district separated by a space, or the city alone when the code
     * has no district name.
     */
    String formatCity(String code) {
        String district = CityDataManager.getInstance().getDistrictName(code);
        String city = CityDataManager.getInstance().getCityName(code);
        CityDataManager.getInstance().getProvinceName(code);
        if (StringUtils.isEmpty(district)) {
            return city;
        }
        return city + ' ' + district;
    }

    private void search() {
        if (StringUtils.isEmpty(originCode)) {
            ToastUtil.show(getActivity(), "请选择出发地");
            return;
        }
        if (StringUtils.isEmpty(destinationCode)) {
            ToastUtil.show(getActivity(), "请选择目的地");
            return;
        }
        // The keyword may be empty; only the two codes are required.
        String keyword = keywordEdit.getText().toString();
        createAndRecord(originCode, destinationCode, keyword);
    }

    private void createAndRecord(String original, String destination, String keyword) {
        RouteQuery query = new RouteQuery();
        query.original = original;
        query.destination = destination;
        query.keyword = keyword;
        recordSearch(query);
    }

    /**
     * The query joins the history before it is dispatched under the fixed code 0x00040001 and the
     * fragment finishes.
     */
    private void recordSearch(RouteQuery query) {
        addHistory(query);
        ActivityResults.getInstance().dispatch(query, 0x00040001);
        finish2();
    }
}
