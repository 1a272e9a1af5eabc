/*
 * Robolectric tests that drive the shop owner's screens: the shop list, applying for and editing a
 * shop, and the shop page with its ad, product and order tabs. Each test runs against the server
 * object that Phone exposes and checks both what the views show and the records in that server's
 * store. Most tests set up data through the app's own request classes (applyShop, postAd,
 * postProduct), and those helpers return the store's own record objects, so later assertions on
 * them see the server's changes. Screens are chained by taking the intent the current activity
 * started (Phone.nextStarted or Phone.follow) and, for screens that return a result, feeding that
 * result back with receiveResult. Store lists are always read while holding the monitor of
 * server.store().
 */
package com.tortetec.zhongyi;

import static com.tortetec.zhongyi.Phone.answer;
import static com.tortetec.zhongyi.Phone.await;
import static com.tortetec.zhongyi.Phone.click;
import static com.tortetec.zhongyi.Phone.endDate;
import static com.tortetec.zhongyi.Phone.find;
import static com.tortetec.zhongyi.Phone.pickPicture;
import static com.tortetec.zhongyi.Phone.png;
import static com.tortetec.zhongyi.Phone.send;
import static com.tortetec.zhongyi.Phone.server;
import static com.tortetec.zhongyi.Phone.string;
import static com.tortetec.zhongyi.Phone.texts;
import static com.tortetec.zhongyi.Phone.toast;
import static com.tortetec.zhongyi.Phone.type;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tortetec.zhongyi.activity.AdInfoActivity;
import com.tortetec.zhongyi.activity.AdQuestionSurveyInfoActivity;
import com.tortetec.zhongyi.activity.AddQuestionSurveyActivity;
import com.tortetec.zhongyi.activity.QRCodeActivity;
import com.tortetec.zhongyi.activity.RechargeActivity;
import com.tortetec.zhongyi.activity.SetLocationActivity;
import com.tortetec.zhongyi.activity.ShopActivity;
import com.tortetec.zhongyi.activity.ShopAdActivity;
import com.tortetec.zhongyi.api.AddAdApi;
import com.tortetec.zhongyi.api.AddProductRequest;
import com.tortetec.zhongyi.api.AddShopRequest;
import com.tortetec.zhongyi.api.BuyProductRequest;
import com.tortetec.zhongyi.api.SignInRequest;
import com.tortetec.zhongyi.dialog.GoldAnimationDialog;
import com.tortetec.zhongyi.entity.AdQuestionEntity;
import com.tortetec.zhongyi.entity.AddAdReqEntity;
import com.tortetec.zhongyi.entity.AddProductReqEntity;
import com.tortetec.zhongyi.entity.AddShopReqEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import backend.Store;

/** Area D: the shop owner's shops, ads, products and order codes. */
@RunWith(RobolectricTestRunner.class)
public class ShopOwnerTest {

	/**
	 * Password given at registration and at every password confirmation, both in the tests and in
	 * the helpers postAd, postProduct and submit.
	 */
	static final String PW = "secret12";

	@After
	public void closeWindows() {
		Phone.closeWindows();
	}

	@Test
	public void d1_myShops() throws Exception {
		Phone.register(PW);
		// Three shops with their own names and type codes: the first is approved, the third is
		// rejected with a reason, and the second is left waiting.
		Store.Shop open = applyShop("一号店", 101), waiting = applyShop("二号店", 201), refused = applyShop("三号店", 301);
		server.approveShop(open.shop_id);
		server.rejectShop(refused.shop_id, "执照不清晰");
		ListView list = shopList();
		// All three rows must exist before the texts are read, or the comparison would see a
		// half-filled list.
		await(() -> list.getChildCount() == 3);
		// texts flattens each row in order: name, status, then a third line. The approved shop
		// shows its request code through shop_status, the waiting shop through shop_code, and the
		// refused shop shows the reason given to rejectShop.
		assertEquals(asList("一号店", string(R.string.shop_status_ok), string(R.string.shop_status, open.request_code),
				"二号店", string(R.string.shop_status_adding), string(R.string.shop_code, waiting.request_code),
				"三号店", string(R.string.shop_status_add_error), "执照不清晰"), texts(list));
	}

