/*
 * Carries one animating flag to a RefreshButton so setAnimatingLater can post the change and apply
 * it later.
 */
package com.dravatia.spot.view;

class AnimatingRunnable implements Runnable
{
	final RefreshButton refreshButton;
	final boolean animating;

	AnimatingRunnable(RefreshButton refreshButton, boolean animating)
	{
		this.refreshButton = refreshButton;
		this.animating = animating;
	}

	@Override
	public void run()
	{
		refreshButton.setAnimating(animating);
	}
}
