/*
 * Unchecked exception that carries an integer error code alongside an optional cause; constructors
 * that take no code set CODE_UNKNOWN (-1).
 */
package com.hn.client.api;

/**
 * API异常基类
 */
public class ApiException extends RuntimeException {
	
	private static final long serialVersionUID = -2623309261327598127L;

	/**
	 * 未知异常的默认错误代码
	 */
	public static final int CODE_UNKNOWN = -1;
	
	/**
	 * 未知异常
	 */
	public static ApiException UNKNOWN_EXCEPTION = new ApiException(CODE_UNKNOWN);

	private int code = CODE_UNKNOWN;
	
	private Exception exception = null;
	
	public ApiException() {
		this(CODE_UNKNOWN);
	}

	/**
	 * The wrapped exception is also handed to RuntimeException as the cause, so getCause returns
	 * it.
	 */
	public ApiException(int code, Exception exception) {
		super(exception);
		this.code = code;
		this.exception = exception;
	}

	public ApiException(int code) {
		this.code = code;
		this.exception = null;
	}
	
	public ApiException(Exception exception) {
		super(exception);
		this.code = CODE_UNKNOWN;
		this.exception = exception;
	}
	
	public ApiException(String detailMessage) {
		super(detailMessage);
		this.code = CODE_UNKNOWN;
		this.exception = null;
	}

	public int getCode() {
		return code;
	}
}
