/*
 * Holds a POI row's name and address views, filled by SearchAdapter.newView.
 */
package com.hn.client.logistics.map;

import android.widget.TextView;

final class PoiViewHolder {
	TextView nameView, addressView;
}
