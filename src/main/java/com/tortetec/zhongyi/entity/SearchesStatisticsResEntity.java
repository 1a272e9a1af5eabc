/*
 * Response wrapper whose only added field is a list of popular search strings.
 */
package com.tortetec.zhongyi.entity;

import java.util.ArrayList;

public class SearchesStatisticsResEntity extends BaseResEntity {

    //++ 返回热门搜索词条
    public ArrayList<String> search_statistics;
}
