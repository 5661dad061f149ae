/*
 * Posted by ClusterManager.onCameraChange with a 500 ms delay. Running it asks the manager to
 * rebuild if no newer change has arrived.
 */
package com.dravatia.spot.map.cluster;

class RefreshRunnable implements Runnable {

    final ClusterManager manager;


    RefreshRunnable(ClusterManager manager)
    {
        super();
        this.manager = manager;
    }

    public void run()
    {
        manager.refreshIfStale();
    }
}
