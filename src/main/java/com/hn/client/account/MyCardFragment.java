/*
 * This screen lists bank cards with pull-to-refresh paging and per-card deletion. onViewCreated
 * wires the PullToRefreshListView's inner ListView to a CardListAdapter, shows the loading state
 * and requests offset 0. requestCards posts both outcomes onto the UI thread, where
 * handleCardsResponse either gives the page to the adapter or shows the retry layout. Each of the
 * three states (loading, content, unavailable) also ends any pull animation and sets the pull
 * mode. Deleting a card posts action 65538 through ActivityResults. This fragment subscribes to
 * that action, so a successful delete reloads the first page.
 */
package com.hn.client.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hn.app.UIFragment;
import com.hn.app.event.ActivityResults;
import com.hn.app.dialog.LoadingDialog;
import com.hn.client.activity.Navigator;
import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.api.account.AccountApi;
import com.hn.client.api.error.ApiErrorHandler;
import com.hn.client.consignor.R;
import com.hn.client.util.ErrorHandler;
import com.hn.client.util.ToastUtil;
import com.hn.client.main.LoginFragment;
import com.hn.client.model.PageResult;
import com.hn.client.wallet.BankCard;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class MyCardFragment extends UIFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(id = R.id.main_btn_back)
    private View backButton;
    /**
     * This is the refreshable view taken from pullRefreshList in onViewCreated, not an injected
     * field.
     */
    private ListView listView;
    /**
     * The adapter holds the most recent PageResult, which loadMore reads to compute the next
     * offset.
     */
    private CardListAdapter cardAdapter;
    @ViewInject(id = R.id.pull_refresh_list, required = false)
    private PullToRefreshListView pullRefreshList;
    @ViewInject(id = R.id.layout_empty)
    private View emptyLayout;
    @ViewInject(id = R.id.content_layout, required = false)
    private View contentLayout;
    @ViewInject(id = R.id.loading_layout, required = false)
    private View loadingLayout;
    @ViewInject(id = R.id.loading_message, required = false)
    private TextView loadingMessage;
    @ViewInject(id = R.id.unavailable_layout)
    private View unavailableLayout;
    @ViewInject(id = R.id.unavailable_message, required = false)
    private TextView unavailableMessage;
    @ViewInject(id = R.id.btn_add)
    private View addButton;

    /**
     * The dialog is created lazily by getProgressDialog, reused across deletions, and dismissed on
     * each delete outcome and in onDestroy.
     */
    private LoadingDialog progressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_account_mycard, null);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        new ViewInjector(this).inject(this);

        cardAdapter = new CardListAdapter(this, getActivity());
        listView = pullRefreshList.getRefreshableView();
        // The ListView shows emptyLayout automatically whenever the adapter reports no items.
        listView.setEmptyView(emptyLayout);
        listView.setDividerHeight(0);
        // The alpha byte of 0xffffff is zero, so the divider and selector drawables are fully
        // transparent.
        listView.setDivider(new ColorDrawable(0xffffff));
        listView.setSelector(new ColorDrawable(0xffffff));
        listView.setAdapter(cardAdapter);
        listView.setOnItemClickListener(this);

        // This has to run after pullRefreshList is injected. It sets the labels for both ends and
        // registers this fragment as the refresh listener.
        setupPullRefresh();

        ActivityResults.getInstance()
                .register(this);

        showCardsLoading();
        loadFirstPage();
    }

    private void setupPullRefresh() {
        // Mode.BOTH enables pulling down from the top to refresh and pulling up from the bottom to
        // load more. showCards and the error and loading states later reset this mode.
        pullRefreshList.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
        // The proxy for (true, false) addresses only the top loading layout, and (false, true)
        // only the bottom one, so each end gets its own labels.
        pullRefreshList.getLoadingLayoutProxy(true, false)
                .setPullLabel(getActivity().getString(
                        R.string.pull_to_refresh_pull_label));
        pullRefreshList.getLoadingLayoutProxy(true, false)
                .setRefreshingLabel(getActivity().getString(
                        R.string.pull_to_refresh_refreshing_label));
        pullRefreshList.getLoadingLayoutProxy(true, false)
                .setReleaseLabel(getActivity().getString(
                        R.string.pull_to_refresh_release_label));

        pullRefreshList.getLoadingLayoutProxy(false, true)
                .setPullLabel(
                        getActivity().getString(
                                R.string.pull_to_refresh_from_bottom_pull_label));
        pullRefreshList.getLoadingLayoutProxy(false, true)
                .setRefreshingLabel(
                        getActivity()
                                .getString(
                                        R.string.pull_to_refresh_from_bottom_refreshing_label));
        pullRefreshList.getLoadingLayoutProxy(false, true)
                .setReleaseLabel(
                        getActivity()
                                .getString(
                                        R.string.pull_to_refresh_from_bottom_release_label));
        pullRefreshList.setOnRefreshListener(this);
    }

    @Override
    public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
        // The current time, formatted with date, time and abbreviations, becomes the header's
        // last-updated text on each pull-down.
        String label = DateUtils.formatDateTime(getActivity(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新:" + label);
        // A pull from the top always restarts at offset 0, replacing whatever pages were loaded.
        requestCards(0);
    }

    @Override
    public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
        loadMore();
    }

    private void loadMore() {
        final PageResult<BankCard> data = cardAdapter.getData();
        int offset = 0;
        if (data != null) {
            // With no data yet the offset stays 0. Otherwise it is currentPage times pageSize plus
            // 20; for example, page 1 with size 10 gives 1*10+20 = 30.
            offset = data.getCurrentPage() * data.getPageSize() + 20;
        }
        requestCards(offset);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            onBackPressed();
        } else if (v == unavailableLayout
                || v == emptyLayout) {
            reload();
        } else if (v == addButton) {
            openAddCard();
        }
    }

    /**
     * Either event reloads from the first page, unless pullRefreshList.isRefreshing() is true or the loading
     * layout is already showing.
     */
    @Subscribe(threadMode = ThreadMode.MainThread, types = {65537, 65538})
    public void onEvent(String result, int action) {
        switch (action) {
            case 65537:
            case 65538:
                if (!pullRefreshList.isRefreshing()
                        && loadingLayout.getVisibility() != View.VISIBLE) {
                    showCardsLoading();
                    loadFirstPage();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored while pullRefreshList.isRefreshing() is true.
        if (pullRefreshList.isRefreshing()) {
            return;
        }
        // The adapter index is position minus one, so ListView row 0 is not treated as a card and
        // tapping position 1 selects the first card.
        final BankCard card = cardAdapter.getAccount(position - 1);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // The dialog has a single item, and choosing it deletes the card captured from the tapped
        // row.
        builder.setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                deleteCard(card);
            }
        });
        builder.create().show();
    }

    private void deleteCard(BankCard card) {
        // A null card, which is possible if the adapter has nothing at that index, is ignored
        // before any dialog is shown.
        if (card == null) {
            return;
        }
        LoadingDialog progressDialog = getProgressDialog();
        progressDialog.setMessage("玩命提交中...");
        // The progress dialog cannot be cancelled, so the user stays blocked until
        // handleDeleteResult or handleDeleteError dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        requestDelete(card);
    }

    private void requestDelete(BankCard card) {
        String cardId = card.getId();
        AccountApi api = new AccountApi(null);
        api.deleteBankCard(cardId, new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(final ApiResult<Boolean> result) {
                // Both outcomes are posted to the UI thread before they touch the dialog or show
                // toasts.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleDeleteResult(result);
                    }
                });
            }

            @Override
            public void onError(final ApiException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleDeleteError(e);
                    }
                });
            }
        });
    }

    private void handleDeleteResult(ApiResult<Boolean> result) {
        dismissProgress();
        // On success a toast appears and action 65538 is posted. This fragment's onEvent receives
        // that action and reloads the list unless it is refreshing or loading.
        if (result.code == 200000) {
            ToastUtil.show(getContext(), "提交成功!");
            ActivityResults.getInstance()
                    .post("", 65538);
        } else if (ApiErrorHandler.isSessionExpired(result.code)) {
            ToastUtil.show(getContext(), "您的登录信息已过期，请重新登录!");
            Navigator.openFragment(getContext(), LoginFragment.class);
        } else {
            ToastUtil.show(getContext(), "提交失败，请重试!");
        }
    }

    private void handleDeleteError(ApiException e) {
        dismissProgress();
        ErrorHandler.handle(getContext(), e);
    }

    private LoadingDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getActivity());
        }
        return progressDialog;
    }

    private void dismissProgress() {
        // The dialog is null if no deletion has happened yet, so there is nothing to dismiss.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void openAddCard() {
        Navigator.openFragment(getContext(), AddCardFragment.class);
    }

    private void reload() {
        showCardsLoading();
        loadFirstPage();
    }

    private void loadFirstPage() {
        requestCards(0);
    }

    /**
     * The offset is passed straight to getBankCards: 0 for the first page and a pull-down, and the
     * loadMore value for a pull-up.
     */
    private void requestCards(int offset) {
        AccountApi api = new AccountApi(null);
        api.getBankCards(offset, new ApiCallback<PageResult<BankCard>>() {
            @Override
            public void onSuccess(final ApiResult<PageResult<BankCard>> result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleCardsResponse(result);
                    }
                });
            }

            @Override
            public void onError(final ApiException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleCardsError(e);
                    }
                });
            }
        });
    }

    void handleCardsResponse(ApiResult<PageResult<BankCard>> result) {
        PageResult<BankCard> pageResult;
        // Only code 200000 with non-null data counts as a page. Every other case goes through
        // ApiErrorHandler and/or the retry layout.
        if (result.code == 200000) {
            pageResult = result.data;
        } else {
            ApiErrorHandler.handleErrorCode(result.code);
            pageResult = null;
        }
        if (pageResult != null) {
            showCards(pageResult);
        } else {
            handleCardsError(null);
        }
    }

    void handleCardsError(ApiException e) {
        showCardsError();
    }

    private void showCards(PageResult<BankCard> data) {
        contentLayout.setVisibility(View.VISIBLE);
        unavailableLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);

        cardAdapter.setData(data);
        // This ends any header or footer refresh animation that triggered the request.
        pullRefreshList.onRefreshComplete();

        // An empty adapter disables pulling so that only the empty view remains; otherwise both
        // directions are re-enabled.
        if (cardAdapter.isEmpty()) {
            pullRefreshList.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED);
        } else {
            pullRefreshList.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
        }
    }

    private void showCardsError() {
        contentLayout.setVisibility(View.GONE);
        unavailableLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        unavailableMessage.setText("请点击重新加载");

        pullRefreshList.onRefreshComplete();
        // Pulling is disabled in the error state, so the only way to retry is tapping the
        // unavailable layout.
        pullRefreshList.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED);
    }

    private void showCardsLoading() {
        contentLayout.setVisibility(View.GONE);
        unavailableLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingMessage.setText("玩命加载中...");

        // Pulling is disabled while loading, which also keeps the isRefreshing check in onEvent
        // and onItemClick false during a full reload.
        pullRefreshList.onRefreshComplete();
        pullRefreshList.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // A dialog that is still showing is dismissed before destruction so it is not left
        // attached to the departing activity.
        dismissProgress();
        super.onDestroy();
        ActivityResults.getInstance()
                .unregister(this);
    }

}
