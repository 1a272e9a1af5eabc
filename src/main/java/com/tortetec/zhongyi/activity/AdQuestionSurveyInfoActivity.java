/*
 * Shows a questionnaire ad's results for the AdInfo passed in the launching Intent. initViews
 * fills a completion ring and counters from the AdInfo fields alone, then requestSurveyInfo queues
 * a survey-info request whose listener is resultListener. showQuestions appends one block per
 * question to contentLayout, with a bar and percentage for each option, and colours the bar of the
 * most-chosen option red. The detail link opens AdInfoActivity with the same AdInfo.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.api.GetQuestionnaireSurveyInfoApi;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.GetQuestionnaireSurverInfoResEntity;
import com.tortetec.zhongyi.entity.GetQuestionnaireSurverInfoResEntity.Ad_question;
import com.tortetec.zhongyi.entity.GetQuestionnaireSurverInfoResEntity.QuestionResult;
import com.tortetec.zhongyi.holder.ProgressOverlay;
import com.tortetec.zhongyi.model.AdInfo;
import com.tortetec.zhongyi.network.RequestManager;
import com.tortetec.zhongyi.utils.StringUtils;
import com.timqi.sectorprogressview.ColorfulRingProgressView;

import java.util.List;

/**
 * 问卷调查的结果
 */
public class AdQuestionSurveyInfoActivity extends BaseActivity {

	private RequestManager requestManager;

	private AdInfo adInfo;

	private final String requestTag = "get_ad_question_survey_info";

	ProgressOverlay progressHelper;
	private ViewGroup contentLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		adInfo = (AdInfo) getIntent().getSerializableExtra(
				"serializable_extra_adinfo");

		requestManager = new RequestManager(requestTag);

		initLayoutWithTopBar(R.layout.question_survery_info_layout);
		setTitle(adInfo.shop_info.shop_name);

		// This fills the summary views and creates progressHelper, so it must
		// run before requestSurveyInfo, which shows that overlay.
		initViews();
		requestSurveyInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		requestManager.destroy();
	}

	private void initViews() {
		ColorfulRingProgressView crpv = (ColorfulRingProgressView) findViewById(R.id.crpv);

		// The cast makes the division floating point; as integers it would give only 0 or 1.
		// Example: total 50 and count 20 give 30 / 50 = 0.6.
		float p = (float) (adInfo.ad_task_total - adInfo.ad_task_count)
				/ adInfo.ad_task_total;
		crpv.setPercent(p);

		TextView textView = (TextView) findViewById(R.id.tv_parent);
		// Truncates rather than rounds: 0.666 shows as 66%.
		textView.setText(((int) (p * 100)) + "%");

		textView = (TextView) findViewById(R.id.tv_quetion_total);
		textView.setText(Html.fromHtml(getString(R.string.question_survery_total,
				StringUtils.toColoredHtml(String.valueOf(adInfo.ad_task_total),
						getResources().getColor(R.color.sgin_input_text_color)))));

		// Shows total minus count, the same numerator the ring uses.
		textView = (TextView) findViewById(R.id.tv_quetion_count);
		textView.setText(Html
				.fromHtml(getString(R.string.question_survery_count,
						StringUtils.toColoredHtml(String.valueOf(adInfo.ad_task_total - adInfo.ad_task_count),
								getResources().getColor(
										R.color.sgin_input_text_color)))));

		textView = (TextView) findViewById(R.id.tv_quetion_content);
		textView.setText(adInfo.ad_content);

		findClickableView(R.id.tv_quetion_detail);

		contentLayout = (ViewGroup) findViewById(R.id.ll_content);

		progressHelper = new ProgressOverlay(this);
	}

	@Override
	protected void onViewClicked(View v) {
		switch (v.getId()) {
		case R.id.tv_quetion_detail:
			// Passes the same AdInfo under the key AdInfoActivity reads in onCreate.
			Intent intent = new Intent(this, AdInfoActivity.class);
			intent.putExtra("serializable_extra_adinfo", adInfo);
			startActivity(intent);
			break;
		}
	}

	/**
	 * 请求问卷调查的数据
	 */
	private void requestSurveyInfo() {
		// A new request object is built on each call; all of them share the tagged queue that
		// onDestroy destroys.
		progressHelper.show();

		GetQuestionnaireSurveyInfoApi request = new GetQuestionnaireSurveyInfoApi(resultListener);

		request.setAdId(adInfo.ad_id);
		requestManager.add(request);
	}

	/**
	 * 请求结果的回调
	 */
	private ResponseListener<GetQuestionnaireSurverInfoResEntity> resultListener = new AdQuestionSurveyCallback(this);

	/**
	 * 逐条显示问题及结果
	 */
	void showQuestions(List<Ad_question> list) {

		// A null list leaves contentLayout unchanged; each call adds views after any already
		// there.
		if (list != null) {
			LayoutInflater inflater = LayoutInflater.from(this);

			for (Ad_question ad : list) {

				// Inflating with a null parent means the root's layout_ attributes are ignored;
				// addView then applies the parent's default layout params.
				ViewGroup item = (ViewGroup) inflater.inflate(
						R.layout.question_survery_info_item_layout, null);
				contentLayout.addView(item);

				TextView question = (TextView) item.findViewById(R.id.tv_quetion);
				question.setText(ad.question_title);

				if (ad.question_results != null) {
					// The value of getTotal() is the denominator for every option percentage of
					// this question.
					int total = ad.getTotal();

					int max = 0;
					ProgressBar mpb = null;
					for (QuestionResult result : ad.question_results) {
						View optionLayout = inflater
								.inflate(R.layout.question_survery_info_option_layout, null);
						item.addView(optionLayout);

						TextView tv = (TextView) optionLayout.findViewById(R.id.tv_option);
						tv.setText(result.option);

						TextView resultTextView = (TextView) optionLayout.findViewById(R.id.tv_option_count);
						
						ProgressBar pb = (ProgressBar) optionLayout.findViewById(R.id.pb);
						pb.setMax(100);
						
						// Guards the division below; with a total of 0 every option shows 0% and
						// none is highlighted.
						if (total == 0) {
							resultTextView.setText("0%");
							pb.setProgress(0);
						} else {
							// Integer division truncates: 1 of 3 answers gives 100 / 3 = 33.
							int percent = (result.option_statistical * 100) / total;
							pb.setProgress(percent);

							// Strict > keeps the first option among equal counts, and an option
							// with 0 never becomes max, so mpb stays null when all counts are 0.
							if (result.option_statistical > max) {
								max = result.option_statistical;
								mpb = pb;
							}

							resultTextView.setText(percent + "%");
						}
					}

					// Only the leading option's bar gets the red drawable; the others keep their
					// default.
					if (mpb != null) {
						mpb.setProgressDrawable(getResources()
								.getDrawable(R.drawable.red_progressbar));
					}
				}
			}
		}
	}
}
