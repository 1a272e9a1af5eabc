/*
 * Told with the reward data when a reward is submitted, and with the reply and amount once it
 * succeeds.
 */
package com.tortetec.zhongyi.dialog;

import com.tortetec.zhongyi.entity.RewardReqEntity.Data;
import com.tortetec.zhongyi.entity.RewardResEntity;

public interface RewardListener{
    
    void onRewardRequest(Data reward);
    
    void onRewarded(RewardResEntity response, float gold);
}
