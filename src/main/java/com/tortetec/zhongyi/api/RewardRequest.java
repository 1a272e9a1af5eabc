/*
 * Sends a "reward" call. The caller's Data is serialized to JSON, encoded as UTF-8 and encrypted
 * with the user profile's key. The resulting ciphertext goes into the outer entity's datas field
 * beside the plain token.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.constant.CommonUtils;
import com.tortetec.zhongyi.entity.RewardReqEntity;
import com.tortetec.zhongyi.entity.RewardReqEntity.Data;
import com.tortetec.zhongyi.entity.RewardResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.utils.CipherUtils;

public class RewardRequest extends BaseRequest<RewardResEntity> {

	private RewardReqEntity.Data rewardData;
	private RewardReqEntity request = new RewardReqEntity();

	public RewardRequest(ResponseListener<RewardResEntity> listener) {
		super(listener, RewardResEntity.class);
	}

	/**
	 * Its contents are read only when the body is built, so changes made to this object before
	 * then are sent.
	 */
	public void setRewardData(Data rewardData) {
		this.rewardData = rewardData;
	}

	@Override
	protected String getRequestType() {
		return "reward";
	}

	@Override
	protected String getRequestBody() {
		UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
		request.token = profile.token;
		String jsonDatas = JSON.toJSONString(rewardData);
		request.datas = CipherUtils.encryptData(jsonDatas.getBytes(CommonUtils.UTF8),
				profile.key);
		return JSON.toJSONString(request);
	}

}
