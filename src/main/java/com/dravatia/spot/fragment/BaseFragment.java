package com.dravatia.spot.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.dravatia.spot.R;

/**
 * Base fragment - contains common methods for fragments
 */
public abstract class BaseFragment
        extends Fragment {

    /**
     * Replace current fragment with the new one
     *
     * @param fragment Fragment to replace
     */
    protected void replaceFragment(Fragment fragment) {

        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        // Specify right transaction animation
        transaction.setCustomAnimations(
                R.anim.transition_right_to_main,
                R.anim.transition_main_to_left,
                R.anim.transition_left_to_main,
                R.anim.transition_main_to_right);

        // Replace current fragment
        ViewGroup v = (ViewGroup) getView().getParent();
        // The new fragment goes into the parent of this fragment's view, so this view must be
        // attached to a parent that has an id.
        transaction.replace(v.getId(), fragment);

        transaction.addToBackStack(null);
        transaction.commit();
    }
}
