/*
 * Holder whose public final fields pair a result code with typed data and an optional message;
 * wrap and wrapWithMessage just call the matching constructor.
 */
package com.hn.client.api;

/**
 * 执行结果封装对象
 */
public class ApiResult<T> {
    public final int code;
    public final T data;
    public final String message;

    public ApiResult(int code, T data) {
        this.code = code;
        this.data = data;
        this.message = null;
    }

    public ApiResult(int code, String message, T data) {
        this.code = code;
        this.data = data;
        this.message = message;
    }

    public static <T> ApiResult<T> wrap(int code, T data) {
        return new ApiResult<T>(code, data);
    }

    public static <T> ApiResult<T> wrapWithMessage(int code, String message, T data) {
        return new ApiResult<T>(code, message, data);
    }
}
