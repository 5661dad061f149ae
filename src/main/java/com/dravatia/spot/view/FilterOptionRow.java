/*
 * Row for one message-type filter option: bind looks the type up by its key in MessageTypeCache,
 * shows its label and icon, and mirrors the option's enabled flag in a checkbox. Clicking the
 * checkbox writes the new state back into the bound FilterType.
 */
package com.dravatia.spot.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravatia.spot.R;
import com.dravatia.spot.database.FilterType;
import com.dravatia.spot.database.MessageType;
import com.dravatia.spot.helpers.FormatUtils;
import com.dravatia.spot.helpers.MessageResources;
import com.dravatia.spot.helpers.MessageTypeCache;

public class FilterOptionRow extends BaseRelativeRow implements View.OnClickListener
{
    private TextView label;
    private CheckBox checkBox;
    private ImageView typeIcon;
    /**
     * Held from bind so onClick updates the option the row currently shows.
     */
    private FilterType option;
    private View bottomSeparator;

    public FilterOptionRow(Context context)
    {
        super(context);
        initViews();
    }

    private void initViews()
    {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.row_filter_option, this);
        label = (TextView)findViewById(R.id.text);
        checkBox = (CheckBox)findViewById(R.id.checkBox);
        checkBox.setOnClickListener(this);
        typeIcon = (ImageView)findViewById(R.id.typeIcon);
        bottomSeparator=findViewById(R.id.bottomSeparator);
    }

    public void bind(FilterType option, int position,int count)
    {
        this.option = option;
        checkBox.setChecked(option.isEnabled());
        // The option stores only the type's key; label and icon both come from the cached
        // MessageType.
        MessageType messageType = MessageTypeCache.getInstance().getTypeById(this.option.getMessageTypePk());
        String txt=FormatUtils.getMessageTypeLabel(getContext(),messageType);
        label.setText(txt);

        int resId = MessageResources.getMessageIconRes(messageType);
        typeIcon.setImageResource(resId);
        // Only the last row shows the bottom separator: with count 5, position 4 shows it and
        // positions 0 to 3 hide it.
        bottomSeparator.setVisibility(position==count-1?VISIBLE:GONE);
    }

    @Override
    public void onClick(View v)
    {
        if (v == checkBox)
        {
            option.setEnabled(checkBox.isChecked());
        }
    }
}
