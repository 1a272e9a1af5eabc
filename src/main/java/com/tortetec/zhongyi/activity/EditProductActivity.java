/*
 * Lets a seller edit an existing product passed in through the launching intent: name,
 * introduction, inventory and pictures are editable, while the deadline and prices are only shown.
 * Pictures are kept in imagePaths, which starts with the product's existing image URLs and grows
 * through gallery or camera results that onActivityResult routes into addImage; picAdapter is told
 * to refresh after each change. Saving checks the form, copies the values into productRequest,
 * then asks for a password in a dialog whose confirm button is handled by
 * PasswordConfirmClickListener.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.dialog.BaseDialog;
import com.tortetec.zhongyi.dialog.DialogLifecycleListener;
import com.tortetec.zhongyi.dialog.InputDialog;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.dialog.PhotoDialog;
import com.tortetec.zhongyi.entity.EditProductReqEntity;
import com.tortetec.zhongyi.entity.EditProductResEntity;
import com.tortetec.zhongyi.entity.ProductEntity;
import com.tortetec.zhongyi.network.RequestManager;
import com.tortetec.zhongyi.utils.DateUtils;
import com.tortetec.zhongyi.utils.FileUtils;
import com.tortetec.zhongyi.utils.ImageLoader;
import com.tortetec.zhongyi.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 编辑商品
 * 
 */
public class EditProductActivity extends BaseActivity {
	
	/**
	 * Passed to RequestManager in onCreate to tag the requests this page makes.
	 */
	private final String pageTag = "edit_product";

	/** 商品实体 */
	ProductEntity product;
	
	/** 请求工具 */
	RequestManager requestHelper;
	
	LineProgressDialog loadingDialog;
	
	PhotoDialog actionSheet;

	// 控件
	private EditText nameEdit;
	private EditText introEdit;
	private GridView picGrid;
	private EditText inventoryEdit;
	
	LayoutInflater inflater;
	ImageLoader gridImageLoader;
	int columnWidth;
	
	/**
	 * 默认目录
	 */
	private File picDir;

	/**
	 * 相机拍摄的文件
	 */
	private File cameraFile;

	/**
	 * 从图库选取图片
	 */
	private final int REQUEST_PICK = 0;

	/**
	 * 拍照
	 */
	private final int REQUEST_CAMERA = 1;
	
	/**
	 * Every picture shown in the grid, both existing image URLs from the product and local files
	 * added on this page; the save check requires at least one entry.
	 */
	ArrayList<String> imagePaths = new ArrayList<String>();
	/**
	 * Only the local files added on this page, recorded alongside imagePaths by addImage.
	 */
	ArrayList<String> newImagePaths = new ArrayList<String>();
	
	/** 保存商品请求数据*/
	EditProductReqEntity.Data productRequest = new EditProductReqEntity.Data();
	
	/** 保存商品回调 */
	ResponseListener<EditProductResEntity> saveCallback = new EditProductCallback(this);
	
	DialogLifecycleListener actionSheetListener = new EditProductDialogListener(this);
	
	private AdapterView.OnItemClickListener itemClickListener = new ProductPicItemClickListener2(this);
	
	BaseAdapter picAdapter = new ProductPicAdapter(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Without a product there is nothing to edit, so the page closes at once; onDestroy then
		// finds requestHelper still null and skips its cleanup.
		product = (ProductEntity) this.getIntent().getSerializableExtra(
				"serializable_extra_product_entity");
		if(product == null)
		{
			this.finish();
			return;
		}
		
		// Camera captures are written here by takePhoto, and the whole directory is deleted in
		// onDestroy.
		picDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"add_ad_pic");
		picDir.mkdirs();
		
		requestHelper = new RequestManager(pageTag);
		
		inflater = LayoutInflater.from(this);
		
		initLayoutWithTopBar(R.layout.edit_product_layout);
		
		setTitle(R.string.product_edit_title);
		topRightButton.setText(R.string.save_btn);
		topRightButton.setVisibility(View.VISIBLE);
		
		// An end_time of zero or less is shown as a permanent deadline; otherwise it is formatted
		// as a date.
		String time = product.end_time > 0 ? getString(R.string.main_home_ad_deadline, DateUtils.formatDate(product.end_time, "yyyy-MM-dd"))
				: getString(R.string.main_home_ad_deadline_permanent);

		((TextView) findViewById(R.id.tv_product_time)).setText(time);
		
		nameEdit = (EditText) findViewById(R.id.et_product_name);
		nameEdit.setText(product.product_name);
		
		introEdit = (EditText) findViewById(R.id.et_product_introduction);
		introEdit.setText(product.product_introduction);
		
		inventoryEdit = (EditText) findViewById(R.id.et_product_inventory);
		inventoryEdit.setText(String.valueOf(product.product_inventory));
		
		TextView tvOriginTip = (TextView) findViewById(R.id.tv_product_originalprice_tip);
		TextView tvDiscountTip = (TextView) findViewById(R.id.tv_product_discountprice_tip);
		// For a shop-wide discount the name row is hidden, and onTopRightClick does not require a
		// name in that case.
		if(product.full_shopdiscount) {
			findViewById(R.id.tr_name).setVisibility(View.GONE);
			tvOriginTip.setText(R.string.product_originalprice_shop);
			tvDiscountTip.setText(R.string.product_discountprice_shop);
		} else {
			findViewById(R.id.tr_name).setVisibility(View.VISIBLE);
			tvOriginTip.setText(R.string.product_originalprice_goods);
			tvDiscountTip.setText(R.string.product_discountprice_goods);
		}
		
