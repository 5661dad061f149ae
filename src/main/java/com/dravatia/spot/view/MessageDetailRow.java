/*
 * Two-label detail row: a caption and its value, each settable from a string resource id, and the
 * value also from a plain String.
 */
package com.dravatia.spot.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.dravatia.spot.R;

public class MessageDetailRow extends BaseRow
{
    TextView detailLabel;
    TextView valueLabel;

    public MessageDetailRow(Context context)
    {
        super(context);
        initViews();
    }

    private void initViews()
    {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.row_message_detail, this);
        detailLabel = (TextView)findViewById(R.id.detail_label);
        valueLabel = (TextView)findViewById(R.id.value_label);
    }

    public void setLabel(int resId)
    {
        detailLabel.setText(resId);
    }

    /**
     * The int overload resolves a resource id; pass a String to show raw text, since an int value
     * would be read as an id.
     */
    public void setValue(int resId)
    {
        valueLabel.setText(resId);
    }

    public void setValue(String value)
    {
        valueLabel.setText(value);
    }


}
