/*
 * Takes a date picked for the end bound, stores its epoch milliseconds as the owning fragment's
 * filter end, turns the end bound on, then refreshes the date labels.
 */
package com.dravatia.spot.fragment.filter;

import com.dravatia.spot.fragment.DatePickerFragment;

import java.util.Date;

class EndDateListener implements DatePickerFragment.DateSelectedListener {

    final DateFilterFragment fragment;

    EndDateListener(DateFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSelected(Date date) {
        fragment.dateFilter.setEndDate(date.getTime());
        fragment.dateFilter.setUseEnd(true);
        fragment.refreshDateLabels();
    }
}
