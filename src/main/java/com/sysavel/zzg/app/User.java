/*
 * Keeps the signed-in user's session and profile in static fields, so every screen in the process
 * reads and writes one shared copy. Only pkId belongs to each User object.
 */
package com.sysavel.zzg.app;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 用户信息类
 */
public class User {
    /**
     * This is the only instance field, so creating User objects never produces separate profiles;
     * all other state is shared.
     */
    public Integer pkId;
    /**
     * 是否登陆
     */
    public static boolean isLogin = false;

    /**
     * 是否第一次登录
     */
    public static boolean isFirstLogin ;

    /**
     * 是否注册过
     */
    public static String isRegister = "0";

    // 用户token
    public static String token = "";

    /**
     * userId and token start as empty strings, not null. userName, mobi and the other
     * uninitialised fields start as null, so callers must check for null.
     */
    public static String userId = "";

    // 用户组ID
    public static String groupId = "";

    // 用户名称
    public static String userName;
    // 手机号
    public static String mobi;
    // 性别
    public static String sex;
    // 用户类型
    public static String type;
    //  用户状态
    public static String status;

    /**
     * age is kept as a String like the other profile fields, not as a number.
     */
    public static String age ;

    public static String sign ;
    //  账户金额
    public static  BigDecimal amount ;
    //  注册时间
    public static Date registTime ;
    //  生日
    public static Date birthday;

    //  登录密码
    public static String password;
    //  支付密码
    public static String payPswd;
    // 头像
    public static String avatar;
    //  积分
    public static Long score ;
    // 地区code
    public static String areaCode ;
    /**
     * This holds the display name matching areaCode.
     */
    public static String areaName ;

    // 城市code
    public static  String cityCode;
    // 省份
    public static String provinceCode ;

    /**
     * openId and wxName start empty until they are set.
     */
    public static  String openId = "";
    public static  String  wxName= "";

    /**
     * This is a string status value read alongside authStatus.
     */
    public static String ServiceStatus;
    // 判断是否已经提交审核
    public static String authStatus;
    /**
     * authId pairs with authStatus and authType for the real-name verification record.
     */
    public static String authId;
    /**
     * orderStatus defaults to the string "0", and orderMonth below defaults to "1"; both are
     * strings, so compare them with equals.
     */
    public static String orderStatus= "0";
    //  商圈地址信息
    public static  String  fullAddress ;

    // 实名认证类型
    public static  String authType ;
    //  详细地址
    public static String   detailAddress;

    public static String orderMonth= "1";
    //  省份
    public static String   provinceName;
    //  城市
    public static String   cityName;
    //  七牛基本图片处理方式
    public static final String QINIU_LOGO = "watermark/1/image/aHR0cDovL2ltYWdlLnpoYW96aG9uZ2dvbmcuY29tL3p6Z19sb2dvLnBuZw==/dissolve/80/gravity/Center";

}
