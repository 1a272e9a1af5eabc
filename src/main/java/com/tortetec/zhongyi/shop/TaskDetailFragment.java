/*
 * Shows one ad task: its text, its pictures from AdDetailHolder.detail, and a row of buttons to
 * answer a question, share, or open the shop site. The ad itself comes from the activity intent.
 * The answer button opens a panel with up to three options; submitting sends an AnswerRequest
 * handled by AnswerCallback2. The share button opens a ShareDialog, and its result flows through
 * ShareActionListener and then ShareCallback. These helper classes reach into the package-private
 * fields and call refreshButtons, which rebuilds the button row from the ad's counts and the
 * current profile; login, logout and profile-update events trigger refreshButtons as well.
 */
package com.tortetec.zhongyi.shop;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.activity.LoadWebActivity;
import com.tortetec.zhongyi.activity.SignActivity;
import com.tortetec.zhongyi.api.AnswerRequest;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.constant.CommonUtils;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.dialog.ShareDialog;
import com.tortetec.zhongyi.entity.AdQuestionEntity;
import com.tortetec.zhongyi.entity.AnswerReqEntity;
import com.tortetec.zhongyi.entity.GetAdDetailResEntity;
import com.tortetec.zhongyi.entity.ShareResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.holder.AdDetailHolder;
import com.tortetec.zhongyi.model.AdInfo;
import com.tortetec.zhongyi.model.ShareParamsInfo;
import com.tortetec.zhongyi.network.RequestManager;
import com.tortetec.zhongyi.utils.ImageLoader;
import com.tortetec.zhongyi.utils.LogUtils;
import com.tortetec.zhongyi.utils.StringUtils;
import com.tortetec.zhongyi.view.AdaptiveImageView;

public class TaskDetailFragment extends BaseFragment {

	private ViewGroup picsLayout;
	private TextView adContentView;

	private TextView questionTitleView;
	private TextView question1View;
	private TextView question2View;
	private TextView question3View;

	/**
	 * Package-private because AnswerCallback2 and PicClickListener read or hide it; it is visible
	 * only while the user answers.
	 */
	LinearLayout questionLayout;

	private LinearLayout btnLayout;
	private RelativeLayout answerLayout;
	RelativeLayout shareLayout;
	private RelativeLayout websiteLayout;

	private TextView answerBtnView;
	private TextView shareBtnView;

	/**
	 * Created in createContentView, resumed in loadArguments and released in onDestroyView.
	 */
	ImageLoader imageLoader;
	private Drawable radioOffDrawable;
	private Drawable radioOnDrawable;

	private LayoutInflater inflater;
	/**
	 * Created lazily on the first submit and reused afterwards; AnswerCallback2 dismisses it.
	 */
	LineProgressDialog loadingDialog;

	AdInfo adInfo;
	RequestManager requestManager;
	private final String taskTag = "ad_task";

	/**
	 * Reused across submissions: question_id is set once in initViews, and question_result is
	 * cleared before each send.
	 */
	private AnswerReqEntity.AnswerResult answerResult = new AnswerReqEntity.AnswerResult();

	/**
	 * Text of the chosen option; it is null until an option is tapped and is reset each time the
	 * panel opens.
	 */
	private String selectedAnswer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adInfo = (AdInfo) this.getActivity().getIntent()
				.getSerializableExtra("serializable_extra_adinfo");
		requestManager = new RequestManager(taskTag);
		inflater = LayoutInflater.from(getActivity());

