/*
 * Holds one ad quiz question with its options and correct answers, plus helpers that use fastjson
 * to turn an answer list into JSON text and back.
 */
package com.tortetec.zhongyi.entity;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告问题
 * 
 * 
 */
public class AdQuestionEntity {
	/**
	 * 是否多选
	 */
	public boolean is_multiple;

	/**
	 * 问题标题
	 */
	public String question_title;

	/**
	 * 问题唯一ID
	 */
	public String question_id;

	/**
	 * 问题答案
	 */
	public List<String> question_right_result = new ArrayList<String>();

	/**
	 * 问题结果
	 */
	public List<String> question_results = new ArrayList<String>();

	/**
	 * A null or empty list gives an empty string instead of a JSON array; otherwise the list is
	 * written as a JSON array of strings.
	 */
	public String array2String(List<String> array) {
		String sArr = "";
		if (array != null && array.size() != 0) {
			sArr = JSON.toJSONString(array);
		}
		return sArr;
	}

	/**
	 * Blank input returns null rather than an empty list, so callers must check for null before
	 * using the result.
	 */
	public List<String> string2Array(String sArr) {
		List<String> arr = null;
		if(!StringUtils.isBlank(sArr)){
			arr = JSON.parseArray(sArr,String.class);
		}
		return arr;
	}

	/**
	 * Matching is by equals through contains, so adding "A" twice keeps one entry; the second call
	 * returns false and changes nothing.
	 */
	public boolean addQuestionRightResult(String qrr) {
		if (question_right_result.contains(qrr)) {
			return false;
		}
		question_right_result.add(qrr);
		return true;
	}

	/**
	 * Same duplicate rule as the correct-answer list, applied to the option list.
	 */
	public boolean addQuestionResult(String qr) {
		if (question_results.contains(qr)) {
			return false;
		}
		question_results.add(qr);
		return true;
	}

}
