package com.hn.client.consignor;

import android.app.Application;
import android.content.Context;

import com.a.a.b.a.h;
import com.a.a.b.g_2;
import com.a.a.b.j;
import com.hn.app.crash.CrashHandler;
import com.hn.app.net.RequestManager;
import com.hn.app.util.ProcessUtils;
import com.hn.client.api.BaseApi;
import com.hn.client.api.Session;
import com.hn.client.context.ContextHolder;
import com.hn.client.context.UserSession;
import com.hn.client.city.CityDataManager;
import com.hn.client.report.ErrorReporter;
import com.hn.client.model.account.LoginInfo;
import com.hn.client.model.account.UserInfo;
import com.hn.client.image.uri.ClientImageDownloader;
import com.hn.client.image.uri.ImageKeyGenerator;
import com.hn.client.image.uri.ImageUriDecoder;

/**
 * Sets instance on every process start, but initializes shared modules only in the main process.
 */
public class ClientApp extends Application {
	public static Application instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;

		// Application.onCreate runs once per process, so secondary processes (name differs from
		// the package name) skip module setup.
		if (getPackageName().equals(ProcessUtils.getCurrentProcessName(this))) {
			initModules();
		}
	}

	private void initModules() {
		// Setup handler for uncaught exceptions.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

		RequestManager.init(this);

		ErrorReporter.init(this);

		UserSession.setContext(this);
		ContextHolder.setContext(this);
		CityDataManager.init(this);

		// A saved login restores the session; user_id is added to the common request parameters
		// only when the user info is stored too.
		LoginInfo loginInfo = ErrorReporter.getInstance().getLoginInfo();
		if (loginInfo != null) {
			Session.setCurrent(loginInfo.getSession());

			UserInfo userInfo = ErrorReporter.getInstance().getUserInfo();
			if (userInfo != null) {
				BaseApi.putCommonParam("user_id", userInfo.getUserId());
			}
		}

		initImageLoader(this);
	}

	// Configures the global image loader.
	public static void initImageLoader(Context aContext) {
		// The value passed to b is 100 * 1024 * 1024 = 104,857,600.
		j config = new j(aContext).a(3).a(new ClientImageDownloader(aContext)).a()
				.a(new ImageKeyGenerator()).a(new ImageUriDecoder())
				.b(100 * 1024 * 1024).a(h.LIFO).a(false);
		g_2.a().a(config.b());
	}
}
