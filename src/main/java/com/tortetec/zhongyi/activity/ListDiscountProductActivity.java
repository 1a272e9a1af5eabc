package com.tortetec.zhongyi.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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

/**
 * Lists discount products of the "type" passed in the extras; type 1 uses the shop title, any
 * other value the goods title.
 */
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
		// getExtras() is dereferenced directly, so this activity must be started with a "type"
		// extra.
		productType = bundle.getInt("type");
		if (productType == 1) {
			setTitle(R.string.product_shop);
		} else {
			setTitle(R.string.product_goods);
		}

		requestManager = new RequestManager(pageTag);
		productTask = new ListDiscountProductApi(dataCallback);
		productList = new ArrayList<ListDiscountProductResEntity.Product>();
		inflater = LayoutInflater.from(this);
		
		emptyView = (TextView) findViewById(R.id.tv_empty_msg);
		emptyView.setText(R.string.product_empty_msg);
		emptyView.setVisibility(View.GONE);
		
		listView = (PullUpLoadListView) findViewById(R.id.pulv_discount_product);
		listView.setLoadView(R.layout.listview_foot_loading_layout);
		listView.setAdapter(adapter);		
		listView.setOnItemClickListener(itemClickListener);
				
		listImageLoader = new ImageLoader(this, listView);
		
		discountTag = getResources().getDrawable(R.drawable.tag_hui);
		discountTag.setBounds(0, 0, discountTag.getIntrinsicWidth(), discountTag.getIntrinsicHeight());
		
		couponTag = getResources().getDrawable(R.drawable.tag_quan);
		couponTag.setBounds(0, 0, couponTag.getIntrinsicWidth(), couponTag.getIntrinsicHeight());
		
		loadingDialog = new ProgressOverlay(this);
		
		loadProducts(productType, 0);
	}
	
	/**
	 * The same task object is reused, so each call replaces its type and offset before it is
	 * queued again.
	 */
	protected void loadProducts(int type, int begin) {
		loadingDialog.show();
		productTask.setTypeAndBegin(type, begin);
		requestManager.add(productTask);
	}
	
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {   
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ListDiscountProductResEntity.Product item = (ListDiscountProductResEntity.Product) parent.getItemAtPosition(position);
            Intent intent = new Intent(ListDiscountProductActivity.this, ProductDetailActivity.class);
            // The product is passed whole in the intent, so Product must be Parcelable or
            // Serializable.
            intent.putExtra("product", item);
            ListDiscountProductActivity.this.startActivity(intent);
        }
    };

	private BaseAdapter adapter = new BaseAdapter() {

		@Override
		public int getCount() {
			return productList.size();
		}

		@Override
		public ListDiscountProductResEntity.Product getItem(int arg0) {
			return productList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}
		
		@Override
		public boolean isEnabled(int position) {
			return true;
		}
		
		//设置Item的View
		@Override
		public View getView(int position, View converView, ViewGroup parent) {
			
			final ListDiscountProductResEntity.Product p = getItem(position);
			// Views are recycled. Every field of a reused row is rewritten below, except tvDue,
			// which types 0 and 1 leave unset, so it can keep text from an earlier row.
			if(converView==null){
				converView = inflater.inflate(R.layout.list_discount_product_item, null);
			}
			
			final ImageView logo = (ImageView) converView.findViewById(R.id.iv_logo);
			final TextView tvName = (TextView) converView.findViewById(R.id.tv_name);
			final TextView tvDes = (TextView) converView.findViewById(R.id.tv_des);
			final TextView tvPrice = (TextView) converView.findViewById(R.id.tv_price);
			final TextView tvAddress = (TextView) converView.findViewById(R.id.tv_address);
			final TextView tvUsed = (TextView) converView.findViewById(R.id.tv_used);
			final TextView tvCount = (TextView) converView.findViewById(R.id.tv_count);
			final TextView tvDue = (TextView) converView.findViewById(R.id.tv_due);
			final TextView tvHide = (TextView) converView.findViewById(R.id.tv_hide);
			
			SpannableStringBuilder spanBuilder = new SpannableStringBuilder();

			String count = null;
			// A type outside 1–4 leaves count null, which clears tvUsed.
			switch (p.type) {
			case 1:
				count = getString(R.string.product_number_sold_has, p.getCurrentPosition());
				break;
			case 2:
			case 3:
				count = getString(R.string.product_number_sold_has, p.getCurrentPosition());
				spanBuilder.append("总数" + "95");
				ImageSpan span = new ImageSpan(couponTag);
				// The image span covers characters 0–2, so the first two characters of the text
				// are replaced by the tag drawable.
				spanBuilder.setSpan(span, 0, 2, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
				tvDue.setText(spanBuilder);
				break;
			case 4:
				spanBuilder.append("休息日不可用");
				ImageSpan span2 = new ImageSpan(discountTag);
				spanBuilder.setSpan(span2, 0, 2, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
				tvDue.setText(spanBuilder);
				break;
			}

			tvUsed.setText(count);
			tvCount.setText("200");
			
			tvName.setText(p.productName);
			tvDes.setText(p.description);
			tvAddress.setText(p.addr);
			
			if (p.type == 0) {
				tvHide.setVisibility(View.VISIBLE);
			} else {
				tvHide.setVisibility(View.GONE);
			}
			
			// Type 1 shows one price; other types show realPrice, then showPrice.
			if (p.type == 1) {
				tvPrice.setText(getString(R.string.product_money_sign) + p.showPrice);
			} else {
				tvPrice.setText(getString(R.string.product_money_sign) + p.realPrice + " ");
				tvPrice.append(getString(R.string.product_money_sign) + p.showPrice);
			}

			listImageLoader.loadImage(logo, ListConstant.picHeader + p.imgUrl, R.drawable.default_image);

			return converView;
		}

	};
	
	ResponseListener<ListDiscountProductResEntity> dataCallback = new ResponseListener<ListDiscountProductResEntity>() {
		
		@Override
		public void onResponse(ListDiscountProductResEntity response) {
			if (response.getErrCode() == 0) {
				// Each successful response replaces the whole list instead of appending, so every
				// call to loadProducts shows only its own page.
				productList.clear();
				productList.addAll(response.getData());
				applyStatusBarTint();						
			}
			
			// The overlay is hidden even on an error code, so a failed load still ends the loading
			// state.
			loadingDialog.hide();
		}
	};

	/**
	 * Despite its name, this refreshes the list and shows the empty message only when there are no
	 * products.
	 */
	final void applyStatusBarTint() {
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
		// Destroying the manager tagged with pageTag should keep late responses from reaching this
		// finished activity.
		requestManager.destroy();
		listImageLoader.release();
	}

}
