/*
 * Lets the user choose one saved withdrawal account from a pull-to-refresh list and request a cash
 * withdrawal from it in two server steps. onViewCreated injects the views, builds the adapter,
 * subscribes to ActivityResults events and starts the first page load; list replies end in
 * showAccounts or showErrorState, which switch between mutually exclusive loading, content and
 * error layouts. Tapping the right title button checks the selection, asks for an amount, calls
 * applyCash, and on a successful TransferResult lets the user confirm with applyCashOrder using
 * its out trade number. Every API callback moves back onto the UI thread before touching views,
 * and one shared LoadingDialog covers both submits.
 */
package com.hn.client.account;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hn.app.UIFragment;
import com.hn.app.dialog.AlertDialogBuilder;
import com.hn.app.dialog.LoadingDialog;
import com.hn.app.event.ActivityResults;
import com.hn.client.activity.Navigator;
import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.api.account.AccountApi;
import com.hn.client.api.error.ApiErrorHandler;
import com.hn.client.consignor.R;
import com.hn.client.main.LoginFragment;
import com.hn.client.model.PageResult;
import com.hn.client.wallet.BankCard;
import com.hn.client.wallet.BatchTransferResult;
import com.hn.client.wallet.TransferResult;
import com.hn.client.util.ErrorHandler;
import com.hn.client.util.ToastUtil;
import com.hn.text.StringUtils;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Locale;

/**
 * 申请提现
 */
