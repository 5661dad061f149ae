/*
 * Builds the about screen. It shows a version label, turns part of a resource text into a tappable
 * link handled by AboutLinkSpan, and wires the email button to a feedback chooser. The fragment is
 * the click listener for its own button, so onClick dispatches on the view id.
 */
package com.dravatia.spot.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dravatia.spot.R;

public class AboutFragment extends BaseFragment implements View.OnClickListener {

    public void sendFeedbackEmail() {
        // ACTION_SENDTO with a mailto URI offers apps that handle email addresses, and the subject
        // travels as an extra.
        Intent feedbackEmail = new Intent(Intent.ACTION_SENDTO);
        feedbackEmail.setType("text/plain");
        feedbackEmail.putExtra(Intent.EXTRA_SUBJECT, "SPOT App Feedback");
        feedbackEmail.setData(Uri.parse("mailto:feedback@tracker.example"));
        startActivity(Intent.createChooser(feedbackEmail, getActivity().getResources().getString(R.string.email_intent_title)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_about, container, false);

        TextView versionTV = (TextView) view.findViewById(R.id.versionTextView);
        // The label is the localized version string followed by a version number fixed in code.
        versionTV.setText((new StringBuilder()).append(getString(R.string.version)).append(" 1.1.14").toString());
        TextView textLink = (TextView) view.findViewById(R.id.text_link);

        String text = getResources().getString(R.string.about_content_below_text);
        SpannableString spannableString = new SpannableString(text);
        // Covers characters 61 to 64 of the resource text, with the end excluded. If that text
        // changes, the offsets must change too.
        spannableString.setSpan(new AboutLinkSpan(this), 61, 65, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textLink.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan, so the
        // link would not respond.
        textLink.setMovementMethod(LinkMovementMethod.getInstance());

        ((ImageButton) view.findViewById(R.id.email_button)).setOnClickListener(this);

        return view;
    }

    public void onClick(View v)
    {
        int id = v.getId();

        if (id == R.id.email_button)
            sendFeedbackEmail();
    }
}
