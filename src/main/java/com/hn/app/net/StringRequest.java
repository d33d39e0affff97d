/*
 * Volley GET request that decodes the response body as a String, using the charset from the
 * response headers or the platform default if that name is unsupported, and hands it to the
 * listener. Cache headers are parsed so the queue may store the response.
 */
package com.hn.app.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

public class StringRequest extends Request {

    @Override
    protected void deliverResponse(Object response) {
        dispatchResponse((String)response);
    }

    private final Response.Listener<String> listener;

    /**
     * Creates a new GET request.
     */
    public StringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.listener = listener;
    }
    
    protected void dispatchResponse(String response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    } 

}
