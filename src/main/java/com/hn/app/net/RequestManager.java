/*
 * Process-wide blocking HTTP client over a single Volley queue. init must be called with a context
 * before getInstance, which lazily creates the one instance. Each request method queues a request
 * whose listener is a RequestFuture and then waits on it, turning Volley's callbacks into a return
 * value; any failure is printed and reported as null.
 */
package com.hn.app.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;

import java.util.concurrent.ExecutionException;

/**
 * Blocking http client for the app, built on a request queue.
 */
public class RequestManager {

	/**
	 * volatile so the double-checked locking in getInstance publishes a fully built instance.
	 */
	private static volatile RequestManager instance=null;
	private RequestQueue requestQueue;
	private static Context appContext;
	private Context context;

	public static void init(Context context){
		// Keeps the application context so the singleton does not hold the caller's context.
		appContext=context.getApplicationContext();
	}

	public static RequestManager getInstance(){
		if (appContext==null){
			throw new RuntimeException("has not set context");
		}
		if (instance==null){
			synchronized (RequestManager.class){
				if (instance==null){
					instance=new RequestManager(appContext);
				}
			}
		}
		return instance;
	}

	private RequestManager(Context context){
		requestQueue= Volley.newRequestQueue(context);
		this.context=context.getApplicationContext();
	}


	/**
	 * send a request and get the string result
	 */
	public String requestString(String url){
		String result=null;
		RequestFuture<String> listener=RequestFuture.newFuture();
		StringRequest request=new StringRequest(url, listener, listener);
		requestQueue.add(request);
		try {
			// Blocks the calling thread until the response or error arrives; Volley's default
			// delivery completes the future on the main thread, so this must be called from
			// another thread.
			result=listener.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * send a request with post data. If upload file,set progress listener.
	 */
	public String postRequest(String url,PostParameter[] params,ProgressListener progressListener){
		String result=null;
		RequestFuture<String> listener=RequestFuture.newFuture();
		Request request=null;
		// Any file parameter selects multipart; otherwise a URL-encoded form is sent and the
		// progress listener is unused.
		if(PostParameter.hasFile(params)){
			MultipartRequest multipartRequest=new MultipartRequest(url,params,listener,listener);
			multipartRequest.setProgressListener(progressListener);
			request=multipartRequest;
		}else {
			request=new FormRequest(url,params,listener,listener);
		}
		// POST responses are not cached.
		request.setShouldCache(false);
		requestQueue.add(request);
		try {
			result=listener.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}

}
