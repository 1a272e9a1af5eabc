/*
 * Drives the app through its push flows: the push alias set at login and logout, the background
 * service scheduling its own restart, custom push messages that become notifications and refresh
 * lists, and a crash log that is uploaded as feedback on the next start. Each test registers
 * users, shops or orders on the fake server reached through Phone, then checks what the app shows
 * or stores. The helpers push, notification and text form a loop: push builds the broadcast the
 * push SDK would deliver and lets it run, and the other two find the notification that resulted
 * and read its extras. Every read of server.store() holds that store's monitor.
 */
package com.tortetec.zhongyi;

import static com.tortetec.zhongyi.Phone.await;
import static com.tortetec.zhongyi.Phone.idle;
import static com.tortetec.zhongyi.Phone.launch;
import static com.tortetec.zhongyi.Phone.register;
import static com.tortetec.zhongyi.Phone.server;
import static com.tortetec.zhongyi.Phone.start;
import static com.tortetec.zhongyi.Phone.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tortetec.zhongyi.activity.BulletinActivity;
import com.tortetec.zhongyi.activity.ShopActivity;
import com.tortetec.zhongyi.activity.UserInfoActivity;
import com.tortetec.zhongyi.activity.UserMessageActivity;
import com.tortetec.zhongyi.activity.UserOrderActivity;
import com.tortetec.zhongyi.api.BuyProductRequest;
import com.tortetec.zhongyi.api.RegisterApi;
import com.tortetec.zhongyi.api.SendVerifyCodeRequest;
import com.tortetec.zhongyi.entity.RegisterReqEntity;
import com.tortetec.zhongyi.entity.SendVerifyCodeReqEntity;
import com.tortetec.zhongyi.entity.UserMessageEntity;
import com.tortetec.zhongyi.service.MainService;
import com.tortetec.zhongyi.utils.MathUtils;
import com.tortetec.zhongyi.utils.MathUtils.MD5Type;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Store;

import cn.jpush.android.api.JPushInterface;

