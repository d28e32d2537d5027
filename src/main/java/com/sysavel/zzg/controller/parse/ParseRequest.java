/*
 * Builds request maps that hold "requestCode" and "plainText", where plainText is a JSON string of
 * the parameters encoded by DESUtil.encode. Parameters can be gathered in the shared static params
 * table with addHashtable and addHashtableList, turned into a request by
 * getRequestByHashtable(code), and then removed with clear. Because params is static, every caller
 * in the process shares one table, so one request must be built and cleared before the next one
 * starts adding values. The other builders take their parameters directly and do not touch params.
 */
package com.sysavel.zzg.controller.parse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sysavel.frame.controller.util.DESUtil;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 请求消息解析类
 */
public class ParseRequest {

    /**
     * 消息对象
     */
    private static Hashtable<String, Object> params = null;

    /**
     * 添加Hashtable对象
     *
     * @param key   index
     * @param value object
     */
    public static void addHashtable(String key, Object value) {
        // The table is created lazily, and it is created again after clear sets it to null.
        if (params == null) {
            params = new Hashtable<String, Object>();
        }
        // Hashtable rejects a null key or value with NullPointerException.
        params.put(key, value);
    }

    /**
     * List转JSONArray后添加
     *
     * @param key
     * @param obj
     */
    public static void addHashtableList(String key, List<?> obj) {
        // Serialising to JSON text and parsing it back turns the list into a JSONArray of JSON
        // objects.
        JSONArray json = JSON.parseArray(JSON.toJSONString(obj));
        if (params == null) {
            params = new Hashtable<String, Object>();
        }
        params.put(key, json);
    }

    /**
     * 清除对象
     */
    public static void clear() {
        if (params != null) {
            params.clear();
            // After this, params is null, so at least one add must come before the next
            // getRequestByHashtable(code).
            params = null;
        }
    }

    /**
     * 获取etRequest对象（公用方法）
     *
     * @param code 请求码
     * @return Hashtable httpClient中需要的对象类型
     */
    public static <T> Hashtable<String, Object> getRequest(String code) {
        Hashtable<String, Object> hashTable = new Hashtable<String, Object>();
        hashTable.put("requestCode", code);
        // Requests that carry only a code send an empty, unencoded plainText.
        hashTable.put("plainText", "");
        return hashTable;
    }

    /**
     * 获取etRequest对象（公用方法）
     *
     * @param code 请求码
     * @return Hashtable httpClient中需要的对象类型
     */
    public static <T> Hashtable<String, Object> getRequestByHashtable(String code) {
        // This does not clear params; the caller must call clear afterwards.
        return getRequestByHashtable(code, params);
    }

    /**
     * 获取etRequest对象（公用方法）
     *
     * @param code        请求码
     * @param hashManager 消息对象
     * @return Hashtable httpClient中需要的对象类型
     */
    public static <T> Hashtable<String, Object> getRequestByHashtable(String code, Hashtable<String, Object> hashManager) {
        Hashtable<String, Object> hashTable = new Hashtable<String, Object>();
        hashTable.put("requestCode", code);
        String str = null;
        JSONObject jsonObject = new JSONObject();
        Set<String> set = hashManager.keySet();
        Iterator<String> it = set.iterator();
        try {
            while (it.hasNext()) {
                str = it.next();
                // Every entry is copied into one JSON object, so {"a":1,"b":"x"} is what gets
                // encoded.
                jsonObject.put(str, hashManager.get(str));
            }
            str = jsonObject.toJSONString();
            // If encoding throws, the map is still returned, with only requestCode set and no
            // plainText.
            hashTable.put("plainText", DESUtil.encode(str));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hashTable;
    }

    /**
     * 获取etRequest对象（公用方法）
     *
     * @param code 请求码
     * @return Hashtable httpClient中需要的对象类型
     */
    public static <T> Hashtable<String, Object> getRequestByObj(String code, T parms) {
        Hashtable<String, Object> hashTable = new Hashtable<String, Object>();
        hashTable.put("requestCode", code);
        String str = null;
        // The whole object is serialised by fastjson, field by field.
        str = JSON.toJSONString(parms);
        try {
            hashTable.put("plainText", DESUtil.encode(str));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hashTable;
    }

    /**
     * 获取etRequest对象（公用方法）
     *
     * @param code 请求码
     * @return Hashtable httpClient中需要的对象类型
     */
    public static <T> Hashtable<String, Object> getRequestByOne(String code,
                                                                String key, String value) {
        Hashtable<String, Object> hashTable = new Hashtable<String, Object>();
        hashTable.put("requestCode", code);
        String str = null;
        JSONObject jsonObject = new JSONObject();
        // Example: key "id" and value "5" give {"id":"5"} before encoding.
        jsonObject.put(key, value);
        str = jsonObject.toJSONString();
        try {
            hashTable.put("plainText", DESUtil.encode(str));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hashTable;

    }
}
