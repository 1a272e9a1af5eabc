/*
 * Provides a comment screen with text plus images, where subclasses supply submit and the content
 * length limits. onCreate first creates a cache subfolder for photos, then inflates the layout and
 * wires the submit button, the length filter, the image grid and the photo-choice dialog. Gallery
 * or camera results arrive in onActivityResult and are appended to picPaths by addPic, which
 * refreshes picAdapter. The top-right button passes the current text and the live picPaths list to
 * submit, and package-level listener and adapter classes receive this activity to work on the
 * shared state.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.dialog.BaseDialog;
import com.tortetec.zhongyi.dialog.DialogLifecycleListener;
import com.tortetec.zhongyi.dialog.PhotoDialog;
import com.tortetec.zhongyi.utils.DeviceUtils;
import com.tortetec.zhongyi.utils.FileUtils;
import com.tortetec.zhongyi.utils.ImageLoader;
import com.tortetec.zhongyi.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加文字及图片评价的页面
 */
public abstract class BaseCommentActivity extends BaseActivity {
	protected EditText contentEdit;
	protected GridView picGrid;
	protected TextView tipView;
	protected View anonymousLayout;
	protected ImageView anonymousIcon;
	protected LayoutInflater inflater;
	/**
	 * Holds the loader for the square cells of picGrid. It is released in onDestroy.
	 */
	ImageLoader imageGridHelper;
	/**
	 * One quarter of the screen width. On a 1080 px screen this is 270 px.
	 */
	int columnWidth;
	private PhotoDialog picChooseDialog;
	private final int REQUEST_PICK = 0;
	private final int REQUEST_CAMERA = 1;
	/**
	 * Contains no empty or duplicate paths, because addPic is the only place that adds to it.
	 */
	ArrayList<String> picPaths = new ArrayList<String>();
	/**
	 * Only flips on clicks on ll_anonymous, whose layout onCreate hides.
	 */
	protected boolean anonymous = false;

	/**
	 * Set by takePhoto to the file the camera should write. It is read back in onActivityResult.
	 */
	private File cameraFile;
	/**
	 * Built and created in onCreate, so takePhoto can use it as an existing folder.
	 */
	private File picDir;