	@Test
	public void d2_applyForShop() throws Exception {
		Phone.register(PW);
		Activity shops = Phone.launch(ShopActivity.class);
		// A newly registered user has no shops, so the empty message is what proves the list has
		// finished loading.
		await(() -> shops.findViewById(R.id.tv_empty_msg).getVisibility() == View.VISIBLE);
		click(shops, R.id.fab_add);
		Activity add = Phone.follow();
		click(add, R.id.tv_shop_type);
		// The type picker is a popup. The test taps the row holding "健身", then its entry "健身房",
		// and the store assertion below expects shop_type 601 from that choice.
		View types = popup().getContentView();
		click((View) find(types, "健身").getParent());
		click(find(types, "健身房"));
		type(add, R.id.et_shop_name, "阳光健身");
		click(add, R.id.ll_shop_address);
		// setLocation takes the intent that the address tap just started, so it must follow that
		// click directly.
		setLocation(add, "天府大道100号");
		type(add, R.id.et_shop_card, "51010119900101123");
		type(add, R.id.et_shop_desc, "二十四小时营业的健身房，器械齐全");
		click(add, R.id.iv_shop_logo);
		pickPicture(add, "logo.png");
		click(add, R.id.iv_shop_permit);
		pickPicture(add, "permit.png");
		((CheckBox) add.findViewById(R.id.cb_agreement)).setChecked(true);
		// The card number has 17 characters here, so the form refuses it with the short-card
		// toast. The 18-character number typed next, ending in X, is accepted.
		click(add, R.id.btn_topbar_right);
		assertEquals(string(R.string.add_shop_card_short_msg), toast());
		type(add, R.id.et_shop_card, "51010119900101123X");
		click(add, R.id.btn_topbar_right);
		await(add::isFinishing);
		assertEquals(string(R.string.add_shop_success), toast());
		// This is the list of the shops screen launched before the add form, so it must reload to
		// one row after the form finishes.
		ListView list = (ListView) shops.findViewById(R.id.shop_list);
		await(() -> list.getChildCount() == 1);
		synchronized (server.store()) {
			// The newest shop is the last element of the store's shops list.
			Store.Shop shop = server.store().shops.get(server.store().shops.size() - 1);
			// Status 1 is the state shown as shop_status_adding, the same one the waiting shop has
			// in d1_myShops.
			assertEquals(asList("阳光健身", 601, 1, "51010119900101123X"), asList(shop.shop_name, shop.shop_type, shop.status, shop.shop_card));
			assertTrue(shop.shop_address.contains("天府大道100号") && shop.shop_pic != null && shop.shop_permit != null);
			assertEquals(asList("阳光健身", string(R.string.shop_status_adding), string(R.string.shop_code, shop.request_code)),
					texts(list));
		}
	}

	@Test
	public void d3_urgeReview() throws Exception {
		Phone.register(PW);
		Store.Shop waiting = applyShop("二号店", 201);
		ListView list = shopList();
		// Row 0 is the only shop. Tapping a waiting shop opens a dialog whose text contains its
		// request code.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Dialog dialog = getLatestDialog();
		assertTrue(texts(dialog.getWindow().getDecorView()).toString().contains(waiting.request_code));
		click(dialog.findViewById(R.id.tv_dialog_right_btn));
		await(() -> string(R.string.add_shop_success_dialog_tip).equals(toast()));
		synchronized (server.store()) {
			// waiting is the store's own record, so the urge shows up on it directly.
			assertEquals(1, waiting.urged);
		}
	}

	@Test
	public void d4_editRejectedShop() throws Exception {
		Phone.register(PW);
		Store.Shop refused = applyShop("三号店", 101);
		server.rejectShop(refused.shop_id, "地址不对");
		// The old picture paths are kept so the end of the test can prove that both pictures were
		// replaced.
		String logo = refused.shop_pic, permit = refused.shop_permit;
		ListView list = shopList();
		list.performItemClick(list.getChildAt(0), 0, 0);
		Activity edit = Phone.follow();
		assertEquals(asList("三号店", "天府大道1号"), asList(text(edit.findViewById(R.id.et_shop_name), false),
				text(edit.findViewById(R.id.tv_address), false)));
		// The permit is shot with the camera while the phone recreates the screen.
		click(edit, R.id.iv_shop_permit);
		click(getLatestDialog().findViewById(R.id.ll_camera));
		// The output Uri is taken from the camera intent before recreation, because the picture
		// must be written where that intent told the camera to save it.
		Uri shot = Phone.nextStarted().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// recreate gives a new instance, so edit is reassigned and every later click and result
		// goes to the recreated screen.
		edit = Phone.recreate(edit);
		// The picture file is written only after the recreation, so the new instance must find the
		// shot at the path the first instance chose.
		Files.copy(png("permit2.png").toPath(), new File(shot.getPath()).toPath());
		shadowOf(edit).callOnActivityResult(1, Activity.RESULT_OK, null);
		click(edit, R.id.tv_shop_address);
		setLocation(edit, "春熙路8号");
		// Two characters is below the 10 to 200 range that the toast reports.
		type(edit, R.id.et_shop_desc, "太短");
		click(edit, R.id.btn_topbar_right);
		assertEquals(string(R.string.add_shop_desc_short_msg, "10", "200"), toast());
		type(edit, R.id.et_shop_desc, "搬到春熙路的新店，欢迎光临");
		type(edit, R.id.et_shop_name, "三号店新址");
		click(edit, R.id.iv_shop_logo);
		pickPicture(edit, "logo2.png");
		click(edit, R.id.btn_topbar_right);
		await(edit::isFinishing);
		// This toast is compared with a literal text, not with a string resource.
		assertEquals("修改成功，等待审核", toast());
		await(() -> texts(list).contains("三号店新址"));
		assertTrue(texts(list).contains(string(R.string.shop_status_adding)));
		synchronized (server.store()) {
			// Saving the edit puts the shop back to status 1 (waiting) and keeps type 101.
			assertEquals(asList(1, 101), asList(refused.status, refused.shop_type));
			assertTrue(refused.shop_address.contains("春熙路8号") && !refused.shop_pic.equals(logo) && !refused.shop_permit.equals(permit));
		}
	}

