/*
 * Shows the top-level settings menu as a list and sends each tap to a screen or an action. The
 * rows are built from menuTitleIds, and onItemClick looks up the tapped position in the same
 * array, so row order and dispatch stay in step. Parameter screens get the current user's
 * AppSettings before they are shown, because SettingParameterFragment reads its settings through
 * getSettings while it builds its view.
 */
package com.dravatia.spot.fragment.settings;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dravatia.spot.R;
import com.dravatia.spot.database.AppSettings;
import com.dravatia.spot.fragment.AboutFragment;
import com.dravatia.spot.fragment.BaseFragment;
import com.dravatia.spot.helpers.SessionManager;
import com.dravatia.spot.view.OptionRow;

import java.util.ArrayList;

public class MainSettingsFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * This order sets both the row order in the adapter and the position-to-action mapping in
     * onItemClick.
     */
    int[] menuTitleIds;
    public MainSettingsFragment(){
        super();

        menuTitleIds = new int[]{R.string.settings_messages, R.string.settings_gps_display_format,
                R.string.settings_auto_delete, R.string.settings_about, R.string.log_out};

    }

    private void openAboutScreen() {
        AboutFragment aboutFragment = new AboutFragment();
        replaceFragment(aboutFragment);
    }
    private void openAutoDeleteSettings() {
        AutoDeleteSettingsFragment adsFragment = new AutoDeleteSettingsFragment();
        openSettingsFragment(adsFragment);
    }
    private void openGpsSettings() {
        GpsSettingsFragment gpsSettingsFragment = new GpsSettingsFragment();
        openSettingsFragment(gpsSettingsFragment);
    }

    private void logOut() {
        SessionManager.getInstance().logout();
    }

    private void openMessageSettings(){
        MessageFrequencySettingsFragment fsFragment= new MessageFrequencySettingsFragment();
        openSettingsFragment(fsFragment);
    }
    /**
     * setSettings must run before replaceFragment, because the parameter fragment calls
     * getSettings in onCreateView (through loadSelectedId) and in onActivityCreated.
     */
    private void openSettingsFragment(SettingParameterFragment fData){

        fData.setSettings(currentSettings());
        replaceFragment(fData);
    }
    private void onPushNotificationsClick(){

    }

    /**
     * Looks up the settings by the primary key of the logged-in user held by SessionManager, so a
     * user must be logged in.
     */
    private AppSettings currentSettings(){
        AppSettings settings =  AppSettings.findByUserPk(SessionManager.getInstance().getUser().getPk());
        return settings;

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_main_settings, container, false);

        MainSettingsAdapter mAdapter = new MainSettingsAdapter(getActivity());

        ListView optionsView = (ListView) view.findViewById(R.id.options);
        optionsView.setAdapter(mAdapter);
        optionsView.setOnItemClickListener(this);

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes menuTitleIds directly. This holds because the adapter built its
        // titles from the same array in the same order; the switch then matches on the string
        // resource id.
        int selectedOptionId = menuTitleIds[i];
        switch (selectedOptionId){
            case R.string.settings_messages:
                openMessageSettings();
                break;
            case R.string.settings_gps_display_format:
                openGpsSettings();
                break;
            case R.string.settings_auto_delete:
                openAutoDeleteSettings();
                break;
            case R.string.settings_about:
                openAboutScreen();
                break;
            case R.string.settings_push_notifications:
                onPushNotificationsClick();
                break;
            case R.string.log_out:
                logOut();
                break;
        }
    }


    /**
     * Titles are resolved once, at construction. super(context, 0) passes no layout because
     * getView builds the rows itself. getCount is overridden because nothing is ever added to the
     * ArrayAdapter's own storage.
     */
    private class MainSettingsAdapter extends ArrayAdapter<String> {
        ArrayList<String> titles;

        /**
         * Constructor
         *
         * @param context
         */
        public MainSettingsAdapter(Context context) {
            super(context, 0);
            titles = new ArrayList<>();

            // getResources resolves to the enclosing class, not the adapter. The adapter is
            // created in onCreateView, when resources are available.
            Resources resources  = getResources();
            for(int i=0; i < menuTitleIds.length; ++i){
                String value = resources.getString(menuTitleIds[i]);
                titles.add(value);
            }
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        /**
         * get the view of the indicated cell
         *
         * @param position    position of the cell to get the view from
         * @param convertView an existing view to use
         * @param parent      the parent that owns the cell
         * @return the view
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            OptionRow optionRow;

            // Recycled rows are reused. The cast holds because this adapter creates every row in
            // the list as an OptionRow.
            if (convertView == null) {
                optionRow = new OptionRow(getContext());
            } else {
                optionRow = (OptionRow) convertView;
            }

            String title = titles.get(position);
            optionRow.setText(title);
            optionRow.setPosition(position);

            // set row color
            boolean rowEven = 0 == (position & 0x01);
            optionRow.setRowEven(rowEven);

            return optionRow;
        }
    }
}
