/*
 * Push envelope: type picks a branch and msg holds nested JSON.
 */
package com.tortetec.zhongyi.model;

public class PushMessageInfo {

	public int type;
	
	public String msg;
}
