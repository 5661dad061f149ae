/*
 * Click handler bound to one DatePickerFragment at construction; a click only dismisses that
 * fragment and passes no date anywhere.
 */
package com.dravatia.spot.fragment;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final DatePickerFragment fragment;

    CancelClickListener(DatePickerFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    /**
     * Closes the dialog without reporting a date.
     */
    public void onClick(View v)
    {
        fragment.dismiss();
    }
}
