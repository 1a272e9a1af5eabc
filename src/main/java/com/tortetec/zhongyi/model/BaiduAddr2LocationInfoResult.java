/*
 * Result body: a location plus precise, confidence and level values.
 */
package com.tortetec.zhongyi.model;

public class BaiduAddr2LocationInfoResult {
	public BaiduAddr2LocationInfoResultLocation location;
	public int precise;
	public int confidence;
	public String level;
	public BaiduAddr2LocationInfoResult() {
	}
}
