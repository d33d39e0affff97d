/*
 * Shows a date picker and a time picker in an AlertDialog and keeps the title in step with the
 * chosen moment. Both pickers report changes back to this dialog, which redraws the title. The
 * positive button passes the current picker values to the OnDateTimeSetListener. The Calendar
 * constructor unpacks a Calendar and forces 24-hour display.
 */
package com.hn.app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.hn.client.consignor.R;
import com.hn.text.DateFormats;

import java.util.Calendar;

public class DateTimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener, DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {

    private DatePicker datePicker;

    private TimePicker timePicker;

    private OnDateTimeSetListener listener;

    private final Calendar calendar;

    public DateTimePickerDialog(Context context, OnDateTimeSetListener listener, Calendar calendar) {
        // Calendar.MONTH is zero-based like DatePicker, so the month passes through unchanged.
        this(context, listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
    }

    public DateTimePickerDialog(Context context, OnDateTimeSetListener listener, int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minute, boolean is24HourView) {
        super(context);

        this.listener = listener;

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_dialog_date_and_time_picker, null);
        super.setView(view);

        datePicker = (DatePicker) view.findViewById(R.id.datePicker);
        timePicker = (TimePicker) view.findViewById(R.id.timePicker);

        datePicker.init(year, monthOfYear, dayOfMonth, this);
        timePicker.setIs24HourView(is24HourView);
        timePicker.setCurrentHour(hourOfDay);
        timePicker.setCurrentMinute(minute);
        timePicker.setOnTimeChangedListener(this);

        // Created after the pickers are set up but before updateTitle writes into it; it is
        // scratch space for formatting the title, not the source of the listener's values.
        calendar = Calendar.getInstance();

        setButton(DialogInterface.BUTTON_POSITIVE, "确定", this);
        setIcon(0);
        updateTitle();
    }

    public DatePicker getDatePicker() {
        return datePicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        notifyDateTimeSet();
    }

    private void notifyDateTimeSet() {
        if (listener != null) {
            // Clearing focus first commits a value still being typed into a picker field, so the
            // getters below return what the user sees.
            datePicker.clearFocus();
            timePicker.clearFocus();
            listener.onDateTimeSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), timePicker, timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        }
    }

    @Override
    public void onTimeChanged(TimePicker tp, int hourOfDay, int minute) {
        updateTitle();
    }

    @Override
    public void onDateChanged(DatePicker tp, int year, int month, int day) {
        // Re-initialising with the new values keeps this dialog registered as the date listener.
        datePicker.init(year, month, day, this);
        updateTitle();
    }

    /**
     * Makes the prompt title be set once per stay in calendar-view mode rather than on every
     * change; any update outside that mode re-arms it.
     */
    private boolean promptPending = true;

    private void updateTitle() {
        int y = datePicker.getYear();
        int m = datePicker.getMonth();
        int d = datePicker.getDayOfMonth();
        int h = timePicker.getCurrentHour();
        int mi = timePicker.getCurrentMinute();
        if (datePicker.getCalendarViewShown()) {
            if (promptPending) {
                promptPending = false;
                setTitle("请选择");
            }
        } else {
            promptPending = true;
            calendar.set(Calendar.YEAR, y);
            calendar.set(Calendar.MONTH, m);
            calendar.set(Calendar.DAY_OF_MONTH, d);
            calendar.set(Calendar.HOUR_OF_DAY, h);
            // Seconds and milliseconds are not set, so they keep the values from when the Calendar
            // was created.
            calendar.set(Calendar.MINUTE, mi);
            setTitle(DateFormats.formatMillis(calendar.getTimeInMillis()));
        }
    }
}
