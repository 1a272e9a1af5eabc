/*
 * Float latitude and longitude pair; each is 0 until set.
 */
package com.tortetec.zhongyi.model;

public class BaiduAddr2LocationInfoResultLocation {
	public float lat;
	public float lng;

	public BaiduAddr2LocationInfoResultLocation() {
	}
}
