/*
 * Shows the questionnaire attached to an ad and submits the user's answers. onCreate reads the
 * AdInfo from the host activity's intent and prepares the request manager and the reusable answer
 * request. createContentView builds one block per question from AdDetailHolder.detail, each with
 * one AnswerResult in answerResults, and adds a bottom bar holding a progress bar and a submit
 * button. updateProgress enables submit only when every question has an answer, and onViewClick
 * checks the ad's sex and age limits before sending. If the user has already completed the task,
 * at creation or on a later login, the questions are replaced by a completion message.
 */
package com.tortetec.zhongyi.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.activity.SignActivity;
import com.tortetec.zhongyi.api.AnswerRequest;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.entity.AdQuestionEntity;
import com.tortetec.zhongyi.entity.AnswerReqEntity.AnswerResult;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.holder.AdDetailHolder;
import com.tortetec.zhongyi.model.AdInfo;
import com.tortetec.zhongyi.network.RequestManager;
import com.tortetec.zhongyi.utils.DeviceUtils;
import com.tortetec.zhongyi.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class AdQuestionFragment extends BaseFragment {
    /**
     * Tag given to the RequestManager that carries the answer submission.
     */
    private final String requestTag = "adinfo_question";
    AdInfo adInfo;
    private ViewGroup contentLayout;
    private RequestManager requestManager;
    private AnswerRequest answerSubmitter;
    LineProgressDialog loadingDialog;
    /**
     * One entry per question, in display order, filled by createQuestionView and sent as the
     * answer list on submit; its size is the progress bar's maximum.
     */
    private ArrayList<AnswerResult> answerResults = new ArrayList<AnswerResult>();
    /**
     * Option views keyed by question id; its size also gives the running question number shown in
     * each title.
     */
    private HashMap<String, ArrayList<View>> viewsByQuestion = new HashMap<String, ArrayList<View>>();
    private View submitButton;
    private ProgressBar progressBar;
    private View bottomView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every other method reads adInfo, so the host activity must put an AdInfo under this key.
        adInfo = (AdInfo) getActivity().getIntent().getSerializableExtra("serializable_extra_adinfo");
        requestManager = new RequestManager(requestTag);
        // submitCallback is a field initializer, so it is already set when onCreate runs even
        // though it is declared at the end of the class.
        answerSubmitter = new AnswerRequest(submitCallback);
        loadingDialog = new LineProgressDialog(getActivity());
        // Login broadcasts arrive in onIntentReceived; the matching unsubscribe is in onDestroy.
        subscribe("com.tortetec.zhongyi.event.event_user_login");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        requestManager.destroy();
        unsubscribe("com.tortetec.zhongyi.event.event_user_login");
    }

    @Override
    protected void onIntentReceived(Intent intent) {
        if ("com.tortetec.zhongyi.event.event_user_login".equals(intent.getAction())) {
            UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
            // The user who just logged in may have done this task already, so the questions give
            // way to the completion message.
            if(profile.isCompleteTask(adInfo.ad_id)){
                showEmptyState(contentView);
            }else{
                // The shop owner gets no submit bar for their own ad; bottomView stays null if
                // createContentView took the completion-message path.
                if(bottomView != null && profile.user_id.equals(adInfo.shop_info.user_id)){
                    bottomView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void loadArguments() {
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        // Clearing first keeps both collections matched to the views built below when the content
        // view is created again; otherwise answerResults would keep old entries and the progress
        // maximum would count them twice.
        answerResults.clear();
        viewsByQuestion.clear();
        View rootView = inflater.inflate(R.layout.adinfo_question_layout, null);
        contentLayout = (ViewGroup) rootView.findViewById(R.id.ll_content);
        UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
        // A logged-out user (null profile) always gets the questions; only a logged-in user who
        // has completed the task sees the message.
        if(profile != null && profile.isCompleteTask(adInfo.ad_id)){
            showEmptyState(rootView);
        }else{
            for (AdQuestionEntity entity : AdDetailHolder.detail.ad_questions) {
                View itemView = createQuestionView(inflater, entity);
                contentLayout.addView(itemView);
            }
            bottomView = inflater.inflate(R.layout.adinfo_question_bottom_layout, null);
            if(profile != null && profile.user_id.equals(adInfo.shop_info.user_id)){
                bottomView.setVisibility(View.GONE);
            }
            bottomView.setPadding(0, DeviceUtils.dipToPx(getActivity(), 16.0F), 0, 0);
            submitButton = findClickableView(bottomView, R.id.btn_ok);
            progressBar = (ProgressBar) bottomView.findViewById(R.id.pb);
            // Each question added one AnswerResult above, so the maximum equals the question
            // count; e.g. 4 questions give a maximum of 4.
            progressBar.setMax(answerResults.size());
            // Stays disabled until updateProgress finds every question answered.
            submitButton.setEnabled(false);
            contentLayout.addView(bottomView);
            ((TextView)rootView.findViewById(R.id.tv_question_desc)).setText(adInfo.ad_content);
        }
        return rootView;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
    }

    @Override
    protected void onViewClick(View view) {
        if (view.getId() == R.id.btn_ok) {
            UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
            // Not logged in: the user is sent to sign-in and nothing is queued.
            if(profile == null){
                Intent intent = new Intent(getActivity(), SignActivity.class);
                startActivity(intent);
            }else if (adInfo.object_sex != 0 && adInfo.object_sex != profile.sex) {
                ZhongYiApplication.getInstance().showToastResource(R.string.adinfo_object_sex_error);
            } else {
                int age = profile.getAge();
                // A bound of 0 is ignored. E.g. min 18 and max 0: age 17 gets the age toast, age
                // 60 passes to submission.
                if (adInfo.object_min_age != 0 && age < adInfo.object_min_age) {
                    ZhongYiApplication.getInstance().showToastResource(R.string.adinfo_object_age_error);
                } else if (adInfo.object_max_age != 0 && age > adInfo.object_max_age) {
                    ZhongYiApplication.getInstance().showToastResource(R.string.adinfo_object_age_error);
                } else {
                    loadingDialog.show();
                    // The same request object from onCreate is reused on every submit; setAnswers
                    // loads the ad id and the current answer list before it is queued.
                    answerSubmitter.setAnswers(adInfo.ad_id, answerResults);
                    requestManager.add(answerSubmitter);
                }
            }
        }
    }

    /**
     * Replaces every child of contentLayout, questions and submit bar included, with the
     * completion message. contentLayout must already be set, which createContentView does before
     * calling this.
     */
    void showEmptyState(View rootView) {
        View emptyLayout = LayoutInflater.from(getActivity()).inflate(R.layout.empty_msg_layout,null);
        TextView emptyText = (TextView) emptyLayout.findViewById(R.id.tv_empty_msg);
        emptyText.setText(R.string.adinfo_question_complete_msg);
        emptyText.setGravity(Gravity.CENTER);
        contentLayout.removeAllViews();
        // Height is 0 before the first layout pass, as when called from createContentView, so
        // sizing is handed to the listener.
        int defaultHeight = rootView.getHeight();
        if(defaultHeight <= 0){
            // size the message once the root view has been laid out
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutHeightSyncListener(this, rootView, emptyLayout));
        }else{
            // The message takes the root view's full height, so its centered text is centered on
            // that height.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, defaultHeight);
            emptyLayout.setLayoutParams(layoutParams);
        }
        contentLayout.addView(emptyLayout);
    }

    final void updateProgress() {
        // count the questions that already have an answer
        int count = answerResults.size();
        for (AnswerResult result : answerResults) {
            if (result.question_result == null || result.question_result.isEmpty()) {
                count--;
            }
        }
        // E.g. 3 questions where one has a null or empty question_result: count is 2, the bar
        // shows 2 of 3 and submit stays disabled.
        progressBar.setProgress(count);
        if (count == answerResults.size()) {
            submitButton.setEnabled(true);
            // When all are answered the bar is hidden with INVISIBLE, which keeps its space, and
            // the button is enabled.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            submitButton.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Registers the question's AnswerResult and option list before building the title, because the
     * title number is read from viewsByQuestion.size().
     */
    private View createQuestionView(LayoutInflater inflater, AdQuestionEntity entity) {
        AnswerResult result = new AnswerResult();
        result.question_id = entity.question_id;
        answerResults.add(result);

        ArrayList<View> resultViews = new ArrayList<View>();
        viewsByQuestion.put(result.question_id, resultViews);

        ViewGroup optionLayout = (ViewGroup) inflater.inflate(R.layout.adinfo_question_item_layout, null);
        TextView titleText = (TextView) optionLayout.findViewById(R.id.tv_question_title);
        // Right after the put above, size() is this question's 1-based position, so the first
        // question reads 1、. A repeated question_id replaces its entry, so the number does not
        // advance for it.
        String indexAndColor = StringUtils.toColoredHtml(String.valueOf(viewsByQuestion.size()) + "、",getResources().getColor(R.color.sgin_blue_color));
        titleText.setText(Html.fromHtml(indexAndColor + entity.question_title));
        int padding = DeviceUtils.dipToPx(getActivity(), 20.0F);
        for (String str : entity.question_results){
            View resultView = inflater.inflate(R.layout.adinfo_question_reulst_layout, null);
            resultViews.add(resultView);
            optionLayout.addView(resultView);
            resultView.setPadding(padding, 0, 0, 0);
            // The holder is stored as the view's tag so code holding only the option view can
            // reach its icon and text.
            OptionViewHolder holder = new OptionViewHolder(this);
            resultView.setTag(holder);
            holder.imageView = (ImageView) resultView.findViewById(R.id.iv_choise);
            holder.textView = (TextView) resultView.findViewById(R.id.tv_result);
            holder.textView.setText(str);
            // Multiple-choice questions show checkbox icons and single-choice ones radio icons,
            // both starting unchecked.
            if(entity.is_multiple){
                holder.imageView.setImageResource(R.drawable.checkbox_off_button);
            }else{
                holder.imageView.setImageResource(R.drawable.radio_off_button);
            }
            // Each option gets its own listener holding the question, its AnswerResult, the option
            // text, the list of this question's option views and its own view.
            resultView.setOnClickListener(new AnswerOptionClickListener(this, entity, result, str, resultViews, resultView));
        }
        // Only the last option gets the item selector background. At least one option is needed:
        // with an empty question_results, get(-1) throws.
        resultViews.get(resultViews.size() - 1).setBackgroundResource(R.drawable.list_item_selector);
        return optionLayout;
    }

    /**
     * Handler for the answer submission; handed to AnswerRequest in onCreate.
     */
    ResponseListener submitCallback = new AnswerCallback(this);

}
