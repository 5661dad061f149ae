/*
 * Row that shows a device name with a checkbox bound to a FilterDevice; ticking the box writes the
 * new state straight into that filter object.
 */
package com.dravatia.spot.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dravatia.spot.R;
import com.dravatia.spot.database.Device;
import com.dravatia.spot.database.FilterDevice;

public class DeviceFilterRow extends BaseRow implements View.OnClickListener
{
    private TextView label;
    private CheckBox checkBox;
    private View separator;
    /**
     * Set by bind and read by onClick, so bind must run before the checkbox can be clicked.
     */
    private FilterDevice filter;

    public DeviceFilterRow(Context context)
    {
        super(context);
        initViews();
    }

    private void initViews()
    {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.row_device_filter, this);
        separator = findViewById(R.id.separator);
        label = (TextView)findViewById(R.id.text);
        checkBox = (CheckBox)findViewById(R.id.checkBox);
        checkBox.setOnClickListener(this);
    }

    public void bind(Device device, FilterDevice filterDevice, int position)
    {
        this.filter = filterDevice;

        label.setText(device.getName());
        checkBox.setChecked(filterDevice.isEnabled());

        // Only the first row (position 0) shows the separator, so the list gets a single top line.
        separator.setVisibility(position == 0 ?  VISIBLE : GONE);
    }

    @Override
    public void onClick(View v)
    {
        if (v == checkBox)
        {
            // isChecked already reflects the toggle when the click arrives, so the filter gets the
            // new value.
            filter.setEnabled(checkBox.isChecked());
        }
    }

}
