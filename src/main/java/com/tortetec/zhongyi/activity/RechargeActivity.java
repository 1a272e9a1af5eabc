/*
 * Lets the user top up an account by entering an amount and picking a payment channel. onCreate
 * reads an optional suggested amount, finds the views and fills the input with at least 10. A tap
 * on the recharge view validates the amount, builds a TopUpReqEntity from the user's token and the
 * chosen payType, and queues a TopUpRequest whose TopUpCallback gets this activity.
 * launchWeChatPay, launchUnionPay and requestPayOrder each hand an order string to a payment
 * channel. checkPayResult and checkPayResultDelayed post a check message carrying the static
 * checkTopUpEntity to RechargeHandler, and Back is ignored while paying is set.
 */
package com.tortetec.zhongyi.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.TopUpRequest;
import com.tortetec.zhongyi.entity.CheckTopUpReqEntity;
import com.tortetec.zhongyi.entity.TopUpReqEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.holder.ProgressOverlay;
import com.tortetec.zhongyi.network.RequestManager;
import com.tortetec.zhongyi.view.ProgressWheel;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeActivity extends BaseActivity {

    private EditText accountInput;//输入金额

    private ImageView wechatIcon;//微信支付标志
    private ImageView alipayIcon;//支付宝图标


    View contentView;//内容布局
    View progressView;//确认支付的进度布局

    ProgressWheel progressWheel;//充值是等待
    private TopUpRequest topUpRequest;//请求数据
    RequestManager dataRequest;//请求管理
    ProgressOverlay loadingHelper;//请求数据是提示
    View needRechargeView;
    /**
     * checkPayResult sets this, and onKeyDown reads it to ignore Back during confirmation.
     */
    boolean paying = false;//正在确认支付
    private double rechargeAmount;//充值的金额
    TextView goldView;//金额

    String pendingPayData;

    /**
     * Static, so every instance shares it and it outlives the activity; setupAmountInput replaces
     * it with a new entity on each setup.
     */
    public static CheckTopUpReqEntity checkTopUpEntity;

    /**
     * Channel codes used here: 0 for Alipay (the default), wechatPayType for WeChat and
     * unionPayType for UnionPay; the click handler only ever sets 0 or wechatPayType.
     */
    int payType = 0;//支付的方式 0 为支付宝 1 为微信

    private final int wechatPayType = 1;//微信支付
    private final int unionPayType = 2;//银联支付

    @SuppressLint("HandlerLeak")
    Handler handler = new RechargeHandler(this);//handle

    //确认支付结果
    final void checkPayResult() {
        // Message.obtain takes a message from the shared pool instead of allocating a new one.
        Message message = Message.obtain();
        message.obj = checkTopUpEntity;
        message.what = 2;
        progressView.setVisibility(View.VISIBLE);//设置请求支付
        // Content and overlay stop taking clicks while the check runs.
        contentView.setClickable(false);//禁止点击
        progressView.setClickable(false);
        loadingHelper.showMessage(R.string.pay_confirming);
        loadingHelper.show();
        paying = true;
        // The handler receives what 2 with the shared entity; checkPayResultDelayed sends the same
        // pair one second later.
        handler.sendMessage(message);
    }

    final void requestPayOrder(String payOrder) {
        // The order goes to a PayRunnable on a new thread, so that work runs off the UI thread.
        PayRunnable payRunnable = new PayRunnable(this , payOrder);
        new Thread(payRunnable).start();
    }

    final void launchWeChatPay(String payOrder) {//提交微信充值
        IWXAPI api = WXAPIFactory.createWXAPI(RechargeActivity.this, null);
        String appId = "YOUR_WECHAT_APP_ID";
        api.registerApp(appId);
        try {
            // If the JSON is bad or any key below is missing, a JSONException is thrown and only
            // printed, and no request is sent.
            JSONObject jsonObject = new JSONObject(payOrder);
            PayReq payReq = new PayReq();
            payReq.appId = jsonObject.getString("appid");
            payReq.partnerId = jsonObject.getString("partnerid");
            payReq.prepayId = jsonObject.getString("prepayid");
            payReq.nonceStr = jsonObject.getString("noncestr");
            payReq.timeStamp = jsonObject.getString("timestamp");
            payReq.packageValue = jsonObject.getString("package");
            payReq.sign = jsonObject.getString("sign");
            // A second API object is made with the app id taken from the order itself, and this
            // one sends the request.
            IWXAPI wxapi = WXAPIFactory.createWXAPI(this , payReq.appId);
            wxapi.sendReq(payReq);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayoutWithTopBar(R.layout.recharge_layout);
        setTitle(getString(R.string.nav_recharge));
        dataRequest = new RequestManager("tag_getalipay_data");
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            // The default of 10 applies only when extras exist but have no "account" entry; with
            // no extras at all, rechargeAmount stays 0.0.
            rechargeAmount = intent.getDoubleExtra("account" , 10);
        }
        // initViews must run first because setupAmountInput writes into the views it finds.
        initViews();//初始化
        setupAmountInput();//设置显示的金额
    }
    //初始化界面
    private void initViews() {
        contentView = findViewById(R.id.rl_content);
        progressView = findViewById(R.id.rl_progress);
        loadingHelper = new ProgressOverlay(this);
        accountInput = (EditText) findViewById(R.id.et_recharge_account);//充值的金额
        wechatIcon = (ImageView) findViewById(R.id.iv_wechatpay);//微信
        alipayIcon = (ImageView) findViewById(R.id.iv_alipay);//支付宝
        goldView = (TextView) findViewById(R.id.tv_recharge_gold);//充值的金额
        needRechargeView = findViewById(R.id.rl_need_recharge);
        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
    }

    private void setupAmountInput() {
        findClickableView(R.id.ll_wechat_pay);
        final String format = "%s";
        // The ternary yields a double, so "%s" prints a decimal: an extra of 25.5 gives "25.5",
        // while 0 or 10 gives "10.0".
        String minValue = String.format(format, rechargeAmount > 10 ? rechargeAmount : 10);
        accountInput.setText(minValue);
        // Puts the cursor at the end of the prefilled text.
        accountInput.setSelection(accountInput.getText().toString().trim().length());
        accountInput.addTextChangedListener(new AmountTextWatcher(this ,accountInput));
        //设置文本
        goldView.setText(minValue);

        findClickableView(R.id.ll_alipay);
        findClickableView(R.id.tv_recharge);

        findClickableView(R.id.et_recharge_account);
        checkTopUpEntity = new CheckTopUpReqEntity();
    }

    @Override
    protected void onViewClicked(View v) {
        super.onViewClicked(v);
        // Read once before the switch, so every branch sees the same trimmed text.
        final String account = accountInput.getText().toString().trim();
        switch (v.getId()) {
            case R.id.ll_wechat_pay:
                resetPayIcons();
                payType = wechatPayType;
                wechatIcon.setBackgroundResource(R.drawable.select_icon);
                break;
            case R.id.ll_alipay:
                resetPayIcons();
                payType = 0;
                alipayIcon.setBackgroundResource(R.drawable.select_icon);
                break;
            case R.id.tv_recharge:
                // Checked in order: empty text first, then amounts below 10, so "9.5" gets the
                // minimum message showing "10.0".
                if (TextUtils.isEmpty(account)) {
                    ZhongYiApplication.getInstance().showToast(getString(R.string.account_is_null));
                } else if (Double.parseDouble(account) < 10) {
                    //输入金额必须大于10
                    ZhongYiApplication.getInstance().showToast(getString(R.string.recharge_account_is_lower_minest , String.valueOf(10.0)));
                } else {
                    UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
                    // With no profile or no token the tap ends quietly, with no request and no
                    // spinner.
                    if (profile == null || profile.token == null) {
                        return;
                    }
                    String token = profile.token;
                    final double price = Double.parseDouble(account);
                    String body = getString(R.string.recharge);
                    String subject = getString(R.string.kanleme_kanquan_recharge);
                    TopUpReqEntity entity = new TopUpReqEntity();
                    entity.token = token;
                    entity.price = price;
                    entity.body = body;
                    entity.subject = subject;
                    // type carries the chosen channel to the server; the request built below is
                    // the same in every case.
                    entity.type = payType;
                    switch (payType) {
                        case 0:
                            topUpRequest = new TopUpRequest(new TopUpCallback(this) , entity);
                            break;
                        case wechatPayType://微信支付
                            IWXAPI api = WXAPIFactory.createWXAPI(RechargeActivity.this, null);
                            String appId = "YOUR_WECHAT_APP_ID";
                            api.registerApp(appId);//注册微信
                            //支持微信支付的最低版本
                            final boolean supported = api.getWXAppSupportAPI() >= 570425345;
                            if(supported) {
                                topUpRequest = new TopUpRequest(new TopUpCallback(this), entity);
                            } else {
                                ZhongYiApplication.getInstance().showToastResource(R.string.no_weichat);
                                return;
                            }
                            break;
                        case unionPayType:
                            topUpRequest = new TopUpRequest(new TopUpCallback(this), entity);
                            break;
                    }
                    // The spinner appears only once a request has been queued.
                    dataRequest.add(topUpRequest);
                    progressWheel.setVisibility(View.VISIBLE);//设置请求充值把转的笛标
                }
                break;
            default:
                break;
        }
    }

    private void resetPayIcons() {//重新设置图标
        wechatIcon.setBackgroundResource(R.drawable.non_select_icon);
        alipayIcon.setBackgroundResource(R.drawable.non_select_icon);
    }

    final void launchUnionPay(String payOrder) {
        // A return of -1 is taken to mean the payment plugin cannot be used, and in that case the
        // plugin install is started.
        final int ret = UPPayAssistEx.startPay(this, null, null ,payOrder, "01");
        final boolean canUseUnionPay = ret != -1;
        if(!canUseUnionPay) {
            UPPayAssistEx.installUPPayPlugin(this);
        }
    }

    final void checkPayResultDelayed() {
        Message message = Message.obtain();
        message.obj = checkTopUpEntity;
        message.what = 2;
        // Repeats the payment check one second later, with the same what code and entity as
        // checkPayResult.
        handler.sendMessageDelayed(message, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dataRequest.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (paying) {
            // While paying, Back returns false without reaching super, so the screen stays open;
            // other keys go to super as usual.
            return keyCode != KeyEvent.KEYCODE_BACK && super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
