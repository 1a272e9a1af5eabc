/*
 * Runs the form for registering a new shop: text fields, a shop type chosen through
 * ShopTypeSelectListener, a location from SetLocationActivity, and a logo and permit image picked
 * through PhotoDialog with LogoPickListener or PermitPickListener. The pick listeners call
 * pickFromGallery or takePhoto with a target, kept in pickTarget until onActivityResult stores the
 * image path in logoPath or permitPath. submitShop checks the fields in a fixed order, writes each
 * into shopRequest, attaches both images to the uploader and queues it on requestManager;
 * AddShopCallback later reads shopRequest, loadingDialog and serviceCodeInput from this fragment.
 */
package com.tortetec.zhongyi.shop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.activity.LoadWebActivity;
import com.tortetec.zhongyi.activity.SetLocationActivity;
import com.tortetec.zhongyi.activity.SignActivity;
import com.tortetec.zhongyi.api.AddShopRequest;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.dialog.PhotoDialog;
import com.tortetec.zhongyi.dialog.ShopTypeDialog;
import com.tortetec.zhongyi.dialog.ShopTypeSelectCallback;
import com.tortetec.zhongyi.entity.AddShopReqEntity;
import com.tortetec.zhongyi.entity.AddShopResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.model.LocationInfo;
import com.tortetec.zhongyi.network.RequestManager;
import com.tortetec.zhongyi.storage.UserPreferences;
import com.tortetec.zhongyi.utils.FileUtils;
import com.tortetec.zhongyi.utils.ImageLoader;
import com.tortetec.zhongyi.utils.StringUtils;

import java.io.File;
import java.util.regex.Pattern;

public class AddShopFragment extends BaseFragment {

  /**
   * Given both to the RequestManager constructor and to the uploader's setTag.
   */
  private final String tag = "add_shop";

  private EditText shopNameInput;
  TextView shopTypeText;
  private EditText phoneInput;
  private EditText cardInput;
  private EditText descInput;
  /**
   * Package-visible so AddShopCallback can unlock it after a service_code_not_exits reply.
   */
  EditText serviceCodeInput;
  private EditText urlInput;
  private CheckBox agreementCheckBox;
  private TextView addressView;
  private ImageView logoView;
  private ImageView permitView;
  private TextView rightButton;

  private ImageLoader imageDisplayer;
  private PhotoDialog actionSheet;
  private File picDir;
  /**
   * Which image the next album or camera result belongs to: 1 for the logo, 2 for the permit, as
   * passed by the pick listeners.
   */
  private int pickTarget;
  /**
   * Destination of the last camera capture; onActivityResult reads its path because the camera is
   * told to write the image to this file.
   */
  private File cameraFile;
  /**
   * The camera request code shares the value 1 with requestLogo, and requestLocation shares 2
   * with requestPermit; onActivityResult switches on the request codes.
   */
  private final int requestAlbum = 0, requestLogo = 1, requestPermit = 2;
  private final int requestCamera = 1, requestLocation = 2;

  private ShopTypeDialog shopTypeDialog;
  LineProgressDialog loadingDialog;
  private RequestManager requestManager;
  private AddShopRequest uploader;

  /**
   * Local file paths of the chosen images; submitShop refuses to send while either is empty.
   */
  private String logoPath;
  private String permitPath;

  /**
   * Reused for every submit attempt and read by AddShopCallback when the reply comes back.
   */
  AddShopReqEntity shopRequest = new AddShopReqEntity();
  /**
   * -1 means no type has been picked yet; ShopTypeSelectListener sets the real id.
   */
  int shopTypeId = -1;
  
