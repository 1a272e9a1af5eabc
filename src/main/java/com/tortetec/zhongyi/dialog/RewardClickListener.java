/*
 * Validates the gold amount typed into RewardDialog and submits a reward request.
 */
package com.tortetec.zhongyi.dialog;

import android.view.View;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.constant.CommonUtils;

class RewardClickListener implements View.OnClickListener{

    final RewardDialog owner;

    RewardClickListener(RewardDialog owner){
        
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        float gold = 0;
        try{
            
            // Parses the input as a float and rounds it to two decimals. Any failure, such as
            // empty or "abc", leaves gold at 0 and falls into the minimum check below.
            gold = CommonUtils.roundTwoDecimals(Float.valueOf(owner.goldInput.getText().toString()));
        }catch(Exception e){
            // unparsable input leaves gold at 0
        }
        if(gold < 0.01f){

            String msg = owner.context.getString(R.string.reward_gold_hit, 
                    String.valueOf(0.01f));
            ZhongYiApplication.getInstance().showToast(msg);
        }else if(ZhongYiApplication.getInstance().getUserProfile().gold < gold){
            
            ZhongYiApplication.getInstance().showToastResource(R.string.reward_gold_insufficient_tip);
        }else{
            
            // The loading dialog opens, the amount is stored, the listener is notified, then the
            // shared request is rebound and queued. RewardCallback later dismisses the loading
            // dialog.
            owner.loadingDialog.show();
            owner.rewardData.reward_gold = gold;
            owner.listener.onRewardRequest(owner.rewardData);
            owner.rewardRequest.setRewardData(owner.rewardData);
            owner.submitter.add(owner.rewardRequest);
        }
    }
}
