/*
 * List row with a text label and an image that shows a selected or unselected icon, both filled in
 * by bind.
 */
package com.dravatia.spot.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravatia.spot.R;

public class AutoDeleteRow extends BaseRow
{
    private TextView label;
    private ImageView icon;

    public AutoDeleteRow(Context context)
    {
        super(context);
        initViews();
    }

	private void initViews() 
	{
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.auto_delete_option_row, this);
		label = (TextView)findViewById(R.id.text);
		icon = (ImageView) findViewById(R.id.myRadioGroup);
	}
	/**
	 * The row stores no checked flag; only the icon image reflects it, so each bind call fully
	 * resets both views.
	 */
	public void bind(String text, boolean checked) {
		if (checked) {
			icon.setImageResource(R.drawable.selected_icons);
		} else {
			icon.setImageResource(R.drawable.unselected_icon);
		}

		label.setText(text);
		
	}


}
