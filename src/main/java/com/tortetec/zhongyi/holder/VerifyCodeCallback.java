/*
 * Handles the send-verification-code response for a VerifyCodePresenter. A successful reply starts
 * the presenter's countdown. A failed reply or a network error re-enables the button, tells the
 * listener and shows a toast chosen by the status string. Replies that arrive after the presenter
 * was cancelled are dropped, but network errors are handled regardless.
 */
package com.tortetec.zhongyi.holder;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.SendVerifyCodeResEntity;

class VerifyCodeCallback implements ResponseListener<SendVerifyCodeResEntity> {
    final VerifyCodePresenter presenter;
    VerifyCodeCallback(VerifyCodePresenter presenter){
        this.presenter = presenter;
    }
    @Override
    public void onSuccess(SendVerifyCodeResEntity entity) {
        handleResponse(entity);
    }

    /**
     * onParsed() routes here, so the parsed entity is discarded and only onSuccess() acts on it.
     */
    public void ignoreResponse(SendVerifyCodeResEntity entity){}
    public void handleResponse(SendVerifyCodeResEntity entity) {
        if(!presenter.cancelled){
            if (entity.isSuccess()) {
                // The button stays disabled from requestCode() until the countdown's onPostExecute
                // resets it.
                presenter.countdown.execute(null,null);
            } else {
                presenter.resetButton();
                presenter.listener.onVerifyFailed(entity);
                // Token errors get no toast here, though the listener still receives the entity.
                if (!entity.isTokenError()) {
                    // Each known status maps to its own message; any other status, including null,
                    // falls back to the server error text.
                    if ("repeat_error".equals(entity.status)) {
                        ZhongYiApplication.getInstance().showToastResource(R.string.verify_code_repeat_error);
                    } else if ("not_exits".equals(entity.status)) {
                        ZhongYiApplication.getInstance().showToastResource(R.string.verify_code_phone_not_exits_error);
                    } else if ("bind_error".equals(entity.status)) {
                        ZhongYiApplication.getInstance().showToastResource(R.string.bind_phone_error);
                    } else if ("parameter_error".equals(entity.status)) {
                        ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);
                    } else if ("phone_number_exits".equals(entity.status)) {
                        ZhongYiApplication.getInstance().showToastResource(R.string.verify_code_phone_number_exits);
                    } else if ("not_bind_phone".equals(entity.status)) {
                        ZhongYiApplication.getInstance().showToastResource(R.string.not_bind_phone);
                    } else if ("third_login_error".equals(entity.status)) {
                        ZhongYiApplication.getInstance().showToastResource(R.string.third_login_error);
                    } else {
                        ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
                    }
                }
            }
        }
    }

    @Override
    public void onError(VolleyError error) {
        presenter.resetButton();
        presenter.listener.onVerifyFailed(null);
        ZhongYiApplication.getInstance().showToastResource(R.string.verify_code_network_error);
    }

    @Override
    public void onParsed(SendVerifyCodeResEntity sendVerifyCodeResEntity) {
        ignoreResponse(sendVerifyCodeResEntity);
    }
}