  public AddShopFragment() { 
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Photos taken with the camera are saved here; onDestroy deletes the whole folder.
    picDir =
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            "shop_pic");
    picDir.mkdirs();
    requestManager = new RequestManager(tag);
    // shopCallback is a field initialised at construction, so it already exists when onCreate
    // builds the uploader.
    uploader = new AddShopRequest(shopCallback);
    uploader.setTag(tag);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Deletes picDir with the camera photos saved in it, then destroys the request manager.
    FileUtils.deleteFile(picDir);
    requestManager.destroy();
  }

  @Override
  protected void loadArguments() {
    // Resumes the loader released in onDestroyView; it is null until createContentView creates it.
    if (imageDisplayer != null) {
      imageDisplayer.resume();
    }
    getActivity().setTitle(R.string.add_shop);
    rightButton = (TextView) findClickableView(R.id.btn_topbar_right);
    rightButton.setVisibility(View.VISIBLE);
    rightButton.setText(R.string.add_shop_submit);
    rightButton.setBackgroundResource(R.drawable.write_btn_selector);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (imageDisplayer != null) {
      imageDisplayer.release();
    }
  }

  @Override
  protected View createContentView(LayoutInflater inflater) {
    View view = inflater.inflate(R.layout.add_shop_main_layout, null);

    logoView = (ImageView) view.findViewById(R.id.iv_shop_logo);
    permitView = (ImageView) view.findViewById(R.id.iv_shop_permit);

    shopNameInput = (EditText) view.findViewById(R.id.et_shop_name);
    shopTypeText = (TextView) findClickableView(view, R.id.tv_shop_type);
    phoneInput = (EditText) view.findViewById(R.id.et_shop_phone);
    cardInput = (EditText) view.findViewById(R.id.et_shop_card);
    descInput = (EditText) view.findViewById(R.id.et_shop_desc);
    serviceCodeInput = (EditText) view.findViewById(R.id.et_server_code);
    urlInput = (EditText) view.findViewById(R.id.et_shop_url);
    agreementCheckBox = (CheckBox) view.findViewById(R.id.cb_agreement);

    UserProfile userProfile = ZhongYiApplication.getInstance().getUserProfile();
    // A profile that already has a service code shows it read-only; AddShopCallback re-enables the
    // field if the server rejects the code.
    if (!StringUtils.isBlank(userProfile.service_code)) {
      serviceCodeInput.setText(userProfile.service_code);
      serviceCodeInput.setEnabled(false);
      serviceCodeInput.setFocusable(false);
    }

    // Views looked up with findClickableView are the ids that onViewClick switches on; the address
    // row and the agreement link are only registered, not kept in fields.
    findClickableView(view, R.id.ll_shop_address);
    addressView = (TextView) view.findViewById(R.id.tv_address);

    findClickableView(view, R.id.iv_shop_logo);
    findClickableView(view, R.id.iv_shop_permit);
    findClickableView(view, R.id.tv_agreement);

    imageDisplayer = new ImageLoader(getActivity(), view);
    loadingDialog = new LineProgressDialog(getActivity());
    loadingDialog.setMessage(R.string.add_shop_success_msg);
    return view;
  }

  @Override
  protected void initViews(View view, Bundle savedInstanceState) {
    // Prefills address and coordinates from the stored location, if any; onActivityResult
    // overwrites both when a new place is picked.
    LocationInfo locationInfo = new UserPreferences(getActivity()).getLocationInfo();
    if (locationInfo != null) {
      addressView.setText(locationInfo.address);
      shopRequest.shop_latitude = locationInfo.user_latitude;
      shopRequest.shop_longitude = locationInfo.user_longitude;
    }
    String userPhone = ZhongYiApplication.getInstance().getUserProfile().phone_number;
    phoneInput.setText(userPhone);
  }

  @Override
  protected void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.iv_shop_logo:
        actionSheet = new PhotoDialog(getActivity(), new LogoPickListener(this));
        actionSheet.setLeftButton(getString(R.string.cancel_btn), null);
        actionSheet.show();
        break;

      case R.id.iv_shop_permit:
        actionSheet = new PhotoDialog(getActivity(), new PermitPickListener(this));
        actionSheet.setLeftButton(getString(R.string.cancel_btn), null);
        actionSheet.show();
        break;

      case R.id.tv_shop_type:
        // The dialog is built once and reused, so later opens show the same popup bound to
        // shopTypeText.
        if (shopTypeDialog == null) {// 选择商店类型
          shopTypeDialog = new ShopTypeDialog(shopTypeText, shopTypeListener, false);
        }
        shopTypeDialog.showPopup();
        break;

      case R.id.ll_shop_address:
        Intent intent = new Intent(getActivity(), SetLocationActivity.class);
        // The chosen place comes back in onActivityResult under requestLocation.
        startActivityForResult(intent, requestLocation);
        break;

      case R.id.tv_agreement:// 查看签订协议
        Intent agreementIntent = new Intent(getActivity(), LoadWebActivity.class);
        agreementIntent.putExtra("exta_string_title",
            getString(R.string.shop_agreement_title));
        agreementIntent.putExtra("exta_string_url",
            "http://agreements.example//explain/shopagreement.html");
        startActivity(agreementIntent);
        break;

      case R.id.btn_topbar_right:
        submitShop();
        break;
    }
  }

  /** 添加商店 */
  private void submitShop() {
    // With no profile the token error toast shows and SignActivity opens; no field is read and
    // nothing is sent.
    if (ZhongYiApplication.getInstance().getUserProfile() == null) {
      ZhongYiApplication.getInstance().showToastResource(R.string.token_error);
      startActivity(new Intent(getActivity(), SignActivity.class));
      return;
    }

    // Checks run in form order and stop at the first failure with a toast; fields that passed are
    // already written into shopRequest and are overwritten on the next attempt.
    if (shopTypeId == -1) {
      ZhongYiApplication.getInstance().showToastResource(R.string.add_shop_type_short_msg);
      return;
    } else {
      shopRequest.shop_type = shopTypeId;
    }

    String shopName = shopNameInput.getText().toString().trim();
    // Length is counted after trimming: "  Tea  " becomes "Tea", 3 characters, and passes; an
    // all-space name becomes empty and fails.
    if (shopName.length() < 1 || shopName.length() > 20) {
      ZhongYiApplication.getInstance().showToast(
          getString(R.string.add_shop_name_short_msg, String.valueOf(1), String.valueOf(20)));
      return;
    } else {
      shopRequest.shop_name = shopName;
    }

    String address = addressView.getText().toString().trim();
    if (address.length() <= 0) {
      ZhongYiApplication.getInstance().showToastResource(R.string.add_shop_address_short_msg);
      return;
    } else {
      shopRequest.shop_address = address;
    }

    String phone = phoneInput.getText().toString().trim();
    if (!StringUtils.isPhoneNumber(phone)) {
      ZhongYiApplication.getInstance().showToastResource(R.string.add_shop_phone_short_msg);
      return;
    } else {
      shopRequest.shop_tel = phone;
    }


    String card = cardInput.getText().toString().trim();
    // Accepts 15 digits, or 17 digits followed by a digit or X/x, e.g. "123456789012345" or
    // "12345678901234567X"; 16 digits fails both.
    if (StringUtils.isEmpty(card) || !isValidCardNumber(card)) {
      ZhongYiApplication.getInstance().showToastResource(R.string.add_shop_card_short_msg);
      return;
    } else {
      shopRequest.shop_card = card;
    }

    String desc = descInput.getText().toString().trim();
    // The description must be 10 to 200 characters after trimming; the same bounds are passed into
    // the message text.
    if (desc.length() < 10 || desc.length() > 200) {
      String msg = getString(R.string.add_shop_desc_short_msg, String.valueOf(10), String.valueOf(200));
      ZhongYiApplication.getInstance().showToast(msg);
      return;
    } else {
      shopRequest.shop_introduction = desc;
    }

    if (StringUtils.isEmpty(logoPath)) {
      ZhongYiApplication.getInstance()
          .showToast(getResources().getString(R.string.add_shop_logo_msg));
      return;
    }

    if (StringUtils.isEmpty(permitPath)) {
      ZhongYiApplication.getInstance()
          .showToast(getResources().getString(R.string.add_shop_permit_msg));
      return;
    }
    
    if(!agreementCheckBox.isChecked()){
    	 ZhongYiApplication.getInstance().showToastResource(R.string.add_shop_agreement);
      	  return;
    }
    

    // 非必填项
    shopRequest.service_code = serviceCodeInput.getText().toString().trim();
    // The service code and URL are optional and copied as typed, possibly empty; AddShopCallback
    // saves a non-blank service code to the profile after success.
    shopRequest.shop_url = urlInput.getText().toString().trim();

    // Files are attached from local paths under the names shop_pic and shop_permit; the dialog is
    // shown before the request is queued so AddShopCallback can dismiss it on any outcome.
    uploader.addFile("shop_pic", new File(logoPath));
    uploader.addFile("shop_permit", new File(permitPath));
    uploader.setShop(shopRequest);
    loadingDialog.show();

    uploader.setTag(tag);
    requestManager.add(uploader);
  }
  
  /**
   * Pattern.matches needs the whole string to match, so both alternatives act as full-string
   * checks even though only the first carries ^.
   */
  private boolean isValidCardNumber(String number){
	  String format = "(^[0-9]{15}$)|([0-9]{17}([0-9]|X|x)$)";
	  return Pattern.matches(format, number);
  }

  /**
   * Both listeners hold this fragment and write straight into its package-visible fields.
   */
  private ShopTypeSelectCallback shopTypeListener = new ShopTypeSelectListener(this);

  ResponseListener<AddShopResEntity> shopCallback = new AddShopCallback(this);

  /** 取图片 */
  void pickFromGallery(int target) {
    // Remembered so onActivityResult knows which image the picked file is for.
    pickTarget = target;
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    intent.addCategory(Intent.CATEGORY_OPENABLE);
    intent.setType("image/*");
    // Both branches start the same picker with requestAlbum.
    if (Build.VERSION.SDK_INT < 19) {
      startActivityForResult(intent, requestAlbum);
    } else {
      startActivityForResult(intent, requestAlbum);
    }
  }

  void takePhoto(int target) {
    pickTarget = target;
    // A name built from the current milliseconds, shopImage<millis>.png, keeps each capture in its
    // own file inside picDir.
    cameraFile =
        new File(picDir, "shopImage" + String.valueOf(System.currentTimeMillis()) + ".png");
    Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
    // With EXTRA_OUTPUT the camera writes to cameraFile, so the result is read from that file, not
    // from the returned intent.
    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
    startActivityForResult(intent, requestCamera);
  }


  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    // A cancelled pick or capture leaves the current paths and previews unchanged.
    if (resultCode != Activity.RESULT_OK) {
      return;
    }

    switch (requestCode) {
      case requestAlbum: // 相册取图
        if (pickTarget == requestLogo) {
          logoPath = FileUtils.getPathFromUri(getActivity(), intent.getData());
          // If the chosen file is the same as the permit's, the path is still stored but the
          // preview is not updated and pickTarget is left as it was.
          if (permitPath != null && permitPath.equals(logoPath)) {
            return;
          }
          imageDisplayer.displayImage(logoView, logoPath, R.drawable.image_default);
        } else {
          permitPath = FileUtils.getPathFromUri(getActivity(), intent.getData());
          if (logoPath != null && logoPath.equals(permitPath)) {
            return;
          }
          imageDisplayer.displayImage(permitView, permitPath, R.drawable.image_default);
        }
        // After an album pick the target falls back to the logo.
        pickTarget = requestLogo;
        break;
      case requestCamera:// 拍摄返回
        // Only a file FileUtils accepts as valid is used; otherwise both paths stay as they were.
        if (cameraFile != null && FileUtils.isValidFile(cameraFile.getPath())) {
          if (pickTarget == requestLogo) {
            logoPath = cameraFile.getPath();
            imageDisplayer.displayImage(logoView, logoPath, R.drawable.image_default);
          } else {
            permitPath = cameraFile.getPath();
            imageDisplayer.displayImage(permitView, permitPath, R.drawable.image_default);
          }
        }
        break;
      case requestLocation:// 获取位置返回
        // Expects a LocationInfo under setlocation_result from SetLocationActivity; its
        // coordinates replace those prefilled in initViews.
        LocationInfo locationInfo = (LocationInfo) intent.getSerializableExtra("setlocation_result");
        addressView.setText(locationInfo.address);
        shopRequest.shop_latitude = locationInfo.user_latitude;
        shopRequest.shop_longitude = locationInfo.user_longitude;
        break;
    }
  }

}
