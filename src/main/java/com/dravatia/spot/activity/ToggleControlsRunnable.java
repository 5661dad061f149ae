/*
 * Fades the controls layout and the map-type button together to one alpha over 333 ms;
 * resetControls posts it, and a zero alpha leaves both views GONE.
 */
package com.dravatia.spot.activity;

class ToggleControlsRunnable implements Runnable {
    final MainActivity activity;
    final float alpha;

    ToggleControlsRunnable(MainActivity activity, float alpha) {
        this.activity = activity;
        this.alpha = alpha;
    }

    @Override
    public void run() {
        MainActivity.animateAlpha(alpha, activity.controlsLayout, 333);
        MainActivity.animateAlpha(alpha, activity.mapTypeButton, 333);
    }
}
