/*
 * Gathers comments for a list. begin() creates and returns the shared list, addPending() appends
 * to a queue, commit() appends the queue to the list end in call order, and clear() drops both
 * lists.
 */
package com.tortetec.zhongyi.holder;

import com.tortetec.zhongyi.entity.GetCommentResEntity;

import java.util.ArrayList;

/**
 * 评论缓存
 */
public class CommentCache {
    private static ArrayList<GetCommentResEntity.Comment> comments = null;
    private static ArrayList<GetCommentResEntity.Comment> pending = null;

    public static ArrayList<GetCommentResEntity.Comment> begin() {
        comments = new ArrayList<>();
        pending = new ArrayList<>();
        return comments;
    }

    public static void commit() {
        if (comments != null && pending != null) {
            // New comments go to the end, so they appear in the order they were added.
            comments.addAll(pending);
            pending.clear();
        }
    }

    public static void addPending(GetCommentResEntity.Comment comment) {
        if (pending != null) {
            pending.add(comment);
        }
    }

    public static void clear(){
        comments = null;
        pending = null;
    }
}
