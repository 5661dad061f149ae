/*
 * Maps a message type's order value to drawable resource ids for list icons, chevrons, cell
 * backgrounds, map markers and circular map markers, and decodes marker drawables into bitmaps.
 * Resources come from the application instance, so no caller Context is needed. Every mapping
 * method switches on the same order values 1 to 14, with 1, 2 and 3 sharing a drawable, and
 * returns -1 for anything else. The bitmap methods get their ids through the marker id methods.
 */
package com.dravatia.spot.helpers;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dravatia.spot.R;
import com.dravatia.spot.TraceApplication;
import com.dravatia.spot.database.MessageType;

public class MessageResources {
    /**
     * Used by the bitmap methods so they can decode without a Context passed in.
     */
    public static Resources getResources() {
        return TraceApplication.getInstance().getResources();
    }

    /**
     * Decodes a new bitmap on each call with no caching. The id comes from getMarkerRes, so an
     * unmapped type passes -1 to the decoder.
     */
    public static Bitmap getMarkerBitmap(MessageType messageType) {
        int resId = MessageResources.getMarkerRes(messageType);
        return BitmapFactory.decodeResource(MessageResources.getResources(),resId);
    }

    /**
     * Same as getMarkerBitmap, but for the circular marker set from getCircleMarkerRes.
     */
    public static Bitmap getCircleMarkerBitmap(MessageType messageType) {
        int resId = MessageResources.getCircleMarkerRes(messageType);
        return BitmapFactory.decodeResource(MessageResources.getResources(), resId);
    }

    /**
     * Returns the icon for a message row. Types 9 and 11 reuse the same sos drawables as the
     * marker methods, and 10 reuses the cancel help marker, so changing those files changes icons
     * and markers together.
     */
    public static int getMessageIconRes(MessageType messageType) {
        // -1 stays when no case matches, so callers must check for it before using the id.
        int iconRes = -1;
        switch (messageType.getOrderVal()) {
            // Order values 1, 2 and 3 fall through to one icon. A further value in this group
            // needs its case here and in every sibling method.
            case 1:
            case 2:
            case 3:
                iconRes = R.drawable.ic_spot20_spotapp_icon_message_track_circle;
                break;
            case 4:
                iconRes = R.drawable.ic_spot20_spotapp_icon_message_checkin_circle;
                break;
            case 5:
                iconRes = R.drawable.ic_spot20_spotapp_icon_message_custom_circle;
                break;
            case 6:
                iconRes = R.drawable.ic_spot20_spotapp_icon_message_status_circle;
                break;
            case 7:
                iconRes = R.drawable.ic_spot20_spotapp_icon_message_movementalert_circle;
                break;
            case 8:
                iconRes = R.drawable.ic_spot20_spotapp_icon_message_help_circle;
                break;
            // Types 9 and 11 use the sos drawables rather than a circle icon like most others.
            case 9:
                iconRes = R.drawable.sos_icon;
                break;
            case 10:
                iconRes = R.drawable.cancel_help_marker;
                break;
            case 11:
                iconRes = R.drawable.sos_icon_big;
                break;
            case 12:
                iconRes = R.drawable.ic_spot20_spotapp_icon_message_poi;
                break;
            case 13:
                iconRes = R.drawable.ic_spot20_spotapp_icon_message_stop_circle;
                break;
            case 14:
                iconRes = R.drawable.ic_spot20_spotapp_icon_message_poweroff_circle;
                break;
        }
        return iconRes;
    }

    /**
     * Picks the chevron drawable. Each of 4 to 14 has its own, while 1 to 3 share the track
     * chevron.
     */
    public static int getChevronRes(MessageType messageType) {
        // Starts at -1 so unknown order values yield it.
        int chevronRes = -1;
        switch (messageType.getOrderVal()) {
            case 1:
            case 2:
            case 3:
                chevronRes = R.drawable.track_chevron;
                break;
            case 4:
                chevronRes = R.drawable.checkin_chevron;
                break;
            case 5:
                chevronRes = R.drawable.custom_chevron;
                break;
            case 6:
                chevronRes = R.drawable.status_chevron;
                break;
            case 7:
                chevronRes = R.drawable.new_movement_chevron;
                break;
            case 8:
                chevronRes = R.drawable.help_chevron;
                break;
            case 9:
                chevronRes = R.drawable.sos_chevron;
                break;
            case 10:
                chevronRes = R.drawable.help_cancel_chevron;
                break;
            case 11:
                chevronRes = R.drawable.sos_cancel_chevron;
                break;
            case 12:
                chevronRes = R.drawable.point_of_interest_chevron;
                break;
            case 13:
                chevronRes = R.drawable.stop_chevron;
                break;
            case 14:
                chevronRes = R.drawable.power_off_chevron;
                break;
        }
        return chevronRes;
    }

