package com.dravatia.spot.fragment.filter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravatia.spot.R;
import com.dravatia.spot.database.Filter;
import com.dravatia.spot.database.FilterDeviceEntry;
import com.dravatia.spot.view.DeviceFilterRow;

import java.util.List;

/**
 * Sub-page listing the devices of the current filter. Row changes are only saved when the commit
 * button is pressed.
 */
public class DeviceFilterFragment extends BaseFilterFragment implements View.OnClickListener {
    Button commitButton;

    DeviceAdapter adapter;

    List<FilterDeviceEntry> devices;

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Modifies the height/layout of the given list view based on its content.
     * @param listView the list to measure and resize
     */
    public static void fitListViewToContent(ListView listView) {
        // A list with no adapter keeps its current size.
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        } else {
            // size of list is unspecified; will assume full width
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
            // total height of list
            int totalHeight = 0;
            // reusable view
            View reusableView = null;
            // number of items
            int rowCount = adapter.getCount();
            // loop over each item
            for (int pos = 0; pos < rowCount; pos++) {
                // get item view from adapter
                reusableView = adapter.getView(pos, reusableView, listView);
                // if first item set layout parameters
                if (pos == 0) {
                    // When the adapter hands back the passed view, one view is measured for every
                    // position, so params set on the first row carry over to the rest.
                    reusableView.setLayoutParams(
                            new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                // ask view to measure itself
                reusableView.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                // add to total height
                totalHeight += reusableView.getMeasuredHeight();
            }
            // get current list height
            ViewGroup.LayoutParams listParams = listView.getLayoutParams();
            // set new list height
            listParams.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
            // apply new list height
            listView.setLayoutParams(listParams);
            // ask view to relayout itself with new parameters
            listView.requestLayout();
        }
    }

    // Saves the device selections, then notifies the listener
    public void commitFilter() {
        // Requires setFilter to have run first, since devices is loaded there. Every entry is
        // saved, changed or not.
        for (FilterDeviceEntry device : devices) {
            device.getFilterDevice().update();
        }
        // The listener must have been set through setListener before commit.
        listener.onFilterChanged(filter);
    }

    /**
     * Before the view is created there is no adapter, so this does nothing. The list reads devices
     * when it is built.
     */
    protected void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_list_filter, container, false);

        // The adapter reads the fragment's devices field instead of its own array, so it shows
        // whatever setFilter last loaded once notified.
        adapter = new DeviceAdapter(getActivity());

        ListView list = (ListView)view.findViewById(R.id.messageTypesList);
        list.setAdapter(adapter);

        commitButton = (Button)view.findViewById(R.id.commitFilterButton);
        commitButton.setOnClickListener(this);

        // Make text appropriate for context
        TextView filterCopy = (TextView)view.findViewById(R.id.filterCopy);
        filterCopy.setText(R.string.filter_devices_copy_first_line);
        TextView title = (TextView)view.findViewById(R.id.titleBar);
        title.setText(R.string.filter_devices_update_title);

        // Sizing runs once, after the adapter is attached, because it walks the adapter's rows. A
        // later setFilter only triggers notifyDataSetChanged, not a new resize.
        fitListViewToContent(list);

        return view;
    }

    @Override
    public void setFilter(Filter filter) {
        super.setFilter(filter);
        // The list is replaced rather than merged. refreshList redraws it only if the view already
        // exists.
        devices = FilterDeviceEntry.findForFilter(filter, false);
        refreshList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commitFilterButton:
                commitFilter();
                break;
        }
    }

    private class DeviceAdapter extends ArrayAdapter<FilterDeviceEntry> {

        public DeviceAdapter (Context context) {
            // Resource id 0 because getView builds its own rows. The base array stays empty, and
            // getCount and getItem read devices instead.
            super(context, 0);
        }

        @Override
        public int getCount() {
            return devices != null ? devices.size() : 0;
        }

        @Override
        public FilterDeviceEntry getItem(int position) {
            return devices.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Using a recyclable list item, so it must be reset each time
            DeviceFilterRow row;
            if ( convertView == null ) {
                row = new DeviceFilterRow(getContext());
            } else {
                row = (DeviceFilterRow)convertView;
            }
            FilterDeviceEntry entry = getItem(position);
            row.bind(entry.getDevice(), entry.getFilterDevice(), position);
            // Rows alternate styling, with position 0 counted as even.
            row.setRowEven((position & 1) == 0);
            return row;
        }
    }

}
