/*
 * Robolectric tests that drive the app's account screens end to end against the backend
 * replacement reached through Phone.server. Each test signs a user up or in with Phone helpers,
 * types into fields, taps buttons, and waits with Phone.await for asynchronous replies (toasts,
 * finishing screens). It then compares the application's stored profile with the user record in
 * the server's Store. Store reads are synchronized on the store object, and closeWindows runs
 * after every test so no screen or dialog carries over into the next one.
 */
package com.tortetec.zhongyi;

import static com.tortetec.zhongyi.Phone.profile;
import static com.tortetec.zhongyi.Phone.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.tortetec.lockpattern.view.LockPatternView;
import com.tortetec.zhongyi.activity.LockActivity;
import com.tortetec.zhongyi.activity.MainActivity;
import com.tortetec.zhongyi.activity.PerfectRegisterActivity;
import com.tortetec.zhongyi.activity.SignActivity;
import com.tortetec.zhongyi.activity.UserInfoActivity;
import com.tortetec.zhongyi.api.AttentionRequest;
import com.tortetec.zhongyi.api.LoginApi;
import com.tortetec.zhongyi.constant.CommonUtils;
import com.tortetec.zhongyi.dialog.GoldAnimationDialog;
import com.tortetec.zhongyi.entity.ShopInfo;
import com.tortetec.zhongyi.utils.MathUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import backend.Store;

