/*
 * Stores and reads the current chat user's nickname and avatar as name/value rows through
 * DemoDBManager, so they land in that user's database.
 */
package com.sysavel.zzg.chat;

import com.sysavel.zzg.chat.db.DemoDBManager;

/**
 * 当前聊天用户的昵称和头像，存在该用户自己的聊天库里
 */
public class UserProfileManager {
    private static final String NICK = "nick";
    private static final String AVATAR = "avatar";

    public void updateCurrentUserNickName(String nickname) {
        DemoDBManager.getInstance().saveProfile(NICK, nickname);
    }

    public void setCurrentUserAvatar(String avatar) {
        DemoDBManager.getInstance().saveProfile(AVATAR, avatar);
    }

    public String getCurrentUserNick() {
        // Returns null when no nickname has been saved.
        return DemoDBManager.getInstance().getProfile(NICK);
    }
}
