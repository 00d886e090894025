/*
 * Holds the default look price and a writable copy of it that config loading can overwrite.
 */
package cn.calroto.fszx.common;

/**
 * 公共常量
 */
public class CommonConstants {

    /**
     * 问答围观默认价格（法商值）
     */
    public static final String DEFAULT_LOOK_PRICE = "1";
    /**
     * Same value as DEFAULT_LOOK_PRICE under a second name.
     */
    public static final String defaultPrice = DEFAULT_LOOK_PRICE;

    /**
     * 全局配置中的问答围观价格，启动页加载配置后写入
     */
    public static String questionLookPrice = DEFAULT_LOOK_PRICE;

    /**
     * 课程没有列表图时分享用的默认图片地址
     */
    public static final String DEFAULT_SHARE_IMAGE = "";
}
