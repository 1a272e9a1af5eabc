/*
 * Shows the article list: it sets up the top-bar layout and has the fragment navigator place a new
 * ArticleListFragment in the content frame.
 */
package com.tortetec.zhongyi.activity;

import android.os.Bundle;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.shop.ArticleListFragment;

public class ArticleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayoutWithTopBar(R.layout.main_article_layout);
        fragmentNavigator.replaceFragment(R.id.fl_article_content, new ArticleListFragment());
    }
}
