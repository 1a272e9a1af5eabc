/*
 * Robolectric tests that drive the app's gold screens against the in-process server that
 * `Phone.server` exposes, checking both the server's `Store` and the app's own user profile. The
 * helpers are called in order. `shop()` opens a funded shop and leaves its owner signed in, so
 * `ad()` can publish with `PW`. `earner()` then registers and signs in a new user, who answers
 * those ads and so holds a known amount of earned gold. Tests also edit server records directly,
 * to backdate earnings or settle withdrawals, always under the store's lock because the server and
 * helper threads share it.
 */
package com.tortetec.zhongyi;

import static com.tortetec.zhongyi.Phone.shown;
import static com.tortetec.zhongyi.Phone.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tortetec.zhongyi.activity.DailyTaskActivity;
import com.tortetec.zhongyi.activity.MainActivity;
import com.tortetec.zhongyi.activity.ProductInfoActivity;
import com.tortetec.zhongyi.activity.RankActivity;
import com.tortetec.zhongyi.activity.RechargeActivity;
import com.tortetec.zhongyi.activity.UserInfoActivity;
import com.tortetec.zhongyi.activity.UserOrderActivity;
import com.tortetec.zhongyi.activity.WithdrawActivity;
import com.tortetec.zhongyi.activity.WithdrawalRecordActivity;
import com.tortetec.zhongyi.api.AddAdApi;
import com.tortetec.zhongyi.api.AnswerRequest;
import com.tortetec.zhongyi.api.EditUserRequest;
import com.tortetec.zhongyi.api.ShareRequest;
import com.tortetec.zhongyi.api.WithdrawRequest;
import com.tortetec.zhongyi.entity.AddAdReqEntity;
import com.tortetec.zhongyi.entity.AnswerReqEntity.AnswerResult;
import com.tortetec.zhongyi.entity.EditUserReqEntity;
import com.tortetec.zhongyi.entity.WithdrawReqEntity;
import com.tortetec.zhongyi.utils.MathUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.Store;

/** Area F: recharge, wealth and withdrawal, withdrawal records, daily tasks, income, ranking, buying with gold. */
@RunWith(RobolectricTestRunner.class)
public class GoldTest {

	/**
	 * Runs after every test so that activities and dialogs left open do not leak into the next
	 * test's `Phone.toast()` or latest-dialog checks.
	 */
	@After
	public void closeWindows() {
		// Delegates to the shared phone helper, which owns every window the tests opened.
		Phone.closeWindows();
	}

	/**
	 * Serves as the login password for every owner and user created here, as the owner's
	 * publishing password, and, hashed, as the withdrawal password.
	 */
	static final String PW = "secret12";

	/** A new owner's open shop with enough bound gold for ads paying earned gold in all; the owner stays signed in. */
	static String shop(double earned) {
		// The bound gold covers the full payout `earned / 0.4` with a tenth more, rounded up, plus
		// 5. For example, `shop(100)` in the ranking test funds that test's 2 × 100 + 50 = 250
		// task gold.
		return Phone.openShop(PW, "金币小店", 1, 30.6570, 104.0660, "http://shop.example/", Math.ceil(earned / 0.4 * 1.1) + 5);
	}

	/** Publishes a quiz ad (no question) of tasks answers, each paying earned gold to a level-1 user (x0.4). */
	static String ad(String shop, double earned, int tasks, int shares) {
		// Dividing by 0.4 undoes the level-1 multiplier, so each answer pays exactly `earned`; for
		// example, `earned` 40 sets 100 task gold.
		AddAdReqEntity.Data ad = new AddAdReqEntity.Data();
		ad.shop_id = shop;
		ad.ad_content = "答题领金币";
		ad.ad_task_total = tasks;
		ad.ad_task_gold = (float) (earned / 0.4);
		ad.ad_share_total = shares;
		ad.ad_share_gold = 1;
		// The window opens a minute in the past so the ad is already running when it is answered.
		ad.ad_start_time = System.currentTimeMillis() - 60000;
		ad.ad_end_time = System.currentTimeMillis() + 86400000L;
		// Must run while the shop owner from `shop()` is still signed in, since the request
		// carries that owner's password.
		AddAdApi api = new AddAdApi(null);
		api.setDataAndPassword(ad, PW);
		return Phone.send(api).ad_id;
	}

