/*
 * Shows the consignor's history source-of-goods orders in a pull-to-refresh list. Pulling down or
 * retrying requests offset 0, and pulling up requests a further offset. Each request goes through
 * ConsignorApi with an OrderListCallback, which posts the result back to handleResponse or
 * handleError on the main thread. The fragment switches among loading, content and unavailable
 * layouts. Pulling follows that state: it is disabled while loading, after errors and when the
 * list is empty, and enabled in both directions otherwise.
 */
package com.hn.client.consignor.carpool;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hn.app.dialog.LoadingDialog;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.api.error.ApiErrorHandler;
import com.hn.client.api.consignor.ConsignorApi;
import com.hn.client.consignor.R;
import com.hn.client.model.PageResult;
import com.hn.client.order.model.GoodsInfo;
import com.hn.client.main.BaseFragment;
import com.hn.view.inject.ViewFinder;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

public class SourceOfGoodsOrderFragment extends BaseFragment implements View.OnClickListener , PullToRefreshBase.OnRefreshListener2<ListView> {
	private SourceOfGoodsAdapter adapter;
	private ListView listView;
	
	
	@ViewInject(id=R.id.pull_refresh_list ,click=false)
	private PullToRefreshListView pullRefreshList;
	
	@ViewInject(id=R.id.layout_empty)
	private View emptyView;
	
	@ViewInject(id=R.id.content_layout,click=false)
	private View contentLayout;
	
	@ViewInject(id=R.id.loading_layout,click=false)
	private View loadingLayout;
	
	@ViewInject(id=R.id.loading_message,click=false)
	private TextView loadingMessage;
	
	@ViewInject(id=R.id.unavailable_layout)
	private View unavailableLayout;
	
	@ViewInject(id=R.id.unavailable_message,click=false)
	private TextView unavailableMessage;
	
	
	private LoadingDialog request = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View convertView = inflater.inflate(R.layout.activity_pcb_consignor_history_source_of_goods_orders, null);
		// onViewCreated searches this stored root view for the injected views.
		setRootView(convertView);
		return convertView;
	}
	
	@Override
	public void onViewCreated(View view,Bundle savedInstanceState){
		ViewFinder finder = new ViewFinder2(getRootView());
		ViewInjector injector = new ViewInjector(this,finder);
		// Injection must run first, since pullRefreshList, emptyView and the layouts stay null
		// until it does.
		injector.inject(this);
		adapter = new SourceOfGoodsAdapter(this,getActivity());
        listView = pullRefreshList.getRefreshableView();
        listView.setEmptyView(emptyView);
        listView.setDividerHeight(0);
        // A fully transparent colour plus zero height hides both the dividers and the pressed-row
        // selector.
        listView.setDivider(new ColorDrawable(0x00ffffff));
        listView.setSelector(new ColorDrawable(0x00ffffff));
        listView.setAdapter(adapter);
        setupRefresh();
        // The loading layout goes up before the first request, so progress shows until the
        // callback answers.
        showLoading();
        loadFirstPage();
	}

	private void setupRefresh(){
		pullRefreshList.setMode(Mode.BOTH);
		pullRefreshList.getLoadingLayoutProxy(true, false).setPullLabel(getActivity().getString(R.string.pull_to_refresh_pull_label));
		pullRefreshList.getLoadingLayoutProxy(true, false).setRefreshingLabel(getActivity().getString(R.string.pull_to_refresh_refreshing_label));
		pullRefreshList.getLoadingLayoutProxy(true, false).setReleaseLabel(getActivity().getString(R.string.pull_to_refresh_release_label));
		
		pullRefreshList.getLoadingLayoutProxy(false, true).setPullLabel(getActivity().getString(R.string.pull_to_refresh_from_bottom_pull_label));
		pullRefreshList.getLoadingLayoutProxy(false, true).setRefreshingLabel(getActivity().getString(R.string.pull_to_refresh_from_bottom_refreshing_label));
		pullRefreshList.getLoadingLayoutProxy(false, true).setReleaseLabel(getActivity().getString(R.string.pull_to_refresh_from_bottom_release_label));
		pullRefreshList.setOnRefreshListener(this);
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Stamps the pull-down header with the current date and time before reloading from offset
		// 0.
		String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新:"+label);
		requestPage(0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadMore();
	}

	/**
	 * offset is the current page times the page size plus 20; e.g. page 2 of size 20 gives 60, and
	 * with no page yet it stays 0.
	 */
	private void loadMore(){
		int offset = 0;
		PageResult<GoodsInfo> page = adapter.getOrderPage();
		if(page != null){
			int current = page.getCurrentPage();
			int pageSize = page.getPageSize();
			offset = current * pageSize + 20;
		}
		requestPage(offset);
	}
	@Override
	public void onClick(View v) {
		// Only the unavailable and empty views trigger a reload; any other click is ignored.
		if(v == unavailableLayout || v == emptyView){
			retry();
		}
	}
	private void retry(){
		showLoading();
		loadFirstPage();
	}
	
	private void loadFirstPage(){
		requestPage(0);
	}

	private void requestPage(int offset){
		// A new ConsignorApi and callback are created for each request; the callback keeps this
		// fragment so it can post results back.
		ConsignorApi api = new ConsignorApi(null);
		api.getHistorySourceOfGoodsOrders(offset,new OrderListCallback(this));
	}
	
	void handleResponse(ApiResult<PageResult<GoodsInfo>> response){
		PageResult<GoodsInfo> result = null;
		// Only code 200000 counts as success; other codes go to ApiErrorHandler first, then fall
		// through to the error screen because result stays null.
		if(response.code == 200000){
			result = response.data;
		}else{
			int code = response.code;
			ApiErrorHandler.handleCode(code);
		}
		if(result != null){
			showOrders(result);
		}else{
			// A success code with null data also ends here; handleError ignores its argument, so
			// the null passed changes nothing.
			handleError((ApiException)null);
		}
	}

	void handleError(ApiException e){
		showError();
	}
	
	private void showOrders(PageResult<GoodsInfo> page){
		contentLayout.setVisibility(View.VISIBLE);
		unavailableLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		adapter.setOrderPage(page);
		// Ends any running pull animation before the mode is set below.
		pullRefreshList.onRefreshComplete();
		// An empty page disables pulling; the ListView then shows its empty view, and clicking
		// that view retries.
		if(adapter.isEmpty()){
			pullRefreshList.setMode(Mode.DISABLED);
		}else{
			pullRefreshList.setMode(Mode.BOTH);
		}
	}
	
	private void showError(){
		contentLayout.setVisibility(View.GONE);
		unavailableLayout.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		unavailableMessage.setText("请点击重新加载");
		pullRefreshList.onRefreshComplete();
		pullRefreshList.setMode(Mode.DISABLED);
	}
	
	private void showLoading(){
		contentLayout.setVisibility(View.GONE);
		unavailableLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		loadingMessage.setText("玩命加载中...");
		// Stops a pull in progress and disables pulling, so a pull gesture can't start another
		// request while loading.
		pullRefreshList.onRefreshComplete();
		pullRefreshList.setMode(Mode.DISABLED);
	}
	

	@Override
    public void onDestroy() {
        super.onDestroy();
    }

	@Override
	public void onViewCreatedHook() {
		super.onViewCreatedHook();
	}
}
