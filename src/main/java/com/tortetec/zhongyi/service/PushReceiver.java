/*
 * Turns each broadcast with action d.e_2 into app behaviour. It reads the string extra d.t, parses
 * it as a PushMessageInfo, then parses msg again according to type. Type 1 is a user message that
 * may trigger a profile refresh and always shows a UserMessageNotification. Type 2 shows a
 * bulletin whose title is fixed. Types 3 and 4 show a shop notification and post
 * event_shop_status_change with the parsed ShopInfo. Type 5 posts event_product_order_used with
 * the raw msg string. Any other type does nothing, and any exception while parsing or showing is
 * printed and swallowed.
 */
package com.tortetec.zhongyi.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.entity.ShopInfo;
import com.tortetec.zhongyi.entity.SystemMessageEntity;
import com.tortetec.zhongyi.entity.UserMessageEntity;
import com.tortetec.zhongyi.event.EventBus;
import com.tortetec.zhongyi.model.PushMessageInfo;
import com.tortetec.zhongyi.notification.BulletinNotification;
import com.tortetec.zhongyi.notification.GeneralNotification;
import com.tortetec.zhongyi.notification.UserMessageNotification;
import com.tortetec.zhongyi.utils.StringUtils;

class PushReceiver extends BroadcastReceiver {
    final EventService owner;

    PushReceiver(EventService eventService) {
        super();
        this.owner = eventService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        if (cn.jpush.android.api.d.e_2.equals(intentAction)) {
            String pushContent = intent.getStringExtra(cn.jpush.android.api.d.t);
            // A payload that StringUtils.isEmpty rejects stops here, before any JSON parsing.
            if (StringUtils.isEmpty(pushContent)) {
                return;
            }
            try {
                // Text that is not valid JSON makes parseObject throw, which lands in the catch
                // below, so nothing is shown.
                PushMessageInfo pushMessageInfo = JSON.parseObject(
                        pushContent, PushMessageInfo.class);
                // Each branch returns, so only one type is handled per broadcast.
                if (pushMessageInfo.type == 1) {
                    UserMessageEntity message = JSON.parseObject(
                            pushMessageInfo.msg, UserMessageEntity.class);
                    // these message types refresh the cached user profile
                    if (message.message_type == 6 ||
                            message.message_type == 10 ||
                            message.message_type == 1 ||
                            message.message_type == 2 ||
                            message.message_type == 3 ||
                            message.message_type == 12 ||
                            message.message_type == 13 ||
                            message.message_type == 14) {
                        // requestUserProfile does nothing while logged out or while another
                        // request is in flight, so repeated messages do not stack up requests.
                        this.owner.requestUserProfile();
                    }
                    // Shown for every type 1 message, whether or not a refresh was asked for.
                    UserMessageNotification notification = new UserMessageNotification(
                            this.owner.context, message);
                    notification.show();
                    return;
                }
                if (pushMessageInfo.type == 2) {
                    SystemMessageEntity message = JSON.parseObject(
                            pushMessageInfo.msg, SystemMessageEntity.class);
                    // The title comes from a string resource, and only the content comes from the
                    // message.
                    String title = context
                            .getString(R.string.push_message_system_msg);
                    String content = message.message_content;
                    BulletinNotification notification = new BulletinNotification(
                            this.owner.context, title, content);
                    notification.show();
                    return;
                }
                // Of the two shop branches, only type 3 also asks for a profile refresh; type 4
                // does not.
                if (pushMessageInfo.type == 3) {
                    ShopInfo shopInfo = JSON.parseObject(pushMessageInfo.msg,
                            ShopInfo.class);
                    String title = shopInfo.shop_name;
                    String content = this.owner.context
                            .getString(R.string.push_message_audit_shop);
                    GeneralNotification notification = new GeneralNotification(
                            this.owner.context, title, content);
                    notification.show();
                    Intent subIntent = new Intent(
                            "com.tortetec.zhongyi.event.event_shop_status_change");
                    // The extra key is the same string as the action, so listeners read the
                    // ShopInfo under the event name.
                    subIntent.putExtra(
                            "com.tortetec.zhongyi.event.event_shop_status_change",
                            shopInfo);
                    // Reaches listeners registered under this name with EventBus, as
                    // ServiceModule.subscribe registers them.
                    EventBus.getInstance().send(subIntent);
                    this.owner.requestUserProfile();
                    return;
                }
                if (pushMessageInfo.type == 4) {
                    ShopInfo shopInfo = JSON.parseObject(pushMessageInfo.msg,
                            ShopInfo.class);
                    String title = shopInfo.shop_name;
                    String content = this.owner.context
                            .getString(R.string.push_message_audit_shop_faild);
                    GeneralNotification notification = new GeneralNotification(
                            this.owner.context, title, content);
                    notification.show();
                    Intent subIntent = new Intent(
                            "com.tortetec.zhongyi.event.event_shop_status_change");
                    subIntent.putExtra(
                            "com.tortetec.zhongyi.event.event_shop_status_change",
                            shopInfo);
                    EventBus.getInstance().send(subIntent);
                    return;
                }
                if (pushMessageInfo.type == 5) {
                    Intent subIntent = new Intent(
                            "com.tortetec.zhongyi.event.event_product_order_used");
                    subIntent.putExtra(
                            "com.tortetec.zhongyi.event.event_product_order_used",
                            pushMessageInfo.msg);
                    EventBus.getInstance().send(subIntent);
                    return;
                }
            } catch (Exception ex) {
                // Catching Exception keeps a bad payload from escaping onReceive; the printed
                // stack trace is its only trace.
                ex.printStackTrace();
            }
        }
    }
}
