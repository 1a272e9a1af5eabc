/*
 * Controls the get-code button. requestCode() disables it and sends the request,
 * VerifyCodeCallback starts a CountdownTask on success, and resetButton() re-enables it when the
 * countdown ends or the request fails. cancel() stops the countdown and makes pending callbacks
 * ignore their results until reset().
 */
package com.tortetec.zhongyi.holder;

import android.widget.Button;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.api.SendVerifyCodeRequest;
import com.tortetec.zhongyi.entity.SendVerifyCodeReqEntity;
import com.tortetec.zhongyi.entity.SendVerifyCodeResEntity;
import com.tortetec.zhongyi.network.RequestManager;
import com.tortetec.zhongyi.utils.BackgroundTask;

/**
 * 获取验证码的逻辑。
 */
public class VerifyCodePresenter {
    private RequestManager requester;

    private SendVerifyCodeRequest request;
    /**
     * Blocks a second request while one is pending or counting down; only resetButton() sets it
     * back to true.
     */
    private boolean canRequest = true;
    boolean cancelled = false;
    Button codeButton;
    VerifyCodeListener listener;
    BackgroundTask<Void,Integer,Void> countdown = new CountdownTask(this);
    ResponseListener<SendVerifyCodeResEntity> callback = new VerifyCodeCallback(this);

    public VerifyCodePresenter(RequestManager requester, VerifyCodeListener listener, Button codeButton){
        this.listener = listener;
        this.requester = requester;
        this.codeButton = codeButton;
        // The same request object is reused for every call; only its body is replaced.
        request = new SendVerifyCodeRequest(callback);
    }

    public void cancel(){
        cancelled = true;
        countdown.cancel();
    }

    public void reset(){
        cancelled = false;
    }

    public synchronized boolean requestCode(SendVerifyCodeReqEntity reqEntity){
        // Returns false, changing nothing, while a request or countdown is in progress.
        if(canRequest){
            codeButton.setEnabled(false);
            codeButton.setText(R.string.verify_code_geting);
            canRequest = false;
            request.setRequest(reqEntity);
            requester.add(request);
            return true;
        }
        return false;
    }

    final synchronized void resetButton(){
        canRequest = true;
        codeButton.setText(R.string.verify_code_get);
        codeButton.setEnabled(true);
    }
}