/** Area A: account jobs (log in, register, passwords, phone, profile, gesture lock, sign out, user centre, follows). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * Runs after every test so activities and dialogs opened by one test cannot answer
	 * ShadowDialog.getLatestDialog or Phone.follow in the next.
	 */
	@After
	public void closeWindows() {
		Phone.closeWindows();
	}

	/**
	 * The server keeps the password hashed with the app's 32-character MD5, so assertions on
	 * Store.User.password compare against this hash, not the plain text.
	 */
	private static String md5(String password) {
		return MathUtils.md5(password, MathUtils.MD5Type.MD5_32);
	}

	/**
	 * The int extra chooses the form SignActivity shows; in these tests 1 opens registration, 2
	 * login, 3 password change (btn_edit) and 4 the forgot-password form.
	 */
	private static Activity sign(int type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignActivity.class);
		intent.putExtra("sign_int_extra_name", type);
		return Phone.launch(SignActivity.class, intent);
	}

	/** The user centre as MainActivity opens it (tv_user_info, behind the login and phone gates). */
	private static Activity userInfo() {
		// Phone.start brings up MainActivity; the click's started activity is then taken by
		// Phone.follow, which is the user centre only when a user with a phone is signed in.
		MainActivity main = (MainActivity) Phone.start();
		Phone.click(main, R.id.tv_user_info);
		return Phone.follow();
	}

	@Test
	public void a1_login() {
		String phone = Phone.register("secret12");
		// Signs the app out while the account stays on the server, so the login screen starts from
		// an empty profile.
		ZhongYiApplication.getInstance().clearUserProfile();
		final Activity sign = sign(2);
		Phone.type(sign, R.id.et_username, phone);
		Phone.type(sign, R.id.et_password, "wrong123");
		Phone.click(sign, R.id.btn_login);
		// Login goes to the server, so the refusal toast is awaited; the profile must still be
		// null afterwards.
		Phone.await(() -> string(R.string.login_faild).equals(Phone.toast()));
		assertNull(profile());
		Phone.type(sign, R.id.et_password, "secret12");
		Phone.click(sign, R.id.btn_login);
		Phone.await(() -> sign.isFinishing());
		// The login screen reports success to its caller with RESULT_OK before finishing.
		assertEquals(Activity.RESULT_OK, shadowOf(sign).getResultCode());
		assertEquals(Phone.user(phone).token, profile().token);
		assertEquals(phone, profile().phone_number);
	}

	@Test
	public void a2_thirdPartyLogin() {
		final Activity sign = sign(2);
		// The user backs out of the platform's authorisation: nothing is signed in.
		Phone.click(sign, R.id.iv_wechat);
		assertNull(profile());
		assertFalse(sign.isFinishing());
		thirdPartyLogin(sign, R.id.iv_wechat, "wx-4711,Tester");
		assertTrue(profile().third_login);
		assertEquals("Tester", profile().nickname);
		Store.User user = null;
		// The server may touch the store from its own thread, so the scan holds the store's lock;
		// the user is matched by user_id because a third-party account has no phone number to look
		// it up by.
		synchronized (Phone.server.store()) {
			for (Store.User u : Phone.server.store().users) {
				if (profile().user_id.equals(u.user_id)) {
					user = u;
				}
			}
		}
		assertEquals(profile().token, user.token);
		assertEquals("", user.phone_number);
	}

	/** Signs in through a platform icon of the login screen as the platform's user "id,nickname". */
	private static void thirdPartyLogin(final Activity sign, int icon, String user) {
		// The property is set only around the click and cleared in finally, so it cannot leak into
		// a later test even when the await times out.
		System.setProperty("sharesdk.user", user);
		try {
			Phone.click(sign, icon);
			Phone.await(() -> sign.isFinishing());
		} finally {
			System.clearProperty("sharesdk.user");
		}
	}

	@Test
	public void a3_register() {
		final String phone = Phone.newPhoneNumber();
		// From the login screen's register link.
		final Activity sign = sign(2);
		Phone.click(sign, R.id.tv_register);
		Phone.type(sign, R.id.et_phone, phone);
		Phone.click(sign, R.id.btn_get_verify_code);
		// The SMS code is produced by the server asynchronously; typing it before it exists would
		// send a null code.
		Phone.await(() -> Phone.server.smsCode(phone) != null);
		Phone.type(sign, R.id.et_verify_code, Phone.server.smsCode(phone));
		// "short" has 5 characters, below the 6-to-20 range; this check is local, so the toast is
		// read at once without awaiting.
		Phone.type(sign, R.id.et_password, "short");
		((CheckBox) sign.findViewById(R.id.cb_agreement)).setChecked(true);
		Phone.click(sign, R.id.btn_register);
		assertEquals(string(R.string.register_password_short_msg, "6", "20"), Phone.toast());
		Phone.type(sign, R.id.et_password, "secret12");
		Phone.click(sign, R.id.btn_register);
		Phone.await(() -> sign.isFinishing());
		assertEquals(phone, profile().phone_number);
		// Registration must store the hash of the second, accepted password, not the refused one.
		assertEquals(md5("secret12"), Phone.user(phone).password);
		assertEquals(Phone.user(phone).token, profile().token);
	}

	@Test
	public void a4_forgotPassword() {
		final String phone = Phone.register("secret12");
		ZhongYiApplication.getInstance().clearUserProfile();
		Activity login = sign(2);
		Phone.click(login, R.id.tv_forget_password);
		final Activity forget = Phone.follow();
		Phone.type(forget, R.id.et_phone, phone);
		Phone.click(forget, R.id.btn_get_verify_code);
		Phone.await(() -> Phone.server.smsCode(phone) != null);
		Phone.type(forget, R.id.et_new_password, "newpass1");
		// Picks a code that is sure to differ from the one sent: if the server sent "000000" the
		// test types "111111", otherwise "000000".
		Phone.type(forget, R.id.et_verify_code, "000000".equals(Phone.server.smsCode(phone)) ? "111111" : "000000");
		Phone.click(forget, R.id.btn_forgetpass);
		Phone.await(() -> string(R.string.verify_code_error).equals(Phone.toast()));
		Phone.type(forget, R.id.et_verify_code, Phone.server.smsCode(phone));
		Phone.click(forget, R.id.btn_forgetpass);
		Phone.await(() -> forget.isFinishing());
		assertEquals(string(R.string.forget_pass_success), Phone.toast());
		assertEquals(md5("newpass1"), Phone.user(phone).password);
		// Logging in with the new password proves the reset took effect on the server.
		Phone.login(phone, "newpass1");
	}

	@Test
	public void a5_changePassword() {
		String phone = Phone.register("secret12");
		Activity info = userInfo();
		Phone.click(info, R.id.tv_change_password);
		final Activity edit = Phone.follow();
		Phone.type(edit, R.id.et_username, phone);
		Phone.type(edit, R.id.et_old_password, "wrong123");
		Phone.type(edit, R.id.et_new_password, "newpass1");
		Phone.click(edit, R.id.btn_edit);
		// A wrong old password is refused by the server, hence the await on the toast.
		Phone.await(() -> string(R.string.edit_pass_password_error).equals(Phone.toast()));
		Phone.type(edit, R.id.et_old_password, "secret12");
		Phone.click(edit, R.id.btn_edit);
		Phone.await(() -> edit.isFinishing());
		assertEquals(string(R.string.edit_pass_password_sucess), Phone.toast());
		Store.User user = Phone.user(phone);
		assertEquals(md5("newpass1"), user.password);
		// After a successful change the app's token and key must still match the server's, so the
		// session survives the change.
		assertEquals(user.token, profile().token);
		assertEquals(user.key, profile().key);
	}

	@Test
	public void a6_bindPhone() {
		// A QQ account has no phone, so the user-centre entry leads to the bind screen instead of
		// the user centre.
		thirdPartyLogin(sign(2), R.id.iv_qq, "qq-815,Binder");
		MainActivity main = (MainActivity) Phone.start();
		Phone.click(main, R.id.tv_user_info);
		Activity bind = Phone.follow();
		assertTrue(bind instanceof PerfectRegisterActivity);
		// Back asks first; its cancel button keeps the screen.
		bind.onBackPressed();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals(string(R.string.perfect_register_cancel_msg), ((TextView) ask.findViewById(R.id.tv_dialog_msg)).getText().toString());
		// The left dialog button is the cancel; the bind screen must stay open.
		Phone.click(ask.findViewById(R.id.tv_dialog_left_btn));
		assertFalse(bind.isFinishing());
		String phone = bindPhone(bind);
		assertEquals(string(R.string.bind_phone_success, "0.5"), Phone.toast());
		assertEquals(phone, profile().phone_number);
		// Binding a phone credits 0.5 gold, visible both in the app profile and on the server.
		assertEquals(0.5f, profile().gold, 0);
		assertEquals(0.5, Phone.user(phone).gold, 0);
		assertTrue(Phone.user(phone).third_login);
	}

	/** Binds a new phone on the bind screen: the code, an empty code first (refused), then the right one. */
	private static String bindPhone(final Activity bind) {
		final String phone = Phone.newPhoneNumber();
		Phone.type(bind, R.id.et_phone, phone);
		Phone.click(bind, R.id.btn_get_verify_code);
		Phone.await(() -> Phone.server.smsCode(phone) != null);
		// Tapping bind before typing the code fails the local check, so this toast is read without
		// awaiting.
		Phone.click(bind, R.id.btn_bind);
		assertEquals(string(R.string.verify_code_null_msg), Phone.toast());
		Phone.type(bind, R.id.et_verify_code, Phone.server.smsCode(phone));
		Phone.click(bind, R.id.btn_bind);
		Phone.await(() -> bind.isFinishing());
		return phone;
	}

	@Test
	public void a7_editProfile() throws Exception {
		String phone = Phone.register("secret12");
		MainActivity main = (MainActivity) Phone.start();
		// The drawer's avatar opens the profile; a nickname alone earns nothing.
		Phone.click(main, R.id.iv_topbar_left);
		Phone.click(main, R.id.fl_head);
		final Activity first = Phone.follow();
		Phone.type(first, R.id.et_nickname, "小李");
		Phone.click(first, R.id.btn_topbar_right);
		Phone.await(() -> first.isFinishing());
		assertEquals(string(R.string.edit_user_success), Phone.toast());
		// Saving the nickname refreshes the drawer's name on MainActivity too.
		assertEquals("小李", text(main, R.id.tv_username));

		// The whole profile, with an avatar, completes it: the coins dialog, then the screen closes.
		Phone.click(userInfo(), R.id.tv_my_info);
		final Activity edit = Phone.follow();
		assertEquals("小李", text(edit, R.id.et_nickname));
		Phone.click(edit, R.id.iv_head);
		Phone.pickPicture(edit, "head.png");
		Phone.click(edit, R.id.tv_sex);
		Phone.click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_woman));
		Phone.click(edit, R.id.tv_birthday);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so 4 is May and the field shows 1990-05-06.
		date.updateDate(1990, 4, 6);
		Phone.click(date.getButton(DialogInterface.BUTTON_POSITIVE));
		Phone.click(edit, R.id.tv_occupation);
		ListView jobs = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_drop_down);
		// Position 3 is the fourth entry of the occupation drop-down, which the assertion below
		// expects to read 工程师.
		jobs.performItemClick(null, 3, 3);
		Phone.type(edit, R.id.et_email, "li@example.com");
		assertEquals(Arrays.asList("女", "1990-05-06", "工程师"), Arrays.asList(text(edit, R.id.tv_sex),
				text(edit, R.id.tv_birthday), text(edit, R.id.tv_occupation)));
		Phone.click(edit, R.id.btn_topbar_right);
		// Completing the profile shows the coins dialog before the screen closes; both are awaited
		// in that order.
		Phone.await(() -> ShadowDialog.getLatestDialog() instanceof GoldAnimationDialog);
		Phone.await(() -> edit.isFinishing());
		Store.User user = Phone.user(phone);
		assertEquals(Arrays.asList("小李", "工程师", "li@example.com"), Arrays.asList(user.nickname, user.profession, user.email));
		// The server stores the chosen 女 as sex 1.
		assertEquals(1, user.sex);
		assertEquals(0.5, user.gold, 0);
		// The avatar is uploaded, so the stored head picture is a URL under the server's /files/
		// path.
		assertTrue(user.head_pic.startsWith(Phone.server.baseUrl() + "/files/"));
		assertEquals(user.head_pic, profile().head_pic);
		assertEquals(user.birthday, profile().birthday);
		// Birthday is kept as epoch milliseconds; formatting uses the default time zone, which
		// must turn it back into the chosen day.
		assertEquals("1990-05-06", new SimpleDateFormat("yyyy-MM-dd").format(new Date(user.birthday)));
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void a8_gestureLock() {
		Phone.register("secret12");
		Activity info = userInfo();
		Phone.click(info, R.id.tv_change_gesture);
		LockActivity lock = (LockActivity) Phone.follow();
		// Three cells are too few for a pattern; the first accepted pattern below has four.
		draw(lock, 1, 2, 3);
		assertEquals(string(R.string.lock_short_hint), tip(lock));
		setPattern(lock, 1, 2, 3, 6);
		assertTrue(lock.isFinishing());
		// Kept to prove the later change stores a different value.
		String first = profile().appPassword;

		// The gate at start: a wrong pattern keeps it shut, the right one opens it.
		MainActivity main = (MainActivity) Phone.start();
		// With a gesture set, starting the app first shows the lock gate.
		LockActivity gate = (LockActivity) Phone.follow();
		draw(gate, 1, 4, 7, 8);
		assertEquals(string(R.string.lock_pass_error_hint), tip(gate));
		assertFalse(gate.isFinishing());
		draw(gate, 1, 2, 3, 6);
		assertTrue(gate.isFinishing());

		// Change: the old pattern first, then the new one twice.
		Phone.click(info, R.id.tv_change_gesture);
		lock = (LockActivity) Phone.follow();
		assertEquals(View.GONE, lock.findViewById(R.id.ll_bottom).getVisibility());
		draw(lock, 1, 4, 7, 8);
		assertEquals(string(R.string.lock_pass_error_hint), tip(lock));
		draw(lock, 1, 2, 3, 6);
		assertEquals(View.VISIBLE, lock.findViewById(R.id.ll_bottom).getVisibility());
		setPattern(lock, 7, 5, 3, 6, 9);
		assertTrue(lock.isFinishing());
		assertNotNull(profile().appPassword);
		assertFalse(first.equals(profile().appPassword));

		// Back at the gate leaves the app.
		Phone.start();
		gate = (LockActivity) Phone.follow();
		// Backing out of the gate finishes both the gate and the main screen, leaving the app;
		// Phone.idle lets the finishing run.
		gate.onBackPressed();
		Phone.idle();
		assertTrue(gate.isFinishing());
		assertTrue(main.isFinishing());
	}

	private static String tip(Activity lock) {
		return text(lock, R.id.tv_lock_tip);
	}

	/** Draws the pattern, Next, a different one (refused), then the same again, OK. */
	private static void setPattern(Activity lock, int... cells) {
		// The first drawing only arms the Next button; the confirmation must repeat it exactly.
		draw(lock, cells);
		assertEquals(string(R.string.lock_first_save_hint), tip(lock));
		Phone.click(lock, R.id.btn_right);
		// 2-5-8-9 differs from every pattern set in this class, so it is always refused and leaves
		// the confirm button disabled.
		draw(lock, 2, 5, 8, 9);
		assertEquals(string(R.string.lock_pass_error_hint), tip(lock));
		assertFalse(lock.findViewById(R.id.btn_right).isEnabled());
		draw(lock, cells);
		Phone.click(lock, R.id.btn_right);
	}

	/** Touches the pattern view along the given cells (1 to 9, row by row). */
	private static void draw(Activity lock, int... cells) {
		LockPatternView view = (LockPatternView) lock.findViewById(R.id.lp_lock);
		// A cell is a third of the view's shorter side; the 3x3 grid is centred, so each axis gets
		// an offset of half the unused space.
		float size = Math.min(view.getWidth(), view.getHeight()) / 3f;
		long time = SystemClock.uptimeMillis();
		// Runs cells.length + 1 times: DOWN on the first cell, MOVE on each next, then a final UP
		// on the last cell, whose index is clamped.
		for (int i = 0; i <= cells.length; i++) {
			// Cells are numbered 1 to 9 row by row; for cell 6 the index is 5, column 5 % 3 = 2
			// and row 5 / 3 = 1, so the touch lands at offset plus 2.5 and 1.5 cell sizes.
			int cell = cells[Math.min(i, cells.length - 1)] - 1;
			float x = (view.getWidth() - size * 3) / 2 + size * (cell % 3 + 0.5f);
			float y = (view.getHeight() - size * 3) / 2 + size * (cell / 3 + 0.5f);
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// All events share one timestamp; the view receives them directly, with no real touch
			// input involved.
			MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
			view.dispatchTouchEvent(event);
			// Returns the event to MotionEvent's pool once dispatched.
			event.recycle();
		}
		// Lets the view's posted checks run so the tip text is up to date for the caller.
		Phone.idle();
	}

	@Test
	public void a9_signOut() {
		Phone.register("secret12");
		MainActivity main = (MainActivity) Phone.start();
		Phone.click(main, R.id.tv_user_info);
		Activity info = Phone.follow();
		Phone.click(info, R.id.tv_sign_out);
		assertEquals(string(R.string.sign_out_success), Phone.toast());
		// Sign-out is local: the toast and finishing are checked at once, without awaiting.
		assertTrue(info.isFinishing());
		assertNull(profile());
		// The profile file "info" in the app's files directory must be deleted along with the
		// in-memory profile.
		assertFalse(new File(main.getFilesDir(), "info").exists());
		assertEquals(string(R.string.nav_no_login_name), text(main, R.id.tv_username));
		assertEquals(View.VISIBLE, main.findViewById(R.id.tv_login).getVisibility());
		Phone.click(main, R.id.tv_user_info);
		// Signed out, the user-centre entry leads to the sign screen instead.
		assertTrue(Phone.follow() instanceof SignActivity);
	}

	/** The drawer and the user centre of a third-party account that bound a phone (0.5 gold today). */
	@Test
	public void a10_userCentre() {
		thirdPartyLogin(sign(2), R.id.iv_sina, "wb-99,Centre");
		MainActivity main = (MainActivity) Phone.start();
		Phone.click(main, R.id.iv_topbar_left);
		assertEquals("Centre", text(main, R.id.tv_username));
		assertEquals(View.GONE, main.findViewById(R.id.tv_login).getVisibility());
		Phone.click(main, R.id.tv_user_info);
		bindPhone(Phone.follow());
		// After binding, the drawer on MainActivity already shows the 0.5 gold and level 1.
		assertEquals(string(R.string.nav_sel_gold_count, "0.5"), text(main, R.id.tv_usergload));
		assertEquals(string(R.string.nav_sel_level, "Lv1"), text(main, R.id.tv_userlevel));

		Phone.click(main, R.id.tv_user_info);
		final Activity info = Phone.follow();
		assertTrue(info instanceof UserInfoActivity);
		// The day's earnings load from the server, so the first value is awaited before the rest
		// are read synchronously.
		Phone.await(() -> "0.5".equals(text(info, R.id.tv_day_price)));
		assertEquals("0.5", text(info, R.id.tv_total_price));
		assertEquals("Centre", text(info, R.id.tv_user_name));
		assertEquals("Lv1", text(info, R.id.tv_level));
		// A5's rule: a third-party account has no login password to change.
		Phone.click(info, R.id.tv_change_password);
		assertEquals(string(R.string.third_login_error), Phone.toast());
		// The refusal is only a toast; no screen is started.
		assertNull(Phone.nextStarted());
	}

	@Test
	public void a11_levelInfo() {
		String phone = Phone.register("secret12");
		// Growth of earlier days on the server; today's sign-in adds 1 and reaches level 2 (1500 of 2500).
		synchronized (Phone.server.store()) {
			// Set under the store's lock because the server thread reads the same record.
			Phone.user(phone).growth = 1499;
		}
		MainActivity main = (MainActivity) Phone.start();
		Phone.click(main, R.id.tv_task);
		final ListView tasks = (ListView) Phone.follow().findViewById(R.id.lv_dailyTask);
		// Waits until the five daily tasks are drawn; the sign-in task is the first row.
		Phone.await(() -> tasks.getChildCount() == 5);
		final TextView signIn = (TextView) tasks.getChildAt(0).findViewById(R.id.tv_task_accomplish);
		Phone.click(signIn);
		Phone.await(() -> string(R.string.task_accomplish).equals(signIn.getText().toString()));
		assertEquals(2, Phone.user(phone).level);
		Phone.click(main, R.id.tv_user_info);
		Activity info = Phone.follow();
		assertEquals("Lv2", text(info, R.id.tv_level));
		Phone.click(info, R.id.tv_level);
		Activity level = Phone.follow();
		assertEquals(string(R.string.level_info_title), text(level, R.id.tv_top_bar_title));
		// growthForLevel(2) gives the target shown after the slash; 1499 stored plus the sign-in's
		// 1 gives 1500.
		assertEquals("1500/" + CommonUtils.growthForLevel(2), text(level, R.id.tv_growth));
		Phone.click(info, R.id.tv_earnings_ratio);
		// The earnings-ratio entry opens the same screen class as the level entry.
		assertEquals(level.getClass(), Phone.follow().getClass());
	}

	@Test
	public void a12_follows() {
		// openShop leaves the app signed in as the new owner, so profile() is read right after
		// each call.
		String shopA = Phone.openShop("secret12", "面包坊", 1, 30.66, 104.06, "", 1);
		String ownerA = profile().user_id, nameA = profile().nickname;
		String shopB = Phone.openShop("secret12", "花店", 2, 30.65, 104.07, "", 1);
		String ownerB = profile().user_id;
		// Registered last so the follows below belong to this user, not to either owner.
		Phone.register("secret12");
		final String me = profile().user_id;
		follow(shopA, 0);
		follow(shopB, 0);
		follow(ownerA, 1);
		follow(ownerB, 1);
		Activity info = userInfo();
		Phone.click(info, R.id.tv_my_follow);
		final Activity follows = Phone.follow();
		final ListView shops = (ListView) follows.findViewById(R.id.lv_attention_shop);
		final ListView users = (ListView) follows.findViewById(R.id.lv_attention_user);
		Phone.await(() -> names(shops, R.id.tv_attention_shop_name).size() == 2 && names(users, R.id.tv_username).size() == 2);
		// The later follow, the flower shop, is listed first.
		assertEquals(Arrays.asList("花店", "面包坊"), names(shops, R.id.tv_attention_shop_name));

		// Unfollow the bakery: the dialog's cancel keeps it, OK drops it here and on the server.
		unfollow(shops, "面包坊", R.id.tv_attention_shop_name, R.id.tv_cancel_follow, false);
		assertEquals(2, names(shops, R.id.tv_attention_shop_name).size());
		unfollow(shops, "面包坊", R.id.tv_attention_shop_name, R.id.tv_cancel_follow, true);
		Phone.await(() -> names(shops, R.id.tv_attention_shop_name).size() == 1);
		assertEquals(string(R.string.attention_cancel_success_msg), Phone.toast());

		unfollow(users, nameA, R.id.tv_username, R.id.tv_attention_user_cancel, true);
		Phone.await(() -> names(users, R.id.tv_username).size() == 1);
		synchronized (Phone.server.store()) {
			List<String> left = new ArrayList<String>();
			for (Store.Follow f : Phone.server.store().follows) {
				if (me.equals(f.user_id)) {
					left.add(f.attention_type + ":" + f.attention_object_id);
				}
			}
			// The server keeps follows in insertion order, so the two survivors are the second
			// shop and the second owner.
			assertEquals(Arrays.asList("0:" + shopB, "1:" + ownerB), left);
		}
		// The rows left open the shop's and the user's pages.
		shops.performItemClick(null, 1, 1);
		// The shop row carries the ShopInfo in the started intent; the user row carries only the
		// user id.
		assertEquals(shopB, ((ShopInfo) Phone.nextStarted().getSerializableExtra("shop_info")).shop_id);
		users.performItemClick(null, 1, 1);
		assertEquals(ownerB, Phone.nextStarted().getStringExtra("article_string_extra_name_user_id"));
	}

	/** The checks the sign screens make before they send anything. */
	@Test
	public void formChecks() {
		Activity login = sign(2);
		assertEquals(string(R.string.username_null_msg), submit(login, R.id.btn_login));
		// The same screen is reused, so typed fields accumulate between submits: here the username
		// is set and the password is still empty.
		assertEquals(string(R.string.password_null_msg), submit(login, R.id.btn_login, R.id.et_username, "13900000000"));
		Activity register = sign(1);
		// "1390000" has 7 digits and is rejected as a phone number; the 11-digit number then
		// passes, and the missing code is reported next.
		assertEquals(string(R.string.register_not_phone_number_msg), submit(register, R.id.btn_register, R.id.et_phone, "1390000"));
		assertEquals(string(R.string.verify_code_null_msg), submit(register, R.id.btn_register, R.id.et_phone, "13900000000"));
		// Code and password are valid, so the only failing check left is the unticked agreement.
		assertEquals(string(R.string.user_agreement_check_tip), submit(register, R.id.btn_register,
				R.id.et_verify_code, "123456", R.id.et_password, "secret12"));
		Activity edit = sign(3);
		assertEquals(string(R.string.edit_pass_old_password_null_msg), submit(edit, R.id.btn_edit, R.id.et_username, "13900000000"));
		// "abc12" has 5 characters, under the 6-to-20 range.
		assertEquals(string(R.string.edit_pass_new_password_short_msg, "6", "20"), submit(edit, R.id.btn_edit,
				R.id.et_old_password, "secret12", R.id.et_new_password, "abc12"));
	}

	/** Types the fields (id, text, ...), taps the button and returns the toast then shown. */
	private static String submit(Activity screen, int button, Object... fields) {
		// Fields come in id-text pairs; an odd count throws on the missing text, and a wrong type
		// fails the casts.
		for (int i = 0; i < fields.length; i += 2) {
			Phone.type(screen, (Integer) fields[i], (String) fields[i + 1]);
		}
		Phone.click(screen, button);
		// The toast is read right after the click, so this helper only fits local checks that need
		// no server reply.
		return Phone.toast();
	}

	/** The server's refusals each reach the user as their own message. */
	@Test
	public void serverRefusals() {
		final String taken = Phone.register("secret12");
		ZhongYiApplication.getInstance().clearUserProfile();
		final Activity register = sign(1);
		// The phone is already registered, so the server refuses it before the unrequested code
		// matters.
		fill(register, taken, "000000");
		Phone.await(() -> string(R.string.user_exits).equals(Phone.toast()));
		final String phone = Phone.newPhoneNumber();
		Phone.type(register, R.id.et_phone, phone);
		Phone.click(register, R.id.btn_get_verify_code);
		Phone.await(() -> Phone.server.smsCode(phone) != null);
		String code = Phone.server.smsCode(phone);
		// Same trick as the forgot-password test: a code sure to differ from the one sent.
		fill(register, phone, code.equals("000000") ? "111111" : "000000");
		Phone.await(() -> string(R.string.verify_code_error).equals(Phone.toast()));
		// With phone and code right, only the unknown invite code remains to be refused.
		Phone.type(register, R.id.et_invite_code, "NOCODE");
		fill(register, phone, code);
		Phone.await(() -> string(R.string.invite_code_error).equals(Phone.toast()));
		assertFalse(register.isFinishing());

		// A code for a phone nobody registered: refused, and the phone can be typed again.
		final Activity forget = sign(4);
		Phone.type(forget, R.id.et_phone, Phone.newPhoneNumber());
		Phone.click(forget, R.id.btn_get_verify_code);
		Phone.await(() -> string(R.string.verify_code_phone_not_exits_error).equals(Phone.toast()));
		// After the refusal the phone field is enabled again for another try.
		assertTrue(forget.findViewById(R.id.et_phone).isEnabled());

		// A third-party account cannot take a phone that has an account.
		thirdPartyLogin(sign(2), R.id.iv_qq, "qq-2024,Late");
		final Activity bind = Phone.launch(PerfectRegisterActivity.class);
		Phone.type(bind, R.id.et_phone, taken);
		Phone.click(bind, R.id.btn_get_verify_code);
		// The server still sends a code for a taken phone; the refusal comes only at bind time.
		Phone.await(() -> Phone.server.smsCode(taken) != null);
		Phone.type(bind, R.id.et_verify_code, Phone.server.smsCode(taken));
		Phone.click(bind, R.id.btn_bind);
		Phone.await(() -> string(R.string.bind_phone_error).equals(Phone.toast()));
		assertFalse(bind.isFinishing());
	}

	private static void fill(Activity register, String phone, String code) {
		Phone.type(register, R.id.et_phone, phone);
		Phone.type(register, R.id.et_verify_code, code);
		Phone.type(register, R.id.et_password, "secret12");
		((CheckBox) register.findViewById(R.id.cb_agreement)).setChecked(true);
		Phone.click(register, R.id.btn_register);
	}

	/** Signed in elsewhere since: the next request here ends the session and the user centre closes. */
	@Test
	public void staleSession() {
		String phone = Phone.register("secret12");
		// Logging in again outside the app must succeed; the assertions below expect the app's old
		// token to be refused after it.
		LoginApi elsewhere = new LoginApi(null);
		elsewhere.setCredentials(phone, "secret12");
		assertTrue(Phone.send(elsewhere).isSuccess());
		final Activity info = userInfo();
		// The user centre's first request gets the token error; the screen finishes and the
		// profile is cleared.
		Phone.await(() -> info.isFinishing());
		assertEquals(string(R.string.token_error), Phone.toast());
		assertNull(profile());
	}

	/** Follows a shop (0) or a user (1) with the app's request, as the shop and article pages do. */
	private static void follow(String id, int type) {
		AttentionRequest request = new AttentionRequest(null);
		request.setAttentionTarget(id, type);
		// Sent as the signed-in user; a failed follow fails the test here, not later in the lists.
		assertTrue(Phone.send(request).isSuccess());
	}

	/** The texts of that view in the list's rows. */
	private static List<String> names(ListView list, int id) {
		List<String> names = new ArrayList<String>();
		// Only rows currently laid out are counted, and rows lacking the view are skipped, so the
		// result can be shorter than the adapter.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView name = (TextView) list.getChildAt(i).findViewById(id);
			if (name != null) {
				names.add(name.getText().toString());
			}
		}
		return names;
	}

	/** Taps the row's unfollow button and answers the dialog (OK or cancel). */
	private static void unfollow(ListView list, String name, int nameId, int buttonId, boolean ok) {
		// Searches the laid-out rows for the name; the right dialog button confirms, the left
		// cancels.
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			TextView text = (TextView) row.findViewById(nameId);
			if (text != null && name.equals(text.getText().toString())) {
				Phone.click(row.findViewById(buttonId));
				Dialog ask = ShadowDialog.getLatestDialog();
				Phone.click(ask.findViewById(ok ? R.id.tv_dialog_right_btn : R.id.tv_dialog_left_btn));
				return;
			}
		}
		// Reached only when no visible row shows the name, so a missing row fails loudly instead
		// of doing nothing.
		throw new AssertionError("no row " + name);
	}
}
