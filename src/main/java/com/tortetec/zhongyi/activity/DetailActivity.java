/*
 * Shows the string passed in the "content" intent extra in one text view, under a top bar titled
 * with the detail string.
 */
package com.tortetec.zhongyi.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tortetec.zhongyi.R;

public class DetailActivity extends BaseActivity {

	private TextView contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayoutWithTopBar(R.layout.detail_layout);
		setTitle(getString(R.string.detail));			
		initViews();
		showContent();
	}
	
	private void showContent() {
		// If the extra is absent, this is null, and setText shows empty text.
		String content = getIntent().getStringExtra("content");
		contentView.setText(content);
	}

	private void initViews() {
		contentView = (TextView) findViewById(R.id.tv_content);
	}

}
