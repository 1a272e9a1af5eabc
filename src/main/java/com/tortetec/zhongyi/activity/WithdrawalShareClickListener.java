/*
 * Starts sharing one successful withdrawal. It captures the current screen into a PNG in the
 * public Pictures directory, fills in the share text and image path, and opens a ShareDialog wired
 * to the activity's share callback. It then records the tapped row's views and withdrawal id on
 * the activity, where the share listener and the reply callback read them later.
 */
package com.tortetec.zhongyi.activity;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import cn.sharesdk.framework.Platform;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.dialog.ShareDialog;
import com.tortetec.zhongyi.entity.GetWithdrawalsResEntity;
import com.tortetec.zhongyi.model.ShareParamsInfo;
import com.tortetec.zhongyi.utils.BitmapUtils;

import java.io.File;

/**
 * 分享按钮
 */
class WithdrawalShareClickListener implements View.OnClickListener {
    final WithdrawalRecordAdapter adapter;
    final WithdrawalRecordViewHolder holder;
    final GetWithdrawalsResEntity.Data data;

    WithdrawalShareClickListener(WithdrawalRecordAdapter adapter, WithdrawalRecordViewHolder holder, GetWithdrawalsResEntity.Data data) {
        this.adapter = adapter;
        this.holder = holder;
        this.data = data;
    }

    @Override
    public void onClick(View v) {


        // params goes to the dialog empty; the share content is carried in info.
        Platform.ShareParams params = new Platform.ShareParams();

        ShareParamsInfo info = new ShareParamsInfo();
        info.title = adapter.activity.getString(R.string.withdraw_success_message);
        info.titleUrl = "http://share.example/";
        info.text = adapter.activity.getString(R.string.withdraw_gold_message);
        info.type = 2;

        // The file name is fixed, so every share writes its capture to the same path.
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "/screen.png");
        Bitmap bitmap = BitmapUtils.captureScreen(adapter.activity);
        BitmapUtils.saveAsPng(bitmap, 10, picture);
        info.urlPath = "http://share.example/";
        info.imageUrlPath = picture.getPath();

        ShareDialog shareDialog = new ShareDialog(adapter.activity, adapter.activity.shareCallback);
        shareDialog.setShareParams(params, info);
        shareDialog.show();
        // Storing the row's views and id lets WithdrawalShareListener send this record's id and
        // WithdrawalShareCallback restyle this row; a tap on another row replaces them.
        adapter.activity.shareStateView = holder.shareStateText;
        adapter.activity.makeMoneyStateView = holder.makeMoneyStateText;
        adapter.activity.withdrawalsId = data.withdrawals_id;
    }
}
