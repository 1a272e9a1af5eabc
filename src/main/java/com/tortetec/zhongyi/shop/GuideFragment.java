/*
 * Shows a three-page image guide in a ViewPager with a dot indicator, and a button that appears
 * only on the last page. The fragment owns the page views in pages. GuidePagerAdapter serves them
 * to the pager, and GuidePageListener moves the indicator and toggles the button as pages are
 * selected. Tapping the button turns the guide flag off in AppPreferences, starts MainActivity and
 * finishes this activity.
 */
package com.tortetec.zhongyi.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.activity.MainActivity;
import com.tortetec.zhongyi.storage.AppPreferences;
import com.tortetec.zhongyi.view.FlowIndicator;

import java.util.ArrayList;

public class GuideFragment extends BaseFragment {

	private ViewPager viewPager;
	FlowIndicator indicator;
	View guideButton;
	/**
	 * Shared with the adapter and page listener, which read it directly; loadGuidePages fills it.
	 */
	ArrayList<View> pages = new ArrayList<View>();
	private PagerAdapter adapter = new GuidePagerAdapter(this);

	@Override
	protected void loadArguments() { }

	@Override
	protected View createContentView(LayoutInflater inflater) {
		View mainView = inflater.inflate(R.layout.guide_layout, null);
		viewPager = (ViewPager) mainView.findViewById(R.id.vp_guide_info);
		indicator = (FlowIndicator) mainView.findViewById(R.id.headline_circle_indicator);
		indicator.setNormal_color(getResources().getColor(
				R.color.dot_normal));
		indicator.setSeleted_color(getResources().getColor(
				R.color.dot_sel));
		guideButton = findClickableView(mainView, R.id.btn_guide);
		// Hidden until the listener sees the last page selected.
		guideButton.setVisibility(View.INVISIBLE);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new GuidePageListener(this));

		return mainView;
	}

	@Override
	protected void onViewClick(View v) {
		if (v.getId() == R.id.btn_guide) {
			new AppPreferences(getActivity()).setShowGuide(false);
			Intent intent = new Intent(getActivity(), MainActivity.class);
			getActivity().startActivity(intent);
			getActivity().finish();
		}
	}

	@Override
	protected void initViews(View view, Bundle savedInstanceSate) {
		// Pages are built here, after createContentView has assigned indicator, which
		// loadGuidePages uses.
		loadGuidePages();
	}

	private void loadGuidePages() {
		// Clearing first keeps repeated calls at three pages instead of appending duplicates.
		pages.clear();

		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(R.layout.guide_item_layout, null);
		ImageView item = (ImageView) view.findViewById(R.id.iv_guide);
		item.setImageResource(R.drawable.guide_1);
		pages.add(view);

		view = inflater.inflate(R.layout.guide_item_layout, null);
		item = (ImageView) view.findViewById(R.id.iv_guide);
		item.setImageResource(R.drawable.guide_2);
		pages.add(view);

		view = inflater.inflate(R.layout.guide_item_layout, null);
		item = (ImageView) view.findViewById(R.id.iv_guide);
		item.setImageResource(R.drawable.guide_3);
		pages.add(view);

		// The adapter is already attached to the pager, so it must be told the list changed; its
		// POSITION_NONE makes every page re-instantiate.
		adapter.notifyDataSetChanged();
		// With three pages this sets three dots and selects the first.
		indicator.setCount(adapter.getCount(), 0);
	}
}
