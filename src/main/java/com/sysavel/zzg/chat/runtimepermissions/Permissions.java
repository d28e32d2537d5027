package com.sysavel.zzg.chat.runtimepermissions;

/**
 * 权限
 */

enum Permissions {
    // 允许
    GRANTED,
    // 拒绝
    DENIED,
    // 未找到
    NOT_FOUND
}
