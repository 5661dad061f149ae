/*
 * Filter summary row: a filter name, a value, and an extra value label for ranges holding the
 * empty-date string. setPosition records the position for getPosition and shows the separator only
 * at position 0.
 */
package com.dravatia.spot.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dravatia.spot.R;

public class MainFilterRow extends BaseRow
{
    Context context;
    TextView  	filterLabel;
    TextView valueLabel;
    TextView valueLabelInfinity;
    int position;
    View separator;

    public MainFilterRow(Context context)
    {
        super(context);
        initViews();
        this.context = context;
    }

    private void initViews()
    {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.row_main_filter, this);
        separator = findViewById(R.id.separator);
        filterLabel = (TextView)findViewById(R.id.filterLabel);
        valueLabel = (TextView)findViewById(R.id.valueLabel);
        valueLabelInfinity = (TextView)findViewById(R.id.valueLabelInfinity);
    }

    public int getPosition()
    {
        return position;
    }

    public void setFilterLabelText(String text)
    {
        filterLabel.setText(text);
    }
    
    public void setValueLabelText(String text)
    {
    	    // Long values are cut to their first 48 characters plus "...", so a 60-character value
    	    // shows as 51 characters.
    	    if (text != null && text.length() > 48) {
    	    	text = text.substring(0, 48) + "...";
    	    	valueLabel.setText(text);
    	    }
    	    else 
    	    	if(text.contains(context.getResources().getString(R.string.filter_date_empty))) {
		    		String [] arrParts = text.split("-");
		    		valueLabelInfinity.setVisibility(View.VISIBLE);
		    		valueLabelInfinity.setText(arrParts[1]);
		    		valueLabel.setText(arrParts[0]+" - ");
		    	}
		    	else
		    	{
		    		valueLabelInfinity.setVisibility(View.GONE);
		    		valueLabel.setText(text);
		    	}
    }
    
    
    
    @Override
    public void setPosition(int position)
    {
        this.position = position;
        separator.setVisibility(position == 0 ? VISIBLE : GONE);
    }
}
