/*
 * Request body for creating an ad: the caller's token and login password, plus a nested Data
 * object that describes the shop, target audience, schedule, rewards, quiz questions and described
 * pictures.
 */
package com.tortetec.zhongyi.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 添加广告请求数据
 * 
 * 
 */
public class AddAdReqEntity implements Serializable {

	/**
	 * 用户token
	 */
	public String token;

	/**
	 * 登录密码
	 */
	public String login_password;

	/**
	 * 广告详细数据
	 */
	public Data datas;

	/**
	 * Both lists start out empty rather than null, so questions and pictures can be appended
	 * straight away without a null check.
	 */
	public static class Data {

		/**
		 * 商家ID
		 */
		public String shop_id;

		/**
		 * 广告目标性别
		 */
		public int object_sex;

		/**
		 * 广告目标最小年龄
		 */
		public int object_min_age;

		/**
		 * 广告目标最大年龄
		 */
		public int object_max_age;

		/**
		 * 广告目标区域
		 */
		public int object_area;

		/**
		 * 广告开始时间
		 */
		public long ad_start_time;

		/**
		 * 广告结束时间
		 */
		public long ad_end_time;

		/**
		 * 广告内容
		 */
		public String ad_content;

		/**
		 * 广告类型
		 */
		public int ad_type;

		/**
		 * 广告奖励答题金币
		 */
		public float ad_task_gold;

		/**
		 * 广告奖励转发金币
		 */
		public float ad_share_gold;

		/**
		 * 广告答题总次数
		 */
		public int ad_task_total;

		/**
		 * 广告转发总次数
		 */
		public int ad_share_total;

		/**
		 * 问题列表
		 */
		public ArrayList<AdQuestionEntity> ad_questions = new ArrayList<AdQuestionEntity>();

		/**
		 * 图片描述列表
		 */
		public ArrayList<Pic> ad_pic_desc = new ArrayList<Pic>();

		public Data() {
		}
	}

	/**
	 * One described picture: a label, a short text and a file value.
	 */
	public static class Pic {
		public String pic_part_name; // 标签
		public String desc; // 图片简介

		public String file;

	}
}
