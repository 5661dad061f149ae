package com.dravatia.spot.activity;

import android.view.View;

/**
 * Sets the final visibility only in the end callback, so the view stays visible while it fades.
 */
final class AlphaAnimatorListener implements b.c.a.a_2.a_3 {
    final View view;
    final int visibility;

    AlphaAnimatorListener(View view, int visibility) {
        this.view = view;
        this.visibility = visibility;
    }

    @Override
    public void c(b.c.a.a_2 animation) {
        view.setVisibility(visibility);
    }

    @Override
    public void b(b.c.a.a_2 animation) {}
    @Override
    public void a(b.c.a.a_2 animation) {}
}