	/** A new user answers the ads through the app's answer request, earning their reward, and signs in again. */
	static String earner(String nickname, String... ads) {
		// Registering switches the app's session to this new user, so the nickname edit and the
		// answers below are made as that user.
		String phone = Phone.register(PW);
		EditUserReqEntity name = new EditUserReqEntity();
		name.nickname = nickname;
		EditUserRequest edit = new EditUserRequest(null);
		edit.setRequest(name);
		Phone.send(edit);
		for (String ad : ads) {
			AnswerRequest answer = new AnswerRequest(null);
			// An empty answer list is enough because the ads made by `ad()` carry no question.
			answer.setAnswers(ad, new ArrayList<AnswerResult>());
			Phone.send(answer);
		}
		// Signing in again makes the app's session follow the answers just sent.
		Phone.login(phone, PW);
		return phone;
	}

	/** The server's record of an earning moved back by days (time cannot be travelled otherwise). */
	static void backdate(String phone, double value, int days) {
		// Matching uses exact `double` equality on `change_value`, so callers pass the same amount
		// they gave `ad()`. Every matching change of that user moves, including duplicates.
		Store.User u = Phone.user(phone);
		// The lock is the same store object the server and the other helpers synchronize on, so
		// the times are not changed in the middle of a server read.
		synchronized (Phone.server.store()) {
			for (Store.GoldChange c : Phone.server.store().changes) {
				if (c.user_id.equals(u.user_id) && c.change_value == value) {
					// `days * 86400000L` is computed in `long`; one day gives 86,400,000 ms.
					c.change_time -= days * 86400000L;
				}
			}
		}
	}

	/** Withdraws 100 gold to the account through the app's request; returns the withdrawal's id. */
	static String withdraw(String account) {
		WithdrawReqEntity entity = new WithdrawReqEntity();
		// Uses the current session's token, so the earner must still be the signed-in user.
		entity.token = ZhongYiApplication.getInstance().getUserProfile().token;
		// The password is sent as the 32-character MD5 of `PW`, the form the request entity
		// expects.
		entity.login_password = MathUtils.md5(PW, MathUtils.MD5Type.MD5_32);
		entity.withdrawals_account = account;
		entity.withdrawals_gold = "100";
		entity.withdrawals_account_type = 1;
		return Phone.send(new WithdrawRequest(null, entity)).data.withdrawals_id;
	}

	/**
	 * Returns the newest withdrawal in the store; with no withdrawals, `get(-1)` throws.
	 */
	static Store.Withdrawal lastWithdrawal() {
		synchronized (Phone.server.store()) {
			List<Store.Withdrawal> all = Phone.server.store().withdrawals;
			return all.get(all.size() - 1);
		}
	}

	/**
	 * Copies the user's top-ups under the store's lock, so the operator thread in the recharge
	 * test can poll while the app adds orders.
	 */
	static List<Store.TopUp> topUpsOf(String phone) {
		String id = Phone.user(phone).user_id;
		List<Store.TopUp> mine = new ArrayList<Store.TopUp>();
		synchronized (Phone.server.store()) {
			for (Store.TopUp t : Phone.server.store().topUps) {
				if (t.user_id.equals(id)) {
					mine.add(t);
				}
			}
		}
		return mine;
	}

	/**
	 * Reads the gold in the app's cached profile, as opposed to `Phone.user(...).gold` on the
	 * server.
	 */
	static float gold() {
		return ZhongYiApplication.getInstance().getUserProfile().gold;
	}

