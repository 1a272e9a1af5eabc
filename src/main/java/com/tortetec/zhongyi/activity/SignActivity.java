/*
 * Picks one account fragment by the int extra "sign_int_extra_name" and adds it to the content
 * frame.
 */
package com.tortetec.zhongyi.activity;

import android.os.Bundle;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.shop.EditPasswordFragment;
import com.tortetec.zhongyi.shop.ForgetPasswordFragment;
import com.tortetec.zhongyi.shop.LoginFragment;
import com.tortetec.zhongyi.shop.RegisterFragment;

/**
 * <p>
 * 登录相关界面<br>
 * 根据传入的类型显示注册、登录、修改密码或找回密码的fragment
 */
public class SignActivity extends BaseActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        initLayoutWithTopBar(R.layout.sign_layout);

        // A missing extra defaults to 2, the login page; UserInfoActivity passes 3 to open
        // password editing. Values outside 1 to 4 add no fragment.
        int signType = getIntent().getIntExtra("sign_int_extra_name", 2);
        switch (signType) {
            case 1:
                fragmentNavigator.addFragment(R.id.fl_content, new RegisterFragment());
                break;
            case 2:
                fragmentNavigator.addFragment(R.id.fl_content, new LoginFragment());
                break;
            case 3:
                fragmentNavigator.addFragment(R.id.fl_content, new EditPasswordFragment());
                break;
            case 4:
                fragmentNavigator.addFragment(R.id.fl_content, new ForgetPasswordFragment());
                break;
            default:
                break;
        }

    }
}
