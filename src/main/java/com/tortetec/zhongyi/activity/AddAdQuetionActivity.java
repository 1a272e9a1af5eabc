/*
 * Edits the questions of the ad draft in AddAdCache in one of two modes chosen by the intent extra
 * "type". Mode 0 shows a fixed quiz form with a title, one correct answer and two wrong answers
 * per question, and hides the add button. Any other value shows survey questions, up to 10, each
 * with 2 to 5 options and a multi-choice toggle. Each question view is kept in questionViews in
 * display order and tagged with its holder. The save button validates every question, then
 * replaces ad_questions only if all pass.
 */
package com.tortetec.zhongyi.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.AdQuestionEntity;
import com.tortetec.zhongyi.entity.AddAdReqEntity;
import com.tortetec.zhongyi.holder.AddAdCache;
import com.tortetec.zhongyi.utils.DeviceUtils;

import java.util.ArrayList;

public class AddAdQuetionActivity extends BaseActivity {

    /**
     * 0表示单选题
     */
    private int questionType;
    private LayoutInflater inflater;
    ViewGroup questionContainer;
    /**
     * Display order of the question views. Positions give the 1-based numbers in titles and error
     * messages. Each view's tag is a QuestionViewHolder in mode 0 and an AddAdQuestionViewHolder
     * otherwise.
     */
    ArrayList<View> questionViews = new ArrayList<>();
    private int itemMargin;
    private View addQuestionButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Converts the 10dp top margin between questions into pixels once, before any question
        // view is added.
        itemMargin = DeviceUtils.dipToPx(this, 10.0F);

