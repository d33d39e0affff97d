/*
 * Holds the title and subtitle text views of one row.
 */
package com.hn.client.logistics.map;

import android.widget.TextView;

/**
 * 视图临时对象
 */
final class ViewHolder {

    TextView titleView;

    TextView subtitleView;

}