    /**
     * Picks the rounded cell background. Besides 1 to 3 sharing one, types 9, 10 and 11 all use
     * the same background.
     */
    public static int getBackgroundRes(MessageType messageType) {
        int backgroundRes = -1;
        switch (messageType.getOrderVal()) {
            case 1:
            case 2:
            case 3:
                backgroundRes = R.drawable.round_corner_background;
                break;
            case 4:
                backgroundRes = R.drawable.round_corner_checkin_background;
                break;
            case 5:
                backgroundRes = R.drawable.round_corner_custom_background;
                break;
            case 6:
                backgroundRes = R.drawable.round_corner_status_background;
                break;
            case 7:
                backgroundRes = R.drawable.round_corner_movementalert_background;
                break;
            case 8:
                backgroundRes = R.drawable.round_corner_help_background;
                break;
            // Cases 9 and 10 fall through to the background of 11.
            case 9:
            case 10:
            case 11:
                backgroundRes = R.drawable.round_corner_cancelhelp_background;
                break;
            case 12:
                backgroundRes = R.drawable.round_corner_pointofinterest_background;
                break;
            case 13:
                backgroundRes = R.drawable.round_corner_stopmessage_background;
                break;
            case 14:
                backgroundRes = R.drawable.round_corner_poweroff_background;
                break;
        }
        return backgroundRes;
    }

    /**
     * Picks the standard map marker. Type 7 uses circle_movement_marker here, the same id
     * getCircleMarkerRes returns for it.
     */
    public static int getMarkerRes(MessageType messageType) {
        int markerRes = -1;
        switch (messageType.getOrderVal()) {
            case 1:
            case 2:
            case 3:
                markerRes = R.drawable.track_marker;
                break;
            case 4:
                markerRes = R.drawable.checkin_marker;
                break;
            case 5:
                markerRes = R.drawable.custom_big_marker;
                break;
            case 6:
                markerRes = R.drawable.daily_status_marker;
                break;
            case 7:
                markerRes = R.drawable.circle_movement_marker;
                break;
            case 8:
                markerRes = R.drawable.help_marker;
                break;
            case 9:
                markerRes = R.drawable.sos_icon;
                break;
            case 10:
                markerRes = R.drawable.cancel_help_marker;
                break;
            case 11:
                markerRes = R.drawable.sos_icon_big;
                break;
            case 12:
                markerRes = R.drawable.poi_marker;
                break;
            case 13:
                markerRes = R.drawable.stop_marker;
                break;
            case 14:
                markerRes = R.drawable.poweroff_marker;
                break;
        }
        return markerRes;
    }

    /**
     * Picks the circular map marker. Every order value that maps in getMarkerRes maps here too, so
     * the two sets cover the same types.
     */
    public static int getCircleMarkerRes(MessageType messageType) {
        int markerRes = -1;
        switch (messageType.getOrderVal()) {
            case 1:
            case 2:
            case 3:
                markerRes = R.drawable.circle_track_marker;
                break;
            case 4:
                markerRes = R.drawable.circle_checkin_marker;
                break;
            case 5:
                markerRes = R.drawable.circle_custom_marker;
                break;
            case 6:
                markerRes = R.drawable.circle_status_marker;
                break;
            case 7:
                markerRes = R.drawable.circle_movement_marker;
                break;
            case 8:
                markerRes = R.drawable.circle_help_marker;
                break;
            // Types 9 and 11 return the same sos drawables as getMarkerRes, so both marker sets
            // show them identically.
            case 9:
                markerRes = R.drawable.sos_icon;
                break;
            case 10:
                markerRes = R.drawable.circle_cancelhelp_marker;
                break;
            case 11:
                markerRes = R.drawable.sos_icon_big;
                break;
            case 12:
                markerRes = R.drawable.poi_circle_marker;
                break;
            case 13:
                markerRes = R.drawable.circle_stop_marker;
                break;
            case 14:
                markerRes = R.drawable.circle_poweroff_marker;
                break;
        }
        return markerRes;
    }
}
