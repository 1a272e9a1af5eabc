/*
 * Reply holding an integer status and one result object.
 */
package com.tortetec.zhongyi.model;

public class BaiduLocation2AddrInfo {
	public int status;
	public BaiduLocation2AddrInfoResult result;
}
