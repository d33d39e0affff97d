/*
 * Volley POST request that sends text and file parameters as multipart/form-data and reports
 * per-file upload progress. The same writeParts routine fills either an in-memory buffer (getBody)
 * or a connection's output stream (writeMultipart). Progress goes from writeFilePart through a
 * ProgressDelivery bound to the main looper, which posts a task that calls back onProgress, so the
 * ProgressListener runs on the main thread even though the body is written on another thread.
 */
package com.hn.app.net;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.hn.text.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * POST whose body (getBody) is multipart form data, with per-file
 * upload progress reported on the main thread.
 */
public class MultipartRequest extends Request {

    @Override
    protected void deliverResponse(Object response) {
        dispatchResponse((String)response);
    }

    /**
     * Parts are separated by this string; getBodyContentType advertises it so the server can split
     * them.
     */
    private String boundary = "hn-httpclient-boundary";
    private ProgressListener progressListener;
    private final Response.Listener<String> responseListener;
    private final PostParameter[] params;
    private ProgressDispatcher progressDispatcher;

    public MultipartRequest(String url,PostParameter[] params,Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url,errorListener);
        this.responseListener = listener;
        this.params = params;
        // Created here so progress reported from any thread is posted to the main thread's
        // handler.
        progressDispatcher=new ProgressDelivery(new Handler(Looper.getMainLooper()));
    }
    
    protected void dispatchResponse(String response) {
        responseListener.onResponse(response);
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Reached on the main thread via ProgressTask; the listener is checked at that point, so one
     * set after writing started still receives later events.
     */
    protected void onProgress(String key, long total, long current){
        if (this.progressListener!=null){
            progressListener.onProgress(key,total,current);
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (java.io.UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
    
    @Override 
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + getBoundary();
    }

    /**
     * The multipart body; building it reads the files and reports their progress. Null or empty
     * params send no body.
     */
    @Override
    public byte[] getBody() {
        // No parameters means no body at all, not even the closing boundary.
        if (null == params || params.length == 0) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // Builds the whole body in memory, including every file's contents; progress events
            // fire while files are copied into this buffer, not while bytes reach the network.
            writeParts(new DataOutputStream(bos));
        } catch (IOException e) {
            // Rethrown unchecked since getBody cannot declare IOException.
            throw new IllegalStateException(e);
        }
        return bos.toByteArray();
    }

    public void writeBody(Object connection) throws IOException{
        if(connection instanceof HttpURLConnection){
            writeMultipart((HttpURLConnection)connection);
        }
    }

    public String getBoundary() {
        return boundary;
    }

    public void writeMultipart(HttpURLConnection conn) throws IOException{
        if (null != params && params.length > 0) {
            //向服务器写入数据  
            conn.setDoOutput(true);
            conn.setRequestProperty("Charset",getParamsEncoding());
            conn.addRequestProperty("Connection","Keep-Alive");
            conn.addRequestProperty("Content-Type", getBodyContentType());
            DataOutputStream dos=new DataOutputStream(conn.getOutputStream());
            writeParts(dos);
            dos.close();
        }
    }

    private void writeParts(DataOutputStream dos) throws IOException {
        // Files and text fields are written in parameter order, each opening with its own boundary
        // line.
        for (PostParameter p : params) {
            if (p.isFile()) {
                writeFilePart(p.name, p.getFile(),dos);
            } else {
                writeTextPart(p.name, p.value,dos);
            }
        }
        // The closing delimiter is the boundary followed by a trailing --.
        dos.writeBytes("--" + getBoundary() + "--" + "\r\n" + "\r\n");
        dos.flush();
    }

    private void writeTextPart(String key, String value,DataOutputStream dos) throws IOException {
        String boundary = getBoundary();
        StringBuilder sb = new StringBuilder(128);
        sb.append("--").append(boundary).append("\r\n");
        sb.append("Content-Disposition: form-data;name=").append("\"").append(key).append("\"").append("\r\n");
        sb.append("Content-Type: text/plain; charset=UTF-8").append("\r\n");
        sb.append("\r\n");
        // The value is appended as is, so a null value becomes the text null.
        sb.append(value).append("\r\n");
        String msg = sb.toString();
        byte[] data = null;
        try {
            data = msg.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Falls back to the platform default charset if UTF-8 encoding threw.
        if (data==null)data=msg.getBytes();
        dos.write(data, 0, data.length);
        dos.flush();
    }
    
    private void writeFilePart(String key,File file,DataOutputStream dos) throws IOException{
        FileInputStream fis =null;  
        long totalSize=file.length();
        if (progressDispatcher !=null){
            // A first event with current 0 is sent before any bytes, giving the listener the file
            // size.
            progressDispatcher.dispatchProgress(this,key, totalSize, 0);
        }
        String boundary = getBoundary();
        StringBuilder sb = new StringBuilder(128);
        sb.append("--").append(boundary).append("\r\n");
        sb.append("Content-Disposition: form-data;name=").append("\"").append(key).append("\"").append(";").append("filename=").append("\"").append(file.getName()).append("\"").append("\r\n");
        // writeBytes writes only the low byte of each char of this header, including the file
        // name.
        dos.writeBytes(sb.append("Content-Type: application/octet-stream").append("\r\n").append("Content-Transfer-Encoding: ").append("binary").append("\r\n").append("\r\n").toString());
        try {
            fis = new FileInputStream(file);
            byte[] buffer = new byte[24 * 1024];
            int len;
            int current=0;
            // Each chunk is at most 24 KB and is followed by an event; a 60,000-byte file reports
            // 0, 24576, 49152 and 60000.
            while((len = fis.read(buffer)) != -1){
                dos.write(buffer, 0, len);
                dos.flush();
                if (progressDispatcher !=null){
                    current+=len;
                    progressDispatcher.dispatchProgress(this, key, totalSize, current);
                }
            }
            // The CRLF ends the file part before the next boundary.
            dos.writeBytes("\r\n");
            dos.flush();
        }finally{  
        // Closed in finally so the file is released even when writing to the stream fails.
        IoUtils.closeQuietly(fis);  
        }
    }
}
