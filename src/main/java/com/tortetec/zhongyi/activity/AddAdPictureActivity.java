/*
 * Lets the user edit the picture list of the ad draft held in AddAdCache, with up to 5 pictures,
 * each with a text description. onCreate rebuilds one row per saved picture through addPicture.
 * The add button opens PhotoDialog, and pickImage or takePhoto starts an external app whose result
 * returns through onActivityResult into addPicture. The lists pics and itemViews grow together, so
 * index i in one always matches index i in the other. The save button copies each row's trimmed
 * description into its Pic and rewrites adData.ad_pic_desc in row order.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.dialog.BaseDialog;
import com.tortetec.zhongyi.dialog.DialogLifecycleListener;
import com.tortetec.zhongyi.dialog.PhotoDialog;
import com.tortetec.zhongyi.entity.AddAdReqEntity;
import com.tortetec.zhongyi.holder.AddAdCache;
import com.tortetec.zhongyi.utils.FileUtils;
import com.tortetec.zhongyi.utils.ImageLoader;
import com.tortetec.zhongyi.utils.MathUtils;
import com.tortetec.zhongyi.utils.StringUtils;
import com.tortetec.zhongyi.view.AdaptiveImageView;

import java.io.File;
import java.util.ArrayList;

public class AddAdPictureActivity extends BaseActivity {

    /**
     * The two request codes let onActivityResult tell a gallery result from a camera result.
     */
    private final int REQUEST_GALLERY = 0;
    private final int REQUEST_CAMERA = 1;
    private PhotoDialog photoPicker;
    private LayoutInflater inflater;
    LinearLayout contentLayout;

    /**
     * 拍摄的照片
     */
    private File photoFile;
    private ImageLoader imageLoader;
    /**
     * Holds one inflated row per entry in pics, at the same index. onTopRightClick pairs them by
     * position, so anything that removes a row must remove it from both lists.
     */
    ArrayList<View> itemViews = new ArrayList<>();
    private AddAdReqEntity.Data adData;
    ArrayList<AddAdReqEntity.Pic> pics = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Without a draft in the cache there is nothing to edit. The return stops the rest of
        // onCreate, which dereferences adData.
        adData = AddAdCache.getData();
        if (adData == null) {
            finish();
            return;
        }

        inflater = LayoutInflater.from(this);
        initLayoutWithTopBar(R.layout.ad_picture_layout);

        setTitle(R.string.add_ad_pic_title);
        topRightButton.setText(R.string.save_btn);
        topRightButton.setVisibility(View.VISIBLE);
        topRightButton.setBackgroundResource(R.drawable.write_btn_selector);

        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        imageLoader = new ImageLoader(this, contentLayout);

        findClickableView(R.id.tv_add);
        photoPicker = new PhotoDialog(this, photoPickerListener);
        photoPicker.setLeftButton(getString(R.string.cancel_btn), null);

        // Rebuilds rows from the saved list. Entries with an empty file are dropped, and repeated
        // paths are skipped by addPicture, each getting a fresh Pic object.
        for (AddAdReqEntity.Pic p : adData.ad_pic_desc) {
            addPicture(p.file, p.desc);
        }

    }

    @Override
    protected void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_add:

                // The limit is counted from pics, so with 5 rows a sixth tap only shows the toast
                // with "5".
                if (pics.size() >= 5) {
                    ZhongYiApplication.getInstance().showToast(getString(R.string.max_pic_msg, String.valueOf(5)));
                } else {
                    photoPicker.show();
                }

                break;
        }
    }

    @Override
    protected void onTopRightClick() {

        // The draft list is cleared and refilled from the rows, so its order becomes the on-screen
        // insertion order.
        adData.ad_pic_desc.clear();
        for (int i = 0; i < itemViews.size(); i++) {
            View item = itemViews.get(i);

            EditText descView = (EditText) item.findViewById(R.id.et_ad_pic_desc);
            String desc = descView.getText().toString().trim();
            AddAdReqEntity.Pic p = pics.get(i);
            p.desc = desc;

            adData.ad_pic_desc.add(p);
        }
        finish();
    }

    /**
     * 添加图片
     *
     * @param pic  图片文件路径
     * @param desc 描述
     */
    private void addPicture(String pic, String desc) {
        // An empty path adds nothing. A path already present in pics is rejected, so the same file
        // never appears twice.
        if (!StringUtils.isEmpty(pic)) {
            //检测文件是否已经添加
            for (AddAdReqEntity.Pic p : pics) {
                if (pic.equals(p.file)) {
                    return;
                }
            }

            // The row is inflated without a parent, so its layout params come from addView.
            View item = inflater.inflate(R.layout.ad_picture_item_layout, null);
            EditText descView = (EditText)
                    item.findViewById(R.id.et_ad_pic_desc);
            AdaptiveImageView
                    iv = (AdaptiveImageView) item.findViewById(R.id.aiv);
            imageLoader.displayImage(iv, pic, null);

            descView.setText(desc);
            // Places the cursor after any existing text. A null description is skipped because it
            // has no length.
            if (desc != null) {
                descView.setSelection(desc.length());
            }

            // Inserting at index pics.size() places the new row directly after the existing
            // picture rows, keeping them ahead of any other children of contentLayout.
            contentLayout.addView(item, pics.size());
            itemViews.add(item);
            AddAdReqEntity.Pic p = new AddAdReqEntity.Pic();
            p.desc = desc;
            // The part name is derived only from the path, so the same path always yields the same
            // name.
            p.pic_part_name = String.valueOf(MathUtils.hash(pic));
            p.file = pic;
            pics.add(p);

            item.findViewById(R.id.iv_delete).setOnClickListener(new PicRemoveClickListener(this, p, item));

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // imageLoader stays null when onCreate finished early for a missing draft.
        if (imageLoader != null) {
            imageLoader.release();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick leaves the list unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_GALLERY:
                // The gallery result's URI is resolved to a file path, and it is added only if it
                // is non-null and FileUtils.isValidFile accepts it.
                String pic = FileUtils.getPathFromUri(this, data.getData());
                if (pic != null && FileUtils.isValidFile(pic)) {
                    addPicture(pic, "");
                }
                break;
            case REQUEST_CAMERA:
                // photoFile was set by takePhoto before the camera started, and the camera writes
                // into it through EXTRA_OUTPUT.
                if (photoFile != null && FileUtils.isValidFile(photoFile.getPath())) {
                    addPicture(photoFile.getPath(), "");
                }
                break;
        }
    }

    final void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    final void takePhoto() {
        // The timestamp gives every capture a new path, so addPicture's duplicate check never
        // rejects a second photo.
        photoFile = new File(AddAdCache.getPicDir(), "take_" + System.currentTimeMillis() + ".png");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * As a field initializer, this runs during construction, so the listener already exists when
     * onCreate builds the PhotoDialog.
     */
    private DialogLifecycleListener photoPickerListener = new PicDialogListener(this);

    /**
     * 删除提示
     */
    void showDeleteDialog(AddAdReqEntity.Pic pic, View view) {
        // Only the Delete button acts, passing both the Pic and its row to PicDeleteClickListener.
        // Cancel just closes the dialog.
        BaseDialog dialog = new BaseDialog(this);
        dialog.setMessage(R.string.add_ad_delete_picture_msg);
        dialog.setLeftButton(getString(R.string.cancel_btn), null);
        dialog.setRightButton(getString(R.string.delete_btn), new PicDeleteClickListener(this, view, pic));
        dialog.show();
    }
}