	@Test
	public void d5_deleteShop() throws Exception {
		Phone.register(PW);
		applyShop("一号店", 101);
		Store.Shop doomed = applyShop("二号店", 101);
		ListView list = shopList();
		await(() -> list.getChildCount() == 2);
		// Row 1 is "二号店". The right button of the first dialog leads to the password dialog.
		click(longPress(list, 1).findViewById(R.id.tv_dialog_right_btn));
		Dialog password = getLatestDialog();
		// Sending an empty password shows an error on the input field, not a toast.
		click(password.findViewById(R.id.tv_dialog_right_btn));
		assertEquals(string(R.string.user_validation_password_null_tip),
				text(password.findViewById(R.id.et_input_dialog), true));
		answer("wrong123");
		await(() -> string(R.string.user_validation_password_error).equals(toast()));
		// A wrong password ends the attempt, so the row is long-pressed again before the right
		// password is given.
		click(longPress(list, 1).findViewById(R.id.tv_dialog_right_btn));
		answer(PW);
		await(() -> list.getChildCount() == 1);
		assertEquals(string(R.string.user_article_delete_success), toast());
		// Only the first text is compared, because the remaining row texts are the status lines.
		assertEquals(asList("一号店"), texts(list).subList(0, 1));
		synchronized (server.store()) {
			assertTrue(doomed.deleted);
		}
	}

	@Test
	public void d6_shopPageAndAdDelete() throws Exception {
		// The last argument is the owner's starting bind_gold. The balance check below relies on
		// it: 10 - 2 * 1.1 + 1.0.
		String shop = Phone.openShop(PW, "健身馆", 601, 30.66, 104.06, null, 10);
		postAd(shop, "第一条广告", 0);
		postAd(shop, "第二条问卷", 1);
		Activity page = shopPage(0);
		assertEquals(asList("广告", "商品", "订单"), texts(page.findViewById(R.id.tab_layout)));
		ListView ads = (ListView) page.findViewById(R.id.pulv_shop_ads);
		await(() -> texts(ads).contains("第一条广告"));
		assertTrue(texts(ads).containsAll(asList("第二条问卷", string(R.string.ad_status_questionnaire_normal),
				"第一条广告", string(R.string.ad_status_activity_normal), "答题奖励0.1看币，已领0/10份")));
		// The list shows the newest ad first. Row 0 is the questionnaire posted second and opens
		// the survey info screen; row 1 is the type-0 ad and opens the ad info screen.
		ads.performItemClick(ads.getChildAt(0), 0, 0);
		assertEquals(AdQuestionSurveyInfoActivity.class.getName(), Phone.nextStarted().getComponent().getClassName());
		ads.performItemClick(ads.getChildAt(1), 1, 1);
		assertEquals(AdInfoActivity.class.getName(), Phone.nextStarted().getComponent().getClassName());
		// The first long-press is answered with a wrong password; the row is pressed again and
		// confirmed with PW.
		longPress(ads, 1);
		answer("wrong123");
		await(() -> string(R.string.user_validation_password_error).equals(toast()));
		longPress(ads, 1);
		answer(PW);
		// The delete toast reports the refund of 1.0.
		await(() -> string(R.string.ad_delete_success, "1.0").equals(toast()));
		// The pull-up footer is subtracted so that only real ad rows are counted.
		assertEquals(1, ads.getAdapter().getCount() - ads.getFooterViewsCount());
		synchronized (server.store()) {
			assertEquals(1, server.store().ads.stream().filter(a -> a.shop_id.equals(shop)).count());
			// 10 at start, minus 1.1 for each of the two ads, plus the 1.0 refund, gives 8.8.
			assertEquals(10 - 2 * 1.1 + 1.0, owner().bind_gold, 0.001);
		}
		// The app's cached profile must show the same 8.8 as the server record.
		assertEquals(8.8f, ZhongYiApplication.getInstance().getUserProfile().bind_gold, 0.001f);
	}

	@Test
	public void shopPageListsLoadEveryPage() throws Exception {
		// 21 ads and 21 products: pages of 10, the last come with the second pull-up.
		String shop = Phone.openShop(PW, "大卖场", 601, 30.66, 104.06, null, 25);
		for (int i = 1; i <= 21; i++) {
			postAd(shop, "广告" + i, 0);
			postProduct(shop, "商品" + i, 1);
		}
		Activity page = shopPage(0);
		// The same paging check runs on the ad list and then on the product list.
		for (int id : new int[] { R.id.pulv_shop_ads, R.id.pulv_shop_malls }) {
			ListView list = (ListView) page.findViewById(id);
			// The first page of 10 appears without a pull. Each later step pulls up once: 20 after
			// the first pull, 21 after the second.
			for (int rows : new int[] { 10, 20, 21 }) {
				if (rows > 10) {
					Phone.pullUp(list);
				}
				await(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == rows);
			}
		}
	}

