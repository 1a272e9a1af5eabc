/*
 * Links a reward dialog to one comment: it tags the reward request with that comment's id, then
 * adds the rewarded amount to the comment's local count and redraws the list.
 */
package com.tortetec.zhongyi.shop;

import com.tortetec.zhongyi.dialog.RewardListener;
import com.tortetec.zhongyi.entity.GetCommentResEntity;
import com.tortetec.zhongyi.entity.RewardReqEntity;
import com.tortetec.zhongyi.entity.RewardResEntity;

class RewardCallback implements RewardListener {
    RewardCallback(CommentFragment fragment, GetCommentResEntity.Comment comment) {
        this.fragment = fragment;
        this.comment = comment;
    }

    final CommentFragment fragment;
    final GetCommentResEntity.Comment comment;

    @Override
    public void onRewardRequest(RewardReqEntity.Data entity) {
        entity.reward_object_id = comment.comment_id;
        entity.reward_object_type = 1;
    }


    @Override
    public void onRewarded(RewardResEntity result, float amount) {
        // The count changes only locally; nothing is fetched again.
        comment.reward_count += amount;
        fragment.refreshList();

    }
}
