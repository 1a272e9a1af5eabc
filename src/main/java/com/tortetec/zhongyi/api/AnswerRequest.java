/*
 * Submits answers for an ad as an "answer" call. The setters fill an inner Data object with the ad
 * id and the answer list. At send time that Data is turned into JSON, encoded as UTF-8 bytes and
 * encrypted with the user profile's key. The result travels in the outer entity's datas field
 * beside the plain token.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.constant.CommonUtils;
import com.tortetec.zhongyi.entity.AnswerReqEntity;
import com.tortetec.zhongyi.entity.AnswerReqEntity.AnswerResult;
import com.tortetec.zhongyi.entity.AnswerReqEntity.Data;
import com.tortetec.zhongyi.entity.AnswerResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.utils.CipherUtils;

import java.util.ArrayList;
import java.util.List;

public class AnswerRequest extends BaseRequest<AnswerResEntity> {

	private AnswerReqEntity request = new AnswerReqEntity();
	private Data answerData = new Data();

	public AnswerRequest(ResponseListener<AnswerResEntity> listener) {
		super(listener, AnswerResEntity.class);
	}

	/**
	 * Wraps one answer in a new single-element list, replacing any list set earlier.
	 */
	public void setSingleAnswer(String ad_id, AnswerResult answerResult) {
		answerData.ad_id = ad_id;
		answerData.questions = new ArrayList<AnswerResult>();
		answerData.questions.add(answerResult);
	}

	/**
	 * Uses the caller's list directly, so entries added to it before the body is built are sent
	 * too.
	 */
	public void setAnswers(String ad_id, List<AnswerResult> answerResultList) {
		answerData.ad_id = ad_id;
		answerData.questions = answerResultList;
	}

	@Override
	protected String getRequestType() {
		return "answer";
	}

	@Override
	protected String getRequestBody() {
		UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
		request.token = profile.token;
		String jsonDatas = JSON.toJSONString(answerData);
		request.datas = CipherUtils.encryptData(jsonDatas.getBytes(CommonUtils.UTF8),
				profile.key);
		return JSON.toJSONString(request);
	}

}