public class ApplyCashFragment extends UIFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * 返回
     */
    @ViewInject(id = R.id.main_btn_back)
    private View backButton;

    /**
     * 提现
     */
    @ViewInject(id = R.id.main_title_bar_right)
    private View rightButton;

    // 列表
    private ListView listView;
    /**
     * Also read by onApplyClick and onItemClick for the current selection, so it must exist before
     * any click.
     */
    private AccountAdapter adapter;
    /**
     * The list view itself is taken from this wrapper in onViewCreated, so refreshList must be
     * injected first.
     */
    @ViewInject(id = R.id.pull_refresh_list,click = false)
    private PullToRefreshListView refreshList;

    // 空白
    @ViewInject(id = R.id.layout_empty)
    private View emptyLayout;

    // 内容
    @ViewInject(id = R.id.content_layout,click = false)
    private View contentLayout;

    // 加载中
    @ViewInject(id = R.id.loading_layout,click = false)
    private View loadingLayout;
    @ViewInject(id = R.id.loading_message,click = false)
    private TextView loadingMessage;

    // 错误
    @ViewInject(id = R.id.unavailable_layout)
    private View unavailableLayout;
    @ViewInject(id = R.id.unavailable_message,click = false)
    private TextView unavailableMessage;

    // 底部
    @ViewInject(id = R.id.btn_add)
    private View addButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_account_apply_cash, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Fills every @ViewInject field; refreshList and the layouts used below are assigned only
        // by this call.
        new ViewInjector(this).inject(this);

        // 处理逻辑
        adapter = new AccountAdapter(this, getActivity());

        listView = refreshList.getRefreshableView();
        // Shown by the ListView whenever the adapter reports zero rows.
        listView.setEmptyView(emptyLayout);
        listView.setDividerHeight(0);
        // An alpha byte of 0x00 makes the divider and the selector fully transparent, so rows show
        // no separator and no press highlight.
        listView.setDivider(new ColorDrawable(0x00FFFFFF));
        listView.setSelector(new ColorDrawable(0x00FFFFFF));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        initRefreshList();

        // Subscribes onEvent; the matching unregister is in onDestroy.
        ActivityResults.getInstance().register(this);

        // Loading state disables pulling, so the user cannot start a second load while the first
        // one runs.
        showLoadingState();
        loadFirstPage();
    }

    /**
     * 初始化刷新
     */
    private void initRefreshList() {
        // Pull down reloads from index 0 and pull up asks for more; showAccounts and the state
        // methods later switch this mode off and on again.
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);

        // 上面
        refreshList.getLoadingLayoutProxy(true, false).setPullLabel(getActivity().getString(R.string.pull_to_refresh_pull_label));
        refreshList.getLoadingLayoutProxy(true, false).setRefreshingLabel(getActivity().getString(R.string.pull_to_refresh_refreshing_label));
        refreshList.getLoadingLayoutProxy(true, false).setReleaseLabel(getActivity().getString(R.string.pull_to_refresh_release_label));

        // 下面
        refreshList.getLoadingLayoutProxy(false, true).setPullLabel(getActivity().getString(R.string.pull_to_refresh_from_bottom_pull_label));
        refreshList.getLoadingLayoutProxy(false, true).setRefreshingLabel(getActivity().getString(R.string.pull_to_refresh_from_bottom_refreshing_label));
        refreshList.getLoadingLayoutProxy(false, true).setReleaseLabel(getActivity().getString(R.string.pull_to_refresh_from_bottom_release_label));

        refreshList.setOnRefreshListener(this);
    }

    /**
     * 下拉刷新
     *
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 更新时间
        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // Only the top header shows the time of the last pull-down.
        refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新:" + label);

        // Reloading from 0 replaces the whole adapter content through setData.
        loadAccounts(0);
    }

    /**
     * 上拉加载
     *
     * @param refreshView
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadMore();
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // 当前页数据
        PageResult<BankCard> pageResult = adapter.getData();

        // 起始位置
        int index = 0;
        // With no page loaded yet the start stays 0; otherwise, for example, currentPage 1 and
        // pageSize 20 give 1 * 20 + 20 = 40.
        if (pageResult != null) {
            // 计算起始位置
            index = pageResult.getCurrentPage() * pageResult.getPageSize() + 20;
        }

        // The reply goes through handleListResponse, and setData replaces the adapter's page
        // instead of appending to it.
        loadAccounts(index);
    }

    /**
     * 按钮点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Dispatch is by view identity against the injected fields; a view not listed here is
        // ignored.
        if (view == backButton) {
            // 完成返回事件
            onBackPressed();
        } else if (view == unavailableLayout || view == emptyLayout) {
            // Both the error layout and the empty layout act as retry buttons because pulling is
            // disabled in those states.
            reloadAccounts(); // 重新加载
        } else if (view == addButton) {
            openAccountList();
        } else if (view == rightButton) {
            onApplyClick();
        }
    }

    /**
     * 点击提现按钮
     */
    private void onApplyClick() {
        // 判断列表更新中
        if (refreshList.isRefreshing()) {
            // A refresh in progress can replace the data, so the selected index may no longer
            // match the card shown.
            return;
        }

        // 判断正在加载
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            // While the loading layout is visible no list is shown, so there is nothing valid to
            // withdraw from.
            return;
        }

        // 获取选中的列表项
        int selectedPosition = adapter.getSelectedPosition();

        // 获取提现账户
        BankCard account = adapter.getEntry(selectedPosition);
        // No selection leaves selectedPosition at INVALID_POSITION, for which getEntry returns
        // null.
        if (account == null) {
            ToastUtil.show(getContext(), "请选择提现的支付宝!");
            return;
        }

        // 弹出提现金额输入框
        showApplyDialog(account);
    }

    /**
     * 显示申请提现对话框
     *
     * @param account
     */
    private void showApplyDialog(final BankCard account) {
        // 1:加载提现输入框对应的View
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_account_dialog_apply_cash, null);
        // Declared final because the anonymous button listener below reads it when the dialog is
        // confirmed.
        final EditText input = (EditText) view.findViewById(R.id.et_money);

        // 2:弹出提现输入对话框
        new AlertDialogBuilder(getContext())
            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The raw text is passed on unparsed; checkAmount does all validation.
                    String text = input.getEditableText().toString();

                    submitApply(text, account);
                }
            })
            .setNegativeButton("取消")
            .setCancelable(true)
            .setTitle("请输入提现金额")
            .setView(view)
            .create().showDialog();
    }

    /**
     * Returns the parsed amount through amount[0] and reports the outcome as a boolean; on false
     * it has already shown a toast and amount[0] must not be used.
     */
    private boolean checkAmount(String text,double[] amount){
        if(StringUtils.isEmpty(text)){
            ToastUtil.show(getContext(),"请输入充提现金额!");
            return false;
        }else{
            try{
                // Input such as "abc" throws NumberFormatException here and ends in the format
                // toast.
                amount[0] = Double.parseDouble(text);
                // Rounds to two decimals, e.g. "8.126" becomes "8.13" and then 8.13; Locale.US
                // keeps '.' as the separator so parseDouble can read the formatted text back.
                amount[0] = Double.parseDouble(String.format(Locale.US,"%.2f",amount[0]));
                return true;
            }catch(NumberFormatException ex){
                ToastUtil.show(getContext(),"提现金额输入格式有误!");
                return false;
            }
        }
    }

    /**
     * 提交申请
     *
     * @param text
     * @param account
     */
    private void submitApply(String text, BankCard account) {
        // 校验金额
        double[] amount = new double[1];
        // Nothing is sent and no dialog opens when the amount is empty or unparsable.
        if(checkAmount(text, amount)){
            // The back key cannot close the dialog, so it stays until handleApplyResponse or
            // handleApplyError dismisses it.
            LoadingDialog progressDialog = getProgressDialog();
            progressDialog.setMessage("玩命提交中...");
            progressDialog.setBackCancelable(false);
            progressDialog.showLoading();

            // Second argument is the card id of the account chosen in onApplyClick.
            requestApply(amount[0],account.getId());
        }
    }

    /**
     * 请求申请
     * @param amount
     * @param bankCardId
     */
    private void requestApply(double amount,String bankCardId){
        // A new API object is built for each request.
        AccountApi api = new AccountApi(null);

        api.applyCash(bankCardId,amount,new ApplyCallback());
    }

    /**
     * 申请回调
     */
    class ApplyCallback implements ApiCallback<TransferResult>{
        /**
         * 成功
         * @param response
         */
        @Override
        public void onSuccess(final ApiResult<TransferResult> response) {
            // The result is handled on the UI thread because it touches dialogs and views.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleApplyResponse(response);
                }
            });
        }

        @Override
        public void onError(final ApiException error) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleApplyError(error);
                }
            });
        }
    }

    /**
     * 处理申请结果
     * @param response
     */
    private void handleApplyResponse(ApiResult<TransferResult> response){
        // Dismissed before branching so every outcome, success or failure, closes the progress
        // dialog.
        dismissProgressDialog();
        // Only code 200000 reaches the result dialog; an expired login opens the login screen, and
        // any other code only shows a retry toast.
        if(response.code == 200000){
            showApplyResult(response.data);
        }else if (ApiErrorHandler.isLoginExpired(response.code)){
            ToastUtil.show(getContext(),"您的登录信息已过期，请重新登录!");
            Navigator.openFragment(getContext(), LoginFragment.class);
        }else{
            ToastUtil.show(getContext(),"提交失败，请重试!");
        }
    }

    /**
     * 处理申请错误
     * @param error
     */
    private void handleApplyError(ApiException error){
        dismissProgressDialog();
        ErrorHandler.handle(getContext(),error);
    }

    /**
     * 显示申请结果
     * @param result
     */
    private void showApplyResult(TransferResult result){
        if(result != null){
            // 1:设置对话框
            AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(getContext());
            // Any nonzero success flag counts as success.
            boolean success = (result.getSuccess() != 0);

            dialogBuilder.setTitle(success ? "提示" : "申请提现失败");
            dialogBuilder.setMessage(result.getMessage());

            // Only a successful application offers the confirm button that starts the second step;
            // a failed one gets a neutral button that just closes the dialog.
            if(success){
                dialogBuilder.setPositiveButton("确定", new ApplyResultClickListener(result));
                dialogBuilder.setNegativeButton("取消");
            }else{
                dialogBuilder.setNeutralButton("确定");
            }

            // 2:显示对话框
            dialogBuilder.create().showDialog();
        }
    }

    /**
     * 申请结果回调
     */
    class ApplyResultClickListener implements DialogInterface.OnClickListener{
        /**
         * Kept so the second step can read the out trade number when the user confirms.
         */
        private TransferResult result;
        public ApplyResultClickListener(TransferResult result){
            this.result = result;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The out trade number returned by applyCash identifies the order that applyCashOrder
            // confirms.
            submitPayPassword(result.getOutTradeNo());
        }
    }

    /**
     * 确认提现订单
     * @param order
     */
    private void submitPayPassword(String order){
        // Reuses the same dialog instance as submitApply, again with back cancel off until a
        // callback dismisses it.
        LoadingDialog progressDialog = getProgressDialog();
        progressDialog.setMessage("玩命提交中...");
        progressDialog.setBackCancelable(false);
        progressDialog.showLoading();

        requestPayPassword(order);
    }

    /**
     * 请求验证
     * @param order
     */
    private void requestPayPassword(String order){
        AccountApi api = new AccountApi(null);

        // The reply goes to handleCheckResponse or handleCheckError on the UI thread.
        api.applyCashOrder(order,new AccountCheckCallback());
    }

    /**
     * 检查回调
     */
    class AccountCheckCallback implements ApiCallback<BatchTransferResult>{
        /**
         * 成功
         * @param response
         */
        @Override
        public void onSuccess(final ApiResult<BatchTransferResult> response) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleCheckResponse(response);
                }
            });
        }

        /**
         * 错误
         * @param error
         */
        @Override
        public void onError(final ApiException error) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleCheckError(error);
                }
            });
        }

    }

    /**
     * 校验结果
     * @param response
     */
    private void handleCheckResponse(ApiResult<BatchTransferResult> response){
        // Same branching as handleApplyResponse: code 200000 succeeds, an expired login goes to
        // login, and anything else shows a toast.
        dismissProgressDialog();
        if(response.code == 200000){
            showCheckResult(response.data);
        }else if (ApiErrorHandler.isLoginExpired(response.code)){
            ToastUtil.show(getContext(),"您的登录信息已过期，请重新登录!");
            Navigator.openFragment(getContext(), LoginFragment.class);
        }else{
            ToastUtil.show(getContext(),"提交失败，请重试!");
        }
    }

    /**
     * 处理错误
     * @param error
     */
    private void handleCheckError(ApiException error){
        dismissProgressDialog();
        ErrorHandler.handle(getContext(),error);
    }

    /**
     * 显示校验结果
     * @param result
     */
    private void showCheckResult(BatchTransferResult result){
        // 1:发送通知
        ActivityResults.getInstance().post("", 65540);

        // 2:弹出提示框
        if(result != null){
            // 设置对话框
            AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(getContext());
            // The event above, of type 65540, is posted even when result is null; the dialog only
            // appears for non-null data.
            boolean success = (result.getSuccess() != 0);

            dialogBuilder.setTitle(success ? "申请提现成功" : "申请提现失败");
            dialogBuilder.setMessage(result.getMessage());
            // Both outcomes use the same button, which leaves the screen through
            // ExitClickListener.
            dialogBuilder.setPositiveButton("确定", new ExitClickListener());

            // 3:显示对话框
            dialogBuilder.create().showDialog();
        }
    }

    /**
     * 退出
     */
    class ExitClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Closing the screen is the only action after the second step, whether it succeeded or
            // failed.
            finish2();
        }
    }

    /**
     * 接收事件后重新加载
     */
    @Subscribe(threadMode = ThreadMode.MainThread, types = {65537, 65538})
    public void onEvent(String param, int type) {
        // Types 65537 and 65538 are handled the same way; no other type is listed in the
        // subscription.
        switch (type) {
            case 65537:
            case 65538:
                // Skips the reload while a pull refresh or a load is already running, so an event
                // never starts a second concurrent request.
                if (!refreshList.isRefreshing()
                    && loadingLayout.getVisibility() != View.VISIBLE) {
                    showLoadingState();
                    loadFirstPage();
                }
                break;
        }
    }

    /**
     * 点击项
     *
     * @param parent
     * @param view
     * @param position 注意：这里是从1开始的
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 判断正在刷新
        if (refreshList.isRefreshing()) {
            // Changing the selection during a refresh could mark a row that setData is about to
            // replace.
            return;
        }

        // 选择行
        if (position - 1 == adapter.getSelectedPosition()) {
            // The list position is one higher than the adapter index, hence position - 1; tapping
            // the checked row clears it, so at most one row is ever checked.
            adapter.setSelectedPosition(ListView.INVALID_POSITION); // 取消选择
        } else {
            adapter.setSelectedPosition(position - 1); // 选择
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Created lazily and reused for both submit steps; it stays null until the first submit.
     */
    private LoadingDialog progressDialog = null;

    private LoadingDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getActivity());
        }
        return progressDialog;
    }

    private void dismissProgressDialog() {
        // Safe to call before any submit, because nothing happens while the dialog was never
        // created.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 打开添加账号页面
     */
    private void openAccountList() {
        // Opens the add-card screen; this screen itself does not reload when it is opened.
        Navigator.openFragment(getContext(), AddCardFragment.class);
    }

    /**
     * 重载账号列表
     */
    private void reloadAccounts() {
        // Shows the loading layout first so pulling is disabled and the taps guarded by
        // loadingLayout are ignored during the request.
        showLoadingState();
        loadFirstPage();
    }

    /**
     * 加载第一页
     */
    private void loadFirstPage() {
        loadAccounts(0);
    }

    /**
     * 加载卡列表
     *
     * @param index
     */
    private void loadAccounts(int index) {
        AccountApi api = new AccountApi(null);

        // The index is the start offset, computed in loadMore or 0 for a first page.
        api.getBankCards(index, new AccountListCallback2());
    }

    /**
     * 银行卡列表回调
     */
    class AccountListCallback2 implements ApiCallback<PageResult<BankCard>>{
        /**
         * 成功执行
         * @param response
         */
        @Override
        public void onSuccess(final ApiResult<PageResult<BankCard>> response) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleListResponse(response);
                }
            });
        }

        /**
         * 错误
         * @param error
         */
        @Override
        public void onError(final ApiException error) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleListError(error);
                }
            });
        }
    }

    /**
     * 处理结果
     * @param response
     */
    private void handleListResponse(ApiResult<PageResult<BankCard>> response) {
        PageResult<BankCard> pageResult = null;
        // A non-200000 code goes to ApiErrorHandler.handleCode and then falls through to the error
        // state.
        if(response.code == 200000){
            pageResult = response.data;
        }else{
            ApiErrorHandler.handleCode(response.code);
        }

        if(pageResult != null){
            showAccounts(pageResult);
        }else{
            // A successful code with null data also ends here; handleListError ignores its
            // argument, so null is passed.
            handleListError(null);
        }
    }

    /**
     * 处理错误
     * @param error
     */
    private void handleListError(ApiException error){
        showErrorState();
    }

    /**
     * 显示银行卡列表
     * @param pageResult
     */
    private void showAccounts(PageResult<BankCard> pageResult){
        // 1:隐藏其它，显示内容
        contentLayout.setVisibility(View.VISIBLE);
        // Exactly one of the content, error and loading layouts is visible after each state
        // method.
        unavailableLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);

        // 2:加载数据
        adapter.setData(pageResult);
        // Ends any pull animation that triggered this load.
        refreshList.onRefreshComplete();
        // An empty page disables pulling, leaving the empty layout, whose click reloads, as the
        // only way to retry.
        if(adapter.isEmpty()){
            refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        }else{
            refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    /**
     * 显示错误
     */
    private void showErrorState(){
        // 1:隐藏其它，显示错误
        contentLayout.setVisibility(View.GONE);
        unavailableLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        // The error layout's click reloads, matching this prompt.
        unavailableMessage.setText("请点击重新加载");

        // 2:隐藏刷新界面
        refreshList.onRefreshComplete();
        // Pulling stays off until showAccounts turns it on again for a non-empty list.
        refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    /**
     * 显示加载
     */
    private void showLoadingState(){
        // 1:隐藏其它，显示加载
        contentLayout.setVisibility(View.GONE);
        unavailableLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        // Visible loadingLayout is also the "busy" flag read by onApplyClick and onEvent.
        loadingMessage.setText("玩命加载中...");

        // 2:隐藏刷新界面
        refreshList.onRefreshComplete();
        // Also ends any running pull animation before pulling is switched off.
        refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onViewCreated so no events reach a destroyed fragment.
        ActivityResults.getInstance().unregister(this);
    }

}