	@Test
	public void d7_createAd() throws Exception {
		Phone.register(PW);
		// Only an approved shop's row leads to the shop page used here.
		server.approveShop(applyShop("一号店", 101).shop_id);
		Activity page = shopPage(0);
		ListView ads = (ListView) page.findViewById(R.id.pulv_shop_ads);
		Activity ad = newAd(page, R.id.ll_ad);
		click(ad, R.id.tv_task_count);
		// A task count of 5 is rejected, and the toast names 10.
		answer("5");
		assertEquals(string(R.string.add_ad_task_total_input_error_msg, "10"), toast());
		click(ad, R.id.tv_task_count);
		answer("100");
		click(ad, R.id.tv_task_gload);
		answer("0.1");
		// 100 answers at 0.1 make 10. The form asks 11.0, the same 1.0 over the reward that
		// postAd's cost of 1.1 shows for 10 answers at 0.1.
		assertEquals(string(R.string.add_ad_need_gload, "11.0"), text(ad.findViewById(R.id.tv_need_gload), false));
		// Short of bind_gold: recharge is offered with the shortfall; once it is paid (just enough),
		// the ad is sent again.
		click(ad, R.id.btn_topbar_right);
		Dialog lack = getLatestDialog();
		assertEquals(string(R.string.gload_lack_msg), text(lack.findViewById(R.id.tv_dialog_msg), false));
		click(lack.findViewById(R.id.tv_dialog_right_btn));
		Intent rechargeIntent = Phone.nextStarted();
		// A new user starts with no bind_gold, so the shortfall passed to recharge is the full 11.
		assertEquals(11, rechargeIntent.getDoubleExtra("account", 0), 0.001);
		recharge(rechargeIntent);
		// The result comes back as RESULT_CANCELED, yet the form sends again. Because no content
		// has been written yet, the toast that follows is the content-length message.
		shadowOf(ad).receiveResult(rechargeIntent, Activity.RESULT_CANCELED, null);
		Phone.idle();
		assertEquals(string(R.string.add_ad_content_short_msg, "1", "1000"), toast());
		content(ad, "新店开业，全场八折");
		click(ad, R.id.tv_ad_pics);
		Activity pictures = Phone.follow();
		// Pictures are added in this order, and the descriptions set by row index below must reach
		// the server in the same order.
		for (String name : new String[] {"门面.png", "器械.png"}) {
			click(pictures, R.id.tv_add);
			pickPicture(pictures, name);
		}
		ViewGroup rows = (ViewGroup) pictures.findViewById(R.id.ll_content);
		((TextView) rows.getChildAt(0).findViewById(R.id.et_ad_pic_desc)).setText("店门口");
		((TextView) rows.getChildAt(1).findViewById(R.id.et_ad_pic_desc)).setText("新器械");
		click(pictures, R.id.btn_topbar_right);
		click(ad, R.id.tv_question);
		Activity question = Phone.follow();
		type(question, R.id.et_quetion, "开业打几折？");
		type(question, R.id.et_question_correct_result, "八折");
		// A wrong answer equal to the correct one is refused with the repeat message, which names
		// the duplicated text.
		type(question, R.id.et_question_error_result1, "八折");
		type(question, R.id.et_question_error_result2, "五折");
		click(question, R.id.btn_topbar_right);
		assertEquals(string(R.string.add_ad_quetion_result_repeat_msg, "八折"), toast());
		type(question, R.id.et_question_error_result1, "九折");
		click(question, R.id.btn_topbar_right);
		assertTrue(question.isFinishing());
		// Row choices map to the stored values checked below: area row 1 gives object_area 1, sex
		// row 2 gives object_sex 1, and age row 2 gives ages 18 to 25.
		pick(ad, R.id.tv_ad_area, 1);
		pick(ad, R.id.tv_ad_sex, 2);
		pick(ad, R.id.tv_ad_age, 2);
		endDate(ad, R.id.tv_add_ad_end_time);
		submit(ad);
		assertEquals(string(R.string.add_ad_success_msg), toast());
		await(() -> texts(ads).contains("新店开业，全场八折"));
		synchronized (server.store()) {
			Store.Ad created = server.store().ads.stream().filter(a -> "新店开业，全场八折".equals(a.ad_content)).findFirst().get();
			// A plain answer ad keeps ad_share_total at 0.
			assertEquals(asList(0, 100, 0.1, 0, 1, 1, 18, 25), asList(created.ad_type, created.ad_task_total, created.ad_task_reward,
					created.ad_share_total, created.object_area, created.object_sex, created.object_min_age, created.object_max_age));
			assertTrue(created.end_time > created.start_time);
			assertEquals(asList("店门口", "新器械"), created.pics.stream().map(p -> p.getString("pic_desc")).collect(Collectors.toList()));
			assertEquals("开业打几折？", created.questions.get(0).getString("question_title"));
			assertEquals(asList("八折"), created.questions.get(0).getJSONArray("question_right_result"));
			// The 11 that was recharged is spent exactly, leaving 0 on the server and in the
			// profile.
			assertEquals(0, owner().bind_gold, 0.001);
		}
		assertEquals(0, ZhongYiApplication.getInstance().getUserProfile().bind_gold, 0.001f);
	}

