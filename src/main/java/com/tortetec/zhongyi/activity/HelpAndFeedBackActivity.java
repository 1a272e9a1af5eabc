/*
 * Shows a help screen with the installed app's version and five tappable rows, and opens a
 * different screen for each row. onCreate registers the rows with findClickableView, and
 * onViewClicked maps the tapped id to a target. Three rows open LoadWebActivity with a title and a
 * fixed web address passed as extras. The other two open LevelInfoActivity or FeedBackActivity.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tortetec.zhongyi.R;

public class HelpAndFeedBackActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayoutWithTopBar(R.layout.help_feedback_layout);
		setTitle(R.string.nav_help_feedback);
		
		((TextView)findViewById(R.id.tv_app_version)).setText(
				getString(R.string.help_feedback_version, getVersionName()));

		// These five ids are the cases onViewClicked switches on, so a row added here also needs a
		// matching case there.
		findClickableView(R.id.tv_help_feedback_about);
		findClickableView(R.id.tv_help_feedback_task);
		findClickableView(R.id.tv_help_feedback_cash);
		findClickableView(R.id.tv_help_feedback_tel);
		findClickableView(R.id.tv_help_feedback_feedback);
	}
	
	@Override
	protected void onViewClicked(View v) {
		// The matching case fills this one Intent, and it is started after the switch. The extra
		// keys "exta_string_title" and "exta_string_url" are the ones LoadWebActivity reads for
		// its title and page.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tv_help_feedback_about:
			intent.setClass(this, LoadWebActivity.class);
			intent.putExtra("exta_string_title", getString(R.string.help_feedback_about));
			intent.putExtra("exta_string_url", "http://info.example//explain/about-us.html");
			break;			
		case R.id.tv_help_feedback_task:
			intent.setClass(this, LevelInfoActivity.class);
			break;
		case R.id.tv_help_feedback_cash:
			intent.setClass(this, LoadWebActivity.class);
			intent.putExtra("exta_string_title", getString(R.string.help_feedback_seller_enter_explain));
			intent.putExtra("exta_string_url", "http://mp.weixin.qq.com/s?__biz=MzI3MDEzMzQzNg==&" +
					"mid=402809539&idx=2&sn=cdaf2da1076b42af766a897538b16739#rd");
			break;
		case R.id.tv_help_feedback_tel:
			intent.setClass(this, LoadWebActivity.class);
			intent.putExtra("exta_string_title", getString(R.string.help_feedback_new_course));
			intent.putExtra("exta_string_url", "http://mp.weixin.qq.com/s?__biz=MzI3MDEzMzQzNg==&" +
					"mid=402809539&idx=1&sn=1ce049600a7287f283c2f25d46fcf410#rd");
			break;
		case R.id.tv_help_feedback_feedback:
			intent.setClass(this, FeedBackActivity.class);			
			break;
		}
		startActivity(intent);
	}

	/**
	 * Returns the app's versionName, or "" if the package lookup throws.
	 */
	private String getVersionName() {
		
		PackageManager pm = getPackageManager();
		String versionName = "";
		
		try {
			// This asks for the running package's own info. On NameNotFoundException the trace is
			// only printed, and the version line is formatted with the empty string.
			versionName = pm.getPackageInfo(this.getPackageName(), PackageManager.GET_ACTIVITIES).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return versionName; 
	}

}
