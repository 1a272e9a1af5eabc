/*
 * Offers two choices, gallery photo or camera, and forwards the one clicked to a
 * DialogLifecycleListener, passing the dialog itself, then dismisses.
 */
package com.tortetec.zhongyi.dialog;

import android.content.Context;
import android.view.View;

import com.tortetec.zhongyi.R;

public class PhotoDialog extends BaseDialog{

    private DialogLifecycleListener listener;

    public PhotoDialog(Context context, DialogLifecycleListener listener){
        
        super(context);
        this.listener = listener;
        setContentView(R.layout.choise_photo_dialog_layout);
        bindClick(R.id.ll_photo);
        bindClick(R.id.ll_camera);
        setCancelable(true);
    }
    
    /**
     * The listener is called before dismiss and without a null check. Clicks on views other than
     * the two bound rows are ignored.
     */
    @Override
    protected void handleClick(View view) {
        
        switch (view.getId()) {
        case R.id.ll_photo:
            listener.onPhotoSelected(this);
            dismiss();
            break;
        case R.id.ll_camera:
            listener.onCameraSelected(this);
            dismiss();
            break;
        default:
            break;
        }
    }

}
