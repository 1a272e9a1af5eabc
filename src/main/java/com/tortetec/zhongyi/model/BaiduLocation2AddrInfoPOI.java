/*
 * One nearby place: address, name, integer distance and a point.
 */
package com.tortetec.zhongyi.model;

public class BaiduLocation2AddrInfoPOI {
	public String addr;
	public String name;
	public int distance;
	public BaiduLocation2AddrInfoPoint point;
}
