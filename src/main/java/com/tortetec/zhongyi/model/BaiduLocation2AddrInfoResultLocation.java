/*
 * Float lat and lng pair, shaped like BaiduAddr2LocationInfoResultLocation.
 */
package com.tortetec.zhongyi.model;

public class BaiduLocation2AddrInfoResultLocation {
	public float lat;
	public float lng;
}
