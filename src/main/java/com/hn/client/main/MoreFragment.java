/*
 * This settings screen shows the app version and loads the invitation-code state. Depending on
 * that state it reveals either the stored code or an item for entering one. Entering a code
 * through an input dialog shows a progress dialog and calls InvitationCodeApi, and on success the
 * submitted value is displayed as the code. The other items open bundled HTML pages in
 * WebViewFragment, run a Umeng update check, or log out after confirmation. Every network callback
 * is posted to the UI thread before it touches views.
 */
package com.hn.client.main;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.hn.app.UIFragment;
import com.hn.app.dialog.AlertDialogBuilder;
import com.hn.app.dialog.InputDialog;
import com.hn.app.dialog.LoadingDialog;
import com.hn.app.util.PackageUtils;
import com.hn.client.activity.Navigator;
import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.api.company.InvitationCodeApi;
import com.hn.client.api.user.LogoutApi;
import com.hn.client.consignor.R;
import com.hn.client.context.UserSession;
import com.hn.client.util.ErrorHandler;
import com.hn.client.util.ToastUtil;
import com.hn.client.model.InvitationCode;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;
import com.hn.text.StringUtils;
import com.umeng.update.UmengUpdateAgent;

public class MoreFragment extends UIFragment implements View.OnClickListener {

    @ViewInject(id = R.id.main_btn_back)
    private View backButton;
    @ViewInject(id = R.id.li_protocol)
    private View protocolItem;
    @ViewInject(id = R.id.li_guide)
    private View guideItem;
    @ViewInject(id = R.id.li_about_us)
    private View aboutItem;
    @ViewInject(id = R.id.li_check)
    private View checkItem;
    @ViewInject(id = R.id.code, required = false)
    private View codeLayout;
    @ViewInject(id = R.id.li_code)
    private View codeItem;
    @ViewInject(id = R.id.tv_code, required = false)
    private TextView codeText;
    @ViewInject(id = R.id.li_invitation)
    private View invitationItem;
    @ViewInject(id = R.id.tv_check, required = false)
    private TextView versionText;
    @ViewInject(id = R.id.btn_logout)
    private View logoutButton;

