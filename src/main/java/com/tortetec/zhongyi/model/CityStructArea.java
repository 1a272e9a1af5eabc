/*
 * Leaf of the province, city and area tree, holding only a name.
 */
package com.tortetec.zhongyi.model;

public class CityStructArea {		
	public String name;
}
