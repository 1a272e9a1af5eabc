/*
 * Encodes the QR bitmap for QrCodeDialog off the main thread and passes it back. Only the first
 * argument is encoded, and the cancel signal is not consulted.
 */
package com.tortetec.zhongyi.dialog;

import android.graphics.Bitmap;

import com.tortetec.zhongyi.utils.BackgroundTask;
import com.tortetec.zhongyi.utils.CancelSignal;

class QrCodeTask extends BackgroundTask<String, Void, Bitmap> {

    final QrCodeDialog owner;

    QrCodeTask(QrCodeDialog owner){

        this.owner = owner;
    }

    @Override
    protected Bitmap doInBackground(CancelSignal cancelSignal, String... text) {

        Bitmap b = null;
        // Both Exceptions and Errors, such as OutOfMemoryError from creating the bitmap, are
        // printed and turned into a null result.
        try {
            b = owner.encodeQr(text[0], owner.qrWidth, owner.qrHeight, 0xff000000);
        } catch (Exception e) {
            
            e.printStackTrace();
        } catch (Error e) {
            
            e.printStackTrace();
        }
        return b;
    }

    @Override
    protected void onPostExecute(Bitmap b) {

        // Null means encoding failed, and the dialog keeps its transparent placeholder.
        if(b != null){
            owner.updateQrBitmap(b);
        }
    }
}
