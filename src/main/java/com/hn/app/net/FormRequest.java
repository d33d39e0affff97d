/*
 * Volley POST request that sends its parameters as a URL-encoded form and delivers the response
 * body as a String. The body comes from getBody, which encodes the parameters each time it is
 * called; writeForm and writeBody reuse it to stream the same bytes onto an HttpURLConnection.
 * Responses pass through parseNetworkResponse and then deliverResponse to the listener.
 */
package com.hn.app.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

/**
 * POST whose body (getBody) is the URL-encoded parameters.
 */
public class FormRequest extends Request {

 @Override
 protected void deliverResponse(Object response) {
     // The cast holds because parseNetworkResponse produces only String results.
     dispatchResponse((String)response);
 }
    private final Response.Listener<String> listener;
    private final PostParameter[] params;

    /**
     * Creates a new POST request.
     */
    public FormRequest(String url, PostParameter[] params,Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url,errorListener);
        this.listener=listener;
        this.params=params;
    }
    
    protected void dispatchResponse(String response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Decodes with the charset named in the response headers, falling back to the platform
            // default charset if that name is unsupported.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (java.io.UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public byte[] getBody() {
        return encodeParams(params, getParamsEncoding());
    }

    /**
     * Connections of any other type are ignored and nothing is written.
     */
    public void writeBody(Object connection) throws IOException{
        if(connection instanceof HttpURLConnection){
            writeForm((HttpURLConnection)connection);
        }
    }

    public void writeForm(HttpURLConnection conn) throws IOException{
        byte[] data=getBody();
        // Null params make getBody return null, in which case no output stream is opened and no
        // content type is added.
        if (data!=null){
            //向服务器写入数据  
            conn.setDoOutput(true);
            conn.addRequestProperty("Content-Type", getBodyContentType());
            DataOutputStream dos=new DataOutputStream(conn.getOutputStream());
            dos.write(data);
            dos.close();
        }
    }

    private byte[] encodeParams(PostParameter[] params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        if (params==null){
            return null;
        }
        try {
            for (PostParameter param : params) {
                String name=param.getName();
                String value=param.getValue();
                // A null value is sent as an empty field, for example name=.
                if (value==null)value="";
                encodedParams.append(URLEncoder.encode(name, paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(value, paramsEncoding));
                // Every pair is followed by '&', so a=1 and b="x y" encode as a=1&b=x+y& ; an
                // empty array gives an empty body.
                encodedParams.append('&');
            }
            return encodedParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            // Wrapped in an unchecked exception because getBody cannot declare checked ones.
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }
}
