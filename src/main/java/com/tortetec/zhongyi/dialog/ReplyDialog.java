/*
 * Dialog for writing a reply of up to 200 characters and posting it as a comment. It owns the
 * request entity, a network request wired to AddCommentCallback, and a loading dialog. The confirm
 * button's ReplyClickListener fills and queues the request, and the callback reads the same fields
 * to report the result. setReplyTarget must supply a listener before submission. This class sets
 * no field of the request other than its content.
 */
package com.tortetec.zhongyi.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.api.AddCommentRequest;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.AddCommentReqEntity;
import com.tortetec.zhongyi.network.RequestManager;

public class ReplyDialog extends BaseDialog{

    /**
     * Package-private fields are read and written directly by ReplyClickListener and
     * AddCommentCallback.
     */
    EditText contentEdit;
    private TextView titleView2;
    ReplyListener listener;
    /**
     * One entity serves every submission; each submit overwrites only comment_content.
     */
    AddCommentReqEntity request = new AddCommentReqEntity();
    AddCommentRequest commentRequest;
    LineProgressDialog loadingDialog;
    ResponseListener callback = new AddCommentCallback(this);
    RequestManager submitter;


    public ReplyDialog(Context context, RequestManager submitter) {

        super(context);
        this.submitter = submitter;
        commentRequest = new AddCommentRequest(callback);
        loadingDialog = new LineProgressDialog(context);
        loadingDialog.setMessage(R.string.add_comment_ing);
        setContentView(R.layout.reply_dialog_layout);
        contentEdit = (EditText)findViewById(R.id.et_reply_content);
        titleView2 = (TextView) findViewById(R.id.tv_reply_title);
        // Caps typing at 200 characters, the same upper bound ReplyClickListener checks.
        contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        String contentHit = context.getString(R.string.add_comment_content_input_hint, 
                String.valueOf(1),
                String.valueOf(200));
        contentEdit.setHint(contentHit);
        setCancelable(true);
        setDismissOnClick(false);
        setLeftButton(context.getString(R.string.cancel_btn), null);
        // The dialog closes on success only, through AddCommentCallback.
        setRightButton(context.getString(R.string.ok_btn), new ReplyClickListener(this))
        .setTextColor(context.getResources().getColor(R.color.sgin_blue_color));
    }

    @Override
    public void show() {

        // Clears text left from an earlier reply each time the dialog opens.
        contentEdit.setText("");
        super.show();
    }

    public void setReplyTarget(ReplyListener listener, String name){

        this.listener = listener;
        titleView2.setText("@" + name);
    }
    
}
