/*
 * Collects feedback text and a contact, and enables the submit button only while both are present,
 * as tracked by the hasContent and hasContact flags. The contact is pre-filled from the profile's
 * phone number, which sets hasContact at the start. Pressing back with content already entered
 * shows a confirm-exit dialog instead of leaving at once.
 */
package com.tortetec.zhongyi.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.dialog.BaseDialog;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.entity.FeedbackResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.network.RequestManager;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity {

    /** 请求网络帮助类 */
    RequestManager requestHelper;

    /** loading窗口 */
    LineProgressDialog loadingDialog;

    /** 意见反馈内容 */
    EditText contentEdit;

    /** 联系方式 */
    EditText contactEdit;

    /** 意见内容是否为空标识 */
    boolean hasContent;

    /** 联系方式是否为空标识 */
    boolean hasContact;

    /** 提交按钮 */
    private Button submitButton;

    /** 提交监听 */
    private View.OnClickListener submitListener;

    /** 当前用户 */
    private UserProfile userProfile;

    /** 反馈内容不为空时，弹出提示窗口 */
    BaseDialog exitDialog;

    /** 请求反馈回调 */
    ResponseListener<FeedbackResEntity> feedbackCallback = new FeedbackCallback(this);

    /**
     * 关闭进度条
     */
    final void dismissLoading() {
        // Checked first so the dialog is dismissed only while it is showing.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayoutWithTopBar(R.layout.feedback_layout);
        setTitle(R.string.help_feedback_feedback);
        requestHelper = new RequestManager("tag_feedback");
        userProfile = ZhongYiApplication.getInstance().getUserProfile();
        bindViews();
        setupListeners();
    }

    /**
     * 监听事件
     */
    private void setupListeners() {
        /** 请求意见反馈监听 */
        submitListener = new FeedbackSubmitClickListener(this);

        contentEdit.addTextChangedListener(new ContentWatcher(this));

        contactEdit.addTextChangedListener(new ContactWatcher(this));
    }

    /**
     * 设置提交按钮状态
     */
    final void updateSubmitState() {
        // Without both values the click listener is removed, not just recoloured, so a grey button
        // does nothing.
        if (hasContact && hasContent) {
            submitButton.setOnClickListener(submitListener);
            submitButton.setBackgroundColor(getResources().getColor(
                    R.color.statubar_bg_color));
        } else {
            submitButton.setOnClickListener(null);
            submitButton.setBackgroundColor(Color.GRAY);
        }
    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        contentEdit = (EditText) findViewById(R.id.et_feedback_content);
        contactEdit = (EditText) findViewById(R.id.et_feedback_contact);
        submitButton = (Button) findViewById(R.id.btn_commit_feedback);
        // A known phone number counts as a contact already, so only content is needed before
        // submitting.
        if (userProfile != null && userProfile.phone_number != null) {
            contactEdit.setText(userProfile.phone_number);
            hasContact = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestHelper.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The do-while(false) is a block that break can leave, which falls through to the
            // default back handling.
            do {
                // 判断弹出对话框是否正在显示
                if (exitDialog != null && exitDialog.isShowing()) {
                    break;
                }
                // 若用户已经输入了反馈内容，单击返回键，弹出“反馈内容不为空”的提示内容
                if (hasContent) {
                    exitDialog = new BaseDialog(this);
                    exitDialog.setTitle(getString(R.string.warn));
                    exitDialog
                            .setMessage(getString(R.string.feedback_not_accomplish));
                    exitDialog.setLeftButton(
                            getString(R.string.feedback_continue),
                            new FeedbackCancelClickListener(this)).setTextColor(
                            getResources().getColor(R.color.statubar_bg_color));
                    exitDialog.setRightButton(
                            getString(R.string.confirm_exit),
                            new FeedbackExitClickListener(this));
                    exitDialog.show();
                    // Returning true consumes the back press so the page stays open behind the
                    // dialog.
                    return true;
                }
            } while (false);
        }
        return super.onKeyDown(keyCode, event);
    }
}
