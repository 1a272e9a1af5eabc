/*
 * Reports a share of an ad via a "share" call. The ad id and share type are held in an inner Data
 * object. At send time that object is serialized to JSON, UTF-8 encoded and encrypted with the
 * profile's key, then placed with the plain token into the outer entity.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.constant.CommonUtils;
import com.tortetec.zhongyi.entity.ShareReqEntity;
import com.tortetec.zhongyi.entity.ShareReqEntity.Data;
import com.tortetec.zhongyi.entity.ShareResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.utils.CipherUtils;

public class ShareRequest extends BaseRequest<ShareResEntity> {

	private ShareReqEntity shareRequest = new ShareReqEntity();
	private Data shareData = new Data();

	public ShareRequest(ResponseListener<ShareResEntity> listener) {
		super(listener, ShareResEntity.class);
	}

	/**
	 * Writes into the same Data object each time, so a second call overwrites the first.
	 */
	public void setShareParams(String ad_id, int share_type) {
		shareData.ad_id = ad_id;
		shareData.share_type = share_type;
	}

	@Override
	protected String getRequestType() {
		return "share";
	}

	@Override
	protected String getRequestBody() {
		String jsonDatas = JSON.toJSONString(shareData);
		UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
		shareRequest.token = profile.token;
		shareRequest.datas = CipherUtils.encryptData(jsonDatas.getBytes(CommonUtils.UTF8),
				profile.key);
		return JSON.toJSONString(shareRequest);
	}

}
