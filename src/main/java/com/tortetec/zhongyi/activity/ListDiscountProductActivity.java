/*
 * Lists discount products of one type, fetched from the server, and shows an empty message when
 * the list is empty. The intent's "type" extra picks the title and is passed, with a begin offset,
 * to loadProducts. loadProducts shows a loading overlay and queues the single
 * ListDiscountProductApi on a RequestManager tagged with pageTag. The adapter, click listener and
 * response callback are separate classes built with this activity. refreshList redraws the list
 * from productList.
 */
package com.tortetec.zhongyi.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.api.ListDiscountProductApi;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.ListDiscountProductResEntity;
import com.tortetec.zhongyi.holder.ProgressOverlay;
import com.tortetec.zhongyi.network.RequestManager;
import com.tortetec.zhongyi.utils.ImageLoader;
import com.tortetec.zhongyi.view.PullUpLoadListView;

import java.util.ArrayList;
import java.util.List;

public class ListDiscountProductActivity extends BaseActivity {

	protected List<ListDiscountProductResEntity.Product> productList;
	private ListDiscountProductApi productTask;
	protected PullUpLoadListView listView;
	private RequestManager requestManager;
	LayoutInflater inflater;
	private TextView emptyView;
	ImageLoader listImageLoader;
	Drawable discountTag;
	Drawable couponTag;
	private int productType;

	ProgressOverlay loadingDialog;

	private final String pageTag = "list_discount_product";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayoutWithTopBar(R.layout.list_discount_product_layout);
		Bundle bundle = getIntent().getExtras();
		// The extras must carry an int "type". A value of 1 selects the shop title; any other
		// value selects the goods title, including the 0 that getInt returns when the key is
		// absent.
		productType = bundle.getInt("type");
		if (productType == 1) {
			setTitle(R.string.product_shop);
		} else {
			setTitle(R.string.product_goods);
		}

		requestManager = new RequestManager(pageTag);
		// dataCallback is set by a field initializer, so it already exists when the api is built
		// with it here.
		productTask = new ListDiscountProductApi(dataCallback);
		productList = new ArrayList<ListDiscountProductResEntity.Product>();
		inflater = LayoutInflater.from(this);
		
		emptyView = (TextView) findViewById(R.id.tv_empty_msg);
		emptyView.setText(R.string.product_empty_msg);
		// The message is hidden at first, so it only appears once refreshList finds productList
		// empty.
		emptyView.setVisibility(View.GONE);
		
		listView = (PullUpLoadListView) findViewById(R.id.pulv_discount_product);
		listView.setLoadView(R.layout.listview_foot_loading_layout);
		listView.setAdapter(adapter);		
		listView.setOnItemClickListener(itemClickListener);
				
		listImageLoader = new ImageLoader(this, listView);
		
		discountTag = getResources().getDrawable(R.drawable.tag_hui);
		// A new Drawable has empty bounds and draws nothing, so each tag gets its intrinsic size
		// here.
		discountTag.setBounds(0, 0, discountTag.getIntrinsicWidth(), discountTag.getIntrinsicHeight());
		
		couponTag = getResources().getDrawable(R.drawable.tag_quan);
		couponTag.setBounds(0, 0, couponTag.getIntrinsicWidth(), couponTag.getIntrinsicHeight());
		
		loadingDialog = new ProgressOverlay(this);
		
		loadProducts(productType, 0);
	}
	
	protected void loadProducts(int type, int begin) {
		loadingDialog.show();
		// The same api object is reused for every request, so its type and begin are overwritten
		// before each add.
		productTask.setTypeAndBegin(type, begin);
		requestManager.add(productTask);
	}
	
	AdapterView.OnItemClickListener itemClickListener = new ListProductItemClickListener(this);

	private BaseAdapter adapter = new ListDiscountProductAdapter(this);
	
	ResponseListener<ListDiscountProductResEntity> dataCallback = new ListDiscountProductCallback(this);

	/**
	 * Refreshes the list and shows the empty message only when there are no
	 * products.
	 */
	final void refreshList() {
		adapter.notifyDataSetChanged();
		if(productList.isEmpty()){
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		requestManager.destroy();
		listImageLoader.release();
	}

}
