package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiData;
import com.amap.api.services.core.PoiItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AMap's input suggestions (com.amap.api.services.help.Inputtips): tips come from
 * the POI data file (see PoiData) and arrive on the main thread.
 */
public class Inputtips {
    private final Context context;
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.context = context;
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public InputtipsQuery getQuery() {
        return query;
    }

    public void requestInputtipsAsyn() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<Tip> tips = new ArrayList<Tip>();
                int code = PoiData.SUCCESS;
                try {
                    // Unlike AMap's Inputtips, this always searches without a city limit and never
                    // fails over the network; only a missing or unreadable pois.txt gives the
                    // error code.
                    for (PoiItem item : PoiData.search(context, query.getKeyword(), query.getCity(), false)) {
                        tips.add(new Tip(item.getTitle(), item.getSnippet(), item.getLatLonPoint()));
                    }
                } catch (IOException e) {
                    code = PoiData.ERROR;
                }
                if (listener != null) {
                    listener.onGetInputtips(tips, code);
                }
            }
        });
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }
}
