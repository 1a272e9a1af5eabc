/*
 * Checks the typed reply's length, then starts submission for its ReplyDialog.
 */
package com.tortetec.zhongyi.dialog;

import android.view.View;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;

class ReplyClickListener implements View.OnClickListener{

    final ReplyDialog owner;

    ReplyClickListener(ReplyDialog owner){

        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        String content = owner.contentEdit.getText().toString();
        // Allowed length is 1 to 200 characters, matching the hint and the LengthFilter in
        // ReplyDialog. Empty text has length 0 and shows a toast with both limits.
        if(content.length() < 1 ||
                content.length() > 200){

            String msg = owner.context.getString(R.string.add_comment_content_short_msg, 
                    String.valueOf(1),
                    String.valueOf(200));
            ZhongYiApplication.getInstance().showToast(msg);
        }else{

            // Order of steps: the loading dialog opens, the content goes into the shared entity,
            // onSubmit is told, and then the same request object is rebound and queued.
            // AddCommentCallback later dismisses the loading dialog.
            owner.loadingDialog.show();
            owner.request.comment_content = content;
            owner.listener.onSubmit(owner.request);
            owner.commentRequest.setComment(owner.request);
            owner.submitter.add(owner.commentRequest);
        }
    }
}
