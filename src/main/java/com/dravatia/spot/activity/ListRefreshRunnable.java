package com.dravatia.spot.activity;

import com.dravatia.spot.database.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Posted to the list's view so that the shown messages and the adapter change, and are
 * refreshed, on the UI thread.
 */
class ListRefreshRunnable implements Runnable {
    final MainActivity.ResyncTask resyncTask;
    final List<Message> messages;

    ListRefreshRunnable(MainActivity.ResyncTask resyncTask, List<Message> messages) {
        this.resyncTask = resyncTask;
        this.messages = messages;
    }

    @Override
    public void run() {
        resyncTask.mainActivity.messages.clear();
        resyncTask.mainActivity.messages.addAll(messages);
        resyncTask.mainActivity.messageAdapter.setMessages(new ArrayList<Message>(messages));
        resyncTask.mainActivity.messageAdapter.notifyDataSetChanged();
    }
}
