/*
 * Top level of the tree: a named province with its cities.
 */
package com.tortetec.zhongyi.model;

import java.util.List;

public class CityStructProvince {
	public String name;
	public List<CityStructCity> citys;
}
