/*
 * Base response that holds the server's status string.
 */
package com.tortetec.zhongyi.entity;

/**
 * 返回信息的基类
 * 
 * 
 */
public class BaseResEntity {

	/**
	 * 状态码
	 */
	public String status;

	public BaseResEntity() {

	}

	/**
	 * Exact string match, so a null status counts as neither success nor token error.
	 */
	public boolean isSuccess() {
		return "ok".equals(status);
	}

	public boolean isTokenError() {
		return "token_error".equals(status);
	}
}
