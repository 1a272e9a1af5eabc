package com.tortetec.zhongyi;

import static com.tortetec.zhongyi.Phone.await;
import static com.tortetec.zhongyi.Phone.click;
import static com.tortetec.zhongyi.Phone.find;
import static com.tortetec.zhongyi.Phone.profile;
import static com.tortetec.zhongyi.Phone.server;
import static com.tortetec.zhongyi.Phone.shown;
import static com.tortetec.zhongyi.Phone.string;
import static com.tortetec.zhongyi.Phone.texts;
import static com.tortetec.zhongyi.Phone.toast;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tortetec.zhongyi.activity.*;
import com.tortetec.zhongyi.api.AddAdApi;
import com.tortetec.zhongyi.api.AnswerRequest;
import com.tortetec.zhongyi.dialog.GoldAnimationDialog;
import com.tortetec.zhongyi.entity.AdEntity;
import com.tortetec.zhongyi.entity.AdQuestionEntity;
import com.tortetec.zhongyi.entity.AddAdReqEntity;
import com.tortetec.zhongyi.entity.AnswerReqEntity.AnswerResult;
import com.tortetec.zhongyi.entity.ListUserShopAdResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.model.AdInfo;
import com.tortetec.zhongyi.model.LocationInfo;
import com.tortetec.zhongyi.storage.UserPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import backend.Store;

/** Areas B and C: splash, home page, reward ads, answering, sharing, questionnaires and survey results. */
@RunWith(RobolectricTestRunner.class)
public class HomeAdsTest {

	/**
	 * One password for all accounts. SHOP_URL is what the gym's website entry must open.
	 */
	static final String PW = "secret12", SHOP_URL = "http://shop.example/home";
	static final double LAT = 30.6570, LNG = 104.0660;

	static {
		// Set before any test so the location service returns this fix. b1_noLocationOrNetwork
		// clears it and restores it.
		System.setProperty("baidu.location", LAT + "," + LNG);
	}

	@After
	public void closeWindows() {
		// Closes what a test left open, so that getLatestDialog() and the started intents start
		// fresh.
		Phone.closeWindows();
	}

	/** The gym's shop and ads; made once per run by two new shop owners, with a product. */
	static String gymShop, gymOwner, quizAd, surveyAd, courseSurvey;

	static void ads() throws Exception {
		// Built once per run. Later tests reuse these statics and each registers its own user, so
		// the ads' answers and shares do not clash.
		if (quizAd != null) {
			return;
		}
		File pic = Phone.png("ad.png");
		// 0.0005° of latitude is about 55 m. This makes the gym the nearest shop, ahead of the
		// diner at 0.02° (about 2.2 km).
		gymShop = Phone.openShop(PW, "健身馆", 601, LAT + 0.0005, LNG, SHOP_URL, 200);
		// Read now, while openShop has the gym owner signed in and before the diner's owner
		// replaces him.
		gymOwner = profile().phone_number;
		// The only gym ad with shares (5), and the only one with a picture.
		quizAd = publish(gymShop, 0, 0, "新店开业，欢迎体验", 5, pic, question("本店在哪个城市？", false, "成都", "成都", "北京", "上海"));
		surveyAd = publish(gymShop, 1, 0, "会员满意度调查", 0, null, question("您对本店满意吗？", false, null, "满意", "一般", "不满意"),
				question("您常用哪些服务？", true, null, "器械", "课程", "淋浴"));
		courseSurvey = publish(gymShop, 1, 0, "课程意见调查", 0, null, question("课程时长合适吗？", false, null, "合适", "太长"),
				question("想加哪些课？", true, null, "拳击", "舞蹈", "游泳"));
		// object_sex 1 limits this ad to women. b6_answerRules relies on that.
		publish(gymShop, 0, 1, "女士专场瑜伽", 0, null, question("瑜伽课在周几？", false, "周六", "周六", "周日", "周一"));
		Phone.addProduct(gymShop, false, "月卡", "300", "199", PW);
		// The diner adds 1 share ad and 8 quiz ads. With the gym's 4, that is 13 ads: a page of 10
		// and then 3.
		String diner = Phone.openShop(PW, "川菜馆", 101, LAT + 0.02, LNG, "", 200);
		publish(diner, 0, 0, "转发有礼", 5, null);
		for (int i = 1; i <= 8; i++) {
			publish(diner, 0, 0, "每日特价" + i, 0, null, question("特价菜是？", false, "鱼", "鱼", "肉", "菜"));
		}
	}

