/*
 * Middle level of the tree: a named city with its areas.
 */
package com.tortetec.zhongyi.model;

import java.util.List;

public class CityStructCity {
	public String name;
	public List<CityStructArea> areas;
}
