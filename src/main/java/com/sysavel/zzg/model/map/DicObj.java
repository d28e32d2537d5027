package com.sysavel.zzg.model.map;

/**
 * 筛选字典项
 */
public class DicObj {
}
