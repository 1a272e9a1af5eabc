/*
 * Opens the product page for a tapped order row. A product_info status of -1 shows the
 * product_not_exits toast and 1 shows the product_not_shelf toast. Any other status wraps
 * order.product_info in a ProductInfo and sends it as the "product_info_serializable" extra to
 * ProductInfoActivity.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.ListUserOrderResEntity;
import com.tortetec.zhongyi.model.ProductInfo;

class UserOrderItemClickListener implements AdapterView.OnItemClickListener {

    final UserOrderActivity activity;

    UserOrderItemClickListener(UserOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the list's own adapter, so the cast assumes every item there is an
        // Order.
        ListUserOrderResEntity.Order order = (ListUserOrderResEntity.Order) parent.getAdapter().getItem(position);

        if (order.product_info.status == -1) {
            ZhongYiApplication.getInstance().showToastResource(R.string.product_not_exits);
        } else if (order.product_info.status == 1) {
            ZhongYiApplication.getInstance().showToastResource(R.string.product_not_shelf);
        } else {
            ProductInfo info = new ProductInfo(order.product_info);

            Intent intent = new Intent(activity, ProductInfoActivity.class);
            intent.putExtra("product_info_serializable", info);
            activity.startActivity(intent);
        }
    }
}
