/*
 * Holds an authentication token that BaseApi sends as auth_token, plus a process-wide current
 * session used when an API object is built without one.
 */
package com.hn.client.api;

/**
 * 表示一个会话的对象
 * 用于封装连续的API请求中公用的参数
 * （例如认证信息等）
 */
public class Session {
	private static Session current = null;
	
	/**
	 * 获取当前会话
	 * @return 当前会话
	 */
	public static Session getCurrent() {
		return current;
	}
	
	/**
	 * 设置当前会话
	 * @param current 当前会话
	 */
	public static void setCurrent(Session current) {
		Session.current = current;
	}

	public String token = "";
	
	public Session(String token) {
		this.token = token;
	}

	@Override
	public boolean equals(Object obj) {
		boolean ret = false;
		if (obj instanceof Session) {
			Session session = (Session) obj;
			// Two sessions with the same token text are equal, and so are two whose tokens are
			// both null.
			ret = session == this || token == session.token || (token != null && token.equals(session.token));
		}
		return ret;
	}

	public String getToken() {
		return token;
	}
}
