/*
 * Builds the body of the "delete_user_message" request as plain JSON, with no password and no
 * encryption. setMessageId stores the id on a request object made in the constructor, and
 * getRequestBody adds the current user's token and serializes the result.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.DeleteUserMessageReqEntity;
import com.tortetec.zhongyi.entity.DeleteUserMessageResEntity;

public class DeleteUserMessageTask extends BaseRequest<DeleteUserMessageResEntity> {
    private DeleteUserMessageReqEntity request;


    public DeleteUserMessageTask(ResponseListener<DeleteUserMessageResEntity> listener) {
        super(listener, DeleteUserMessageResEntity.class);
        request = new DeleteUserMessageReqEntity();
    }

    public void setMessageId(String messageId) {
        request.message_id = messageId;
    }


    @Override
    protected String getRequestType() {
        return "delete_user_message";
    }

    @Override
    protected String getRequestBody() {
        // The token is read at build time, not at construction, so the profile current at send
        // time is the one used.
        request.token = ZhongYiApplication.getInstance().getUserProfile().token;
        return JSON.toJSONString(request);
    }
}
