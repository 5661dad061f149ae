/*
 * Shows messages in a vertical RecyclerView with divider lines, and the adapter and a selection
 * listener are supplied from outside after the view is built. onCreateView keeps the inflated root
 * and the list, and onViewCreated sets the background, layout manager and dividers.
 */
package com.dravatia.spot.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravatia.spot.R;
import com.dravatia.spot.adapter.MessageAdapter;

public class MessageListFragment extends Fragment {

    private View rootView;
    private RecyclerView recyclerView;
    private MessageSelectionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        rootView = inflater.inflate(R.layout.fragment_list_view, container, false);
        this.recyclerView = (RecyclerView)rootView.findViewById(R.id.listView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        this.recyclerView.setBackgroundResource(R.color.overlay_fragment_background);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
        this.recyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration dividerDecoration = new DividerItemDecoration(this.getActivity(), DividerItemDecoration.VERTICAL);
        // Replaces the divider's default drawable with the app's divider resource.
        dividerDecoration.setDrawable(this.getActivity().getResources().getDrawable(R.drawable.divider));

        this.recyclerView.addItemDecoration(dividerDecoration);
    }

    /**
     * Declares no methods, and the listener set below is only stored.
     */
    public interface MessageSelectionListener {

    }

    @Override
    public View getView() {
        // Returns the root saved in onCreateView, which is null before that call.
        return this.rootView;
    }

    public void setAdapter(MessageAdapter adapter) {
        // recyclerView is set in onCreateView, so this must not be called before the view is
        // created.
        this.recyclerView.setAdapter(adapter);
    }

    public void setListener(MessageSelectionListener listener) {
        this.listener = listener;
    }
}
