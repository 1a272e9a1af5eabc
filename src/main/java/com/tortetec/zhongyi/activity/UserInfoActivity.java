/*
 * Shows the logged-in user's profile: avatar, level, nickname, gold total, earnings ratio and
 * level-growth progress, plus rows that open related screens. onCreate closes the activity when no
 * profile exists. Otherwise it sizes the avatar frame, wires the clickable rows, fills the views
 * through refreshUserInfo and subscribes to the user-update event. refreshUserInfo rereads the
 * profile from the application object each time and queues a gold-total request whose answer goes
 * to totalCallback. onDestroy releases the image loader and request manager and drops the event
 * subscription.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.GetChangeTotalRequest;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.constant.CommonUtils;
import com.tortetec.zhongyi.entity.GetChangeTotalResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.network.RequestManager;
import com.tortetec.zhongyi.utils.ImageLoader;
import com.tortetec.zhongyi.utils.StringUtils;

/**
 * <p>
 * 用户个人信息界面<br>
 * </p>
 * 
 */
public class UserInfoActivity extends BaseActivity
{

    private ImageView headImage;
    private TextView levelText;
    private TextView nicknameText;
    /**
     * Package-private, unlike its neighbors; refreshUserInfo does not write it.
     */
    TextView dayPriceText;
    private TextView totalPriceText;
    
    private RequestManager requestManager;
    private ImageLoader headImageLoader;
    
    /**
     * Tag shared by the RequestManager and each request it carries.
     */
    private final String profitInfoTag = "profit_info";

