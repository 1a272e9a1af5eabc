/*
 * Opens a full-screen camera scanner on devices that have a camera and passes each decoded result
 * to a QRCodeResultHandler. The camera follows the activity's visible lifetime: it starts in
 * onStart and stops in onStop.
 */
package com.tortetec.zhongyi.activity;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Window;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.utils.DeviceUtils;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class QRCodeActivity extends Activity {

    private ZXingScannerView scannerView;
    private ZXingScannerView.ResultHandler resultHandler = new QRCodeResultHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set, so it comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        super.onCreate(savedInstanceState);
        // Without a camera, scannerView stays null, and the null checks in onStart and onStop then
        // skip the camera calls.
        if (!DeviceUtils.hasCamera(this)) {
            ZhongYiApplication.getInstance().showToastResource(R.string.no_camera_msg);
            return;
        }
        scannerView = new QRCodeScannerView(this, this);
        setContentView(scannerView);
        scannerView.setResultHandler(resultHandler);
        // The camera is started in onStart, which always follows.
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (scannerView != null) {
            scannerView.startCamera();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (scannerView != null) {
            scannerView.stopCamera();
        }
    }
}
