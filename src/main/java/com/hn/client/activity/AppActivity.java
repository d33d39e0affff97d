/*
 * Hosts fragments named in launch intents and reacts to an expired-login event. Navigator puts a
 * fragment class name and an argument bundle in the extras. handleIntent runs from onCreate and
 * from onNewIntent, builds that fragment and shows it. A bus event shows a single non-cancelable
 * dialog whose button logs the user out and opens the login fragment.
 */
package com.hn.client.activity;

import android.content.Intent;
import android.os.Bundle;

import com.hn.app.UIFragment;
import com.hn.app.UIWindowActivity;
import com.hn.app.event.ActivityResults;
import com.hn.app.dialog.AlertDialogBuilder;
import com.hn.app.dialog.AlertDialogWrapper;
import com.hn.client.context.UserSession;
import com.hn.client.consignor.R;
import com.hn.client.main.LoginFragment;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class AppActivity extends UIWindowActivity {

	private AlertDialogWrapper expiredDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// No window background is drawn behind the content.
		getWindow().setBackgroundDrawable(null);
		setContentView(R.layout.activity_app);
		handleIntent(this.getIntent());

		UmengUpdateAgent.forceUpdate(this);
		MobclickAgent.updateOnlineConfig(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ActivityResults.getInstance().onResumed(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ActivityResults.getInstance().onDestroyed(this);
	}

	/**
	 * Runs on the main thread for the subscribed event type; data and type are not read.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread, types = 8)
	public void onEvent(String data, int type) {
		showExpiredDialog();
	}

	private AlertDialogWrapper getExpiredDialog() {
		// Built on first use and then reused, so repeated events show the same dialog.
		if (expiredDialog == null) {
			expiredDialog = new AlertDialogBuilder(this).setTitle("提醒")
			    .setMessage("登录信息已超过有限期,请重新登录!")
			    .setPositiveButton("确定", new ExpiredDialogListener(this)).setCancelable(false).create();
		}
		return expiredDialog;
	}

	private void showExpiredDialog() {
		AlertDialogWrapper dialog = getExpiredDialog();
		dialog.show();
	}

	/**
	 * Package-private so ExpiredDialogListener can call it; it clears the session before opening
	 * the login screen.
	 */
	final void returnToLogin() {
		UserSession.getInstance().logout();
		Navigator.openFragment(this, LoginFragment.class);
	}

	// Instance state is deliberately not saved
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new intent replaces the current one before handleIntent reads it.
		this.setIntent(intent);
		handleIntent(this.getIntent());
	}

	private void handleIntent(Intent intent) {
		if (null == intent) {
			return;
		}
		// Clears the stored intent, so getIntent() returns null afterwards and these extras are
		// consumed by this call only.
		this.setIntent(null);
		Bundle rootArgs = intent.getExtras();
		if (null == rootArgs) {
			return;
		}
		intent.getAction();

		String fragmentClass = rootArgs.getString(Navigator.FRAGMENT_CLASS_KEY);
		Bundle arguments = rootArgs.getParcelable(Navigator.FRAGMENT_ARGS_KEY);

		UIFragment fragment = null;
		// A bad or absent class name is only logged, and nothing is shown.
		try {
			fragment = UIFragment.instantiate(this, fragmentClass, arguments);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (null != fragment) {
			getFragmentCallbacks().showFragment(fragment.getFragmentTag(), fragment);
		}
	}
}
