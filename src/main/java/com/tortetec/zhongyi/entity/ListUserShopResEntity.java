/*
 * Response with the shop list; shops starts as an empty ArrayList, not null.
 */
package com.tortetec.zhongyi.entity;

import java.util.ArrayList;
import java.util.List;

//请求商家列表
public class ListUserShopResEntity extends BaseResEntity {

    public List<ShopInfo> shops = new ArrayList<>();
}
