/*
 * Binds withdrawal records to list rows for WithdrawalRecordActivity, reusing row views through a
 * WithdrawalRecordViewHolder kept as the view tag. Each row's look is chosen by
 * withdrawals_status: "-1" shows a red failed label with an icon that opens the reason dialog, "0"
 * shows a pending label and hides the extra state text, and any other value counts as success,
 * showing a share button if the record has not been shared and a shared label if it has. Because
 * rows are recycled, each branch sets the text, padding, drawables and listener of the share state
 * view.
 */
package com.tortetec.zhongyi.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.entity.GetWithdrawalsResEntity;
import com.tortetec.zhongyi.utils.DateUtils;
import com.tortetec.zhongyi.utils.DeviceUtils;

import java.util.ArrayList;

/**
 * 提现记录列表适配器
 */
class WithdrawalRecordAdapter extends BaseAdapter {
    private Context context;

    /**
     * The list passed to the constructor is stored without a copy, and getCount and getView read
     * it directly.
     */
    private ArrayList<GetWithdrawalsResEntity.Data> items;

    /**
     * Gives listeners access to strings, resources and the share state fields kept on the
     * activity.
     */
    final WithdrawalRecordActivity activity;

    public WithdrawalRecordAdapter(WithdrawalRecordActivity activity, Context context, ArrayList items) {
        this.activity = activity;
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WithdrawalRecordViewHolder holder;
        // A new row inflates the layout and caches its five TextViews in a holder set as the tag;
        // a recycled row takes the holder back from getTag.
        if (convertView == null) {
            holder = new WithdrawalRecordViewHolder();
            convertView = View.inflate(context, R.layout.apply_cash_record_item_layout, null);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_applycash_status);
            holder.accountText = (TextView) convertView.findViewById(R.id.tv_applycash_account);
            holder.shareStateText = (TextView) convertView.findViewById(R.id.tv_applycash_share_state);
            holder.dateText = (TextView) convertView.findViewById(R.id.tv_applycash_date);
            holder.makeMoneyStateText = (TextView) convertView.findViewById(R.id.tv_applycash_makemoney_state);
            convertView.setTag(holder);
        } else {
            holder = (WithdrawalRecordViewHolder) convertView.getTag();
        }
        final GetWithdrawalsResEntity.Data data = items.get(position);
        holder.makeMoneyStateText.setVisibility(View.VISIBLE);
        // withdrawals_status must not be null, since a switch on a null String throws
        // NullPointerException.
        switch (data.withdrawals_status) {
        case "-1":
            //审核失败
            holder.statusText.setText(R.string.withdraw);
            holder.accountText.setText(activity.getString(R.string.withdraw_record_account, data.withdrawals_gold));
            // Clears the rounded background and larger padding that a recycled share-button row
            // may carry.
            holder.shareStateText.setBackgroundResource(0);
            holder.shareStateText.setPadding(0, 0, 10, 0);
            holder.shareStateText.setText(R.string.withdraw_fail);
            Drawable failReasonIcon = activity.getResources().getDrawable(R.drawable.fail_reason);
            // setCompoundDrawables draws nothing without bounds, so the icon is sized to its
            // minimum width and height.
            failReasonIcon.setBounds(0, 0, failReasonIcon.getMinimumWidth(), failReasonIcon.getMinimumHeight());
            holder.shareStateText.setCompoundDrawables(null, null, failReasonIcon, null);
            // Visibility is restored before the switch, so a recycled row hidden by the
            // pending branch shows again.
            holder.makeMoneyStateText.setText("");
            holder.shareStateText.setTextColor(Color.parseColor("#eb4f38"));
            // A new listener captures this row's data, so the dialog shows this record's reason
            // even after the view is reused.
            holder.shareStateText.setOnClickListener(new FailDescClickListener(this,  data));
            break;
        case "0":
            //待审核
            holder.statusText.setText(R.string.withdraw);
            holder.accountText.setText(activity.getString(R.string.withdraw_record_account, data.withdrawals_gold));
            holder.shareStateText.setBackgroundResource(0);
            holder.shareStateText.setText(R.string.withdraw_current);
            holder.shareStateText.setTextColor(activity.getResources().getColor(R.color.bravery_blue_color));
            holder.shareStateText.setPadding(0, 0, 10, 0);
            holder.shareStateText.setCompoundDrawables(null, null, null, null);
            // Removing the listener stops a recycled failed or share row from reacting to taps.
            holder.shareStateText.setOnClickListener(null);
            // Pending rows hide this view; it is set back to VISIBLE before the switch for other rows.
            holder.makeMoneyStateText.setVisibility(View.GONE);
            break;
        // Any status other than "-1" and "0" is treated as successful.
        default:
            //审核成功
            holder.statusText.setText(R.string.withdraw_success);
            holder.accountText.setText(activity.getString(R.string.withdraw_record_account, data.withdrawals_gold));
            // Not yet shared: show the share button, which WithdrawalShareCallback restyles after
            // a successful share.
            if (!data.withdrawals_is_share) {
                holder.shareStateText.setBackgroundResource(R.drawable.blue_round_rectangle);
                holder.shareStateText.setTextColor(activity.getResources().getColor(R.color.bravery_blue_color));
                // This branch is the only one that sets clickable and enabled.
                holder.shareStateText.setClickable(true);
                holder.shareStateText.setEnabled(true);
                holder.shareStateText.setCompoundDrawables(null, null, null, null);
                // The text and the layout's padding are set again here, as a recycled row may hold
                // another status.
                holder.shareStateText.setText(R.string.withdraw_share);
                int padding = DeviceUtils.dipToPx(activity, 8);
                holder.shareStateText.setPadding(padding, padding, padding, padding);
                // The listener keeps the holder so the tapped row's TextViews can be handed to the
                // activity for restyling after the share.
                holder.shareStateText.setOnClickListener(new WithdrawalShareClickListener(this, holder, data));
                holder.makeMoneyStateText.setTextColor(activity.getResources().getColor(R.color.bravery_blue_color));
            } else {
                // Already shared: a plain label with no listener and the same padding as the
                // failed and pending rows.
                holder.shareStateText.setBackgroundResource(0);
                holder.shareStateText.setText(R.string.after_bravery);
                holder.shareStateText.setOnClickListener(null);
                holder.shareStateText.setPadding(0, 0, 10, 0);
                holder.shareStateText.setCompoundDrawables(null, null, null, null);
                holder.makeMoneyStateText.setTextColor(activity.getResources().getColor(R.color.bravery_yellow_color));
            }
            break;
        }
        // The date line is set for every status.
        holder.dateText.setText(DateUtils.formatDate(data.withdrawals_time, "yyyy-MM-dd HH:mm:ss"));
        return convertView;
    }

}
