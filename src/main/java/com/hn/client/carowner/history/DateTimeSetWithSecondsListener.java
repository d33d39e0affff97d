/*
 * Turns a date and time picked in a dialog into a millisecond value, down to the minute, and
 * stores it as the fragment's loading time.
 */
package com.hn.client.carowner.history;

import android.widget.DatePicker;
import android.widget.TimePicker;

import com.hn.app.dialog.OnDateTimeSetListener;
import com.hn.text.DateFormats;

class DateTimeSetWithSecondsListener implements OnDateTimeSetListener {

    final PublishGoodsDemandFragment fragment;

    DateTimeSetWithSecondsListener(PublishGoodsDemandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateTimeSet(DatePicker datePicker, int year, int month, int dayOfMonth, TimePicker timePicker, int hourOfDay, int minute) {
        // Keeps the picked minute, unlike DateTimeSetListener, and goes to setLoadingTime.
        long time = DateFormats.toMillis(year, month, dayOfMonth, hourOfDay, minute);
        // The DatePicker and TimePicker arguments are not read; only the integer fields feed the
        // conversion.
        fragment.setLoadingTime(time);
    }
}
