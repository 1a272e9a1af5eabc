/*
 * Screen for changing a password. It reads the username, old password and new password, checks
 * them locally, and sends one reusable EditPasswordRequest through a RequestManager tagged "sign".
 * The submit button's enabled state marks a request in flight: submit disables it after queuing,
 * and dismissProgress, called by EditPasswordCallback on failure, enables it again. The request
 * and the manager are created in onCreate, and the manager is destroyed in onDestroy.
 */
package com.tortetec.zhongyi.shop;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.entity.EditPasswordResEntity;
import com.tortetec.zhongyi.network.RequestManager;
import com.tortetec.zhongyi.api.EditPasswordRequest;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.utils.StringUtils;

public class EditPasswordFragment extends BaseFragment {

	private final String tag = "sign";

	private RequestManager requester;

	private EditPasswordRequest request;

	private EditText usernameInput;

	private EditText oldPasswordInput;

	private EditText newPasswordInput;

	private View submitButton;

	private LineProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity().setTitle(R.string.edit_pass_title);
		// resultCallback is a field initialiser, so it already holds a callback when onCreate
		// runs.
		request = new EditPasswordRequest(resultCallback);
		request.setTag(tag);
		requester = new RequestManager(tag);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		requester.destroy();
	}

	@Override
	protected void loadArguments() {

	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.edit_password_layout, null);
		usernameInput = (EditText) view.findViewById(R.id.et_username);
		oldPasswordInput = (EditText) view.findViewById(R.id.et_old_password);
		newPasswordInput = (EditText) view.findViewById(R.id.et_new_password);
		submitButton = findClickableView(view, R.id.btn_edit);
		// Pressing Done in the last field submits exactly as the button does.
		newPasswordInput.setOnEditorActionListener(editorActionListener);
		progressDialog = new LineProgressDialog(getActivity());
		progressDialog.setMessage(R.string.edit_passing);
		return view;
	}

	@Override
	protected void initViews(View contentView, Bundle savedInstanceState) {
		// The hint and the filter use the same 6 and 20 bounds as the length check in submit. The
		// LengthFilter caps input at 20 characters.
		String pwdHint = getString(R.string.user_password_hint,
				String.valueOf(6),
				String.valueOf(20));
		newPasswordInput.setHint(pwdHint);
		newPasswordInput
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						20) });
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.btn_edit:
			submit();
			break;
		default:
			break;
		}
	}

	EditPasswordEditorListener editorActionListener = new EditPasswordEditorListener(
			this);

	/**
	 * The synchronized modifier and the isEnabled check stop a second tap or Done action from
	 * queuing the request again while one is pending. Inputs are trimmed before the checks, so
	 * "abc12" (5 characters) fails, "abc123" (6) passes, and six spaces trim to length 0 and fail.
	 */
	final synchronized void submit() {
		if (submitButton.isEnabled()) {
			String username = usernameInput.getText().toString().trim();
			String oldPassword = oldPasswordInput.getText().toString().trim();
			String newPassword = newPasswordInput.getText().toString().trim();
			if (StringUtils.isEmpty(username)) {
				ZhongYiApplication.getInstance().showToastResource(
						R.string.username_null_msg);
				return;
			}
			if (StringUtils.isEmpty(oldPassword)) {
				ZhongYiApplication
						.getInstance()
						.showToastResource(
								R.string.edit_pass_old_password_null_msg);
				return;
			}
			if (newPassword.length() < 6
					|| newPassword.length() > 20) {
				String tip = getString(
						R.string.edit_pass_new_password_short_msg,
						String.valueOf(6),
						String.valueOf(20));
				ZhongYiApplication.getInstance().showToast(tip);
				return;
			}
			// The same request object is reused each time, with fresh passwords set before every
			// add.
			progressDialog.show();
			request.setPasswords(username, oldPassword, newPassword);
			requester.add(request);
			submitButton.setEnabled(false);
		}
	}

	ResponseListener<EditPasswordResEntity> resultCallback = new EditPasswordCallback(
			this);

	/**
	 * Called after a failed response so the user can try again.
	 */
	final void dismissProgress() {
		progressDialog.dismiss();
		submitButton.setEnabled(true);
	}
}
