/*
 * Applies a target visibility to a view when its alpha animation ends. MainActivity.animateAlpha
 * creates one per animation, so a fade to zero leaves the view GONE rather than invisible but
 * still laid out.
 */
package com.dravatia.spot.activity;

import android.view.View;

final class AlphaAnimatorListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
    final View view;
    final int visibility;

    AlphaAnimatorListener(View view, int visibility) {
        this.view = view;
        this.visibility = visibility;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        view.setVisibility(visibility);
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {}
    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {}
    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {}
}
