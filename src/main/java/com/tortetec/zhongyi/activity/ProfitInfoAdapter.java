/*
 * Shows ProfitInfoActivity's profitList, the gold change records that ChangeGoldInfoCallback
 * appends page by page, as rows of description, time and amount. The adapter holds no data of its
 * own and reads the activity's list on every call, so changes show after notifyDataSetChanged. A
 * ProfitItemHolder in each row's tag keeps the three text views, so recycled rows skip the
 * lookups.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.entity.ChangeGoldInfoResEntity;
import com.tortetec.zhongyi.utils.DateUtils;

class ProfitInfoAdapter extends BaseAdapter {
    final ProfitInfoActivity activity;

    ProfitInfoAdapter(ProfitInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.profitList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.profitList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes order or content.
        return position;
    }

    /**
     * A new row is inflated without a parent and gets a new holder; a recycled row reuses its
     * holder. Time and amount are rewritten on every call; the description is rewritten only for
     * known change types.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProfitItemHolder holder = null;
        if (convertView == null) {
            holder = new ProfitItemHolder(activity);
            convertView = activity.inflater.inflate(R.layout.profit_info_item_layout, null);
            holder.descText = (TextView) convertView.findViewById(R.id.tv_task_desc);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_task_time);
            holder.goldText = (TextView) convertView.findViewById(R.id.tv_task_gold);
            convertView.setTag(holder);
        } else {
            holder = (ProfitItemHolder) convertView.getTag();
        }
        ChangeGoldInfoResEntity.Data data = activity.profitList.get(position);
        // change_type selects the description string. Some codes share a text: 9 and 17 both give
        // the sell-product string, and 20 and 21 both give the user ad reward string. Any other
        // code, such as 18 or 0, sets nothing. A new row then keeps the layout's text, and a
        // recycled row keeps the description of the record it showed before.
        switch (data.change_type) {
            case 1:
                holder.descText.setText(activity.getResources().getString(R.string.change_gold_task));
                break;
            case 2:
                holder.descText.setText(activity.getResources().getString(R.string.change_gold_share));
                break;
            case 3:
                holder.descText.setText(activity.getResources().getString(R.string.change_gold_invite));
                break;
            case 4:
                holder.descText.setText(activity.getResources().getString(R.string.change_gold_reward));
                break;
            case 5:
                holder.descText.setText(activity.getResources().getString(R.string.change_gold_bind_phone));
                break;
            case 6:
                holder.descText.setText(activity.getResources().getString(R.string.change_gold_complete_userinfo));
                break;
            case 7:
                holder.descText.setText(activity.getResources().getString(R.string.change_gold_sigin));
                break;
            case 8:
                holder.descText.setText(activity.getResources().getString(R.string.change_gold_buy_product));
                break;
            case 9:
                holder.descText.setText(activity.getResources().getString(R.string.change_gold_sell_product));
                break;
            case 10:
                holder.descText.setText(activity.getResources().getString(R.string.change_gold_recharge));
                break;
            case 11:
                holder.descText.setText(activity.getResources().getString(R.string.change_gold_send_ad));
                break;
            case 12:
                holder.descText.setText(activity.getResources().getString(R.string.change_gold_delete_ad));
                break;
            case 13:
                holder.descText.setText(activity.getResources().getString(R.string.change_gold_cancel_product));
                break;
            case 14:
                holder.descText.setText(activity.getResources().getString(R.string.change_gold_withdrawals));
                break;
            case 15:
                holder.descText.setText(activity.getResources().getString(R.string.change_gold_withdrawals_share));
                break;
            case 16:
                holder.descText.setText(activity.getResources().getString(R.string.change_gold_ad_reward));
                break;
            case 17:
                holder.descText.setText(activity.getResources().getString(R.string.change_gold_sell_product));
                break;
            case 19:
                holder.descText.setText(activity.getResources().getString(R.string.change_gold_add_shop));
                break;
            case 20:
                holder.descText.setText(activity.getResources().getString(R.string.change_gold_user_ad_reward));
                break;
            case 21:
                holder.descText.setText(activity.getResources().getString(R.string.change_gold_user_ad_reward));
                break;
            default:
                break;
        }
        // change_time is passed to DateUtils.formatDate together with a second-precision pattern.
        String time = DateUtils.formatDate(data.change_time, "yyyy-MM-dd HH:mm:ss");
        holder.timeText.setText(time);
        // The amount is turned into text by plain string concatenation, with no formatting or unit
        // added.
        holder.goldText.setText("" + data.change_value);
        return convertView;
    }
}
