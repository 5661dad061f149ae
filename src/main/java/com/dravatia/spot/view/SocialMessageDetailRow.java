/*
 * Message detail row holding two icons whose visibility follows the two flags passed to
 * setSocialVisibility.
 */
package com.dravatia.spot.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.dravatia.spot.R;

public class SocialMessageDetailRow extends BaseRow
{
    ImageView facebookIcon;
    ImageView twitterIcon;


    public SocialMessageDetailRow(Context context)
    {
        super(context);
        initViews();
    }

    private void initViews()
    {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.row_message_detail_social, this);
        facebookIcon = (ImageView)findViewById(R.id.facebook_icon);
        twitterIcon = (ImageView)findViewById(R.id.twitter_icon);
    }

    public void setSocialVisibility(boolean hasFacebook, boolean hasTwitter)
    {
        // GONE rather than INVISIBLE, so a hidden icon takes no layout space.
        facebookIcon.setVisibility(hasFacebook ? VISIBLE : GONE);
        twitterIcon.setVisibility(hasTwitter ? VISIBLE : GONE);
    }
}
