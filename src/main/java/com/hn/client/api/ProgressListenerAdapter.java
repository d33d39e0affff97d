/*
 * Bridges the network layer's progress callback to the client ProgressListener, forwarding url,
 * progress and total unchanged and ignoring calls when the wrapped listener is null.
 */
package com.hn.client.api;

/**
 * 进度监听器适配器
 */
public class ProgressListenerAdapter implements com.hn.app.net.ProgressListener {
    
    private ProgressListener listener;
    
    public ProgressListenerAdapter(ProgressListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void onProgress(String url, long progress, long total) {
        if(listener != null) {
            listener.onProgress(url, progress, total);
        }
    }

}
