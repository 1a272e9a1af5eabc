/*
 * Shows the signed-in user's avatar, nickname, level and gold balances, or sign-in placeholders
 * when no profile is stored, and routes taps on its menu entries to other screens. It subscribes
 * to the user login, logout and update events and redraws everything from the application's
 * current profile whenever one arrives. Entries that need an account send a signed-out user to
 * SignActivity. The shop and order entries also send a user without a phone number to
 * PerfectRegisterActivity.
 */
package com.tortetec.zhongyi.shop;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.activity.ArticleActivity;
import com.tortetec.zhongyi.activity.HelpAndFeedBackActivity;
import com.tortetec.zhongyi.activity.PerfectRegisterActivity;
import com.tortetec.zhongyi.activity.PersonalProfileActivity;
import com.tortetec.zhongyi.activity.ShopActivity;
import com.tortetec.zhongyi.activity.SignActivity;
import com.tortetec.zhongyi.activity.UserArticleActivity;
import com.tortetec.zhongyi.activity.UserMessageActivity;
import com.tortetec.zhongyi.activity.UserOrderActivity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.holder.ReportSender;
import com.tortetec.zhongyi.utils.ImageLoader;
import com.tortetec.zhongyi.utils.StringUtils;

public class UserCenterFragment extends BaseFragment {
    private ImageView avatarView;
    private TextView usernameView;
    private TextView levelView;
    private TextView goldView;
    private TextView bindGoldView;
    private View loginButton;
    /**
     * Created in createContentView at the default portrait's size; paused in onDestroyView and
     * resumed in loadArguments when present.
     */
    private ImageLoader avatarLoader;

