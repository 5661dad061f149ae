/*
 * Converts message JSON from the server into Message rows for one device. parseMessages opens the
 * writable database, begins a transaction and runs each element of messageResponse.message through
 * parseMessage, which copies the optional fields and resolves the message type. Messages with a
 * resolved type are inserted and collected. parseMessageList makes the same call with no listener.
 * Failures are logged and yield null.
 */
package com.dravatia.spot.parser;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.spot.JsonUtils;

import com.dravatia.spot.database.DatabaseEntity;
import com.dravatia.spot.database.Device;
import com.dravatia.spot.database.Message;
import com.dravatia.spot.database.MessageType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageParser {
    /**
     * Only publicKey is required, and each other field is copied only when present, so absent ones
     * keep whatever a new Message starts with.
     */
    public static Message parseMessage(JSONObject apiMessage, Device parentDevice) {
        try {
            if(apiMessage.has("publicKey") == false)
            {
                Log.e("MessageParser", "no public key in response");
                return null;
            }
            String publicKey = apiMessage.getString("publicKey");

            Message message = new Message();
            message.setPublicKey(publicKey);
            if(apiMessage.has("groupSentTo"))
            {
                message.setGroupName(apiMessage.getString("groupSentTo"));
            }
            if(apiMessage.has("latitude"))
            {
                message.setLatitude((float)apiMessage.getDouble("latitude"));
            }
            if(apiMessage.has("longitude"))
            {
                message.setLongitude((float)apiMessage.getDouble("longitude"));
            }
            if(apiMessage.has("socialSentTo"))
            {
                String socialSites = apiMessage.getString("socialSentTo");
                // Splits on commas with no trimming, so "FACEBOOK,TWITTER" sets both flags while "
                // TWITTER" after a space matches neither; any other token is ignored.
                for(String socialType : socialSites.split(","))
                {
                    if(socialType.equals("FACEBOOK"))
                    {
                        message.setSentToFacebook(true);
                    } else if(socialType.equals("TWITTER"))
                    {
                        message.setSentToTwitter(true);
                    }
                }
            }
            if(apiMessage.has("text"))
            {
                message.setText(apiMessage.getString("text"));
            }
            if(apiMessage.has("messageType")) {
                String messageTypeKey = apiMessage.getString("messageType");
                MessageType messageType = MessageType.findByApiKey(messageTypeKey);
                if(messageType != null)
                {
                    int messageTypePk = messageType.getPk();
                    message.setMessageTypePk(messageTypePk);
                } else {
                    Log.e("MessageType Not Found", "NOT FOUND: " + messageTypeKey);
                    // When the type key is unknown and groupSentTo contains DAILY-STATUS, the
                    // STATUS type is tried instead; if that lookup also fails, no type pk is set
                    // here.
                    if(apiMessage.has("groupSentTo") && apiMessage.getString("groupSentTo").contains("DAILY-STATUS") == true) {
                        messageTypeKey = "STATUS";
                        messageType = MessageType.findByApiKey(messageTypeKey);
                        if (messageType != null) {
                            int messageTypePk = messageType.getPk();
                            message.setMessageTypePk(messageTypePk);
                        }
                    }
                }
            }
            if(apiMessage.has("unixTime"))
            {
                long time = apiMessage.getLong("unixTime");
                // unixTime arrives in seconds and is stored in milliseconds, so 1700 becomes
                // 1700000.
                message.setUnixTime(time * 1000L);
            }
            // parentDevice is dereferenced here, and a null device throws an exception that the
            // JSONException handler does not catch.
            message.setDevicePk(parentDevice.getPk());
            message.setProductPk(parentDevice.getUserPk());
            return message;
        } catch (JSONException e) {
            Log.e("MessageParser", "messageFromJson", e);
            return null;
        }

    }
        
    public static ArrayList<Message> parseMessageList(JSONObject messagesJson, Device parentDevice) {
        return parseMessages(messagesJson, parentDevice, null);
    }
        
    /**
     * Reads messageResponse.message and inserts each message with a known type inside one
     * transaction, so the inserts commit together. Messages that fail to parse, and those with type
     * pk 0, are logged and neither stored nor returned. Any exception makes the call return null.
     */
    public static ArrayList<Message> parseMessages(JSONObject messageResponse, Device parentDevice, MessageParseListener listener){
        SQLiteDatabase sdb = null;
        try {
            JSONObject messageResponseJson = messageResponse.getJSONObject("messageResponse");
            JSONArray messagesArr = JsonUtils.getJsonArray(messageResponseJson, "message");
            int arrLen = messagesArr.length();
            ArrayList<Message> messageList = new ArrayList<Message>(arrLen);
            sdb = DatabaseEntity.getDatabase().getWritableDatabase();
            // All inserts share this one transaction, so the batch is committed together.
            sdb.beginTransaction();

            for(int i = 0; i < arrLen; i++){

                JSONObject apiMessage = messagesArr.getJSONObject(i);
                Message message = parseMessage(apiMessage, parentDevice);
                if(message == null) continue; // parseMessage logged why
                // Messages whose type pk is 0 are logged with their JSON indented by four spaces
                // and are then skipped.
                if(message.getMessageTypePk() == 0) {
                    Log.d(MessageParser.class.getSimpleName(), "Message type does not match known Message Type for product " + apiMessage.toString(4) + " (Device " + parentDevice.getPk() + ")");
                } else {
                    message.insert(sdb);
                    messageList.add(message);
                }
            }

            // The transaction is marked successful only after the loop, so an exception on any
            // element leaves it unmarked, and the endTransaction in finally then rolls back every
            // insert.
            sdb.setTransactionSuccessful();

            return messageList;

        } catch (Exception e) {
            Log.e("MessageParser", "parseMessagesFromResponse", e);
        } finally {
            // sdb is still null when the failure comes before the database is opened, so in that
            // case there is no transaction to end.
            if(sdb != null) sdb.endTransaction();
        }

        // Reached only after an exception was caught above.
        return null;
    }


    public static interface MessageParseListener {
    }
}
