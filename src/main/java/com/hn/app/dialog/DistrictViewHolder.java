/*
 * Caches a grid cell's name TextView as that view's tag.
 */
package com.hn.app.dialog;

import android.widget.TextView;

class DistrictViewHolder {
    TextView nameText;
}
