/*
 * Click handler that passes a tap to the message detail fragment, which opens the delete
 * confirmation dialog.
 */
package com.dravatia.spot.fragment;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
	final MessageDetailFragment fragment;

	DeleteClickListener(MessageDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showDeleteDialog();
	}
}
