/*
 * Withdrawal form in which the user steps a withdrawal count with minus and plus buttons and
 * enters an Alipay account and a password. The count stays between 1 and the whole hundreds in the
 * "gold" extra and is redrawn after each click. Two flags, both true at start, record whether the
 * account and password are empty. updateConfirmButton enables confirm only when both are false.
 * The confirm handler comes from ApplyCashClickListener.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.network.RequestManager;

public class ApplyCashActivity extends BaseActivity{
    /**
     * Balance read from the "gold" float extra. It stays 0 when the intent carries no extras.
     */
    private float gold;
    /**
     * Number of units to withdraw, reset to 1 when the extras are read.
     */
    int withdrawCount;
    boolean alipayEmpty = true;
    boolean passwordEmpty = true;
    private TextView accountText;
    private Button confirmButton;
    
    EditText alipayInput;
    EditText passwordInput;

    RequestManager requestManager;

    LineProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayoutWithTopBar(R.layout.apply_cash_layout);
        setTitle(R.string.userinfo_wealth);
        requestManager = new RequestManager("tag_withdraw");
        bindViews();
        // Runs after bindViews and before setupListeners, because refreshCountText there shows
        // withdrawCount.
        readIntentExtras();
        setupListeners();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            gold = intent.getFloatExtra("gold",0f);
        }
        withdrawCount = 1;
    }

    private void bindViews() {
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        alipayInput = (EditText) findViewById(R.id.et_alipay_no);
        passwordInput = (EditText) findViewById(R.id.et_password);
        accountText = (TextView) findViewById(R.id.tv_account);
    }

    private void setupListeners() {
        refreshCountText();
        findClickableView(R.id.btn_minus_account);
        findClickableView(R.id.btn_plus_account);
        alipayInput.addTextChangedListener(new AlipayTextWatcher(this));
        passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
    }

    @Override
    protected void onViewClicked(View view) {
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.btn_minus_account:
                // The count never drops below 1.
                if (withdrawCount >= 2) {
                    --withdrawCount;
                }
                break;
            case R.id.btn_plus_account:
                // The upper bound is gold / 100 truncated to an int. For example, gold 350 gives
                // 3, and any gold under 200 keeps the count at 1.
                if (withdrawCount < (int) (gold / 100)) {
                    ++withdrawCount;
                }
            default:
                break;
        }
        // Runs for every click, so the text always matches withdrawCount.
        refreshCountText();
    }

    private void refreshCountText() {
        accountText.setText(getString(R.string.need_withdraw_gold, withdrawCount));
    }

    final void updateConfirmButton() {
        // The button is disabled and its listener removed while either field is empty.
        if (passwordEmpty || alipayEmpty) {
            confirmButton.setBackgroundResource(R.drawable.apply_cash_confirm_uninput);
            confirmButton.setEnabled(false);
            confirmButton.setTextColor(getResources().getColor(R.color.withdraw_not_input_finish));
            confirmButton.setOnClickListener(null);
        } else {
            confirmButton.setBackgroundResource(R.drawable.apply_cash_confirm_selector);
            confirmButton.setEnabled(true);
            // Opaque white text for the enabled state.
            confirmButton.setTextColor(0xFFFFFFFF);
            confirmButton.setOnClickListener(new ApplyCashClickListener(this));
        }
    }

    final void dismissLoadingDialog() {
        // loadingDialog must already be assigned, because it is used without a null check.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestManager.destroy();
    }
}
