package com.tortetec.zhongyi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.activity.AddProductActivity;
import com.tortetec.zhongyi.activity.MainActivity;
import com.tortetec.zhongyi.activity.SignActivity;
import com.tortetec.zhongyi.activity.WelcomeActivity;
import com.tortetec.zhongyi.api.AddShopRequest;
import com.tortetec.zhongyi.api.BaseRequest;
import com.tortetec.zhongyi.api.CheckTopUpRequest;
import com.tortetec.zhongyi.api.TopUpRequest;
import com.tortetec.zhongyi.entity.AddShopReqEntity;
import com.tortetec.zhongyi.entity.CheckTopUpReqEntity;
import com.tortetec.zhongyi.entity.TopUpReqEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.network.RequestExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import backend.BackendServer;
import backend.Store;

/**
 * Test harness: the backend replacement on 127.0.0.1 (the app's host settings point at it) and a
 * phone that starts the app's screens the way Android would.
 */
public final class Phone {

	/** One backend per JVM; its state lives as long as the test run. */
	public static final BackendServer server = startServer();

	/**
	 * Controllers of the screens started through launch, in start order; recreate and closeWindows
	 * work only on these.
	 */
	private static final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

	private Phone() {
	}

	private static BackendServer startServer() {
		BackendServer server;
		try {
			// Port 0 lets the OS pick a free port. The URL properties are set only once the port
			// is known.
			server = BackendServer.start(0);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		String base = "http://127.0.0.1:" + server.getPort();
		System.setProperty("zhongyi.api.url", base + "/api");
		System.setProperty("zhongyi.update.url", base + "/android/android_version.txt");
		System.setProperty("zhongyi.geocoder.url", base + "/geocoder/v2/");
		return server;
	}

	/** Starts a screen with its intent, through onCreate, onStart and onResume. */
	public static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
		if (intent == null) {
			// Without an intent the screen gets a plain explicit one for its class.
			intent = new Intent(RuntimeEnvironment.getApplication(), activityClass);
		}
		// The phone can play the app's sound (raw/shake, the coin dialog's).
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
				+ RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.shake), new ShadowMediaPlayer.MediaInfo(500, 0));
		// Frames run only as the clock moves (idle() moves it one frame): the app's endless
		// animations (ProgressOverlay) would otherwise keep the looper busy for ever.
		ShadowChoreographer.setPaused(true);
		// Matches idle()'s 16 ms step, so each idle() runs exactly one paused frame.
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
		ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
		screens.add(controller);
		idle();
		return controller.get();
	}

	public static <T extends Activity> T launch(Class<T> activityClass) {
		return launch(activityClass, null);
	}

	/** The phone recreates the screen (rotation, or memory pressure while another app is open). */
	public static Activity recreate(Activity screen) {
		for (int i = 0; i < screens.size(); i++) {
			if (screens.get(i).get() == screen) {
				Bundle state = new Bundle();
				// Android's order for a recreate: pause, save the instance state into the bundle,
				// stop, destroy. The same bundle then goes to setup(state), so the new instance
				// restores what the old one saved.
				screens.get(i).pause().saveInstanceState(state).stop().destroy();
				ActivityController<? extends Activity> again = Robolectric.buildActivity(screen.getClass(), screen.getIntent()).setup(state);
				// The new controller takes the old one's place, so a later recreate or
				// closeWindows reaches the live instance and not the destroyed one.
				screens.set(i, again);
				idle();
				return again.get();
			}
		}
		// Only screens started through launch are tracked and can be recreated.
		throw new AssertionError("not started by launch: " + screen);
	}

	/** The next screen the app asked for, or null. */
	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Starts the screen the app asked for last, as Android would. */
	@SuppressWarnings("unchecked")
	public static Activity follow() {
		Intent intent = nextStarted();
		// An intent without a component names no class, so there is nothing to launch.
		if (intent == null || intent.getComponent() == null) {
			throw new AssertionError("no screen was started: " + intent);
		}
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return launch(cls, intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Starts the app from its launcher screen with the device's fix at baidu.location (default
	 * 30.6570,104.0660), pages through the guide on a first run, and returns the screen it hands
	 * over to.
	 */
	public static Activity start() {
		return start(null);
	}

	/** As start(); onGuide sees the guide (first run) before it is paged through. */
	public static Activity start(Consumer<Activity> onGuide) {
		// A location set by the test beforehand is kept.
		if (System.getProperty("baidu.location") == null) {
			System.setProperty("baidu.location", "30.6570,104.0660");
		}
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		final Activity welcome = launch(WelcomeActivity.class, launcher);
		final Intent[] next = new Intent[1];
		// Either the welcome screen hands over at once (no guide) or it shows the guide button;
		// the loop stops at whichever comes first.
		await(() -> (next[0] = nextStarted()) != null || welcome.findViewById(R.id.btn_guide) != null);
		if (next[0] == null) {
			if (onGuide != null) {
				onGuide.accept(welcome);
			}
			ViewPager pager = (ViewPager) welcome.findViewById(R.id.vp_guide_info);
			// Pages to the guide's last page before tapping its button, as a user would.
			pager.setCurrentItem(pager.getAdapter().getCount() - 1);
			idle();
			click(welcome, R.id.btn_guide);
			next[0] = nextStarted();
		}
		return launch(MainActivity.class, next[0]);
	}

	/** Creates and starts the service the app asked for last, as Android would. */
	@SuppressWarnings("unchecked")
	public static Service startService() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		if (intent == null || intent.getComponent() == null) {
			throw new AssertionError("no service was started: " + intent);
		}
		try {
			Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
			// Flags 0 and start id 1, as for the first start of the service.
			return Robolectric.buildService(cls, intent).create().startCommand(0, 1).get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper until the condition holds (network and worker threads run meanwhile). */
	public static void await(Callable<Boolean> condition) {
		// The 15 s limit is wall-clock time. Each round also moves the phone's clock by one 16 ms
		// frame through idle().
		long end = System.currentTimeMillis() + 15000;
		try {
			while (true) {
				idle();
				if (Boolean.TRUE.equals(condition.call())) {
					return;
				}
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("timed out waiting");
				}
				// Gives the real network and worker threads time to post their results before the
				// looper runs again.
				Thread.sleep(20);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Runs what is due on the main looper and one frame (16 ms of the phone's clock). */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
	}

	/**
	 * Closes the windows a test left open (screens, dialogs, pop-ups), as the phone does when the app
	 * goes away: a window still waiting for a layout would run it while the next test starts.
	 */
	public static void closeWindows() {
		// The app's event bus outlives a test: screens left open would still get its events.
		for (ActivityController<?> screen : screens) {
			// Screens the app already finished and destroyed are skipped; the list is cleared
			// afterwards anyway.
			if (!screen.get().isDestroyed()) {
				screen.pause().stop().destroy();
			}
		}
		screens.clear();
		WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
		// Iterates over a copy because removeView changes the live list of window views.
		for (View view : new ArrayList<View>(windows.getWindowViews())) {
			windows.removeView(view, true);
		}
	}

	/** Runs the action with the backend out of reach (the app's host setting points at a closed port). */
	public static void offline(Runnable action) {
		System.setProperty("zhongyi.api.url", "http://127.0.0.1:1/api");
		try {
			action.run();
		} finally {
			// Restores the local backend's URL, not whatever value was set before, even when the
			// action throws.
			System.setProperty("zhongyi.api.url", server.baseUrl() + "/api");
		}
	}

	/** The user drags a list up to its end from its bottom edge, holds, and lets go (load more). */
	public static void pullUp(ListView list) {
		idle();
		long t = SystemClock.uptimeMillis();
		// Builds 43 events: DOWN at i=0, MOVE for 1..41, UP at 42. Until i=40 each step moves 100
		// px up from y = height-1, 10 ms apart (400 ms in all). Steps 41 and 42 stay at
		// height-1-4000, about 2 s later, which is the hold before letting go.
		for (int i = 0; i <= 42; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 42 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + (i > 40 ? 2000 + i : i * 10), action, 100,
					list.getHeight() - 1 - Math.min(i, 40) * 100, 0));
		}
		idle();
	}

	public static void click(View view) {
		view.performClick();
		idle();
	}

	public static void click(Activity activity, int id) {
		click(activity.findViewById(id));
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public static String string(int id, Object... args) {
		return RuntimeEnvironment.getApplication().getString(id, args);
	}

	/** The signed-in user's profile, or null. */
	public static UserProfile profile() {
		return ZhongYiApplication.getInstance().getUserProfile();
	}

	private static int phones = 0;

	/** A phone number no other test in this run has used. */
	public static synchronized String newPhoneNumber() {
		phones++;
		// Last four digits of the epoch seconds, then the counter as four digits. For example,
		// seconds ending 1234 on the third call give "13912340003". The counter keeps numbers
		// apart within one run. Past 9999 calls the number grows beyond 11 digits.
		return String.format("139%04d%04d", (System.currentTimeMillis() / 1000) % 10000, phones);
	}

	/**
	 * Registers a new account through the register screen (phone, the SMS code the backend sent,
	 * password, agreement) and returns its phone number; the app is then signed in with it.
	 */
	public static String register(String password) {
		final String phone = newPhoneNumber();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignActivity.class);
		intent.putExtra("sign_int_extra_name", 1);
		Activity sign = launch(SignActivity.class, intent);
		type(sign, R.id.et_phone, phone);
		click(sign, R.id.btn_get_verify_code);
		// The backend records the code it sent per phone number; it exists only after the request
		// reaches it.
		await(() -> server.smsCode(phone) != null);
		type(sign, R.id.et_verify_code, server.smsCode(phone));
		type(sign, R.id.et_password, password);
		((CheckBox) sign.findViewById(R.id.cb_agreement)).setChecked(true);
		click(sign, R.id.btn_register);
		// Waits until the stored profile belongs to this new account, not to one signed in
		// earlier.
		await(() -> profile() != null && phone.equals(profile().phone_number));
		return phone;
	}

	/** Signs in through the login screen and waits until the profile is stored. */
	public static Activity login(String userName, String password) {
		Activity sign = launch(SignActivity.class);
		type(sign, R.id.et_username, userName);
		type(sign, R.id.et_password, password);
		click(sign, R.id.btn_login);
		// Another account (or this one, with a token the new login replaces) may still be signed in:
		// wait for this login to close the screen.
		await(() -> sign.isFinishing() && profile() != null && userName.equals(profile().phone_number));
		return sign;
	}

	/** The server's account of that phone number. */
	public static Store.User user(String phone) {
		// The store is shared with the server's threads; reads lock on it as the server's writes
		// are expected to.
		synchronized (server.store()) {
			for (Store.User u : server.store().users) {
				if (phone.equals(u.phone_number)) {
					return u;
				}
			}
		}
		throw new AssertionError("no account " + phone);
	}

	/** Runs one of the app's requests at once on this thread, as its background tasks do; returns the reply. */
	@SuppressWarnings("unchecked")
	public static <T> T send(BaseRequest<T> request) {
		try {
			return (T) new RequestExecutor().execute(request).result;
		} catch (VolleyError e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * A new shop owner (registered through the register screen) with an open shop at lat,lng: the app's
	 * request applies for it and the operator approves it; then a top-up order of bindGold is made, the
	 * payment channel confirms it and the app checks it in, so the owner can pay for ads. Returns the
	 * shop id; the app stays signed in as the owner.
	 */
	public static String openShop(String password, String name, int type, double lat, double lng, String url,
			double bindGold) {
		// register leaves the app signed in as the new owner, so profile() below is that owner's.
		register(password);
		AddShopReqEntity shop = new AddShopReqEntity();
		shop.shop_name = name;
		shop.shop_type = type;
		shop.shop_address = name + " 1号";
		shop.shop_tel = profile().phone_number;
		shop.shop_latitude = lat;
		shop.shop_longitude = lng;
		shop.shop_url = url;
		shop.shop_introduction = name + "的介绍";
		AddShopRequest apply = new AddShopRequest(null);
		apply.setShop(shop);
		String shopId = send(apply).shopid;
		server.approveShop(shopId);
		TopUpReqEntity order = new TopUpReqEntity();
		order.price = bindGold;
		order.token = profile().token;
		CheckTopUpReqEntity check = new CheckTopUpReqEntity();
		check.order_number = send(new TopUpRequest(null, order)).order_number;
		check.token = order.token;
		// Marked paid before the check so the app's check finds the order paid and credits the
		// gold.
		server.markTopUpPaid(check.order_number);
		send(new CheckTopUpRequest(null, check));
		return shopId;
	}

	/**
	 * Adds a product to the owner's shop through AddProductActivity as ShopProductFragment starts it:
	 * the form, an end date next month, one picture, then the login password. Returns the product id.
	 */
	public static String addProduct(String shopId, boolean shopDiscount, String name, String price, String discount,
			String password) throws IOException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddProductActivity.class);
		intent.putExtra("is_shop_product", shopDiscount).putExtra("shop_id", shopId);
		Activity add = launch(AddProductActivity.class, intent);
		if (!shopDiscount) {
			type(add, R.id.et_product_name, name);
		}
		type(add, R.id.et_product_introduction, (shopDiscount ? "全店" : name) + "限时优惠");
		type(add, R.id.et_product_originalprice, price);
		type(add, R.id.et_product_discountprice, discount);
		endDate(add, R.id.tv_end_time);
		((GridView) add.findViewById(R.id.gv_product_pic)).performItemClick(null, 0, 0);
		pickPicture(add, "product.png");
		// Counts products before submitting, so the new one is read at that index once the screen
		// closes. This relies on nothing else adding a product meanwhile.
		int products;
		synchronized (server.store()) {
			products = server.store().products.size();
		}
		click(add, R.id.btn_topbar_right);
		answer(password);
		await(add::isFinishing);
		synchronized (server.store()) {
			return server.store().products.get(products).product_id;
		}
	}

	/** Picks the 15th of next month in the date dialog the view opens. */
	public static void endDate(Activity screen, int id) {
		click(screen, id);
		// The date dialog is driven by its visible texts: ">" moves a month on, then the day "15"
		// is tapped.
		click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ">"));
		click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "15"));
	}

	/** Types into the latest input dialog and taps its right button. */
	public static void answer(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.et_input_dialog)).setText(text);
		click(dialog.findViewById(R.id.tv_dialog_right_btn));
	}

	/** A 1x1 PNG in the app's files. */
	public static File png(String name) throws IOException {
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
		Files.write(file.toPath(), Base64.getDecoder().decode(
				"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="));
		return file;
	}

	/** Picks "album" in the photo sheet the screen shows and answers the picker it starts with a PNG. */
	public static void pickPicture(Activity screen, String name) throws IOException {
		click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_photo));
		Intent picker = nextStarted();
		// Delivers the picker's result to the screen as if the user had chosen the PNG in the
		// album.
		shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(name))));
		idle();
	}

	/** The first visible view under root whose text is the given text, or null. */
	public static View find(View root, String text) {
		// A hidden view hides its whole subtree, so nothing under it is searched.
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** The rows a list shows, without its header and footer views. */
	public static int rows(ListView list) {
		// Example: an adapter of 12 items with one header and one footer gives 10 rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The texts of the screen's window, in layout order. */
	public static List<String> shown(Activity screen) {
		return texts(screen.getWindow().getDecorView());
	}

	/** The texts on the screen, in layout order. */
	public static List<String> texts(View root) {
		List<String> texts = new ArrayList<String>();
		collect(root, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) {
				texts.add(text.toString());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	/** Draws the screen into a PNG (needs GraphicsMode NATIVE). */
	public static void screenshot(Activity activity, File file) throws IOException {
		View root = activity.getWindow().getDecorView();
		// A window not yet laid out has zero size; 480x800 is used then so the bitmap can still be
		// created.
		int width = root.getWidth() > 0 ? root.getWidth() : 480;
		int height = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
