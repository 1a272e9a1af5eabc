/*
 * Shows the products of one shop in a pull-up-to-load list and lets the shop's owner add, edit,
 * delete or shelve them. loadProducts sends a paged ListUserProductApi request, and
 * ProductListCallback2 fills the shared products list; ProductListAdapter then renders that list.
 * Helper listener classes reach back into the package-private fields for this state: products,
 * listRequest, loading, hasMore, the handler, the dialogs and the request manager. Add and edit
 * events received by broadcast update the list in place. onCreate must run before any load,
 * because it sets up the request objects and the shop id.
 */
package com.tortetec.zhongyi.shop;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.activity.EditProductActivity;
import com.tortetec.zhongyi.activity.SignActivity;
import com.tortetec.zhongyi.api.ListUserProductApi;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.constant.StateFlags;
import com.tortetec.zhongyi.dialog.InputDialog;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.dialog.MallTypeDialog;
import com.tortetec.zhongyi.entity.DeleteProductResEntity;
import com.tortetec.zhongyi.entity.ListUserProductReqEntity;
import com.tortetec.zhongyi.entity.ListUserProductResEntity;
import com.tortetec.zhongyi.entity.ProductEntity;
import com.tortetec.zhongyi.entity.ProductShelvesResEntity;
import com.tortetec.zhongyi.entity.ShopInfo;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.holder.ProgressOverlay;
import com.tortetec.zhongyi.network.RequestManager;
import com.tortetec.zhongyi.utils.DeviceUtils;
import com.tortetec.zhongyi.utils.ImageLoader;
import com.tortetec.zhongyi.view.PullUpLoadListView;
import com.tortetec.zhongyi.view.PullUpLoadListener;

import java.util.ArrayList;
import java.util.List;

public class ProductListFragment2 extends BaseFragment {

	/**
	 * Use this factory: onCreate reads the ShopInfo back from the "shopinfo" argument and fails
	 * without it.
	 */
	public static ProductListFragment2 newInstance(ShopInfo shopInfo) {
		ProductListFragment2 fragment = new ProductListFragment2();
		Bundle mArgs = new Bundle();
		mArgs.putSerializable("shopinfo", shopInfo);
		fragment.setArguments(mArgs);
		return fragment;
	}

	protected PullUpLoadListView listView;
	ShopInfo shopInfo;
	LayoutInflater inflater;
	RequestManager requestManager;
	ImageLoader imageLoader;
	private TextView emptyView;
	ProgressOverlay loadingHelper;
	Drawable shopDiscountTag, productDiscountTag;
	LineProgressDialog progressDialog;

	/**
	 * The same tag is given to the request manager and the list request, and
	 * DeleteProductClickListener also uses "product".
	 */
	private final String requestTag = "product";
	/**
	 * Shared with the adapter and the list callback; the callback clears it when the first page
	 * arrives and appends to it for later pages.
	 */
	List<ProductEntity> products = new ArrayList<ProductEntity>();
	ProductEntity lastProduct, selectedProduct;
	/**
	 * Reused for every page; loadProducts sets its begin offset, and onCreate sets its shop_id
	 * once.
	 */
	ListUserProductReqEntity listRequest = new ListUserProductReqEntity();
	private ListUserProductApi productRequest;
	Handler handler = new Handler();
	boolean hasMore = true;
	/**
	 * Guards loadProducts against a second request while one is in flight; the list callback
	 * resets it on success and on error.
	 */
	boolean loading = false;
	ResponseListener<ProductShelvesResEntity> shelvesCallback = new ShelvesResponseListener(this);
	ResponseListener<DeleteProductResEntity> deleteCallback = new DeleteResponseListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shopInfo = (ShopInfo) getArguments().getSerializable("shopinfo");
		inflater = LayoutInflater.from(getActivity());
		requestManager = new RequestManager(requestTag);
		productRequest = new ListUserProductApi(listCallback);
		productRequest.setTag(requestTag);
		// Every list request from this fragment is for this one shop.
		listRequest.shop_id = shopInfo.shop_id;

