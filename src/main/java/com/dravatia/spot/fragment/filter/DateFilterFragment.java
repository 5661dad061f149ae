/*
 * Lets the user set or clear the start and end bounds of the date range tied to a filter, then
 * save it. setFilter loads the DateRange for the filter, and it must run before the view is
 * created because onCreateView fills the labels from that range. Every button routes through
 * onClick. The clear buttons turn off a bound's use flag and redraw, the date buttons open a
 * picker dialog for that bound, and commit stores the range and may notify the listener.
 */
package com.dravatia.spot.fragment.filter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dravatia.spot.R;
import com.dravatia.spot.database.DateRange;
import com.dravatia.spot.database.Filter;
import com.dravatia.spot.fragment.DatePickerFragment;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFilterFragment extends BaseFilterFragment implements View.OnClickListener {
    Button commitButton;

    ImageButton clearStartButton;
    ImageButton startDateButton;
    TextView startDateText;

    ImageButton clearEndButton;
    ImageButton endDateButton;
    TextView endDateText;

    /**
     * Assigned only in setFilter, and every method below reads or writes it, so it stays null
     * until then.
     */
    DateRange dateFilter;

    /**
     * Only the use flag is turned off; the end date itself is kept, and nothing is stored until
     * commit.
     */
    private void clearEndDate() {
        dateFilter.setUseEnd(false);
        refreshDateLabels();
    }

    private void clearStartDate() {
        dateFilter.setUseStart(false);
        refreshDateLabels();
    }

    // Saves the date range and notifies the listener if it was stored
    private void commitFilter() {
        System.out.println("saved start="+new Date(dateFilter.getStartDate()));
        System.out.println("saved end="+new Date(dateFilter.getEndDate()));
        // update() reports whether the range was stored; on false the listener is not called. The
        // listener is not null-checked, so setListener must have run first.
        if (dateFilter.update()) {
            listener.onFilterChanged(filter);
        }
    }

    private void showEndDatePicker() {
        // The picker opens at the saved end date
        Date initialDate = new Date(dateFilter.getEndDate());

        // The picker gets this fragment wrapped in an end-date listener. The title is set on the
        // same instance after show().
        DatePickerFragment datePickerFragment = new DatePickerFragment(initialDate, new EndDateListener(this));
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Putting the dialog's transaction on the back stack lets Back dismiss it by popping that
        // transaction.
        ft.addToBackStack(null);
        datePickerFragment.show(ft, "dialog");
        datePickerFragment.setTitle(getActivity().getResources().getString(R.string.filer_date_select_end_date));
    }

    /**
     * The time is epoch milliseconds, as for java.util.Date. FilterMenuFragment also uses this for
     * its summary.
     */
    public static String formatDate(long time) {
        return formatDate(new Date(time));
    }

    public static String formatDate(Date date) {
        // Builds a short-style formatter for the device's default locale on each call.
        return DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).format(date);
    }

    private void showStartDatePicker() {
        Date initialDate = new Date(dateFilter.getStartDate());

        DatePickerFragment datePickerFragment = new DatePickerFragment(initialDate, new StartDateListener(this));
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.addToBackStack(null);
        datePickerFragment.show(ft, "dialog");
        datePickerFragment.setTitle(getActivity().getResources().getString(R.string.filer_date_select_start_date));
    }

    /**
     * The text shown for a bound whose use flag is off; the menu summary shares it.
     */
    public static String emptyDateLabel(Context context) {
        return context.getResources().getString(R.string.filter_date_empty);
    }

    /**
     * Each label shows the formatted date when its flag is on, otherwise the empty label. The end
     * label is drawn at size 22 when empty and at 14 when set, while the start label keeps its
     * laid-out size.
     */
    protected void refreshDateLabels() {
        String text = dateFilter.isUseStart() ? formatDate(dateFilter.getStartDate()) : emptyDateLabel(getActivity());
        startDateText.setText(text);
        if ( dateFilter.isUseEnd() ) {
            text = formatDate(dateFilter.getEndDate());
            endDateText.setText(text);
            endDateText.setTextSize(14);
        } else {
            text = emptyDateLabel(getActivity());
            endDateText.setText(text);
            endDateText.setTextSize(22);
        }
    }

    /**
     * All five buttons share this fragment as their click listener, and the labels are filled at
     * once, which needs dateFilter from setFilter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_message_date_filter, container, false);

        startDateText = (TextView)view.findViewById(R.id.editStartDateText);
        startDateButton = (ImageButton)view.findViewById(R.id.edtStartDateButton);
        startDateButton.setOnClickListener(this);
        endDateText = (TextView)view.findViewById(R.id.editEndDateButton);
        clearStartButton = (ImageButton)view.findViewById(R.id.clearStartDateButton);
        clearStartButton.setOnClickListener(this);
        endDateButton = (ImageButton)view.findViewById(R.id.edtEndDateButton);
        endDateButton.setOnClickListener(this);
        clearEndButton = (ImageButton)view.findViewById(R.id.clearEndDateButton);
        clearEndButton.setOnClickListener(this);
        commitButton = (Button)view.findViewById(R.id.commitFilterButton);
        commitButton.setOnClickListener(this);

        refreshDateLabels();

        return view;
    }

    /**
     * dateFilter is replaced by the range found for this filter; the labels are not redrawn here.
     */
    @Override
    public void setFilter(Filter filter) {
        super.setFilter(filter);
        dateFilter = DateRange.findForFilter(filter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clearStartDateButton:
                clearStartDate();
                break;
            case R.id.edtStartDateButton:
                showStartDatePicker();
                break;
            case R.id.clearEndDateButton:
                clearEndDate();
                break;
            case R.id.edtEndDateButton:
                showEndDatePicker();
                break;
            case R.id.commitFilterButton:
                commitFilter();
                break;
        }
    }
}
