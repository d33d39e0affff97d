/*
 * Login screen that takes a phone number and an SMS code. onViewCreated finds the views and
 * registers this fragment as their click and text listener. The code button checks the phone
 * number and requests a code; the login button validates both fields, shows a non-cancelable
 * progress dialog and calls the login API. LoginCallback brings the response back on the UI thread
 * to handleLoginResult or handleLoginError, and both dismiss the dialog first. On a result code of
 * 200000 the screen closes and, if forward_clazz was passed in the arguments, that fragment opens
 * next.
 */
package com.hn.client.main;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.hn.app.UIFragment;
import com.hn.app.dialog.LoadingDialog;
import com.hn.app.event.ActivityResults;
import com.hn.app.util.ContactHelper;
import com.hn.app.widget.CountdownButton;
import com.hn.client.activity.Navigator;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.api.company.VerificationCodeApi;
import com.hn.client.api.user.LoginApi;
import com.hn.client.consignor.R;
import com.hn.client.model.UserAccount;
import com.hn.client.util.ErrorHandler;
import com.hn.client.util.ToastUtil;
import com.hn.text.StringUtils;
import com.hn.util.ExceptionUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

public class LoginFragment extends UIFragment implements TextWatcher, View.OnClickListener {
    private View backButton;
    private EditText phoneEdit;
    private EditText codeEdit;
    private View loginButton;
    private CountdownButton codeButton;
    private View protocolView;

    /**
     * Created on first use by getProgressDialog and reused for later attempts; dismissProgress
     * does nothing while it is still null.
     */
    private LoadingDialog progressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_login, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        backButton = findViewById(R.id.main_btn_back);
        backButton.setOnClickListener(this);
        phoneEdit = (EditText) findViewById(R.id.et_pn);
        phoneEdit.addTextChangedListener(this);
        codeEdit = (EditText) findViewById(R.id.et_code);
        codeEdit.addTextChangedListener(this);
        loginButton = findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        codeButton = (CountdownButton) findViewById(R.id.btn_getcode);
        codeButton.setOnClickListener(this);
        protocolView = findViewById(R.id.btn_view_protocol);
        protocolView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == loginButton) {
            // An analytics event is logged before the login attempt; the protocol link logs its
            // own event.
            MobclickAgent.onEvent(getActivity(), "btn_click_login");
            doLogin();
        } else if (v == this.protocolView) {
            MobclickAgent.onEvent(getActivity(), "btn_click_viewprotocol");
            this.openProtocol();
        } else if (v == codeButton) {
            requestVerifyCode();
        } else if (v == backButton) {
            onBackPressed();
        }
    }

    private void requestVerifyCode() {
        // When the network check fails, no code is requested.
        if (ErrorHandler.isNetworkAvailable(getContext())) {
            String phone = phoneEdit.getText().toString();
            if (!ContactHelper.isValidPhone(phone)) {
                ToastUtil.showToast(getContext(), "手机号码不合法");
            } else {
                // The countdown starts before the request is sent and does not depend on its
                // outcome.
                codeButton.startIfIdle();
                codeEdit.requestFocus();

                this.sendSmsCode(phone);
            }
        }
    }

    /**
     * 发送验证码
     */
    private void sendSmsCode(String phone) {
        VerificationCodeApi verificationCodeApi = new VerificationCodeApi(null);
        // No callback is passed, so the outcome of the SMS request is not observed here.
        verificationCodeApi.sendSmsVerificationCode(phone, 7, null);
    }

    private void openProtocol() {
        // Arguments go title first, then uri, which matches this class's openWebPage but is the
        // reverse of HomeFragment2.openWebPage.
        openWebPage("服务协议", "file:///android_asset/html/more/service.html");
    }

    private void openWebPage(String title, String uri) {
        Bundle args = new Bundle();
        args.putString("uri", uri);
        args.putString("title", title);
        Navigator.openFragmentWithArgs(getContext(), WebViewFragment.class, args);
    }

    /**
     * Gets the login progress dialog.
     *
     * @return LoadingDialog instance to be used for showing login progress
     */
    private LoadingDialog getProgressDialog() {
        if (this.progressDialog == null) {
            this.progressDialog = new LoadingDialog(getContext());
        }

        return this.progressDialog;
    }

    /**
     * Dismiss the login progress dialog if it has been created
     * by getProgressDialog();
     *
     * @see #getProgressDialog()
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void doLogin() {

        // Both fields are read only when the network check passes; validateInput shows a toast for
        // the first field that is invalid.
        if (ErrorHandler.isNetworkAvailable(getContext())) {
            String phone = phoneEdit.getText().toString();
            String code = codeEdit.getText().toString();

            if (this.validateInput(phone, code)) {
                this.performLogin(phone, code);
            }
        }
    }

    private void performLogin(String phone, String code) {
        LoadingDialog dialog = getProgressDialog();
        dialog.setLoadingText("玩命登录中...");
        // Non-cancelable, so the dialog stays up until handleLoginResult or handleLoginError
        // dismisses it.
        dialog.setLoadingCancelable(false);
        dialog.showLoading();

        LoginApi loginApi = new LoginApi(null);
        loginApi.login(phone, code, new LoginCallback(this));
    }

    void handleLoginResult(ApiResult<UserAccount> resultMsg) {
        this.dismissProgress();
        if (resultMsg.code == 200000) {
            // The screen is closed before the toast and the forward navigation, which both still
            // use getContext().
            this.finish2();
            ToastUtil.showToast(getContext(), "登录成功");

            Class<?> clazz = null;
            Bundle args = getArguments();
            try {
                // forward_clazz is set by HomeFragment2 when an entry that needs login is tapped.
                // The value is used only if its runtime class is assignable from Class; otherwise
                // clazz stays null and nothing is opened.
                Serializable serializable = (args == null ? null : args.getSerializable("forward_clazz"));
                clazz = (serializable == null ? null :
                        ((serializable.getClass().isAssignableFrom(Class.class)) ? (Class<?>) serializable : null));
            } catch (Exception e) {
                ExceptionUtil.logException(e);
            }
            if (clazz != null) {
                Navigator.openFragment(getContext(), (Class<? extends UIFragment>) clazz);
            }
            // Notifies ActivityResults with an empty key and code 9 after every successful login,
            // whether or not a forward target was opened.
            ActivityResults.getInstance().notifyResult("", 9);
        } else {
            // The server's message is appended to the failure toast.
            ToastUtil.showToast(getContext(), "登录失败!" + resultMsg.message);
        }
    }

    public void handleLoginError(ApiException e) {
        this.dismissProgress();
        ErrorHandler.handleError(getContext(), e);
    }

    /**
     * 登录参数校验
     *
     * @return 手机号合法且验证码不为空时返回 true
     */
    private boolean validateInput(String phone, String code) {
        // Checks run in order, so only one toast is shown: an invalid phone number is reported
        // before an empty code.
        boolean isOk = false;
        if (!ContactHelper.isValidPhone(phone)) {
            ToastUtil.showToast(getContext(), "手机号码不合法");
        } else if (StringUtils.isEmpty(code)) {
            ToastUtil.showToast(getContext(), "验证码为空");
        } else {
            isOk = true;
        }
        return isOk;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
