/*
 * Int codes for the kind of item a comment targets: article 0, ad 1, product 2.
 */
package com.tortetec.zhongyi.constant;

// 评论对象的类型
public class StatusCodes {
    public static int commentArticle = 0x00;
    public static int commentAd = 0x01;
    public static int commentProduct = 0x02;
}
