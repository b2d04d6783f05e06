/*
 * Holds process-wide mutable settings as static fields: the install channel, list and thumbnail
 * pixel sizes filled in at application start, and a switch that limits interstitials to one show
 * until it is re-enabled.
 */
package com.lanbenia.babyfood;

public final class AppConfig {

    public static String channel = "googleplay";

    /**
     * 图片缩略图的宽度
     */
    public static int thumbWidth;

    /**
     * 图片缩略图的高度
     */
    public static int thumbHeight;

    /**
     * 列表页面的内边距（公共）
     */
    public static int gridMargin;

    /**
     * 列表页面的宽度（双列）
     */
    public static int columnWidth;

    /**
     * 列表页面的高度（双列）
     */
    public static int columnHeight;

    /**
     * 是否显示插屏广告
     */
    public static Boolean interstitialEnabled = true;

}
