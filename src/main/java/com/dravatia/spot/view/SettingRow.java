/*
 * Settings row pairing a text label with an image that shows a selected or unselected icon.
 */
package com.dravatia.spot.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravatia.spot.R;

public class SettingRow extends BaseRow
{
    private TextView label;
    private ImageView icon;

    public SettingRow(Context context)
    {
        super(context);
        initViews(context);
    }

    private void initViews(Context context)
    {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.setting_layout_row, this);
        label = (TextView) findViewById(R.id.text);
        icon = (ImageView) findViewById(R.id.myRadioGroup);

    }

    /**
     * Both states load an image resource, so each bind fully replaces the icon the row showed
     * before; the checked value itself is not kept.
     */
    public void bind (String text,boolean checked)
    {
        if(checked) {
            icon.setImageResource(R.drawable.selected_icons);
        }
        else {
            icon.setImageResource(R.drawable.unselected_icon);
        }

        label.setText(text);
    }
}
