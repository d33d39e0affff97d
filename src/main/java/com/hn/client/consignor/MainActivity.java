/*
 * Test-style main screen whose public click handlers open fragments through Navigator. Each
 * handler takes a View, the signature that a layout's android:onClick attribute requires. The
 * protocol, user guide and about pages all reuse WebViewFragment with a bundle holding a uri and a
 * title. The dialog button shows two AlertDialogBuilder dialogs.
 */
package com.hn.client.consignor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.hn.app.UIFragment;
import com.hn.app.dialog.AlertDialogBuilder;
import com.hn.client.activity.Navigator;
import com.hn.client.main.DocumentFragment;
import com.hn.client.main.HomeFragment;
import com.hn.client.main.LoginFragment;
import com.hn.client.main.MoreFragment;
import com.hn.client.main.ProfileFragment;
import com.hn.client.main.WebViewFragment;

/**
 * 主Activity
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
	}

	public void onLoginButtonClick(View v) {
		startFragment(LoginFragment.class);
	}

	public void onHomeButtonClick(View v) {

	}

	public void onNewOrderButtonClick(View v) {

	}

	public void onOrderHistoryButtonClick(View v) {

	}

	public void onHomePageButtonClick(View v) {
		startFragment(HomeFragment.class);
	}

	public void onProfileButtonClick(View v) {
		startFragment(ProfileFragment.class);
	}

	public void onCompanyChoiceButtonClick(View v) {

	}

	public void onDocumentButtonClick(View v) {
		startFragment(DocumentFragment.class);
	}

	public void onMoreButtonClick(View v) {
		startFragment(MoreFragment.class);
	}

	public void onProtocolButtonClick(View v) {
		// WebViewFragment receives the uri key for the asset page to load and the title key for
		// its heading.
		Bundle args = new Bundle();
		args.putString("uri", "file:///android_asset/html/protocol/index.html");
		args.putString("title", "服务协议");
		startFragmentWithArgs(WebViewFragment.class, args);
	}

	public void onUserGuideButtonClick(View v) {
		Bundle args = new Bundle();
		args.putString("uri", "file:///android_asset/html/protocol/index.html");
		args.putString("title", "使用指南");
		startFragmentWithArgs(WebViewFragment.class, args);
	}

	public void onAboutUsButtonClick(View v) {
		Bundle args = new Bundle();
		args.putString("uri", "file:///android_asset/html/protocol/index.html");
		args.putString("title", "关于我们");
		startFragmentWithArgs(WebViewFragment.class, args);
	}
	public void onDialogButtonClick(View v) {
		// This single-choice dialog lists ten items with index 1 preselected; its listener is
		// null, so picking an item triggers no handler here.
		new AlertDialogBuilder(this).setCancelable(true).setTitle("请选择").setSingleChoiceItems(new String[]{"纸","泡","木","桶","纤","其他","木","桶","纤","其他"},1,null).create().show();
		// The second dialog is shown straight after the first and appears on top of it.
		new AlertDialogBuilder(this).setCancelable(true).setTitle("setTitle").setMessage("set \r\n Message").setPositiveButton("btn1").create().show();
	}

	/**
	 * Every fragment opened from this screen uses this activity as the launching context.
	 */
	private void startFragment(Class<? extends UIFragment> clazz) {
		Navigator.openFragment(this, clazz);
	}

	private void startFragmentWithArgs(Class<? extends UIFragment> clazz, Bundle args) {
		Navigator.openFragmentWithArgs(this, clazz, args);
	}
}
