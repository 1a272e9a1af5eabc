/*
 * Sign-in request carrying only the token.
 */
package com.tortetec.zhongyi.entity;

//签到
public class SignInReqEntity {

    public String token;
}
