/*
 * Runs one chat story through two accounts on a single IM client. The sender logs in, sends a text
 * from ChatActivity and finds it under the partner in MainActivity's conversation list. The client
 * then logs out and back in as the partner, whose list shows one unread conversation. Opening that
 * conversation clears it. DemoHelper's unread total is checked before and after opening, so the
 * count must follow the read state, not just the list label.
 */
package com.sysavel.zzg.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.sysavel.zzg.AppTestBase;
import com.sysavel.zzg.R;
import com.sysavel.zzg.app.User;
import com.sysavel.zzg.chat.ui.ChatActivity;
import com.sysavel.zzg.chat.ui.MainActivity;

import org.junit.Test;

public class ChatJobsTest extends AppTestBase {

    /**
     * Builds a fresh row view for the position and reads the TextView with the given id, so it
     * shows the adapter's current data rather than an on-screen view.
     */
    private static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** B4: a sent text shows in the chat and the conversation list; the partner sees it as unread until opened. */
    @Test
    public void chatSendsAndCountsUnread() throws Exception {
        addUser("13800000001", "123456", "1");
        loginAs("13800000001", "123456");
        final String me = User.userId;
        waitUntil(() -> me.equals(EMClient.getInstance().getCurrentUser()));
        // nanoTime gives a partner id no earlier test used, so the partner has exactly this one
        // conversation and one unread message.
        String peer = "peer" + System.nanoTime();

        ChatActivity chat = launch(ChatActivity.class, new Intent(app(), ChatActivity.class).putExtra("userId", peer));
        assertEquals(peer, ((TextView) chat.findViewById(R.id.txt_title)).getText().toString());
        ((EditText) chat.findViewById(R.id.edt_chat_message)).setText("明天几点进场？");
        chat.findViewById(R.id.btn_chat_send).performClick();
        ListView messages = (ListView) chat.findViewById(R.id.list_chat_messages);
        assertEquals(1, messages.getAdapter().getCount());
        assertEquals("明天几点进场？", rowText(messages, 0, android.R.id.text1));

        ListView conversations = (ListView) launch(MainActivity.class).findViewById(R.id.list_conversations);
        int row = 0;
        // Other conversations may sit above this one, so rows are scanned until text1 names the
        // partner.
        while (!peer.equals(rowText(conversations, row, android.R.id.text1))) {
            row++;
        }
        assertEquals("明天几点进场？", rowText(conversations, row, android.R.id.text2));

        // the partner's device
        EMClient.getInstance().logout(false);
        // onSuccess loads all conversations on the partner's side, which the unread total and the
        // conversation list below both read.
        EMClient.getInstance().login(peer, "pwd", new EMCallBack() {
            public void onSuccess() {
                EMClient.getInstance().chatManager().loadAllConversations();
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        assertEquals(1, DemoHelper.getUnreadMsgCountTotal());
        MainActivity peerList = launch(MainActivity.class);
        conversations = (ListView) peerList.findViewById(R.id.list_conversations);
        assertEquals(1, conversations.getAdapter().getCount());
        // The partner's row names the sender and appends the unread count, here one message.
        assertEquals(me + "（1条未读）", rowText(conversations, 0, android.R.id.text1));
        conversations.performItemClick(null, 0, 0);
        ChatActivity peerChat = started(peerList);
        messages = (ListView) peerChat.findViewById(R.id.list_chat_messages);
        assertTrue(rowText(messages, 0, android.R.id.text2).startsWith(me));
        assertEquals(0, DemoHelper.getUnreadMsgCountTotal());
    }
}
