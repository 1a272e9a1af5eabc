/*
 * Lets the user pick one of three ad types from bound layout rows. handleClick maps the clicked
 * row to a Type, reports it to an AdTypeListener together with the dialog, then dismisses.
 */
package com.tortetec.zhongyi.dialog;

import android.content.Context;
import android.view.View;

import com.tortetec.zhongyi.R;

public class SelectAdTypeDialog extends BaseDialog{

    /**
     * NORMAL comes from the ad row, SHARE from the share row and QUESTION from the question row.
     */
    public enum Type{
        NORMAL,
        SHARE,
        QUESTION;
    }

    private AdTypeListener listener;


    public SelectAdTypeDialog(Context context, AdTypeListener listener){
        
        super(context);
        this.listener = listener;
        setContentView(R.layout.choise_ad_type_dialog_layout);
        bindClick(R.id.ll_ad);
        bindClick(R.id.ll_question);
        bindClick(R.id.ll_share);
        setCancelable(true);
    }
    
    /**
     * The listener gets the dialog before it is dismissed. Clicks on other view ids are ignored.
     */
    @Override
    protected void handleClick(View view) {
        
        switch (view.getId()) {
        case R.id.ll_share:
            listener.onAdTypeSelected(this, Type.SHARE);
            dismiss();
            break;
        case R.id.ll_ad:
            listener.onAdTypeSelected(this, Type.NORMAL);
            dismiss();
            break;
        case R.id.ll_question:
            listener.onAdTypeSelected(this, Type.QUESTION);
            dismiss();
            break;
        default:
            break;
        }
    }

}
