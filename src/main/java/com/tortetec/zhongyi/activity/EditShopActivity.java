/*
 * Lets a shop owner edit the shop's details from the ShopInfo passed in the launching intent and
 * submit them as a multipart upload. bindViews fills the form and seeds the request coordinates;
 * images, location and shop type are chosen through dialogs or other activities whose results come
 * back to onActivityResult. A picked image is tied to the logo or the permit through pickTarget,
 * and that value and cameraFile are saved across recreation so that a camera result can still be
 * applied after the page is rebuilt. submitShop checks each field in order, stops at the first
 * invalid one with a toast, and only then hands shopRequest and any new image files to
 * shopUploader.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.EditShopRequest;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.dialog.PhotoDialog;
import com.tortetec.zhongyi.dialog.ShopTypeDialog;
import com.tortetec.zhongyi.dialog.ShopTypeSelectCallback;
import com.tortetec.zhongyi.entity.EditShopReqEntity;
import com.tortetec.zhongyi.entity.EditShopResEntity;
import com.tortetec.zhongyi.entity.ShopInfo;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.holder.ShopTypeLoader;
import com.tortetec.zhongyi.model.LocationInfo;
import com.tortetec.zhongyi.model.ShopTypeInfoChild;
import com.tortetec.zhongyi.model.ShopTypeInfoType;
import com.tortetec.zhongyi.network.RequestManager;
import com.tortetec.zhongyi.utils.FileUtils;
import com.tortetec.zhongyi.utils.ImageLoader;
import com.tortetec.zhongyi.utils.StringUtils;

import java.io.File;
import java.util.List;

/**
 * 编辑商家信息
 */
public class EditShopActivity extends BaseActivity {

    /** 页面标识 */
    private final String pageTag = "edit_shop";

    /** 网络请求辅助类 */
    private RequestManager requestHelper;

    /** 拍照、从图库选择窗口 */
    private PhotoDialog pickerDialog;

    /** 商铺类型选择窗口 */
    private ShopTypeDialog shopTypeDialog;

    /** logo */
    private ImageView logoView;

    /** 营业执照 */
    private ImageView permitView;

    /** 商圈 */
    TextView shopTypeView;

    /** 表示:需要修改LOGO */
    private final int REQUEST_PICK = 1;
    /** 表示:需要修改营业执照 */
    private final int REQUEST_CAMERA = 2;
    /** 默认值 */
    private final int TYPE_NONE = 0;
    /** 表示修改LOGO */
    private final int TYPE_LOGO = 1;
    /** 表示修改营业执照 */
    private final int TYPE_PERMIT = 2;

    /** 记录本次修改的是LOGO或者营业执照 */
    private int pickTarget;

    /**
     * Sends shopRequest; its results go to saveCallback, and the logo and permit files are
     * attached to it only when new images were chosen.
     */
    private EditShopRequest shopUploader;
    /**
     * Built up gradually: coordinates in bindViews or after a location is chosen, the remaining
     * fields in submitShop.
     */
    EditShopReqEntity shopRequest = new EditShopReqEntity();

    /**
     * Read from the "shop_info" intent extra; it supplies the initial form values and the shop_id
     * sent with the request.
     */
    private ShopInfo shopInfo;
    /** 输入框 */
    private EditText nameEdit;
    private TextView addressView;
    private EditText phoneEdit;
    private EditText cardEdit;
    private EditText descEdit;
    private EditText serviceCodeEdit;
    private EditText urlEdit;
    
    private LinearLayout urlLayout;
    private LinearLayout serviceCodeLayout;
    
    private View urlLine;
    private View serviceCodeLine;

    LineProgressDialog loadingDialog;

    /** 拍照或者从图库取出的图片路径 */
    private String logoPath;
    /**
     * Like logoPath, this stays null until a permit image is picked or taken, and submitShop
     * uploads it only when it is non-empty.
     */
    private String permitPath;

    /** 临时保存的拍照文件 */
    private File cameraFile;

