/*
 * Stops the refresh button's animation; ResyncTask posts it to the UI thread at the start of each
 * background reload.
 */
package com.dravatia.spot.activity;

class RefreshResetRunnable implements Runnable {
    final MainActivity.ResyncTask resyncTask;

    RefreshResetRunnable(MainActivity.ResyncTask resyncTask) {
        this.resyncTask = resyncTask;
    }

    @Override
    public void run() {
        resyncTask.mainActivity.refreshButton.setAnimatingLater(false);
    }
}
