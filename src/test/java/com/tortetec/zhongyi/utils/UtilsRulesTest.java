package com.tortetec.zhongyi.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tortetec.zhongyi.Phone;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.AnswerRequest;
import com.tortetec.zhongyi.entity.AnswerReqEntity.AnswerResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;

/** The rules of the app's own utils that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

	/** Passwords go out as the lower-case 32-hex MD5 of their UTF-8 bytes, leading zeros kept. */
	@Test
	public void md5OfPassword() {
		assertEquals("e10adc3949ba59abbe56e057f20f883e", MathUtils.md5("123456", MathUtils.MD5Type.MD5_32));
		assertEquals("0cc175b9c0f1b6a831c399e269772661", MathUtils.md5("a", MathUtils.MD5Type.MD5_32));
		assertEquals("bf4b7d042c33e443df9cf57a90a806d4", MathUtils.md5("密码12", MathUtils.MD5Type.MD5_32));
	}

	/** What the app encrypts with the user's key, the backend reads; with another key it cannot. */
	@Test
	public void cipherRoundTripWithTheBackend() {
		// The data is a small JSON object, the same shape the app sends as its encrypted "datas"
		// field.
		byte[] data = "{\"ad_id\":\"1\"}".getBytes(StandardCharsets.UTF_8);
		assertArrayEquals(data, CipherUtils.decrypt(CipherUtils.encrypt(data, "key1"), "key1"));
		// With a different key, decryption must come back as null; the assert depends on that
		// rather than on any bytes being returned.
		assertNull(CipherUtils.decrypt(CipherUtils.encrypt(data, "key1"), "key2"));
		Phone.register("secret12");
		// The backend decrypted the answer: it names the missing ad rather than a bad request.
		assertEquals("not_exits", answerUnknownAd());
		// The stored key is replaced, so the app now encrypts with a key the backend does not
		// hold, and the request can no longer be read.
		ZhongYiApplication.getInstance().getUserProfile().key = "another key";
		assertEquals("parameter_error", answerUnknownAd());
	}

	private static String answerUnknownAd() {
		AnswerRequest answer = new AnswerRequest(null);
		answer.setAnswers("no such ad", new ArrayList<AnswerResult>());
		return Phone.send(answer).status;
	}

	/** A day starts at local midnight: the last millisecond of a day still belongs to it. */
	@Test
	public void dayStart() {
		Calendar c = Calendar.getInstance();
		c.set(2024, Calendar.MAY, 15, 0, 0, 0);
		// Without this, the current millisecond from getInstance would stay in the value and
		// "midnight" would be off.
		c.set(Calendar.MILLISECOND, 0);
		long midnight = c.getTimeInMillis();
		assertEquals(midnight, DateUtils.toStartOfDay(midnight));
		// 86399999 ms is 24 x 3600 x 1000 ms minus one, which is the last millisecond of the same
		// day.
		assertEquals(midnight, DateUtils.toStartOfDay(midnight + 86399999L));
		// One full day later (86400000 ms) is the start of the next day, not part of this one.
		assertEquals(midnight + 86400000L, DateUtils.toStartOfDay(midnight + 86400000L));
	}

	/** A phone number is 11 digits starting with 1. */
	@Test
	public void phoneCheck() {
		assertTrue(StringUtils.isPhoneNumber("13800138000"));
		// Ten digits fail and twelve digits fail, so the length must be exactly 11.
		assertFalse(StringUtils.isPhoneNumber("1380013800"));
		assertFalse(StringUtils.isPhoneNumber("138001380001"));
		assertFalse(StringUtils.isPhoneNumber("23800138000"));
		assertFalse(StringUtils.isPhoneNumber("1380013800a"));
		assertFalse(StringUtils.isPhoneNumber(null));
	}
}
