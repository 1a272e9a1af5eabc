/*
 * Loads the signed-in user's stored profile into editable views and lets dialogs and their
 * listener classes fill in sex, birthday, profession and avatar. On the top-right tap it copies
 * the views back into editRequest and queues editUserRequest. The avatar is a gallery pick or a
 * camera shot saved in picDir. onActivityResult stores the chosen path in headPath, which the save
 * attaches as a file. The birthday Calendar is shared with BirthdayDateSetListener, and the
 * package-visible text views are where the selection listeners put their choices.
 */
package com.tortetec.zhongyi.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.EditUserRequest;
import com.tortetec.zhongyi.dialog.DropDownDialog;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.dialog.PhotoDialog;
import com.tortetec.zhongyi.dialog.SexSelectDialog;
import com.tortetec.zhongyi.entity.EditUserReqEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.network.RequestManager;
import com.tortetec.zhongyi.utils.DateUtils;
import com.tortetec.zhongyi.utils.FileUtils;
import com.tortetec.zhongyi.utils.ImageLoader;
import com.tortetec.zhongyi.utils.StringUtils;

import java.io.File;
import java.util.Calendar;

/**
 * 编辑个人资料：头像、昵称、性别、生日、职业、邮箱，保存时提交 EditUserRequest。
 */
public class PersonalProfileActivity extends BaseActivity {

    /** 网络请求队列 */
    private RequestManager requestManager;

    /**
     * One request object, reused for every save; onTopRightClick refills it before each send.
     */
    private EditUserRequest editUserRequest;

    /** 提交的资料；PersonalProfileCallback 成功后从这里取生日、职业、性别和邮箱 */
    EditUserReqEntity editRequest = new EditUserReqEntity();

    /**
     * Shown by onTopRightClick just before the request is queued.
     */
    LineProgressDialog progressDialog;

    /** 职业选择窗口 */
    DropDownDialog professionDialog;

    private ImageView headView;
    private EditText nicknameEdit;
    TextView sexText;
    TextView birthdayText;
    TextView occupationText;
    private EditText emailEdit;

    /** 生日，BirthdayDateSetListener 写入 */
    private Calendar birthday = Calendar.getInstance();

    private ImageLoader headLoader;

    /** 拍照或者从图库取出的头像路径 */
    private String headPath;

    /** 临时保存的拍照文件 */
    private File cameraFile;

    /** 本地照片存放目录 */
    private File picDir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayoutWithTopBar(R.layout.personal_profile_layout);
        setTitle(R.string.my_info);
        topRightButton.setText(R.string.edit_user_edit_save);
        topRightButton.setVisibility(View.VISIBLE);

