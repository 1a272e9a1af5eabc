/*
 * Lists articles either for the current user or for a user named in the intent.
 */
package com.tortetec.zhongyi.activity;

import android.os.Bundle;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.shop.UserArticleFragment;
import com.tortetec.zhongyi.utils.StringUtils;

public class UserArticleActivity extends BaseActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		initLayoutWithTopBar(R.layout.user_article_layout);

		String userId = getIntent().getStringExtra("article_string_extra_name_user_id");
		// A missing or empty user id shows the current user's articles under a fixed title;
		// otherwise the title is the "article_string_extra_name_user_name" extra.
		if (StringUtils.isEmpty(userId)) {
			setTitle(R.string.user_article_title);
			fragmentNavigator.replaceFragment(R.id.ll_content, UserArticleFragment.newCurrentUserInstance());
		} else {
			setTitle(getIntent().getStringExtra("article_string_extra_name_user_name"));
			fragmentNavigator.replaceFragment(R.id.ll_content, UserArticleFragment.newInstance(userId));
		}
	}
}
