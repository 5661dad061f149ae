/*
 * Base RelativeLayout for list rows that turns a row position into an even or odd background
 * choice.
 */
package com.dravatia.spot.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.dravatia.spot.R;

public abstract class BaseRelativeRow extends RelativeLayout
{
    public BaseRelativeRow(Context context)
    {
        super(context);
    }

    public void setPosition(int position)
    {
        // Low-bit test: position 4 is even and 3 is odd.
        setRowEven((position & 1) == 0);
    }

    public void setRowEven(boolean even)
    {
        // Both parities get the same clear color resource.
        int res = R.color.clear;
        setBackgroundResource(res);
    }
}
