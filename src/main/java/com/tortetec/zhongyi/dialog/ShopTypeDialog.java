/*
 * Drop-down popup that lists shop type groups loaded through ShopTypeLoader, each shown as a
 * collapsible title over a tag cloud of its child names. An optional first row stands for all
 * types. Tapping a tag or that row closes the popup and reports a name and a type number to
 * selectCallback, with null and -1 for the all row. showPopup sets the list width to the anchor's
 * width before showing.
 */
package com.tortetec.zhongyi.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.holder.ShopTypeLoader;
import com.tortetec.zhongyi.model.ShopTypeInfo;
import com.tortetec.zhongyi.model.ShopTypeInfoChild;
import com.tortetec.zhongyi.model.ShopTypeInfoType;

import java.util.ArrayList;

import me.next.tagview.TagCloudView;

public class ShopTypeDialog extends BasePopup {
	private ViewGroup contentContainer;
	private ScrollView scrollView;
	
	/**
	 * Package-private so the tag and all-row listeners can call it; it must be non-null.
	 */
	ShopTypeSelectCallback selectCallback;
	
	public ShopTypeDialog(View v, ShopTypeSelectCallback selectCallback,
			boolean showAllOption) {
		super(v);
		this.selectCallback = selectCallback;
		
		inflateContent(R.layout.shop_type_layout);
		scrollView = (ScrollView) findContentView(R.id.slv_shop_type);
		contentContainer = (ViewGroup) findContentView(R.id.ll_content);
		LayoutInflater inflater = LayoutInflater.from(v.getContext());
		
		ShopTypeInfo info = ShopTypeLoader.load(v.getContext());
		// When the loader returns null or has no type list, the popup has no rows, not even the
		// all row.
		if (info != null && info.types != null) {
			/** 选择全部分类 */
			if (showAllOption) {
				// Reuses the group row layout with its tag cloud hidden, and the click goes on the
				// whole row rather than on a title.
				View allTypesView = inflater.inflate(R.layout.shop_type_item_layout, null);
				contentContainer.addView(allTypesView);

				TagCloudView tagCloudView = (TagCloudView) allTypesView.findViewById(R.id.tag_cloud_view);
				tagCloudView.setVisibility(View.GONE);
				TextView titleView = (TextView) allTypesView.findViewById(R.id.tv_title);
				titleView.setText(R.string.add_shop_type_all);
				allTypesView.setOnClickListener(new ShopTypeAllClickListener(this));
			}
			for (ShopTypeInfoType type : info.types) {
				contentContainer.addView(createTypeItem(inflater, type));
			}
		}
	}
	
	/** 构建类型项 */
	private View createTypeItem(LayoutInflater inflater, ShopTypeInfoType type){
		// Each call inflates a fresh row, so no views are shared between groups.
		View typeItemView = inflater.inflate(R.layout.shop_type_item_layout, null);
		final TagCloudView tagCloudView = (TagCloudView) typeItemView.findViewById(R.id.tag_cloud_view);
		final TextView titleView = (TextView) typeItemView.findViewById(R.id.tv_title);
		final ImageView arrowView = (ImageView) typeItemView.findViewById(R.id.iv_arrow);
		View titleContainer = typeItemView.findViewById(R.id.ll_title);
		// Only the title strip toggles the tags; taps on the tags go to TagSelectListener.
		titleContainer.setOnClickListener(new TagToggleListener(this, tagCloudView, arrowView));
		
		// Parallel lists in child order, so a tag index picks both values; for example, children
		// A/3 and B/7 with tag 1 tapped report "B" and 7.
		final ArrayList<String> names = new ArrayList<String>();
		final ArrayList<Integer> types = new ArrayList<Integer>();
		// type.childs must be non-null.
		for (ShopTypeInfoChild child : type.childs) {
			names.add(child.name);
			types.add(child.type);
		}
		// Starts collapsed with the down arrow, which matches the state TagToggleListener expects.
		tagCloudView.setVisibility(View.GONE);
		arrowView.setImageResource(R.drawable.arrow_down_icon);
		titleView.setText(type.title);
		tagCloudView.setTags(names);
		
		tagCloudView.setOnTagClickListener(new TagSelectListener(this, names, types));
		return typeItemView;
	}
	
	/**
	 * 显示下拉类型列表
	 */
	public void showPopup() {
		ViewGroup.LayoutParams scrollParam = contentContainer.getLayoutParams();
		// anchor.getWidth() is 0 before the anchor is laid out, so this must be called after
		// layout.
		scrollParam.width = anchor.getWidth();
		contentContainer.setLayoutParams(scrollParam);
		this.showAt(0, 0, R.style.popuwindow_anim_style);
	}
}
