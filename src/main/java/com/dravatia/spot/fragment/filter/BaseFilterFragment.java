/*
 * Shared base for the filter editing pages: it holds the Filter being edited and the listener that
 * a page calls after saving, and FilterMenuFragment sets both before showing a page.
 */
package com.dravatia.spot.fragment.filter;

import android.support.v4.app.Fragment;

import com.dravatia.spot.database.Filter;

/**
 * Base class for the sub-fragments in the filter config screen.
 */
public abstract class BaseFilterFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
    }

    protected FilterListener listener;

    protected Filter filter;

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    public interface FilterListener {
        /**
         * Pages pass back the same Filter object they were given.
         */
        void onFilterChanged(Filter filter);
    }

}
