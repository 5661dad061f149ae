/*
 * Fires once on the Timer thread after the refresh interval and starts a new query; onComplete
 * schedules the next run.
 */
package com.dravatia.spot.activity;

import java.util.TimerTask;

class QueryTimerTask extends TimerTask {
    final MainActivity mainActivity;

    QueryTimerTask(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        mainActivity.queryMessages();
    }
}
