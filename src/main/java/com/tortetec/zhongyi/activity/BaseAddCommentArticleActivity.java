/*
 * Builds a screen for writing a text comment with attached images, leaving submission, the photo
 * directory and the length and count limits to subclasses. onCreate inflates the layout, sets the
 * top-right submit button, caps the text length and wires the image grid and the photo-choice
 * dialog. A gallery pick or a camera capture comes back through onActivityResult, and addPic
 * appends the image path to picPaths and refreshes the grid. Pressing the top-right button hands
 * the current text and that same picPaths list to submit. picPaths, picAdapter and the
 * package-level helpers stay visible inside the package, and the listener and adapter objects are
 * constructed with this activity.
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
import com.tortetec.zhongyi.utils.FileUtils;
import com.tortetec.zhongyi.utils.ImageLoader;
import com.tortetec.zhongyi.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加文章评论
 */
public abstract class BaseAddCommentArticleActivity extends BaseActivity {

	protected EditText contentEdit;
	protected GridView picGrid;
	protected TextView tipView;
	protected View anonymousLayout;
	protected ImageView anonymousIcon;
	protected LayoutInflater inflater;
	/**
	 * Sized to the square grid cell and released in onDestroy.
	 */
	ImageLoader imageGridHelper;
	/**
	 * One quarter of the screen width in pixels. A 1080 px wide screen gives 270 px cells.
	 */
	int columnWidth;
	private PhotoDialog picChooseDialog;
	/**
	 * The request codes tell onActivityResult whether a result came from the gallery or the
	 * camera.
	 */
	private final int REQUEST_PICK = 0;
	private final int REQUEST_CAMERA = 1;
	/**
	 * Kept free of empty and duplicate entries by addPic, in the order they were added.
	 */
	ArrayList<String> picPaths = new ArrayList<String>();
	/**
	 * Starts false and only flips on clicks on ll_anonymous, a layout that onCreate hides.
	 */
	protected boolean anonymous = false;

	/**
	 * The file the last camera request was told to write into. onActivityResult reads it once the
	 * camera returns.
	 */
	private File cameraFile;

	/**
	 * 供图片列表的监听器调用，弹出删除确认框
	 */
	static void showDeletePicDialog(BaseAddCommentArticleActivity activity, int position) {
		// A static entry point so the package's listener objects can reach the instance method
		// confirmDeletePic.
		activity.confirmDeletePic(position);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Computed before the ImageLoader and the grid use it. On a 720 px screen this gives 180.
		columnWidth = getResources().getDisplayMetrics().widthPixels / 4;

		// The views looked up below are ids from this layout, so it is set up first.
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
		// The filter only truncates at the maximum. The minimum is shown in the hint but not
		// enforced here.
		contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(getMaxContentLength()) });
		TextView contentInputTip = (TextView) findViewById(R.id.tv_content_input_tip);
		contentInputTip.setText(getString(R.string.add_comment_content_input_hint,
				String.valueOf(getMinContentLength()), String.valueOf(getMaxContentLength())));

		picGrid = (GridView) findViewById(R.id.gv_comment_content_pic);

		imageGridHelper = new ImageLoader(this, picGrid, columnWidth, columnWidth);

		picGrid.setColumnWidth(columnWidth);
		// picAdapter and the listeners are field initializers, so they already exist when onCreate
		// runs.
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
			anonymous = !anonymous;
			updateAnonymousIcon();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the loader bound to picGrid once the activity is being destroyed.
		imageGridHelper.release();
	}

	@Override
	protected void onTopRightClick() {
		super.onTopRightClick();
		String content = contentEdit.getText().toString();
		// Passes the live list, not a copy, so the subclass sees exactly the paths currently in
		// the grid.
		submit(content, picPaths);
	}

	protected abstract void submit(String content, List<String> pics);

	protected void showPicChooser() {
		// The limit is checked before the dialog opens. With a maximum of 3 and three paths
		// already added, only the toast appears.
		if (picPaths.size() >= getMaxPicCount()) {
			ZhongYiApplication.getInstance().showToast(
					getString(R.string.max_pic_msg, String.valueOf(getMaxPicCount())));
			return;
		}
		picChooseDialog.show();
	}

	void confirmDeletePic(final int position) {
		// A new dialog is built for each request, and the position is fixed into the delete
		// listener when the dialog is created.
		BaseDialog dialog = new BaseDialog(this);
		dialog.setMessage(R.string.add_ad_delete_picture_msg);
		dialog.setLeftButton(getString(R.string.cancel_btn), null);
		dialog.setRightButton(getString(R.string.delete_btn), new RemoveArticleImageClickListener(this, position));
		dialog.show();
	}

	private DialogLifecycleListener picChooseListener = new ArticleDialogCallback(this);

	private AdapterView.OnItemClickListener itemClickListener = new ArticleImageItemClickListener(this);
	BaseAdapter picAdapter = new ArticleCommentPicAdapter(this);

	final void pickImageFromGallery() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		startActivityForResult(intent, REQUEST_PICK);
	}

	final void takePhoto() {
		// The photo goes into the directory returned by getPicDir(); mkdirs makes sure it
		// exists before the camera writes to it.
		cameraFile = new File(getPicDir(), "take_" + System.currentTimeMillis() + ".png");
		cameraFile.getParentFile().mkdirs();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT set, the camera writes the full image to cameraFile, so the result
		// Intent is not read for the camera case.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
		startActivityForResult(intent, REQUEST_CAMERA);
	}
	
	protected abstract File getPicDir();

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, so picPaths stays unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_PICK:
				Uri fileUri = data.getData();
				// Turns the returned content URI into a file path. A null path or a non-image file
				// is skipped.
				String path = FileUtils.getPathFromUri(this, fileUri);
				if (path != null && FileUtils.isImageFile(path)) {
					addPic(path);
				}
				break;
			case REQUEST_CAMERA:
				// The file is checked again because the camera may return OK without having
				// written a valid image.
				if (cameraFile != null && FileUtils.isImageFile(cameraFile.getPath())) {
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
		// Picking the same gallery image twice adds it only once.
		if (picPaths.contains(path)) {
			return;
		}
		picPaths.add(path);
		// Tells the grid to redraw now that the list has grown.
		picAdapter.notifyDataSetChanged();
	}

	/**
	 * Read in showPicChooser both for the limit and for the toast text.
	 */
	protected abstract int getMaxPicCount();
	
	/**
	 * Used only in the input hint text.
	 */
	protected abstract int getMinContentLength();
	
	/**
	 * Used both for the input filter and for the hint.
	 */
	protected abstract int getMaxContentLength();
}
