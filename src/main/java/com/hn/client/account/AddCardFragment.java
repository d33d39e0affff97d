/*
 * Screen for adding a payment account. It reads an account, a contact name and a phone number from
 * three fields, validates them, shows a non-cancelable progress dialog and sends an "ALIPAY" add
 * request through AccountApi. The reply comes back through AddCardCallback, which posts
 * AddCardSuccess or AddCardError to the UI thread. Those call onSubmitResult or onSubmitError, and
 * both close the dialog before doing anything else. A success code closes the screen, an expired
 * login opens LoginFragment, and any other code shows a retry toast.
 */
package com.hn.client.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.hn.app.UIFragment;
import com.hn.app.dialog.LoadingDialog;
import com.hn.app.event.ActivityResults;
import com.hn.app.util.ContactHelper;
import com.hn.client.activity.Navigator;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.api.account.AccountApi;
import com.hn.client.api.error.ApiErrorHandler;
import com.hn.client.consignor.R;
import com.hn.client.main.LoginFragment;
import com.hn.client.util.ErrorHandler;
import com.hn.client.util.ToastUtil;
import com.hn.text.StringUtils;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

public class AddCardFragment extends UIFragment implements
        View.OnClickListener {
    /**
     * ViewInjector fills these fields in onViewCreated, so they are null before then.
     */
    @ViewInject(id = R.id.btn_confirm)
    private View confirmButton;
    @ViewInject(id = R.id.main_btn_back)
    private View backButton;
    @ViewInject(id = R.id.et_account)
    private EditText accountEdit;
    @ViewInject(id = R.id.et_name)
    private EditText nameEdit;
    @ViewInject(id = R.id.et_pn)
    private EditText pnEdit;
    /**
     * Created lazily by getProgressDialog and reused for every submit. It stays null until the
     * first submit passes validation.
     */
    private LoadingDialog progressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_account_add_mycard, null);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        new ViewInjector(this).inject(this);
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            onBackPressed();
        } else if (view == confirmButton) {
            submit();
        }
    }

    private void submit() {
        String account = accountEdit.getText().toString();
        String name = nameEdit.getText().toString();
        String pn = pnEdit.getText().toString();
        if (validate(account, name, pn)) {
            submitWithProgress(account, name, pn);
        }
    }

    /**
     * Checks the account, then the name, then the phone, then the phone format through
     * ContactHelper, and stops at the first failure with a single toast. For example, an empty
     * name together with an empty phone reports only the name. Returns true only when all four
     * checks pass.
     */
    private boolean validate(String account, String name, String pn) {
        boolean result = false;
        if (StringUtils.isEmpty(account)) {
            ToastUtil.show(getContext(), "支付宝账号不能为空!");
        } else if (StringUtils.isEmpty(name)) {
            ToastUtil.show(getContext(), "支付宝联系人姓名不能为空!");
        } else if (StringUtils.isEmpty(pn)) {
            ToastUtil.show(getContext(), "支付宝联系人号码不能为空!");
        } else {
            if (!ContactHelper.isValidPhone(pn)) {
                ToastUtil.show(getContext(), "支付宝联系人号码不合法!");
            } else {
                result = true;
            }
        }
        return result;
    }

    private void sendAddCardRequest(String account, String name, String pn) {
        AccountApi accountApi = new AccountApi(null);
        accountApi.addBankCard("ALIPAY", account, name, pn, new AddCardCallback(this));
    }

    /**
     * The dialog is made non-cancelable before the request is sent, so it stays up until
     * onSubmitResult or onSubmitError closes it.
     */
    private void submitWithProgress(String account, String name, String pn) {
        LoadingDialog dialog = getProgressDialog();
        dialog.setMessage("玩命提交中...");
        dialog.setDialogCancelable(false);
        dialog.showDialog();
        sendAddCardRequest(account, name, pn);
    }

    /**
     * Runs on the UI thread through AddCardSuccess. Code 200000 counts as success: a result is
     * recorded in ActivityResults and the screen is closed with finish2. Codes that
     * ApiErrorHandler treats as an expired login send the user to LoginFragment. Any other code
     * only shows a failure toast and leaves the form filled for another try.
     */
    void onSubmitResult(ApiResult<Boolean> response) {
        dismissProgress();
        if (response.code == 200000) {
            ToastUtil.show(getContext(), "提交成功!");
            ActivityResults.getInstance().setResult("", 65537);
            finish2();
        } else if (ApiErrorHandler.isLoginExpired(response.code)) {
            ToastUtil.show(getContext(), "您的登录信息已过期，请重新登录!");
            Navigator.openFragment(getContext(), LoginFragment.class);
        } else {
            ToastUtil.show(getContext(), "提交失败，请重试!");
        }
    }

    /**
     * Failures reported through AddCardCallback.onError land here. The dialog is closed before
     * ErrorHandler reacts, so it does not stay on screen.
     */
    void onSubmitError(ApiException error) {
        dismissProgress();
        ErrorHandler.handle(getContext(), error);
    }

    private LoadingDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getActivity());
        }
        return progressDialog;
    }

    /**
     * Does nothing if no submit has created the dialog yet.
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