	static AdQuestionEntity question(String title, boolean multiple, String right, String... options) {
		AdQuestionEntity q = new AdQuestionEntity();
		q.question_title = title;
		q.is_multiple = multiple;
		q.question_results.addAll(asList(options));
		// Questionnaires pass null, as they have no right answer.
		if (right != null) {
			q.question_right_result.add(right);
		}
		return q;
	}

	/**
	 * Publishes an ad of the signed-in owner's shop through the app's add_ad request: 5 answers at 1 gold
	 * when it has questions, the shares at 0.5, a week long. Returns its id.
	 */
	static String publish(String shop, int type, int sex, String content, int shares, File pic, AdQuestionEntity... questions) {
		AddAdReqEntity.Data ad = new AddAdReqEntity.Data();
		ad.shop_id = shop;
		ad.ad_type = type;
		ad.object_sex = sex;
		ad.ad_content = content;
		// Ads without questions get no answer tasks, only shares.
		ad.ad_task_total = questions.length > 0 ? 5 : 0;
		ad.ad_task_gold = 1;
		ad.ad_share_total = shares;
		ad.ad_share_gold = 0.5f;
		ad.ad_start_time = System.currentTimeMillis() - 60000;
		ad.ad_end_time = System.currentTimeMillis() + 7 * 86400000L;
		ad.ad_questions.addAll(asList(questions));
		AddAdApi api = new AddAdApi(null);
		// The part name must match the file added under "pic0".
		if (pic != null) {
			AddAdReqEntity.Pic p = new AddAdReqEntity.Pic();
			p.pic_part_name = "pic0";
			p.desc = "店内环境";
			ad.ad_pic_desc.add(p);
			api.addFile("pic0", pic);
		}
		api.setDataAndPassword(ad, PW);
		return Phone.send(api).ad_id;
	}

	/** The server's ad of that id or text. */
	static Store.Ad ad(String id) {
		synchronized (server.store()) {
			// Matches by id or by content, so contents must be unique. get() throws when nothing
			// matches.
			return server.store().ads.stream().filter(a -> a.ad_id.equals(id) || a.ad_content.equals(id)).findFirst().get();
		}
	}

	/** The app holds the device's location, as after the splash. */
	static void here() {
		LocationInfo location = new LocationInfo();
		location.user_latitude = LAT;
		location.user_longitude = LNG;
		// Stamped with the current time, as a fresh fix.
		location.time = System.currentTimeMillis();
		ZhongYiApplication.getInstance().setLocationInfo(location);
	}

	/** Clicks the view and opens the screen the app asked for, as Android would; returns it. */
	static Activity opens(View view, Class<? extends Activity> expected) {
		click(view);
		Activity screen = Phone.follow();
		assertEquals(expected, screen.getClass());
		// The new screen must stay open, not just flash and close.
		assertFalse(screen.isFinishing());
		return screen;
	}

	static Activity opens(Activity from, int id, Class<? extends Activity> expected) {
		return opens(from.findViewById(id), expected);
	}

	// ---- B1 splash ----

