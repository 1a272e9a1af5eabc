/*
 * Builds every dialog in this package from two overridable steps, createView and
 * createLayoutParams, and fills a shared frame of title, message, divider and two buttons. Both
 * steps run inside the BaseDialog constructor, before any subclass field initializer or
 * constructor body, so overrides may rely only on the context field and the inflater they receive.
 * The title, message, divider and buttons start hidden, and each setter reveals its own view.
 * setContentView is redirected into the inner content container. Every view bound through
 * bindClick shares one ButtonClickHandler, and show, dismiss and cancel do nothing while the
 * context is a finishing activity.
 */
package com.tortetec.zhongyi.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.utils.DeviceUtils;

public class BaseDialog extends Dialog {
	protected View rootView;
	protected ViewGroup contentContainer;
	protected TextView titleView;
	protected TextView messageView;
	protected View divider;
	protected TextView leftButton;
	protected TextView rightButton;
	
	View.OnClickListener leftClickListener;
	View.OnClickListener rightClickListener;
	boolean dismissOnClick = true;
	
	/**
	 * Initialized before the constructor body runs, so bindClick calls made from createView
	 * already attach a non-null handler.
	 */
	private View.OnClickListener clickHandler = new ButtonClickHandler(this);
	
	protected Context context;
	protected ViewGroup.LayoutParams layoutParams;

	public BaseDialog(Context context) {
		this(context, R.style.dialog_nottitle_notbg_Theme);
	}
	
	public BaseDialog(Context context, int theme) {
		super(context, theme);

		this.context = context;
		// A dialog built from a non-Activity context has no activity window token, so it is given
		// the system-alert window type, which needs the overlay permission.
		if (!(this.context instanceof Activity)) {
			getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}

		// The root view is stored before the layout params are built, because findViewById and
		// bindClick(int) search it.
		rootView = createView(LayoutInflater.from(context));
		layoutParams = createLayoutParams();
		// The same params go to the root view and to the window content through
		// super.setContentView, since this class's own setContentView would put the view into the
		// content container.
		rootView.setLayoutParams(layoutParams);
		// 初始化
		super.setContentView(rootView, layoutParams);
	}

	/**
	 * Width is half the screen on a tablet and 80% on a phone; for example, 1080 px gives 864 on a
	 * phone, and 1600 px gives 800 on a tablet. Height wraps the content.
	 */
	protected LinearLayout.LayoutParams createLayoutParams() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int dialogWidth = dm.widthPixels;
		if(DeviceUtils.isTablet(context)){
			dialogWidth = dm.widthPixels/2;
		} else {
			dialogWidth = (int) (0.8f * dm.widthPixels); //横向占比80%
		}
		
		return new LinearLayout.LayoutParams(dialogWidth,
				LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Subclasses that override this leave titleView, messageView, divider and the buttons null, so
	 * the frame setters must not be called on them.
	 */
	protected View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.free_rock_dialog_layout, null);
		contentContainer = (ViewGroup) view.findViewById(R.id.fl_dialog_content);
		titleView = (TextView) view.findViewById(R.id.tv_dialog_title);
		messageView = (TextView) view.findViewById(R.id.tv_dialog_msg);
		divider = view.findViewById(R.id.view_dialog_line);
		leftButton = (TextView) bindClick(view, R.id.tv_dialog_left_btn);
		rightButton = (TextView) bindClick(view, R.id.tv_dialog_right_btn);

		titleView.setVisibility(View.GONE);
		messageView.setVisibility(View.GONE);
		divider.setVisibility(View.GONE);
		leftButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		
		// Back-key cancel is off for the frame dialog; subclasses with their own createView skip
		// this line.
		this.setCancelable(false);

		return view;
	}

	/**
	 * Searches rootView through the overridden findViewById, so it can be used only after the
	 * constructor has assigned rootView; an id that is not in the view throws.
	 */
	protected View bindClick(int viewId) {
		View view = findViewById(viewId);
		view.setOnClickListener(clickHandler);
		return view;
	}

	/**
	 * Variant for use inside createView, where the view is not yet stored in rootView.
	 */
	protected View bindClick(View parent, int viewId) {
		View view = parent.findViewById(viewId);
		view.setOnClickListener(clickHandler);
		return view;
	}

	public TextView getRightButton() {
		return rightButton;
	}

	/**
	 * The listener is only stored, not attached; ButtonClickHandler reads it at click time. The
	 * button is returned so callers can style it.
	 */
	public TextView setLeftButton(String text, View.OnClickListener listener) {
		leftButton.setVisibility(View.VISIBLE);
		divider.setVisibility(View.VISIBLE);
		leftButton.setText(text);
		this.leftClickListener = listener;
		return leftButton;
	}

	public TextView setRightButton(String text, View.OnClickListener listener) {
		rightButton.setVisibility(View.VISIBLE);
		divider.setVisibility(View.VISIBLE);
		rightButton.setText(text);
		this.rightClickListener = listener;
		return rightButton;
	}

	/**
	 * When false, a button that has a listener leaves the dialog open; a button without a listener
	 * still closes it.
	 */
	public void setDismissOnClick(boolean dismissOnClick){
		this.dismissOnClick = dismissOnClick;
	}

	public TextView getMessageView() {
		return messageView;
	}

	public void setMessage(CharSequence message) {
		messageView.setVisibility(View.VISIBLE);
		messageView.setText(message);
	}

	public void setMessage(int message) {
		messageView.setVisibility(View.VISIBLE);
		messageView.setText(message);
	}

	public void setTitle(CharSequence title) {
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(title);
	}

	public void setTitle(int title) {
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(title);
	}
	
	/**
	 * Hook that receives clicks from any view bound with bindClick other than the two frame
	 * buttons; it does nothing here.
	 */
	protected void handleClick(View v) {
		
	}

	@Override
	public View findViewById(int id) {
		// Resolves ids against rootView, so views in both the frame and the content container are
		// found before the dialog is shown.
		return rootView.findViewById(id);
	}

	@Override
	public void setContentView(View view) {
		// Each setContentView variant replaces whatever the container held, so the container holds
		// only the most recent content view.
		contentContainer.removeAllViews();
		contentContainer.addView(view);
	}

	@Override
	public void setContentView(int layoutResID) {
		contentContainer.removeAllViews();
		// Inflated with a null parent, so the layout_ attributes on the layout's root are not
		// applied.
		contentContainer.addView(LayoutInflater.from(context).inflate(
				layoutResID, null));
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		contentContainer.removeAllViews();
		contentContainer.addView(view, params);
	}
	
	@Override
	public void dismiss() {
		// 如果当前activity已经退出，那么不需要调用dismiss
		if (context != null
				&& isShowing()
				&& (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
			// Skipped when the dialog is not showing, so repeated dismiss calls are harmless.
			super.dismiss();
		}
	}

	@Override
	public void show() {
		if (context != null && !isShowing()
				&& (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
			// Repeated show calls and show while the activity is finishing are ignored.
			super.show();
		} 
	}
	
	@Override
	public void cancel() {
		// 如果当前activity已经退出，那么不需要调用cancel
		if (context != null
				&& isShowing()
				&& (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
			// Same guard as dismiss, so a cancel on a hidden dialog fires no cancel listener.
			super.cancel();
		}
	}
}
