/*
 * Overlay view summarizing one Message. setMessage resolves the message's device and type keys
 * through the shared SpotTypeRegistry and MessageTypeCache singletons. It then fills a type
 * chevron, the type label, the device name and how long ago the message was sent.
 */
package com.dravatia.spot.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravatia.spot.R;
import com.dravatia.spot.database.Device;
import com.dravatia.spot.database.Message;
import com.dravatia.spot.database.MessageType;
import com.dravatia.spot.helpers.FormatUtils;
import com.dravatia.spot.helpers.MessageResources;
import com.dravatia.spot.helpers.MessageTypeCache;
import com.dravatia.spot.helpers.SpotTypeRegistry;

import java.util.Date;

public class MessageOverlay extends RelativeLayout
{



    private ImageView chevron;
    private TextView topText;
    private TextView bottomText;
    private TextView deviceText;

    public MessageOverlay(Context context)
    {
        super(context);
        initViews();
    }

    private void initViews()
    {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.message_overlay, this);
        chevron = (ImageView)findViewById(R.id.message_type_chevron);
        topText = (TextView) findViewById(R.id.topText);
        bottomText = (TextView) findViewById(R.id.bottomText);
        deviceText = (TextView) findViewById(R.id.deviceText);

    }

    public void setMessage(Message message)
    {
        SpotTypeRegistry typeRegistry = SpotTypeRegistry.getInstance();
        // getName is called on the result below, so the registry must return a device for this
        // key.
        Device device = typeRegistry.getTypeById(message.getDevicePk());
        MessageType type = MessageTypeCache.getInstance().getTypeById(message.getMessageTypePk());

        int chevronRes = MessageResources.getChevronRes(type);
        chevron.setImageResource(chevronRes);


        String typeText = FormatUtils.getMessageTypeLabel(getContext(),type);
            topText.setText(typeText);


        // The leading " - " makes deviceText read as a suffix to the type label.
        String deviceName = " - " + device.getName();
        deviceText.setText(deviceName);

        // Date treats getUnixTime() as milliseconds since the epoch.
        Date messageDate = new Date(message.getUnixTime());
        bottomText.setText(FormatUtils.formatTimeAgo(getContext(), messageDate));
    }
}
