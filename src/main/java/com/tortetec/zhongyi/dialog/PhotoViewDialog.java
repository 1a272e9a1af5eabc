/*
 * Shows one image full-screen in a zoomable PhotoView, fitted to center and sized to the screen
 * width and the parent height. Taps on the photo or outside it close the dialog. showImage starts
 * the load with a default placeholder and then shows the dialog.
 */
package com.tortetec.zhongyi.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bm.library.PhotoView;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.utils.ImageLoader;

/** 图片全屏放大处理 */
public class PhotoViewDialog extends BaseDialog {
	PhotoView photoView;

	public PhotoViewDialog(Context context) {
		super(context);
		setCanceledOnTouchOutside(true);
	}

	@Override
	protected View createView(LayoutInflater inflater) {
		// Built from the context field, because this runs inside the BaseDialog constructor,
		// before this class's constructor body.
		photoView = new PhotoView(context);
		photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		photoView.a();
		photoView.setOnClickListener(new PhotoDismissListener(this));
		
		return photoView;
	}

	@Override
	protected LinearLayout.LayoutParams createLayoutParams() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new LinearLayout.LayoutParams(dm.widthPixels,
				LinearLayout.LayoutParams.MATCH_PARENT);
	}

	public void showImage(ImageLoader imageLoader, String imageUrl) {
		imageLoader.displayImage(photoView, imageUrl, R.drawable.image_default);
		// Goes through BaseDialog.show, so nothing appears if the activity is finishing or the
		// dialog is already showing.
		super.show();
	}
}
