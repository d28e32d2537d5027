/*
 * Process-wide holder for the chat application context, the current chat user name and the profile
 * manager, plus login and unread-count queries on EMClient. init must run before DemoDBManager
 * opens a database, because DemoDBManager uses getAppContext and getCurrentUserName to name the
 * file.
 */
package com.sysavel.zzg.chat;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.sysavel.zzg.chat.db.DemoDBManager;

/**
 * 环信聊天的帮助类：当前聊天用户、用户资料和未读消息数
 */
public class DemoHelper {
    private static DemoHelper instance;
    private Context appContext;
    private String currentUserName;
    private UserProfileManager userProfileManager;

    public synchronized static DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
        userProfileManager = new UserProfileManager();
        // Closing drops any database opened for an earlier user, so the next access reopens it
        // under the current name.
        DemoDBManager.getInstance().closeDB();
    }

    public Context getAppContext() {
        return appContext;
    }

    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    public UserProfileManager getUserProfileManager() {
        return userProfileManager;
    }

    public void setCurrentUserName(String username) {
        currentUserName = username;
    }

    public String getCurrentUserName() {
        return currentUserName;
    }

    /**
     * 所有会话的未读消息总数
     */
    public static int getUnreadMsgCountTotal() {
        return EMClient.getInstance().chatManager().getUnreadMsgsCount();
    }
}
