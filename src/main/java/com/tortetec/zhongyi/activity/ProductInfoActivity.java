/*
 * Shows one product with its pictures, prices, deadline, shop link and a comment fragment, and
 * lets the user follow or unfollow the shop and buy the product with gold. onCreate builds three
 * requests once (follow, unfollow and buy), and all of them share the requestManager queue through
 * callbacks that hold this activity. progressDialog is shown before each one is queued. onResume
 * reads the current profile again to set the top-bar text and to decide whether the buy button
 * offers a recharge or takes the normal tap path. onTopRightClick and onViewClicked check the
 * profile once more at tap time.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.AttentionRequest;
import com.tortetec.zhongyi.api.BuyProductRequest;
import com.tortetec.zhongyi.api.CancelAttentionRequest;
import com.tortetec.zhongyi.dialog.BaseDialog;
import com.tortetec.zhongyi.dialog.InputDialog;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.model.ProductInfo;
import com.tortetec.zhongyi.network.RequestManager;
import com.tortetec.zhongyi.shop.CommentFragment;
import com.tortetec.zhongyi.utils.DateUtils;
import com.tortetec.zhongyi.utils.ImageLoader;
import com.tortetec.zhongyi.utils.MathUtils;
import com.tortetec.zhongyi.utils.StringUtils;

/**
 * 商品详情：图片、价格、店铺、评论；关注或取消关注店铺，输入登录密码后用看币购买。
 * It needs a ProductInfo under "product_info_serializable" in the launching intent.
 */
public class ProductInfoActivity extends BaseActivity {

    /** 网络请求队列 */
    RequestManager requestManager;

    /**
     * Read once from the intent. Every section of the screen and every request uses its product_id
     * and shopInfo.
     */
    ProductInfo productInfo;

    /**
     * Shown before each request is queued and before the purchase starts.
     */
    LineProgressDialog progressDialog;

    /**
     * Loads the product pictures for the picture list; onDestroy releases it.
     */
    ImageLoader imageLoader;

    LayoutInflater inflater;

    /** 关注店铺的请求 */
    private AttentionRequest attentionRequest;

    /** 取消关注店铺的请求 */
    CancelAttentionRequest cancelAttentionRequest;

    /** 购买商品的请求 */
    private BuyProductRequest buyRequest;

    /**
     * Kept as a field because onResume swaps its click listener on each return to the screen.
     */
    private TextView buyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first, because setTitle and every view filled below read productInfo.
        productInfo = (ProductInfo) getIntent().getSerializableExtra(ProductInfo.PRODUCT_INFO);
        initLayoutWithTopBar(R.layout.product_info_layout);
        // The screen title is the shop's name, not the product's.
        setTitle(productInfo.shopInfo.shop_name);

        inflater = LayoutInflater.from(this);
        progressDialog = new LineProgressDialog(this);

        requestManager = new RequestManager("product_info");
        attentionRequest = new AttentionRequest(new AttentionCallback(this));
        cancelAttentionRequest = new CancelAttentionRequest(new CancelAttentionCallback(this));
        buyRequest = new BuyProductRequest(new BuyProductCallback(this));

        ListView picList = (ListView) findViewById(R.id.lv_product_pics);
        // Bound to the picture list and created before the adapter is set on that list.
        imageLoader = new ImageLoader(this, picList);
        picList.setAdapter(new ProductImageAdapter(this));

        // A whole-shop discount has no name of its own: it goes by the shop's, as in the lists.
        ((TextView) findViewById(R.id.tv_product_name)).setText(productInfo.full_shopdiscount
                ? productInfo.shopInfo.shop_name : productInfo.product_name);
        ((TextView) findViewById(R.id.tv_product_discountprice))
                .setText(getString(R.string.product_gold, productInfo.product_discountprice));
        TextView originalPrice = (TextView) findViewById(R.id.tv_product_originalprice);
        // setFlags replaces all of the paint's flags, so anti-aliasing has to be set again
        // together with the strike-through.
        originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        originalPrice.setText(getString(R.string.product_gold, productInfo.product_originalprice));
        ((TextView) findViewById(R.id.tv_product_salescount))
                .setText(getString(R.string.product_salescount, productInfo.salescount));
        // An end_time of 0 or less shows the permanent text, as in the product lists.
        String deadline;
        // A positive end_time is formatted as a yyyy-MM-dd day and put into the deadline text.
        if (productInfo.end_time > 0) {
            deadline = getString(R.string.main_home_ad_deadline, DateUtils.formatDate(productInfo.end_time, "yyyy-MM-dd"));
        } else {
            deadline = getString(R.string.main_home_ad_deadline_permanent);
        }
        ((TextView) findViewById(R.id.tv_product_time)).setText(deadline);
        ((TextView) findViewById(R.id.tv_product_content)).setText(productInfo.product_introduction);
        ((TextView) findClickableView(R.id.tv_product_shop)).setText(productInfo.shopInfo.shop_name);
        // No listener is set here; onResume sets one before the user can tap.
        buyButton = (TextView) findViewById(R.id.tv_product_buy);

