package com.dravatia.spot.activity;

/**
 * Posted to the list's view so that the adapter refresh runs on the UI thread.
 */
class ListRefreshRunnable implements Runnable {
    final MainActivity.ResyncTask resyncTask;

    ListRefreshRunnable(MainActivity.ResyncTask resyncTask) {
        this.resyncTask = resyncTask;
    }

    @Override
    public void run() {
        resyncTask.mainActivity.messageAdapter.notifyDataSetChanged();
    }
}
