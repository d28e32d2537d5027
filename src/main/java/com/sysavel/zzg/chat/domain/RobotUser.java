/*
 * Wraps a robot account as an EaseUser, storing the username lower-cased; the username must be
 * non-null.
 */
package com.sysavel.zzg.chat.domain;

import com.hyphenate.easeui.domain.EaseUser;

/**
 * 存储机器人账户数据的，代码中的使用需要改为获取准备好的机器人账户数据
 *
 */
public class RobotUser extends EaseUser{
    public RobotUser(String username){
        super(username.toLowerCase());
    }
}
