/*
 * Handles the server reply to a gold reward sent from RewardDialog. At parse time, a successful
 * reply's gold, growth, level and active values are copied into the application's user profile and
 * saved through UserPreferences. On delivery the loading dialog is dismissed and the outcome
 * shown. Success closes the dialog and notifies the listener with the amount sent. Failures pick a
 * toast from the status and the reward object type.
 */
package com.tortetec.zhongyi.dialog;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.RewardResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.storage.UserPreferences;

class RewardCallback implements ResponseListener{
    
    final RewardDialog owner;
    
    RewardCallback(RewardDialog owner){
        
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object response) {

        handleResponse((RewardResEntity)response);
    }

    /**
     * Profile caching is kept here, apart from the UI handling that onSuccess performs.
     */
    @Override
    public void onParsed(Object response) {
        
        cacheProfile((RewardResEntity)response);
    }
    
    public void cacheProfile(RewardResEntity response){
        
        // Only a successful reply touches the profile, and the server's values replace the stored
        // ones.
        if(response.isSuccess()){
            UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
            profile.gold = response.gold;
            profile.growth = response.growth;
            profile.level = response.level;
            profile.active = response.active;
            new UserPreferences(ZhongYiApplication.getInstance()).saveProfile(profile);
        }
    }

    public void handleResponse(RewardResEntity response) {

        owner.loadingDialog.dismiss();
        if(response.isSuccess()){
            
            owner.dismiss();
            ZhongYiApplication.getInstance().showToastResource(R.string.reward_success);
            // The amount passed on is the one entered in the dialog, not a value read from the
            // reply.
            owner.listener.onRewarded(response, owner.rewardData.reward_gold);
        }else if("parameter_error".equals(response.status)){
            
            ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);
        }else if("not_exits".equals(response.status)){
            
            // Type 1 maps to the comment toast and type 2 to the article toast; other types get no
            // toast.
            if(owner.rewardData.reward_object_type == 1){
                
                ZhongYiApplication.getInstance().showToastResource(R.string.comment_not_exits);
            }else if(owner.rewardData.reward_object_type == 2){
                
                ZhongYiApplication.getInstance().showToastResource(R.string.article_not_exits);
            }
        }else{
            
            ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
        }
    }

    @Override
    public void onError(VolleyError error) {

        // A network error leaves the reward dialog open with its input intact.
        owner.loadingDialog.dismiss();
        ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
    }
}