    @Override
    protected void loadArguments() {
        // These three events are the ones onIntentReceived acts on; onDestroyView drops the same
        // subscriptions.
        subscribe("com.tortetec.zhongyi.event.event_user_logout");
        subscribe("com.tortetec.zhongyi.event.event_user_login");
        subscribe("com.tortetec.zhongyi.event.event_user_update");

        // The loader is null until createContentView has run, so only an existing loader is
        // resumed.
        if (avatarLoader != null) {
            avatarLoader.resume();
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes loadArguments: it pauses the loader and drops the three subscriptions before the
        // base teardown.
        if (avatarLoader != null) {
            avatarLoader.pause();
        }
        unsubscribe("com.tortetec.zhongyi.event.event_user_logout");
        unsubscribe("com.tortetec.zhongyi.event.event_user_login");
        unsubscribe("com.tortetec.zhongyi.event.event_user_update");
        super.onDestroyView();
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        // The default portrait's intrinsic size sets both the loader's target size and the head
        // container's width and height, so loaded avatars fit the same box as the placeholder.
        Drawable defaultDrawable = getResources().getDrawable(R.drawable.user_portrait_nor);
        int imageWidth = defaultDrawable.getIntrinsicWidth();
        int imageHeight = defaultDrawable.getIntrinsicHeight();

        View mainView = inflater.inflate(R.layout.main_navigation_layout, null);
        avatarLoader = new ImageLoader(getActivity(), mainView,
                imageWidth, imageHeight);

        View headLayout = mainView.findViewById(R.id.fl_head);
        ViewGroup.LayoutParams layoutParams = headLayout.getLayoutParams();
        layoutParams.width = imageWidth;
        layoutParams.height = imageHeight;
        headLayout.setLayoutParams(layoutParams);

        avatarView = (ImageView) mainView.findViewById(R.id.iv_head);
        usernameView = (TextView) mainView.findViewById(R.id.tv_username);
        levelView = (TextView) mainView.findViewById(R.id.tv_userlevel);
        goldView = (TextView) mainView.findViewById(R.id.tv_usergload);
        bindGoldView = (TextView) mainView.findViewById(R.id.tv_user_bind_gload);

        findClickableView(mainView, R.id.fl_head);
        findClickableView(mainView, R.id.tv_my_shop);
        findClickableView(mainView, R.id.tv_my_message);
        findClickableView(mainView, R.id.tv_my_order);
        findClickableView(mainView, R.id.tv_my_article);
        findClickableView(mainView, R.id.tv_article);
        findClickableView(mainView, R.id.tv_help_feedback);
        // Kept so refreshUserInfo can show it when signed out and remove it from the layout when
        // signed in.
        loginButton = findClickableView(mainView, R.id.tv_login);

        return mainView;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceSate) {
        // Fills the views from whatever profile is stored when the view is first built.
        refreshUserInfo();
    }

    @Override
    protected void onIntentReceived(Intent intent) {
        String action = intent.getAction();
        // All three events lead to the same full redraw from the stored profile.
        if ("com.tortetec.zhongyi.event.event_user_login".equals(action)
                || "com.tortetec.zhongyi.event.event_user_logout".equals(action)
                || "com.tortetec.zhongyi.event.event_user_update".equals(action)) {
            refreshUserInfo();
        }
    }

    private void refreshUserInfo() {
        UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
        // With no profile: placeholder name, level 0, both gold counts 0.0, the default portrait
        // and a visible login button.
        if (profile == null) {
            usernameView.setText(R.string.nav_no_login_name);
            levelView.setText(getString(R.string.nav_sel_level, "0"));
            goldView.setText(getString(R.string.nav_sel_gold_count, "0.0"));
            bindGoldView.setText(getString(R.string.nav_sel_bind_gold_count, "0.0"));
            loginButton.setVisibility(View.VISIBLE);
            avatarView.setImageResource(R.drawable.user_portrait);
        } else {
            // A non-empty head_pic URL is loaded with user_portrait as the placeholder; otherwise
            // the default image is set directly.
            if (!StringUtils.isEmpty(profile.head_pic)) {
                avatarLoader.displayImage(avatarView, profile.head_pic, R.drawable.user_portrait);
            } else {
                avatarView.setImageResource(R.drawable.user_portrait);
            }

            String nickname = profile.nickname;
            // An empty nickname falls back to nav_login_no_nickname_name.
            if (StringUtils.isEmpty(nickname)) {
                nickname = getString(R.string.nav_login_no_nickname_name);
            }
            usernameView.setText(nickname);
            // Example: level 3 is formatted as Lv3; the gold values pass through String.valueOf,
            // and the login button is removed from the layout with GONE.
            levelView.setText(getString(R.string.nav_sel_level, "Lv" + profile.level));
            goldView.setText(getString(R.string.nav_sel_gold_count, String.valueOf(profile.gold)));
            bindGoldView.setText(getString(R.string.nav_sel_bind_gold_count,
                    String .valueOf(profile.bind_gold)));
            loginButton.setVisibility(View.GONE);
        }
    }

    /**
     * Opens intent only for a signed-in user. With no profile it goes to SignActivity instead, and
     * when phoneRequired is true a blank phone_number goes to PerfectRegisterActivity instead.
     */
    private void openWithLoginCheck(Intent intent, boolean phoneRequired) {
        UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
        if (profile == null) {
            startActivity(new Intent(getActivity(), SignActivity.class));
        } else {
            // Example: a signed-in user without a phone who taps the shop entry reaches
            // PerfectRegisterActivity, while the profile entry, with phoneRequired false, opens
            // directly.
            if (phoneRequired && StringUtils.isBlank(profile.phone_number)) {
                startActivity(new Intent(getActivity(), PerfectRegisterActivity.class));
            } else {
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.fl_head:
                openWithLoginCheck(new Intent(getActivity(), PersonalProfileActivity.class), false);
                break;
            case R.id.tv_login:
                // The login entry goes straight to SignActivity without checking the profile.
                startActivity(new Intent(getActivity(), SignActivity.class));
                break;
            case R.id.tv_my_shop:
                openWithLoginCheck(new Intent(getActivity(), ShopActivity.class), true);
                break;
            case R.id.tv_my_message:
                openWithLoginCheck(new Intent(getActivity(), UserMessageActivity.class), false);
                // The report is sent after the check whichever screen opened, including for a
                // signed-out user.
                ReportSender.send("我的消息");
                break;
            case R.id.tv_my_order:
                openWithLoginCheck(new Intent(getActivity(), UserOrderActivity.class), true);
                // As with messages, the report is sent whatever screen the login check chose.
                ReportSender.send("我的订单");
                break;
            case R.id.tv_my_article:
                // With no user id the screen lists the signed-in user's own articles.
                openWithLoginCheck(new Intent(getActivity(), UserArticleActivity.class), false);
                break;
            case R.id.tv_article:
                // All articles; the list reads the profile only when someone is signed in.
                startActivity(new Intent(getActivity(), ArticleActivity.class));
                break;
            case R.id.tv_help_feedback:
                // Help and feedback opens without any login check.
                startActivity(new Intent(getActivity(), HelpAndFeedBackActivity.class));
                break;
        }
    }

}
