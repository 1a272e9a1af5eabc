/*
 * Applies the ranking response. The overlay is hidden on every outcome, and only a successful
 * response replaces the rankings shown.
 */
package com.tortetec.zhongyi.shop;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.RankingResEntity;

import java.util.ArrayList;
import java.util.Collections;

class RankingCallback implements ResponseListener<RankingResEntity> {
    final RankingFragment fragment;

    RankingCallback(RankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(RankingResEntity response) {
        fragment.loadingView.hide();
        if (response.isSuccess()) {
            ArrayList<RankingResEntity.Data> rankings = response.rankings;
            // Sorted highest gold first, then copied into the fragment's list in place, so the
            // adapter's reference to it stays valid. A failed status leaves the old rows.
            Collections.sort(rankings, new RankingComparator(fragment));
            fragment.rankings.clear();
            fragment.rankings.addAll(rankings);
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onParsed(RankingResEntity response) {
    }

    @Override
    public void onError(VolleyError error) {
        fragment.loadingView.hide();
    }
}
