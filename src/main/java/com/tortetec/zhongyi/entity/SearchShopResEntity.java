package com.tortetec.zhongyi.entity;

import java.util.List;

/**
 * 搜索附近商家的返回信息
 */
public class SearchShopResEntity extends BaseResEntity {

    /**
     * 符合搜索条件的商家
     */
    public List<ShopInfo> shops;

}
