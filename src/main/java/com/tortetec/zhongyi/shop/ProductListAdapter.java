/*
 * Feeds the product list of ProductListFragment2 into its list view. It reads the fragment's
 * products list, inflater, image loader, shop info and discount tag drawables, so it shows
 * whatever that list holds when notifyDataSetChanged is called. Row views are recycled through a
 * ProductItemViewHolder stored as the view's tag, and each call to getView rebinds every field for
 * the row's position.
 */
package com.tortetec.zhongyi.shop;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.constant.StateFlags;
import com.tortetec.zhongyi.entity.ProductEntity;
import com.tortetec.zhongyi.utils.DateUtils;

class ProductListAdapter extends BaseAdapter {

	final ProductListFragment2 fragment;

	ProductListAdapter(ProductListFragment2 productListFragment2) {
		this.fragment = productListFragment2;
	}

	@Override
	public int getCount() {
		return fragment.products.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.products.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids change when items are added or removed ahead of a
		// row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductItemViewHolder holder;
		// A new row is inflated and its child views are looked up only once; recycled rows reuse
		// the holder saved in the tag.
		if (convertView == null) {
			convertView = fragment.inflater.inflate(R.layout.shop_mall_item_layout, null);
			holder = new ProductItemViewHolder(fragment);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_status);
			holder.logoView = (ImageView) convertView.findViewById(R.id.iv_product_logo);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_product_name);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_product_time);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_product_content);
			holder.discountPriceView = (TextView) convertView.findViewById(R.id.tv_product_discountprice);
			holder.originalPriceView = (TextView) convertView.findViewById(R.id.tv_product_originalprice);
			// setFlags replaces all paint flags, so anti-aliasing is set again along with the
			// strike-through for the original price.
			holder.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			holder.salesCountView = (TextView) convertView.findViewById(R.id.tv_product_salescount);
			convertView.setTag(holder);
		} else {
			holder = (ProductItemViewHolder) convertView.getTag();
		}

		ProductEntity entity = fragment.products.get(position);
		if (entity.img_urls != null && entity.img_urls.size() != 0) {
			// The first image URL is the logo. With no URLs, displayImage gets shop_id instead of a
			// URL.
			fragment.imageLoader.displayImage(holder.logoView, entity.img_urls.get(0), R.drawable.image_default);
		} else {
			fragment.imageLoader.displayImage(holder.logoView, fragment.shopInfo.shop_id, R.drawable.image_default);
		}

		// A shop-wide discount row shows the shop name with the shopDiscountTag drawable, and any
		// other row shows the product name with productDiscountTag. The drawables only show
		// because the fragment's onCreate set their bounds, which setCompoundDrawables requires.
		if (entity.full_shopdiscount) {
			holder.nameView.setText(fragment.shopInfo.shop_name);
			holder.nameView.setCompoundDrawables(null, null, fragment.shopDiscountTag, null);
		} else {
			holder.nameView.setText(entity.product_name);
			holder.nameView.setCompoundDrawables(null, null, fragment.productDiscountTag, null);
		}

		// Both branches set visibility, because a recycled row may still carry the previous item's
		// state.
		if (entity.status == StateFlags.stateOn) {
			holder.statusIcon.setVisibility(View.VISIBLE);
		} else {
			holder.statusIcon.setVisibility(View.GONE);
		}

		String deadline = null;
		// An end_time of zero or below shows the permanent-deadline text instead of a date; a
		// positive time is formatted as year-month-day, e.g. "2020-03-05".
		if (entity.end_time > 0) {
			String endDate = DateUtils.formatDate(entity.end_time, "yyyy-MM-dd");
			deadline = fragment.getString(R.string.main_home_ad_deadline, endDate);
		} else {
			deadline = fragment.getString(R.string.main_home_ad_deadline_permanent);
		}
		holder.timeView.setText(deadline);
		holder.contentView.setText(entity.product_introduction);
		// Both prices go through the same product_gold format string; the original price is shown
		// struck through.
		holder.discountPriceView.setText(fragment.getString(R.string.product_gold, entity.product_discountprice));
		holder.originalPriceView.setText(fragment.getString(R.string.product_gold, entity.product_originalprice));
		holder.salesCountView.setText(fragment.getString(R.string.product_salescount, entity.salescount));

		return convertView;
	}
}
