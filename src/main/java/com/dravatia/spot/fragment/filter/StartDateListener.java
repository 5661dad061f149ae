/*
 * Takes a date picked for the start bound, writes its epoch milliseconds into the owning
 * fragment's date filter, turns the start bound on, then refreshes the labels so the page shows
 * it.
 */
package com.dravatia.spot.fragment.filter;

import com.dravatia.spot.fragment.DatePickerFragment;

import java.util.Date;

class StartDateListener implements DatePickerFragment.DateSelectedListener {

    final DateFilterFragment fragment;

    StartDateListener(DateFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSelected(Date date) {
        fragment.dateFilter.setStartDate(date.getTime());
        fragment.dateFilter.setUseStart(true);
        fragment.refreshDateLabels();
    }
}
