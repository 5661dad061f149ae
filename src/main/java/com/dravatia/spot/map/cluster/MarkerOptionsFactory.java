/*
 * Builds marker options for a message and supplies the two icon kinds MapFragment swaps between:
 * the circle icon from iconFor and the normal icon, scaled to 75 by 75 pixels, from bitmapFor.
 * Each kind has its own static cache keyed by message type pk and created on first use, so each
 * type's bitmap is made once per kind. Both lookups resolve the type through MessageTypeCache from
 * the message's type pk.
 */
package com.dravatia.spot.map.cluster;

import android.graphics.Bitmap;

import com.dravatia.spot.database.Message;
import com.dravatia.spot.database.MessageType;
import com.dravatia.spot.helpers.MessageResources;
import com.dravatia.spot.helpers.MessageTypeCache;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;

public class MarkerOptionsFactory {

    private Message item;
    /**
     * Circle icons by message type pk, filled by loadIcon.
     */
    private static HashMap<Integer, BitmapDescriptor> iconCache;
    /**
     * Normal icons scaled to 75 by 75, by message type pk, filled by createBitmap.
     */
    private static HashMap<Integer, BitmapDescriptor> scaledBitmapCache;

    public MarkerOptionsFactory(Message item) {

        this.item = item;
    }

    public static BitmapDescriptor iconFor(Message message) {

        MessageType type = MessageTypeCache.getInstance().getTypeById(message.getMessageTypePk());
        return loadIcon(type);
    }

    private static BitmapDescriptor loadIcon(MessageType type) {

        // On a miss the circle bitmap is created and stored, so later calls for the same type
        // return the same descriptor.
        BitmapDescriptor icon = cachedIcon(type);

        if (icon == null) {

            Bitmap iconBitmap = MessageResources.getCircleMarkerBitmap(type);
            icon = BitmapDescriptorFactory.fromBitmap(iconBitmap);

            MarkerOptionsFactory.storeIcon(type, icon);
        }

        return icon;
    }

    private static void storeIcon(MessageType type, BitmapDescriptor icon) {

        HashMap<Integer, BitmapDescriptor> map = MarkerOptionsFactory.iconCacheMap();
        map.put(type.getPk(), icon);
    }

    public static BitmapDescriptor bitmapFor(Message message) {

        MessageType type = MessageTypeCache.getInstance().getTypeById(message.getMessageTypePk());
        return MarkerOptionsFactory.createBitmap(type);
    }

    private static BitmapDescriptor cachedIcon(MessageType type) {

        HashMap<Integer, BitmapDescriptor> map = MarkerOptionsFactory.iconCacheMap();
        return map.get(type.getPk());
    }

    private static HashMap<Integer, BitmapDescriptor> iconCacheMap() {

        if (iconCache == null) {

            iconCache = new HashMap<Integer, BitmapDescriptor>();
        }

        return iconCache;
    }

    private static void storeBitmap(MessageType type, BitmapDescriptor bitmap) {

        HashMap<Integer, BitmapDescriptor> map = MarkerOptionsFactory.scaledBitmapCacheMap();
        map.put(type.getPk(), bitmap);
    }

    private static BitmapDescriptor createBitmap(MessageType type) {

        BitmapDescriptor icon = MarkerOptionsFactory.cachedBitmap(type);

        if (icon == null) {

            Bitmap unscaled = MessageResources.getMarkerBitmap(type);
            // Scaled without filtering to 75 by 75, whatever the source bitmap's size or aspect
            // ratio.
            Bitmap bitmap = Bitmap.createScaledBitmap(unscaled, 75, 75, false);

            icon = BitmapDescriptorFactory.fromBitmap(bitmap);
            MarkerOptionsFactory.storeBitmap(type, icon);
        }

        return icon;
    }

    private static HashMap<Integer, BitmapDescriptor> scaledBitmapCacheMap() {

        if (scaledBitmapCache == null) {

            scaledBitmapCache = new HashMap<Integer, BitmapDescriptor>();
        }

        return scaledBitmapCache;
    }

    private static BitmapDescriptor cachedBitmap(MessageType type) {

        HashMap<Integer, BitmapDescriptor> map = MarkerOptionsFactory.scaledBitmapCacheMap();
        return map.get(type.getPk());
    }

    public MarkerOptions toMarkerOptions() {

        LatLng position = new LatLng(item.getLatitude(), item.getLongitude());
        BitmapDescriptor icon = MarkerOptionsFactory.bitmapFor(item);
        MarkerOptions options = new MarkerOptions();

        options.position(position);
        options.icon(icon);
        // Anchoring at the center puts the middle of the icon on the message's position.
        options.anchor(0.5F, 0.5F);

        String key = item.getPublicKey();

        // The title carries the public key, so MapFragment.itemForMarker can find the message
        // again from a clicked marker.
        options.title(key);
        options.snippet(String.valueOf(item.getText()));

        return options;
    }
}
