/*
 * Supplies the rows of the order list directly from the activity's orders list, so any change to
 * that list appears only after the adapter is notified. Each row reuses a UserOrderViewHolder
 * stored as the view's tag. The row is filled with image, name, price, introduction and deadline
 * from the order's product_info. Its four action buttons get listeners that call back into the
 * activity with that order. The order's consumption_time, cancel_time and end_time choose the
 * status text and which buttons are visible.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.entity.ListUserOrderResEntity;
import com.tortetec.zhongyi.utils.DateUtils;

class UserOrderAdapter extends BaseAdapter {

    final UserOrderActivity activity;

    UserOrderAdapter(UserOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.orders.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever orders are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserOrderViewHolder viewHolder;

        if (convertView == null) {
            // Inflated without a parent, so the root view's layout_ attributes are not resolved
            // against the list.
            convertView = activity.inflater.inflate(R.layout.user_order_item_layout, null);

            viewHolder = new UserOrderViewHolder(activity);
            viewHolder.logoImage = (ImageView) convertView.findViewById(R.id.iv_product_logo);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_product_name);
            viewHolder.discountPriceText = (TextView) convertView.findViewById(R.id.tv_discount_price);
            viewHolder.contentText = (TextView) convertView.findViewById(R.id.tv_product_content);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_product_time);
            viewHolder.statusText = (TextView) convertView.findViewById(R.id.tv_product_status);
            viewHolder.deleteButton = convertView.findViewById(R.id.rl_delete_btn);
            viewHolder.cancelButton = convertView.findViewById(R.id.rl_cancel_btn);
            viewHolder.commentButton = convertView.findViewById(R.id.rl_comment_btn);
            viewHolder.orderCodeButton = convertView.findViewById(R.id.rl_get_order_code);
            // Stored as the tag so a recycled convertView skips the findViewById lookups in the
            // else branch.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (UserOrderViewHolder) convertView.getTag();
        }

        ListUserOrderResEntity.Order order = activity.orders.get(position);
        // With a null or empty img_urls, shop_id is passed to the loader where a URL would go;
        // otherwise the first URL is used, with image_default as the placeholder.
        if(order.product_info.img_urls==null||order.product_info.img_urls.size()==0){
           activity.productImageLoader.displayImage(viewHolder.logoImage, order.product_info.shop_info.shop_id, R.drawable.image_default);
        }else{
           activity.productImageLoader.displayImage(viewHolder.logoImage, order.product_info.img_urls.get(0), R.drawable.image_default);
        }

        // When full_shopdiscount is set the row shows the shop name instead of the product name.
        if(order.product_info.full_shopdiscount){
            viewHolder.nameText.setText(order.product_info.shop_info.shop_name);
        }else{
            viewHolder.nameText.setText(order.product_info.product_name);
        }

        viewHolder.discountPriceText.setText(activity.getString(R.string.product_gold, order.product_info.product_discountprice));

        viewHolder.contentText.setText(order.product_info.product_introduction);

        String time;

        // An end_time of 0 or below shows the permanent text; a positive value is formatted as
        // yyyy-MM-dd and inserted into the deadline string.
        if (order.product_info.end_time > 0) {
            String endTimeStr = DateUtils.formatDate(order.product_info.end_time, "yyyy-MM-dd");
            time = activity.getString(R.string.main_home_ad_deadline, endTimeStr);
        } else {
            time = activity.getString(R.string.main_home_ad_deadline_permanent);
        }

        viewHolder.timeText.setText(time);

        // New listeners are set on every bind, replacing those of the row's previous order, so a
        // recycled row's buttons always act on the order at this position.
        viewHolder.deleteButton.setOnClickListener(new DeleteOrderClickListener(this, order));

        viewHolder.cancelButton.setOnClickListener(new CancelOrderClickListener(this, order));

        viewHolder.orderCodeButton.setOnClickListener(new GetOrderCodeClickListener(this, order));

        viewHolder.commentButton.setOnClickListener(new CommentOrderClickListener(this, order));

        // Reset to the hint colour first, because a recycled row may still carry the blue colour
        // set in the not-delivered branch.
        viewHolder.statusText.setTextColor(activity.getResources().getColor(R.color.add_shop_hint_color));

        // Branch order matters: an order with consumption_time > 0 shows as delivered even if it
        // also has a cancel_time or a past end_time.
        if (order.consumption_time > 0) {
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
            viewHolder.commentButton.setVisibility(View.VISIBLE);
            viewHolder.cancelButton.setVisibility(View.GONE);
            viewHolder.orderCodeButton.setVisibility(View.GONE);

            viewHolder.statusText.setText(R.string.order_status_delivered);
        } else if ((order.end_time < System.currentTimeMillis() && order.end_time != 0) || order.cancel_time > 0) {
            if (order.cancel_time > 0) {
                viewHolder.statusText.setText(R.string.order_status_cancel_msg);
            } else {
                viewHolder.statusText.setText(R.string.order_status_expired);
            }
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
            viewHolder.commentButton.setVisibility(View.GONE);
            viewHolder.cancelButton.setVisibility(View.GONE);
            viewHolder.orderCodeButton.setVisibility(View.GONE);
        } else {
            viewHolder.statusText.setTextColor(activity.getResources().getColor(R.color.sgin_blue_color));
            viewHolder.statusText.setText(R.string.order_status_no_delivered);

            viewHolder.deleteButton.setVisibility(View.GONE);
            viewHolder.commentButton.setVisibility(View.GONE);
            viewHolder.cancelButton.setVisibility(View.VISIBLE);
            viewHolder.orderCodeButton.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
