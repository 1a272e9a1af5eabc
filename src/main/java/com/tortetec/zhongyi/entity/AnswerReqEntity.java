/*
 * Request body for submitting ad quiz answers: the token plus datas, a JSON string; Data and
 * AnswerResult model an ad ID with a list of answers for each question.
 */
package com.tortetec.zhongyi.entity;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告回答请求数据
 * 
 * 
 */
public class AnswerReqEntity {

	/**
	 * 用户token
	 */
	public String token;

	/**
	 * 问题ID及结果JSON
	 */
	public String datas;

	

	public static class Data {
		public String ad_id; // 广告Id;
		public List<AnswerResult> questions;

	}

	public static class AnswerResult {
		public String question_id;
		public List<String> question_result;

		public String array2String(List<String> array) {
			String sArr = "";
			if (array != null && array.size() != 0) {
				sArr = JSON.toJSONString(array);
			}
			return sArr;
		}

		/**
		 * Creates the list on first use, and a repeated answer is appended again rather than
		 * skipped.
		 */
		public void addResult(String result) {
			if (question_result == null) {
				question_result = new ArrayList<String>();
			}
			question_result.add(result);
		}
		
		/**
		 * Removes the first equal entry; when the list is still null, nothing happens.
		 */
		public void removeResult(String result){
			if(question_result != null){
				question_result.remove(result);
			}
		}

	}
}