        // Camera shots go into a head_pic folder under the public Pictures directory. mkdirs runs
        // on every create and its result is ignored, so an existing folder does no harm.
        picDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "head_pic");
        picDir.mkdirs();
        // The camera app may run while this activity is destroyed and recreated. Restoring the
        // saved path lets onActivityResult still find the photo for the camera request.
        if (savedInstanceState != null && savedInstanceState.getString("camera_file") != null) {
            cameraFile = new File(savedInstanceState.getString("camera_file"));
        }
        requestManager = new RequestManager("edit_user");
        // The callback is given this activity so that it can reach editRequest and the progress
        // dialog when the answer arrives.
        editUserRequest = new EditUserRequest(new PersonalProfileCallback(this));
        progressDialog = new LineProgressDialog(this);

        headView = (ImageView) findClickableView(R.id.iv_head);
        headLoader = new ImageLoader(this, headView);
        nicknameEdit = (EditText) findViewById(R.id.et_nickname);
        sexText = (TextView) findClickableView(R.id.tv_sex);
        birthdayText = (TextView) findClickableView(R.id.tv_birthday);
        occupationText = (TextView) findClickableView(R.id.tv_occupation);
        emailEdit = (EditText) findViewById(R.id.et_email);

        // With no stored profile, the screen shows the token_error toast and closes. The return
        // keeps the code below from reading a null profile.
        UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
        if (profile == null) {
            ZhongYiApplication.getInstance().showToastResource(R.string.token_error);
            finish();
            return;
        }
        if (StringUtils.isEmpty(profile.head_pic)) {
            headView.setImageResource(R.drawable.user_portrait);
        } else {
            headLoader.displayImage(headView, profile.head_pic, R.drawable.user_portrait);
        }
        nicknameEdit.setText(profile.nickname);
        // A sex of 0 shows the man text and 1 shows the woman text. Any other value leaves the
        // view as the layout set it, and onTopRightClick then leaves editRequest.sex untouched.
        if (profile.sex == 0) {
            sexText.setText(R.string.edit_user_sex_man);
        } else if (profile.sex == 1) {
            sexText.setText(R.string.edit_user_sex_woman);
        }
        // A birthday of 0 or less means none was set.
        if (profile.birthday > 0) {
            // The stored milliseconds go into the shared Calendar, so both this text and the date
            // picker's starting day come from the same value.
            birthday.setTimeInMillis(profile.birthday);
            birthdayText.setText(DateUtils.formatDate(birthday.getTime(), "yyyy-MM-dd"));
        }
        occupationText.setText(profile.profession);
        emailEdit.setText(profile.email);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("camera_file", cameraFile.getPath());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestManager.destroy();
        headLoader.release();
        // The head_pic folder that holds this screen's camera shots is handed to
        // FileUtils.deleteFile when the screen goes away.
        FileUtils.deleteFile(picDir);
    }

    @Override
    protected void onViewClicked(View view) {
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.iv_head:
                // The left button only cancels. ProfileDialogListener receives the choice of
                // picture source.
                PhotoDialog photoDialog = new PhotoDialog(this, new ProfileDialogListener(this));
                photoDialog.setLeftButton(getString(R.string.cancel_btn), null);
                photoDialog.show();
                break;
            case R.id.tv_sex:
                new SexSelectDialog(this, new ProfileSexSelectListener(this)).show();
                break;
            case R.id.tv_birthday:
                // The picker opens on the day held in birthday. When no birthday was stored, that
                // is the day the Calendar was created.
                new DatePickerDialog(this, new BirthdayDateSetListener(this, birthday),
                        birthday.get(Calendar.YEAR), birthday.get(Calendar.MONTH),
                        birthday.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.tv_occupation:
                // Built once and reused, so the profession array is loaded only on the first tap.
                if (professionDialog == null) {
                    professionDialog = new DropDownDialog(this, new ProfileItemSelectListener(this));
                    professionDialog.setItems(getResources().getStringArray(R.array.edit_user_profession));
                }
                professionDialog.show();
                break;
        }
    }

    /**
     * 保存：the fields are read from the views the dialogs filled in.
     */
    @Override
    protected void onTopRightClick() {
        super.onTopRightClick();
        editRequest.nickname = nicknameEdit.getText().toString().trim();
        // Sex is recovered by comparing the shown text with the two string resources. For example,
        // the man text gives 0 and the woman text gives 1.
        String sex = sexText.getText().toString();
        if (sex.equals(getString(R.string.edit_user_sex_man))) {
            editRequest.sex = 0;
        } else if (sex.equals(getString(R.string.edit_user_sex_woman))) {
            editRequest.sex = 1;
        }
        // An empty birthday view means none was loaded or picked. The field then keeps its earlier
        // value instead of sending the fresh Calendar's current date.
        if (!StringUtils.isEmpty(birthdayText.getText().toString())) {
            editRequest.birthday = birthday.getTimeInMillis();
        }
        // Sent as the displayed text, so it is an empty string when no profession was shown or
        // picked.
        editRequest.profession = occupationText.getText().toString();
        editRequest.email = emailEdit.getText().toString().trim();
        // The avatar is sent only when a new picture was chosen.
        if (!StringUtils.isEmpty(headPath)) {
            editUserRequest.addFile("head_pic", new File(headPath));
        }
        editUserRequest.setRequest(editRequest);
        progressDialog.show();
        requestManager.add(editUserRequest);
    }

    /** 从图库选择头像 */
    final void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, 0);
    }

    /** 拍照作为头像 */
    final void openCamera() {
        // A new file for each shot, named "head", then the current milliseconds, then ".png". The
        // camera app writes the photo there through EXTRA_OUTPUT.
        cameraFile = new File(picDir, "head" + String.valueOf(System.currentTimeMillis()) + ".png");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick changes nothing: headPath and the shown avatar stay as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request code 0 is the gallery, 1 the camera.
        if (requestCode == 0) {
            headPath = FileUtils.getPathFromUri(this, data.getData());
        } else if (requestCode == 1) {
            // Uses the path set in openCamera or restored in onCreate; the camera result's data is
            // not read.
            headPath = cameraFile.getPath();
        }
        // Shows the new avatar at once, before any save; the server receives it only when the user
        // saves.
        headLoader.displayImage(headView, headPath, R.drawable.user_portrait);
    }
}
