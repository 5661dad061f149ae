package com.dravatia.spot.map.cluster;

class RefreshRunnable implements Runnable {

    final ClusterManager manager;


    RefreshRunnable(ClusterManager clustermanager)
    {
        super();
        this.manager = clustermanager;
    }

    /**
     * Runs after the 500 ms delay; refreshIfStale decides whether to rebuild.
     */
    public void run()
    {
        manager.refreshIfStale();
    }
}
