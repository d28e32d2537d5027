package com.sysavel.zzg.model.obj;

/**
 * 标题栏动作
 */
public class ActionObj {
}
