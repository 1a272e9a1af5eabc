/*
 * Reports a view of an object through a "browse" call, identifying the viewer by the local device
 * id rather than a user token.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.BrowseReqEntity;
import com.tortetec.zhongyi.entity.BrowseResEntity;

public class BrowseRequest extends BaseRequest<BrowseResEntity> {

	private BrowseReqEntity request = new BrowseReqEntity();

	public BrowseRequest(ResponseListener<BrowseResEntity> listener) {
		super(listener, BrowseResEntity.class);
	}

	public void setBrowseObject(String browse_object_id, int browse_object_type) {
		request.browse_object_id = browse_object_id;
		request.browse_object_type = browse_object_type;
	}

	@Override
	protected String getRequestType() {
		return "browse";
	}

	@Override
	protected String getRequestBody() {
		// The device id is fetched when the body is built, not when the object is set.
		request.device_id = ZhongYiApplication.getInstance().getLocalDeviceId();
		return JSON.toJSONString(request);
	}

}
