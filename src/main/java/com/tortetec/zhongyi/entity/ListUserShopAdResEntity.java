package com.tortetec.zhongyi.entity;

import java.util.List;

//请求商家广告列表
public class ListUserShopAdResEntity extends BaseResEntity {
    /**
     * One shop advertisement with targeting, counters and reward amounts.
     */
    public static class AD {


        //++ 广告id
        public String ad_id;

        //++ 商家编号
        public String shop_id;

        //++ 广告状态
        public int status;

        //++ 广告创建时间
        public long ad_create_time;

        //++ 广告开始时间
        public long start_time;

        //++ 广告结束时间
        public long end_time;

        //++ 投放区域 1-本市，2-周边，3-全国
        public int object_area;

        //++ 用户年龄下限
        public int object_min_age;

        //++ 用户年龄上限
        public int object_max_age;

        //++ 0-男 1-女 2-不限
        public int object_sex;

        //++ 累计浏览数量
        public int ad_browse_count;

        //++ 任务领取数量
        public int ad_task_count;

        //++ 任务领取总计
        public int ad_task_total;

        //++ 累计分享数量
        public int ad_share_count;

        //++ 分享领取数量
        public int ad_share_total;

        //++ 任务奖励金币
        public float ad_task_reward;

        //++ 广告内容
        public String ad_content;

        //++ 被转发金币
        public float ad_share_reward;

        //++ 教育行业 1-有，0-无
        public int ad_type;

        //++ 评论数量
        public int comment_count;
    }

    /**
     * One page of ads; has_more_data signals whether more follow.
     */
    public List<AD> ads;

    public boolean has_more_data;
}
