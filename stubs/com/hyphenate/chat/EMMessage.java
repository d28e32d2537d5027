// Stand-in for the Hyphenate chat SDK's EMMessage, text messages only.
package com.hyphenate.chat;

public class EMMessage {
    final String from;
    final String to;
    private final String text;
    private final long msgTime = System.currentTimeMillis();
    volatile boolean unread = true;

    private EMMessage(String from, String to, String text) {
        this.from = from;
        this.to = to;
        this.text = text;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), to, content);
    }

    public String getFrom() {
        return from;
    }

    /**
     * The SDK's EMMessage has no getText; its text comes from getBody() as an EMTextMessageBody.
     */
    public String getText() {
        return text;
    }

    public long getMsgTime() {
        return msgTime;
    }
}