		((TextView) findViewById(R.id.tv_product_originalprice)).setText(String.valueOf(product.product_originalprice));
		
		((TextView) findViewById(R.id.tv_product_discountprice)).setText(String.valueOf(product.product_discountprice));
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The grid has four columns, so on a 1080-pixel-wide screen each cell is 270 pixels and
		// the grid height set below (1080) fits four rows of square cells.
		columnWidth = dm.widthPixels / 4;
		
		picGrid = (GridView) findViewById(R.id.gv_product_pic);
		
		ViewGroup.LayoutParams params = picGrid.getLayoutParams();
		params.height = dm.widthPixels;
		picGrid.setLayoutParams(params);
		
		gridImageLoader = new ImageLoader(this, picGrid, columnWidth, columnWidth);
		
		picGrid.setColumnWidth(columnWidth);
		
		picGrid.setAdapter(picAdapter);
		
		picGrid.setOnItemClickListener(itemClickListener);
		
		// The existing image URLs are copied into imagePaths so that they count toward the picture
		// requirement when saving.
		if(product.img_urls != null)
		{
			for(String path : product.img_urls)
			{
				imagePaths.add(path);
			}
			
			picAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// requestHelper is null only when onCreate returned early for a missing product.
		if (requestHelper == null) {
			return;
		}
		requestHelper.destroy();
		
		FileUtils.deleteFile(picDir);
	}

	@Override
	protected void onTopRightClick() {
		if (ZhongYiApplication.getInstance().getUserProfile() == null) {
			ZhongYiApplication.getInstance().showToastResource(
					R.string.token_error);
			startActivity(new Intent(this, SignActivity.class));
			return;
		}
		
		String introduction = introEdit.getText().toString();

		if (StringUtils.isEmpty(introduction)) {
			ZhongYiApplication.getInstance().showToastResource(
					R.string.product_introduction_null_tip);
			return;
		}
		
		String name = nameEdit.getText().toString();
		// A name is required only when the name row is visible, that is, when the product is not a
		// shop-wide discount.
		if (!product.full_shopdiscount && StringUtils.isEmpty(name)) {
			ZhongYiApplication.getInstance().showToastResource(
					R.string.product_name_null_tip);
			return;
		}
				
		String inventory = inventoryEdit.getText().toString();
		// An empty inventory field counts as 0, which the next check rejects along with any
		// negative number.
		int count = !StringUtils.isEmpty(inventory) ? Integer
				.valueOf(inventory) : 0;
		if(count <= 0)
		{
			ZhongYiApplication.getInstance().showToastResource(
					R.string.product_inventory_null_msg);
			return;
		} else {
			productRequest.product_inventory = count;
		}
		
		if(imagePaths.isEmpty())
		{
			ZhongYiApplication.getInstance().showToastResource(
					R.string.product_pic_null_tip);
			return;
		}
		
		productRequest.product_id = product.product_id;
		productRequest.product_name = name;
		productRequest.product_introduction = introduction;
		
		InputDialog dialog = new InputDialog(this);
		// The dialog stays open when a button is pressed, so the confirm listener decides when it
		// closes.
		dialog.setDismissOnClick(false);
		dialog.getInput().setTransformationMethod(
				PasswordTransformationMethod.getInstance());
		dialog.getInput().setHint(R.string.user_validation_password_hint);
		dialog.setMessage(R.string.product_confirm_msg);
		dialog.setLeftButton(
				getString(R.string.product_save_cancel_btn), null);
		dialog.setRightButton(getString(R.string.product_save_btn),
				new PasswordConfirmClickListener(this, dialog));
		dialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
		case REQUEST_PICK:
			String path = FileUtils.getPathFromUri(this, data.getData());
			// Results whose path cannot be resolved or whose file fails FileUtils.isValidFile are
			// dropped without a message.
			if (path != null && FileUtils.isValidFile(path)) {
				addImage(path);
			}
			
			break;
		case REQUEST_CAMERA:
			// cameraFile is set by takePhoto before the camera is launched.
			if(cameraFile != null && FileUtils.isValidFile(cameraFile.getPath()))
			{
				addImage(cameraFile.getPath());
			}
			
			break;
		}
	}

	private void addImage(String path) {
		// Adding a path that is already listed does nothing, so the same picture is never shown
		// twice.
		if (!imagePaths.contains(path)) {
			newImagePaths.add(path);
			imagePaths.add(path);

			picAdapter.notifyDataSetChanged();
		}
	}
	
	final void pickImage() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		startActivityForResult(intent, REQUEST_PICK);
	}
	
	final void takePhoto() {
		// The directory is created again in case it was removed after onCreate, since the camera
		// writes its output there.
		picDir.mkdirs();
		cameraFile = new File(picDir, "take_" + System.currentTimeMillis()
				+ ".png");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
		startActivityForResult(intent, REQUEST_CAMERA);
	}
	
	void confirmDeletePic(final int position)
	{
		BaseDialog dialog = new BaseDialog(this);
		dialog.setMessage(R.string.add_ad_delete_picture_msg);
		dialog.setLeftButton(getString(R.string.cancel_btn), null);
		dialog.setRightButton(getString(R.string.delete_btn),
				new RemoveProductPicClickListener(this, position));
		dialog.show();
	}
}
