/*
 * Ad question-content response: a list of ad pictures, each with an id, description and thumbnail
 * path, and a list of questions.
 */
package com.tortetec.zhongyi.entity;

import java.util.List;

/**
 * 获取广告的答题内容
 */
public class GetAdDetailResEntity extends BaseResEntity {

    public List<AdImageInfo> ad_pics;
    public List<AdQuestionEntity> ad_questions;

    public class AdImageInfo {
//        *图片ID
        public String pic_id;
//        *图片描述
        public String pic_desc;
//        *图片路径（缩略图）
        public String pic;
    }
}
