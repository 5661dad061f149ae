/*
 * Runs the screen shared by all single settings parameters. Subclasses supply the text ids, the
 * icon, the option ids, the current value and applySelection; this class builds the view, lists
 * the options and saves through commitChange. A main-list tap goes through onItemClick, which sets
 * pendingSelection, applies the tap and calls refreshCurrentValue, which calls finishSelection.
 * That may open an OptionsListFragment picker with quantity or time labels, whose taps return
 * through onOptionClick with pendingSelection cleared. setSettings must be called before the view
 * is created.
 */
package com.dravatia.spot.fragment.settings;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravatia.spot.R;
import com.dravatia.spot.database.AppSettings;
import com.dravatia.spot.database.StateHolder;
import com.dravatia.spot.view.SettingRow;

import java.util.ArrayList;
import java.util.List;

/**
 * generic class that holds common behavior for the different settings options (delete, message frequency, etc)
 */

public abstract class SettingParameterFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, OptionsListFragment.OptionClickListener {

    /**
     * Null until setSettings is called, and every caller of getSettings dereferences it.
     */
    private AppSettings settings;

    /**
     * Rebuilt by both loadOptionItems and showOptions, so it holds whichever list was built last.
     * onOptionClick indexes it with the picker position, which relies on showOptions having built
     * it most recently.
     */
    ArrayList<StateHolder> pickerOptions; //list of options in picker popup

    protected OptionsListFragment optionsFragment; // popup that supports the button
    TextView valueView;
    TextView directionsView; //directions for user interaction
    Button extraButton; // button showed to let user see the option selection options

    ParameterOptionAdapter optionAdapter;
    /**
     * After loadOptionItems this is the same list object as pickerOptions, until showOptions
     * points pickerOptions at a new list.
     */
    ArrayList<StateHolder> optionItems;
    ListView optionList;
    /**
     * Only loadSelectedId writes this; it is the label id of the stored quantity or interval. It
     * keeps its previous value (0 at first) when the stored method is neither 1 nor 2.
     */
    int selectedTitleId;
    /**
     * Set by the "none" branch of AutoDeleteSettingsFragment.applySelection. finishSelection uses
     * it to save once and pop the back stack, then clears it.
     */
    boolean needsRefresh; //did we select a new setting?

    /**
     * True means the next applySelection comes from the main list. finishSelection sets it true at
     * its end and onOptionClick sets it false.
     */
    protected boolean pendingSelection = false;
    protected boolean quantityChosen = false;
    protected boolean timeChosen = false;
    /**
     * The index order must match the position-to-value switches in
     * AutoDeleteSettingsFragment.applySelection and the checks in loadSelectedId.
     */
    protected int[] quantityOptionIds = new int[]{R.string.auto_delete_quantity_100, R.string.auto_delete_quantity_500,
            R.string.auto_delete_quantity_1000, R.string.auto_delete_quantity_10000};
    protected int[] timeOptionIds = new int[]{R.string.auto_delete_time_1day, R.string.auto_delete_time_1week,
            R.string.auto_delete_time_1month, R.string.auto_delete_time_1year};

    /**
     * Constructor
     */
    public SettingParameterFragment() {

        super();
        optionItems = new ArrayList<>();

    }


    public abstract int getHeaderTextId();

    /**
     * An empty array makes loadOptionItems fall back to getOptionIds, rebuilding the main list
     * with every entry disabled.
     */
    public void resetOptions(){
        loadOptionItems(new int[0]);

    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_parameter, container, false);

        View setter = view.findViewById(R.id.settings_setter);
        setter.setOnClickListener(this);

        valueView = (TextView) view.findViewById(R.id.setting_value);
        directionsView = (TextView) view.findViewById(R.id.extra_directions);
        extraButton = (Button) view.findViewById(R.id.extra_button);
        extraButton.setOnClickListener(this);
        // loadSelectedId reads getSettings, so the settings must already be set.
        // clearSelectionViews must come after the views above are assigned, because it writes to
        // directionsView and extraButton.
        loadSelectedId();
        clearSelectionViews();

