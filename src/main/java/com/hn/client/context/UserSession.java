/*
 * Process-wide login state built over AppContext and Session: the token lives in AppContext, and
 * both login and logout update both of them. Per-user file paths sit under the app's files
 * directory.
 */
package com.hn.client.context;

import android.content.Context;

import com.hn.client.api.Session;
import com.hn.client.config.AppContext;

import java.io.File;

public class UserSession {
	
	private static UserSession instance = null;
	private static Context appContext;
	
	public static UserSession getInstance() {
		if(instance == null) {
			synchronized (UserSession.class) {
				if(instance == null) {
					instance = new UserSession();
				}
			}
		}
		return instance;
	}
	
	private UserSession() {
		
	}
	
	/**
	 * Must run before getUserDir or getImageDir, because both read appContext.
	 */
	public static void setContext(Context context) {
		appContext = context.getApplicationContext();
	}

	public boolean isLoggedIn() {
		String token = AppContext.getInstance().getToken();
		// A token made only of whitespace counts as logged out.
		boolean v = token != null && token.trim().length() > 0;
		return v;
	}
	
	public String getToken() {
		synchronized (this) {
			String token = AppContext.getInstance().getToken();
			// Blank tokens are reported as null, which matches isLoggedIn.
			if(token != null && token.trim().length() == 0) {
				token = null;
			}
			return token;
		}
	}
	
	public void saveLogin(String id, String token) {
		synchronized (this) {
			AppContext.getInstance().putAccount(id, token).setCurrent(token);
			Session.setCurrent(new Session(token));
			AppContext.getInstance().setLastUser(id);
			AppContext.getInstance().setCurrent(id);
		}
	}
	
	public void logout() {
		AppContext.getInstance().setCurrent((String) null);
		Session.setCurrent(null);
	}
	
	/**
	 * Example: id "42" gives filesDir/user/42; the directory is not created here.
	 */
	public static File getUserDir(String id) {
		File base = appContext.getFilesDir();
		File file = new File(base, "user/" + id + "/");
		return file;
	}
	
	public File getImageDir(String id) {
		File file = getUserDir(id);
		File imgDir = new File(file, "image/");
		return imgDir;
	}
}
