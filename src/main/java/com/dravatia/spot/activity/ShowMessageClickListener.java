/*
 * Opens the detail screen for the message MainActivity last stored in currentMessage when the
 * popup info layout is tapped; onStart attaches it.
 */
package com.dravatia.spot.activity;

import android.view.View;

class ShowMessageClickListener implements View.OnClickListener {
    final MainActivity mainActivity;

    ShowMessageClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        mainActivity.showMessageDetail(mainActivity.currentMessage);
    }
}
