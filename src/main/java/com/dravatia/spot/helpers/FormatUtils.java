/*
 * Turns stored values into display strings. Coordinates become either decimal pairs or degrees,
 * minutes and seconds with a hemisphere letter. Message types become localized labels chosen by
 * order value. Timestamps become either a minute count for recent ones or a date pattern read from
 * string resources. Every method is static and keeps no state, and the label and time methods need
 * a Context only to read resources.
 */
package com.dravatia.spot.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateUtils;
import android.util.Log;

import com.dravatia.spot.R;
import com.dravatia.spot.database.MessageType;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatUtils {

    /**
     * Works on the absolute value and appends the hemisphere at the end, so the sign never appears
     * in the text. For example, -33.5 with latitude true gives 33 degrees, then 0.5 times 60 = 30
     * minutes and 0 seconds, producing 33° 30' 0" S.
     */
    public static String formatCoordinate(double coord, boolean latitude) {
        boolean negative = (coord < 0);
        if (negative) {
            coord *= -1;
        }

        String result = ((int) coord) + "\u00b0 ";
        double minutes = (coord % 1) * 60;
        result += ((int) minutes) + "' ";
        double seconds = (minutes % 1) * 60;

        // Seconds keep at most four decimals and drop trailing zeros, and the decimal separator
        // follows the default locale.
        DecimalFormat df = new DecimalFormat("#.####");
        result += df.format(seconds) + "\"";

        if (latitude) {
            result += (negative ? " S" : " N");
        } else {
            result += (negative ? " W" : " E");
        }

        return result;
    }

    /**
     * Format 0 gives the raw float values joined by a comma; any other value uses the degree form
     * for both axes.
     */
    public static String formatLocation(float latitude, float longitude,
                                        int format) {
        String location;
        if (format == 0) {
            location = latitude + ", " + longitude;
        } else {
            location = FormatUtils.formatCoordinate(latitude, true) + " "
                    + FormatUtils.formatCoordinate(longitude, false);
        }

        return location;
    }

    public static String getMessageTypeLabel(Context context,
                                             MessageType messageType) {
        int messageLabelId;
        // Order values 1 to 14 each have their own label, and the order of cases in the switch
        // does not matter.
        switch (messageType.getOrderVal()) {
            case 1:
                messageLabelId = R.string.type_label_TRACK;
                break;
            case 4:
                messageLabelId = R.string.type_label_OK;
                break;
            case 5:
                messageLabelId = R.string.type_label_CUSTOM;
                break;
            case 6:
                messageLabelId = R.string.type_label_DAILY_STATUS;
                break;
            case 7:
                messageLabelId = R.string.type_label_NEWMOVEMENT;
                break;
            case 8:
                messageLabelId = R.string.type_label_HELP;
                break;
            case 9:
                messageLabelId = R.string.type_label_911;
                break;
            case 10:
                messageLabelId = R.string.type_label_HELP_CANCEL;
                break;
            case 11:
                messageLabelId = R.string.type_label_911_CANCEL;
                break;
            case 12:
                messageLabelId = R.string.type_label_POI;
                break;
            case 13:
                messageLabelId = R.string.type_label_STOP;
                break;
            case 14:
                messageLabelId = R.string.type_label_POWER_OFF;
                break;
            case 2:
                messageLabelId = R.string.type_label_UNLIMITED_TRACK;
                break;
            case 3:
                messageLabelId = R.string.type_label_EXTREME_TRACK;
                break;
            // Any other order value is logged and falls back to a generic label instead of
            // throwing.
            default:
                Log.e("Hello There No Res",""+messageType.getOrderVal());
                messageLabelId = R.string.none_type_label;
                break;
        }
        return context.getResources().getString(messageLabelId);
    }

    /**
     * Needs a non-null timestamp. Recent ones read as minutes ago. Older ones use a time-only
     * pattern if they fall today, and otherwise a date pattern with or without the year.
     */
    public static String formatTimeAgo(Context context, Date timestamp) {
        String timeAgo;
        Resources resources = context.getResources();
        long milliSeconds = timestamp.getTime();
        long currentMilliseconds = new Date().getTime();
        // The difference is in milliseconds. 360000 ms is six minutes.
        long deltaMillis = (currentMilliseconds - milliSeconds);
        if (deltaMillis < 360000) {
            int minutes = (int) (deltaMillis / 60000);
            // Whole minutes round down and are clamped to at least 1, so 0 to 119999 ms both read
            // as 1 minute and 150000 ms reads as 2. A timestamp in the future also lands here and
            // reads as 1.
            minutes = (minutes < 1) ? 1 : minutes;
            String ago = (minutes == 1) ? resources
                    .getString(R.string.message_cell_time_ago_single_minute)
                    : resources
                    .getString(R.string.message_cell_time_ago);
            timeAgo = minutes + " " + ago;
        } else {
            String format;
            if (DateUtils.isToday(milliSeconds)) {
                format = resources
                        .getString(R.string.message_cell_time_format);
            } else {
                // Both epoch times are divided by the same constant and truncated, and equal
                // quotients choose the pattern without the year.
                int dateYear = (int) (milliSeconds / 3.15569E10);
                int currentYear = (int) (currentMilliseconds / 3.15569E10);
                if (dateYear == currentYear) {
                    format = resources
                            .getString(R.string.message_cell_datetime_format);
                } else {
                    format = resources
                            .getString(R.string.message_cell_datetime_year_format);
                }
            }
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            timeAgo = sdf.format(timestamp);
        }

        return timeAgo;
    }

}
