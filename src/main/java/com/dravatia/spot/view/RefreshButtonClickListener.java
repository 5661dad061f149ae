/*
 * Forwards clicks from the inner image button to the RefreshButton's stored listener, passing the
 * RefreshButton as the clicked view; with no listener, nothing is called.
 */
package com.dravatia.spot.view;

import android.view.View;

class RefreshButtonClickListener implements View.OnClickListener
{
	final RefreshButton refreshButton;

	RefreshButtonClickListener(RefreshButton refreshButton)
	{
		this.refreshButton = refreshButton;
	}

	@Override
	public void onClick(View view)
	{
		if(refreshButton.clickListener!=null)
		{
			refreshButton.clickListener.onClick(refreshButton);
		}
	}
}