	@Test
	public void d7_createShareAdAndQuestionnaire() throws Exception {
		Phone.register(PW);
		server.approveShop(applyShop("一号店", 101).shop_id);
		// The 10 bind_gold is paid in before either form is opened, so neither send needs a
		// recharge.
		recharge(new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class).putExtra("account", 10.0));
		Activity page = shopPage(0);
		Activity share = newAd(page, R.id.ll_share);
		// A share ad has no question entry.
		assertEquals(View.GONE, share.findViewById(R.id.tv_question).getVisibility());
		click(share, R.id.tv_share_count);
		answer("20");
		content(share, "转发有奖");
		click(share, R.id.btn_topbar_right);
		// A share ad cannot be sent without a picture.
		assertEquals(string(R.string.add_ad_pic_nul_msg), toast());
		click(share, R.id.tv_ad_pics);
		Activity pictures = Phone.follow();
		click(pictures, R.id.tv_add);
		pickPicture(pictures, "海报.png");
		click(pictures, R.id.btn_topbar_right);
		// 18-25, then 46 and over: no upper bound is left behind
		pick(share, R.id.tv_ad_age, 2);
		// The second age pick replaces the first: min 46 and max 0, not 18 to 25.
		pick(share, R.id.tv_ad_age, 5);
		submit(share);
		Activity survey = newAd(page, R.id.ll_question);
		assertTrue(survey instanceof AddQuestionSurveyActivity);
		click(survey, R.id.tv_task_count);
		answer("10");
		content(survey, "顾客满意度调查");
		click(survey, R.id.tv_question);
		Activity questions = Phone.follow();
		// After one tap on add question, two question views exist and the loop fills children 0
		// and 1.
		click(questions, R.id.tv_add_question);
		ViewGroup list = (ViewGroup) questions.findViewById(R.id.ll_quetions);
		String[][] asked = {{"您从哪里知道本店？", "朋友", "广告", "路过"}, {"您喜欢哪些项目？", "跑步", "游泳"}};
		for (int i = 0; i < asked.length; i++) {
			View item = list.getChildAt(i);
			((TextView) item.findViewById(R.id.et_quetion)).setText(asked[i][0]);
			// The first question has three options (array length 4), so one extra option field is
			// added. The second question, with two options, fills only the existing fields.
			if (asked[i].length > 3) {
				click(item.findViewById(R.id.tv_add_option));
			}
			ViewGroup options = (ViewGroup) item.findViewById(R.id.ll_options);
			for (int j = 1; j < asked[i].length; j++) {
				((TextView) options.getChildAt(j - 1).findViewById(R.id.et_option_value)).setText(asked[i][j]);
			}
		}
		// Only the second question is marked multiple, which gives is_multiple false, true.
		click(list.getChildAt(1).findViewById(R.id.iv_muti));
		click(questions, R.id.btn_topbar_right);
		assertTrue(questions.isFinishing());
		submit(survey);
		synchronized (server.store()) {
			Store.Ad sharing = server.store().ads.stream().filter(a -> "转发有奖".equals(a.ad_content)).findFirst().get();
			assertEquals(asList(0, 0, 20, 1, 46, 0), asList(sharing.ad_type, sharing.ad_task_total, sharing.ad_share_total, sharing.pics.size(),
					sharing.object_min_age, sharing.object_max_age));
			Store.Ad asking = server.store().ads.stream().filter(a -> "顾客满意度调查".equals(a.ad_content)).findFirst().get();
			assertEquals(asList(1, 10, 0, 2), asList(asking.ad_type, asking.ad_task_total, asking.ad_share_total, asking.questions.size()));
			assertEquals(asList("朋友", "广告", "路过"), asking.questions.get(0).getJSONArray("question_results"));
			assertEquals(asList(false, true), asking.questions.stream().map(q -> q.getBooleanValue("is_multiple")).collect(Collectors.toList()));
			// 10 recharged, minus 2.2 for the share ad with 20 shares, minus 1.1 for the survey
			// with 10 answers, leaves 6.7.
			assertEquals(10 - 2.2 - 1.1, owner().bind_gold, 0.001);
		}
	}

	@Test
	public void d8_addProducts() throws Exception {
		String shop = Phone.openShop(PW, "健身馆", 601, 30.66, 104.06, null, 10);
		Activity page = shopPage(0);
		ListView products = (ListView) page.findViewById(R.id.pulv_shop_malls);
		// The product list's parent is the product tab. It holds the tab's own empty message and
		// add button.
		View tab = (View) products.getParent();
		await(() -> tab.findViewById(R.id.tv_empty_msg).getVisibility() == View.VISIBLE);
		Activity goods = newProduct(tab, R.id.ll_goods_product);
		type(goods, R.id.et_product_name, "蛋白粉");
		type(goods, R.id.et_product_originalprice, "20");
		// A discount price of 25 above the original 20 is refused with product_gold_error_2.
		type(goods, R.id.et_product_discountprice, "25");
		type(goods, R.id.et_product_inventory, "5");
		type(goods, R.id.et_product_introduction, "健身补充蛋白");
		click(goods, R.id.btn_topbar_right);
		assertEquals(string(R.string.product_gold_error_2), toast());
		type(goods, R.id.et_product_discountprice, "15");
		sendProduct(goods, "粉1.png", "粉2.png");
		Activity discount = newProduct(tab, R.id.ll_shop_product);
		// The shop-discount form hides the product name row.
		assertEquals(View.GONE, discount.findViewById(R.id.tr_name).getVisibility());
		type(discount, R.id.et_product_originalprice, "100");
		type(discount, R.id.et_product_discountprice, "80");
		type(discount, R.id.et_product_introduction, "全场八折");
		sendProduct(discount, "八折.png");
		await(() -> texts(products).contains("全场八折"));
		// Prices are shown with the 看币 suffix, and the discount product's row carries the shop
		// name.
		assertTrue(texts(products).containsAll(asList("蛋白粉", "15.0看币", "20.0看币", "健身馆", "80.0看币")));
		// The new product opens for editing with what was entered.
		productAction(products, string(R.string.edit_btn));
		assertEquals("5", text(Phone.follow().findViewById(R.id.et_product_inventory), false));
		synchronized (server.store()) {
			List<Store.Product> saved = server.store().products.stream().filter(p -> p.shop_id.equals(shop)).collect(Collectors.toList());
			// The store keeps insertion order: index 0 is the goods product with two pictures,
			// index 1 is the shop discount with one, and full_shopdiscount tells them apart.
			assertEquals(asList("蛋白粉", 15.0, 5, 2, false, 80.0, 1, true), asList(saved.get(0).product_name, saved.get(0).product_discountprice,
					saved.get(0).product_inventory, saved.get(0).img_urls.size(), saved.get(0).full_shopdiscount,
					saved.get(1).product_discountprice, saved.get(1).img_urls.size(), saved.get(1).full_shopdiscount));
		}
	}

	@Test
	public void d9_editShelveDeleteProduct() throws Exception {
		String shop = Phone.openShop(PW, "健身馆", 601, 30.66, 104.06, null, 10);
		Store.Product powder = postProduct(shop, "蛋白粉", 15);
		String oldPicture = powder.img_urls.get(0);
		Activity page = shopPage(0);
		ListView products = (ListView) page.findViewById(R.id.pulv_shop_malls);
		await(() -> texts(products).contains("蛋白粉"));
		productAction(products, string(R.string.edit_btn));
		Activity edit = Phone.follow();
		type(edit, R.id.et_product_name, "蛋白粉大罐");
		type(edit, R.id.et_product_inventory, "8");
		GridView grid = (GridView) edit.findViewById(R.id.gv_product_pic);
		// The first tap on picture cell 0 offers its removal, which the dialog confirms. The
		// second tap on cell 0 opens the picker for the replacement.
		grid.performItemClick(null, 0, 0);
		click(getLatestDialog().findViewById(R.id.tv_dialog_right_btn));
		grid.performItemClick(null, 0, 0);
		pickPicture(edit, "大罐.png");
		submit(edit);
		assertEquals(string(R.string.product_edit_success), toast());
		await(() -> texts(products).contains("蛋白粉大罐"));
		synchronized (server.store()) {
			// After the replacement one picture is left, and the check below proves it is not the
			// old one.
			assertEquals(asList("蛋白粉大罐", 8, 1), asList(powder.product_name, powder.product_inventory, powder.img_urls.size()));
			assertFalse(powder.img_urls.contains(oldPicture));
		}
		productAction(products, string(R.string.product_shelves_out));
		Dialog password = getLatestDialog();
		assertEquals(string(R.string.product_shelves_out_msg), text(password.findViewById(R.id.tv_input_dialog_tip), false));
		// As in d5_deleteShop, an empty password leaves a field error.
		click(password.findViewById(R.id.tv_dialog_right_btn));
		assertEquals(string(R.string.user_validation_password_null_tip),
				text(password.findViewById(R.id.et_input_dialog), true));
		answer(PW);
		// The status mark shown on row 0 goes with store status 1 (off the shelf).
		await(() -> products.getChildAt(0).findViewById(R.id.iv_status).getVisibility() == View.VISIBLE);
		synchronized (server.store()) {
			assertEquals(1, powder.status);
		}
		productAction(products, string(R.string.product_shelves));
		answer(PW);
		// Shelving again hides the mark and sets status back to 0.
		await(() -> products.getChildAt(0).findViewById(R.id.iv_status).getVisibility() == View.GONE);
		synchronized (server.store()) {
			assertEquals(0, powder.status);
		}
		productAction(products, string(R.string.delete_btn));
		answer(PW);
		await(() -> string(R.string.product_delete_success).equals(toast()));
		// The footer is subtracted, so 0 means no product row is left.
		assertEquals(0, products.getAdapter().getCount() - products.getFooterViewsCount());
		synchronized (server.store()) {
			assertFalse(server.store().products.contains(powder));
		}
	}

	@Test
	public void d10_redeemOrderCodes() throws Exception {
		String shop = Phone.openShop(PW, "健身馆", 601, 30.66, 104.06, null, 10);
		String ownerPhone = ZhongYiApplication.getInstance().getUserProfile().phone_number;
		// Priced 0.05, two purchases cost 0.1, exactly what the customer earns by signing in.
		Store.Product card = postProduct(shop, "体验卡", 0.05f);
		// A customer earns 0.1 gold by signing in and buys the product twice.
		Phone.register(PW);
		send(new SignInRequest(null));
		for (int i = 0; i < 2; i++) {
			BuyProductRequest buy = new BuyProductRequest(null);
			buy.setProductId(card.product_id);
			buy.setPassword(PW);
			send(buy);
		}
		String customer = ZhongYiApplication.getInstance().getUserProfile().user_id;
		List<Store.Order> orders;
		synchronized (server.store()) {
			// The customer's two orders are copied out under the lock before the user changes.
			orders = server.store().orders.stream().filter(o -> o.user_id.equals(customer)).collect(Collectors.toList());
		}
		Phone.login(ownerPhone, PW);
		Activity page = shopPage(0);
		click(find(page.findViewById(R.id.tab_layout), "订单"));
		// Sending an empty order field shows the order_hint error.
		click(page, R.id.btn_order);
		assertEquals(string(R.string.order_hint), text(page.findViewById(R.id.et_order), true));
		// This code matches no order.
		type(page, R.id.et_order, "000000000000");
		click(page, R.id.btn_order);
		await(() -> string(R.string.order_not_exits).equals(toast()));
		type(page, R.id.et_order, orders.get(0).order_code);
		click(page, R.id.btn_order);
		await(() -> getLatestDialog() instanceof GoldAnimationDialog);
		// Redeeming one order credits its price of 0.05 to the owner.
		assertEquals(string(R.string.gold_add_tip, "0.05"), text(getLatestDialog().findViewById(R.id.tv_gold), false));
		// Redeeming the same code again is refused as already consumed.
		type(page, R.id.et_order, orders.get(0).order_code);
		click(page, R.id.btn_order);
		await(() -> string(R.string.order_is_consumption).equals(toast()));
		// The second code is scanned.
		System.setProperty("scanner.text", orders.get(1).order_code);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		click(page, R.id.ll_qrcode);
		Intent scan = Phone.nextStarted();
		Activity scanner = Phone.launch(QRCodeActivity.class, scan);
		await(scanner::isFinishing);
		// The property is cleared once the scanner has finished, so it does not carry into later
		// tests.
		System.clearProperty("scanner.text");
		// The scanner's result is relayed to the page with the same intent that started it.
		shadowOf(page).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
		await(() -> getLatestDialog() instanceof GoldAnimationDialog && getLatestDialog().isShowing());
		assertEquals(string(R.string.order_use_success), text(getLatestDialog().findViewById(R.id.tv_desc), false));
		synchronized (server.store()) {
			assertTrue(orders.get(0).consumption_time > 0 && orders.get(1).consumption_time > 0);
			// Two redemptions of 0.05 each give the owner 0.1 gold.
			assertEquals(0.1, owner().gold, 0.001);
		}
		// A product that was bought cannot be deleted.
		ListView products = (ListView) page.findViewById(R.id.pulv_shop_malls);
		await(() -> texts(products).contains("体验卡"));
		productAction(products, string(R.string.delete_btn));
		answer(PW);
		// This product has purchase records, so the delete is refused.
		await(() -> string(R.string.purchase_history_exist).equals(toast()));
	}

	/** Applies for a shop of the signed-in user through the app's own request: the server's record. */
	static Store.Shop applyShop(String name, int type) throws IOException {
		// The fixed address "天府大道1号" is what d4_editRejectedShop expects in the edit form.
		AddShopReqEntity shop = new AddShopReqEntity();
		shop.shop_type = type;
		shop.shop_name = name;
		shop.shop_address = "天府大道1号";
		shop.shop_tel = "13900000000";
		shop.shop_card = "510101199001011234";
		shop.shop_introduction = "一家认真经营的好店铺";
		AddShopRequest request = new AddShopRequest(null);
		request.setShop(shop);
		request.addFile("shop_pic", png(name + ".png"));
		// The shop id from the response is the key used to find the server's record.
		String id = send(request).shopid;
		synchronized (server.store()) {
			// The store's own object is returned, so tests see later approvals, rejections and
			// edits on it.
			return server.store().shops.stream().filter(s -> s.shop_id.equals(id)).findFirst().get();
		}
	}

	/** Posts an ad of 10 answers at 0.1 gold through the app's own request (cost 1.1 bind_gold). */
	static void postAd(String shop, String content, int type) {
		AddAdReqEntity.Data ad = new AddAdReqEntity.Data();
		ad.shop_id = shop;
		ad.ad_type = type;
		ad.ad_content = content;
		ad.ad_task_total = 10;
		// 10 answers at 0.1 each. The comment above gives the full cost as 1.1 bind_gold.
		ad.ad_task_gold = 0.1f;
		ad.ad_start_time = System.currentTimeMillis();
		AdQuestionEntity question = new AdQuestionEntity();
		question.question_title = "几点开门？";
		question.addQuestionRightResult("九点");
		question.addQuestionResult("十点");
		question.addQuestionResult("八点");
		// Every ad posted here carries this one question, whatever its type.
		ad.ad_questions.add(question);
		AddAdApi request = new AddAdApi(null);
		request.setDataAndPassword(ad, PW);
		// Success is asserted, so a shop without enough bind_gold fails at this call.
		assertTrue(send(request).isSuccess());
	}

	/** Adds a product of 5 pieces with a picture through the app's own request: the server's record. */
	static Store.Product postProduct(String shop, String name, float price) throws IOException {
		AddProductReqEntity.Data product = new AddProductReqEntity.Data();
		product.shop_id = shop;
		product.product_name = name;
		product.product_introduction = name + "，欢迎选购";
		// The original price is twice the discount price: a price of 0.05 becomes 0.1.
		product.product_originalprice = price * 2;
		product.product_discountprice = price;
		product.product_inventory = 5;
		product.start_time = System.currentTimeMillis();
		// 30 days in milliseconds is 2,592,000,000, which exceeds the int maximum of
		// 2,147,483,647. The 30L literal keeps the product in long arithmetic.
		product.end_time = product.start_time + 30L * 24 * 3600 * 1000;
		AddProductRequest request = new AddProductRequest(null);
		request.setProductAndPassword(product, PW);
		request.addFile("image0", png(name + ".png"));
		String id = send(request).product_id;
		synchronized (server.store()) {
			// The store's own product object is returned, so later edits, shelving and deletion
			// are visible on it.
			return server.store().products.stream().filter(p -> p.product_id.equals(id)).findFirst().get();
		}
	}

	/** The signed-in user's record on the server. */
	static Store.User owner() {
		// The server record is found by the phone number of the profile the app currently holds,
		// so it follows register and login.
		return Phone.user(ZhongYiApplication.getInstance().getUserProfile().phone_number);
	}

	/** The signed-in user's shop list (ShopActivity), once loaded. */
	static ListView shopList() {
		Activity shops = Phone.launch(ShopActivity.class);
		ListView list = (ListView) shops.findViewById(R.id.shop_list);
		// The wait needs at least one row, so callers must already have a shop.
		await(() -> list.getChildCount() > 0);
		return list;
	}

	/** Opens the shop list and taps the row: the shop page (ShopAdActivity). */
	static Activity shopPage(int row) {
		ListView list = shopList();
		// The row index is passed as both position and id.
		list.performItemClick(list.getChildAt(row), row, row);
		Activity page = Phone.follow();
		assertTrue(page instanceof ShopAdActivity);
		return page;
	}

	static PopupWindow popup() {
		// This is the latest popup the application has seen, which may be one from an earlier
		// step.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** The text of the view, or its error with error true. */
	static String text(View view, boolean error) {
		// String.valueOf turns a missing error or text into the string "null" instead of throwing.
		return String.valueOf(error ? ((TextView) view).getError() : ((TextView) view).getText());
	}

	/** Long-presses a row of a list: the dialog that shows. */
	static Dialog longPress(ListView list, int position) {
		// The list's long-click listener is called directly, with the position passed as both
		// position and id.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
		return getLatestDialog();
	}

	/** Taps a view that opens a drop-down list and picks the row. */
	static void pick(Activity screen, int id, int row) {
		click(screen, id);
		((ListView) popup().getContentView()
				.findViewById(R.id.lv_drop_down)).performItemClick(null, row, row);
		// Idling lets the pick's effects run before the caller reads the screen.
		Phone.idle();
	}

	/** Runs SetLocationActivity as the screen started it: city, typed address, first candidate, ok. */
	static void setLocation(Activity screen, String address) {
		// This must follow directly after the tap that started the location screen, because
		// nextStarted takes that intent.
		Intent request = Phone.nextStarted();
		Activity location = Phone.launch(SetLocationActivity.class, request);
		click(getLatestDialog().findViewById(R.id.tv_dialog_right_btn));
		answer(address);
		await(() -> popup() != null
				&& popup().isShowing());
		((ListView) popup().getContentView()
				.findViewById(R.id.lv_drop_down)).performItemClick(null, 0, 0);
		click(location, R.id.btn_topbar_right);
		assertTrue(location.isFinishing());
		// The result is delivered with the same request intent, so the calling screen can match it
		// to its request.
		shadowOf(screen).receiveResult(request, shadowOf(location).getResultCode(), shadowOf(location).getResultIntent());
		Phone.idle();
	}

	/** Recharges bind_gold on the recharge screen: the channel answers paid and the operator confirms it. */
	static void recharge(Intent intent) {
		Activity recharge = Phone.launch(RechargeActivity.class, intent);
		// The pay result is set before the tap so the channel answers paid.
		PayTask.setResultForTest("resultStatus={9000};result={};memo={}");
		click(recharge, R.id.tv_recharge);
		String user = ZhongYiApplication.getInstance().getUserProfile().user_id;
		// On each poll, this user's unpaid top-ups are marked paid under the store's lock. This
		// also covers a top-up that appears only after the tap's request arrives. The wait ends
		// when the success toast shows.
		await(() -> {
			synchronized (server.store()) {
				server.store().topUps.stream().filter(t -> t.user_id.equals(user) && !t.paid).forEach(t -> server.markTopUpPaid(t.order_number));
			}
			return string(R.string.pay_successful).equals(toast());
		});
	}

	/** Taps the form's send button, confirms with the password and waits until the form closes. */
	static void submit(Activity form) {
		// The send button asks for a password. answer supplies PW, and the form must then finish.
		click(form, R.id.btn_topbar_right);
		answer(PW);
		await(form::isFinishing);
	}

	/** Taps the shop page's add button and the ad kind: the ad form. */
	static Activity newAd(Activity page, int kind) {
		click(page, R.id.fab_add);
		// kind is the id of the entry in the chooser dialog: ll_ad, ll_share or ll_question.
		click(getLatestDialog().findViewById(kind));
		return Phone.follow();
	}

	/** Writes the ad's text on its content screen. */
	static void content(Activity ad, String text) {
		click(ad, R.id.tv_ad_content);
		Activity content = Phone.follow();
		type(content, R.id.et_ad_content, text);
		click(content, R.id.btn_topbar_right);
		// The content screen must close after sending, or the text was not accepted.
		assertTrue(content.isFinishing());
	}

	/** Taps the product tab's add button and the product kind: the product form. */
	static Activity newProduct(View tab, int kind) {
		// The add button is looked up inside the tab, because the page has another view with the
		// same id.
		click(tab.findViewById(R.id.fab_add));
		click(getLatestDialog().findViewById(kind));
		return Phone.follow();
	}

	/** Picks the end date and pictures, submits and confirms with the password. */
	static void sendProduct(Activity form, String... pictures) throws Exception {
		// The end date is picked before the pictures.
		endDate(form, R.id.tv_end_time);
		GridView grid = (GridView) form.findViewById(R.id.gv_product_pic);
		for (String picture : pictures) {
			// The last grid cell is tapped before each picture. Its index is read again on each
			// pass because the grid's count can change after a pick.
			grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
			pickPicture(form, picture);
		}
		submit(form);
	}

	/** Long-presses the first product and picks the action. */
	static void productAction(ListView products, String action) {
		longPress(products, 0);
		ListView actions = (ListView) getLatestDialog().findViewById(R.id.lv_drop_down);
		// Each entry whose text equals the action is clicked. The loop does not stop at the first
		// match.
		for (int i = 0; i < actions.getAdapter().getCount(); i++) {
			if (action.equals(actions.getAdapter().getItem(i))) {
				actions.performItemClick(null, i, i);
			}
		}
		// Idling lets the chosen action open its dialog or screen before the caller continues.
		Phone.idle();
	}
}
