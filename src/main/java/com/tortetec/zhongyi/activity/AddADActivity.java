/*
 * Builds and submits a new ad for the shop passed in the launching intent. The request data lives
 * in AddAdCache, so the content, picture and question screens edit the same object, and onStart
 * recolors the labels when the user comes back. Switches turn the task and share parts on or off,
 * input dialogs set counts and gold per item, and computeNeedGold recomputes the cost against the
 * user's balance after each change. The top-right button runs submitAd, which checks login,
 * balance, content and questions before a password dialog hands off to SubmitAdClickListener. A
 * short balance leads to the recharge screen, and onActivityResult retries submission on return.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.dialog.BaseDialog;
import com.tortetec.zhongyi.dialog.DatePickerDialog2;
import com.tortetec.zhongyi.dialog.DropDownPopup;
import com.tortetec.zhongyi.dialog.InputDialog;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.entity.AddAdReqEntity;
import com.tortetec.zhongyi.entity.AddAdResEntity;
import com.tortetec.zhongyi.entity.ShopInfo;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.holder.AddAdCache;
import com.tortetec.zhongyi.network.RequestManager;
import com.tortetec.zhongyi.utils.DateUtils;
import com.tortetec.zhongyi.utils.MathUtils;
import com.tortetec.zhongyi.utils.StringUtils;
import com.tortetec.zhongyi.utils.AfterTextWatcher;

@SuppressWarnings("deprecation")
public class AddADActivity extends BaseActivity {

    /**
     * Request body shared through AddAdCache. It is created in onCreate before initViews, so every
     * refresh method and onStart assume it is non-null. initViews writes the targeting defaults
     * into it, and submitAd zeroes the amounts of disabled parts.
     */
    protected AddAdReqEntity.Data adRequest;
    /**
     * Created in onCreate under requestTag and destroyed in onDestroy.
     */
    protected RequestManager requestManager;

    {
        // The instance initializer assigns the final fields requestTag and adTypeCode; a subclass
        // cannot change them, and requestTag names the RequestManager created in onCreate.
        requestTag = "add_ad";
        adTypeCode = 0;
    }

    public final int adTypeCode;

    protected final String requestTag;

    LineProgressDialog loadingDialog;

    /**
     * The task part starts on and the share part off; initViews may swap them for a share launch.
     * These flags decide which costs computeNeedGold counts, which rows are shown and which
     * amounts submitAd zeroes.
     */
    private boolean taskEnabled = true;
    private boolean shareEnabled = false;

    protected TextView areaText;
    protected TextView sexText;
    protected TextView ageText;
    private DropDownPopup areaPicker;
    private DropDownPopup sexPicker;
    private DropDownPopup agePicker;
    private DatePickerDialog2 datePickerDialog;

    protected TextView startTimeText;
    protected TextView endTimeText;
    protected TextView taskCountText;
    protected TextView taskGoldText;
    protected TextView questionText;
    protected TextView shareCountText;
    protected TextView shareGoldText;
    protected TextView myGoldText;
    protected TextView needGoldText;

    protected ImageView taskSwitch;
    protected ImageView shareSwitch;

    protected View taskLine;
    protected View questionLine;
    protected View taskLine2;
    protected View shareView;
    protected View shareLayout;
    protected View shareLine;
    protected View shareLine2;
    protected View adPicLine;

    protected TextView contentText;
    protected TextView picsText;

    /**
     * A positive timestamp is shown as yyyy-MM-dd. Zero means unset, and the hint string is drawn
     * in the hint color through HTML instead.
     */
    protected void refreshTimeViews() {
        if (adRequest.ad_start_time > 0) {
            startTimeText.setText(DateUtils.formatDate(adRequest.ad_start_time,
                    "yyyy-MM-dd"));
        } else {
            int color = getResources().getColor(R.color.sgin_hint_color);
            String text = getString(R.string.add_ad_time_hint);
            text = StringUtils.toColoredHtml(text, color);
            startTimeText.setText(Html.fromHtml(text));
        }

        if (adRequest.ad_end_time > 0) {
            endTimeText.setText(DateUtils.formatDate(adRequest.ad_end_time,
                    "yyyy-MM-dd"));
        } else {
            int color = getResources().getColor(R.color.sgin_hint_color);
            String text = getString(R.string.add_ad_time_hint);
            text = StringUtils.toColoredHtml(text, color);
            endTimeText.setText(Html.fromHtml(text));
        }
    }

    /**
     * Multiplies gold per item by item count for each enabled part, adds 10 percent, and writes
     * the need and the balance to the screen. Example: task 0.5 × 100 = 50 plus share 0.2 × 50 =
     * 10 gives 60, then 60 + 6 = 66. With both parts off the result is 0. The return value is used
     * by submitAd, openRecharge and onActivityResult.
     */
    protected float computeNeedGold() {
        float needGold = 0;
        if (taskEnabled) {
            needGold = MathUtils.add(
                    needGold,
                    MathUtils.multiply(adRequest.ad_task_gold,
                            adRequest.ad_task_total));
        }
        if (shareEnabled) {
            needGold = MathUtils.add(
                    needGold,
                    MathUtils.multiply(adRequest.ad_share_gold,
                            adRequest.ad_share_total));
        }
        // add another 10 percent on top of the total
        needGold = MathUtils.add(needGold,
                MathUtils.multiply(needGold, 0.1f));
        needGoldText.setText(getString(R.string.add_ad_need_gload,
                String.valueOf(needGold)));

        // Without a logged-in profile the balance shows as 0, so any positive need is drawn in
        // red.
        float gold = 0;
        UserProfile userProfile = ZhongYiApplication.getInstance()
                .getUserProfile();
        if (userProfile != null) {
            gold = userProfile.bind_gold;
        }
        myGoldText
                .setText(getString(R.string.add_ad_my_gload, String.valueOf(gold)));

        // Red marks a shortfall; a balance equal to the need counts as enough.
        if (needGold > gold) {
            needGoldText.setTextColor(Color.RED);
        } else {
            needGoldText.setTextColor(getResources().getColor(
                    R.color.shop_ad_count_color));
        }
        return needGold;
    }

    /**
     * The cost is recomputed first because the toggle changed which parts count. Then the switch
     * image is swapped and the share rows are shown with their current values or hidden.
     */
    protected void refreshShareViews() {
        computeNeedGold();
        if (shareEnabled) {
            shareSwitch.setImageResource(R.drawable.thumb_on_btn);

            shareLine.setVisibility(View.VISIBLE);
            shareCountText.setVisibility(View.VISIBLE);
            shareLine2.setVisibility(View.VISIBLE);
            shareGoldText.setVisibility(View.VISIBLE);

            String text = getString(R.string.add_ad_share_count_tip,
                    String.valueOf(adRequest.ad_share_total));
            shareCountText.setText(text);
            text = getString(R.string.add_ad_share_gload_tip,
                    String.valueOf(adRequest.ad_share_gold));
            shareGoldText.setText(text);
        } else {
            shareSwitch.setImageResource(R.drawable.thumb_off_btn);

            shareLine.setVisibility(View.GONE);
            shareCountText.setVisibility(View.GONE);
            shareLine2.setVisibility(View.GONE);
            shareGoldText.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as refreshShareViews for the task rows, which include the question row.
     */
    protected void refreshTaskViews() {
        computeNeedGold();
        if (taskEnabled) {
            taskSwitch.setImageResource(R.drawable.thumb_on_btn);

            taskLine.setVisibility(View.VISIBLE);
            taskCountText.setVisibility(View.VISIBLE);
            taskGoldText.setVisibility(View.VISIBLE);
            questionLine.setVisibility(View.VISIBLE);
            taskLine2.setVisibility(View.VISIBLE);
            questionText.setVisibility(View.VISIBLE);

            String text = getString(R.string.add_ad_task_count_tip,
                    String.valueOf(adRequest.ad_task_total));
            taskCountText.setText(text);

            text = getString(R.string.add_ad_task_gload_tip,
                    String.valueOf(adRequest.ad_task_gold));
            taskGoldText.setText(text);
        } else {
            taskSwitch.setImageResource(R.drawable.thumb_off_btn);
            taskLine.setVisibility(View.GONE);
            taskCountText.setVisibility(View.GONE);
            taskGoldText.setVisibility(View.GONE);
            questionLine.setVisibility(View.GONE);
            taskLine2.setVisibility(View.GONE);
            questionText.setVisibility(View.GONE);
        }
    }

    private ShopInfo shopInfo;

    ResponseListener<AddAdResEntity> resultCallback = new AddAdCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initLayoutWithTopBar(R.layout.add_ad_layout);

        // The launching intent must carry a ShopInfo under "shop_info", since it is dereferenced
        // right away. Its shop_id and getAdType() select the cached request.
        shopInfo = (ShopInfo) getIntent().getSerializableExtra("shop_info");
        // This must run before initViews, which writes the default targeting values into
        // adRequest.
        adRequest = AddAdCache.create(shopInfo.shop_id,
                getAdType());

        setTitle(shopInfo.shop_name);

        // requestTag is set by the instance initializer before onCreate runs, so the manager is
        // named "add_ad".
        requestManager = new RequestManager(requestTag);
        initViews();

        // onEventReceived handles these three broadcasts to redraw the balance, and onDestroy
        // unregisters the same three.
        registerEvent("com.tortetec.zhongyi.event.event_user_login");
        registerEvent("com.tortetec.zhongyi.event.event_user_logout");
        registerEvent("com.tortetec.zhongyi.event.event_user_update");
    }

    /**
     * The type is used to create the cached request and to apply the type-0 rules: locked switches
     * in initViews and the required picture in validateContent. Subclasses can override it.
     */
    protected int getAdType() {
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the shared request, so the content screen finishes at once if it is opened without
        // a new one.
        AddAdCache.clear();
        requestManager.destroy();

        unregisterEvent("com.tortetec.zhongyi.event.event_user_login");
        unregisterEvent("com.tortetec.zhongyi.event.event_user_logout");
        unregisterEvent("com.tortetec.zhongyi.event.event_user_update");
    }

    @Override
    protected void onEventReceived(Intent intent) {
        String action = intent.getAction();
        // Any of these account changes can change bind_gold or remove the profile, so the need and
        // balance line is recomputed.
        if (action.equals("com.tortetec.zhongyi.event.event_user_login")
                || action.equals("com.tortetec.zhongyi.event.event_user_logout")
                || action.equals("com.tortetec.zhongyi.event.event_user_update")) {
            computeNeedGold();
        }
    }

    @Override
    public void onBackPressed() {
        // A confirmation dialog appears only when content, questions or pictures have been
        // entered; an empty form closes directly. CloseAdClickListener handles the confirmed exit.
        if ((adRequest.ad_content != null && adRequest.ad_content.length() > 0)
                || (adRequest.ad_questions != null && adRequest.ad_questions
                        .size() > 0)
                || (adRequest.ad_pic_desc != null && adRequest.ad_pic_desc
                        .size() > 0)) {
            BaseDialog dialog = new BaseDialog(this);
            dialog.setMessage(R.string.add_ad_cancel_msg);
            dialog.setLeftButton(getString(R.string.cancel_btn), null);
            dialog.setRightButton(getString(R.string.ok_btn),
                    new CloseAdClickListener(this));
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onViewClicked(View v) {
        // The content and picture screens return no result; they edit adRequest through
        // AddAdCache, and onStart shows their changes. Both date rows share one picker and attach
        // their own listener before showing it.
        switch (v.getId()) {
        case R.id.tv_ad_content: {

            Intent intent = new Intent(this, AddAdContentActivity.class);
            startActivity(intent);
        }
            break;
        case R.id.tv_ad_pics: {
            Intent intent = new Intent(this, AddAdPictureActivity.class);
            startActivity(intent);
        }
            break;
        case R.id.tv_ad_area: {
            areaPicker.show();
        }
            break;
        case R.id.tv_ad_sex: {
            sexPicker.show();
        }
            break;
        case R.id.tv_ad_age: {
            agePicker.show();
        }
            break;
        case R.id.tv_add_ad_start_time:
            // The picker is built on first use and then reused for both date rows.
            if (datePickerDialog == null) {
                datePickerDialog = new DatePickerDialog2(this);
            }
            datePickerDialog.setPickListener(startDateListener);
            datePickerDialog.show();
            break;
        case R.id.tv_add_ad_end_time:
            if (datePickerDialog == null) {
                datePickerDialog = new DatePickerDialog2(this);
            }
            datePickerDialog.setPickListener(endDateListener);
            datePickerDialog.show();
            break;
        case R.id.iv_task_switch:
            // Only the local flag changes here; the redraw also recomputes the cost.
            taskEnabled = !taskEnabled;
            refreshTaskViews();
            break;
        case R.id.tv_task_count:
            showCountInputDialog(true);
            break;
        case R.id.tv_task_gload:
            showGoldInputDialog(true);
            break;
        case R.id.tv_question:
            openQuestionPage();
            break;
        case R.id.iv_share_switch:
            shareEnabled = !shareEnabled;
            refreshShareViews();
            break;
        case R.id.tv_share_count:
            showCountInputDialog(false);
            break;
        case R.id.tv_share_gload:
            showGoldInputDialog(false);
            break;
        case R.id.ll_recharge: {
            // Recharge is offered for the full current need, and openRecharge subtracts the
            // balance.
            float needGold = computeNeedGold();
            openRecharge(needGold);
        }
            break;
        default:
            break;
        }
    }

    /**
     * Binds the views and sets up the three targeting pickers, writing each picker's first entry
     * into adRequest as the default. It then applies the type-0 switch rules and draws every
     * section.
     */
    private void initViews() {
        topRightButton.setText(R.string.add_ad_ok_btn);
        topRightButton.setVisibility(View.VISIBLE);
        topRightButton.setBackgroundResource(R.drawable.write_btn_selector);

        contentText = (TextView) findClickableView(R.id.tv_ad_content);

        adPicLine = findViewById(R.id.view_ad_pic_line);
        picsText = (TextView) findClickableView(R.id.tv_ad_pics);

        String[] valueList = getResources().getStringArray(
                R.array.ad_object_area);
        int[] codeList = getResources()
                .getIntArray(R.array.ad_object_area_code);

        areaText = (TextView) findClickableView(R.id.tv_ad_area);
        // The first label and the first code are taken together as the default, so the label and
        // code arrays must line up by index.
        areaPicker = new DropDownPopup(areaText, new AdAreaSelectListener(this, valueList, codeList));
        areaPicker.setItems(valueList);
        areaText.setText(valueList[0]);
        adRequest.object_area = codeList[0];

        valueList = getResources().getStringArray(R.array.ad_object_sex);
        codeList = getResources().getIntArray(R.array.ad_object_sex_code);
        sexText = (TextView) findClickableView(R.id.tv_ad_sex);
        sexPicker = new DropDownPopup(sexText, new AdSexSelectListener(this, valueList, codeList));
        sexPicker.setItems(valueList);
        sexText.setText(valueList[0]);
        adRequest.object_sex = codeList[0];

        valueList = getResources().getStringArray(R.array.ad_object_age);
        String[] ageList = getResources().getStringArray(
                R.array.ad_object_age_code);
        ageText = (TextView) findClickableView(R.id.tv_ad_age);
        agePicker = new DropDownPopup(ageText, new AgeRangeListener(this, valueList, ageList));
        agePicker.setItems(valueList);
        ageText.setText(valueList[0]);

        // age codes are "min-max" ranges; an empty code means no limit
        if (ageList[0].length() > 0) {
            // For a code "18-25" the min is 18 and the max is 25. A code "60" gives a min of 60
            // and leaves the max unchanged. A non-numeric part makes Integer.valueOf throw
            // NumberFormatException.
            String[] ages = ageList[0].split("-");
            adRequest.object_min_age = Integer.valueOf(ages[0]);
            if (ages.length > 1) {
                adRequest.object_max_age = Integer.valueOf(ages[1]);
            }
        } else {
            adRequest.object_min_age = 0;
            adRequest.object_max_age = 0;
        }

        startTimeText = (TextView) findClickableView(R.id.tv_add_ad_start_time);

        endTimeText = (TextView) findClickableView(R.id.tv_add_ad_end_time);

        taskSwitch = (ImageView) findClickableView(R.id.iv_task_switch);
        taskLine = findViewById(R.id.view_task_line);
        taskCountText = (TextView) findClickableView(R.id.tv_task_count);
        taskLine2 = findViewById(R.id.view_task_line2);
        taskGoldText = (TextView) findClickableView(R.id.tv_task_gload);
        questionLine = findViewById(R.id.view_question_line1);
        questionText = (TextView) findClickableView(R.id.tv_question);

        shareView = findViewById(R.id.view_share);
        shareLayout = findViewById(R.id.ll_share);
        shareSwitch = (ImageView) findClickableView(R.id.iv_share_switch);
        shareLine = findViewById(R.id.view_share_line);
        shareCountText = (TextView) findClickableView(R.id.tv_share_count);
        shareLine2 = findViewById(R.id.view_share_line2);
        shareGoldText = (TextView) findClickableView(R.id.tv_share_gload);

        needGoldText = (TextView) findViewById(R.id.tv_need_gload);
        myGoldText = (TextView) findViewById(R.id.tv_my_gload);
        findClickableView(R.id.ll_recharge);
        findClickableView(R.id.tv_add_ad_help);

        // Type 0 locks both switches. With the share extra, the form starts as share-only instead
        // of task-only.
        if (getAdType() == 0) {
            taskSwitch.setEnabled(false);
            shareSwitch.setEnabled(false);
            if (getIntent().getBooleanExtra("extra_boolean_is_share", false)) {
                taskEnabled = false;
                shareEnabled = true;
            }
        }

        // Each refresh calls computeNeedGold, so needGoldText and myGoldText must be bound above
        // before these calls.
        refreshTaskViews();
        refreshShareViews();
        refreshTimeViews();
        computeNeedGold();
    }

    /**
     * The two date rows have separate listeners, and onViewClicked attaches the right one to the
     * shared picker.
     */
    private cn.aigestudio.datepicker.views.c endDateListener = new AdEndTimeSelectListener(this);

    private cn.aigestudio.datepicker.views.c startDateListener = new DatePickerListener(this);

    /**
     * One dialog serves both parts: the task flag picks the message, the prefilled total and the
     * flag passed to TotalInputClickListener. Input is limited to the digits 0-9, so no sign or
     * decimal point can be typed. The 10 is only inserted into the message text here.
     */
    private void showCountInputDialog(boolean task) {
        InputDialog dialog = new InputDialog(this);

        if (task) {
            dialog.setMessage(getString(R.string.add_ad_task_total_input_tip,
                    String.valueOf(10)));
        } else {
            dialog.setMessage(getString(R.string.add_ad_share_total_input_tip,
                    String.valueOf(10)));
        }
        dialog.setLeftButton(getString(R.string.cancel_btn), null);
        dialog.getInput().setInputType(InputType.TYPE_CLASS_NUMBER);
        dialog.setDigits("0123456789");

        if (task) {
            dialog.setText(String.valueOf(adRequest.ad_task_total));
        } else {
            dialog.setText(String.valueOf(adRequest.ad_share_total));
        }

        dialog.setRightButton(getString(R.string.ok_btn),
                new TotalInputClickListener(this, dialog, task))
                .setTextColor(
                        getResources().getColor(R.color.sgin_blue_color));
        dialog.show();
    }

    /**
     * Same pattern for gold per item. The field gets an AfterTextWatcher instead of a digit
     * filter, and 0.1 is only inserted into the message text.
     */
    private void showGoldInputDialog(boolean task) {
        InputDialog dialog = new InputDialog(this);

        if (task) {
            dialog.setMessage(getString(R.string.add_ad_task_gload_input_tip,
                    String.valueOf(0.1F)));
        } else {
            dialog.setMessage(getString(R.string.add_ad_share_gload_input_tip,
                    String.valueOf(0.1F)));
        }
        dialog.setLeftButton(getString(R.string.cancel_btn), null);
        dialog.getInput().addTextChangedListener(
                new AfterTextWatcher(dialog.getInput()));

        if (task) {
            dialog.setText(String.valueOf(adRequest.ad_task_gold));
        } else {
            dialog.setText(String.valueOf(adRequest.ad_share_gold));
        }
        dialog.setRightButton(getString(R.string.ok_btn),
                new GoldInputClickListener(this, dialog, task))
                .setTextColor(
                        getResources().getColor(R.color.sgin_blue_color));
        dialog.show();
    }

    protected void openQuestionPage() {
        Intent intent = new Intent(this, AddAdQuetionActivity.class);
        intent.putExtra("type", getAdType());
        intent.putExtra("shop_name", shopInfo.shop_name);
        startActivity(intent);
    }

    void openRecharge(float needGold) {
        UserProfile userProfile = ZhongYiApplication.getInstance().getUserProfile();
        if (userProfile == null) {
            ZhongYiApplication.getInstance().showToastResource(R.string.token_error);
            startActivity(new Intent(this, SignActivity.class));
            return;
        }
        Intent intent = new Intent(this, RechargeActivity.class);
        // Passes needGold minus the current balance; without a logged-in profile the login
        // screen opens instead.
        intent.putExtra("account",
                MathUtils.subtract(needGold, userProfile.bind_gold));
        // With a need of 66 and a balance of 20 the extra is 46. Request code 0 routes the return
        // to onActivityResult.
        startActivityForResult(intent, 0);
    }

    /**
     * submitAd shows this when the need exceeds the balance; the recharge button's
     * ApplyGoldClickListener receives the need amount.
     */
    void showLackGoldDialog(final float needGold) {
        BaseDialog dialog = new BaseDialog(AddADActivity.this);
        dialog.setMessage(R.string.gload_lack_msg);
        dialog.setLeftButton(getString(R.string.cancel_btn), null);
        dialog.setRightButton(getString(R.string.recharge),
                new ApplyGoldClickListener(this, needGold)).setTextColor(
                getResources().getColor(R.color.sgin_blue_color));
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        // Request code 0 is the recharge screen. If the balance now covers the need, submission
        // is retried.
        switch (requestCode) {
        case 0: {
            UserProfile userProfile = ZhongYiApplication.getInstance()
                    .getUserProfile();
            // Recomputing also redraws the balance after a recharge. Only the refreshed balance
            // against the need decides whether to resubmit, whatever resultCode says.
            float needGold = computeNeedGold();
            if (userProfile.bind_gold >= needGold) {
                onTopRightClick();
            }
        }
            break;

        default:
            break;
        }
    }

    /**
     * Requires 1 to 1000 characters of content and, for type 0, at least one picture. It toasts
     * the first rule that fails and returns false, and returns true only when both pass.
     */
    protected boolean validateContent() {
        boolean ret = false;
        if (adRequest.ad_content == null
                || adRequest.ad_content.length() < 1
                || adRequest.ad_content.length() > 1000) {
            String content = getString(R.string.add_ad_content_short_msg,
                    String.valueOf(1),
                    String.valueOf(1000));
            ZhongYiApplication.getInstance().showToast(content);
        } else {

            if (getAdType() == 0
                    && (adRequest.ad_pic_desc == null || adRequest.ad_pic_desc
                            .size() == 0)) {
                ZhongYiApplication.getInstance().showToastResource(
                        R.string.add_ad_pic_nul_msg);
            } else {
                ret = true;
            }
        }

        return ret;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (StringUtils.isEmpty(adRequest.ad_content)) {
            contentText.setTextColor(Color.RED);
        } else {
            contentText.setTextColor(getResources().getColor(
                    R.color.shop_ad_count_color));
        }

        if (adRequest.ad_pic_desc == null || adRequest.ad_pic_desc.size() == 0) {
            picsText.setTextColor(Color.RED);
        } else {
            picsText.setTextColor(getResources().getColor(
                    R.color.shop_ad_count_color));
        }

        if (taskEnabled) {
            if (adRequest.ad_questions.isEmpty()) {
                questionText.setTextColor(Color.RED);
            } else {
                questionText.setTextColor(getResources().getColor(
                        R.color.shop_ad_count_color));
            }
        }
    }

    /**
     * Checks run in this order: login, balance, content, questions. A short balance shows the
     * recharge dialog even if content is missing. Zeroing a disabled part writes into the shared
     * request, so turning that part back on afterwards starts from 0.
     */
    private void submitAd() {
        if (ZhongYiApplication.getInstance().getUserProfile() == null) {
            ZhongYiApplication.getInstance().showToastResource(R.string.token_error);
            Intent intent = new Intent(this, SignActivity.class);
            startActivity(intent);
            return;
        }
        float gold = ZhongYiApplication.getInstance().getUserProfile().bind_gold;
        float needGold = computeNeedGold();
        // needGold already includes the 10 percent surcharge, so the balance must cover it too.
        if (needGold > gold) {
            showLackGoldDialog(needGold);
            return;
        }

        if (!validateContent()) {
            return;
        }

        if (taskEnabled) {
            if (adRequest.ad_questions.isEmpty()) {
                ZhongYiApplication.getInstance().showToastResource(
                        R.string.add_ad_question_null_msg);
                return;
            }
        } else {
            adRequest.ad_task_total = 0;
            adRequest.ad_task_gold = 0;
        }

        if (!shareEnabled) {
            adRequest.ad_share_gold = 0;
            adRequest.ad_share_total = 0;
        }

        // ask for the password before submitting
        InputDialog dialog = new InputDialog(this);
        dialog.getInput().setTransformationMethod(
                PasswordTransformationMethod.getInstance());
        dialog.getInput().setHint(R.string.user_validation_password_hint);
        // The dialog stays open after the confirm tap, so SubmitAdClickListener, which receives
        // the dialog, decides when it closes.
        dialog.setDismissOnClick(false);
        dialog.setMessage(R.string.add_ad_msg);
        dialog.setLeftButton(getString(R.string.cancel_btn),
                null);
        dialog.setRightButton(getString(R.string.add_ad_ok_btn),
                new SubmitAdClickListener(this, dialog));
        dialog.show();

    }

    @Override
    protected void onTopRightClick() {
        submitAd();
    }
}
