package com.dravatia.spot.fragment.filter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dravatia.spot.R;
import com.dravatia.spot.database.Filter;
import com.dravatia.spot.database.FilterType;
import com.dravatia.spot.database.MessageType;
import com.dravatia.spot.helpers.MessageTypeCache;
import com.dravatia.spot.view.FilterOptionRow;

import java.util.ArrayList;

/**
 * Sub-page of per-type on/off rows. All alert types are folded into one row whose state is copied
 * to each of them on commit.
 */
public class MessageTypeFilterFragment extends BaseFilterFragment implements View.OnClickListener {
    Button selectAllButton;

    MessageTypeAdapter adapter;

    ArrayList<FilterType> messageTypes;
    // The alert-type entries. They are shown as one row, and all of them take the
    // on/off state of that row when committed.
    ArrayList<FilterType> alertTypes;

    @Override
    public void onResume() {
        super.onResume();
    }

    // Pulls all of the alert types out of the list and puts the first of them back at its
    // order position, so the group is shown as a single row.
    private void groupAlertTypes() {
        // Rebuilt on every setFilter call, because messageTypes is reloaded there.
        alertTypes = new ArrayList<>();
        MessageTypeCache typeCache = MessageTypeCache.getInstance();

        for (FilterType filterType : messageTypes) {
            if ( isGroupedType(filterType) ) {
                alertTypes.add(filterType);
            }
        }

        // With no alert types the list is left unchanged.
        if ( alertTypes.size() > 0 ) {
            // Temporarily remove all matching types, as we'll be adding back a single master
            for (FilterType filterType : alertTypes) {
                messageTypes.remove(filterType);
            }
            // Find the appropriate order position for the first alert type in the list
            FilterType first = alertTypes.get(0);
            MessageType messageType = typeCache.getTypeById(first.getMessageTypePk());
            int orderVal = messageType.getOrderVal();
            int position = 0;
            for (FilterType filterType : messageTypes) {
                messageType = typeCache.getTypeById(filterType.getMessageTypePk());
                if ( orderVal < messageType.getOrderVal() ) {
                    break;
                }
                position++;
            }
            // The shown row is the first alert entry itself, so toggling the row changes that
            // entry. applyToGroup then copies its state to the others.
            messageTypes.add(position, first);
        }
    }

    /**
     * Enables every shown row, including the alert row. The other alert entries only follow on
     * commit, and nothing is saved until then.
     */
    private void selectAll() {
        for (FilterType filterType : messageTypes) {
            filterType.setEnabled(true);
        }
        adapter.notifyDataSetChanged();
    }

    private static boolean isGroupedType(FilterType filterType) {
        return isAlertType(MessageTypeCache.getInstance().getTypeById(filterType.getMessageTypePk()));
    }

    /**
     * Alert types are identified by order values 1, 2 and 3.
     */
    public static boolean isAlertType(MessageType messageType) {
        int orderVal = messageType.getOrderVal();
        return orderVal == 1 || orderVal == 2 || orderVal == 3;
    }

    // Applies the state of the shown alert row to every alert type and saves them.
    private void applyToGroup(FilterType master) {
        // The master is itself in alertTypes, so it is saved in this loop too.
        boolean enabled = master.isEnabled();
        for (FilterType filterType : alertTypes) {
            filterType.setEnabled(enabled);
            filterType.update();
        }
    }

    // Saves the selected types, then notifies the listener
    private void commitSelection() {
        // Only one alert entry remains in messageTypes, so applyToGroup runs at most once per
        // commit.
        for (FilterType filterType : messageTypes) {
            if (isGroupedType(filterType)) {
                applyToGroup(filterType);
            } else {
                filterType.update();
            }
        }
        listener.onFilterChanged(filter);
    }

    protected void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_filter_message_types, container, false);

        adapter = new MessageTypeAdapter(getActivity());

        ListView list = (ListView)view.findViewById(R.id.messageTypesList);
        list.setAdapter(adapter);

        Button commitButton = (Button) view.findViewById(R.id.commitFilterButton);
        commitButton.setOnClickListener(this);

        // Make text appropriate for context
        TextView filterCopy = (TextView)view.findViewById(R.id.filterCopy);
        filterCopy.setText(R.string.filter_types_copy);
        TextView title = (TextView)view.findViewById(R.id.titleBar);
        title.setText(R.string.filter_message_type);

        selectAllButton = (Button)view.findViewById(R.id.select_all_button);
        selectAllButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void setFilter(Filter filter) {
        super.setFilter(filter);
        messageTypes = FilterType.getFilterTypes(filter, false);
        // Grouping runs before the refresh so the list never shows the separate alert rows.
        groupAlertTypes();
        refreshAdapter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commitFilterButton:
                commitSelection();
                break;
            case R.id.select_all_button:
                selectAll();
                break;
        }
    }

    private class MessageTypeAdapter extends ArrayAdapter<FilterType> {

        public MessageTypeAdapter (Context context) {
            super(context, 0);
        }

        @Override
        public int getCount() {
            return messageTypes != null ? messageTypes.size() : 0;
        }

        @Override
        public FilterType getItem(int position) {
            return messageTypes.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Using a recyclable list item, so it must be reset each time
            FilterOptionRow row;
            if ( convertView == null ) {
                row = new FilterOptionRow(getContext());
            } else {
                row = (FilterOptionRow)convertView;
            }
            int size = messageTypes != null ? messageTypes.size() : 0;
            final FilterType filterType = getItem(position);
            row.bind(filterType, position, size);
            row.setRowEven((position & 1) == 0);
            return row;
        }
    }

}