/**
 * Areas K5 and M: crash log, push messages and the background service. The methods run in name
 * order so that k5 runs first: the crash handler is set up once per process, by the first
 * application, and writes to that application's storage.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PushServiceTest {

	/**
	 * Password for every account and shop made here; m2 logs in again with it, so it must match
	 * the one used at registration.
	 */
	static final String PW = "secret12";

	@After
	public void closeWindows() {
		// Runs after every test so that windows one test leaves open are closed before the next
		// test looks for its own.
		Phone.closeWindows();
	}

	@Test
	public void m2_pushAliasOnLoginAndLogout() {
		Application app = RuntimeEnvironment.getApplication();
		// The service is started before registering, and the alias waits below rely on the app
		// reacting to the login.
		Phone.startService();
		String phone = register(PW);
		// register leaves the new user logged in; await polls until the SDK's alias equals that
		// user's id.
		await(() -> Phone.user(phone).user_id.equals(JPushInterface.aliasForTest()));
		assertFalse(JPushInterface.d(app));
		// Signing out binds the device token, signing in again the user.
		Phone.click(launch(UserInfoActivity.class), R.id.tv_sign_out);
		// After sign-out the alias moves to the application's local device id, not to an empty
		// value.
		await(() -> ZhongYiApplication.getInstance().getLocalDeviceId().equals(JPushInterface.aliasForTest()));
		Phone.login(phone, PW);
		await(() -> Phone.user(phone).user_id.equals(JPushInterface.aliasForTest()));
		// Without network push stops.
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network and sending CONNECTIVITY_ACTION by hand makes the app's
		// receiver see no network; idle lets that receiver run before the assertion.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		assertTrue(JPushInterface.d(app));
	}

	@Test
	public void m3_serviceRestartsAfterDestroy() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		MainService service = (MainService) Phone.startService();
		// onDestroy is called directly, not through stopService, so the alarm it schedules can be
		// read straight after.
		service.onDestroy();
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// The restart must be at least 9000 ms ahead, so the service does not come back at once
		// after destruction.
		assertTrue(alarm.getTriggerAtMs() - System.currentTimeMillis() > 9000);
		// Firing the alarm's PendingIntent should start MainService again, which shows up as the
		// application's next started service.
		alarm.operation.send();
		idle();
		assertEquals(MainService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	/** Sends a custom message as the JPush SDK broadcasts it to the app. */
	static void push(int type, String msg) {
		Application app = RuntimeEnvironment.getApplication();
		// The intent uses the SDK constant e_2 as its action, the package name as its category and
		// t as the extra key; the payload is a JSON object such as {"type":5,"msg":"<order id>"}.
		Intent intent = new Intent(JPushInterface.e_2).addCategory(app.getPackageName());
		intent.putExtra(JPushInterface.t, new JSONObject().fluentPut("type", type).fluentPut("msg", msg).toJSONString());
		app.sendBroadcast(intent);
		// idle runs the app's receiver, so the notification or list change exists before the
		// caller checks for it.
		idle();
	}

	/** The notification shown with that title. */
	static Notification notification(String title) {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The first notification whose EXTRA_TITLE equals the title wins; if none matches, an
		// AssertionError names the missing title.
		for (Notification shown : shadowOf(manager).getAllNotifications()) {
			if (title.equals(text(shown, Notification.EXTRA_TITLE))) {
				return shown;
			}
		}
		throw new AssertionError("no notification " + title);
	}

	static String text(Notification notification, String key) {
		// getCharSequence returns null when the extra is missing, so toString then throws a
		// NullPointerException.
		return notification.extras.getCharSequence(key).toString();
	}

	@Test
	public void m1_userMessageAndOrderUsedPush() throws Exception {
		Phone.startService();
		String cafe = Phone.openShop(PW, "街角咖啡", 103, 30.6575, 104.0665, "", 10);
		String coffee = Phone.addProduct(cafe, false, "美式咖啡", "1", "0.5", PW);
		// This user is the inviter; the two friends below register with this user's invite code.
		String phone = register(PW);
		// Two friends register on their phones with this user's invite code; the server tells the inviter each time.
		List<JSONObject> messages = new ArrayList<JSONObject>();
		for (int i = 0; i < 2; i++) {
			String friend = Phone.newPhoneNumber();
			SendVerifyCodeReqEntity code = new SendVerifyCodeReqEntity();
			code.phone_number = friend;
			code.type = 3;
			SendVerifyCodeRequest send = new SendVerifyCodeRequest(null);
			send.setRequest(code);
			Phone.send(send);
			RegisterReqEntity register = new RegisterReqEntity();
			register.phone_number = friend;
			// The verify code is read from the fake server's SMS record, because no real SMS is
			// sent.
			register.verify_code = server.smsCode(friend);
			// The password is sent as an MD5_32 hash, as the app sends it when registering.
			register.login_password = MathUtils.md5(PW, MD5Type.MD5_32);
			register.invite_code = Phone.user(phone).invite_code;
			RegisterApi registerApi = new RegisterApi(null);
			registerApi.setRequest(register);
			Phone.send(registerApi);
			synchronized (server.store()) {
				// The last stored message is the one this friend's registration just created;
				// action_user is added to it, and its nickname later builds the notification
				// title.
				Store.Message stored = server.store().messages.get(server.store().messages.size() - 1);
				JSONObject message = (JSONObject) JSON.toJSON(stored);
				message.put("action_user", new JSONObject().fluentPut("user_id", Phone.user(friend).user_id)
						.fluentPut("nickname", Phone.user(friend).nickname));
				messages.add(message);
			}
		}
		for (JSONObject message : messages) {
			push(1, message.toJSONString());
		}
		// Each notification opens its own message.
		for (JSONObject message : messages) {
			// The title is the friend's nickname plus a fixed suffix, so each of the two
			// notifications is found by its own friend.
			Notification invited = notification(message.getJSONObject("action_user").getString("nickname") + "接受了您的邀请");
			assertEquals("获得邀请奖励1.0看币", text(invited, Notification.EXTRA_TEXT));
			// Each content intent must carry its own message_id; if both pointed to the same
			// message, this check would fail for one of them.
			Intent open = shadowOf(invited.contentIntent).getSavedIntent();
			assertEquals(UserMessageActivity.class.getName(), open.getComponent().getClassName());
			assertEquals(message.getString("message_id"), ((UserMessageEntity) open.getSerializableExtra("user_message")).message_id);
		}
		// An invitation reward refreshes the profile: the gold the server now holds.
		await(() -> ZhongYiApplication.getInstance().getUserProfile().gold == 2.0f);
		// The reward pays for a coffee; the push sent when the shop redeems it marks the order used.
		BuyProductRequest buy = new BuyProductRequest(null);
		buy.setProductId(coffee);
		buy.setPassword(PW);
		assertTrue(Phone.send(buy).isSuccess());
		Activity orders = launch(UserOrderActivity.class);
		ListView list = (ListView) orders.findViewById(R.id.pulv_orders);
		await(() -> texts(list).contains("未消费"));
		String orderId;
		synchronized (server.store()) {
			// The last order in the store is the coffee just bought, and its id is the payload of
			// the type 5 push.
			orderId = server.store().orders.get(server.store().orders.size() - 1).order_id;
		}
		push(5, orderId);
		await(() -> texts(list).contains("已消费"));
	}

	/** The shop as the server holds it, the way the push service sends it. */
	static String shopJson(String shopId) {
		synchronized (server.store()) {
			// get() throws NoSuchElementException if no shop has that id.
			return JSON.toJSONString(server.store().shops.stream().filter(x -> x.shop_id.equals(shopId)).findFirst().get());
		}
	}

	@Test
	public void m1_bulletinAndShopReviewPush() throws Exception {
		Phone.startService();
		register(PW);
		Store.Bulletin bulletin = server.publishBulletin("停机维护", "今晚十点停机维护一小时");
		// A bulletin pushed as type 2 becomes a notification titled with a fixed system-message
		// text that opens BulletinActivity.
		push(2, JSON.toJSONString(bulletin));
		Notification notice = notification("系统消息");
		assertEquals("今晚十点停机维护一小时", text(notice, Notification.EXTRA_TEXT));
		assertEquals(BulletinActivity.class.getName(),
				shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
		String approved = ShopOwnerTest.applyShop("小面馆", 101).shop_id;
		String rejected = ShopOwnerTest.applyShop("大排档", 101).shop_id;
		Activity shops = launch(ShopActivity.class);
		ListView list = (ListView) shops.findViewById(R.id.shop_list);
		// Both applications appear in the list before their review, so the later states are
		// changes to rows already shown.
		await(() -> list.getChildCount() == 2);
		server.approveShop(approved);
		// Approval is pushed as type 3 and rejection as type 4; each carries the shop as the
		// server now holds it.
		push(3, shopJson(approved));
		assertEquals("您的店铺已通过审核", text(notification("小面馆"), Notification.EXTRA_TEXT));
		server.rejectShop(rejected, "证照不清晰");
		push(4, shopJson(rejected));
		assertEquals("您的店铺未通过审核", text(notification("大排档"), Notification.EXTRA_TEXT));
		// The shop list shows both new states.
		await(() -> texts(list).containsAll(Arrays.asList("已入驻", "入驻审核未通过", "证照不清晰")));
	}

	@Test
	public void k5_crashLogUploadedOnNextStart() throws Exception {
		File log = new File(ZhongYiApplication.getInstance().getBugLogPath());
		// An exception nobody catches on a fresh thread goes to the default handler, which writes
		// the log file; join waits until that file is written.
		Thread crashing = new Thread(() -> {
			throw new IllegalStateException("地图加载失败");
		});
		crashing.start();
		crashing.join();
		String written = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
		// The log starts with the versionName and versionCode lines, then holds the exception's
		// message.
		assertTrue(written.startsWith("versionName=1.0\nversionCode=1\n"));
		assertTrue(written.contains("java.lang.IllegalStateException: 地图加载失败"));
		// A new start uploads the log and deletes it; the file's disappearance shows the upload
		// has finished.
		start();
		await(() -> !log.exists());
		synchronized (server.store()) {
			JSONObject sent = server.store().feedbacks.get(server.store().feedbacks.size() - 1);
			assertTrue(sent.getBooleanValue("is_crash_bug"));
			// The feedback entry is flagged as a crash, and its content is the whole file, byte
			// for byte.
			assertEquals(written, sent.getString("content"));
		}
	}
}
