/*
 * Keeps one process-wide list of all message types, filled from MessageType.getAll when the
 * instance is first created. Calling load again replaces the list.
 */
package com.dravatia.spot.helpers;

import com.dravatia.spot.database.MessageType;

import java.util.ArrayList;

public class MessageTypeCache {

    private static MessageTypeCache instance;

    ArrayList<MessageType> types;

    private MessageTypeCache() {
        load();
    }

    public static synchronized MessageTypeCache getInstance() {
        if (instance == null) {
            instance = new MessageTypeCache();
        }
        return instance;
    }

    /**
     * Linear scan by pk; returns null when nothing matches.
     */
    public MessageType getTypeById(int pk) {
        for (MessageType type : types) {
            if (type.getPk() == pk) {
                return type;
            }
        }
        return null;
    }

    public void load() {
        types = MessageType.getAll();
    }

}
