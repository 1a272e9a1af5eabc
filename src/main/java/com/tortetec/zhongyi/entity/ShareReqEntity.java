/*
 * Share report request: a token plus a String datas; nested Data holds ad_id and share_type.
 */
package com.tortetec.zhongyi.entity;

//分享成功
public class ShareReqEntity {

    public String token;


    public static class Data {

        public String ad_id;

        public int share_type;
    }

    public String datas;
}
