/*
 * Handles a tap on one answer option by toggling that option's value in the shared AnswerResult
 * and setting the option's icon to match. Multiple-choice questions toggle checkboxes
 * independently. Single-choice questions hold at most one value: the result list is cleared before
 * a value is added, and the other option views get the off radio icon. Every click, whichever
 * branch runs, ends with the fragment's updateProgress call.
 */
package com.tortetec.zhongyi.shop;

import android.view.View;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.entity.AdQuestionEntity;
import com.tortetec.zhongyi.entity.AnswerReqEntity.AnswerResult;

import java.util.ArrayList;

class AnswerOptionClickListener implements View.OnClickListener {

	AnswerOptionClickListener(final AdQuestionFragment fragment,
			final AdQuestionEntity question, final AnswerResult result,
			final String value, final ArrayList<View> options,
			final View optionView) {
		this.fragment = fragment;
		this.question = question;
		this.result = result;
		this.value = value;
		this.options = options;
		this.view = optionView;
	}

	final AdQuestionFragment fragment;
	final AdQuestionEntity question;
	final AnswerResult result;
	final String value;
	final ArrayList<View> options;
	final View view;

	@Override
	public void onClick(View v) {
		// The clicked view's tag must be an OptionViewHolder, or the cast throws.
		OptionViewHolder holder = (OptionViewHolder) v.getTag();
		if (question.is_multiple) {
			if (result.question_result != null
					&& result.question_result.contains(value)) {
				result.removeResult(value);
				holder.imageView.setImageResource(R.drawable.checkbox_off_button);
			} else {
				result.addResult(value);
				holder.imageView.setImageResource(R.drawable.checkbox_on_button);
			}
		} else {
			// Tapping the radio option that is already selected clears the whole list, leaving the
			// question unanswered.
			if (result.question_result != null
					&& result.question_result.contains(value)) {
				result.question_result.clear();
				holder.imageView.setImageResource(R.drawable.radio_off_button);
			} else {
				if (result.question_result != null) {
					result.question_result.clear();
				}
				result.addResult(value);
				holder.imageView.setImageResource(R.drawable.radio_on_button);
				// 取消其他选项的选中状态
				for (View v1 : options) {
					// This is an identity check against the view given at construction, so only
					// this option keeps its on icon.
					if (v1 != this.view) {
						OptionViewHolder holder1 = (OptionViewHolder) v1
								.getTag();
						holder1.imageView.setImageResource(R.drawable.radio_off_button);
					}
				}
			}
		}
		fragment.updateProgress();
	}
}
