/*
 * Returns a scan to the caller. The decoded text is parsed as a Uri and set as the data of a
 * RESULT_OK intent, then the scanner activity finishes. Any text is passed on, not only web links.
 */
package com.tortetec.zhongyi.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

class QRCodeResultHandler implements ZXingScannerView.ResultHandler {
    final QRCodeActivity activity;

    QRCodeResultHandler(QRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResult(Result rawResult) {
        String url = rawResult.getText();
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
