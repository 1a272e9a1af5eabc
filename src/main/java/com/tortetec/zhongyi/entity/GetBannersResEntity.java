/*
 * Banner response holding the list of BanneryEntity items in banners.
 */
package com.tortetec.zhongyi.entity;

import java.util.List;

public class GetBannersResEntity extends BaseResEntity{
    public List<BanneryEntity> banners;
}
