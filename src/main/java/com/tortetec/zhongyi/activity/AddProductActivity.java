/*
 * Collects a new product offer and checks it before the send step, in one of two modes chosen by
 * the "is_shop_product" extra (default true): shop mode hides the name row and skips the name
 * check, while goods mode shows and requires it. Pictures come from the system picker or the
 * camera; their paths are gathered in picPaths and shown through picAdapter in a four-column grid.
 * Start and end times are picked with one shared date dialog whose listener is swapped per field.
 * The top-right button validates every field in a fixed order, fills the shared productData, and
 * opens a password dialog. That dialog's confirm button is handed to
 * AddProductConfirmClickListener.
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
import com.tortetec.zhongyi.api.AddProductRequest;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.dialog.BaseDialog;
import com.tortetec.zhongyi.dialog.DatePickerDialog2;
import com.tortetec.zhongyi.dialog.DialogLifecycleListener;
import com.tortetec.zhongyi.dialog.InputDialog;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.dialog.PhotoDialog;
import com.tortetec.zhongyi.entity.AddProductReqEntity;
import com.tortetec.zhongyi.entity.AddProductResEntity;
import com.tortetec.zhongyi.network.RequestManager;
import com.tortetec.zhongyi.utils.AfterTextWatcher;
import com.tortetec.zhongyi.utils.DateUtils;
import com.tortetec.zhongyi.utils.FileUtils;
import com.tortetec.zhongyi.utils.ImageLoader;
import com.tortetec.zhongyi.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;

public class AddProductActivity extends BaseActivity {
    /**
     * Tag given to the RequestManager built in onCreate.
     */
    private final String pageTag = "add_product";
    /**
     * Both request codes are final ints set from constants, so they are constant variables and can
     * serve as the case labels in onActivityResult.
     */
    private final int pickImageRequestCode = 0;
    private final int takePhotoRequestCode = 1;
    TextView startTimeView;
    TextView endTimeView;

    LineProgressDialog loadingDialog;

    RequestManager requestManager;
    AddProductRequest productSubmitTask;

    /**
     * Request body shared across the screen: start_time is set in onCreate, and the remaining
     * fields are copied in only after validation passes in onTopRightClick.
     */
    AddProductReqEntity.Data productData = new AddProductReqEntity.Data();
    /**
     * Paths of the chosen pictures, kept free of duplicates by addPicPath. An empty list blocks
     * submission.
     */
    ArrayList<String> picPaths = new ArrayList<String>();
    ImageLoader picGridHelper;

    /**
     * A quarter of the screen width in pixels, for example 1080 / 4 = 270. It is used as both the
     * grid column width and the loader's cell size.
     */
    int columnWidth;
    String shopId;

    LayoutInflater layoutInflater;
    PhotoDialog photoPickerDialog;

    private EditText productNameInput;
    private EditText productIntroductionInput;
    private EditText  inventoryInput;
    private EditText originalPriceInput;
    private EditText discountPriceInput;
    private GridView picGridView;

    private File adPicDir;
    private File cameraImageFile;
    private DatePickerDialog2 timePickerDialog;
    private boolean isShopProduct;

    private ResponseListener<AddProductResEntity> submitCallback = new AddProductResultCallback(this);
    DialogLifecycleListener imageActionDialogListener = new AddProductDialogListener(this);
    private cn.aigestudio.datepicker.views.c startTimeListener = new AddProductStartDateListener(this);
    private cn.aigestudio.datepicker.views.c endTimeListener = new AddProductEndDateListener(this);
    private AdapterView.OnItemClickListener gridItemClickListener = new ProductPicItemClickListener(this);
    BaseAdapter picAdapter = new ProductPicGridAdapter(this);

    // Lets the picture grid helpers ask for the delete confirmation
    static void showDeletePicDialog(AddProductActivity activity, int position) {
        activity.confirmDeletePic(position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra counts as a shop product.
        isShopProduct = intent.getBooleanExtra("is_shop_product", true);
        // Camera shots are written into this folder under the public Pictures directory, and
        // onDestroy deletes the folder again.
        adPicDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),"add_ad_pic");
        adPicDir.mkdirs();

        shopId = intent.getStringExtra("shop_id");
        productSubmitTask = new AddProductRequest(submitCallback);
        requestManager = new RequestManager(pageTag);
        layoutInflater = LayoutInflater.from(this);

        initLayoutWithTopBar(R.layout.add_product_layout);
        setTitle(intent.getStringExtra("shop_name"));
        topRightButton.setText(R.string.add_ad_ok_btn);
        topRightButton.setVisibility(View.VISIBLE);

        startTimeView = (TextView) findClickableView(R.id.tv_start_time);
        endTimeView = (TextView) findClickableView(R.id.tv_end_time);
        productIntroductionInput = (EditText) findViewById(R.id.et_product_introduction);
        productNameInput = (EditText) findViewById(R.id.et_product_name);
        originalPriceInput = (EditText) findViewById(R.id.et_product_originalprice);
        originalPriceInput.addTextChangedListener(new AfterTextWatcher(originalPriceInput));
        inventoryInput =(EditText) findViewById(R.id.et_product_inventory);
        discountPriceInput = (EditText) findViewById(R.id.et_product_discountprice);
        discountPriceInput.addTextChangedListener(new AfterTextWatcher(discountPriceInput));

        // The grid is made as tall as the screen is wide, so on a 1080 px screen it is 1080 px
        // high, which holds four rows of 270 px cells.
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        columnWidth = dm.widthPixels / 4;
        picGridView = (GridView) findViewById(R.id.gv_product_pic);
        ViewGroup.LayoutParams layoutParams = picGridView.getLayoutParams();
        layoutParams.height = dm.widthPixels;
        picGridView.setLayoutParams(layoutParams);
        picGridHelper = new ImageLoader(this, picGridView, columnWidth, columnWidth);
        picGridView.setColumnWidth(columnWidth);
        picGridView.setAdapter(picAdapter);
        picGridView.setOnItemClickListener(gridItemClickListener);
        TextView originalPriceView = (TextView) findViewById(R.id.tv_product_originalprice);
        TextView discountPriceView = (TextView) findViewById(R.id.tv_product_discountprice);
        if (isShopProduct) {
            findViewById(R.id.tr_name).setVisibility(View.GONE);
            originalPriceView.setText(R.string.product_originalprice_shop);
            discountPriceView.setText(R.string.product_discountprice_shop);
        } else {
            findViewById(R.id.tr_name).setVisibility(View.VISIBLE);
            originalPriceView.setText(R.string.product_originalprice_goods);
            discountPriceView.setText(R.string.product_discountprice_goods);
        }
        // The start date defaults to now so it passes the start_time > 0 check without user input.
        // Only the date part is shown.
        productData.start_time = System.currentTimeMillis();
        startTimeView.setText(DateUtils.formatDate(productData.start_time, "yyyy-MM-dd"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestManager.destroy();
        // Deletes the camera folder, so paths of photos taken here stop pointing at files once the
        // screen is gone.
        FileUtils.deleteFile(adPicDir);
    }

    /**
     * Asks any app that can return an openable image. The result arrives in onActivityResult under
     * pickImageRequestCode.
     */
    final void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent,pickImageRequestCode);
    }

    @Override
    protected void onTopRightClick() {
        final InputDialog inputDialog;
        float discountPrice;
        float originalPrice;
        String introduction;
        String name;
        // -1 stays as the inventory when the field is left empty, and it is sent that way.
        int inventory = -1;
        ZhongYiApplication app = ZhongYiApplication.getInstance();
        // Without a logged-in profile nothing is validated; the user is sent to sign in instead.
        if (app.getUserProfile() == null) {
            app.showToastResource(R.string.token_error);
            startActivity(new Intent(this,SignActivity.class));
        } else {
            name = productNameInput.getText().toString();
            // Both prices start at zero when parsing fails. If the original price parses but the
            // discount does not, the original keeps its value and the discount becomes 0. For
            // example, an empty discount field gives discountPrice 0, which is then rejected by
            // the <= 0 check.
            originalPrice = 0.0F;
            try {
                originalPrice = Float.valueOf(originalPriceInput.getText().toString());
                discountPrice = Float.valueOf(discountPriceInput.getText().toString());
            } catch (Exception exception) {
                discountPrice = 0;
            }
            introduction = productIntroductionInput.getText().toString();

            if (StringUtils.isEmpty(introduction)) {
                app.showToastResource(R.string.product_introduction_null_tip);
            } else if (isShopProduct) {
                if (originalPrice <= 0) {
                    app.showToastResource(R.string.product_originalprice_shop_null_tip);
                } else if (discountPrice <= 0) {
                    app.showToastResource(R.string.product_discountprice_shop_null_tip);
                } else if (discountPrice >= originalPrice) {
                    app.showToastResource(R.string.product_gold_error_1);
                } else {
                    String inputStr = inventoryInput.getText().toString();
                    if (!StringUtils.isEmpty(inputStr)) {
                        try {
                            // Text that is not an integer or lies outside int range, such as
                            // 3000000000, fails here, and the toast quotes Integer.MAX_VALUE as
                            // the limit.
                            inventory = Integer.valueOf(inputStr);
                        } catch (Exception e) {
                            app.showToast(getString(R.string.product_inventory_max_msg
                                    ,String.valueOf(Integer.MAX_VALUE)));
                            return;
                        }
                        // A parsed value of 0 or less is refused, so a given inventory is always
                        // at least 1.
                        if (inventory <= 0) {
                            app.showToastResource(R.string.product_inventory_null_msg);
                            return;
                        }
                    }
                    productData.product_inventory = inventory;
                    // end_time still at 0 or below, meaning no end date was chosen, blocks
                    // sending.
                    if (productData.start_time <= 0 || productData.end_time <= 0) {
                        app.showToastResource(R.string.product_time_null_tip);
                    } else if (picPaths.isEmpty()) {
                        app.showToastResource(R.string.product_pic_null_tip);
                    } else {
                        // The request's files are cleared before productData is filled, so pictures
                        // from an earlier attempt are not reused.
                        productSubmitTask.clearFiles();
                        productData.product_introduction = introduction;
                        // full_shopdiscount records which mode the form was filled in.
                        productData.full_shopdiscount = isShopProduct;
                        productData.product_discountprice = discountPrice;
                        productData.product_originalprice = originalPrice;
                        productData.product_name = name;
                        productData.shop_id = shopId;
                        inputDialog = new InputDialog(AddProductActivity.this);
                        // The dialog's text field is masked because it takes the user's password,
                        // per its hint.
                        inputDialog.getInput().setTransformationMethod(PasswordTransformationMethod.getInstance());
                        inputDialog.getInput().setHint(R.string.user_validation_password_hint);
                        inputDialog.setMessage(R.string.product_confirm_msg);
                        inputDialog.setDismissOnClick(false);
                        inputDialog.setLeftButton(getString(R.string.product_send_cancel_btn),null);
                        // Nothing is sent from this method. The right button gets a listener that
                        // holds this activity and the dialog.
                        inputDialog.setRightButton(getString(R.string.product_send_btn), new AddProductConfirmClickListener(this,inputDialog));
                        inputDialog.show();
                    }
                }
            } else if (StringUtils.isEmpty(name)) {
                app.showToastResource(R.string.product_name_null_tip);
            } else if (originalPrice <= 0) {
                app.showToastResource(R.string.product_originalprice_goods_null_tip);
            } else if (discountPrice <= 0) {
                app.showToastResource(R.string.product_discountprice_goods_null_tip);
            } else if (discountPrice >= originalPrice) {
                app.showToastResource(R.string.product_gold_error_2);
            } else {
                // Same inventory rules as the shop branch: empty leaves -1, and unparsable or
                // non-positive input stops with a toast.
                String inputStr2 = inventoryInput.getText().toString();
                if (!StringUtils.isEmpty(inputStr2)) {
                    try {
                        inventory = Integer.valueOf(inputStr2);
                    } catch (Exception e) {
                        app.showToast(getString(R.string.product_inventory_max_msg
                                ,String.valueOf(Integer.MAX_VALUE)));
                        return;
                    }
                    if (inventory <= 0) {
                        app.showToastResource(R.string.product_inventory_null_msg);
                        return;
                    }
                }
                productData.product_inventory = inventory;
                if (productData.start_time <= 0 || productData.end_time <= 0) {
                    app.showToastResource(R.string.product_time_null_tip);
                } else if (picPaths.isEmpty()) {
                    app.showToastResource(R.string.product_pic_null_tip);
                } else {
                    productSubmitTask.clearFiles();
                    productData.product_introduction = introduction;
                    productData.full_shopdiscount = isShopProduct;
                    productData.product_discountprice = discountPrice;
                    productData.product_originalprice = originalPrice;
                    productData.product_name = name;
                    productData.shop_id = shopId;
                    inputDialog = new InputDialog(AddProductActivity.this);
                    inputDialog.getInput().setTransformationMethod(PasswordTransformationMethod.getInstance());
                    inputDialog.getInput().setHint(R.string.user_validation_password_hint);
                    inputDialog.setMessage(R.string.product_confirm_msg);
                    inputDialog.setDismissOnClick(false);
                    inputDialog.setLeftButton(getString(R.string.product_send_cancel_btn),null);
                    inputDialog.setRightButton(getString(R.string.product_send_btn), new AddProductConfirmClickListener(this,inputDialog));
                    inputDialog.show();
                }
            }
        }
    }

    @Override
    protected void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start_time:
                if (timePickerDialog == null) {
                    timePickerDialog = new DatePickerDialog2(this);
                }
                // The single picker dialog is reused, so the listener must be set before every
                // show to route the chosen date to the start field.
                timePickerDialog.setPickListener(startTimeListener);
                timePickerDialog.show();
                break;
            case R.id.tv_end_time:
                if (timePickerDialog == null) {
                    timePickerDialog = new DatePickerDialog2(this);
                }
                // The same dialog is pointed at the end-time listener instead.
                timePickerDialog.setPickListener(endTimeListener);
                timePickerDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case pickImageRequestCode:
                    // The returned content URI is turned into a file path. A null or invalid path
                    // adds nothing.
                    String path = FileUtils.getPathFromUri(this,data.getData());
                    if (path != null && FileUtils.isValidFile(path)) {
                        addPicPath(path);
                    }
                    break;
                case takePhotoRequestCode:
                    // The camera writes to the file fixed in takePhoto, so its path is checked
                    // rather than any data in the result intent.
                    if (cameraImageFile != null && FileUtils.isValidFile(cameraImageFile.getPath())) {
                        addPicPath(cameraImageFile.getPath());
                    }
                default:
                    break;
            }
        }
    }

    private void addPicPath(String path) {
        // Adding the same path twice is a no-op, and the grid is redrawn only when the list grows.
        if (!picPaths.contains(path)) {
            picPaths.add(path);
           picAdapter.notifyDataSetChanged();
        }
    }

    final void takePhoto() {
        // The folder is created again in case it was removed since onCreate.
        adPicDir.mkdirs();
        // A millisecond timestamp gives each shot its own file name, so cameraImageFile always
        // names the latest request.
        cameraImageFile = new File(adPicDir,"take_"+System.currentTimeMillis()+".png");
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraImageFile));
        startActivityForResult(takePictureIntent,takePhotoRequestCode);
    }

    void confirmDeletePic(int position) {
        BaseDialog baseDialog = new BaseDialog(this);
        baseDialog.setMessage(R.string.add_ad_delete_picture_msg);
        baseDialog.setLeftButton(getString(R.string.cancel_btn), null);
        // The grid position is passed on to the listener that removes the picture when Delete is
        // pressed.
        baseDialog.setRightButton(getString(R.string.delete_btn) ,new ProductPicRemoveListener(this, position));
        baseDialog.show();
    }
}
