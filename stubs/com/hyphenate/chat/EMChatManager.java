// Stand-in for the Hyphenate chat SDK's EMChatManager: every message sent in this process is kept here (the
// stand-in's server side); the logged-in user's conversations are built from them.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    private final List<EMMessage> delivered = new ArrayList<EMMessage>();
    private final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();

    public synchronized void loadAllConversations() {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null) {
            return;
        }
        for (EMMessage message : delivered) {
            String peer = me.equals(message.from) ? message.to : me.equals(message.to) ? message.from : null;
            if (peer != null) {
                getConversation(peer, true).add(message);
            }
        }
    }

    public synchronized EMConversation getConversation(String id, boolean createIfNotExists) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(id);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<String, EMConversation>(conversations);
    }

    /**
     * Kept and filed at once, with no network and no status callback, unlike the SDK, which sends
     * asynchronously and reports through the message's callback.
     */
    public synchronized void sendMessage(EMMessage message) {
        delivered.add(message);
        getConversation(message.to, true).add(message);
    }

    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : conversations.values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    synchronized void clear() {
        conversations.clear();
    }
}