    /**
     * Built at construction with this activity, before onCreate creates the request manager.
     */
    private ResponseListener<GetChangeTotalResEntity> totalCallback = new UserGoldCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Without a logged-in profile the screen closes before any layout is set, leaving
        // requestManager and headImageLoader null.
        UserProfile userProfile = ZhongYiApplication.getInstance().getUserProfile();
        if (userProfile == null) {
            finish();
        } else {
            requestManager = new RequestManager(profitInfoTag);
            initLayoutWithTopBar(R.layout.user_info_layout);

            setTitle(R.string.nav_profile);
            
            // The avatar frame takes the placeholder portrait's intrinsic size, and the loader
            // gets the same size, so loaded and default images fill the same box.
            Drawable drawable = getResources().getDrawable(R.drawable.user_portrait_white);
            int currentWidth = drawable.getIntrinsicWidth();
            int currentHeight = drawable.getIntrinsicHeight();
            
            View headFrame = findViewById(R.id.fl_head);
            ViewGroup.LayoutParams params =  headFrame.getLayoutParams();
            headImageLoader = new ImageLoader(this, headFrame, currentWidth, currentHeight);
            params.width = currentWidth;
            params.height = currentHeight;
            headFrame.setLayoutParams(params);
            headImage    = (ImageView) findViewById(R.id.iv_head);
            levelText    = (TextView)  findViewById(R.id.tv_level);

            // The level's scale factor is shown as a percentage, colored and inserted into the
            // format string; a factor of 0.5 shows as "50.0%".
            TextView textEarningsRatio = (TextView) findClickableView(R.id.tv_earnings_ratio);
            textEarningsRatio.setText(Html.fromHtml(getString(R.string.userinfo_earnings_ratio, StringUtils.toColoredHtml(
                    String.valueOf(CommonUtils.scaleForLevel(userProfile.level, 1.0F) * 100.0F) + "%", getResources().getColor(
                            R.color.sgin_blue_color)))));

            ProgressBar bar       = (ProgressBar) findViewById(R.id.pb);
            TextView progressTv   = (TextView) findViewById(R.id.tv_growth);
            // Progress is growth over the level's target in percent, with growth * 100L computed
            // as a long. Example: growth 30 of 120 gives 3000 / 120 = 25. Growth at or past the
            // target pins the bar at 100, and a zero target with non-negative growth takes that
            // branch, so the division never sees zero.
            long levelGrowth = CommonUtils.growthForLevel(userProfile.level);
            progressTv.setText(userProfile.growth + "/" + levelGrowth);
            if (userProfile.growth >= levelGrowth) {
                bar.setProgress(100);
            } else {
                bar.setProgress((int) (userProfile.growth * 100L / levelGrowth));
            }
            bar.setMax(100);
            nicknameText = (TextView) findViewById(R.id.tv_user_name);
            dayPriceText     = (TextView) findViewById(R.id.tv_day_price);
            totalPriceText   = (TextView) findViewById(R.id.tv_total_price);

            // The returned views are not kept; these calls are made for the ids that onViewClicked
            // switches on.
            findClickableView(R.id.tv_my_info);
            findClickableView(R.id.tv_my_wealth);
            findClickableView(R.id.tv_my_follow);
            findClickableView(R.id.tv_change_password);
            findClickableView(R.id.tv_change_gesture);
            findClickableView(R.id.tv_sign_out);
            findClickableView(R.id.ll_day_price);
            findClickableView(R.id.ll_total_price);
            findClickableView(R.id.tv_level);
            // refreshUserInfo runs before the event is registered, filling the views once on
            // start.
            refreshUserInfo();
            registerEvent("com.tortetec.zhongyi.event.event_user_update");
        }
    }

    @Override
    protected void onEventReceived(Intent intent)
    {
        // Only the user-update action triggers a refresh.
        if ("com.tortetec.zhongyi.event.event_user_update".equals(intent.getAction())) {
            refreshUserInfo();
        }
    }

    private void refreshUserInfo() {

        // 更新头像、等级、昵称和金币显示, 并请求收益数据
        UserProfile userProfile = ZhongYiApplication.getInstance().getUserProfile();
        // An empty head_pic shows the bundled portrait; otherwise the loader fetches it with that
        // portrait as placeholder.
        if (StringUtils.isEmpty(userProfile.head_pic)) {
            headImage.setImageResource(R.drawable.user_portrait);
        } else {
            headImageLoader.displayImage(headImage, userProfile.head_pic, R.drawable.user_portrait);
        }
        // The level shows as "Lv" plus the number, e.g. "Lv3".
        levelText.setText("Lv"+userProfile.level);
        if (StringUtils.isEmpty(userProfile.nickname)) {
            nicknameText.setText(getResources().getString(R.string.nickname_empty));
        } else {
            nicknameText.setText(userProfile.nickname);
        }
        // The total comes straight from the profile; the request below carries gold type 0 and
        // answers through totalCallback.
        totalPriceText.setText(String.valueOf(userProfile.gold));

        GetChangeTotalRequest tyRequest = new GetChangeTotalRequest(totalCallback);
        tyRequest.setTag(profitInfoTag);
        tyRequest.setGoldType(0);
        requestManager.add(tyRequest);
    }

    @Override
    protected void onDestroy()
    {
        // Both helpers are null when onCreate closed early for lack of a profile, hence the
        // checks.
        super.onDestroy();

        if (headImageLoader != null) {
            headImageLoader.release();
        }
        if (requestManager != null) {
            requestManager.destroy();
        }
        
        unregisterEvent("com.tortetec.zhongyi.event.event_user_update");
    }

    @Override
    protected void onViewClicked(View clickedButton)
    {
        // Each row opens its own screen. The level label and earnings ratio both lead to
        // LevelInfoActivity, and the wealth row and total-price block both lead to
        // WithdrawActivity.
        Intent intent = null;
        switch (clickedButton.getId()) {
            case R.id.tv_level:{
                intent = new Intent(this, LevelInfoActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.tv_my_info:{
                intent = new Intent(this, PersonalProfileActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.tv_my_wealth:{
                intent = new Intent(this, WithdrawActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.tv_my_follow:{
                intent = new Intent(this, AttentionActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.tv_change_password:{
                // Accounts from a third-party login get a toast instead; others open SignActivity
                // with type 3, the password-editing page.
                if ( ZhongYiApplication.getInstance().getUserProfile().third_login ) {
                    ZhongYiApplication.getInstance().showToastResource(R.string.third_login_error);
                } else {
                    intent = new Intent(this, SignActivity.class);
                    intent.putExtra("sign_int_extra_name", 3);
                    startActivity(intent);
                }
                break;
            }
            case R.id.tv_change_gesture: {
                intent = new Intent(this, LockActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.tv_sign_out:{
                // Sign-out clears the stored profile, confirms with a toast and closes this
                // screen.
                ZhongYiApplication.getInstance().clearUserProfile();
                ZhongYiApplication.getInstance().showToastResource(R.string.sign_out_success);
                finish();
                break;
            }
            case R.id.tv_earnings_ratio:{
            	intent = new Intent(this, LevelInfoActivity.class);
            	startActivity(intent);
            	break;
            }
            case R.id.ll_day_price: {
                intent = new Intent(this, ProfitInfoActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.ll_total_price: {
                intent = new Intent(this, WithdrawActivity.class);
                startActivity(intent);
                break;
            }
        }
    }
}
