/*
 * Handles the confirm button of a DatePickerFragment: it hands the fragment's selected date to the
 * fragment's listener and only then dismisses the dialog.
 */
package com.dravatia.spot.fragment;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final DatePickerFragment fragment;

    ConfirmClickListener(DatePickerFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    public void onClick(View v)
    {
        fragment.listener.onDateSelected(fragment.getSelectedDate());
        fragment.dismiss();
    }
}
