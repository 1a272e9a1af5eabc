/*
 * Hosts the shop fragment under a top bar whose gift icon opens the preferential business screen.
 * The page type comes from the "shop_extra_name" int extra and defaults to 1.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.shop.ShopFragment;

/**
 * <p>
 * 门店界面<br>
 * 显示{@link com.tortetec.zhongyi.shop.ShopFragment ShopFragment} fragment
 * <p>
 * @see BaseActivity
 * @see com.tortetec.zhongyi.shop.ShopFragment ShopFragment
 */
public class ShopActivity extends BaseActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initLayoutWithTopBar(R.layout.shop_layout);
        rightIcon.setImageResource(R.drawable.gift_icon);
        rightIcon.setVisibility(View.VISIBLE);
        
        // Only type 1 adds ShopFragment; any other value leaves the content area empty.
        int pageType = getIntent().getIntExtra("shop_extra_name", 1);
        switch (pageType) {
            case 1:
                fragmentNavigator.addFragment(R.id.fl_shop_content, new ShopFragment());
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void onTopRightIconClick()
    {
        // The right icon opens the preferential business screen.
        startActivity(new Intent(this, PreferentialBusinessActivity.class));
    }

}
