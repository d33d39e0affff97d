/*
 * Turns the date and hour picked in a date-time dialog into epoch milliseconds and sets them as
 * the fragment's delivery date.
 */
package com.hn.client.consignor.carpool;

import android.widget.DatePicker;
import android.widget.TimePicker;

import com.hn.app.dialog.OnDateTimeSetListener;
import com.hn.text.DateFormats;

class StartTimePickedListener implements OnDateTimeSetListener{
    SourceOfGoodsInfoFragment owner;
    StartTimePickedListener(SourceOfGoodsInfoFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onDateTimeSet(DatePicker datePicker, int year, int month, int dayOfMonth, TimePicker timePicker, int hourOfDay, int minute) {
        // The picked minute is dropped and 0 is passed instead, so a pick of 9:45 is stored as
        // 9:00 on that day.
        long time = DateFormats.toMillis(year, month, dayOfMonth, hourOfDay, 0);
        owner.setDeliveryDate(time);
    }
}