	// ---- F1 recharge ----

	@Test
	public void f1_rechargeGold() throws Exception {
		// The account extra of 25.0 prefills the amount field; the next assertion checks its text.
		String phone = Phone.register(PW);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class);
		intent.putExtra("account", 25.0);
		RechargeActivity recharge = Phone.launch(RechargeActivity.class, intent);
		assertEquals("25.0", ((TextView) recharge.findViewById(R.id.et_recharge_account)).getText().toString());
		// The payment channel answers cancelled: the order stays unpaid.
		Phone.click(recharge, R.id.tv_recharge);
		// A cancelled payment still leaves one top-up order on the server, unpaid.
		Phone.await(() -> string(R.string.pay_cancel).equals(Phone.toast()));
		assertEquals(1, topUpsOf(phone).size());
		// The channel says paid; the server credits only once the operator has the payment, while the app keeps asking.
		final double[] before = {-1};
		// Plays the operator: it waits up to 15 s for the second order to appear, then pauses 300
		// ms so the app is already asking before it marks the order paid.
		Thread operator = new Thread(() -> {
			long end = System.currentTimeMillis() + 15000;
			while (topUpsOf(phone).size() < 2 && System.currentTimeMillis() < end) {
				Thread.yield();
			}
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				return;
			}
			synchronized (Phone.server.store()) {
				// Records the balance just before the payment is marked, which proves nothing was
				// credited while the order was only claimed paid.
				before[0] = Phone.user(phone).bind_gold;
				Phone.server.markTopUpPaid(topUpsOf(phone).get(1).order_number);
			}
		});
		// As a daemon, a thread stuck in its wait cannot keep the test JVM alive.
		operator.setDaemon(true);
		operator.start();
		PayTask.setResultForTest("resultStatus={9000};result={};memo={}");
		Phone.click(recharge, R.id.tv_recharge);
		Phone.await(() -> string(R.string.pay_successful).equals(Phone.toast()));
		// Joining makes `before[0]` and the credit visible before they are checked.
		operator.join();
		assertEquals(0, before[0], 0);
		assertEquals(25.0, Phone.user(phone).bind_gold, 0);
		assertEquals(25.0, ZhongYiApplication.getInstance().getUserProfile().bind_gold, 0);
		// Only the second order was credited; the cancelled one stays uncredited, so the balance
		// is 25 and not 50.
		assertFalse(topUpsOf(phone).get(0).credited);
	}

	@Test
	public void f1_rechargeAmountChecks() {
		String phone = Phone.register(PW);
		// No extras: the field starts at the minimum.
		RechargeActivity recharge = Phone.launch(RechargeActivity.class);
		// Without the extra, the field shows the minimum amount of 10.0.
		assertEquals("10.0", ((TextView) recharge.findViewById(R.id.et_recharge_account)).getText().toString());
		Phone.type(recharge, R.id.et_recharge_account, "");
		Phone.click(recharge, R.id.tv_recharge);
		assertEquals(string(R.string.account_is_null), Phone.toast());
		Phone.type(recharge, R.id.et_recharge_account, "9");
		Phone.click(recharge, R.id.tv_recharge);
		// An amount of 9 is below the minimum of 10.0, and the rejected attempts create no order.
		assertEquals(string(R.string.recharge_account_is_lower_minest, "10.0"), Phone.toast());
		assertEquals(0, topUpsOf(phone).size());
		// "8000": the channel is still confirming; no check is made.
		Phone.type(recharge, R.id.et_recharge_account, "12");
		PayTask.setResultForTest("resultStatus={8000};result={};memo={}");
		Phone.click(recharge, R.id.tv_recharge);
		Phone.await(() -> string(R.string.pay_confirming).equals(Phone.toast()));
		// In the confirming case the progress overlay is hidden again rather than left waiting.
		assertEquals(View.GONE, recharge.findViewById(R.id.rl_progress).getVisibility());
	}

	// ---- F2 wealth and withdrawal ----

	@Test
	public void f2_withdrawToAlipay() {
		// The earner holds exactly 400 earned gold from one answer.
		String phone = earner("提现人", ad(shop(400), 400, 1, 0));
		UserInfoActivity info = Phone.launch(UserInfoActivity.class);
		Phone.click(info, R.id.tv_my_wealth);
		Activity wealth = Phone.follow();
		assertTrue(shown(wealth).contains(string(R.string.withdrawable_gold, 400f)));
		Phone.click(wealth, R.id.btn_apply_cash);
		Activity apply = Phone.follow();
		// The count moves in hundreds of gold. Five plus taps and one minus end at 3, below the 4
		// hundreds that 400 gold holds.
		for (int i = 0; i < 5; i++) {
			Phone.click(apply, R.id.btn_plus_account);
		}
		Phone.click(apply, R.id.btn_minus_account);
		assertEquals(string(R.string.need_withdraw_gold, 3), ((TextView) apply.findViewById(R.id.tv_account)).getText().toString());
		Phone.type(apply, R.id.et_alipay_no, "支付宝");
		Phone.type(apply, R.id.et_password, PW);
		Phone.click(apply, R.id.btn_confirm);
		// "支付宝" is not a valid account form and is rejected in the app before any request is sent.
		assertEquals(string(R.string.alipayno_error), Phone.toast());
		Phone.type(apply, R.id.et_alipay_no, "pay@mail.example");
		Phone.type(apply, R.id.et_password, "wrong1");
		Phone.click(apply, R.id.btn_confirm);
		// The wrong password is only caught by the server, hence the wait.
		Phone.await(() -> string(R.string.withdraw_passwd_error).equals(Phone.toast()));
		Phone.type(apply, R.id.et_password, PW);
		Phone.click(apply, R.id.btn_confirm);
		Phone.await(apply::isFinishing);
		assertEquals(string(R.string.withdraw_successed), Phone.toast());
		Store.Withdrawal w = lastWithdrawal();
		assertEquals(Phone.user(phone).user_id, w.withdrawals_user);
		// 300 is withdrawn, left pending as status "0", and deducted at once on both sides: 400 −
		// 300 = 100.
		assertEquals(300, w.withdrawals_gold, 0);
		assertEquals("pay@mail.example", w.withdrawals_account);
		assertEquals("0", w.withdrawals_status);
		assertEquals(100, Phone.user(phone).gold, 0);
		assertEquals(100, gold(), 0);
	}

	@Test
	public void f2_withdrawNeedsHundredGold() {
		// 99.6 earned gold is just under the 100 needed for one withdrawal unit.
		earner("少金币", ad(shop(99.6), 99.6, 1, 0));
		Activity wealth = Phone.launch(WithdrawActivity.class);
		View apply = wealth.findViewById(R.id.btn_apply_cash);
		assertFalse(apply.isEnabled());
		Phone.click(apply);
		// The disabled button starts no activity even when clicked.
		assertNull(Phone.nextStarted());
	}

	// ---- F3 withdrawal records and share bonus ----

	@Test
	public void f3_withdrawalRecordsAndShareBonus() {
		// 500 earned gold covers exactly the five 100-gold withdrawals below, leaving 0.
		String phone = earner("晒单人", ad(shop(500), 500, 1, 0));
		String paid = withdraw("13800000001");
		String failed = withdraw("13800000002");
		for (int i = 3; i <= 5; i++) {
			withdraw("1380000000" + i);
		}
		// The first withdrawal is settled as paid, the second fails with a reason, and the other
		// three stay pending.
		Phone.server.setWithdrawalStatus(paid, "1", null);
		Phone.server.setWithdrawalStatus(failed, "-1", "账号不存在");
		Activity wealth = Phone.launch(WithdrawActivity.class);
		Phone.click(wealth.findViewById(R.id.btn_topbar_right));
		final Activity records = Phone.follow();
		assertTrue(records instanceof WithdrawalRecordActivity);
		final ListView list = (ListView) records.findViewById(R.id.lv_applycash_record);
		// Waits for all five records to load before scrolling.
		Phone.await(() -> Phone.rows(list) == 5);
		// Newest first: three pending, failed, paid; the paid one comes up at the foot.
		Phone.pullUp(list);
		List<String> texts = shown(records);
		assertTrue(texts.contains(string(R.string.withdraw_success)));
		assertTrue(texts.contains(string(R.string.withdraw_fail)));
		assertTrue(texts.contains(string(R.string.withdraw_current)));
		// Position 3 is the failed record; tapping its state shows a dialog with the server's
		// failure reason.
		Phone.click(shownText(list, 3, R.id.tv_applycash_share_state));
		assertTrue(Phone.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("账号不存在"));
		ShadowDialog.getLatestDialog().dismiss();
		// The paid row may be drawn in a pending row's place: it still shows its share button.
		TextView shareButton = shownText(list, 4, R.id.tv_applycash_share_state);
		assertEquals(string(R.string.withdraw_share), shareButton.getText().toString());
		assertTrue(shareButton.getPaddingLeft() > 0);
		Phone.click(shareButton);
		Dialog share = ShadowDialog.getLatestDialog();
		Phone.click(share.findViewById(R.id.ll_share_wechat_btn));
		// After the share, the button changes text. The paid record, fifth from the end of the
		// store list, is flagged as shared.
		Phone.await(() -> string(R.string.after_bravery).equals(shareButton.getText().toString()));
		assertTrue(Phone.server.store().withdrawals.get(Phone.server.store().withdrawals.size() - 5).withdrawals_is_share);
		// 500 earned, 500 withdrawn, 100 returned by the failed one, 1% of the paid 100 as the bonus.
		assertEquals(101, Phone.user(phone).gold, 0);
		assertEquals(101, gold(), 0);
		// Today's income: the earning and the bonus, not the gold returned.
		final TextView today = (TextView) Phone.launch(UserInfoActivity.class).findViewById(R.id.tv_day_price);
		// Today's income counts 500 + 1 = 501; the 100 returned by the failed withdrawal is
		// excluded.
		Phone.await(() -> "501.0".equals(today.getText().toString()));
	}

	/** The text view with the id in the row at the position, as the list shows it. */
	private static TextView shownText(ListView list, int position, int id) {
		// Child index = position − first visible position, so the row must be on screen; otherwise
		// `getChildAt` returns null and the cast call throws.
		return (TextView) list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(id);
	}

	// ---- F4 daily tasks ----

	@Test
	@Config(qualifiers = "+land")
	public void f4_dailySignInAndAward() {
		// `shop(1)` funds an ad paying 0.4 gold, used here only as something the new user can
		// share.
		String shop = shop(1);
		String ad = ad(shop, 0.4, 1, 1);
		// This earner answers no ads; the share below completes the daily share task.
		String phone = earner("签到人");
		ShareRequest share = new ShareRequest(null);
		share.setShareParams(ad, 1);
		Phone.send(share);
		MainActivity main = (MainActivity) Phone.start();
		Phone.click(main, R.id.tv_task);
		final DailyTaskActivity tasks = (DailyTaskActivity) Phone.follow();
		final ListView list = (ListView) tasks.findViewById(R.id.lv_dailyTask);
		Phone.await(() -> list.getChildCount() > 0);
		TextView signIn = shownText(list, 0, R.id.tv_task_accomplish);
		assertEquals(string(R.string.daily_task_sign_in), signIn.getText().toString());
		double before = Phone.user(phone).gold;
		Phone.click(signIn);
		Phone.await(() -> string(R.string.task_accomplish).equals(signIn.getText().toString()));
		// The coins fall, then the dialog tells the gold given.
		Phone.await(() -> Phone.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
				.contains(string(R.string.gold_add_tip, "0.1")));
		// Signing in credits 0.1 gold on the server; the tolerance absorbs floating-point error in
		// the addition.
		assertEquals(before + 0.1, Phone.user(phone).gold, 1e-9);
		// The share task is done: its award is claimed once, at the foot of the sideways screen.
		Phone.pullUp(list);
		// After the pull-up, position 4 is the share task's award row.
		TextView claim = shownText(list, 4, R.id.tv_task_accomplish);
		assertEquals(string(R.string.daily_task_receive), claim.getText().toString());
		long growth = Phone.user(phone).growth;
		Phone.click(claim);
		Phone.await(() -> string(R.string.daily_task_receive_success).equals(Phone.toast()));
		assertEquals(string(R.string.task_accomplish), claim.getText().toString());
		// The award adds 5 growth on the server and in the app's profile, and the row turns
		// finished.
		assertEquals(growth + 5, Phone.user(phone).growth);
		assertEquals(growth + 5, ZhongYiApplication.getInstance().getUserProfile().growth);
		// Answering 3 ads is still open: its progress shows.
		assertEquals(string(R.string.daily_task_already_finish_ratio, 0, 3),
				shownText(list, 3, R.id.tv_task_accomplish).getText().toString());
		// Scrolled up and down again, the rows drawn anew still show both tasks done.
		list.scrollListBy(-list.getHeight());
		Phone.idle();
		assertEquals(string(R.string.task_accomplish), shownText(list, 0, R.id.tv_task_accomplish).getText().toString());
		list.scrollListBy(list.getHeight());
		Phone.idle();
		assertEquals(string(R.string.task_accomplish), shownText(list, 4, R.id.tv_task_accomplish).getText().toString());
		// A finished row must not keep a click listener, so the award cannot be claimed twice.
		assertFalse(shownText(list, 4, R.id.tv_task_accomplish).hasOnClickListeners());
	}

	// ---- F5 income ----

	@Test
	public void f5_todaysIncomeAndDetails() {
		String shop = shop(60);
		// The user earns 40 and 20 from two ads; `shop(60)` funds both.
		String phone = earner("收益人", ad(shop, 40, 1, 0), ad(shop, 20, 1, 0));
		// Moving the 20 back a day leaves only 40 in today's income, while the details list still
		// shows both earnings.
		backdate(phone, 20, 1);
		UserInfoActivity info = Phone.launch(UserInfoActivity.class);
		final TextView today = (TextView) info.findViewById(R.id.tv_day_price);
		Phone.await(() -> "40.0".equals(today.getText().toString()));
		Phone.click(info, R.id.ll_day_price);
		Activity details = Phone.follow();
		final ListView list = (ListView) details.findViewById(R.id.pulv_gold_info);
		Phone.await(() -> list.getChildCount() >= 2);
		List<String> texts = shown(details);
		assertTrue(texts.contains("40.0"));
		assertTrue(texts.contains("20.0"));
		// Both entries are task earnings, so that label appears exactly twice.
		assertEquals(2, texts.stream().filter(string(R.string.change_gold_task)::equals).count());
	}

	// ---- F6 ranking ----

	@Test
	public void f6_earningsRanking() {
		String shop = shop(100);
		// The bigger ad has two answers, so both earners can take it.
		String big = ad(shop, 40, 2, 0);
		String small = ad(shop, 20, 1, 0);
		// The first earner makes 40 + 20 = 60 this week.
		earner("周冠军", big, small);
		String older = earner("月榜人", big);
		// Ten days back puts the second earner's 40 outside the weekly board but inside the
		// monthly one.
		backdate(older, 40, 10);
		final RankActivity rank = Phone.launch(RankActivity.class);
		final TextView users = (TextView) rank.findViewById(R.id.user_total_number);
		Phone.await(() -> users.getText().length() > 0);
		synchronized (Phone.server.store()) {
			// The total shown equals every user in the store, shop owners included.
			assertEquals(String.valueOf(Phone.server.store().users.size()), users.getText().toString());
		}
		FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) rank.findViewById(R.id.view_pager)).getAdapter();
		List<String> week = board(pages.getItem(0));
		List<String> month = board(pages.getItem(1));
		assertTrue(week.indexOf("周冠军") >= 0);
		assertFalse(week.contains("月榜人"));
		// On the monthly board, 60 ranks above 40.
		assertTrue(month.indexOf("周冠军") < month.indexOf("月榜人"));
		assertTrue(month.contains("60.0"));
	}

	static List<String> board(Fragment fragment) {
		// Requires the fragment's view to exist, which holds once the ranking activity is running.
		final ListView list = (ListView) fragment.getView().findViewById(R.id.ll_ranking_board);
		Phone.await(() -> list.getChildCount() > 0);
		return Phone.texts(list);
	}

	// ---- F7 buy with gold ----

	@Test
	public void f7_buyProductWithGold() throws Exception {
		String shop = shop(40);
		String ad = ad(shop, 40, 1, 0);
		// The product is offered at 30 gold (50 is the other price given), and the buyer earns 40.
		Phone.addProduct(shop, false, "双人套餐", "50", "30", PW);
		String phone = earner("买家", ad);
		MainActivity main = (MainActivity) Phone.start();
		final ViewGroup products = (ViewGroup) main.findViewById(R.id.ll_main_discount);
		Phone.await(() -> products.getChildCount() > 0);
		Phone.click(products.getChildAt(0));
		// The product screen is launched from the intent the tap started, and that intent is
		// reused for the later visits.
		Intent opened = Phone.nextStarted();
		ProductInfoActivity product = Phone.launch(ProductInfoActivity.class, opened);
		assertTrue(shown(product).contains("双人套餐"));
		buy(product, "wrong1");
		Phone.await(() -> string(R.string.user_validation_password_error).equals(Phone.toast()));
		buy(product, PW);
		// 40 − 30 leaves 10 gold on the server and in the app.
		assertEquals(10, Phone.user(phone).gold, 0);
		assertEquals(10, gold(), 0);
		Phone.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right_btn));
		final Activity orders = Phone.follow();
		assertTrue(orders instanceof UserOrderActivity);
		Phone.await(() -> shown(orders).contains("双人套餐"));
		// Now 10 gold is too little: the buy button offers a recharge of the 20 it lacks.
		product = Phone.launch(ProductInfoActivity.class, opened);
		Phone.click(product, R.id.tv_product_buy);
		assertTrue(Phone.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(string(R.string.gload_lack_msg)));
		Phone.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right_btn));
		Intent recharge = Phone.nextStarted();
		assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
		// The recharge offered is the shortfall: 30 − 10 = 20.
		assertEquals(20.0, recharge.getDoubleExtra("account", 0), 0);
		// The recharged (bound) gold pays with the rest: the purchase now goes through, bound gold first.
		ShopOwnerTest.recharge(recharge);
		buy(Phone.launch(ProductInfoActivity.class, opened), PW);
		// 20 recharged bound gold and 10 earned gold together pay 30, leaving both at zero.
		assertEquals(0, Phone.user(phone).bind_gold, 0);
		assertEquals(0, Phone.user(phone).gold, 0);
	}

	/** Taps buy and gives the password; with the right one, waits for the success dialog. */
	private static void buy(ProductInfoActivity product, String password) {
		Phone.click(product, R.id.tv_product_buy);
		Phone.answer(password);
		// With a wrong password, no success dialog appears, so the caller waits for the error
		// toast itself.
		if (PW.equals(password)) {
			Phone.await(() -> Phone.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
					.contains(string(R.string.product_buy_success)));
		}
	}
}
