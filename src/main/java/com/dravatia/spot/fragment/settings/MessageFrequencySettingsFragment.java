/*
 * Lets the user choose how often messages refresh: one, five or ten minutes, stored as a refresh
 * interval. applySelection writes the interval, and the base class saves it and marks the current
 * value.
 */
package com.dravatia.spot.fragment.settings;

import com.dravatia.spot.R;
import com.dravatia.spot.database.AppSettings;

public class MessageFrequencySettingsFragment extends SettingParameterFragment {
    private int[] optionTitleIds;

    public MessageFrequencySettingsFragment(){
        optionTitleIds = new int[]{R.string.message_settings_one_minute, R.string.message_settings_five_minutes,
                R.string.message_settings_ten_minutes};
    }
    @Override
    public int getHeaderTextId() {
        return R.string.message_settings_copy;
    }

    @Override
    public int getIconResId() {
        return R.drawable.refresh_btn;
    }

    /**
     * 60000 ms is one minute and 300000 ms is five minutes. Any other stored value, 600000
     * included, shows the ten-minute label.
     */
    @Override
    public int getCurrentValueId() {
        AppSettings settings = getSettings();
        // interval in milliseconds
        long interval = settings.getRefreshInterval();
        if(interval == 60000L){
            return optionTitleIds[0];
        }else if(interval == 300000L){
            return optionTitleIds[1];
        }else{
            return optionTitleIds[2];
        }

    }

    /**
     * Position 0 reaches the default case and gets 60000. Position 1 gives 300000, position 2
     * gives 600000, and any other position also gets 600000.
     */
    @Override
    public void applySelection(int position) {
        long interval;
        switch (position){
            case 1:
                interval = 300000L;
                break;
            case 2:
                interval = 600000L;
                break;
            default:
                interval = position == 0 ? 60000L : 600000L;
                break;
        }

        AppSettings settings  = getSettings();
        settings.setRefreshInterval(interval);
    }

    @Override
    public int getSetButtonTextId() {
        return R.string.message_settings_set_copy;
    }

    @Override
    public int getTitleId() {
        return R.string.message_settings_title_message_frequency;
    }

    @Override
    public int[] getOptionIds() {
        return optionTitleIds;
    }
}