		// Bounds must be set because setCompoundDrawables draws a drawable using its own bounds,
		// and without them the radio icons would not appear.
		radioOffDrawable = getResources().getDrawable(R.drawable.radio_off_button);
		radioOffDrawable.setBounds(0, 0, radioOffDrawable.getIntrinsicWidth(), radioOffDrawable.getIntrinsicHeight());
		radioOnDrawable = getResources().getDrawable(R.drawable.radio_on_button);
		radioOnDrawable.setBounds(0, 0, radioOnDrawable.getIntrinsicWidth(), radioOnDrawable.getIntrinsicHeight());
	}

	@Override
	protected void loadArguments() {
		// The null check covers a call made before createContentView has built the loader.
		if (imageLoader != null) {
			imageLoader.resume();
		}
		// Each subscription has a matching unsubscribe in onDestroyView.
		subscribe("com.tortetec.zhongyi.event.event_user_login");
		subscribe("com.tortetec.zhongyi.event.event_user_logout");
		subscribe("com.tortetec.zhongyi.event.event_user_update");
	}

	@Override
	protected void onIntentReceived(Intent intent) {
		String action = intent.getAction();
		if ("com.tortetec.zhongyi.event.event_user_login".equals(action)
				|| "com.tortetec.zhongyi.event.event_user_logout".equals(action)
				|| "com.tortetec.zhongyi.event.event_user_update".equals(action)) {
			refreshButtons();
		}
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.task_details_layout, null);
		// The content text view is inflated from its own layout and shown above the pictures.
		adContentView = (TextView) this.inflater.inflate(R.layout.ad_detail_content_layout, null).findViewById(
				R.id.tv_ad_content);
		picsLayout = (ViewGroup) view.findViewById(R.id.ll_pics);
		((ViewGroup) picsLayout.getParent()).addView(adContentView, 0);
		// The ids passed to findClickableView are the ones that onViewClick switches on.
		btnLayout = (LinearLayout) view.findViewById(R.id.ll_btn);

		answerLayout = (RelativeLayout) findClickableView(btnLayout, R.id.rl_answer);
		shareLayout = (RelativeLayout) findClickableView(btnLayout, R.id.rl_share);
		websiteLayout = (RelativeLayout) findClickableView(btnLayout, R.id.rl_website);

		answerBtnView = (TextView) view.findViewById(R.id.tv_btn_answer);
		shareBtnView = (TextView) view.findViewById(R.id.tv_btn_share);

		questionLayout = (LinearLayout) view.findViewById(R.id.answer_question);
		questionTitleView = (TextView) questionLayout.findViewById(R.id.tv_question_title);
		question1View = (TextView) findClickableView(questionLayout, R.id.tv_question1);
		question2View = (TextView) findClickableView(questionLayout, R.id.tv_question2);
		question3View = (TextView) findClickableView(questionLayout, R.id.tv_question3);

		// Return values are unused; only the clicks on these two buttons matter.
		findClickableView(questionLayout, R.id.tv_answer_left_btn);
		findClickableView(questionLayout, R.id.tv_answer_right_btn);

		imageLoader = new ImageLoader(getActivity(), view);
		return view;
	}

	@Override
	protected void initViews(View view, Bundle savedInstanceState) {
		// Runs before the detail check, so the buttons are correct even when only the ad text can
		// be shown.
		refreshButtons();

		adContentView.setText(adInfo.ad_content);
		// Without a loaded detail, no pictures or question are shown.
		if (AdDetailHolder.detail == null) {
			return;
		}

		if (AdDetailHolder.detail.ad_pics != null) {
			int i = 0;
			for (GetAdDetailResEntity.AdImageInfo info : AdDetailHolder.detail.ad_pics) {
				// Existing children are rebound by index and new rows are inflated only for extra
				// pictures; for example, 2 children and 3 pictures rebind two rows and add one.
				// Children beyond the picture count stay as they are.
				if (picsLayout.getChildCount() > i) {
					this.createPicView(picsLayout.getChildAt(i), info);
				} else {
					picsLayout.addView(this.createPicView(null, info));
				}
				i++;
			}
		}
		// The panel stays hidden until the answer button passes its checks.
		questionLayout.setVisibility(View.GONE);
		if (AdDetailHolder.detail.ad_questions != null && AdDetailHolder.detail.ad_questions.size() > 0) {

			// Only the first question is used. With 2 results, the third option view keeps its
			// layout text and gets no radio icon.
			AdQuestionEntity questionEntity = AdDetailHolder.detail.ad_questions.get(0);
			answerResult.question_id = questionEntity.question_id;
			questionTitleView.setText(questionEntity.question_title);

			int size = questionEntity.question_results.size();
			if (size >= 1) {
				question1View.setCompoundDrawables(radioOffDrawable, null, null, null);
				question1View.setText(questionEntity.question_results.get(0));
			}
			if (size >= 2) {
				question2View.setCompoundDrawables(radioOffDrawable, null, null, null);
				question2View.setText(questionEntity.question_results.get(1));
			}
			if (size >= 3) {
				question3View.setCompoundDrawables(radioOffDrawable, null, null, null);
				question3View.setText(questionEntity.question_results.get(2));
			}
		}
	}

	@Override
	public void onDestroyView() {
		// Undoes loadArguments: it releases the loader and drops the three subscriptions.
		super.onDestroyView();
		if (imageLoader != null) {
			imageLoader.release();
		}
		unsubscribe("com.tortetec.zhongyi.event.event_user_login");
		unsubscribe("com.tortetec.zhongyi.event.event_user_logout");
		unsubscribe("com.tortetec.zhongyi.event.event_user_update");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Tears down the manager created in onCreate, then stops ShareSDK for this activity.
		requestManager.destroy();
		ShareSDK.stopSDK(getActivity());
	}

	@Override
	protected void onViewClick(View view) {
		switch (view.getId()) {
		// Single choice is done by hand: each option stores its text and turns on only its own
		// radio icon.
		case R.id.tv_question1:
			selectedAnswer = question1View.getText().toString();
			question1View.setCompoundDrawables(radioOnDrawable, null, null, null);
			question2View.setCompoundDrawables(radioOffDrawable, null, null, null);
			question3View.setCompoundDrawables(radioOffDrawable, null, null, null);
			break;
		case R.id.tv_question2:
			selectedAnswer = question2View.getText().toString();
			question1View.setCompoundDrawables(radioOffDrawable, null, null, null);
			question2View.setCompoundDrawables(radioOnDrawable, null, null, null);
			question3View.setCompoundDrawables(radioOffDrawable, null, null, null);
			break;
		case R.id.tv_question3:
			selectedAnswer = question3View.getText().toString();
			question1View.setCompoundDrawables(radioOffDrawable, null, null, null);
			question2View.setCompoundDrawables(radioOffDrawable, null, null, null);
			question3View.setCompoundDrawables(radioOnDrawable, null, null, null);
			break;
		case R.id.tv_answer_left_btn:
			// The left button behaves like back; allowBackPress closes the panel and restores the
			// button row.
			this.allowBackPress();
			break;
		case R.id.tv_answer_right_btn:
			// A blank value means no option has been picked since the panel opened.
			if (StringUtils.isBlank(selectedAnswer)) {
				ZhongYiApplication.getInstance().showToastResource(R.string.task_result_null_msg);
				return;
			}

			if (loadingDialog == null) {
				loadingDialog = new LineProgressDialog(getActivity());
			}
			loadingDialog.show();

			// The shared answer object holds only the text picked for this submission.
			answerResult.question_result = null;
			answerResult.addResult(selectedAnswer);
			// The reply is handled by AnswerCallback2 through the answerCallback field.
			AnswerRequest answerRequest = new AnswerRequest(answerCallback);
			answerRequest.setTag(taskTag);
			answerRequest.setSingleAnswer(adInfo.ad_id, answerResult);

			requestManager.add(answerRequest);
			break;
		case R.id.rl_answer:
			// Checks run before the panel opens: the user must be signed in, then pass the sex and
			// age limits.
			UserProfile up = ZhongYiApplication.getInstance().getUserProfile();
			if (up == null) {
				this.startActivity(new Intent(getActivity(), SignActivity.class));
				return;
			}

			// A zero value means there is no limit. For example, with min 18, max 0 and age 30 the
			// user passes; at age 16 a toast is shown and nothing opens.
			if (adInfo.object_sex != 0 && adInfo.object_sex != up.sex) {
				ZhongYiApplication.getInstance().showToastResource(R.string.adinfo_object_sex_error);
				return;
			}
			int age = up.getAge();
			if (adInfo.object_min_age != 0 && age < adInfo.object_min_age) {
				ZhongYiApplication.getInstance().showToastResource(R.string.adinfo_object_age_error);
				return;
			}
			if (adInfo.object_max_age != 0 && age > adInfo.object_max_age) {
				ZhongYiApplication.getInstance().showToastResource(R.string.adinfo_object_age_error);
				return;
			}

			// Swaps the button row for the panel and clears any earlier choice along with its
			// radio icons.
			btnLayout.setVisibility(View.GONE);
			questionLayout.setVisibility(View.VISIBLE);
			selectedAnswer = null;
			question1View.setCompoundDrawables(radioOffDrawable, null, null, null);
			question2View.setCompoundDrawables(radioOffDrawable, null, null, null);
			question3View.setCompoundDrawables(radioOffDrawable, null, null, null);

			break;
		case R.id.rl_share:
			if (ZhongYiApplication.getInstance().getUserProfile() == null) {
				this.startActivity(new Intent(getActivity(), SignActivity.class));
				return;
			}

			Platform.ShareParams sp = new Platform.ShareParams();
			ShareParamsInfo shareInfo = new ShareParamsInfo();
			shareInfo.title = adInfo.shop_info.shop_name;
			shareInfo.text = adInfo.ad_content;

			shareInfo.shop_url = adInfo.shop_info.shop_url;
			// With a shop URL, the share link goes through the forward page for the shop id.
			// Without one, it points to the ad page, and the image is the first ad picture,
			// falling back to the shop picture.
			if (!StringUtils.isEmpty(adInfo.shop_info.shop_url)) {
				shareInfo.urlPath = "http://app.example//client/center/forward.shtml?shop_id="
						+ adInfo.shop_info.shop_id;
				shareInfo.titleUrl = adInfo.shop_info.shop_url;
			} else {
				// Like initViews, this checks that the ad detail is loaded.
				if (AdDetailHolder.detail != null && AdDetailHolder.detail.ad_pics != null
						&& !AdDetailHolder.detail.ad_pics.isEmpty()) {
					shareInfo.imageUrlPath = AdDetailHolder.detail.ad_pics.get(0).pic;
				} else {
					shareInfo.imageUrlPath = adInfo.shop_info.shop_pic;
				}
				shareInfo.titleUrl = "http://app.example//adInfo.jsp?ad_id=" + adInfo.ad_id;
				shareInfo.urlPath = "http://app.example//adInfo.jsp?ad_id=" + adInfo.ad_id;
			}

			ShareDialog shareDialog = new ShareDialog(getActivity(), shareListener);
			shareDialog.setShareParams(sp, shareInfo);
			shareDialog.show();
			break;
		case R.id.rl_website:
			// Opens the shop site in LoadWebActivity, passing the shop name and URL as extras.
			Intent webIntent = new Intent(getActivity(), LoadWebActivity.class);
			LogUtils.logError(adInfo.shop_info.shop_url);
			webIntent.putExtra("exta_string_title", adInfo.shop_info.shop_name);
			webIntent.putExtra("exta_string_url", adInfo.shop_info.shop_url);
			this.startActivity(webIntent);
			break;
		}
	}

	/**
	 * Rebuilds the button row in three cases. For a signed-out user, answer and share show their
	 * base rewards when counts are above zero. The shop owner sees no buttons. For anyone else,
	 * buttons for tasks already completed are hidden, and rewards are scaled by level.
	 */
	final void refreshButtons() {
		UserProfile up = ZhongYiApplication.getInstance().getUserProfile();
		// With no task, no share and no shop URL, the row is hidden and none of the per-button
		// states are touched.
		if (adInfo.ad_task_count <= 0 && adInfo.ad_share_count <= 0 && StringUtils.isEmpty(adInfo.shop_info.shop_url)) {
			btnLayout.setVisibility(View.GONE);
		} else {
			if (up == null) {
				if (adInfo.ad_task_count > 0) {
					answerLayout.setVisibility(View.VISIBLE);
					answerBtnView.setText(getString(R.string.task_details_answer_btn,
							String.valueOf(adInfo.ad_task_reward)));
				} else {
					answerLayout.setVisibility(View.GONE);
				}

				if (adInfo.ad_share_count > 0) {
					shareLayout.setVisibility(View.VISIBLE);
					shareBtnView.setText(getString(R.string.task_details_share_btn,
							String.valueOf(adInfo.ad_share_reward)));
				} else {
					shareLayout.setVisibility(View.GONE);
				}
				if (!StringUtils.isEmpty(adInfo.shop_info.shop_url)) {
					websiteLayout.setVisibility(View.VISIBLE);
				} else {
					websiteLayout.setVisibility(View.GONE);
				}

			} else if (up.user_id.equals(adInfo.shop_info.user_id)) {
				// The shop's owner cannot answer or share their own ad, so every button and the
				// row are hidden.
				answerLayout.setVisibility(View.GONE);
				shareLayout.setVisibility(View.GONE);
				websiteLayout.setVisibility(View.GONE);
				btnLayout.setVisibility(View.GONE);
			} else {
				// isCompleteTask reads the record that AnswerCallback2 adds, so a finished task
				// stays hidden after a refresh.
				if (adInfo.ad_task_count > 0 && !up.isCompleteTask(adInfo.ad_id)) {
					answerLayout.setVisibility(View.VISIBLE);
					answerBtnView.setText(getString(R.string.task_details_answer_btn, String.valueOf(CommonUtils
							.scaleForLevel(up.level, adInfo.ad_task_reward))));
				} else {
					answerLayout.setVisibility(View.GONE);
				}

				if (adInfo.ad_share_count > 0 && !up.isCompleteShare(adInfo.ad_id)) {
					shareBtnView.setText(getString(R.string.task_details_share_btn, String.valueOf(CommonUtils
							.scaleForLevel(up.level, adInfo.ad_share_reward))));
					shareLayout.setVisibility(View.VISIBLE);
				} else {
					shareLayout.setVisibility(View.GONE);
				}

				if (!StringUtils.isEmpty(adInfo.shop_info.shop_url)) {
					websiteLayout.setVisibility(View.VISIBLE);
				} else {
					websiteLayout.setVisibility(View.GONE);
				}
			}
			// The row shows only if at least one of the three buttons ended up visible.
			if (answerLayout.getVisibility() != View.VISIBLE && shareLayout.getVisibility() != View.VISIBLE
					&& websiteLayout.getVisibility() != View.VISIBLE) {
				btnLayout.setVisibility(View.GONE);
			} else {
				btnLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Reuses the given row or inflates a new one. The holder is not attached to the view, so a
	 * fresh one is built on each call.
	 */
	private View createPicView(View view, GetAdDetailResEntity.AdImageInfo info) {
		if (view == null) {
			view = LayoutInflater.from(getActivity()).inflate(R.layout.task_details_pic_layout, null);
		}
		PicViewHolder holder = new PicViewHolder(this);
		holder.picView = (AdaptiveImageView) view.findViewById(R.id.aiv);
		holder.descView = (TextView) view.findViewById(R.id.tv_pic_desc);

		String url = info.pic;
		imageLoader.displayImage(holder.picView, url, null);

		// Visibility is set in both branches, so a reused row never keeps a caption from an
		// earlier picture.
		if (StringUtils.isBlank(info.pic_desc)) {
			holder.descView.setVisibility(View.GONE);
		} else {
			holder.descView.setVisibility(View.VISIBLE);
			holder.descView.setText(info.pic_desc);
		}
		// The click handler keeps the same URL that was loaded, so the dialog shows the same
		// image.
		holder.picView.setOnClickListener(new PicClickListener(this,url));
		return view;
	}

	// Closes the question panel if it is open; returns true only when nothing was closed.
	@Override
	public boolean allowBackPress() {
		// Also brings back the button row that was hidden when the panel opened.
		if (questionLayout.getVisibility() == View.VISIBLE) {
			questionLayout.setVisibility(View.GONE);
			btnLayout.setVisibility(View.VISIBLE);
			return false;
		}
		return true;
	}

	/**
	 * Created once per fragment and shared by every request and dialog it starts; each one holds
	 * this fragment.
	 */
	ResponseListener answerCallback = new AnswerCallback2(this);
	com.tortetec.zhongyi.dialog.ShareCallback shareListener = new ShareActionListener(this);
	ResponseListener<ShareResEntity> shareCallback = new ShareCallback(this);

}
