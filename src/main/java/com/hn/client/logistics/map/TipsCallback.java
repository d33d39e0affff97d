/*
 * Receives the answer to one input-tips lookup and keeps the keyword it was made for. Answers are
 * ignored unless the lookup's query is still the fragment's tipsQuery, so further typing or
 * clearing drops older ones. Status 1000 shows the filtered tips, anything else clears them.
 */
package com.hn.client.logistics.map;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;

import java.util.List;

class TipsCallback implements Inputtips.InputtipsListener {
	final NearbySearchFragment owner;
	final Inputtips inputtips;
	final String keyword;

	TipsCallback(NearbySearchFragment fragment, Inputtips inputtips, String keyword) {
		this.owner = fragment;
		this.inputtips = inputtips;
		this.keyword = keyword;
	}

	@Override
	public void onGetInputtips(List<Tip> tips, int status) {
		if (owner.tipsQuery == null || !owner.tipsQuery.equals(inputtips.getQuery())) {
			return;
		}
		if (status == 1000) {
			final List<Tip> filtered = NearbySearchFragment.filterTips(tips, keyword);
			owner.searchAdapter.setTips(filtered);
		} else {
			owner.searchAdapter.setTips(null);
		}
	}
}
