/*
 * Shows the auto-delete screen and stores its settings in two stages, built on
 * SettingParameterFragment. A tap in the main list stores the method: time, quantity or none.
 * Choosing time or quantity raises a flag, and the base class then opens the picker with the
 * interval or quantity labels. A tap in that picker stores the value and puts its label on the
 * extra button. The shared pendingSelection, timeChosen and quantityChosen flags tell
 * applySelection which stage a position belongs to.
 */
package com.dravatia.spot.fragment.settings;

import android.view.View;

import com.dravatia.spot.R;
import com.dravatia.spot.database.AppSettings;

public class AutoDeleteSettingsFragment extends SettingParameterFragment{
    /**
     * The order matches the positions that applySelection maps: 0 is time, 1 is quantity and any
     * other position is none.
     */
    private int[] optionTitleIds = new int[]{R.string.auto_delete_method_time, R.string.auto_delete_method_quantity,
                                            R.string.auto_delete_method_none};
    @Override
    public int getHeaderTextId() {
        return R.string.auto_delete_copy;
    }

    @Override
    public int getIconResId() {
        return R.drawable.auto_delete_icon;
    }

    /**
     * A stored method of 0, 1 or 2 returns in one of the first three branches, so the quantity
     * checks below run only for some other stored method value. Those checks map 100, 500, 1000
     * and 10000 to their labels, and any other quantity falls back to the "none" label.
     */
    @Override
    public int getCurrentValueId() {
        AppSettings settings = getSettings();
        // method: 1 = by time, 2 = by quantity, 0 = none
        if(settings.getAutoDeleteMethod() == 1){
            return R.string.auto_delete_method_time;
        }else if(settings.getAutoDeleteMethod() == 2){
            return R.string.auto_delete_method_quantity;
        }else if(settings.getAutoDeleteMethod() == 0){
            return R.string.auto_delete_method_none;
        }
        if(settings.getAutoDeleteQuantity() == 100){
            return R.string.auto_delete_quantity_100;
        }else if(settings.getAutoDeleteQuantity() == 500){
            return R.string.auto_delete_quantity_500;
        }else if(settings.getAutoDeleteQuantity() == 1000){
            return R.string.auto_delete_quantity_1000;
        }else if(settings.getAutoDeleteQuantity() == 10000){
            return R.string.auto_delete_quantity_10000;
        }

        return R.string.auto_delete_method_none;
    }

    /**
     * Two stages. onItemClick sets pendingSelection before calling here, so a main-list position
     * picks the method. For example, position 1 stores method 2 and sets quantityChosen, and
     * finishSelection (run from refreshCurrentValue) then opens the quantity picker. The default
     * case stores method 0 and sets needsRefresh, so finishSelection saves and pops the back
     * stack; clearSelectionViews resets the flags and hides the extra views.
     */
    @Override
    public void applySelection(int position) {
        AppSettings settings = getSettings();
        if(pendingSelection){
            pendingSelection = false;
            switch (position){
                case 0:
                    settings.setAutoDeleteMethod(1);
                    timeChosen = true;
                    quantityChosen = false;
                    break;
                case 1:
                    settings.setAutoDeleteMethod(2);
                    quantityChosen = true;
                    timeChosen = false;
                    break;
                default:
                    settings.setAutoDeleteMethod(0);
                    needsRefresh = true;
                    clearSelectionViews();
                    break;
            }

        }else{
            // onOptionClick clears pendingSelection first, so a picker position lands here. The
            // position also indexes quantityOptionIds, so it must be 0 to 3, in the same order as
            // the values. Example: position 2 stores 1000 and shows the 1000 label.
            if(quantityChosen) {
                int quantity;
                switch (position) {
                    case 1:
                        quantity = 500;
                        break;
                    case 2:
                        quantity = 1000;
                        break;
                    case 3:
                        quantity = 10000;
                        break;
                    default:
                        quantity = 100;
                        break;
                }
                extraButton.setText(quantityOptionIds[position]);
                extraButton.setVisibility(View.VISIBLE);
                settings.setAutoDeleteQuantity(quantity);
                pendingSelection = false;
            }
            if(timeChosen){
                // interval in seconds
                int interval;
                // 86400 is one day, 604800 is 7 × 86400 (one week), 2592000 is 30 days and
                // 31536000 is 365 days. This is the same order as timeOptionIds.
                switch (position){
                    case 1:
                        interval = 604800;
                        break;
                    case 2:
                        interval = 2592000;
                        break;
                    case 3:
                        interval = 31536000;
                        break;
                    default:
                        interval = 86400;
                        break;
                }
                extraButton.setText(timeOptionIds[position]);
                extraButton.setVisibility(View.VISIBLE);
                settings.setAutoDeleteInterval(interval);
                pendingSelection = false;
            }

        }

        // Re-reads selectedTitleId from the stored values and shows the directions that fit the
        // stored method.
        updateDirections();
    }

    @Override
    public int getSetButtonTextId() {
        return R.string.auto_delete_set_copy;
    }

    @Override
    public int getTitleId() {
        return R.string.auto_delete_title;
    }

    @Override
    public int[] getOptionIds() {
        return optionTitleIds;
    }
}
