/*
 * Keeps a POI row's name and address views for SearchResultAdapter.
 */
package com.hn.client.photo;

import android.widget.TextView;

final class PoiViewHolder {
    TextView addressView;
    TextView nameView;
}
