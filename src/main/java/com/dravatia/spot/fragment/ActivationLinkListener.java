/*
 * Click handler that opens the account activation web page in an external viewer, picking the test
 * or production address from the application's current endpoint; a null endpoint selects
 * production.
 */
package com.dravatia.spot.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dravatia.spot.TraceApplication;

class ActivationLinkListener
        implements View.OnClickListener
{
	final LoginFormFragment form;

	ActivationLinkListener(LoginFormFragment form)
	{
		this.form = form;
	}

	@Override
	public void onClick(View v) {
		// test endpoints open the test activation page
		String url = TraceApplication.getInstance().getEndpoint() != null
				&& TraceApplication.getInstance().getEndpoint().contains("test")
				? "https://logintest.tracker.example/main-web/activation"
				: "https://login.tracker.example/main-web/activation";
        // The fragment's startActivity launches the intent, so the form must still be attached
        // when clicked.
        form.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
