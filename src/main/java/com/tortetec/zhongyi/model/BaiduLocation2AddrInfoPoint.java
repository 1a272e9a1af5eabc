/*
 * Point with float x and y coordinates, each 0 until set.
 */
package com.tortetec.zhongyi.model;

public class BaiduLocation2AddrInfoPoint {
	public float x;
	public float y;
}
