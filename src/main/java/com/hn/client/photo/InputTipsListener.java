/*
 * Receives input-tip results for one Inputtips request and passes them to the fragment's adapter,
 * but only if that request's query still equals the fragment's current tipsQuery.
 */
package com.hn.client.photo;

import android.view.View;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;

import java.util.List;

class InputTipsListener implements Inputtips.InputtipsListener {
    final LocationMarkFragment fragment;
    final Inputtips tips;

    InputTipsListener(LocationMarkFragment fragment, Inputtips tips) {
        this.fragment = fragment;
        this.tips = tips;
    }

    @Override
    public void onGetInputtips(List<Tip> result, int resultCode) {
        // Ignore results of a query that has since been replaced
        if (this.fragment.tipsQuery != null && this.fragment.tipsQuery.equals(this.tips.getQuery())) {
            // Any result code other than 1000 clears the tip list instead of showing partial data.
            if (resultCode == 1000) {
                this.fragment.adapter.setTips(result);
            } else {
                this.fragment.adapter.setTips(null);
            }
            // The progress bar is hidden only for the current query, so a stale response cannot
            // hide the spinner of a newer request.
            this.fragment.progressBar.setVisibility(View.GONE);
        }
    }
}
