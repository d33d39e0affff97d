package com.hn.app.dialog;

import android.widget.DatePicker;
import android.widget.TimePicker;

/**
 * The callback used to indicate the user is done filling in the date.
 */
public interface OnDateTimeSetListener {

    /**
     * @param datePicker The view associated with this listener.
     * @param year The year that was set or reset.
     * @param monthOfYear The month that was set or reset (from 0~11).
     * @param dayOfMonth The day of the month that was set or reset.
     */
    void onDateTimeSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth, TimePicker timePicker, int hourOfDay, int minute);
}
