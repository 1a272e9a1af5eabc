/*
 * Asks the user to choose between two mall product types and reports the choice as a boolean
 * before closing. Clicks on the two bound layout rows reach handleClick, which maps them to true
 * or false.
 */
package com.tortetec.zhongyi.dialog;

import android.content.Context;
import android.view.View;

import com.tortetec.zhongyi.R;

public class MallTypeDialog extends BaseDialog{

    private MallTypeListener listener;

    public MallTypeDialog(Context context, MallTypeListener listener){
        
        super(context);
        this.listener = listener;
        setContentView(R.layout.choise_mall_type_dialog_layout);
        bindClick(R.id.ll_shop_product);
        bindClick(R.id.ll_goods_product);
        setCancelable(true);
    }
    
    /**
     * The shop row passes true and the goods row false. The listener has no null check, so it must
     * not be null; other view ids are ignored.
     */
    @Override
    protected void handleClick(View view) {
        
        switch (view.getId()) {
        case R.id.ll_shop_product:
            listener.onTypeSelected(true);
            dismiss();
            break;
        case R.id.ll_goods_product:
            listener.onTypeSelected(false);
            dismiss();
            break;
        default:
            break;
        }
    }

}
