/*
 * Receives each page of comments for a CommentFragment. For a successful entity, onParsed calls
 * checknew on it with the fragment's list. onSuccess appends the page, records whether more pages
 * exist, and resets the loading flag and the loading views. Errors reset the same state and show a
 * toast.
 */
package com.tortetec.zhongyi.shop;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.GetCommentResEntity;
import com.tortetec.zhongyi.api.ResponseListener;

class CommentListCallback implements ResponseListener<GetCommentResEntity> {
    final CommentFragment fragment;

    CommentListCallback(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(GetCommentResEntity result) {
        handleCommentsLoaded(result);
    }

    @Override
    public void onParsed(GetCommentResEntity entity) {
        mergeNewComments(entity);
    }

    public void mergeNewComments(GetCommentResEntity entity) {
        if (entity.isSuccess()) {
            entity.checknew(fragment.comments);
        }
    }

    public void handleCommentsLoaded(GetCommentResEntity entity) {
        if (entity.isSuccess()) {
            fragment.hasMore = entity.has_more_data;
            // A successful reply with null comments adds nothing but still updates hasMore.
            if (entity.comments != null) {
                fragment.comments.addAll(entity.comments);
            }
        } else if ("parameter_error".equals(entity.status)) {
            ZhongYiApplication.getInstance().showToastResource(
                    R.string.parameter_error);
        } else {
            ZhongYiApplication.getInstance().showToastResource(
                    R.string.server_error);
        }
        // Clearing loading lets loadComments send the next page; a failure status leaves hasMore
        // at its previous value.
        fragment.loading = false;
        fragment.refreshList();
        fragment.listView.hideLoadView();
        fragment.statusView.hide();
    }

    @Override
    public void onError(VolleyError error) {
        fragment.statusView.hide();
        fragment.listView.hideLoadView();
        fragment.loading = false;
        ZhongYiApplication.getInstance().showToastResource(
                R.string.refresh_error);
    }
}
