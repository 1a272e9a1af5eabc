/*
 * Request to delete one personal message, identified by message id and user token.
 */
package com.tortetec.zhongyi.entity;

/**
 * 删除个人消息
 */
public class DeleteUserMessageReqEntity {
    public String message_id;//*消息id
    public String token;//*用户token
}
