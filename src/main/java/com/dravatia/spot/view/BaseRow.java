/*
 * Base RelativeLayout for list rows; setPosition passes the row's parity on to setRowEven, which
 * sets the background.
 */
package com.dravatia.spot.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.dravatia.spot.R;

public abstract class BaseRow extends RelativeLayout
{
    public BaseRow(Context context)
    {
        super(context);
    }

    public void setPosition(int position)
    {
        // Low-bit test: position 2 gives 2 & 1 = 0, so even.
        setRowEven((position & 1) == 0);
    }

    public void setRowEven(boolean even)
    {
        // Both parities get the same clear color resource.
        int res = R.color.clear;
        setBackgroundResource(res);
    }
}
