/*
 * Refresh control that swaps an image button for a progress bar while animating. Clicks on the
 * inner button go through RefreshButtonClickListener to the listener stored by setOnClickListener,
 * with this view as the source.
 */
package com.dravatia.spot.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dravatia.spot.R;

public class RefreshButton extends RelativeLayout
{

    /**
     * Package-private so RefreshButtonClickListener can read it on each click.
     */
    View.OnClickListener clickListener;
    private ImageButton button;
    private ProgressBar progressBar;

    public RefreshButton(Context context)
    {
        super(context);
        initViews();
    }

    public RefreshButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }

    private void initViews()
    {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.refresh_button, this);
        button = (ImageButton) findViewById(R.id.button);
        button.setOnClickListener(new RefreshButtonClickListener(this));

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(GONE);


    }

    public void setAnimatingLater(boolean animating)
    {
        // post queues the change to run later on the UI thread, so callers off that thread can use
        // it.
        post(new AnimatingRunnable(this, animating));
    }

    public void setAnimating(boolean animating)
    {
        progressBar.setVisibility(animating ? VISIBLE : GONE);
        button.setVisibility(animating ? GONE : VISIBLE);
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        // Disabling first stops the animation, so the disabled button is shown rather than the
        // progress bar. Only the inner button's enabled flag changes.
        if(!enabled)
        {
            setAnimating(false);
        }
        button.setEnabled(enabled);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener)
    {
        clickListener = listener;
    }


}
