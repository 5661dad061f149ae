package com.dravatia.spot.fragment;

import android.view.View;

class EmailClickListener implements View.OnClickListener {

    final DatePickerFragment fragment;

    EmailClickListener(DatePickerFragment datepickerfragment)
    {
        super();
        fragment = datepickerfragment;
    }

    /**
     * Closes the dialog without reporting a date.
     */
    public void onClick(View v)
    {
        fragment.dismiss();
    }
}
