/*
 * This screen shows the account balance. On view creation it shows a loading state and asks
 * AccountApi for the account info, passing a DataCallback built with this fragment, whose results
 * reach handleAccountResponse or handleAccountError. Those handlers switch among three display
 * states: loading, load error, and the formatted total. Registration with ActivityResults lets
 * events of the two subscribed types trigger a reload, and onDestroy undoes it. Taps on the banner
 * or the amount also reload, but only when not already loading, and the four buttons open the
 * deposit, transaction record, cash application and card screens.
 */
package com.hn.client.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hn.app.UIFragment;
import com.hn.app.event.ActivityResults;
import com.hn.client.activity.Navigator;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.api.account.AccountApi;
import com.hn.client.api.error.ApiErrorHandler;
import com.hn.client.consignor.R;
import com.hn.client.wallet.Balance;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class AccountHomeFragment extends UIFragment implements View.OnClickListener {

    @ViewInject(id = R.id.main_btn_back)
    private View backButton;
    @ViewInject(id = R.id.banner)
    private View banner;
    @ViewInject(id = R.id.layout_loading, required = false)
    private View loadingLayout;
    @ViewInject(id = R.id.layout_loading_error, required = false)
    private View loadingErrorLayout;
    @ViewInject(id = R.id.tv_total_money)
    private TextView totalMoneyText;
    @ViewInject(id = R.id.btn_deposit)
    private View depositButton;
    @ViewInject(id = R.id.btn_transaction_record)
    private View transactionRecordButton;
    @ViewInject(id = R.id.btn_apply_cash)
    private View applyCashButton;
    @ViewInject(id = R.id.btn_my_card)
    private View myCardButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_account_home, null);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        // Injection must run before anything touches the fields. showLoading then dereferences
        // loadingLayout and loadingErrorLayout directly, so the layout has to contain them even
        // though they are marked not required.
        new ViewInjector(this).inject(this);

        // Without this registration onEvent never receives posted events. It is paired with
        // unregister in onDestroy.
        ActivityResults.getInstance()
                .register(this);

        showLoading();
        loadAccountInfo();
    }

    private void loadAccountInfo() {
        // A fresh AccountApi is built for each request, and nothing here cancels or deduplicates
        // one that is in flight. The callers avoid overlapping requests by checking which layout
        // is visible first.
        AccountApi api = new AccountApi(null);
        api.getAccountInfo(new DataCallback(this));
    }

    public void handleAccountResponse(ApiResult<Balance> result) {
        Balance balance;
        // 200000 is treated as success. Any other code is passed to ApiErrorHandler and ends in
        // the error view, as does a success result whose data is null.
        if (result.code == 200000) {
            balance = result.data;
        } else {
            ApiErrorHandler.handleErrorCode(result.code);
            balance = null;
        }
        if (balance != null) {
            showAccount(balance);
        } else {
            handleAccountError(null);
        }
    }

    public void handleAccountError(ApiException e) {
        showLoadError();
    }

    private void showAccount(Balance info) {
        loadingLayout.setVisibility(View.GONE);
        loadingErrorLayout.setVisibility(View.GONE);
        totalMoneyText.setVisibility(View.VISIBLE);

        double totalMoney = info.getTotalMoney();
        // The amount is formatted to two decimals with the 元 suffix, so a total of 1234.5 displays
        // as "1234.50元".
        totalMoneyText.setText(String.format("%.2f", totalMoney) + "元");
    }

    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingErrorLayout.setVisibility(View.GONE);
        totalMoneyText.setText("");
        totalMoneyText.setVisibility(View.GONE);
    }

    private void showLoadError() {
        loadingLayout.setVisibility(View.GONE);
        loadingErrorLayout.setVisibility(View.VISIBLE);
        totalMoneyText.setText("");
        totalMoneyText.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by comparing the view reference against each injected field.
        if (v == backButton) {
            onBackPressed();
        } else if (v == banner) {
            refreshFromBanner();
        } else if (v == totalMoneyText) {
            refreshFromMoney();
        } else if (v == depositButton) {
            openDeposit();
        } else if (v == transactionRecordButton) {
            openTransactionRecord();
        } else if (v == applyCashButton) {
            openApplyCash();
        } else if (v == myCardButton) {
            openMyCard();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread, types = {65539, 65540})
    public void onEvent(String result, int action) {
        switch (action) {
            case 65539:
            case 65540:
                // Repeated events while a request is already showing the loading layout are
                // ignored, so only one reload starts.
                if (loadingLayout.getVisibility() != View.VISIBLE) {
                    showLoading();
                    loadAccountInfo();
                }
                break;
        }
    }

    private void refreshFromBanner() {
        // The refresh runs only from the error or loaded state. While loading, both of these views
        // are GONE, so a tap does nothing.
        if (loadingErrorLayout.getVisibility() == View.VISIBLE
                || totalMoneyText.getVisibility() == View.VISIBLE) {
            showLoading();
            loadAccountInfo();
        }
    }

    private void refreshFromMoney() {
        // This uses the same guard as refreshFromBanner, so tapping the amount during loading has
        // no effect.
        if (loadingErrorLayout.getVisibility() == View.VISIBLE
                || totalMoneyText.getVisibility() == View.VISIBLE) {
            showLoading();
            loadAccountInfo();
        }
    }

    private void openDeposit() {
        Navigator.openFragment(getContext(), DepositApplyFragment.class);
    }

    private void openTransactionRecord() {
        Navigator.openFragment(getContext(), TransactionRecordFragment.class);
    }

    private void openApplyCash() {
        Navigator.openFragment(getContext(), ApplyCashFragment.class);
    }

    private void openMyCard() {
        Navigator.openFragment(getContext(), MyCardFragment.class);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops ActivityResults from delivering events to a destroyed fragment,
        // which would touch its released views.
        ActivityResults.getInstance()
                .unregister(this);
    }


}
