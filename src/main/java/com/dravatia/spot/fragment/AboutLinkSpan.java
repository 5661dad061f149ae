/*
 * A clickable span that opens the link stored in a string resource in an app that handles
 * ACTION_VIEW, drawn in the orange resource color.
 */
package com.dravatia.spot.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dravatia.spot.R;

class AboutLinkSpan extends ClickableSpan {

    final AboutFragment aboutFragment;

    AboutLinkSpan(AboutFragment aboutFragment)
    {
        super();
        this.aboutFragment = aboutFragment;
    }

    public void onClick(View widget)
    {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(aboutFragment.getString(R.string.about_text_content_link)));
        aboutFragment.startActivity(browserIntent);
    }

    public void updateDrawState(TextPaint ds)
    {
        // super.updateDrawState is not called, so the span takes only this color and not the
        // default link color and underline.
        ds.setColor(aboutFragment.getResources().getColor(R.color.orange));
    }
}