    /**
     * The dialog is created lazily by getProgressDialog, shared by invitation submissions, and
     * dismissed on each outcome and in onDestroy.
     */
    private LoadingDialog progressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.activity_more, null);
        return result;
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        new ViewInjector(this).inject(this);
        String versionName = PackageUtils.getAppVersionName(getContext());
        versionText.setText("当前版本:" + versionName);
        // The code section stays hidden until loadCodeInfo returns a usable InvitationCode. On any
        // failure it remains hidden.
        codeLayout.setVisibility(View.GONE);
        loadCodeInfo();
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            onBackPressed();
        } else if (v == protocolItem) {
            openServiceProtocol();
        } else if (v == guideItem) {
            openUserGuide();
        } else if (v == aboutItem) {
            openAboutUs();
        } else if (v == checkItem) {
            checkUpdate();
        } else if (v == invitationItem) {
            showInvitationDialog();
        } else if (v == logoutButton) {
            showLogoutConfirm();
        }
    }

    private void showLogoutConfirm() {
        new AlertDialogBuilder(getActivity())
                .setTitle("温馨提示")
                .setMessage("确认退出本程序吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout();
                    }
                })
                .setNegativeButton("取消")
                .setCancelable(true)
                .create().show();
    }

    /**
     * The server logout is fired without handling its response, and the local session is cleared
     * immediately after regardless of the outcome. The current activity is then finished and
     * HomeFragment2 is opened from it.
     */
    final void logout() {
        new LogoutApi(null).logout(null);
        UserSession.getInstance().logout();
        ToastUtil.show(getActivity(), "已退出登录");
        getActivity().finish();
        Navigator.openFragment(getActivity(), HomeFragment2.class);
    }

    private void showInvitationDialog() {
        final InputDialog dialog = new InputDialog(getActivity());
        final EditText text = dialog.getEditText();
        // The text is forced onto a single line, so the code is entered as one line.
        text.setSingleLine(true);
        dialog.setCancelable(true);
        dialog.setTitle("请输入邀请码");
        dialog.setButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String value = text.getText().toString();
                // An empty entry submits nothing, so no request or progress dialog is started.
                if (!StringUtils.isEmpty(value)) {
                    submitInvitation(value);
                }
            }
        });
        dialog.show();
    }

    private void submitInvitation(String value) {
        LoadingDialog progressDialog = getProgressDialog();
        progressDialog.setMessage("玩命提交中...");
        // The dialog cannot be cancelled, so it stays until handleInvitationResult or
        // handleInvitationError dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        requestInvitation(value);
    }

    /**
     * The value is captured as final so that the success handler can display exactly what was
     * submitted without reading it back from the server.
     */
    private void requestInvitation(final String value) {
        InvitationCodeApi api = new InvitationCodeApi(null);
        api.updateInvitationCode(value, new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(final ApiResult<Boolean> result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleInvitationResult(result, value);
                    }
                });
            }

            @Override
            public void onError(final ApiException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleInvitationError(e);
                    }
                });
            }
        });
    }

    private void handleInvitationResult(ApiResult<Boolean> result, String value) {
        dismissProgress();
        // On success the submitted value is shown as the code. Any other code shows the server's
        // message as a toast and leaves the entry item visible.
        if (result.code == 200000) {
            ToastUtil.show(getContext(), "提交成功!");

            showInvitationCode(value);

        } else {
            ToastUtil.show(getContext(), result.message);
        }
    }

    private void handleInvitationError(ApiException e) {
        dismissProgress();
        ErrorHandler.handle(getContext(), e);
    }

    private void loadCodeInfo() {
        InvitationCodeApi api = new InvitationCodeApi(null);
        api.getInvitationCode(new CodeInfoCallback(this));
    }

    /**
     * This is a static nested class holding an explicit owner reference. Both outcomes are posted
     * to the owner's UI thread before handleCodeResponse or handleCodeError runs.
     */
    private static class CodeInfoCallback implements ApiCallback<InvitationCode> {

        private MoreFragment owner;

        CodeInfoCallback(MoreFragment owner) {
            this.owner = owner;
        }

        @Override
        public void onSuccess(final ApiResult<InvitationCode> result) {
            owner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    owner.handleCodeResponse(result);
                }
            });
        }

        @Override
        public void onError(final ApiException e) {
            owner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    owner.handleCodeError(e);
                }
            });
        }
    }

    private void handleCodeResponse(ApiResult<InvitationCode> result) {
        InvitationCode code;
        // A non-success code or null data is routed to handleCodeError.
        if (result.code == 200000) {
            code = result.data;
        } else {
            code = null;
        }
        if (code != null) {
            showCodeState(code);
        } else {
            handleCodeError(null);
        }
    }

    /**
     * The body is empty, so a failed load leaves codeLayout GONE as set in onViewCreated, and
     * nothing is shown to the user.
     */
    private void handleCodeError(ApiException e) {
    }

    private void showInvitationCode(String value) {
        codeLayout.setVisibility(View.VISIBLE);
        codeItem.setVisibility(View.VISIBLE);
        invitationItem.setVisibility(View.GONE);
        codeText.setText(value);
    }

    private void showCodeState(InvitationCode code) {
        if (code != null) {
            codeLayout.setVisibility(View.VISIBLE);
            // A nonzero status means a code is set: it is displayed and the entry item is hidden.
            // Status 0 shows the entry item instead.
            if (code.getInvitationCodeStatus() != 0) {
                codeItem.setVisibility(View.VISIBLE);
                invitationItem.setVisibility(View.GONE);
                codeText.setText(code.getInvitationCode());
            } else {
                codeItem.setVisibility(View.GONE);
                invitationItem.setVisibility(View.VISIBLE);
            }
        }
    }

    private void openServiceProtocol() {
        openWebPage("服务协议", "file:///android_asset/html/more/service.html");
    }

    private void openUserGuide() {
        openWebPage("使用指南", "file:///android_asset/html/more/userGuide.html");
    }

    private void openAboutUs() {
        openWebPage("关于我们", "file:///android_asset/html/more/aboutUs.html");
    }

    /**
     * The page URI and title travel to WebViewFragment as Bundle arguments under the keys "uri"
     * and "title".
     */
    private void openWebPage(String titleText, String webUri) {
        Bundle args = new Bundle();
        args.putString("uri", webUri);
        args.putString("title", titleText);
        Navigator.openFragmentWithArgs(getContext(), WebViewFragment.class, args);
    }

    private void checkUpdate() {
        // The check is allowed on any network, the SDK's automatic popup is turned off, and the
        // result is delivered to an UpdateListener built with this fragment.
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UpdateListener(this));
        UmengUpdateAgent.forceUpdate(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        dismissProgress();
        super.onDestroy();
        // Clearing the static listener prevents a later update result from reaching this destroyed
        // fragment.
        UmengUpdateAgent.setUpdateListener(null);
    }

    private LoadingDialog getProgressDialog() {
        if (progressDialog == null) {
            // Unlike the dialog in MyCardFragment, this one is built with getContext().
            progressDialog = new LoadingDialog(getContext());
        }
        return progressDialog;
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

}
