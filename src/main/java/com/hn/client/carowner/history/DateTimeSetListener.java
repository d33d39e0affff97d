/*
 * Turns a picked date and hour into a millisecond value and gives it to the fragment as the
 * delivery time.
 */
package com.hn.client.carowner.history;

import android.widget.DatePicker;
import android.widget.TimePicker;

import com.hn.app.dialog.OnDateTimeSetListener;
import com.hn.text.DateFormats;

class DateTimeSetListener implements OnDateTimeSetListener {

    final PublishGoodsDemandFragment fragment;

    DateTimeSetListener(PublishGoodsDemandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateTimeSet(DatePicker datePicker, int year, int month, int dayOfMonth, TimePicker timePicker, int hourOfDay, int minute) {
        // A minute of 0 is passed, so the picked minute is dropped; for example 14:35 becomes
        // 14:00.
        long time = DateFormats.toMillis(year, month, dayOfMonth, hourOfDay, 0);
        fragment.applyDeliveryTime(time);
    }
}
