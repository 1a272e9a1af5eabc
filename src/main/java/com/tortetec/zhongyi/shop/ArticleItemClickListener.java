/*
 * Opens ArticleInfoActivity for the tapped article, passing the ArticleInfo from the list adapter
 * as a serializable extra, then logs its article id at debug level.
 */
package com.tortetec.zhongyi.shop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tortetec.zhongyi.activity.ArticleInfoActivity;
import com.tortetec.zhongyi.entity.ArticleInfo;
import com.tortetec.zhongyi.holder.RemoteLogger;

class ArticleItemClickListener implements AdapterView.OnItemClickListener{
    final ArticleListFragment2 owner;

    ArticleItemClickListener(ArticleListFragment2 owner){
        this.owner = owner;
    }

    @Override
    public synchronized void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes every item of this adapter is an ArticleInfo.
        ArticleInfo articleInfo = (ArticleInfo) parent.getAdapter().getItem(position);
        Intent intent = new Intent(owner.getActivity(), ArticleInfoActivity.class);
        intent.putExtra("serializable_extra_article_info", articleInfo);
        owner.startActivity(intent);
        RemoteLogger.debug(articleInfo.article_id);
    }
}
