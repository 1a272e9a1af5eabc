/*
 * Turns two kinds of ad record into one Serializable value with the same fields. Each constructor
 * copies the same scalar fields one by one. They differ only in where the shop comes from: the
 * AdEntity form reads shop_info from the entity, while the ListUserShopAdResEntity.AD form takes
 * it from a separate argument. The copy is shallow, so shop_info is the very object held by the
 * source or passed in, not a copy of it.
 */
package com.tortetec.zhongyi.model;

import com.tortetec.zhongyi.entity.AdEntity;
import com.tortetec.zhongyi.entity.ListUserShopAdResEntity;
import com.tortetec.zhongyi.entity.ShopInfo;

import java.io.Serializable;

public class AdInfo implements Serializable{

	public String ad_id;
	public int ad_type;
	public long ad_create_time;
	public long start_time;
	public long end_time;
	public int ad_browse_count;
	public String ad_content;
	
	public int ad_task_count;
	public int ad_task_total;
	public float ad_task_reward;
	
	public int ad_share_count;
	public int ad_share_total;
	public float ad_share_reward;
	public int comment_count;
	
	public int object_sex;
	public int object_area;
	public int object_min_age;
	public int object_max_age;
	public ShopInfo shop_info;
	/**
	 * A constant key string; it carries no per-ad state.
	 */
	public static final String SERIALIZABLE_EXTRA_ADINFO="serializable_extra_adinfo";
	/**
	 * The first field read throws NullPointerException if ad is null; an ad without a shop leaves
	 * shop_info null.
	 */
	public AdInfo(AdEntity ad) {
		super();
		this.ad_id = ad.ad_id;
		this.ad_type = ad.ad_type;
		this.ad_create_time = ad.ad_create_time;
		this.start_time = ad.start_time;
		this.end_time = ad.end_time;
		this.ad_browse_count = ad.ad_browse_count;
		this.ad_content = ad.ad_content;
		this.ad_task_count = ad.ad_task_count;
		this.ad_task_total = ad.ad_task_total;
		this.ad_task_reward = ad.ad_task_reward;
		this.ad_share_count = ad.ad_share_count;
		this.ad_share_total = ad.ad_share_total;
		this.ad_share_reward = ad.ad_share_reward;
		this.comment_count = ad.comment_count;
		this.object_sex = ad.object_sex;
		this.object_area = ad.object_area;
		this.object_min_age = ad.object_min_age;
		this.object_max_age = ad.object_max_age;
		this.shop_info = ad.shop_info;
	}
	/**
	 * shop_info is stored exactly as passed, null included, and ad.shop_info is not consulted.
	 */
	public AdInfo(ListUserShopAdResEntity.AD ad, ShopInfo shop_info) {
		super();
		this.ad_id = ad.ad_id;
		this.ad_type = ad.ad_type;
		this.ad_create_time = ad.ad_create_time;
		this.start_time = ad.start_time;
		this.end_time = ad.end_time;
		this.ad_browse_count = ad.ad_browse_count;
		this.ad_content = ad.ad_content;
		this.ad_task_count = ad.ad_task_count;
		this.ad_task_total = ad.ad_task_total;
		this.ad_task_reward = ad.ad_task_reward;
		this.ad_share_count = ad.ad_share_count;
		this.ad_share_total = ad.ad_share_total;
		this.ad_share_reward = ad.ad_share_reward;
		this.comment_count = ad.comment_count;
		this.object_sex = ad.object_sex;
		this.object_area = ad.object_area;
		this.object_min_age = ad.object_min_age;
		this.object_max_age = ad.object_max_age;
		this.shop_info = shop_info;
	}
	
	
}
