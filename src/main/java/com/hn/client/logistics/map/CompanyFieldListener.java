package com.hn.client.logistics.map;

import com.hn.app.dialog.OnDistrictSelectedListener;

class CompanyFieldListener implements OnDistrictSelectedListener {

	final SearchFragment owner;

	CompanyFieldListener(SearchFragment owner) {
		this.owner = owner;
	}

	/**
	 * Only the parent value is stored and displayed; the district argument is not used.
	 */
	@Override
	public void onDistrictSelected(String parent, String district) {

		owner.destinationCode = parent;
		owner.destinationText.setText(owner.formatCity(parent));
	}
}
