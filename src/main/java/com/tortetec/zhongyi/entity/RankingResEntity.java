/*
 * Gold ranking response; each entry pairs a user's info with that user's total gold.
 */
package com.tortetec.zhongyi.entity;

import java.util.ArrayList;

//请求金币的排行榜
public class RankingResEntity extends BaseResEntity {

    public ArrayList<Data> rankings;

    public static class Data {

        public UserInfo user_info;

        public float total_gold;
    }
}
