/*
 * Holds a title-bar button's action code, where 1 means back.
 */
package com.sysavel.zzg.model.map;

/**
 * 标题栏按钮，type 为按钮动作编码（1:返回）
 */
public class ButtonObj {
    int type;

    public int getType() {
        return type;
    }
}
