/*
 * Forwards a row click to the adapter's listener with the message captured when the row was bound;
 * the listener is read at click time.
 */
package com.dravatia.spot.adapter;

import android.view.View;

import com.dravatia.spot.database.Message;

class MessageClickListener implements View.OnClickListener
{ 
  final Message message;
  final MessageAdapter adapter;
  MessageClickListener(MessageAdapter adapter, Message message)
  {
    this.adapter = adapter;
    this.message = message;
  }

  @Override
  public void onClick(View view)
  {
    adapter.listener.onMessageClick(message);  
  }

}
