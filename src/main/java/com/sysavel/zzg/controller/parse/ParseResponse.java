/*
 * Reads server JSON replies with fastjson. It returns the "data" field as a string, the whole
 * reply as a typed object, or the "rows" field as a typed list.
 */
package com.sysavel.zzg.controller.parse;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 返回消息解析类
 */
public class ParseResponse {

    /**
     * 获取json对象
     */
    public static String getJsonData(String res) {
        return JSON.parseObject(res).getString("data");
    }

    /**
     * 获取实体对象
     */
    public static <T> T getRespObj(String res, Class<T> type) {
        return JSON.toJavaObject(JSON.parseObject(res), type);
    }

    /**
     * 获取实体列表
     */
    public static <T> List<T> getRespList(String res, Class<T> type) {
        return JSON.parseArray(JSON.parseObject(res).getString("rows"), type);
    }

}
