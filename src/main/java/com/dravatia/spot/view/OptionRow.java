/*
 * Settings-style row with a text label and a trailing arrow area.
 */
package com.dravatia.spot.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravatia.spot.R;

public class OptionRow extends BaseRow
{
    private TextView text;
    private LinearLayout arrowLayout;

    public OptionRow(Context context)
    {
        super(context);
        initViews();
    }

	private void initViews() 
	{
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.row_option,this);
		text = (TextView)findViewById(R.id.text);
		arrowLayout = (LinearLayout)findViewById(R.id.arrowLayout);
	}

	public void setText(String option)
	{
		text.setText(option);
	}
	
	@Override
	public void setPosition(int position) 
	{
		// Position 4 hides the arrow and every other position shows it; this override replaces the
		// base parity logic, so no background is set here.
		arrowLayout.setVisibility(position==4?GONE:VISIBLE);
	}
}
