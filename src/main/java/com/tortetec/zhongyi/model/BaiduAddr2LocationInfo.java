/*
 * Holds a status and a result; isSuccess needs status 0, a non-null result and a non-null
 * location.
 */
package com.tortetec.zhongyi.model;

public class BaiduAddr2LocationInfo {
	public int status;
	public BaiduAddr2LocationInfoResult result;
	
	public boolean isSuccess() {
		return status == 0 && result != null && result.location != null;
	}
}
