/*
 * Shows a three-row menu summarizing a filter's date range, message types and devices, and opens
 * the matching editor page when a row is tapped. setFilter and setListener only store their
 * values. showFilterPage hands both to a freshly built page before replacing this fragment with
 * it. Each row's summary is recomputed from the current filter every time the row is drawn, so
 * after a filter change a call to refreshAdapter is enough to update the menu.
 */
package com.dravatia.spot.fragment.filter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dravatia.spot.R;
import com.dravatia.spot.database.DateRange;
import com.dravatia.spot.database.Device;
import com.dravatia.spot.database.Filter;
import com.dravatia.spot.database.MessageType;
import com.dravatia.spot.fragment.BaseFragment;
import com.dravatia.spot.helpers.FormatUtils;
import com.dravatia.spot.view.MainFilterRow;

import java.util.ArrayList;

/**
 * Filter configurator fragment.
 */
public class FilterMenuFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Created in onCreateView and null before the view exists, which refreshAdapter checks.
     */
    private FilterMenuAdapter adapter;
    private Filter filter;
    /**
     * Passed unchanged to every page opened from here; it is what the page notifies after saving.
     */
    private BaseFilterFragment.FilterListener listener;
    private ListView filtersList;

    /**
     * Both setFilter and onCreateView call this, so whichever of them runs last triggers the
     * redraw.
     */
    private void refreshAdapter() {
        // Nothing to show until a filter has been set and the view has its adapter
        if (filter == null || adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * A new page is built on each tap, so no page state carries over between visits.
     */
    private void openDateFilter() {
        DateFilterFragment dateFilter = new DateFilterFragment();
        showFilterPage(dateFilter);
    }

    private void openDeviceFilter() {
        DeviceFilterFragment deviceFilter = new DeviceFilterFragment();
        showFilterPage(deviceFilter);
    }

    private void openMessageTypeFilter() {
        MessageTypeFilterFragment messageTypeFilter = new MessageTypeFilterFragment();
        showFilterPage(messageTypeFilter);
    }

    /**
     * The filter must reach the page before replaceFragment shows it, because DateFilterFragment
     * reads its range while creating its view.
     */
    private void showFilterPage(BaseFilterFragment page) {
        page.setFilter(filter);
        page.setListener(listener);
        replaceFragment(page);
    }

    /**
     * With neither bound in use this returns the tap-to-set text. With only the start in use it
     * gives the formatted start date, then " - ", then the empty-date label.
     */
    private static String dateSummary(Context context, Filter filter) {
        DateRange dateRange = DateRange.findForFilter(filter);
        // useStart and useEnd hold whether each bound is in use.
        boolean useStart = dateRange.isUseStart();
        boolean useEnd = dateRange.isUseEnd();
        if ( ! useStart && ! useEnd ) {
            return context.getResources().getString(R.string.tap_to_set);
        }
        return (useStart ? DateFilterFragment.formatDate(dateRange.getStartDate()) : DateFilterFragment.emptyDateLabel(context)) + " - " +
                (useEnd ? DateFilterFragment.formatDate(dateRange.getEndDate()) : DateFilterFragment.emptyDateLabel(context));
    }

    /**
     * Joins the names of the devices returned for the filter, separated by ", ", so devices named
     * A and B give "A, B".
     */
    private static String deviceSummary(Context context, Filter filter) {
        ArrayList<Device> devices = Device.findForFilter(filter, true);

        boolean first = true;
        StringBuilder text = new StringBuilder();
        for(Device device : devices ) {
            if ( first ) {
                first = false;
            } else {
                text.append(", ");
            }
            text.append(device.getName());
        }
        // first is still true only when no device was appended, and in that case the tap-to-set
        // text is shown.
        return first ? context.getResources().getString(R.string.tap_to_set) : text.toString();
    }

    /**
     * Builds a comma-separated list of type labels in list order, returning the tap-to-set text
     * when the list is empty.
     */
    private static String typeSummary(Context context, Filter filter) {
        ArrayList<MessageType> types = MessageType.getForFilter(filter, true);

        boolean first = true;
        boolean alertSet = false;
        StringBuilder text = new StringBuilder();
        for(MessageType type : types ) {
            // Only the first alert type found adds a label, so types alert1, X, alert2 give the
            // labels for alert1 and X only.
            if ( MessageTypeFilterFragment.isAlertType(type) ) {
                // Alerts are combined in summary view, so don't show yet another repeat
                if ( alertSet ) {
                    continue;
                }
                alertSet = true;
            }
            String item = FormatUtils.getMessageTypeLabel(context, type);
            if ( first ) {
                first = false;
            } else {
                text.append(", ");
            }
            text.append(item);
        }
        return first ? context.getResources().getString(R.string.tap_to_set) : text.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_filter, container, false);

        // Rows read the outer filter field when drawn, so they always reflect the filter most
        // recently set.
        adapter = new FilterMenuAdapter(getActivity());

        filtersList = (ListView)view.findViewById(R.id.filtersList);
        filtersList.setAdapter(adapter);
        filtersList.setOnItemClickListener(this);

        refreshAdapter();

        return view;
    }

    /**
     * May run before or after the view exists; refreshAdapter ignores the call until both the
     * filter and the adapter are present.
     */
    public void setFilter(Filter filter) {
        this.filter = filter;
        refreshAdapter();
    }

    public void setListener(BaseFilterFragment.FilterListener listener) {
        this.listener = listener;
    }

    private class FilterMenuAdapter extends ArrayAdapter<String> {

        public FilterMenuAdapter (Context context) {
            super(context, 0);
        }

        /**
         * Three rows, in the order dates, types, devices, which matches the positions handled in
         * onItemClick.
         */
        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MainFilterRow row;
            // A recycled row is reused as is; every label and flag is set again below.
            if ( convertView == null ) {
                row = new MainFilterRow(getContext());
            } else {
                row = (MainFilterRow)convertView;
            }
            // The summaries are computed with the current filter, so a filter must be set by the
            // time rows are drawn.
            FragmentActivity activity = getActivity();
            int titleResourceId;
            String valueText;
            switch (position) {
                case 0:
                    titleResourceId = R.string.filter_dates_title_caps;
                    valueText = dateSummary(activity, filter);
                    break;
                case 1:
                    titleResourceId = R.string.filter_types_title;
                    valueText = typeSummary(activity, filter);
                    break;
                case 2:
                    titleResourceId = R.string.filter_devices_title;
                    valueText = deviceSummary(activity, filter);
                    break;
                default:
                    titleResourceId = 0;
                    valueText = null;
            }
            row.setFilterLabelText(getContext().getResources().getString(titleResourceId));
            row.setValueLabelText(valueText);
            // Position 0 or 2 gives true and position 1 gives false.
            row.setRowEven((position & 1) == 0);
            row.setPosition(position);
            return row;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                openDateFilter();
                break;
            case 1:
                openMessageTypeFilter();
                break;
            case 2:
                openDeviceFilter();
                break;
        }
    }
}
