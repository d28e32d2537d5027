/*
 * Shared constants for the menu open and close states and the animation length, plus static screen
 * metrics that stay zero until setScreenSize stores them.
 */
package com.sysavel.zzg.view.work;

/**
 * 常量类
 *
 */
public class ConstantQuantity {
    public static final int MENU_STATE_OPEN = 1;
    public static final int MENU_STATE_CLOSE = 0;

    public static final int DURATION_TIME = 500;// 动画执行时间

    public static int screenWidth;
    public static int screenHeight;
    public static float screenDensity;

    public static void setScreenSize(int width,int height,float density){
    	screenWidth = width;
    	screenHeight = height;
    	screenDensity = density;
    }
}
