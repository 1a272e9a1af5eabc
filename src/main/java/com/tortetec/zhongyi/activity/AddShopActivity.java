/*
 * Hosts the add-shop flow; the "add_shop_extra_name" int extra, defaulting to 1, picks the
 * fragment, and only 1 maps to one, AddShopFragment, in the container.
 */
package com.tortetec.zhongyi.activity;

import android.os.Bundle;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.shop.AddShopFragment;

public class AddShopActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initLayoutWithTopBar(R.layout.add_shop_layout);
        switch (getIntent().getIntExtra("add_shop_extra_name", 1)) {
            case 1 :
                fragmentNavigator.replaceFragment(R.id.fl_add_shop, new AddShopFragment());
                break;
            default :
                break;
        }
    }
}
