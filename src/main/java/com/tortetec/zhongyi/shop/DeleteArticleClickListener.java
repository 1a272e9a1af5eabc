/*
 * Handles the delete button of the password dialog built by UserArticleFragment.confirmDelete. A
 * blank password marks the input with an error and leaves the dialog open, which works because
 * confirmDelete turns off dismiss-on-click. Otherwise it closes the dialog, shows a progress
 * dialog and queues a delete request with the article id and password. The reply goes to the
 * fragment's deleteCallback.
 */
package com.tortetec.zhongyi.shop;

import android.view.View;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.api.DeleteArticleTask;
import com.tortetec.zhongyi.dialog.InputDialog;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.entity.ArticleInfo;
import com.tortetec.zhongyi.utils.StringUtils;

class DeleteArticleClickListener implements View.OnClickListener {

	final UserArticleFragment articleFragment;
	final InputDialog passwordDialog;
	final ArticleInfo article;
	
	DeleteArticleClickListener(UserArticleFragment articleFragment,
			InputDialog passwordDialog,ArticleInfo article) {
		this.articleFragment = articleFragment;
		this.passwordDialog = passwordDialog;
		this.article = article;
	}
	
	@Override
	public void onClick(View view) {
		String pwd = passwordDialog.getText();
		if (StringUtils.isBlank(pwd)) {
			passwordDialog.getInput().setError(articleFragment.getString(R.string.user_validation_password_null_tip));
		} else {
			passwordDialog.dismiss();
			// Stored on the fragment before the request is built, because the request parameters
			// below read the id from this field.
			articleFragment.selectedArticle = article;
			// A new progress dialog is created for each deletion and kept on the fragment.
			articleFragment.loadingDialog = new LineProgressDialog(
					articleFragment.getActivity());
			articleFragment.loadingDialog.setMessage(R.string.article_deleteing);
			articleFragment.loadingDialog.show();

			DeleteArticleTask request = new DeleteArticleTask(articleFragment.deleteCallback);
			request.setTag("articles");
			request.setParams(articleFragment.selectedArticle.article_id, pwd);
			articleFragment.requestManager.add(request);
		}
	}

}
