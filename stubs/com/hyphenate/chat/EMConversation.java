// Stand-in for the Hyphenate chat SDK's EMConversation: one partner's messages, in memory.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * These messages live only in this in-memory list, whereas the SDK's conversation is backed by its
 * local database.
 */
public class EMConversation {
    private final String id;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();

    EMConversation(String id) {
        this.id = id;
    }

    public String conversationId() {
        return id;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(messages);
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.unread && id.equals(message.from)) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            if (id.equals(message.from)) {
                message.unread = false;
            }
        }
    }

    synchronized void add(EMMessage message) {
        if (messages.contains(message)) {
            return;
        }
        int index = messages.size();
        while (index > 0 && messages.get(index - 1).getMsgTime() > message.getMsgTime()) {
            index--;
        }
        messages.add(index, message);
    }
}