	@Test
	public void b1_splash() throws Exception {
		String phone = Phone.register(PW);
		UserProfile stale = profile();
		stale.nickname = "旧昵称";
		ZhongYiApplication.getInstance().setUserProfile(stale);
		// the profile was last refreshed yesterday
		new UserPreferences(ZhongYiApplication.getInstance()).setUpdateProfileTime(System.currentTimeMillis() - 86400000L);

		final WelcomeActivity welcome = Phone.launch(WelcomeActivity.class);
		// The guide button exists once the splash has finished loading.
		await(() -> welcome.findViewById(R.id.btn_guide) != null);
		// the device's fix, the server's profile
		assertEquals(LAT, ZhongYiApplication.getInstance().getLocationInfo().user_latitude, 1e-9);
		assertEquals(LNG, ZhongYiApplication.getInstance().getLocationInfo().user_longitude, 1e-9);
		assertEquals(Phone.user(phone).nickname, profile().nickname);
		// the guide's button shows on its last page and opens the home page
		ViewPager pager = (ViewPager) welcome.findViewById(R.id.vp_guide_info);
		// Hidden until the guide's last page.
		assertEquals(View.INVISIBLE, welcome.findViewById(R.id.btn_guide).getVisibility());
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		// Runs the queued UI work so that the page change shows the button.
		Phone.idle();
		opens(welcome, R.id.btn_guide, MainActivity.class);
		assertTrue(welcome.isFinishing());

		// the next start the same day: no guide, no second refresh, straight to the home page
		stale = profile();
		stale.nickname = "旧昵称";
		ZhongYiApplication.getInstance().setUserProfile(stale);
		final WelcomeActivity again = Phone.launch(WelcomeActivity.class);
		final Intent[] next = new Intent[1];
		// The splash moves on asynchronously; wait for the started intent.
		await(() -> (next[0] = Phone.nextStarted()) != null);
		assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
		// The stale nickname survives, proving no refresh ran the same day.
		assertEquals("旧昵称", profile().nickname);
		assertTrue(again.isFinishing());
	}

