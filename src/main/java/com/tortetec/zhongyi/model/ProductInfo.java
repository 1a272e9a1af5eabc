/*
 * Builds one Serializable product value from any of three source records, so callers deal with a
 * single type. All three constructors copy the same scalar fields. The first takes the shop as a
 * separate argument, and the other two read shop_info from the source. img_urls starts as an empty
 * ArrayList and the source's URLs are appended to it. A null source list therefore leaves an empty
 * list, never null, and later changes to the source list do not reach this object.
 */
package com.tortetec.zhongyi.model;

import com.tortetec.zhongyi.entity.ListDiscountProductResEntity;
import com.tortetec.zhongyi.entity.ProductAndShopEntity;
import com.tortetec.zhongyi.entity.ProductEntity;
import com.tortetec.zhongyi.entity.ShopInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductInfo implements Serializable{
	/**
	 * This initialiser runs before any constructor body, so the addAll calls below always have a
	 * list to fill.
	 */
	public List<String> img_urls = new ArrayList<String>();
	public String product_id;
	public boolean full_shopdiscount;
	public ShopInfo shopInfo;
	public String product_name;
	public float product_originalprice;
	public float product_discountprice;
	public long start_time;
	public long end_time;
	public String product_introduction;
	public int status;
	public int salescount;
	public int comment_count;
	public int product_inventory;
	public static final String PRODUCT_INFO = "product_info_serializable";
	/**
	 * product must not be null, or the first read throws; shopInfo is stored as given and may be
	 * null.
	 */
	public ProductInfo(ProductEntity product, ShopInfo shopInfo) {
		super();
		this.product_id = product.product_id;
		this.full_shopdiscount = product.full_shopdiscount;
		this.shopInfo = shopInfo;
		this.product_name = product.product_name;
		this.product_originalprice = product.product_originalprice;
		this.product_discountprice = product.product_discountprice;
		this.start_time = product.start_time;
		this.end_time = product.end_time;
		this.product_introduction = product.product_introduction;
		this.status = product.status;
		this.salescount = product.salescount;
		this.product_inventory = product.product_inventory;
		this.comment_count=product.comment_count;
		// A null source list is skipped, because addAll(null) would throw NullPointerException.
		if (product.img_urls!=null) {
			this.img_urls.addAll(product.img_urls);
		}
	}
	/**
	 * Same copy as the first constructor, except that the shop comes from product.shop_info.
	 */
	public ProductInfo(ListDiscountProductResEntity.Product product) {
		super();
		this.product_id = product.product_id;
		this.full_shopdiscount = product.full_shopdiscount;
		this.shopInfo = product.shop_info;
		this.product_name = product.product_name;
		this.product_originalprice = product.product_originalprice;
		this.product_discountprice = product.product_discountprice;
		this.start_time = product.start_time;
		this.end_time = product.end_time;
		this.product_introduction = product.product_introduction;
		this.status = product.status;
		this.salescount = product.salescount;
		this.comment_count = product.comment_count;
		this.product_inventory = product.product_inventory;
		if (product.img_urls!=null) {
			this.img_urls.addAll(product.img_urls);
		}
	}
	/**
	 * Same copy again, with the shop taken from product.shop_info; the URLs are appended the same
	 * way.
	 */
	public ProductInfo(ProductAndShopEntity product) {
		super();
		this.product_id = product.product_id;
		this.full_shopdiscount = product.full_shopdiscount;
		this.shopInfo = product.shop_info;
		this.product_name = product.product_name;
		this.product_originalprice = product.product_originalprice;
		this.product_discountprice = product.product_discountprice;
		this.start_time = product.start_time;
		this.end_time = product.end_time;
		this.product_introduction = product.product_introduction;
		this.status = product.status;
		this.comment_count = product.comment_count;
		this.salescount = product.salescount;
		this.product_inventory = product.product_inventory;
		if (product.img_urls!=null) {
			this.img_urls.addAll(product.img_urls);
		}
	}
	
	
}
