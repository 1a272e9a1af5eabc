package com.tortetec.zhongyi.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.UserProfile;

/**
 * 邀请好友：shows the user's own invite code, which a friend enters when registering.
 */
public class PreferentialActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayoutWithTopBar(R.layout.preferential_layout);
		setTitle(R.string.change_gold_invite);

		// The code is filled in as the single argument of the preferential_invite_code format
		// string.
		TextView codeView = (TextView) findViewById(R.id.tv_invite_code);
		// MainActivity opens this screen only for a logged-in user (startIfLoggedIn).
		UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
		// The invite code comes from the profile held by the application, read each time the
		// screen is created.
		codeView.setText(getString(R.string.preferential_invite_code, profile.invite_code));
	}
}
