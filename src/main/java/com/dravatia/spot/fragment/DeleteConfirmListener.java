/*
 * Positive-button handler of the delete confirmation dialog; it ignores the button index and tells
 * the detail fragment to delete the message.
 */
package com.dravatia.spot.fragment;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final MessageDetailFragment fragment;

	DeleteConfirmListener(MessageDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.onDeleteConfirmed();
	}
}
