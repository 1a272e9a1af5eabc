/*
 * Group with a title, an integer type and its child types.
 */
package com.tortetec.zhongyi.model;

import java.util.List;

public class ShopTypeInfoType {
	public String title;
	public List<ShopTypeInfoChild> childs;
    public int type;
}