        TextView titleView = (TextView) view.findViewById(R.id.titleBar);
        titleView.setText(getTitleId());

        TextView headerView = (TextView) view.findViewById(R.id.settings_copy);
        headerView.setText(getHeaderTextId());

        TextView setButtonTextView = (TextView) view.findViewById(R.id.setting_label);
        setButtonTextView.setText(getSetButtonTextId());

        optionList = (ListView) view.findViewById(R.id.list_view);

        ImageView iconView = (ImageView) view.findViewById(R.id.icon_image);
        iconView.setImageResource(getIconResId());

        Button commitSettingsButton = (Button) view.findViewById(R.id.commitSettings);
        commitSettingsButton.setOnClickListener(this);

        return view;
    }

    /**
     * The picker tap clears pendingSelection so that applySelection treats i as a value index.
     * Only the tapped entry is then enabled, the list is pushed to the popup again so it redraws,
     * and the settings are saved. i must be within pickerOptions.
     */
    @Override
    public void onOptionClick(AdapterView<?> adapterView, View view, int i, long l) {
        //We've clicked an item in the options picker
        pendingSelection = false;
        applySelection(i);
        for(int index = 0; index < pickerOptions.size(); ++index){
            pickerOptions.get(index).setEnabled(false);
        }
        pickerOptions.get(i).setEnabled(true);
        optionsFragment.setOptions(pickerOptions);
        commitChange();
    }

    public void setSettings(AppSettings settings){
        this.settings = settings;
    }

    public void setOptionItems(ArrayList<StateHolder> options){

        optionItems = options;
        if(optionAdapter != null){
            optionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each entry is enabled only when its id equals selectedTitleId, and an empty array falls back
     * to getOptionIds. Example: a stored quantity of 500 gives the 500 label as selectedTitleId,
     * so the second quantity entry is enabled.
     */
    public void showOptions(int[] optionTitleIds){

        if(optionTitleIds.length == 0){
            optionTitleIds = getOptionIds(); //default option set for the parameter
        }
        pickerOptions = new ArrayList<>();
        if(optionTitleIds.length > 0){
            for(int i=0; i < optionTitleIds.length; ++i){
                StateHolder option = new StateHolder();
                option.setValue(optionTitleIds[i]);
                if(selectedTitleId == optionTitleIds[i]){
                    option.setEnabled(true);
                }else{
                    option.setEnabled(false);
                }
                pickerOptions.add(option);
            }
        }
        // An existing OptionsListFragment is reused so repeated calls don't stack popups. The else
        // branch updates the popup found here.
        List<Fragment> fragments = getFragmentManager().getFragments();
        boolean addFragment = true;
        if(fragments != null){
            for(Fragment fragment: fragments){
                if(fragment instanceof OptionsListFragment){
                    addFragment = false;
                    // If several OptionsListFragments exist, the last one in the list is the one
                    // kept.
                    optionsFragment = (OptionsListFragment) fragment;
                }
            }


        }
        // The new popup is added to R.id.container with a back-stack entry so that Back removes
        // it. Options and listener are set before commit because the popup's view does not exist
        // yet.
        if(addFragment) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.transition_bottom_to_main, R.anim.transition_main_to_bottom, R.anim.transition_bottom_to_main, R.anim.transition_main_to_bottom);
            // apply the transition to slide in/out a fragment.
            optionsFragment = new OptionsListFragment();
            optionsFragment.setOptions(pickerOptions);
            optionsFragment.setItemClickListener(this);
            transaction.add(R.id.container, optionsFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }else{
            optionsFragment.setOptions(pickerOptions);
        }
    }

    /**
     * Only the main-list entry whose id equals getCurrentValueId is enabled. If none matches, for
     * example a quantity label that the main list lacks, every entry is off. finishSelection may
     * then open the picker, and it always ends by setting pendingSelection. Needs valueView, so it
     * must run after onCreateView.
     */
    public void refreshCurrentValue(){
        int index = 0;
        int titleId = getCurrentValueId();
        for(index = 0; index < optionItems.size(); ++index) {
            if (optionItems.get(index).getValue() == titleId) {
                optionItems.get(index).setEnabled(true);
            } else {
                optionItems.get(index).setEnabled(false);
            }
        }
        valueView.setText(titleId);
        updateDirections();
        finishSelection();

    }

    /**
     * Order matters: resetOptions fills optionItems, refreshCurrentValue marks the current entry,
     * and only then is the adapter attached so that it reads the filled list. On first display,
     * onCreateView has already cleared the flags, so finishSelection opens nothing.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        resetOptions();


        refreshCurrentValue();
        optionAdapter = new ParameterOptionAdapter(getActivity());
        optionList.setAdapter(optionAdapter);

        optionList.setOnItemClickListener(this);
    }

    /**
     * Every entry starts disabled and refreshCurrentValue later enables the current one. The same
     * list becomes both pickerOptions and optionItems.
     */
    public void loadOptionItems(int[] optionTitleIds){
        // load the options for the view choices

        if(optionTitleIds.length == 0){
            optionTitleIds = getOptionIds();
        }
        pickerOptions = new ArrayList<>();
        if(optionTitleIds.length > 0){
            for(int i=0; i < optionTitleIds.length; ++i){
                StateHolder option = new StateHolder();
                option.setValue(optionTitleIds[i]);
                option.setEnabled(false);
                pickerOptions.add(option);
            }
            setOptionItems(pickerOptions);
        }

    }



    public abstract int getCurrentValueId();
    /**
     * Writes the settings through update and then refreshes the direction views to match the
     * stored method.
     */
    public void commitChange(){
        settings.update();
        updateDirections();
    }
    public abstract void applySelection(int position);
    public abstract int getSetButtonTextId();


    /**
     * INVISIBLE rather than GONE keeps the space these views take in the layout. Clearing the
     * flags here ends any open two-stage selection.
     */
    public void clearSelectionViews(){
        directionsView.setText(R.string.auto_delete_parameter_blank);
        extraButton.setText(R.string.auto_delete_parameter_blank);
        directionsView.setVisibility(View.INVISIBLE);
        extraButton.setVisibility(View.INVISIBLE);
        pendingSelection = false;
        quantityChosen = false;
        timeChosen = false;
    }
    /**
     * Compares canonical names, so only an instance whose exact class is
     * AutoDeleteSettingsFragment shows directions; any other class always clears. For a stored
     * method other than 1 or 2 this method changes nothing, and the views keep their current
     * state.
     */
    public void updateDirections(){
        if(this.getClass().getCanonicalName().equals(AutoDeleteSettingsFragment.class.getCanonicalName())){
            loadSelectedId();
            // method: 2 = by quantity, 1 = by time
            if(getSettings().getAutoDeleteMethod() == 2){
                directionsView.setText(R.string.auto_delete_method_quantity_directions);
                directionsView.setVisibility(View.VISIBLE);
                extraButton.setVisibility(View.VISIBLE);
            }else if(getSettings().getAutoDeleteMethod() == 1){
                directionsView.setText(R.string.auto_delete_method_time_directions);
                directionsView.setVisibility(View.VISIBLE);
                extraButton.setVisibility(View.VISIBLE);
            }
        }else{
            clearSelectionViews();
        }
    }
    /**
     * Opens the picker with the label set that matches the chosen method. With neither flag set
     * but needsRefresh set, it saves once and pops the back stack, leaving the screen. Called from
     * refreshCurrentValue and from the extra button.
     */
    public void finishSelection(){
        if (quantityChosen) {

            showOptions(quantityOptionIds);
            quantityChosen = true;
        } else if (timeChosen) {
            showOptions(timeOptionIds);
            timeChosen = true;
        } else if(needsRefresh) {
            needsRefresh = false;
            commitChange();
            getFragmentManager().popBackStack();
        }
        pendingSelection = true;
    }


    public abstract int getIconResId();
    public abstract int getTitleId();
    public abstract int[] getOptionIds();

    /**
     * Maps the stored quantity (method 2) or interval in seconds (method 1) to its label id, and
     * falls back to the smallest option when the value is unknown. Example: an interval of 2592000
     * selects the one-month label.
     */
    private void loadSelectedId(){
        if(getSettings().getAutoDeleteMethod() == 2){
            int quantity = getSettings().getAutoDeleteQuantity();
            if(quantity == 100){
                selectedTitleId = R.string.auto_delete_quantity_100;
            }else if(quantity == 500){
                selectedTitleId = R.string.auto_delete_quantity_500;
            }else if(quantity == 1000){
                selectedTitleId = R.string.auto_delete_quantity_1000;
            }else if(quantity == 10000){
                selectedTitleId = R.string.auto_delete_quantity_10000;
            }else{
                selectedTitleId = R.string.auto_delete_quantity_100;
            }
        }else if(getSettings().getAutoDeleteMethod() == 1){
            // interval in seconds
            long val = getSettings().getAutoDeleteInterval();
            if(val == 86400){
                selectedTitleId = R.string.auto_delete_time_1day;
            }else if(val == 604800){
                selectedTitleId = R.string.auto_delete_time_1week;
            }else if(val == 2592000){
                selectedTitleId = R.string.auto_delete_time_1month;
            }else if(val == 31536000){
                selectedTitleId = R.string.auto_delete_time_1year;
            }else{
                selectedTitleId = R.string.auto_delete_time_1day;
            }
        }
    }

    public AppSettings getSettings(){
        return settings;
    }

    /**
     * The setter rebuilds the main list with every entry disabled. The commit button saves. The
     * extra button runs finishSelection again, which reopens the picker while quantityChosen or
     * timeChosen is still set.
     */
    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.settings_setter:
                resetOptions();
                break;
            case R.id.commitSettings:
                commitChange();
                break;
            case R.id.extra_button:
                finishSelection();
                break;
        }
    }

    /**
     * A main-list tap sets pendingSelection before applySelection, so AutoDeleteSettingsFragment
     * stores a method rather than a value. Then only the tapped entry is marked,
     * refreshCurrentValue re-marks the entries from the stored value and may open the picker, and
     * commitChange saves.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        pendingSelection = true;
        applySelection(i);
        for(int index = 0; index < optionItems.size(); ++index){
            optionItems.get(index).setEnabled(false);
        }
        optionItems.get(i).setEnabled(true);
        setOptionItems(optionItems);
        refreshCurrentValue();
        commitChange();

    }

    /**
     * Reads the optionItems field on every call, so after setOptionItems replaces the list,
     * notifyDataSetChanged makes the view draw the new one.
     */
    private class ParameterOptionAdapter extends ArrayAdapter<StateHolder> {

        /**
         * Constructor
         *
         * @param context the activity context
         */
        public ParameterOptionAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public int getCount() {

            // A null or empty list gives zero rows.
            if (optionItems == null || optionItems.size() == 0) {
                return 0;
            }
            return optionItems.size();
        }

        @Override
        public StateHolder getItem(int i) {
            return optionItems.get(i);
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

            SettingRow row;

            if (convertView == null) {
                row = new SettingRow(getContext());
            } else {
                row = (SettingRow) convertView;
            }

            StateHolder stateHolder = getItem(position);
            Resources resources = getContext().getResources();
            // The StateHolder's value is a string resource id, which is resolved to text; the
            // enabled flag marks the current setting.
            row.bind(resources.getString(stateHolder.getValue()), stateHolder.isEnabled());

            row.setPosition(position);

            return row;
        }
    }
}