	/**
	 * 供图片列表的监听器调用，弹出删除确认框
	 */
	static void showDeletePicDialog(BaseCommentActivity activity, int position) {
		activity.confirmDeletePic(position);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/***
		 * 创建一个目录用于存放添加评价页面中工具类获取到的图片
		 * 如：本地相册选择的图片、拍照后产生的图片
		 */
		String path = DeviceUtils.getCachePath(ZhongYiApplication.getInstance());
		picDir = new File(path, "add_comment_pic");
		// mkdirs returns false when the folder already exists, and the result is not checked, so
		// repeat launches go on as normal.
		picDir.mkdirs();
		columnWidth = getResources().getDisplayMetrics().widthPixels / 4;
		/***
		 * 加载布局，设置标题栏右侧按钮
		 */
		initLayoutWithTopBar(R.layout.add_comment_content_layout);

		topRightButton.setText(R.string.comment_content_text_btn);
		topRightButton.setBackgroundResource(R.drawable.write_btn_selector);
		topRightButton.setVisibility(View.VISIBLE);

		inflater = LayoutInflater.from(this);
		anonymousLayout = findClickableView(R.id.ll_anonymous);
		anonymousLayout.setVisibility(View.GONE);
		anonymousIcon = (ImageView) findViewById(R.id.iv_anonymous);

		tipView = (TextView) findViewById(R.id.tv_comment_tip);
		contentEdit = (EditText) findViewById(R.id.et_comment_content);
		// The length cap and the hint take their values from getMaxContentLength() and
		// getMinContentLength().
		contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(getMaxContentLength()) });
		TextView contentInputTip = (TextView) findViewById(R.id.tv_content_input_tip);
		contentInputTip.setText(getString(R.string.add_comment_content_input_hint,
				String.valueOf(getMinContentLength()), String.valueOf(getMaxContentLength())));

		picGrid = (GridView) findViewById(R.id.gv_comment_content_pic);

		// Created with the grid and the square cell size before the adapter is attached.
		imageGridHelper = new ImageLoader(this, picGrid, columnWidth, columnWidth);

		/***
		 * 设置GridView
		 */
		picGrid.setColumnWidth(columnWidth);
		picGrid.setAdapter(picAdapter);
		picGrid.setOnItemClickListener(itemClickListener);

		picChooseDialog = new PhotoDialog(this, picChooseListener);
		picChooseDialog.setLeftButton(getString(R.string.cancel_btn), null);
		// Makes the icon match the starting value of anonymous, which is false.
		updateAnonymousIcon();
	}

	private void updateAnonymousIcon() {
		if (anonymous) {
			anonymousIcon.setImageResource(R.drawable.thumb_on_btn);
		} else {
			anonymousIcon.setImageResource(R.drawable.thumb_off_btn);
		}
	}

	@Override
	protected void onViewClicked(View v) {
		switch (v.getId()) {
		case R.id.ll_anonymous:
			// The flag is toggled before the icon is redrawn to match it.
			anonymous = !anonymous;
			updateAnonymousIcon();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		imageGridHelper.release();
	}

	@Override
	protected void onTopRightClick() {
		super.onTopRightClick();
		/***
		 * 执行发表文字及图片评价
		 */
		String content = contentEdit.getText().toString();
		// The subclass receives the same list object the grid shows, not a copy.
		submit(content, picPaths);
	}

	protected abstract void submit(String content, List<String> pics);

	protected void showPicChooser() {
		/**
		 * 显示图片选择框
		 */
		picChooseDialog.show();
	}

	void confirmDeletePic(int position) {
		// Each call builds a new dialog. The position to delete is fixed into the listener at this
		// point.
		BaseDialog dialog = new BaseDialog(this);
		dialog.setMessage(R.string.add_ad_delete_picture_msg);
		dialog.setLeftButton(getString(R.string.cancel_btn), null);
		dialog.setRightButton(getString(R.string.delete_btn), new RemoveCommentImageClickListener(this, position));
		dialog.show();
	}

	/**
	 * 添加图片对话框监听
	 */
	private DialogLifecycleListener picChooseListener = new CommentDialogCallback(this);
	/**
	 * 点击图片列表
	 */
	private AdapterView.OnItemClickListener itemClickListener = new CommentImageItemClickListener(this);
	/**
	 * Field initializers run before onCreate, so the adapter and listeners are ready when onCreate
	 * attaches them.
	 */
	BaseAdapter picAdapter = new CommentPicAdapter(this);

	/**
	 * 从本地图库中选择图片
	 */
	final void pickImageFromGallery() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		// The gallery result is routed by REQUEST_PICK in onActivityResult.
		startActivityForResult(intent, REQUEST_PICK);
	}

	final void takePhoto() {
		/***
		 * 将拍摄获取到的图片存放到picDir目录下，名字以当前时间拼接而成png文件
		 */
		cameraFile = new File(picDir, "take_" + String.valueOf(System.currentTimeMillis()) + ".png");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		/***
		 * 设置输出时指定的URI
		 */
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
		// The camera writes straight to cameraFile, so the returned Intent is not read for this
		// request.
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	/**
	 * Appears in the hint text alongside the maximum.
	 */
	protected abstract int getMinContentLength();

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results leave picPaths unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_PICK:
				Uri fileUri = data.getData();
				String path = FileUtils.getPathFromUri(this, fileUri);
				// A picked item is added only if its URI resolves to a path that exists on disk.
				if (path != null && new File(path).exists()) {
					addPic(path);
				}
				break;
			case REQUEST_CAMERA:
				// The file is checked because the camera can return OK without having written
				// anything.
				if (cameraFile != null && cameraFile.exists()) {
					addPic(cameraFile.getPath());
				}
				break;
			}
		}
	}

	private void addPic(String path) {
		if (StringUtils.isEmpty(path)) {
			return;
		}
		// Adding the same path a second time is ignored.
		if (picPaths.contains(path)) {
			return;
		}
		picPaths.add(path);
		picAdapter.notifyDataSetChanged();
	}

	/**
	 * Sets both the LengthFilter cap and the maximum shown in the hint.
	 */
	protected abstract int getMaxContentLength();
}
