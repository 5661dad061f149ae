/*
 * Shows a popup list of StateHolder options, each drawn with its on/off state, and passes taps to
 * a listener. The owner pushes option lists in through setOptions and registers itself through
 * setItemClickListener. This fragment only displays and forwards; it never changes which option is
 * enabled.
 */
package com.dravatia.spot.fragment.settings;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dravatia.spot.R;
import com.dravatia.spot.database.StateHolder;
import com.dravatia.spot.view.AutoDeleteRow;

import java.util.ArrayList;

/**
 * Allows for the selection of an option. When the user selects an item, delegate communicates the action
 */
public class OptionsListFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * This is a list separate from the caller's, but addAll copies references. The StateHolder
     * objects stay shared, so a change to their enabled flag shows once the adapter is notified.
     */
    ArrayList<StateHolder> options;
    public OptionClickListener itemClickListener;

    ListView listView;
    OptionsAdapter optionsAdapter;

    public interface  OptionClickListener {
        void onOptionClick(AdapterView<?> adapterView, View view, int i, long l);
    }

    /**
     * Constructor
     */
    public OptionsListFragment() {

        super();

        options = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_options_list, container, false);
        listView = (ListView) view.findViewById(R.id.list_view);
        optionsAdapter = new OptionsAdapter(getActivity());
        listView.setAdapter(optionsAdapter);

        listView.setOnItemClickListener(this);

        return view;
    }

    public void setItemClickListener(OptionClickListener listener){
        itemClickListener = listener;
    }

    /**
     * Clearing and then adding keeps the same list instance that the adapter reads. The adapter is
     * null when this runs before onCreateView, as it does when showOptions fills a new popup
     * before committing it; the list is then read when the view is created.
     */
    public void setOptions(ArrayList<StateHolder> options){
        this.options.clear();
        this.options.addAll(options);
        if(optionsAdapter != null){
            optionsAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // With no listener set, taps are ignored.
        if(itemClickListener != null){
            itemClickListener.onOptionClick(adapterView, view, i, l);
        }

    }

    /**
     * Reads the outer options list directly rather than ArrayAdapter storage, which is why
     * getCount and getItem are overridden.
     */
    private class OptionsAdapter extends ArrayAdapter<StateHolder> {

        /**
         * Constructor
         *
         * @param context the activity context
         */
        public OptionsAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public int getCount() {
            if (options == null) {
                return 0;
            }
            return options.size();
        }

        @Override
        public StateHolder getItem(int i) {
            return options.get(i);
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

            AutoDeleteRow row;

            // Recycled rows are reused. The cast holds because this adapter creates every row as
            // an AutoDeleteRow.
            if (convertView == null) {
                row = new AutoDeleteRow(getContext());
            } else {
                row = (AutoDeleteRow) convertView;
            }

            StateHolder stateHolder = getItem(position);
            Resources resources = getContext().getResources();
            // getValue holds a string resource id, which is resolved to text here; the enabled
            // flag marks the current choice.
            row.bind(resources.getString(stateHolder.getValue()), stateHolder.isEnabled());

            row.setPosition(position);

            return row;
        }
    }
}