	@Test
	public void b1_noLocationOrNetwork() throws Exception {
		// With no fix the splash must ask for a place. The finally block restores the fix for the
		// other tests.
		System.clearProperty("baidu.location");
		try {
			final WelcomeActivity welcome = Phone.launch(WelcomeActivity.class);
			await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(texts(dialog.getWindow().getDecorView()).contains(string(R.string.not_location_msg)));
			click(dialog.findViewById(R.id.tv_dialog_right_btn));
			// the user backs out of SetLocationActivity: asked again; then sets a place by hand
			assertEquals(1, shadowOf(welcome).getNextStartedActivityForResult().requestCode);
			shadowOf(welcome).receiveResult(Phone.nextStarted(), Activity.RESULT_CANCELED, null);
			Phone.idle();
			Dialog again = ShadowDialog.getLatestDialog();
			// A cancelled result brings up a new dialog, not the same one again.
			assertTrue(again != dialog && again.isShowing());
			click(again.findViewById(R.id.tv_dialog_right_btn));
			ShopOwnerTest.setLocation(welcome, "天府广场");
			assertTrue(ZhongYiApplication.getInstance().getLocationInfo().user_latitude != 0);
			await(() -> welcome.findViewById(R.id.btn_guide) != null);
		} finally {
			System.setProperty("baidu.location", LAT + "," + LNG);
		}
		// no network: the dialog opens the network settings and the splash closes
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network: the splash shows its no-network dialog.
		shadowOf(cm).setActiveNetworkInfo(null);
		WelcomeActivity offline = Phone.launch(WelcomeActivity.class);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(texts(dialog.getWindow().getDecorView()).contains(string(R.string.network_close_msg)));
		click(dialog.findViewById(R.id.tv_dialog_left_btn));
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, Phone.nextStarted().getAction());
		assertTrue(offline.isFinishing());
	}

	// ---- B2 home page, B3 banner, B9 statistics ----

	static MainActivity home() throws Exception {
		ads();
		here();
		final MainActivity main = Phone.launch(MainActivity.class);
		// The home page has loaded once its ad row has children.
		await(() -> ((ViewGroup) main.findViewById(R.id.ll_main_ads)).getChildCount() > 0);
		return main;
	}

	@Test
	public void b2_homePage() throws Exception {
		MainActivity main = home();
		// The user is now a guest, so entries needing an account go to sign-in.
		ZhongYiApplication.getInstance().clearUserProfile();
		// the nearest running ads and the discount product near the user
		assertTrue(shown(main).containsAll(asList("新店开业，欢迎体验", "会员满意度调查", "月卡")));
		// guests are sent to sign in where an entry needs an account
		assertEquals(2, opens(main, R.id.tv_task, SignActivity.class).getIntent().getIntExtra("sign_int_extra_name", 0));
		opens(main, R.id.tv_shop, SignActivity.class);
		opens(main, R.id.tv_rank, RankActivity.class);
		opens(main, R.id.tv_money, MainAdsActivity.class);
		opens(main, R.id.rl_money_more, MainAdsActivity.class);
		opens(main, R.id.tv_discount, MainProductActivity.class);
		opens(main, R.id.rl_discount_more, MainProductActivity.class);
		opens(main, R.id.tv_notice, BulletinActivity.class);
		opens(main, R.id.iv_topbar_right, SearchActivity.class);
		click(main, R.id.iv_topbar_left);
		assertTrue(main.findViewById(R.id.navigation_view).isShown());
		// a signed-in user with a phone reaches every screen
		Phone.register(PW);
		// The task screen gets the signed-in user's token.
		assertEquals(profile().token, opens(main, R.id.tv_task, DailyTaskActivity.class).getIntent().getStringExtra("token"));
		opens(main, R.id.tv_shop, ShopActivity.class);
		opens(main, R.id.tv_invitation, PreferentialActivity.class);
		opens(main, R.id.tv_user_info, UserInfoActivity.class);
	}

	/** A finger goes down at x=from and up at x=to. */
	static void swipe(View view, float from, float to) {
		// Down and up at the same x is a tap; different x values make a swipe to another page.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, to, 10, 0));
		Phone.idle();
	}

	@Test
	public void b3_bannerTap() throws Exception {
		ads();
		// Reuses the quiz ad's uploaded picture as the operator's web banner.
		server.publishBanner(ad(quizAd).pics.get(0).getString("pic"), "http://info.example/news.html");
		MainActivity main = home();
		ZhongYiApplication.getInstance().clearUserProfile();
		View banner = main.findViewById(R.id.view_pager);
		// the local banner: the novice tutorial page
		swipe(banner, 10, 10);
		Intent web = Phone.nextStarted();
		assertEquals(string(R.string.novice_tutorial_user_title), web.getStringExtra("exta_string_title"));
		assertTrue(web.getStringExtra("exta_string_url").startsWith("http"));
		// the operator's web banner: its page
		swipe(banner, 300, 100);
		swipe(banner, 10, 10);
		WebView page = (WebView) Phone.follow().findViewById(R.id.webview);
		assertEquals("http://info.example/news.html", shadowOf(page).getLastLoadedUrl());
		// the next banner is the product the server sent: its page
		swipe(banner, 300, 100);
		swipe(banner, 10, 10);
		final Intent[] product = new Intent[1];
		await(() -> (product[0] = Phone.nextStarted()) != null);
		assertTrue(shown(Phone.launch(ProductInfoActivity.class, product[0])).contains("月卡"));
	}

	@Test
	public void b9_statistics() throws Exception {
		MainActivity main = home();
		click(main, R.id.tv_money);
		click(main, R.id.tv_notice);
		// a tapped home ad is counted and logged as an ad browse with the device id
		int before = ad(quizAd).ad_browse_count;
		ViewGroup ads = (ViewGroup) main.findViewById(R.id.ll_main_ads);
		for (int i = 0; i < ads.getChildCount(); i++) {
			if (find(ads.getChildAt(i), "新店开业，欢迎体验") != null) {
				click(ads.getChildAt(i));
			}
		}
		await(() -> ad(quizAd).ad_browse_count == before + 1);
		await(() -> {
			synchronized (server.store()) {
				// Both entries clicked above must be logged. The browse entry is type 1 and
				// carries a device id.
				return server.store().actions.getOrDefault("领奖励", 0) > 0 && server.store().actions.getOrDefault("系统公告", 0) > 0
						&& server.store().browses.stream().anyMatch(b -> quizAd.equals(b.getString("browse_object_id"))
								&& b.getIntValue("browse_object_type") == 1 && b.getString("device_id") != null);
			}
		});
	}

	// ---- B4 reward ads ----

	/** The ads the list holds now. */
	static List<String> listed(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Only AdEntity items are ads; other adapter items are skipped.
			if (list.getAdapter().getItem(i) instanceof AdEntity) {
				out.add(((AdEntity) list.getAdapter().getItem(i)).ad_content);
			}
		}
		return out;
	}

	@Test
	public void b4_browseAds() throws Exception {
		ads();
		here();
		Activity page = Phone.launch(MainAdsActivity.class);
		final ListView list = (ListView) page.findViewById(R.id.pulv_ads);
		// a page of ten, the nearest shop first; the next page when the user reaches the end
		await(() -> listed(list).size() == 10);
		assertTrue(listed(list).subList(0, 4).containsAll(asList("新店开业，欢迎体验", "会员满意度调查", "课程意见调查", "女士专场瑜伽")));
		Phone.pullUp(list);
		await(() -> listed(list).size() == 13);
		assertTrue(listed(list).contains("转发有礼"));
		// shop type 健身房: the gym's ads
		click(page, R.id.tv_classification);
		View types = ShopOwnerTest.popup().getContentView();
		// Opens the category first, then picks the type inside it.
		click((View) find(types, "健身").getParent());
		click(find(types, "健身房"));
		// All four gym ads fall under this shop type.
		await(() -> listed(list).size() == 4);
		assertEquals("健身房", ((TextView) page.findViewById(R.id.tv_classification)).getText().toString());
		// ad type: its questionnaires, then its share ads
		ShopOwnerTest.pick(page, R.id.tv_type, 2);
		await(() -> listed(list).size() == 2 && listed(list).containsAll(asList("会员满意度调查", "课程意见调查")));
		ShopOwnerTest.pick(page, R.id.tv_type, 3);
		// The type filter keeps the shop filter; of the gym's ads, only the quiz has shares.
		await(() -> listed(list).equals(asList("新店开业，欢迎体验")));
		// a tapped ad opens its detail page
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Intent detail = Phone.nextStarted();
		assertEquals(AdInfoActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(quizAd, ((AdInfo) detail.getSerializableExtra("serializable_extra_adinfo")).ad_id);
	}

	// ---- B5 ad detail, B6 answer, B7 share, B8 website ----

	/** Opens the ad from the reward ads page, as the user does, and waits for its tabs. */
	static AdInfoActivity openAd(String content) throws Exception {
		ads();
		here();
		final ListView list = (ListView) Phone.launch(MainAdsActivity.class).findViewById(R.id.pulv_ads);
		await(() -> listed(list).contains(content));
		// Same offset: header count plus the ad's index among the listed ads.
		list.performItemClick(null, list.getHeaderViewsCount() + listed(list).indexOf(content), 0);
		final AdInfoActivity info = (AdInfoActivity) Phone.follow();
		// The detail is ready once its pager is shown and filled.
		await(() -> info.findViewById(R.id.view_pager).isShown() && ((ViewPager) info.findViewById(R.id.view_pager)).getChildCount() > 0);
		return info;
	}

	static boolean visible(Activity screen, int id) {
		return screen.findViewById(id).isShown();
	}

	static void tab(Activity screen, int title) {
		click(find(screen.getWindow().getDecorView(), string(title)));
	}

	static boolean follows(String user) {
		synchronized (server.store()) {
			// attention_type 0 is a follow of the shop itself.
			return server.store().follows.stream().anyMatch(f -> f.user_id.equals(user) && f.attention_object_id.equals(gymShop)
					&& f.attention_type == 0);
		}
	}

	@Test
	public void b5_adDetail() throws Exception {
		final AdInfoActivity info = openAd("新店开业，欢迎体验");
		ZhongYiApplication.getInstance().clearUserProfile();
		// Runs the UI work so the screen reflects the guest state.
		Phone.idle();
		// the task tab: the ad's text, its picture, the rewards and the website; then the shop and its comments
		assertTrue(shown(info).toString(), shown(info).containsAll(asList(string(R.string.ad_task_detail),
				string(R.string.ad_shop_introduction), string(R.string.ad_user_comment), "新店开业，欢迎体验", "店内环境",
				string(R.string.task_details_answer_btn, "1.0"), string(R.string.task_details_share_btn, "0.5"))));
		tab(info, R.string.ad_shop_introduction);
		assertTrue(shown(info).contains("健身馆的介绍"));
		tab(info, R.string.ad_user_comment);
		await(() -> shown(info).contains(string(R.string.user_article_comment_empty_msg_tip)));
		// a guest who wants to follow signs in first
		TextView follow = (TextView) info.findViewById(R.id.btn_topbar_right);
		assertEquals(string(R.string.attention), follow.getText().toString());
		click(follow);
		// A guest's follow goes to sign-in instead of following.
		assertEquals(SignActivity.class.getName(), Phone.nextStarted().getComponent().getClassName());
		// follow, then unfollow after the confirmation
		Phone.register(PW);
		click(follow);
		await(() -> string(R.string.attention_success, "健身馆").equals(toast()));
		assertEquals(string(R.string.cancel_attention), follow.getText().toString());
		// Following is recorded both in the app's profile and on the server.
		assertTrue(profile().isAttentionStore(gymShop) && follows(profile().user_id));
		click(follow);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right_btn));
		await(() -> string(R.string.cancle_attention_success, "健身馆").equals(toast()));
		assertEquals(string(R.string.attention), follow.getText().toString());
		assertFalse(profile().isAttentionStore(gymShop) || follows(profile().user_id));
		// the owner neither follows his own shop nor earns from his own ad
		ZhongYiApplication.getInstance().clearUserProfile();
		// Signing in as the owner of the open ad hides both the follow button and the earn
		// buttons.
		Phone.login(gymOwner, PW);
		tab(info, R.string.ad_task_detail);
		assertFalse(follow.isShown());
		assertFalse(visible(info, R.id.ll_btn));
	}

	static Store.Answer done(List<Store.Answer> answers, String ad) {
		synchronized (server.store()) {
			// Reads the signed-in user's id, so it finds only that user's entry.
			return answers.stream().filter(a -> a.ad_id.equals(ad) && a.user_id.equals(profile().user_id)).findFirst().orElse(null);
		}
	}

	/** Waits until the coin dialog has landed; it shows the gold given over the tip. */
	static void goldShown(double gold, String tip) {
		// The coin dialog shows its texts only after the coins land, hence the wait.
		await(() -> ShadowDialog.getLatestDialog() instanceof GoldAnimationDialog
				&& texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(tip));
		Dialog coins = ShadowDialog.getLatestDialog();
		// The gold is shown with String.valueOf, so 1 gold reads "1.0".
		assertEquals(asList(string(R.string.gold_add_tip, String.valueOf(gold)), tip), asList(
				((TextView) coins.findViewById(R.id.tv_gold)).getText().toString(),
				((TextView) coins.findViewById(R.id.tv_desc)).getText().toString()));
	}

	/** A new user opens the ad's question. */
	static AdInfoActivity openQuestion(String ad) throws Exception {
		AdInfoActivity info = openAd(ad);
		// A new user each time, so the ads shared across the run are still open to answer.
		Phone.register(PW);
		click(info, R.id.rl_answer);
		return info;
	}

	/** The user picks an answer and submits it. */
	static void submit(AdInfoActivity info, String answer) {
		// Taps the option's text inside the question view.
		click(find(info.findViewById(R.id.answer_question), answer));
		click(info, R.id.tv_answer_right_btn);
	}

	@Test
	public void b6_answerQuestion() throws Exception {
		AdInfoActivity info = openQuestion("新店开业，欢迎体验");
		assertTrue(shown(info).containsAll(asList("本店在哪个城市？", "成都", "北京", "上海")));
		// Submitting with nothing picked sends no request.
		click(info, R.id.tv_answer_right_btn);
		assertEquals(string(R.string.task_result_null_msg), toast());
		// the network fails the first try (北京); the answer sent next is the one then picked
		Phone.offline(() -> {
			submit(info, "北京");
			await(() -> string(R.string.network_close_msg).equals(toast()));
		});
		submit(info, "成都");
		await(() -> done(server.store().answers, quizAd) != null);
		// the gold shown and kept, the task done once
		Store.Answer done = done(server.store().answers, quizAd);
		assertEquals(asList("成都"), done.questions.get(0).getJSONArray("question_result"));
		assertEquals("ok", done.status);
		goldShown(done.giving_gold, string(R.string.task_result_right_tip));
		// The app's gold equals the server's after the reward.
		assertEquals(Phone.user(profile().phone_number).gold, profile().gold, 1e-6);
		assertTrue(profile().isCompleteTask(quizAd));
		assertFalse(visible(info, R.id.rl_answer) || visible(info, R.id.answer_question));
	}

	@Test
	public void b6_answerRules() throws Exception {
		// a wrong answer still pays, with its own tip
		AdInfoActivity info = openQuestion("每日特价3");
		// 肉 is the wrong answer; the answer is still recorded and paid.
		submit(info, "肉");
		await(() -> done(server.store().answers, ad("每日特价3").ad_id) != null);
		Store.Answer wrong = done(server.store().answers, ad("每日特价3").ad_id);
		goldShown(wrong.giving_gold, string(R.string.task_result_error_tip));
		assertEquals("result_error", wrong.status);
		assertFalse(visible(info, R.id.rl_answer));
		// an ad for women only: a man (the profile's sex 0) is refused, a woman may answer
		AdInfoActivity women = openAd("女士专场瑜伽");
		// The user from openQuestion is still signed in, with the profile's default sex 0.
		click(women, R.id.rl_answer);
		assertEquals(string(R.string.adinfo_object_sex_error), toast());
		assertFalse(visible(women, R.id.answer_question));
		UserProfile profile = profile();
		// Sex 1 meets the ad's object_sex, and the question opens.
		profile.sex = 1;
		ZhongYiApplication.getInstance().setUserProfile(profile);
		click(women, R.id.rl_answer);
		assertTrue(visible(women, R.id.answer_question));
	}

	@Test
	public void b7_shareAd() throws Exception {
		AdInfoActivity info = openAd("新店开业，欢迎体验");
		Phone.register(PW);
		click(info, R.id.rl_share);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_wechat_btn));
		await(() -> done(server.store().shares, quizAd) != null);
		goldShown(done(server.store().shares, quizAd).giving_gold, string(R.string.share_result_right_tip));
		assertTrue(profile().isCompleteShare(quizAd));
		// After sharing, the share button goes but the answer stays open.
		assertFalse(visible(info, R.id.rl_share));
		assertTrue(visible(info, R.id.rl_answer));
	}

	@Test
	public void b8_shopWebsite() throws Exception {
		Activity web = opens(openAd("新店开业，欢迎体验"), R.id.rl_website, LoadWebActivity.class);
		assertEquals(SHOP_URL, web.getIntent().getStringExtra("exta_string_url"));
		assertTrue(shown(web).contains("健身馆"));
	}

	// ---- C1 questionnaire, C2 survey results ----

	/** The user taps an option of the questionnaire. */
	static void choose(Activity screen, String... options) {
		for (String option : options) {
			// The option row is the text's parent and takes the tap.
			click((View) find(screen.getWindow().getDecorView(), option).getParent());
		}
	}

	@Test
	public void c1_fillQuestionnaire() throws Exception {
		AdInfoActivity info = openAd("会员满意度调查");
		Phone.register(PW);
		assertTrue(shown(info).toString(), shown(info).containsAll(asList("会员满意度调查", "1、您对本店满意吗？", "满意", "一般",
				"不满意", "2、您常用哪些服务？", "器械", "课程", "淋浴")));
		// submit stays off until every question has an answer; a multiple choice can be taken back
		View submit = info.findViewById(R.id.btn_ok);
		// 满意 replaces 一般 in the single-choice question.
		choose(info, "一般", "满意", "器械", "淋浴");
		assertTrue(submit.isEnabled());
		// Tapping a chosen option again clears it. With none left the second question is
		// unanswered.
		choose(info, "器械", "淋浴");
		assertFalse(submit.isEnabled());
		choose(info, "课程", "淋浴");
		click(submit);
		await(() -> done(server.store().answers, surveyAd) != null);
		Store.Answer done = done(server.store().answers, surveyAd);
		assertEquals(ad(surveyAd).questions.get(0).getString("question_id"), done.questions.get(0).getString("question_id"));
		assertEquals(asList("满意"), done.questions.get(0).getJSONArray("question_result"));
		assertEquals(asList("课程", "淋浴"), done.questions.get(1).getJSONArray("question_result"));
		goldShown(done.giving_gold, string(R.string.ad_info_answer_question_msg));
		await(() -> shown(info).contains(string(R.string.adinfo_question_complete_msg)));
		assertTrue(profile().isCompleteTask(surveyAd));
	}

	/** The drawable of the bar under an option of the survey results. */
	static int bar(Activity survey, String option) {
		// The row is the option text's grandparent, and it holds the bar.
		View row = (View) find(survey.getWindow().getDecorView(), option).getParent().getParent();
		return shadowOf(((ProgressBar) row.findViewById(R.id.pb)).getProgressDrawable()).getCreatedFromResId();
	}

	static AnswerResult result(int question, String... options) {
		AnswerResult r = new AnswerResult();
		// Question ids come from the server's stored ad, as the app would send them.
		r.question_id = ad(courseSurvey).questions.get(question).getString("question_id");
		for (String option : options) {
			r.addResult(option);
		}
		return r;
	}

	@Test
	public void c2_surveyResults() throws Exception {
		ads();
		// two users answer the course survey (the app's answer request)
		for (AnswerResult choices : asList(result(1, "拳击", "舞蹈"), result(1, "舞蹈"))) {
			Phone.register(PW);
			AnswerRequest answer = new AnswerRequest(null);
			answer.setAnswers(courseSurvey, asList(result(0, "合适"), choices));
			// Sent as a plain request, with no screen involved.
			assertTrue(Phone.send(answer).isSuccess());
		}
		// the owner opens his shop, then the survey ad
		ZhongYiApplication.getInstance().clearUserProfile();
		Phone.login(gymOwner, PW);
		final ListView shops = (ListView) Phone.launch(ShopActivity.class).findViewById(R.id.shop_list);
		// The shop list loads asynchronously.
		await(() -> shops.getAdapter() != null && shops.getAdapter().getCount() > 0);
		shops.performItemClick(null, 0, 0);
		final ListView ads = (ListView) Phone.follow().findViewById(R.id.pulv_shop_ads);
		final int[] row = { -1 };
		await(() -> {
			// The adapter can still be null while the list loads.
			for (int i = 0; ads.getAdapter() != null && i < ads.getAdapter().getCount(); i++) {
				Object item = ads.getAdapter().getItem(i);
				if (item instanceof ListUserShopAdResEntity.AD && ((ListUserShopAdResEntity.AD) item).ad_id.equals(courseSurvey)) {
					row[0] = i;
				}
			}
			return row[0] >= 0;
		});
		ads.performItemClick(null, row[0], 0);
		final Activity survey = Phone.follow();
		assertEquals(AdQuestionSurveyInfoActivity.class, survey.getClass());
		await(() -> shown(survey).contains("想加哪些课？"));
		// two of five done; per option its share of the answers, the top one in red
		List<String> texts = shown(survey);
		// 2 answers of the ad's 5 tasks = 40%.
		assertEquals(asList("40%", string(R.string.question_survery_total, "5"), string(R.string.question_survery_count, "2"),
				"课程意见调查"), texts.subList(texts.indexOf("40%"), texts.indexOf("40%") + 4));
		// Shares are of all picks for the question: 1/3 shows 33% and 2/3 shows 66%, cut down, not
		// rounded.
		assertEquals(asList("课程时长合适吗？", "合适", "100%", "太长", "0%", "想加哪些课？", "拳击", "33%", "舞蹈", "66%", "游泳", "0%"),
				texts.subList(texts.indexOf("课程时长合适吗？"), texts.size()));
		// Red marks each question's top option.
		assertEquals(R.drawable.red_progressbar, bar(survey, "舞蹈"));
		assertEquals(R.drawable.red_progressbar, bar(survey, "合适"));
		assertTrue(bar(survey, "拳击") != R.drawable.red_progressbar);
		// the link opens the ad itself
		opens(survey, R.id.tv_quetion_detail, AdInfoActivity.class);
	}
}
