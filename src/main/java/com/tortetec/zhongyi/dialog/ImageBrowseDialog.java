/*
 * Full-width dialog that pages through images in a ViewPager with a FlowIndicator. showImages
 * releases the ImageLoader, builds one PhotoView per item with a placeholder taken from the item's
 * source view, and adds them to the views list that ImagePagerAdapter reads. It then jumps to the
 * requested page and shows the dialog. PagerIndicatorSync keeps the indicator on the selected
 * page. dismiss and cancel both release the loader and empty the list so the pager drops its
 * pages.
 */
package com.tortetec.zhongyi.dialog;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bm.library.PhotoView;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.utils.ImageLoader;
import com.tortetec.zhongyi.view.FlowIndicator;

import java.util.ArrayList;
import java.util.List;

public class ImageBrowseDialog extends BaseDialog {
	private PagerAdapter pagerAdapter = new ImagePagerAdapter(this);
	private int screenWidth;
	private ImageLoader imageLoader;
	private ViewPager viewPager;
	ArrayList<View> views = new ArrayList<View>();
	FlowIndicator indicator;

	public ImageBrowseDialog(Context context) {
		super(context);
		this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		this.viewPager = ((ViewPager) findViewById(R.id.vp_picture_info));
		this.indicator = ((FlowIndicator) findViewById(R.id.headline_circle_indicator));
		this.viewPager.setAdapter(this.pagerAdapter);
		this.viewPager.setOnPageChangeListener(new PagerIndicatorSync(this));
		this.imageLoader = new ImageLoader(context, this.viewPager);
		setCancelable(true);
	}

	@Override
	protected LinearLayout.LayoutParams createLayoutParams() {
		int width = this.context.getResources().getDisplayMetrics().widthPixels;
		return new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
	}

	public void showImages(List<ImageItem> items, int position) {
		this.imageLoader.release();

		for (int i = 0; i < items.size(); i++) {
			ImageItem item = items.get(i);
			PhotoView photoView = new PhotoView(this.context);

			photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			photoView.a();
			// The placeholder is the source ImageView's drawable, or else the source view's
			// background; when neither exists, the image_default resource id is passed instead.
			Object placeholder = null;
			if (item.view != null) {
				if ((item.view instanceof ImageView))
					placeholder = ((ImageView) item.view).getDrawable();
				else {
					placeholder = item.view.getBackground();
				}
			}
			this.imageLoader.displayImage(photoView, item.url, placeholder != null ? placeholder : Integer
					.valueOf(R.drawable.image_default));
			this.views.add(photoView);
		}
		// Notified after all views are added so the adapter sees the new count; because
		// getItemPosition returns POSITION_NONE, every existing page is rebuilt.
		this.pagerAdapter.notifyDataSetChanged();
		// Out-of-range positions fall back to the first page; for example, 3 items with position 5
		// gives 0.
		if ((position <= 0) || (position >= items.size())) {
			position = 0;
		}
		this.viewPager.setCurrentItem(position);
		// The count comes from the adapter, which is the size of the views list.
		this.indicator.setCount(this.pagerAdapter.getCount(), position);
		super.show();
	}

	public void dismiss() {
		// The list is cleared before notifying, so the adapter reports zero pages and the pager
		// removes them before the dialog closes.
		this.imageLoader.release();
		this.views.clear();
		this.pagerAdapter.notifyDataSetChanged();
		super.dismiss();
	}

	public void cancel() {
		this.imageLoader.release();
		this.views.clear();
		this.pagerAdapter.notifyDataSetChanged();
		super.cancel();
	}

	@Override
	protected View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.image_browse_dialog_layout, null);
	}
}
