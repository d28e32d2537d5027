/*
 * Shows one conversation's messages and sends text messages to the peer named by the EXTRA_USER_ID
 * extra. initControls loads the conversation and marks it all read. showMessages rebuilds the
 * whole list from the conversation when the screen opens and after each send. Each row shows the
 * message text above a sender label and time.
 */
package com.sysavel.zzg.chat.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.sysavel.zzg.R;
import com.sysavel.zzg.chat.Constant;
import com.sysavel.zzg.chat.DemoHelper;
import com.sysavel.zzg.view.activity.base.IActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 单聊界面：和 userId 的消息列表，输入文字发送
 */
public class ChatActivity extends IActivity {
    private String toChatUsername;
    private String myName;
    private EMConversation conversation;
    private ListView list_chat_messages;
    private EditText edt_chat_message;

    @Override
    protected void initControls() {
        setContentView(R.layout.chat_activity);
        // The peer id also serves as the conversation id and the screen title.
        toChatUsername = getIntent().getStringExtra(Constant.EXTRA_USER_ID);
        ((TextView) findViewById(R.id.txt_title)).setText(toChatUsername);
        list_chat_messages = (ListView) findViewById(R.id.list_chat_messages);
        edt_chat_message = (EditText) findViewById(R.id.edt_chat_message);
        findViewById(R.id.btn_chat_send).setOnClickListener(this);
        myName = DemoHelper.getInstance().getUserProfileManager().getCurrentUserNick();
        // Falls back to the chat_me string when no nickname is stored.
        if (myName == null || myName.length() == 0) {
            myName = getString(R.string.chat_me);
        }
        // The true argument asks EMClient to create the conversation if none exists yet, so a
        // first chat with a new peer still has one.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, true);
        conversation.markAllMessagesAsRead();
        showMessages();
        super.initControls();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_chat_send) {
            String content = edt_chat_message.getText().toString().trim();
            // Empty or whitespace-only input sends nothing and leaves the field as it is.
            if (content.length() == 0) {
                return;
            }
            EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
            edt_chat_message.setText("");
            // Refreshes the list so it shows what the conversation now holds.
            showMessages();
        }
    }

    private void showMessages() {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (EMMessage message : conversation.getAllMessages()) {
            Map<String, String> row = new HashMap<String, String>();
            row.put("text", message.getText());
            // Messages from the peer are labelled with the peer id and all others with myName,
            // followed by two spaces and the time in MM-dd HH:mm form.
            row.put("from", (toChatUsername.equals(message.getFrom()) ? toChatUsername : myName) + "  "
                    + format.format(message.getMsgTime()));
            rows.add(row);
        }
        list_chat_messages.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[] { "text", "from" }, new int[] { android.R.id.text1, android.R.id.text2 }));
        // Scrolls to the last row, which is the newest message.
        list_chat_messages.setSelection(rows.size() - 1);
    }
}
