package com.tortetec.zhongyi.entity;

import java.util.List;

/**
 * 添加商品响应数据
 * 
 * 
 */
public class AddProductResEntity extends BaseResEntity {

    /**
     * 图片路径列表
     */
    public List<String> img_urls;

    /**
     * 商品ID
     */
    public String product_id;

}
