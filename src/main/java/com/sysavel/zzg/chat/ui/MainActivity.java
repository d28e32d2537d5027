/*
 * Lists the conversations that have a last message, newest first, and opens ChatActivity for the
 * tapped one. onResume rebuilds both conversations and the adapter rows each time the screen
 * returns, so each list position indexes the same conversations list that the click handler reads.
 */
package com.sysavel.zzg.chat.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.sysavel.zzg.R;
import com.sysavel.zzg.chat.Constant;
import com.sysavel.zzg.view.activity.base.IActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会话列表：最近聊过的人，点一行进入单聊
 */
public class MainActivity extends IActivity {
    /**
     * Kept in the same order as the adapter rows, so the click listener maps a row position
     * straight into it.
     */
    private final List<EMConversation> conversations = new ArrayList<EMConversation>();
    private ListView list_conversations;

    @Override
    protected void initControls() {
        setContentView(R.layout.chat_conversations);
        list_conversations = (ListView) findViewById(R.id.list_conversations);
        // txt_no_conversation is shown instead of the list when there are no rows.
        list_conversations.setEmptyView(findViewById(R.id.txt_no_conversation));
        list_conversations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, ChatActivity.class);
                // Passes the conversation id, which ChatActivity uses as the peer id.
                intent.putExtra(Constant.EXTRA_USER_ID, conversations.get(position).conversationId());
                startActivity(intent);
            }
        });
        super.initControls();
    }

    @Override
    protected void onResume() {
        super.onResume();
        conversations.clear();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            // Conversations with no messages are skipped, which also lets the comparator call
            // getLastMessage without a null check.
            if (conversation.getLastMessage() != null) {
                conversations.add(conversation);
            }
        }
        Collections.sort(conversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                // Comparing b before a sorts by last message time, newest first; Long.compare
                // avoids the overflow that subtraction could cause.
                return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
            }
        });
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (EMConversation conversation : conversations) {
            Map<String, String> row = new HashMap<String, String>();
            int unread = conversation.getUnreadMsgCount();
            // With unread messages the row formats chat_unread with the id and the count, e.g. a
            // count of 3 goes in as the second argument.
            row.put("name", unread > 0 ? getString(R.string.chat_unread, conversation.conversationId(), unread)
                    : conversation.conversationId());
            row.put("last", conversation.getLastMessage().getText());
            rows.add(row);
        }
        list_conversations.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[] { "name", "last" }, new int[] { android.R.id.text1, android.R.id.text2 }));
    }
}
