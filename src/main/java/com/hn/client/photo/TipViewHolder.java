package com.hn.client.photo;

import android.widget.TextView;

/**
 * Keeps an input-tip row's name and address views for SearchResultAdapter.
 */
final class TipViewHolder {
    TextView addressView;
    TextView nameView;
}
