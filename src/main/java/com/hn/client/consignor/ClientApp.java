/*
 * Sets up app-wide services when the application starts. onCreate stores the instance in a static
 * field, then runs initModules only in the process whose name equals the package name. initModules
 * installs the crash handler, starts networking and error reporting, and hands this context to the
 * context holders and the city data manager. It then restores a saved login session and configures
 * the shared image loader. ErrorReporter is initialized before its instance is asked for the saved
 * login and user info.
 */
package com.hn.client.consignor;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.hn.app.crash.CrashHandler;
import com.hn.app.net.RequestManager;
import com.hn.app.util.ProcessUtils;
import com.hn.client.api.BaseApi;
import com.hn.client.api.Session;
import com.hn.client.context.ContextHolder;
import com.hn.client.context.UserSession;
import com.hn.client.data.CityDataManager;
import com.hn.client.report.ErrorReporter;
import com.hn.client.model.account.LoginInfo;
import com.hn.client.cache.user.UserInfo;
import com.hn.client.image.uri.ClientImageDownloader;
import com.hn.client.image.uri.ImageUriDecoder;

public class ClientApp extends Application {
	public static Application instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;

		// Every process of the app creates its own Application, so this check keeps module setup
		// in the main process only.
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

		// The session is restored only when login info exists, and user_id becomes a common
		// request parameter only when user info also exists.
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
		// The disk cache holds 100 * 1024 * 1024 = 104,857,600 bytes.
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(aContext)
				.threadPriority(Thread.NORM_PRIORITY - 2).imageDownloader(new ClientImageDownloader(aContext))
				.denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new ImageUriDecoder())
				.diskCacheSize(100 * 1024 * 1024).tasksProcessingOrder(QueueProcessingType.LIFO);
		// Disk file names come from ImageUriDecoder, so uil-image URIs that differ only in their
		// query share one cache file; LIFO loads the most recently requested image first.
		ImageLoader.getInstance().init(config.build());
	}
}
