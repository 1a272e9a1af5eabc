/*
 * Delete-article request: a token and a datas string, plus a nested Data grouping the article id
 * and login password.
 */
package com.tortetec.zhongyi.entity;

/**
 * 删除文章
 */
public class DeleteArticleReqEntity {
    public String datas;
    public String token;

    public static class Data {
        //         *文章id
        public String article_id;
        //         *登录密码
        public String login_password;
    }
}
