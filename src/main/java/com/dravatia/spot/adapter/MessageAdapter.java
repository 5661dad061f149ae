/*
 * Fills a RecyclerView with message rows: setMessages supplies the list and setContext the
 * activity used for labels and click delivery, both before binding. Each bind looks up the
 * message's device and message type in shared registries, derives the icon, type label, relative
 * time and device name, and attaches a listener that hands the message to the activity.
 */
package com.dravatia.spot.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravatia.spot.R;
import com.dravatia.spot.activity.MainActivity;
import com.dravatia.spot.database.Device;
import com.dravatia.spot.database.Message;
import com.dravatia.spot.database.MessageType;
import com.dravatia.spot.helpers.FormatUtils;
import com.dravatia.spot.helpers.MessageResources;
import com.dravatia.spot.helpers.MessageTypeCache;
import com.dravatia.spot.helpers.SpotTypeRegistry;

import java.util.ArrayList;
import java.util.Date;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder>
{
  public interface OnMessageClickListener
  {
  	void onMessageClick(Message message);
  }
  
	ArrayList<Message> messages;
	OnMessageClickListener listener;
	private Context context;
	
 	@Override
 	public int getItemCount()
 	{
 		// An unset list counts as empty, so the view shows no rows before setMessages is called.
 		return messages != null ? messages.size() : 0;
 	}
 	
 	public void setContext(final Context context)
	{
		this.context = context;
		// The hosting activity receives the row clicks
		this.listener = (MainActivity) this.context;
	}
 	
 	@Override
  public void onBindViewHolder(final MessageViewHolder holder, int position)
  {
 	  final Message message = messages.get(position);
    final Device device = SpotTypeRegistry.getInstance().getTypeById(message.getDevicePk());
    final MessageType messageType = MessageTypeCache.getInstance().getTypeById(message.getMessageTypePk());
    
	  int resType = MessageResources.getMessageIconRes(messageType);	  
	  holder.typeIcon.setImageResource(resType);

	  String messageLabel = FormatUtils.getMessageTypeLabel(context, messageType);
    holder.topText.setText(messageLabel);
    
	  // getUnixTime is passed straight to Date, which takes milliseconds since the epoch.
	  Date date = new Date(message.getUnixTime());
    String dateLabel = FormatUtils.formatTimeAgo(context, date);
    holder.dateText.setText(dateLabel);
	      
    holder.bottomText.setText(device.getName());
    // Only the first row shows its separator; every other row hides it with GONE so it takes no
    // space.
    holder.separator.setVisibility(position == 0 ? View.VISIBLE: View.GONE);
    // A new listener is made on each bind and carries the current message, so a recycled row
    // reports the message it now shows.
    holder.row.setOnClickListener(new MessageClickListener(this, message));
  }
  
 	public void setMessages(final ArrayList<Message> messages)
 	{
 		this.messages = messages;
 	}
 	
 	@Override
  public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
  	View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_message, parent, false);  	
    MessageViewHolder holder = new MessageViewHolder(item);
    return holder;
  }
  
 	public Message getMessage(int position)
 	{
 		// With no list this returns null; with a list, a position outside it throws
 		// IndexOutOfBoundsException from ArrayList.get.
 		return messages != null ? messages.get(position) : null;  		
 	}
 	
  public class MessageViewHolder extends RecyclerView.ViewHolder
  {
    private ImageView typeIcon;
    private ImageView chevron;
    private LinearLayout row;
    private View separator;
    private TextView topText;
    private TextView bottomText;
    private TextView dateText;
 
    public MessageViewHolder(View view)
    {
      super(view);
      typeIcon = (ImageView) view.findViewById(R.id.message_type_icon);
      chevron = (ImageView) view.findViewById(R.id.message_type_chevron);
      row = (LinearLayout) view.findViewById(R.id.linearLayoutRow);
      separator =  view.findViewById(R.id.separator);
      topText =  (TextView) view.findViewById(R.id.topText);
      bottomText =  (TextView) view.findViewById(R.id.bottomText);
      dateText = (TextView) view.findViewById(R.id.dateText);  
    }
  }
}
