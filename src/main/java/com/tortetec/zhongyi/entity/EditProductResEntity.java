package com.tortetec.zhongyi.entity;

import java.util.ArrayList;

/**
 * 商家-编辑商品信息
 */
public class EditProductResEntity extends BaseResEntity{
//    *商品id
    public String product_id;
//    *商品图片(包含原有的图片和新增的)
    public ArrayList<String> img_urls = new ArrayList<>();

}