        initLayoutWithTopBar(R.layout.ad_question_layout);
        // A missing extra defaults to 0, the quiz form.
        questionType = getIntent().getIntExtra("type", 0);
        setTitle(R.string.add_ad_quetion_title);
        initViews();
    }

    private void initViews() {
        topRightButton.setText(R.string.save_btn);
        topRightButton.setVisibility(View.VISIBLE);
        topRightButton.setBackgroundResource(R.drawable.write_btn_selector);

        inflater = LayoutInflater.from(this);
        questionContainer = (ViewGroup) findViewById(R.id.ll_quetions);
        addQuestionButton = findClickableView(R.id.tv_add_question);

        if (questionType == 0) {
            addQuestionButton.setVisibility(View.GONE);
            AddAdReqEntity.Data ad = AddAdCache.getData();
            // With no saved questions, one blank form is shown, so questionViews is never empty in
            // this mode.
            if (ad.ad_questions.isEmpty()) {
                addSingleQuestion();
            } else {
                for (int i = 0; i < ad.ad_questions.size(); i++) {
                    AdQuestionEntity q = ad.ad_questions.get(i);

                    QuestionViewHolder holder = addSingleQuestion();
                    holder.firstEdit.setText(q.question_title);
                    // Expects each saved question to have at least one right result and two other
                    // results, the shape saveSingleQuestions writes. Fewer would make get() throw.
                    holder.secondEdit.setText(q.question_right_result.get(0));
                    holder.thirdEdit.setText(q.question_results.get(0));
                    holder.fourthEdit.setText(q.question_results.get(1));

                }
            }

        } else {
            addQuestionButton.setVisibility(View.VISIBLE);
            AddAdReqEntity.Data ad = AddAdCache.getData();
            if (ad.ad_questions.isEmpty()) {
                // A fresh survey question starts with two blank options, the minimum before delete
                // icons appear.
                AddAdQuestionViewHolder holder = addMultiQuestion();
                addOptionItem(holder.view, holder.container);
                addOptionItem(holder.view, holder.container);
            } else {
                for (int i = 0; i < ad.ad_questions.size(); i++) {
                    AdQuestionEntity q = ad.ad_questions.get(i);
                    AddAdQuestionViewHolder holder = addMultiQuestion();

                    holder.input.setText(q.question_title);
                    // Restores the toggle that addMultiQuestion first reset to single choice.
                    holder.setMulti(q.is_multiple);

                    for (int j = 0; j < q.question_results.size(); j++) {
                        //添加选项的默认值
                        addOptionItem(holder.view, holder.container).setText(q.question_results.get(j));
                    }
                }
            }
        }
    }

    @Override
    protected void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_add_question:
                // Caps survey questions at 10. In mode 0 this button is hidden.
                if (questionViews.size() >= 10) {
                    ZhongYiApplication.getInstance().showToastResource(R.string.add_ad_question_max_msg);
                    break;
                }
                AddAdQuestionViewHolder holder = addMultiQuestion();
                //默认添加两个选项
                addOptionItem(holder.view, holder.container);
                addOptionItem(holder.view, holder.container);

                break;
        }
    }

    /**
     * 多选
     */
    private AddAdQuestionViewHolder
    addMultiQuestion() {
        // Inflated without a parent. The top margin is supplied later by addQuestionView.
        View item = inflater.inflate(R.layout.question_survery_item_layout, null);
        ViewGroup container = (ViewGroup) item.findViewById(R.id.ll_options);

        //添加选项
        item.findViewById(R.id.tv_add_option).setOnClickListener(new AddQuestionClickListener(this, item, container));

        item.findViewById(R.id.iv_delete_quetion).setOnClickListener(
                new RemoveQuestionClickListener(this, item)
        );
        AddAdQuestionViewHolder holder = new AddAdQuestionViewHolder(this);
        holder.view = item;
        holder.container = container;
        holder.tipView = (TextView) item.findViewById(R.id.tv_muti);
        holder.toggleIcon = (ImageView) item.findViewById(R.id.iv_muti);
        holder.input = (EditText) item.findViewById(R.id.et_quetion);

        holder.toggleIcon.setOnClickListener(new ToggleCheckClickListener(this, holder));

        // Each new question starts as single choice. Restored questions override this in
        // initViews.
        holder.setMulti(false);
        setTitleHint(holder.input);
        // The tag is how saveMultiQuestions finds the holder again from the view.
        item.setTag(holder);

        addQuestionView(item);
        // Renumbers every title after the add, so with two questions present the new one shows
        // "3".
        refreshQuestionTitles();
        return holder;
    }

    /**
     * 动态设置问题的标题
     */
    final void refreshQuestionTitles() {
        // Numbers are 1-based and follow the current order of questionViews.
        for (int i = 0; i < questionViews.size(); i++) {
            View option = questionViews.get(i);
            String tip = getString(R.string.add_ad_quetion_title_tip, String.valueOf(i + 1));
            TextView titleView = (TextView) option.findViewById(R.id.tv_question_title);
            titleView.setText(tip);
        }
    }


    /**
     * 给选择题，投票题添加选项
     *
     * @param questionView 问题视图
     * @param container    选项容器视图
     * @return 选项输入框
     */
    final EditText addOptionItem(View questionView, ViewGroup container) {
        // Inflated without a parent and appended at the end of the container.
        View item = inflater.inflate(R.layout.question_survery_options_layout, null);
        View deleteView = item.findViewById(R.id.iv_delete);

        // Child count is checked before the add. The first and second options get no delete icon,
        // and only the third onward do, so a question cannot drop below two options from their
        // icons.
        if (container.getChildCount() >= 2) {
            deleteView.setVisibility(View.VISIBLE);
        } else {
            deleteView.setVisibility(View.GONE);
        }

        deleteView.setOnClickListener(new RemoveOptionClickListener(this, container, item, questionView));
        setResultHint((EditText) item.findViewById(R.id.et_option_value));

        container.addView(item);
        // Relabels all options from 1, e.g. a newly added third option reads "3".
        refreshOptionTitles(container);

        // Once the fifth option is in, the add-option button is hidden and that last item's
        // background becomes transparent.
        if (container.getChildCount() >= 5) {
            View addOptionView = questionView.findViewById(R.id.tv_add_option);
            addOptionView.setVisibility(View.GONE);
            item.setBackgroundColor(Color.TRANSPARENT);
        }

        // Returns the option's input so callers can prefill restored text.
        return (EditText) item.findViewById(R.id.et_option_value);
    }

    /**
     * 动态设置选项的标题
     */
    void refreshOptionTitles(ViewGroup container) {
        // Rewrites every option label from its current position, so labels stay consecutive after
        // changes.
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            View option = container.getChildAt(i);
            String tip = getString(R.string.add_ad_quetion_option_tip, String.valueOf(i + 1));
            TextView titleView = (TextView) option.findViewById(R.id.tv_option_title);
            titleView.setText(tip);
        }
    }

    private void setTitleHint(EditText editText) {
        // The hint shows the 1 to 40 range, and the filter stops typing past 40 characters,
        // matching the numbers in the save error message.
        String hint = getString(R.string.add_ad_quetion_title_hint, String.valueOf(1), String.valueOf(40));
        editText.setHint(hint);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
    }

    private void setResultHint(EditText editText) {
        // Answer and option fields are limited to 10 characters in the same way.
        String hint = getString(R.string.add_ad_quetion_result_hint, String.valueOf(1), String.valueOf(10));
        editText.setHint(hint);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
    }


    /**
     * 单选
     */
    private QuestionViewHolder addSingleQuestion() {
        // The number is taken before the view is added, so the first question gets "1". Quiz forms
        // are not renumbered afterward by refreshQuestionTitles.
        String tip = getString(R.string.add_ad_quetion_title_tip, String.valueOf(questionViews.size() + 1));
        View item = inflater.inflate(R.layout.ad_quetion_item_layout, null);
        ((TextView) item.findViewById(R.id.tv_question_title)).setText(tip);

        QuestionViewHolder holder = new QuestionViewHolder(this);
        holder.firstEdit = (EditText) item.findViewById(R.id.et_quetion);
        setTitleHint(holder.firstEdit);
        holder.secondEdit = (EditText) item.findViewById(R.id.et_question_correct_result);
        holder.thirdEdit = (EditText) item.findViewById(R.id.et_question_error_result1);
        holder.fourthEdit = (EditText) item.findViewById(R.id.et_question_error_result2);

        setResultHint(holder.secondEdit);
        setResultHint(holder.thirdEdit);
        setResultHint(holder.fourthEdit);

        item.setTag(holder);

        // Goes through addQuestionView so the quiz form gets the same margin and joins
        // questionViews.
        addQuestionView(item);

        return holder;
    }

    private void addQuestionView(View item) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only the top margin is set, spacing each question below the previous one.
        params.setMargins(0, itemMargin, 0, 0);
        questionContainer.addView(item, params);
        questionViews.add(item);
    }


    private void saveSingleQuestions() {
        // Questions collect in a local list, so a failed check leaves the cached draft untouched.
        ArrayList<AdQuestionEntity> questions = new ArrayList<>();

        for (int i = 0; i < questionViews.size(); i++) {
            View itemView = questionViews.get(i);
            QuestionViewHolder holder = (QuestionViewHolder) itemView.getTag();
            String questionTitle = holder.firstEdit.getText().toString();


            // The title is not trimmed, so only a fully empty field fails this check.
            if (questionTitle.length() < 1) {
                ZhongYiApplication.getInstance().showToast(getString(R.string.add_ad_quetion_title_msg, String.valueOf(i + 1), String.valueOf(1), String.valueOf(40)));
                return;
            }
            //检测问题是否已经添加
            for (AdQuestionEntity q : questions) {
                // Titles are compared exactly with earlier questions. The message names the
                // current question's 1-based number.
                if (q.question_title.equals(questionTitle)) {
                    ZhongYiApplication.getInstance().showToast(getString(R.string.add_ad_quetion_repeat_msg, String.valueOf(i + 1)));
                    return;
                }
            }
            ArrayList<String> strings = new ArrayList<>();
            String correct = holder.secondEdit.getText().toString();

            if (correct.length() < 1) {
                ZhongYiApplication.getInstance().showToastResource(R.string.add_ad_quetion_correct_result_msg);
                return;
            }
            strings.add(correct);

            String error1 = holder.thirdEdit.getText().toString();

            if (error1.length() < 1) {
                ZhongYiApplication.getInstance().showToastResource(R.string.add_ad_quetion_error_result_msg);
                return;
            }
            // strings holds this question's answers so far, so a wrong answer equal to the correct
            // one or to the other wrong answer is refused. For example, correct "A" with first
            // wrong "A" shows the repeat toast.
            if (strings.contains(error1)) {
                String tip = getString(R.string.add_ad_quetion_result_repeat_msg, error1);
                ZhongYiApplication.getInstance().showToast(tip);
                return;
            }
            strings.add(error1);

            String error2 = holder.fourthEdit.getText().toString();

            if (error2.length() < 1) {
                ZhongYiApplication.getInstance().showToastResource(R.string.add_ad_quetion_error_result_msg);
                return;
            }
            if (strings.contains(error2)) {
                String tip = getString(R.string.add_ad_quetion_result_repeat_msg, error2);
                ZhongYiApplication.getInstance().showToast(tip);
                return;
            }
            strings.add(error2);


            // The correct answer goes into the right-result list and the two wrong ones into
            // results, the layout initViews reads back.
            AdQuestionEntity q = new AdQuestionEntity();
            q.question_title = questionTitle;
            q.addQuestionRightResult(correct);
            q.addQuestionResult(error1);
            q.addQuestionResult(error2);
            questions.add(q);
        }


        // Replaces the cached list and closes only when at least one question passed. Any failure
        // has already returned with a toast.
        if (questions.size() > 0) {
            AddAdCache.getData().ad_questions.clear();
            AddAdCache.getData().ad_questions.addAll(questions);
            finish();
        }
    }

    private void saveMultiQuestions() {
        ArrayList<AdQuestionEntity> questions = new ArrayList<>();

        for (int i = 0; i < questionViews.size(); i++) {
            View vq = questionViews.get(i);
            AddAdQuestionViewHolder holder = (AddAdQuestionViewHolder) vq.getTag();
            String qt = holder.input.getText().toString();

            // Same untrimmed title check as the quiz form, with the same 1 to 40 numbers.
            if (qt.length() < 1) {
                ZhongYiApplication.getInstance().showToast(getString(R.string.add_ad_quetion_title_msg, String.valueOf(i + 1), String.valueOf(1), String.valueOf(40)));
                return;
            }
            //检测问题是否已经添加
            for (AdQuestionEntity q : questions) {
                // Unlike the quiz form, the duplicate message is given the title text rather than
                // the question number.
                if (q.question_title.equals(qt)) {
                    ZhongYiApplication.getInstance().showToast(getString(R.string.add_ad_quetion_repeat_msg, qt));
                    return;
                }
            }

            //设置选项
            ArrayList<String> options = new ArrayList<>();

            int optionCount = holder.container.getChildCount();
            for (int j = 0; j < optionCount; j++) {
                View optionView = holder.container.getChildAt(j);
                // Option text is trimmed, so an option of only spaces counts as empty.
                String qa = ((EditText) optionView.findViewById(R.id.et_option_value)).getText().toString().trim();

                if (qa.length() < 1) {
                    //选项文字长度不够
                    ZhongYiApplication.getInstance().showToast(getString(R.string.add_ad_question_option_short_tip,
                            String.valueOf(i + 1), String.valueOf(j + 1))
                    );
                    return;
                }
                // Options must be unique within one question. Equal text in different questions is
                // allowed.
                if (options.contains(qa)) {
                    String tip = getString(R.string.add_ad_quetion_result_repeat_msg, qa);
                    ZhongYiApplication.getInstance().showToast(tip);
                    return;
                }

                options.add(qa);
            }

            AdQuestionEntity q = new AdQuestionEntity();
            q.question_title = qt;
            // Survey questions store every option in question_results and set no right result.
            q.question_results.addAll(options);
            q.is_multiple = holder.multi;
            questions.add(q);
        }

        // With no question views, nothing is saved and the screen stays open.
        if (questions.size() > 0) {
            AddAdCache.getData().ad_questions.clear();
            AddAdCache.getData().ad_questions.addAll(questions);
            finish();
        }
    }

    @Override
    protected void onTopRightClick() {
        // Saves with the validator that matches the mode fixed in onCreate.
        if (questionType == 0) {
            saveSingleQuestions();
        } else {
            saveMultiQuestions();
        }
    }
}
