/*
 * Comment list response with a paging flag; each Comment may point to the ParentInfo it replies
 * to. checknew edits comments in place, keeping only the old entries whose comment_id is absent
 * from a new batch, in their original order.
 */
package com.tortetec.zhongyi.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取评论
 */
public class GetCommentResEntity extends BaseResEntity {
    public boolean has_more_data;
    public List<Comment> comments = new ArrayList<>();

    public static class Comment {
        public String comment_id;//*id
        public UserInfo user_info;//*评论人用户信息
        public long comment_time;//*评论时间
        public String comment_content;//*评论内容
        public ArrayList<String> pics = new ArrayList<>();//*评论图片
        public float reward_count;//商家赏赐内容
        public ParentInfo parent_info;//*父评论
    }

    public static class ParentInfo {
        public String comment_id;//*id
        public UserInfo user_info;//*被回复人用户信息
        public long comment_time;//*被回复人评论时间
        public String comment_content;//*被回复人评论内容
    }



    //    检测新数据是否在老数据里面
    public void checknew(List<Comment> list) {
        // list must be non-null; a null or empty comments list, or an empty list argument, leaves
        // everything unchanged.
        if (comments == null || comments.isEmpty() || list.isEmpty())
            return;
//        保留不在新数据中的旧数据
        ArrayList<Comment> appendList = new ArrayList<>();
        for (Comment oldmsg : comments) {
            boolean isappend = true;
            for (Comment msg : list) {
                // Matching uses comment_id alone, so each new entry needs a non-null id; old ids
                // a, b, c checked against new b leave a, c.
                if (msg.comment_id.equals(oldmsg.comment_id)) {
                    isappend = false;
                    break;
                }
            }
            if (isappend) {
                appendList.add(oldmsg);
            }
        }
        comments.clear();
        comments.addAll(appendList);
    }
}