    /** 本地照片存放目录 */
    private File picDir;

    private ImageLoader imageLoader;

    private ShopTypeSelectCallback typeSelectListener = new EditShopTypePickListener(this);

    /** 请求结果 */
    ResponseListener<EditShopResEntity> saveCallback = new EditShopCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picDir = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "shop_pic");
        picDir.mkdirs();
        // A page rebuilt while the camera or gallery was open gets back its capture file and which
        // image it was for, so onActivityResult still knows where to apply the result.
        if (savedInstanceState != null) {
            String cameraPath = savedInstanceState.getString("camera_file");
            if (cameraPath != null) {
                cameraFile = new File(cameraPath);
            }
            pickTarget = savedInstanceState.getInt("pick_target", TYPE_NONE);
        }
        requestHelper = new RequestManager(pageTag);
        shopUploader = new EditShopRequest(saveCallback);

        shopInfo = (ShopInfo) getIntent().getSerializableExtra("shop_info");

        initLayoutWithTopBar(R.layout.edit_shop_layout);
        setTitle(shopInfo.shop_name);
        topRightButton.setText(R.string.edit_user_edit_save);
        topRightButton.setVisibility(View.VISIBLE);

        // This loader is released in onDestroy.
        imageLoader = new ImageLoader(this, new View(this));

        bindViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("camera_file", cameraFile.getPath());
        }
        outState.putInt("pick_target", pickTarget);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        imageLoader.release();
        requestHelper.destroy();
        // Deletes the directory holding camera captures, so those files do not outlive the page.
        FileUtils.deleteFile(picDir);
    }

    private void bindViews() {

        logoView = (ImageView) findViewById(R.id.iv_shop_logo);
        imageLoader.displayImage(logoView, shopInfo.shop_pic,
                R.drawable.image_default);
        permitView = (ImageView) findViewById(R.id.iv_shop_permit);
        imageLoader.displayImage(permitView, shopInfo.shop_permit,
                R.drawable.image_default);

        shopTypeView = (TextView) findViewById(R.id.tv_shop_type);
        List<ShopTypeInfoType> types = ShopTypeLoader.load(getApplicationContext()).types;
        // Looks up the display name of the shop's type in the locally loaded type tree; if several
        // children match, the last one wins, and if none matches the label keeps its layout text.
        for (ShopTypeInfoType type : types) {
            List<ShopTypeInfoChild> childs = type.childs;
            for (ShopTypeInfoChild child : childs) {
                if (shopInfo.shop_type == child.type) {
                    shopTypeView.setText(child.name);
                }
            }

        }

        nameEdit = (EditText) findViewById(R.id.et_shop_name);
        nameEdit.setText(shopInfo.shop_name);

        addressView = (TextView) findViewById(R.id.tv_address);
        // The shop's own address and coordinates are shown and sent until another location is
        // picked.
        addressView.setText(shopInfo.shop_address);
        shopRequest.shop_latitude = shopInfo.shop_latitude;
        shopRequest.shop_longitude = shopInfo.shop_longitude;

        phoneEdit = (EditText) findViewById(R.id.et_shop_phone);
        phoneEdit.setText(shopInfo.shop_tel);
        
        cardEdit = (EditText) findViewById(R.id.et_shop_card);
        cardEdit.setText(shopInfo.shop_card);

        descEdit = (EditText) findViewById(R.id.et_shop_desc);
        descEdit.setText(shopInfo.shop_introduction);

        serviceCodeEdit = (EditText) findViewById(R.id.et_server_code);
        serviceCodeLayout = (LinearLayout) findViewById(R.id.ll_server_code);
        serviceCodeLine = findViewById(R.id.v_code_line);

        UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
        // The service code row is shown read-only, and only when the logged-in profile has one;
        // otherwise it is hidden, and submitShop then reads the empty field.
        if (profile != null && !StringUtils.isEmpty(profile.service_code)) {
            serviceCodeLayout.setVisibility(View.VISIBLE);
            serviceCodeLine.setVisibility(View.VISIBLE);
            serviceCodeEdit.setText(profile.service_code);
            serviceCodeEdit.setEnabled(false);
            serviceCodeEdit.setFocusable(false);
        } else {
            serviceCodeLine.setVisibility(View.GONE);
            serviceCodeLayout.setVisibility(View.GONE);
        }

        urlLayout = (LinearLayout) findViewById(R.id.ll_shop_url);
        urlLine = findViewById(R.id.v_url_line);
        
        urlEdit = (EditText) findViewById(R.id.et_shop_url);
        // The URL row appears only when the shop already has a non-blank URL; when hidden,
        // submitShop sends the empty field's trimmed text.
        if (StringUtils.isBlank(shopInfo.shop_url)) {
            urlLine.setVisibility(View.GONE);
            urlLayout.setVisibility(View.GONE);
        } else {
            urlLayout.setVisibility(View.VISIBLE);
            urlLine.setVisibility(View.VISIBLE);
            urlEdit.setText(shopInfo.shop_url);
        }

        loadingDialog = new LineProgressDialog(this);

        findClickableView(R.id.tv_shop_type);
        findClickableView(R.id.tv_shop_address);
        findClickableView(R.id.iv_shop_logo);
        findClickableView(R.id.iv_shop_permit);
    }

    @Override
    protected void onTopRightClick() {
        super.onTopRightClick();

        submitShop();
    }

    private void submitShop() {
        // With no logged-in profile the user is sent to sign in and nothing is submitted.
        if (ZhongYiApplication.getInstance().getUserProfile() == null) {
            ZhongYiApplication.getInstance().showToastResource(
                    R.string.token_error);
            startActivity(new Intent(this, SignActivity.class));
            return;
        }
        String name = nameEdit.getText().toString().trim();
        // The name is trimmed first, so it must hold 1 to 20 characters once leading and trailing
        // spaces are removed.
        if (name.length() < 1
                || name.length() > 20) {
            ZhongYiApplication.getInstance().showToast(
                    getString(R.string.add_shop_name_short_msg,
                            String.valueOf(1),
                            String.valueOf(20)));
            return;
        } else {
            shopRequest.shop_name = name;
        }
        String address = addressView.getText().toString().trim();
        if (address.length() <= 0) {
            ZhongYiApplication.getInstance().showToastResource(
                    R.string.add_shop_address_short_msg);
            return;
        } else {
            shopRequest.shop_address = address;
        }

        String phone = phoneEdit.getText().toString().trim();
        // StringUtils.isPhoneNumber decides which numbers are accepted.
        if (!StringUtils.isPhoneNumber(phone)) {
            ZhongYiApplication.getInstance().showToastResource(
                    R.string.add_shop_phone_short_msg);
            return;
        } else {
            shopRequest.shop_tel = phone;
        }

        String card = cardEdit.getText().toString().trim();
        if (StringUtils.isBlank(card)) {
            ZhongYiApplication.getInstance().showToastResource(
                    R.string.add_shop_card_short_msg);
            return;
        } else {
            shopRequest.shop_card = card;
        }

        String desc = descEdit.getText().toString().trim();
        // The introduction must be 10 to 200 characters after trimming; a 9-character text is
        // rejected with both bounds in the message.
        if (desc.length() < 10
                || desc.length() > 200) {
            ZhongYiApplication.getInstance().showToast(
                    getString(R.string.add_shop_desc_short_msg,
                            String.valueOf(10),
                            String.valueOf(200)));
            return;
        }

        shopRequest.shop_introduction = desc;
        shopRequest.service_code = serviceCodeEdit.getText().toString()
                .trim();
        shopRequest.shop_url = urlEdit.getText().toString().trim();
        // Only newly chosen images are attached; the existing shop_pic and shop_permit are not
        // re-sent.
        if (!StringUtils.isEmpty(logoPath)) {
            shopUploader.addFile("shop_pic", new File(logoPath));
        }
        if (!StringUtils.isEmpty(permitPath)) {
            shopUploader.addFile("shop_permit", new File(permitPath));
        }
        shopRequest.shop_id = shopInfo.shop_id;

        shopUploader.setRequest(shopRequest);
        // The progress dialog is shown just before the request is queued.
        loadingDialog.show();
        requestHelper.add(shopUploader);
    }

    @Override
    protected void onViewClicked(View v) {
        super.onViewClicked(v);
        switch (v.getId()) {
            case R.id.iv_shop_logo:
                pickerDialog = new PhotoDialog(this,
                        new EditShopFirstOptionListener(this));
                pickerDialog.setLeftButton(getString(R.string.cancel_btn),
                        null);
                pickerDialog.show();
                break;
            case R.id.iv_shop_permit:
                pickerDialog = new PhotoDialog(this,
                        new EditShopSecondOptionListener(this));
                pickerDialog.setLeftButton(getString(R.string.cancel_btn),
                        null);
                pickerDialog.show();
                break;
            case R.id.tv_shop_type:
                if (shopTypeDialog == null) {
                    // The type dialog is created once and reused on later taps.
                    shopTypeDialog = new ShopTypeDialog(shopTypeView, typeSelectListener,
                            false);
                }
                shopTypeDialog.showPopup();
                break;
            case R.id.tv_shop_address:
                Intent intent = new Intent(EditShopActivity.this,
                        SetLocationActivity.class);
                // Request code 2 is the location case in onActivityResult.
                startActivityForResult(intent, 2);
                break;
        }
    }

    /**
     * Records which image the pick is for before leaving the page; the result returns with request
     * code 0.
     */
    final void pickImage(int target) {
        pickTarget = target;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        if (Build.VERSION.SDK_INT >= 19)    //KITCAT
            startActivityForResult(intent, 0);
        else
            startActivityForResult(intent, 0);
    }

    final void captureImage(int target) {
        pickTarget = target;
        // The camera writes its output into picDir under a timestamped name; the result returns
        // with request code 1.
        cameraFile = new File(picDir, "shopImage"
                + String.valueOf(System.currentTimeMillis()) + ".png");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 0:
                // The new path is stored first, but the preview is refreshed only if it differs
                // from the other image's path.
                if (pickTarget == TYPE_LOGO) {
                    String path = FileUtils.getPathFromUri(this, data.getData());
                    this.logoPath = path;
                    if (permitPath != null && permitPath.equals(logoPath)) {
                        return;
                    }
                    imageLoader.displayImage(logoView, path, R.drawable.image_default);
                } else {
                    String path = FileUtils.getPathFromUri(this, data.getData());
                    this.permitPath = path;
                    if (logoPath != null && logoPath.equals(permitPath)) {
                        return;
                    }
                    imageLoader.displayImage(permitView, path, R.drawable.image_default);
                }
                // After a gallery result the target is reset to the logo.
                pickTarget = TYPE_LOGO;
                break;
            case 1:
                if (pickTarget == TYPE_LOGO) {
                    // cameraFile may have been restored in onCreate if the page was rebuilt while
                    // the camera was open.
                    String path = cameraFile.getPath();
                    this.logoPath = path;
                    imageLoader.displayImage(logoView, path, R.drawable.image_default);
                } else {
                    String path = cameraFile.getPath();
                    this.permitPath = path;
                    imageLoader.displayImage(permitView, path, R.drawable.image_default);
                }
                break;
            case 2:
                // The chosen address replaces the text and both coordinates, so submitShop sends
                // the new location.
                LocationInfo locationInfo = (LocationInfo) data.getSerializableExtra("setlocation_result");
                addressView.setText(locationInfo.address);
                shopRequest.shop_latitude = locationInfo.user_latitude;
                shopRequest.shop_longitude = locationInfo.user_longitude;
                break;
        }
    }

}
