/*
 * Shows the current user's portrait and growth progress toward the next level. It reads the
 * profile held by ZhongYiApplication once, in onCreate. The portrait frame is sized to the default
 * portrait drawable, and its ImageLoader is released in onDestroy.
 */
package com.tortetec.zhongyi.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.constant.CommonUtils;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.utils.ImageLoader;
import com.tortetec.zhongyi.utils.StringUtils;

public class LevelInfoActivity extends BaseActivity {

	private ImageLoader headLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayoutWithTopBar(R.layout.level_info_layout);
		setTitle(R.string.level_info_title);
		
		Drawable d = getResources().getDrawable(R.drawable.user_portrait_white);
		int defaultWidth = d.getIntrinsicWidth();
		int defaultHeight = d.getIntrinsicHeight();

		// The frame's size is fixed to the default portrait's intrinsic width and height, the same
		// size given to headLoader.
		View headFrame = findViewById(R.id.fl_head);
		ViewGroup.LayoutParams params = headFrame.getLayoutParams();

		headLoader = new ImageLoader(this, headFrame, defaultWidth, defaultHeight);

		params.width = defaultWidth;
		params.height = defaultHeight;
		headFrame.setLayoutParams(params);
		
		ImageView head = (ImageView) findViewById(R.id.iv_head);
		ProgressBar pb = (ProgressBar) findViewById(R.id.pb);
		TextView tvPb = (TextView) findViewById(R.id.tv_growth);
		
		UserProfile u = ZhongYiApplication.getInstance().getUserProfile();
		if (u != null) {
			if(StringUtils.isEmpty(u.head_pic)){
				head.setImageResource(R.drawable.user_portrait);
			} else {
				headLoader.displayImage(head, u.head_pic, R.drawable.user_portrait);
			}
			// Progress is a percentage of growthForLevel(level): growth 30 of 120 gives
			// 30*100L/120 = 25. Growth at or above the total is clamped to 100, which also keeps a
			// zero total out of the division.
			long total = CommonUtils.growthForLevel(u.level);
			tvPb.setText(u.growth + "/" + total);
			if(u.growth>=total){
				pb.setProgress(100);
			} else {
				pb.setProgress((int) (u.growth*100L/total));
			}			
			pb.setMax(100);
		} else {
			// With no profile, the text shows 0 over the level-1 threshold and the bar stays
			// empty.
			tvPb.setText("0/" + CommonUtils.growthForLevel(1));
			head.setImageResource(R.drawable.user_portrait);
			pb.setProgress(0);
			pb.setMax(100);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(headLoader != null){
			headLoader.release();
		}
	}

}
