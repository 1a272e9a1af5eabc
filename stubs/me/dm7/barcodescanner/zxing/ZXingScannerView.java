package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import me.dm7.barcodescanner.core.IViewFinder;

/**
 * Stand-in for the barcode scanner library's camera view (a device: there is no camera here).
 * It shows the view finder overlay; after startCamera it reports, once, the text of the system
 * property {@code scanner.text} as a QR code Result to the handler, on the main thread; nothing
 * when the property is unset. stopCamera drops a report not yet made.
 */
public class ZXingScannerView extends FrameLayout {

    public interface ResultHandler {
        void handleResult(Result result);
    }

    private ResultHandler resultHandler;
    private IViewFinder viewFinder;
    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            String text = System.getProperty("scanner.text");
            if (text != null) {
                resultHandler.handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
            }
        }
    };

    public ZXingScannerView(Context context) {
        super(context);
        setBackgroundColor(0xFF000000);
    }

    protected IViewFinder createViewFinderView(Context context) {
        // Null makes startCamera throw unless a subclass overrides this; the library's default
        // builds its own ViewFinderView.
        return null;
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void startCamera() {
        if (viewFinder == null) {
            viewFinder = createViewFinderView(getContext());
            addView((View) viewFinder);
            viewFinder.setupViewFinder();
        }
        removeCallbacks(scan);
        post(scan);
    }

    public void stopCamera() {
        removeCallbacks(scan);
    }
}