        // 商品评论
        fragmentNavigator.addFragment(R.id.fl_product_comment,
                CommentFragment.newUserCommentInstance(productInfo.product_id, productInfo.shopInfo.user_id));
    }

    /**
     * Login and gold may change on other screens (sign-in, recharge), so the follow button and the
     * buy button's listener are set again each time this screen comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();

        // When signed out, the follow text still shows, and onTopRightClick then sends the tap to
        // sign-in.
        if (profile == null) {
            topRightButton.setText(R.string.attention);
            topRightButton.setVisibility(View.VISIBLE);
        } else if (profile.user_id.equals(productInfo.shopInfo.user_id)) {
            // The shop's owner does not follow his own shop.
            topRightButton.setVisibility(View.GONE);
        } else if (profile.isAttentionStore(productInfo.shopInfo.shop_id)) {
            // The follow state is read from the profile on every resume, so a change made through
            // the callbacks or on another screen shows up when the user comes back.
            topRightButton.setText(R.string.cancel_attention);
            topRightButton.setVisibility(View.VISIBLE);
        } else {
            topRightButton.setText(R.string.attention);
            topRightButton.setVisibility(View.VISIBLE);
        }

        // Too little gold offers a recharge instead of the password dialog.
        if (profile != null && MathUtils.add(profile.gold, profile.bind_gold) < productInfo.product_discountprice) {
            // Example: gold 20 plus bind_gold 10 makes 30, which is below a price of 50, so the
            // button gets RechargeClickListener with 50.
            buyButton.setOnClickListener(new RechargeClickListener(this, productInfo.product_discountprice));
        } else {
            // Reached by a signed-out user or by one with enough gold. The shared clickListener is
            // set here, and onViewClicked's tv_product_buy case handles the tap.
            buyButton.setOnClickListener(clickListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops whatever this screen still has in its "product_info" queue.
        requestManager.destroy();
        imageLoader.release();
    }

    /**
     * Top-bar tap: with no profile it opens sign-in; a followed shop is unfollowed after a
     * confirmation; otherwise the follow request is sent at once.
     */
    @Override
    protected void onTopRightClick() {
        super.onTopRightClick();
        UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();

        if (profile == null) {
            // Following needs an account, so a signed-out user is sent to sign-in instead.
            startActivity(new Intent(this, SignActivity.class));
        } else if (profile.isAttentionStore(productInfo.shopInfo.shop_id)) {
            BaseDialog dialog = new BaseDialog(this);
            dialog.setMessage(R.string.attention_shop_msg);
            dialog.setLeftButton(getString(R.string.cancel_btn), null);
            // Only the OK button goes on to CancelShopAttentionClickListener; the cancel button
            // just closes the dialog.
            dialog.setRightButton(getString(R.string.ok_btn), new CancelShopAttentionClickListener(this));
            dialog.show();
        } else {
            // Following needs no confirmation: the request is queued at once with the shop's id.
            progressDialog.show();
            attentionRequest.setAttentionTarget(productInfo.shopInfo.shop_id, 0);
            requestManager.add(attentionRequest);
        }
    }

    @Override
    protected void onViewClicked(View view) {
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.tv_product_shop:
                // 店铺位置与介绍
                Intent intent = new Intent(this, ShopPositionActivity.class);
                // ShopPositionActivity gets the whole product under the same key that this screen
                // reads.
                intent.putExtra(ProductInfo.PRODUCT_INFO, productInfo);
                startActivity(intent);
                break;
            case R.id.tv_product_buy:
                // The profile is checked again on the tap, so a signed-out user goes to sign-in
                // rather than to the password dialog.
                if (ZhongYiApplication.getInstance().getUserProfile() == null) {
                    startActivity(new Intent(this, SignActivity.class));
                } else {
                    showBuyDialog();
                }
                break;
        }
    }

    /**
     * Asks for the login password; the dialog stays open on an empty password.
     */
    private void showBuyDialog() {
        final InputDialog dialog = new InputDialog(this);
        // Masks the typed login password.
        dialog.getInput().setTransformationMethod(PasswordTransformationMethod.getInstance());
        dialog.getInput().setHint(R.string.user_validation_password_hint);
        // Without this, the right button would close the dialog before the empty check could show
        // its error.
        dialog.setDismissOnClick(false);
        dialog.setMessage(R.string.product_confirm_msg);
        dialog.setLeftButton(getString(R.string.cancel_btn), null);
        dialog.setRightButton(getString(R.string.ok_btn), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = dialog.getText();
                if (StringUtils.isEmpty(password)) {
                    dialog.getInput().setError(getString(R.string.user_validation_password_null_tip));
                } else {
                    dialog.dismiss();
                    progressDialog.show();
                    // The same buyRequest object is refilled with this product and the typed
                    // password on each confirmed tap.
                    buyRequest.setProductId(productInfo.product_id);
                    buyRequest.setPassword(password);
                    requestManager.add(buyRequest);
                }
            }
        }).setTextColor(getResources().getColor(R.color.sgin_blue_color));
        dialog.show();
    }

    /**
     * Offers to recharge the gold the purchase lacks.
     */
    void showRechargeDialog(final float needGold) {
        // Built again on each call; needGold is the product price that the caller passes in.
        BaseDialog dialog = new BaseDialog(this);
        dialog.setMessage(R.string.gload_lack_msg);
        dialog.setLeftButton(getString(R.string.cancel_btn), null);
        dialog.setRightButton(getString(R.string.recharge), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProductInfoActivity.this, RechargeActivity.class);
                // The gold the purchase lacks; RechargeActivity reads it with getDoubleExtra.
                UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
                // Example: a price of 50 with gold 20 and bind_gold 10 asks for 50 − 30 = 20. The
                // profile is read when the button is tapped, so it must still exist at that
                // moment.
                intent.putExtra("account", MathUtils.subtract(needGold, MathUtils.add(profile.gold, profile.bind_gold)));
                startActivity(intent);
            }
        }).setTextColor(getResources().getColor(R.color.sgin_blue_color));
        dialog.show();
    }
}
