/*
 * Opens a DatePickerDialog on today's year, month and day, with this fragment as its listener. On
 * confirm, the chosen day goes to whoever set the DatePickerListener in three forms: a Date,
 * dd/MM/yyyy text and the Calendar.
 */
package com.dev.mobile.econews.utils;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Date;

/**
 * A date picker dialog, opened on today, that hands the chosen day to its listener.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public interface DatePickerListener {
        void onDateSet(Date date, String formattedDate, Calendar calendar);
    }

    DatePickerListener datePickerListener;

    public void setDatePickerListener(DatePickerListener datePickerListener) {
        this.datePickerListener = datePickerListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months count from 0, as DatePickerDialog expects, so they pass through
        // unchanged.
        return new DatePickerDialog(requireContext(), this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Setting only the date keeps the current time of day in getTime. Month index 2 and day 5
        // format as 05/03 followed by the year.
        calendar.set(year, month, day);
        // With no listener set, the choice is dropped.
        if (datePickerListener != null)
            datePickerListener.onDateSet(calendar.getTime(), DateFormat.format("dd/MM/yyyy", calendar).toString(), calendar);
    }
}
