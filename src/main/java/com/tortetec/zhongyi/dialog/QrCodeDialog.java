/*
 * Shows a QR code for a URL, with the URL as the title. showQrCode clears the image, starts a
 * QrCodeTask and shows the dialog. The task calls encodeQr in the background and hands the bitmap
 * back through updateQrBitmap. The shown bitmap is recycled on dismiss, and one that arrives after
 * dismissal is recycled at once. show is overridden with an empty body, so showQrCode is the only
 * way to display the dialog.
 */
package com.tortetec.zhongyi.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.tortetec.zhongyi.utils.BackgroundTask;
import com.tortetec.zhongyi.utils.BitmapUtils;

import java.util.HashMap;

public class QrCodeDialog extends BaseDialog{

    private final int foregroundColor = 0xff000000;
    private Bitmap qrBitmap;
    private ImageView imageView;
    int qrWidth;
    int qrHeight;
    /**
     * One task instance is created with the dialog and used by every showQrCode call.
     */
    BackgroundTask<String, Void, Bitmap> task = new QrCodeTask(this);

    public QrCodeDialog(Context context) {
        
        super(context);
        rootView.setPadding(0, 0, 0, 0);
        // The code is square, with its side taken from the dialog's layout width set up by
        // BaseDialog.
        qrWidth = layoutParams.width;
        qrHeight = qrWidth;
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The image view is exactly qrWidth by qrHeight and uses FIT_XY, so the bitmap is
        // stretched to fill it.
        setContentView(imageView, new FrameLayout.LayoutParams(qrWidth, qrHeight));
        setCancelable(false);
    }

    /**
     * Encodes the text as a QR code with a 3-module margin. Dark modules get the given color;
     * others stay 0, fully transparent, because a new int array starts zeroed. Size is read back
     * from the matrix, not taken from the request. Pixel (i, j) sits at j*width+i: at width 600,
     * column 5 of row 2 is index 1205.
     */
    final Bitmap encodeQr(String text, int width, int height, int color)
            throws WriterException {
        
        HashMap<EncodeHintType, Integer> encodeHints = new HashMap<EncodeHintType, Integer>();
        encodeHints.put(EncodeHintType.MARGIN, 3);
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix matrix = writer.encode(text, BarcodeFormat.QR_CODE, width,
                height, encodeHints);
        width = matrix.getWidth();
        height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                if (matrix.get(i, j)) {
                    pixels[j * width + i] = color;
                }
            }
        }
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        b.setPixels(pixels, 0, width, 0, 0, width, height);
        return b;
    }
    
    /**
     * Empty body: a plain show() displays nothing.
     */
    @Override
    @Deprecated
    public void show() {
    }
    
    /**
     * Synchronized with dismiss and updateQrBitmap. The title is set and the image cleared before
     * the task starts, so an older code is not shown while the new one is encoded.
     */
    synchronized public void showQrCode(String url){

        setTitle(url);
        imageView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
        task.execute(url);
        super.show();
    }
    
    @Override
    synchronized public void dismiss() {
        
        // Recycles the last bitmap given to the image view before the dialog closes.
        BitmapUtils.recycle(qrBitmap);
        super.dismiss();
    };
    
    /**
     * Reached from the task's onPostExecute. The bitmap is kept only while the dialog is showing;
     * otherwise it is recycled immediately.
     */
    synchronized void updateQrBitmap(Bitmap b){
        
        if(isShowing()){
            qrBitmap = b;
            imageView.setImageBitmap(b);
        }else{
            BitmapUtils.recycle(b);
        }
    }
}
