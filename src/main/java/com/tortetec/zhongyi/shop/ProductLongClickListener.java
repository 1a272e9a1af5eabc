/*
 * Shows an edit, shelve and delete menu when the shop's owner long-presses a product row. The
 * middle label depends on the product's current status. The choice is handled by a
 * ProductActionListener, which reaches the fragment through this listener.
 */
package com.tortetec.zhongyi.shop;

import android.view.View;
import android.widget.AdapterView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.constant.StateFlags;
import com.tortetec.zhongyi.dialog.DropDownDialog;
import com.tortetec.zhongyi.entity.ProductEntity;
import com.tortetec.zhongyi.entity.UserProfile;

/*********************************
 *列表长按（编辑/上下架/删除）
 *
 *********************************/
class ProductLongClickListener implements AdapterView.OnItemLongClickListener {

	final ProductListFragment2 fragment;
	ProductLongClickListener(ProductListFragment2 fragment)
	{
		this.fragment=fragment;
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l)
	{
		UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
		// A missing profile or a different user id shows no menu.
		if (null != profile && profile.user_id.equals(fragment.shopInfo.user_id))
		{
			ProductEntity productEntity = (ProductEntity) adapterView.getAdapter().getItem(i);
			String[] labels = null;
			// A stateOn product gets the product_shelves label; any other status gets
			// product_shelves_out.
			if (productEntity.status == StateFlags.stateOn)
			{
				labels = new String[] {fragment.getString(R.string.edit_btn), fragment.getString(R.string.product_shelves), fragment.getString(R.string.delete_btn)};
			}
			else
			{
				labels = new String[] {fragment.getString(R.string.edit_btn), fragment.getString(R.string.product_shelves_out), fragment.getString(R.string.delete_btn)};
			}

			DropDownDialog dialog = new DropDownDialog(fragment.getActivity(), new ProductActionListener(this, labels, productEntity));
			dialog.setItems(labels);
			dialog.show();
		}

		// Returns true in every case, so the long press is consumed and no ordinary item click
		// follows it.
		return true;
	}
}
