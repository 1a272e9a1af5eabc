/*
 * Lists the articles of one user on top of ArticleListFragment2, putting the user id from
 * newInstance's arguments into each list request. The add button shows only when that user is the
 * signed-in one. Long presses go to ArticleLongClickListener, and confirmDelete opens a password
 * dialog whose delete button is handled by DeleteArticleClickListener. That listener stores
 * selectedArticle and loadingDialog here before sending a request whose reply goes to
 * deleteCallback.
 */
package com.tortetec.zhongyi.shop;

import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AdapterView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.dialog.InputDialog;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.entity.ArticleInfo;
import com.tortetec.zhongyi.entity.DeleteArticleResEntity;
import com.tortetec.zhongyi.entity.ListArticleReqEntity;

public class UserArticleFragment extends ArticleListFragment2 {

	String userId;
	LineProgressDialog loadingDialog;
	ArticleInfo selectedArticle;

	public static UserArticleFragment newCurrentUserInstance() {
		// Needs a signed-in profile and takes its id at creation time.
		return newInstance(ZhongYiApplication.getInstance().getUserProfile().user_id);
	}

	public static UserArticleFragment newInstance(String userId) {
		UserArticleFragment ua = new UserArticleFragment();

		Bundle args = new Bundle();
		args.putString("userid", userId);
		ua.setArguments(args);

		return ua;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so userId is already in place for anything the base class
		// runs during creation.
		userId = getArguments().getString("userid");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews(View rootView, Bundle savedInstanceState) {
		super.initViews(rootView, savedInstanceState);
		// Needs a signed-in profile; viewing another user's list hides the add button.
		if (!userId.equals(ZhongYiApplication.getInstance().getUserProfile().user_id)) {
			this.addButton.setVisibility(View.GONE);
		} else {
			this.addButton.setVisibility(View.VISIBLE);
		}

		this.listView.setOnItemLongClickListener(longClickListener);
	}

	@Override
	protected void configureRequest(ListArticleReqEntity request) {
		// Every list request is limited to this fragment's user.
		request.user_id = userId;
		request.article_type = -1;
	}

	@Override
	protected String getEmptyText() {
		return getString(R.string.user_article_empty_desc);
	}

	private AdapterView.OnItemLongClickListener longClickListener = new ArticleLongClickListener(this);

	void confirmDelete(final ArticleInfo selectedInfo) {
		final InputDialog passwordDialog = new InputDialog(this.getActivity());
		passwordDialog.getInput().setTransformationMethod(PasswordTransformationMethod.getInstance());
		passwordDialog.getInput().setHint(R.string.user_validation_password_hint);
		// Kept open on click so a blank password can show an error; DeleteArticleClickListener
		// dismisses the dialog itself once the input is valid.
		passwordDialog.setDismissOnClick(false);
		passwordDialog.setMessage(R.string.user_article_delete_msg);
		passwordDialog.setLeftButton(getString(R.string.cancel_btn), null);
		passwordDialog.setRightButton(getString(R.string.delete_btn), new DeleteArticleClickListener(this, passwordDialog, selectedInfo));
		

		passwordDialog.show();
	}

	ResponseListener<DeleteArticleResEntity> deleteCallback = new ArticleDeleteCallback(this);

}