		// Bounds are set to the intrinsic size because setCompoundDrawables in the adapter draws
		// nothing without them.
		productDiscountTag = getResources().getDrawable(R.drawable.tag_hui);
		productDiscountTag.setBounds(0, 0, productDiscountTag.getIntrinsicWidth(), productDiscountTag.getIntrinsicHeight());
		shopDiscountTag = getResources().getDrawable(R.drawable.tag_quan);
		shopDiscountTag.setBounds(0, 0, shopDiscountTag.getIntrinsicWidth(), shopDiscountTag.getIntrinsicHeight());
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Destroys the request manager for this fragment's requests and drops any pending retry,
		// so no callback runs after the fragment is gone.
		requestManager.destroy();
		handler.removeCallbacks(retryLoadRunnable);
	}

	@Override
	protected void loadArguments() {
		// imageLoader is null until createContentView has run.
		if (imageLoader != null) {
			imageLoader.resume();
		}

		// Subscriptions here are matched by the unsubscribe calls in onDestroyView.
		subscribe("com.tortetec.zhongyi.event.event_add_product");
		subscribe("com.tortetec.zhongyi.event.event_edit_product");
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		View contentView = inflater.inflate(R.layout.shop_mall_layout, null);
		emptyView = (TextView) contentView.findViewById(R.id.tv_empty_msg);
		listView = (PullUpLoadListView) contentView.findViewById(R.id.pulv_shop_malls);
		listView.setOnItemLongClickListener(longClickListener);
		listView.setLoadView(R.layout.listview_foot_loading_layout);
		listView.setPullUpLoadListener(loadMoreListener);
		listView.setOnItemClickListener(itemClickListener);
		listView.setAdapter(productAdapter);
		// The image loader decodes logos at 100 dp square, converted to pixels for this device.
		int mallpicsize = DeviceUtils.dipToPx(getActivity(), 100.0F);
		imageLoader = new ImageLoader(getActivity(), listView, mallpicsize, mallpicsize);

		View fabView = findClickableView(contentView, R.id.fab_add);
		UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
		// Only the shop's owner sees the add button and the admin version of the empty message.
		if (profile != null && profile.user_id.equals(shopInfo.user_id)) {
			fabView.setVisibility(View.VISIBLE);
			emptyView.setText(R.string.product_empty_admin_msg);
		} else {
			emptyView.setText(R.string.product_empty_msg);
			fabView.setVisibility(View.GONE);
		}

		loadingHelper = new ProgressOverlay(contentView);
		return contentView;
	}

	@Override
	protected void initViews(View contentView, Bundle savedInstanceState) {
		// Loads the first page only when nothing is loaded or loading yet; on a view recreated
		// with data already present, it just hides the overlay.
		if (!loading && hasMore && products.isEmpty()) {
			loadProducts(0);
		} else {
			loadingHelper.hide();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		imageLoader.release();
		unsubscribe("com.tortetec.zhongyi.event.event_add_product");
		unsubscribe("com.tortetec.zhongyi.event.event_edit_product");
	}

	@Override
	protected void onIntentReceived(Intent intent) {
		String action = intent.getAction();
		if ("com.tortetec.zhongyi.event.event_add_product".equals(action)) {
			ProductEntity product = (ProductEntity) intent.getSerializableExtra("serializable_extra_product_entity");
			if (product != null) {
				// An added product is appended at the end of the list.
				products.add(product);
				refreshList();
			}
		} else if ("com.tortetec.zhongyi.event.event_edit_product".equals(action)) {
			ProductEntity product = (ProductEntity) intent.getSerializableExtra("serializable_extra_product_entity");
			if (product != null) {
				// The first product with the same id is updated in place with copy. If none
				// matches, the list is unchanged but is still refreshed.
				for (ProductEntity p : products) {
					if (p.product_id.equals(product.product_id)) {
						p.copy(product);
						break;
					}
				}
				refreshList();
			}
		}
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.fab_add: {
			// A signed-out user is sent to sign in instead of choosing a product type.
			if (ZhongYiApplication.getInstance().getUserProfile() == null) {
				startActivity(new Intent(getActivity(), SignActivity.class));
			} else {
				MallTypeDialog alert = new MallTypeDialog(getActivity(), new ShopProductAddListener(this));
				alert.setLeftButton(getString(R.string.cancel_btn), null);
				alert.show();
			}
			break;
		}
		}
	}

	/**
	 * Must run after any change to products so the adapter and the empty message match the list.
	 */
	final void refreshList() {
		productAdapter.notifyDataSetChanged();
		if (products.isEmpty()) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * Does nothing while a load is running or once the activity is gone or finishing; otherwise it
	 * marks loading and sends the request with the given offset.
	 */
	synchronized void loadProducts(int begin) {
		if (!loading && getActivity() != null && !getActivity().isFinishing()) {
			loading = true;
			emptyView.setVisibility(View.GONE);
			listRequest.begin = begin;
			// The full overlay shows only for the first page; later pages rely on the list's
			// footer, which the callback hides.
			if (listRequest.begin == 0) {
				loadingHelper.show();
			}
			productRequest.setRequest(listRequest);
			requestManager.add(productRequest);
		}
	}

	/**
	 * These listeners are created when the fragment is constructed, before onCreate, so
	 * productRequest can use listCallback there.
	 */
	Runnable retryLoadRunnable = new ReloadRunnable(this);

	private AdapterView.OnItemLongClickListener longClickListener = new ProductLongClickListener(this);

	private AdapterView.OnItemClickListener itemClickListener = new ProductItemClickListener2(this);

	private PullUpLoadListener loadMoreListener = new LoadMoreHandler(this);

	private ResponseListener<ListUserProductResEntity> listCallback = new ProductListCallback2(this);

	void openEditProduct(ProductEntity product) {
		Intent intent = new Intent(getActivity(), EditProductActivity.class);
		intent.putExtra("serializable_extra_product_entity", product);
		startActivity(intent);
	}

	/**
	 * Asks for the password before deleting; DeleteProductClickListener checks the input and sends
	 * the request.
	 */
	void confirmDelete(ProductEntity product) {
		InputDialog passwordDialog = new InputDialog(getActivity());
		passwordDialog.getInput().setTransformationMethod(PasswordTransformationMethod.getInstance());
		passwordDialog.getInput().setHint(R.string.user_validation_password_hint);
		// Keeps the dialog open after the button is pressed so an empty password can be rejected
		// without closing it.
		passwordDialog.setDismissOnClick(false);
		passwordDialog.setMessage(R.string.product_delete_msg);
		passwordDialog.setLeftButton(getString(R.string.cancel_btn), null);
		passwordDialog.setRightButton(getString(R.string.delete_btn), new DeleteProductClickListener(this, passwordDialog, product));
		passwordDialog.show();
	}

	final void confirmShelves(ProductEntity product) {
		InputDialog passwordDialog = new InputDialog(getActivity());
		passwordDialog.getInput().setTransformationMethod(PasswordTransformationMethod.getInstance());
		passwordDialog.getInput().setHint(R.string.user_validation_password_hint);
		passwordDialog.setDismissOnClick(false);
		// The message depends on whether the product is currently on shelf (stateOn) or not.
		if (product.status == StateFlags.stateOn) {
			passwordDialog.setMessage(R.string.product_shelves_msg);
		} else {
			passwordDialog.setMessage(R.string.product_shelves_out_msg);
		}
		passwordDialog.setLeftButton(getString(R.string.cancel_btn), null);
		passwordDialog.setRightButton(getString(R.string.ok_btn), new PasswordConfirmListener(this, passwordDialog, product));
		passwordDialog.show();
	}

	private BaseAdapter productAdapter = new ProductListAdapter(this);
}
