/*
 * One selectable shop type: a display name and an integer code.
 */
package com.tortetec.zhongyi.model;

public class ShopTypeInfoChild {
	public String name;
	public int type;
}
