/*
 * Presents a gesture-pattern screen that either checks the user or sets a new pattern, chosen by
 * the "lock_int_extra_name" extra. Pattern events go to a LockPatternListener built with this
 * activity. The two bottom buttons step through the setting flow: "next" asks for the pattern
 * again, and "ok" stores confirmPattern in the profile and saves it with UserPreferences.
 * firstPattern and confirmPattern carry the drawn patterns between those steps.
 */
package com.tortetec.zhongyi.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tortetec.lockpattern.util.LockPatternUtils;
import com.tortetec.lockpattern.view.LockPatternView;
import com.tortetec.lockpattern.view.OnPatternListener;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.event.EventBus;
import com.tortetec.zhongyi.storage.UserPreferences;
import com.tortetec.zhongyi.utils.StringUtils;

import java.util.List;

/**
 * Verifies (lockMode 1) or sets a gesture pattern through LockPatternListener, stored as the md5 of
 * the doubled short string from LockPatternUtils in the profile's appPassword.
 */
public class LockActivity extends BaseActivity {

	TextView tipView;
	LockPatternView patternView;
	private Button leftButton;
	Button rightButton;
	View bottomView;
	
	String appPassword;
	
	String firstPattern;
	String confirmPattern;
	int lockMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayoutWithTopBar(R.layout.lock_layout);
		// The default 0, used when the extra is missing, means setting mode; only 1 means
		// checking.
		lockMode = getIntent().getIntExtra("lock_int_extra_name", 0);

		tipView = (TextView) findViewById(R.id.tv_lock_tip);
		patternView = (LockPatternView) findViewById(R.id.lp_lock);
		patternView.setLockListener(new LockPatternListener(this));
		bottomView = findViewById(R.id.ll_bottom);
		
		leftButton = (Button) findClickableView(R.id.btn_left);
		rightButton = (Button) findClickableView(R.id.btn_right);
				
		appPassword = ZhongYiApplication.getInstance().getUserProfile().appPassword;
		
		//lockMode=1为验证，否则是设置
		if (lockMode == 1) {
			bottomView.setVisibility(View.GONE);
			// leftIcon is the top bar's back icon; checking mode hides it along with the bottom
			// row.
			leftIcon.setVisibility(View.GONE);
			
			tipView.setText(R.string.lock_input_password_hint);
			setTitle(R.string.app_name);
		} else {
			setTitle(R.string.userinfo_change_gesture);

			// An empty stored password means no pattern exists yet, so the set prompt and bottom
			// buttons are shown. Otherwise the bottom row is hidden and the user is asked for the
			// current pattern.
			if (StringUtils.isEmpty(appPassword)) {
				tipView.setText(R.string.lock_set_password_hint);
			} else {
				bottomView.setVisibility(View.GONE);
				tipView.setText(R.string.lock_input_password_hint);
			}

			leftButton.setText(R.string.lock_agin_btn);
			rightButton.setText(R.string.lock_next_btn);

			leftButton.setEnabled(true);
			rightButton.setEnabled(false);
		}
	}
	
	@Override
	protected boolean shouldAnimateFinish() {
		// Checking mode finishes without the finish animation.
		return lockMode != 1;
	}
	
	@Override
	public void onBackPressed() {
		if(lockMode == 1){
			// In checking mode, back does not close this screen; it sends the exit action through
			// EventBus instead.
			EventBus.getInstance().sendAction("com.tortetec.zhongyi.event.exit");
		} else {
			super.onBackPressed();
		}
	}
	
	OnPatternListener patternListener = new OnPatternListener() {
		
		@Override
		public void onPatternStart() {
			
		}
		
		@Override
		public void onPatternCleared() {
			
		}
		
		@Override
		public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
			rightButton.setEnabled(pattern!=null && pattern.size()>=4);
		}
		
		@Override
		public void onPatternDetected(List<LockPatternView.Cell> pattern) {
			if (lockMode == 1) {
				if (LockPatternUtils.patternToShortString(pattern).equals(appPassword)) {
					finish();
				} else {
					patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
				}
			} else {
				if (StringUtils.isEmpty(firstPattern)) {
					firstPattern = LockPatternUtils.patternToShortString(pattern);
				} else {
					confirmPattern = LockPatternUtils.patternToShortString(pattern);
				}

			}
		}
	};
	

	@Override
	protected void onViewClicked(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			// "Again" clears both drawn patterns and returns the prompt and buttons to the first
			// step.
			patternView.clearPattern();
			firstPattern = null;
			confirmPattern = null;

			tipView.setText(R.string.lock_set_password_hint);
			leftButton.setText(R.string.lock_agin_btn);
			rightButton.setText(R.string.lock_next_btn);

			leftButton.setEnabled(true);
			rightButton.setEnabled(false);
			break;
		case R.id.btn_right:
			// With no confirmPattern yet, this is the first "next": the buttons become cancel and
			// ok, the view is cleared and re-enabled for the repeat draw, and ok starts disabled.
			// Otherwise confirmPattern is written to the shared profile's appPassword, saved, and
			// the screen closes.
			if (StringUtils.isEmpty(confirmPattern)) {
				leftButton.setText(R.string.cancel_btn);
				rightButton.setText(R.string.ok_btn);
				tipView.setText(R.string.lock_agin_hint);

				patternView.setEnabled(true);
				patternView.clearPattern();

				leftButton.setEnabled(true);
				rightButton.setEnabled(false);
			} else {
				UserProfile temp = ZhongYiApplication.getInstance().getUserProfile();
				temp.appPassword = confirmPattern;
				new UserPreferences(ZhongYiApplication.getInstance()).saveProfile(temp);
				finish();
			}
			break;
		}

	}

}
