/*
 * Lets the user choose how GPS coordinates are shown, either decimal degrees or
 * degrees/minutes/seconds, stored as a format code in AppSettings; applySelection writes the code
 * and the base class saves it.
 */
package com.dravatia.spot.fragment.settings;

import com.dravatia.spot.R;
import com.dravatia.spot.database.AppSettings;

public class GpsSettingsFragment extends SettingParameterFragment {
    private int[] optionTitleIds;

    public GpsSettingsFragment(){
        optionTitleIds = new int[]{R.string.gps_settings_decimal, R.string.gps_settings_seconds};
    }

    @Override
    public int getHeaderTextId() {
        return R.string.gps_settings_title;
    }

    @Override
    public int getIconResId() {
        return R.drawable.map;
    }

    @Override
    public int getCurrentValueId() {
        AppSettings settings = getSettings();
        // format 0 = decimal degrees, otherwise degrees/minutes/seconds
        if(settings.getGpsFormat() == 0){
            return R.string.gps_settings_decimal;
        }else{
            return R.string.gps_settings_seconds;
        }
    }

    /**
     * Position 0 maps to format 0 (decimal) and every other position maps to 1, matching the
     * two-entry order of optionTitleIds.
     */
    @Override
    public void applySelection(int position) {
        AppSettings settings = getSettings();
        int format;
        if(position == 0){
            format = 0;
        }else{
            format = 1;
        }
        settings.setGpsFormat(format);
    }

    @Override
    public int getSetButtonTextId() {
        return R.string.gps_settings_label;
    }

    @Override
    public int getTitleId() {
        return R.string.gps_settings_label;
    }

    @Override
    public int[] getOptionIds() {
        return optionTitleIds;
    }
}
