/*
 * Followed-user list request by token and begin offset.
 */
package com.tortetec.zhongyi.entity;

public class ListAttentionUserReqEntity {
    public String token;//   *token
    public int begin;//  *开始位置

}
