/*
 * Dialog fragment that shows a date picker preset to a date given at construction and turns the
 * user's choice back into a Date. onCreateView inflates the layout, wires the cancel and done
 * buttons to listeners that receive this fragment, and loads the initial date into the picker.
 * getSelectedDate reads the picker back. A title may be set at any time: setTitle stores it and
 * onStart applies it again once the dialog exists.
 */
package com.dravatia.spot.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;

import com.dravatia.spot.R;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

@SuppressLint("ValidFragment")
public class DatePickerFragment
        extends android.support.v4.app.DialogFragment {

    private Button cancelButton;
    private Button doneButton;
    private DatePicker datePicker;

    private Date initialDate;
    private String title;
    DateSelectedListener listener;
    /**
     * Arguments come straight through the constructor rather than a Bundle, hence the
     * ValidFragment suppression; initialDate must be non-null because onCreateView passes it to
     * Calendar.setTime.
     */
    public DatePickerFragment(Date initialDate, DateSelectedListener listener) {
        super();
        this.initialDate = initialDate;
        this.listener = listener;
    }

    @Override
    public void onStart() {

        // Reapplies any title stored by setTitle, for a title that was set while getDialog() still
        // returned no dialog.
        super.onStart();

        // safety check
        Dialog dialog = getDialog();

        if (dialog != null) {
            dialog.setTitle(title);
        }
    }

    /**
     * Call only after onCreateView, since datePicker is assigned there. The calendar starts at the
     * current instant and only year, month and day are replaced, so the returned Date keeps the
     * present hour, minute and second.
     */
    public Date getSelectedDate() {

        Date returnDate;

        // get user selected date
        int year = datePicker.getYear();
        int month = datePicker.getMonth();
        int day = datePicker.getDayOfMonth();

        // create calendar object to get date
        GregorianCalendar selectedDate = (GregorianCalendar) GregorianCalendar.getInstance();

        // set user selected date as the calendar date
        selectedDate.set(Calendar.YEAR, year);
        // Month is zero-based in both DatePicker and Calendar, so it is copied unchanged: March is
        // 2 in each.
        selectedDate.set(Calendar.MONTH, month);
        selectedDate.set(Calendar.DAY_OF_MONTH, day);

        returnDate = selectedDate.getTime();

        return returnDate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.dialog_fragment_date_picker, container, false);

        cancelButton = (Button) rootView.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new CancelClickListener(this));

        doneButton = (Button) rootView.findViewById(R.id.done_button);
        doneButton.setOnClickListener(new ConfirmClickListener(this));

        datePicker = (DatePicker) rootView.findViewById(R.id.date_picker);

        GregorianCalendar initialCalendar = (GregorianCalendar) GregorianCalendar.getInstance();
        initialCalendar.setTime(this.initialDate);

        // initial date
        int year = initialCalendar.get(Calendar.YEAR);
        int month = initialCalendar.get(Calendar.MONTH);
        int day = initialCalendar.get(Calendar.DAY_OF_MONTH);
        datePicker.updateDate(year, month, day);


        return rootView;
    }

    public void setTitle(String title) {
        Dialog dialog = getDialog();

        if (dialog != null) {
            dialog.setTitle(title);
        }
        // The title is kept so onStart() can apply it later if no dialog exists yet.
        this.title = title;
    }


    public interface DateSelectedListener {
        public void onDateSelected(Date date);
    }
}
