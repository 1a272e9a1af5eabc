/*
 * Shows the user's withdrawable gold, enables the apply button only when it reaches 100, and sends
 * the amount to ApplyCashActivity; the top-right button opens the withdrawal records. The amount
 * and the button state are refreshed on every resume, so they follow profile changes made
 * elsewhere.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.UserProfile;

/**
 * 提现
 */
public class WithdrawActivity extends BaseActivity {

    private TextView wealthText;
    private Button applyButton;
    /**
     * Starts at 0 and keeps its previous value whenever no profile is present.
     */
    private float gold;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayoutWithTopBar(R.layout.withdraw_layout);
        setTitle(R.string.userinfo_wealth);
        topRightButton.setText(R.string.withdraw_record);
        topRightButton.setVisibility(View.VISIBLE);
        initViews();
    }

    /**
     * 显示界面
     */
    private void showGold() {
        UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
        if (profile != null) {
            gold = profile.gold;
        }
        wealthText.setText(getString(R.string.withdrawable_gold, gold));
    }

    @Override
    protected void onResume() {
        super.onResume();
        showGold();
        // Threshold check: e.g. 99.5 leaves the button disabled, 100 enables it.
        if (gold >= 100) {
            findClickableView(R.id.btn_apply_cash);
            applyButton.setEnabled(true);
            applyButton.setBackgroundResource(R.drawable.btn_clickable_withdraw);
        } else {
            applyButton.setEnabled(false);
            applyButton.setBackgroundResource(R.drawable.btn_unclickable_withdraw);
            // Removing the listener makes a disabled button ignore taps, even if it was clickable
            // on an earlier resume.
            applyButton.setOnClickListener(null);
        }
    }

    private void initViews() {
        wealthText = (TextView) findViewById(R.id.tv_my_wealth);
        applyButton = (Button) findViewById(R.id.btn_apply_cash);
        topRightButton.setOnClickListener(new WithdrawalRecordClickListener(this));
    }

    @Override
    protected void onViewClicked(View v) {
        super.onViewClicked(v);
        switch (v.getId()) {
        case R.id.btn_apply_cash:
            Intent intent = new Intent(WithdrawActivity.this, ApplyCashActivity.class);
            // The amount shown on this screen is passed on as a float extra under "gold".
            intent.putExtra("gold", gold);
            startActivity(intent);
        }
    }
}
