package com.hn.client.logistics.map;

import com.hn.app.dialog.OnDistrictSelectedListener;

class CompanyFieldListener implements OnDistrictSelectedListener {

	final SearchFragment owner;

	CompanyFieldListener(SearchFragment owner) {
		this.owner = owner;
	}

	/**
	 * Only the code is stored and displayed; the name argument is not used.
	 */
	@Override
	public void onDistrictSelected(String code, String name) {

		owner.destinationCode = code;
		owner.destinationText.setText(owner.formatCity(code));
	}
}
