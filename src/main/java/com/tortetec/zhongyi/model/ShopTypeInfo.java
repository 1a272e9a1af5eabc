/*
 * Root list of shop type groups, each with its own children.
 */
package com.tortetec.zhongyi.model;

import java.util.List;

public class ShopTypeInfo {
	public List<ShopTypeInfoType> types;
}
