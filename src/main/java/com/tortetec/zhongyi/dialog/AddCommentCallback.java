/*
 * Handles the server reply to a comment submitted from the ReplyDialog that owns it, reading and
 * driving that dialog's package-private fields directly. Every reply, success or not, dismisses
 * the loading dialog opened at submission and clears the typed text. A successful reply shows a
 * toast, notifies the dialog's ReplyListener with the reply and the request that was sent, and
 * closes the dialog. Other replies leave the dialog open and show a toast chosen from the status
 * and, for "not_exits", from the type of object commented on.
 */
package com.tortetec.zhongyi.dialog;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.constant.StatusCodes;
import com.tortetec.zhongyi.entity.AddCommentResEntity;

class AddCommentCallback implements ResponseListener{

    final ReplyDialog owner;

    AddCommentCallback(ReplyDialog owner){

        this.owner = owner;
    }

    @Override
    public void onSuccess(Object response) {

        handleResponse((AddCommentResEntity)response);
    }

    @Override
    public void onParsed(Object response) {

        // Parsed replies go to onCached, whose body is empty, so nothing happens at this stage.
        onCached((AddCommentResEntity)response);
    }

    public void onCached(AddCommentResEntity response) {
        
    }

    public void handleResponse(AddCommentResEntity response) {

        owner.loadingDialog.dismiss();
        // The text is cleared before the status is checked, so a rejected comment is also erased
        // from the input.
        owner.contentEdit.setText("");
        if(response.isSuccess()){

            ZhongYiApplication.getInstance().showToastResource(R.string.add_comment_success);
            // The listener is used without a null check, so setReplyTarget must have supplied one
            // before the request was sent.
            owner.listener.onCommentAdded(response, owner.request);
            owner.dismiss();
        }else if("parameter_error".equals(response.status)){

            ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);
        }else if("not_exits".equals(response.status)){

            // A comment object type other than these three constants gets no toast for a
            // "not_exits" status.
            if(owner.request.comment_object_type == StatusCodes.commentAd){

                ZhongYiApplication.getInstance().showToastResource(R.string.ad_not_exits);
            }else if(owner.request.comment_object_type == StatusCodes.commentArticle){

                ZhongYiApplication.getInstance().showToastResource(R.string.article_not_exits);
            }else if(owner.request.comment_object_type == StatusCodes.commentProduct){
                ZhongYiApplication.getInstance().showToastResource(R.string.product_comment_not_exits);
            }
        }else{

            ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
        }
    }

    @Override
    public void onError(VolleyError error) {

        // A network failure leaves the reply dialog showing, with its text untouched.
        owner.loadingDialog.dismiss();
        ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
    }
}
