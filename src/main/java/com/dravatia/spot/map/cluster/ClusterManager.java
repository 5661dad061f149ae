/*
 * Groups messages into map clusters by a quadkey prefix whose length follows the zoom, and redraws
 * them once the zoom settles. onCameraChange ignores zoom moves of 0.5 or less from the last
 * rebuild zoom and otherwise posts a RefreshRunnable 500 ms later. refreshIfStale rebuilds only if
 * no newer change arrived in the meantime. rebuildClusters computes the clusters at once but
 * leaves the marker swap to ClusterUpdateRunnable on the handler. The Context passed in must be
 * the MainActivity, which also serves as the ClusterUpdateListener.
 */
package com.dravatia.spot.map.cluster;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.dravatia.spot.activity.MainActivity;
import com.dravatia.spot.database.Message;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class ClusterManager implements GoogleMap.OnCameraChangeListener {

    private ArrayList<Message> items;
    GoogleMap map;
    ArrayList<ClusterMarker> clusters;
    ClusterManager.ClusterUpdateListener listener;
    MainActivity activity;
    /**
     * The zoom used for the last rebuild. It is -1 until the first refresh, which gives a prefix
     * length of 3.
     */
    private float lastZoom = -1;
    private SupportMapFragment fragment;
    private Handler handler;
    /**
     * The time of the latest qualifying camera change, which refreshIfStale reads to skip stale
     * refreshes.
     */
    private long lastCameraTime = -1;

    public interface ClusterUpdateListener {
        void onClustersUpdated();
    }

    public static class WorldPoint {

        public float worldX;
        public float worldY;
    }

    private static String buildQuadKey(int tileX, int tileY, int levelOfDetail) {
        StringBuilder sb = new StringBuilder();

        // Each level adds one digit from 0 to 3, with 1 for the x bit and 2 for the y bit, most
        // significant level first. For tileX 1, tileY 2 and level 2 the digits are 2 then 1,
        // giving "21".
        for (int i = levelOfDetail; i > 0; i--) {

            int digit = 0;
            int mask = 1 << (i - 1);

            if ((tileX & mask) != 0)
            {
                digit++;
            }
            if ((tileY & mask) != 0)
            {
                digit++;
                digit++;
            }
            sb.append(Integer.toString(digit));
        }

        return sb.toString();
    }

    public ClusterManager(Context context, SupportMapFragment fragment) {
        super();

        this.fragment = fragment;
        this.map = this.fragment.getMap();
        this.map.setOnCameraChangeListener(this);
        this.handler = new Handler();
        this.activity = (MainActivity)context;
        this.listener = this.activity;
    }

    public static ArrayList<ClusterMarker> clusterMarkers(ArrayList<Message> items, SupportMapFragment fragment, float zoom) {

        Log.e("GSMarkerManager", "Begin Clustering");

        // The prefix length grows with zoom: zoom 10.7 gives 14 of the 30 key digits, and messages
        // that share those digits share a cluster. It must stay at most 30, or substring throws.
        int precision = (int)Math.floor(zoom) + 4;
        ArrayList<ClusterMarker> clusters = new ArrayList<ClusterMarker>();
        HashMap<String, ClusterMarker> clusterMapping = new HashMap<String, ClusterMarker>();

        Iterator it = items.iterator();
        while (it.hasNext()) {

            Message item = (Message)it.next();

            if (item.hasValidLocation() == false) {
                continue;
            }

            double lat = item.getLatitude();
            double lon = item.getLongitude();
            String qk = ClusterManager.getQuadKey((float)lat, (float)lon).substring(0, precision);

            ClusterMarker cmarker = clusterMapping.get(qk);

            if (cmarker == null) {

                cmarker = new ClusterMarker(fragment);
                // The first message in a cell becomes the cluster's representative, and later ones
                // are only added.
                cmarker.setSelectedItem(item);
                clusterMapping.put(qk, cmarker);
                clusters.add(cmarker);
            }
            else {
                cmarker.addItem(item);
            }
        }

        Log.e("GSMarkerManager", "Returning cluster of size " + clusters.size());

        return clusters;
    }

    public static String getQuadKey(float latitude, float longitude) {

        int mapLevel = 30;

        ClusterManager.WorldPoint pixel = ClusterManager.toWorldPoint(latitude, longitude);

        // Scaling the 256-unit world by 2^30 and dividing by 256 gives tile indices at level 30,
        // so every key has 30 digits.
        float scale = (float)Math.pow(2, mapLevel);

        float x = (float)Math.floor(pixel.worldX * scale / 256);
        float y = (float)Math.floor(pixel.worldY * scale / 256);

        return ClusterManager.buildQuadKey((int)x, (int)y, mapLevel);
    }

    // Mercator projection onto a 256x256 world.
    private static ClusterManager.WorldPoint toWorldPoint(float latitude, float longitude) {

        ClusterManager.WorldPoint point = new ClusterManager.WorldPoint();
        point.worldX = (longitude + 180F) / 360F * 256F;

        // Longitude 0 and latitude 0 both map to 128, the middle of the world square.
        double s = Math.sin(latitude * Math.PI / 180D);
        point.worldY = (0.5F - (float)(Math.log((1.0D + s) / (1.0D - s)) / (4 * Math.PI))) * 256F;

        return point;
    }

    final void refreshIfStale() {

        int span = (int)((new Date()).getTime() - this.lastCameraTime);
        int threshold = 500;

        // A camera change within the last 500 ms means a later RefreshRunnable will handle it, so
        // this one does nothing.
        if (span < threshold) {
            return;
        }

        // lastZoom changes only here, so onCameraChange measures against the zoom of the last
        // rebuild.
        lastZoom = map.getCameraPosition().zoom;
        rebuildClusters();
    }

    public ArrayList<ClusterMarker> getClusters() {

        return this.clusters;
    }

    @Override
    public void onCameraChange(CameraPosition position) {

        // Only a change of more than 0.5 in position.zoom relative to lastZoom schedules a refresh.
        // Smaller changes do nothing.
        float diff = position.zoom - lastZoom;

        if (diff < 0) {
            diff *= -1;
        }

        float threshold = .5f;

        if (diff <= threshold) {
            return;
        }

        this.lastCameraTime = (new Date()).getTime();
        this.handler.postDelayed(new RefreshRunnable(this), 500);
    }

    public void setItems(ArrayList<Message> items) {

        this.items = items;
    }

    public void rebuildClusters() {

        if (items == null) {

            return;
        }

        // The old clusters go to the runnable so their markers can be removed before the new ones
        // are added.
        ArrayList previousClusters = clusters;

        clusters = ClusterManager.clusterMarkers(items, fragment, lastZoom);
        handler.post(new ClusterUpdateRunnable(this, previousClusters));
    }

}
