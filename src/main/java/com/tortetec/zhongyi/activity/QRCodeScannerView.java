/*
 * Scanner view that replaces the library's default viewfinder with QRCodeViewFinder by overriding
 * the library's factory method. It passes the owning activity along.
 */
package com.tortetec.zhongyi.activity;

import android.content.Context;

import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

class QRCodeScannerView extends ZXingScannerView {
    final QRCodeActivity activity;

    QRCodeScannerView(QRCodeActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected IViewFinder createViewFinderView(Context context) {
        return new QRCodeViewFinder(activity, context);
    }
}
