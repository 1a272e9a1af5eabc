/*
 * Drives search, map and location picking, QR scanning, help and web pages, feedback, invitations,
 * the version check and product lists, and checks what each screen shows, which intent it starts
 * and what the fake server then stores. Three shops and three products are created once, by
 * whichever test runs first, and are kept in static fields for the later tests. Tests open screens
 * with start or launch, act with click, enter, type and touch, and then follow or read nextStarted
 * for the activity that was opened. The helpers title, touch, enter, search and noDialogOnStart
 * wrap gestures and checks used by several tests.
 */
package com.tortetec.zhongyi;

import static com.tortetec.zhongyi.Phone.await;
import static com.tortetec.zhongyi.Phone.click;
import static com.tortetec.zhongyi.Phone.find;
import static com.tortetec.zhongyi.Phone.follow;
import static com.tortetec.zhongyi.Phone.idle;
import static com.tortetec.zhongyi.Phone.launch;
import static com.tortetec.zhongyi.Phone.nextStarted;
import static com.tortetec.zhongyi.Phone.register;
import static com.tortetec.zhongyi.Phone.rows;
import static com.tortetec.zhongyi.Phone.server;
import static com.tortetec.zhongyi.Phone.start;
import static com.tortetec.zhongyi.Phone.texts;
import static com.tortetec.zhongyi.Phone.toast;
import static com.tortetec.zhongyi.Phone.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.tortetec.zhongyi.activity.AddShopActivity;
import com.tortetec.zhongyi.activity.FeedBackActivity;
import com.tortetec.zhongyi.activity.LevelInfoActivity;
import com.tortetec.zhongyi.activity.LoadWebActivity;
import com.tortetec.zhongyi.activity.ProductInfoActivity;
import com.tortetec.zhongyi.activity.QRCodeActivity;
import com.tortetec.zhongyi.activity.SearchActivity;
import com.tortetec.zhongyi.activity.SearchByNameActivity;
import com.tortetec.zhongyi.activity.SearchShopActivity;
import com.tortetec.zhongyi.activity.SetLocationActivity;
import com.tortetec.zhongyi.activity.ShopAdActivity;
import com.tortetec.zhongyi.activity.SignActivity;
import com.tortetec.zhongyi.dialog.InputDialog;
import com.tortetec.zhongyi.entity.ProductAndShopEntity;
import com.tortetec.zhongyi.entity.ShopInfo;
import com.tortetec.zhongyi.model.LocationInfo;
import com.tortetec.zhongyi.model.ProductInfo;
import com.tortetec.zhongyi.storage.AppPreferences;
import com.tortetec.zhongyi.view.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.Arrays;
import java.util.concurrent.Callable;

import backend.Store;

/** Areas I, J, K1-K4 and N: search, map and location, QR code, help, feedback, version check, product lists. */
@RunWith(RobolectricTestRunner.class)
public class SearchMiscTest {

	/**
	 * Password for every account and shop made in this class.
	 */
	static final String PW = "secret12";

	@After
	public void closeWindows() {
		// Runs after every test so that dialogs and popups left open cannot be taken for the next
		// test's own, for example by ShadowDialog.getLatestDialog.
		Phone.closeWindows();
	}

	/** Two restaurants near the user (the nearer first) and a gym; products of the first two. */
	static String kitchen, hotpot, tofu, wholeShop, pot;

	@Before
	public void shops() throws Exception {
		// kitchen is null only before the first test, so the shops are made once and later tests
		// reuse their ids.
		if (kitchen == null) {
			// Categories 101 and 102 both appear in the restaurant list, and 601 does not; the
			// coordinates put the kitchen nearest, then the hot-pot shop.
			kitchen = Phone.openShop(PW, "川味小厨", 101, 30.6580, 104.0650, "", 10);
			tofu = Phone.addProduct(kitchen, false, "麻婆豆腐", "30", "20", PW);
			// Passing true with an empty name makes this a whole-shop discount, which the discount
			// list shows under the shop's name.
			wholeShop = Phone.addProduct(kitchen, true, "", "100", "80", PW);
			hotpot = Phone.openShop(PW, "老成都火锅", 102, 30.6700, 104.0800, "", 10);
			pot = Phone.addProduct(hotpot, false, "鸳鸯锅底", "60", "45", PW);
			Phone.openShop(PW, "阳光健身", 601, 30.7000, 104.1000, "", 10);
			// The profile left by opening the shops is cleared, so each test starts with no user
			// and registers its own where it needs one.
			ZhongYiApplication.getInstance().clearUserProfile();
		}
	}

	@Test
	public void i1_searchHome() {
		Activity main = start();
		click(main, R.id.iv_topbar_right);
		SearchActivity search = (SearchActivity) follow();
		// An empty keyword gives a toast and starts nothing.
		enter(search, "");
		assertEquals("请输入店铺名称", toast());
		enter(search, "川味");
		Intent byName = nextStarted();
		assertEquals(SearchByNameActivity.class.getName(), byName.getComponent().getClassName());
		assertEquals("川味", byName.getStringExtra("shopName"));
		// The search only reaches the server once SearchByNameActivity is launched with the
		// intent; the server records each keyword it gets.
		launch(SearchByNameActivity.class, byName);
		await(() -> {
			synchronized (server.store()) {
				return server.store().searches.containsKey("川味");
			}
		});
		// Out of the server's reach the loading bar goes and the user is told.
		Phone.offline(() -> {
			Activity offline = launch(SearchByNameActivity.class, byName);
			await(() -> !offline.findViewById(R.id.ll_progress_parent).isShown());
			assertEquals(offline.getString(R.string.network_close_msg), toast());
		});
		enter(search, "超市");
		// A keyword that is a category title opens that category, here type 5, instead of the name
		// search.
		assertEquals(5, nextStarted().getIntExtra("type", 0));
		click(search, R.id.tv_search_restaurant);
		Intent restaurants = nextStarted();
		assertEquals(SearchShopActivity.class.getName(), restaurants.getComponent().getClassName());
		assertEquals(1, restaurants.getIntExtra("type", 0));
		// The refresh shows the keyword searched meanwhile; a tag searches it again.
		click(search, R.id.tv_refresh);
		ViewGroup tags = (ViewGroup) search.findViewById(R.id.fvg_hot_recommend);
		// After the refresh, the keyword searched above shows as a hot tag.
		await(() -> find(tags, "川味") != null);
		// Another refresh shows each tag once.
		click(search, R.id.tv_refresh);
		await(() -> search.findViewById(R.id.progress_wheel).getVisibility() == View.GONE);
		// Even though the keyword was searched more than once, a second refresh must not add its
		// tag twice.
		assertEquals(1, texts(tags).stream().filter("川味"::equals).count());
		click(find(tags, "川味"));
		assertEquals("川味", nextStarted().getStringExtra("shopName"));
	}

	static String title(Activity screen) {
		return ((TextView) screen.findViewById(R.id.tv_top_bar_title)).getText().toString();
	}

	/** A finger put down on the view and lifted. */
	static void touch(View view) {
		// MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState; a down then an
		// up at 0,0 is one tap, and idle lets any animation that follows finish.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		idle();
	}

	/** Types a keyword in the search box and presses the keyboard's done key. */
	static void enter(Activity search, String keyword) {
		// The text is typed first and then IME_ACTION_DONE is sent, because the search runs from
		// the editor action and not from a button.
		type(search, R.id.et_searchtext_search, keyword);
		((EditText) search.findViewById(R.id.et_searchtext_search)).onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	/** Opens the search home from the main screen's top bar. */
	static SearchActivity search() {
		click(start(), R.id.iv_topbar_right);
		return (SearchActivity) follow();
	}

	@Test
	public void i2_nearbyShopsByCategory() {
		SearchActivity search = search();
		click(search, R.id.tv_search_restaurant);
		Activity restaurants = follow();
		// Restaurants are category type 1, titled as that category.
		assertEquals("餐厅", title(restaurants));
		ListView list = (ListView) restaurants.findViewById(R.id.lv_shoplist);
		await(() -> rows(list) == 2);
		// Nearest first, numbered as their markers; the gym (another category) is not there.
		assertEquals("川味小厨", ((ShopInfo) list.getAdapter().getItem(0)).shop_name);
		assertEquals("老成都火锅", ((ShopInfo) list.getAdapter().getItem(1)).shop_name);
		ViewGroup map = (ViewGroup) ((ViewGroup) restaurants.findViewById(R.id.ll_search_map)).getChildAt(0);
		// There is one marker for each listed shop; the second marker is the second row, the
		// hot-pot shop.
		assertEquals(2, map.getChildCount());
		click(map.getChildAt(1));
		assertEquals(hotpot, ((ShopInfo) nextStarted().getSerializableExtra("shop_info")).shop_id);
		list.performItemClick(null, 0, 0);
		Intent shop = nextStarted();
		assertEquals(ShopAdActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals(kitchen, ((ShopInfo) shop.getSerializableExtra("shop_info")).shop_id);
		// The phone icon in a row starts a dial intent, not the shop screen.
		click(list.getChildAt(0).findViewById(R.id.iv_tel));
		assertEquals(Intent.ACTION_DIAL, nextStarted().getAction());
		// The arrow slides the list panel down, and up again.
		View arrow = restaurants.findViewById(R.id.iv_sliding_updown);
		View panel = restaurants.findViewById(R.id.rl_sliding);
		touch(arrow);
		assertTrue(list.getHeight() > 0);
		// Sliding down sets the panel's bottom margin to minus the list height, which hides the
		// list; the next tap sets it back to 0.
		assertEquals(-list.getHeight(), ((ViewGroup.MarginLayoutParams) panel.getLayoutParams()).bottomMargin);
		touch(arrow);
		assertEquals(0, ((ViewGroup.MarginLayoutParams) panel.getLayoutParams()).bottomMargin);
		// A category with no shop shows the empty message.
		click(search, R.id.tv_search_hotel);
		Activity hotels = follow();
		// No shop has the hotel category, so its list shows the empty message.
		await(() -> hotels.findViewById(R.id.tv_empty_msg).getVisibility() == View.VISIBLE);
	}

	@Test
	public void i3_searchShopsByName() {
		SearchActivity search = search();
		enter(search, "健身");
		// A category title opens the category (6), any other word the name search.
		assertEquals(6, nextStarted().getIntExtra("type", 0));
		enter(search, "成都");
		Activity found = follow();
		ListView list = (ListView) found.findViewById(R.id.lv_shop_list);
		// The name search matches a substring of the shop name: "成都" finds only "老成都火锅".
		await(() -> texts(list).contains("老成都火锅"));
		assertEquals(1, rows(list));
		list.performItemClick(null, 0, 0);
		assertEquals(hotpot, ((ShopInfo) nextStarted().getSerializableExtra("shop_info")).shop_id);
		enter(search, "海鲜");
		Activity none = follow();
		await(() -> none.findViewById(R.id.tv_empty_msg).getVisibility() == View.VISIBLE);
	}

	@Test
	public void i4_pickLocationByHand() throws Exception {
		register(PW);
		Activity form = launch(AddShopActivity.class);
		click(form, R.id.ll_shop_address);
		Intent request = nextStarted();
		// The location screen is launched with the intent the form started, so its result can
		// later be handed back to the form.
		Activity location = launch(SetLocationActivity.class, request);
		click(location, R.id.btn_topbar_right);
		// Confirming before any place is chosen shows a toast and leaves the screen open.
		assertEquals("请先选择位置", toast());
		// The city picker opens on Sichuan; the city wheel turned one item down stops on its second
		// city, and ok asks for the address there.
		Dialog cities = ShadowDialog.getLatestDialog();
		WheelView wheel = (WheelView) cities.findViewById(R.id.wv_city);
		await(() -> ((ViewGroup) wheel.getChildAt(0)).getChildAt(0).getHeight() > 0);
		// Scrolling the wheel down by one item's height and then releasing it with a tap stops it
		// on the second city.
		wheel.scrollTo(0, ((ViewGroup) wheel.getChildAt(0)).getChildAt(0).getHeight());
		touch(wheel);
		await(() -> "绵阳市".equals(wheel.getSeletedItem()));
		click(cities.findViewById(R.id.tv_dialog_right_btn));
		Dialog address = ShadowDialog.getLatestDialog();
		assertEquals("四川省绵阳市", ((TextView) address.findViewById(R.id.tv_input_dialog_tip)).getText().toString());
		EditText field = (EditText) address.findViewById(R.id.et_input_dialog);
		click(address.findViewById(R.id.tv_dialog_right_btn));
		// An empty address is refused with a field error, and no search runs.
		assertEquals("请输入详细地址", field.getError().toString());
		// A search whose places are left; the next search offers its own.
		field.setText("老成都火锅 1号");
		click(address.findViewById(R.id.tv_dialog_right_btn));
		PopupWindow[] popup = new PopupWindow[1];
		// The popup is kept in a one-element array because the lambda can only capture effectively
		// final locals; each await refreshes it.
		Callable<Boolean> dropDown = () -> (popup[0] = ShopOwnerTest.popup()) != null && popup[0].isShowing();
		await(dropDown);
		popup[0].dismiss();
		// Reopening the city picker and confirming again starts the second search, whose own
		// candidates fill the new dropdown.
		click(location, R.id.et_city);
		click(cities.findViewById(R.id.tv_dialog_right_btn));
		field.setText("川味小厨 1号");
		click(address.findViewById(R.id.tv_dialog_right_btn));
		await(dropDown);
		ListView candidates = (ListView) popup[0].getContentView().findViewById(R.id.lv_drop_down);
		// A candidate is the search text followed by the matching place's name.
		assertEquals("川味小厨 1号川味小厨", candidates.getAdapter().getItem(0));
		candidates.performItemClick(null, 0, 0);
		assertEquals("川味小厨 1号川味小厨", ((TextView) location.findViewById(R.id.et_city)).getText().toString());
		// Moving the map looks up the place under its centre and asks for a name there.
		ViewGroup content = (ViewGroup) location.findViewById(R.id.rl_content);
		// The map is the second-to-last child of rl_content.
		MapView map = (MapView) content.getChildAt(content.getChildCount() - 2);
		// Moving the centre just next to the hot-pot shop at zoom 20 triggers a reverse lookup;
		// the await waits for a new InputDialog that differs from the address one.
		map.getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(
				new MapStatus.Builder().target(new LatLng(30.6701, 104.0801)).zoom(20).build()));
		await(() -> ShadowDialog.getLatestDialog() != address && ShadowDialog.getLatestDialog() instanceof InputDialog);
		Dialog name = ShadowDialog.getLatestDialog();
		assertEquals("老成都火锅 1号", ((TextView) name.findViewById(R.id.tv_input_dialog_tip)).getText().toString());
		EditText nameField = (EditText) name.findViewById(R.id.et_input_dialog);
		// The name field is filled in beforehand with the place found there.
		assertEquals("老成都火锅", nameField.getText().toString());
		nameField.setText("");
		click(name.findViewById(R.id.tv_dialog_right_btn));
		// An empty name is refused with a field error.
		assertEquals("请输入位置名称", nameField.getError().toString());
		nameField.setText("东门");
		click(name.findViewById(R.id.tv_dialog_right_btn));
		click(location, R.id.btn_topbar_right);
		assertTrue(location.isFinishing());
		LocationInfo picked = (LocationInfo) shadowOf(location).getResultIntent().getSerializableExtra("setlocation_result");
		// The address returned is the looked-up address plus the entered name, and the coordinates
		// are the map centre's, exact to 1e-9.
		assertEquals("老成都火锅 1号东门", picked.address);
		assertEquals(30.6701, picked.user_latitude, 1e-9);
		assertEquals(104.0801, picked.user_longitude, 1e-9);
		// receiveResult hands the location's result to the form, as returning from the started
		// activity would.
		shadowOf(form).receiveResult(request, shadowOf(location).getResultCode(), shadowOf(location).getResultIntent());
		assertEquals("老成都火锅 1号东门", ((TextView) form.findViewById(R.id.tv_address)).getText().toString());
	}

	@Test
	public void n1_discountAndPromotionLists() {
		Activity main = start();
		click(main, R.id.tv_discount);
		Activity products = follow();
		ListView list = (ListView) products.findViewById(R.id.pulv_products);
		// Header row first, then the listed products nearest first.
		await(() -> rows(list) == 3);
		assertEquals(wholeShop, ((ProductAndShopEntity) list.getAdapter().getItem(1)).product_id);
		assertEquals(tofu, ((ProductAndShopEntity) list.getAdapter().getItem(2)).product_id);
		assertEquals(pot, ((ProductAndShopEntity) list.getAdapter().getItem(3)).product_id);
		// Position 3 is the hot-pot product, the farthest shop's.
		list.performItemClick(null, 3, 0);
		assertEquals("鸳鸯锅底", ((ProductInfo) nextStarted().getSerializableExtra(ProductInfo.PRODUCT_INFO)).product_name);
		click(products, R.id.fl_discount);
		Activity discounts = follow();
		assertEquals(discounts.getString(R.string.product_shop), title(discounts));
		ListView shopDiscounts = (ListView) discounts.findViewById(R.id.pulv_discount_product);
		// Only the whole-shop discount is listed here, so there is one row.
		await(() -> rows(shopDiscounts) == 1);
		// The whole-shop discount goes by its shop's name.
		shopDiscounts.performItemClick(null, 0, 0);
		// The detail opened from the whole-shop discount shows the shop's name where a product
		// name would be.
		assertEquals("川味小厨", ((TextView) follow().findViewById(R.id.tv_product_name)).getText().toString());
		click(products, R.id.fl_promotion);
		Activity promotions = follow();
		ListView goods = (ListView) promotions.findViewById(R.id.pulv_discount_product);
		await(() -> texts(goods).containsAll(Arrays.asList("麻婆豆腐", "鸳鸯锅底")));
		// The first promotion row is the hot-pot product.
		goods.performItemClick(null, 0, 0);
		Intent detail = nextStarted();
		assertEquals(ProductInfoActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(pot, ((ProductInfo) detail.getSerializableExtra(ProductInfo.PRODUCT_INFO)).product_id);
	}

	/** N2 product detail, and I5 the shop introduction it opens: map marker, navigation, dialler. */
	@Test
	public void n2_productDetailAndShopIntroduction() {
		Activity main = start();
		String buyer = register(PW);
		click(main, R.id.tv_discount);
		Activity products = follow();
		ListView list = (ListView) products.findViewById(R.id.pulv_products);
		await(() -> rows(list) == 3);
		// Position 2 is the tofu product, so the detail shows its shop, name and both gold amounts
		// formatted with product_gold.
		list.performItemClick(null, 2, 0);
		Activity detail = follow();
		assertTrue(Phone.shown(detail).containsAll(Arrays.asList("川味小厨", "麻婆豆腐",
				detail.getString(R.string.product_gold, 20f), detail.getString(R.string.product_gold, 30f))));
		click(detail, R.id.btn_topbar_right);
		// Following changes the top button's text to cancel_attention, and the profile then marks
		// the shop as followed.
		await(() -> detail.getString(R.string.cancel_attention).equals(
				((TextView) detail.findViewById(R.id.btn_topbar_right)).getText().toString()));
		assertTrue(ZhongYiApplication.getInstance().getUserProfile().isAttentionStore(kitchen));
		click(detail, R.id.tv_product_shop);
		Activity position = follow();
		assertEquals(position.getString(R.string.ad_shop_introduction), title(position));
		ViewGroup map = (ViewGroup) ((ViewGroup) position.findViewById(R.id.ll_map)).getChildAt(0);
		// The introduction map holds exactly one marker, the shop's.
		assertEquals(1, map.getChildCount());
		click(position, R.id.tv_shop_address);
		Intent geo = nextStarted();
		assertEquals(Intent.ACTION_VIEW, geo.getAction());
		// The geo URI holds the shop's latitude and longitude, followed by its address.
		assertEquals("geo:30.658,104.065,川味小厨 1号", geo.getData().toString());
		click(position, R.id.tv_shop_phone);
		Intent dial = nextStarted();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		synchronized (server.store()) {
			assertEquals("tel:" + server.store().shops.stream().filter(x -> x.shop_id.equals(kitchen)).findFirst().get().shop_tel,
					dial.getData().toString());
			assertTrue(server.store().follows.stream().anyMatch(f -> kitchen.equals(f.attention_object_id)
					&& Phone.user(buyer).user_id.equals(f.user_id)));
		}
	}

	@Test
	public void j1_scanQrCode() {
		Activity noCamera = launch(QRCodeActivity.class);
		assertEquals(noCamera.getString(R.string.no_camera_msg), toast());
		// Without the camera feature the scanner shows a toast and scans nothing; once the feature
		// is set, the next launch scans.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		// The scanner returns the text set in this system property; finally clears it so no later
		// test scans it.
		System.setProperty("scanner.text", "48151623");
		try {
			Activity scanner = launch(QRCodeActivity.class);
			await(scanner::isFinishing);
			// A successful scan finishes with RESULT_OK and puts the scanned text in the result's
			// data.
			assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
			assertEquals("48151623", shadowOf(scanner).getResultIntent().getData().toString());
		} finally {
			System.clearProperty("scanner.text");
		}
	}

	/** K1 help and feedback menu from the user centre in the drawer; K3 the web page it opens. */
	@Test
	public void k1_helpMenuAndWebPage() {
		Activity main = start();
		// The left top-bar icon opens the drawer that holds the help and feedback entry.
		click(main, R.id.iv_topbar_left);
		click(main, R.id.tv_help_feedback);
		Activity help = follow();
		assertEquals("当前版本：1.0", ((TextView) help.findViewById(R.id.tv_app_version)).getText().toString());
		click(help, R.id.tv_help_feedback_task);
		assertEquals(LevelInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
		click(help, R.id.tv_help_feedback_feedback);
		assertEquals(FeedBackActivity.class.getName(), nextStarted().getComponent().getClassName());
		click(help, R.id.tv_help_feedback_tel);
		// The tel entry opens the web page, with its title passed under the extra key
		// exta_string_title.
		assertEquals("新手教程", nextStarted().getStringExtra("exta_string_title"));
		click(help, R.id.tv_help_feedback_about);
		Activity web = follow();
		assertEquals("关于我们", title(web));
		WebView page = (WebView) web.findViewById(R.id.webview);
		assertEquals("http://info.example//explain/about-us.html", shadowOf(page).getLastLoadedUrl());
		assertTrue(page.getSettings().getJavaScriptEnabled());
		// A link loads in the same view; an address without a scheme gets "http://".
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://info.example/more.html"));
		assertEquals("http://info.example/more.html", shadowOf(page).getLastLoadedUrl());
		Intent bare = new Intent(help, LoadWebActivity.class).putExtra("exta_string_url", "info.example/a.html");
		Activity other = launch(LoadWebActivity.class, bare);
		assertEquals("http://info.example/a.html", shadowOf((WebView) other.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void k2_sendFeedback() {
		String phone = register(PW);
		Activity feedback = launch(FeedBackActivity.class);
		EditText contact = (EditText) feedback.findViewById(R.id.et_feedback_contact);
		// The contact field is filled in beforehand with the logged-in user's phone number.
		assertEquals(phone, contact.getText().toString());
		// Submit does nothing until there is some content.
		assertFalse(feedback.findViewById(R.id.btn_commit_feedback).hasOnClickListeners());
		type(feedback, R.id.et_feedback_content, "搜索结果能按距离筛选吗");
		contact.setText("abc");
		click(feedback, R.id.btn_commit_feedback);
		// "abc" is neither a phone number nor an email address, so submit is refused.
		assertEquals("请输入正确的联系方式", toast());
		// Back with unsent text asks first.
		feedback.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// In the confirm dialog, the second text is the question; the left button cancels, and the
		// screen stays open.
		assertEquals("反馈内容尚未提交，确定要退出吗？", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(1));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_left_btn));
		assertFalse(feedback.isFinishing());
		contact.setText("10086@qq.com");
		click(feedback, R.id.btn_commit_feedback);
		await(feedback::isFinishing);
		assertEquals("感谢您的反馈", toast());
		synchronized (server.store()) {
			JSONObject sent = server.store().feedbacks.get(server.store().feedbacks.size() - 1);
			assertEquals("搜索结果能按距离筛选吗", sent.getString("content"));
			assertEquals("10086@qq.com", sent.getString("contact"));
			// Ordinary feedback is sent with is_crash_bug false, unlike the crash upload.
			assertEquals(false, sent.getBooleanValue("is_crash_bug"));
		}
	}

	@Test
	public void n3_inviteFriends() {
		Activity main = start();
		click(main, R.id.tv_invitation);
		// Invitation without a logged-in user opens sign-in instead.
		assertEquals(SignActivity.class.getName(), nextStarted().getComponent().getClassName());
		String phone = register(PW);
		click(main, R.id.tv_invitation);
		Activity invite = follow();
		assertEquals("邀请好友", title(invite));
		assertEquals("我的邀请码：" + Phone.user(phone).invite_code,
				((TextView) invite.findViewById(R.id.tv_invite_code)).getText().toString());
		// 商家优惠: the gift icon of my shops lists the shop offers.
		click(main, R.id.tv_shop);
		// In my shops, the right top-bar icon opens the shop offers list.
		click(follow(), R.id.iv_topbar_right);
		Activity offers = follow();
		assertEquals(offers.getString(R.string.product_shop), title(offers));
		ListView list = (ListView) offers.findViewById(R.id.pulv_discount_product);
		await(() -> texts(list).contains("川味小厨"));
	}

	@Test
	public void k4_versionCheck() {
		// The version installed (1) is offered no update.
		server.setVersion(1, "1.0", server.baseUrl() + "/files/zhongyi-1.0.apk", "");
		noDialogOnStart();
		server.setVersion(2, "1.1", server.baseUrl() + "/files/zhongyi-1.1.apk", "搜索更快了");
		start();
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog update = ShadowDialog.getLatestDialog();
		// The dialog's texts, in view order, are the title with the new version name, the release
		// notes, and the cancel and update buttons.
		assertEquals(Arrays.asList("发现新版本1.1", "搜索更快了", "取消", "立即更新"), texts(update.getWindow().getDecorView()));
		click(update.findViewById(R.id.tv_dialog_right_btn));
		DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
		// The download id is read from AppPreferences; -1 is only the default for a missing value.
		long id = new AppPreferences(RuntimeEnvironment.getApplication()).getUpdateId(-1);
		ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(id));
		assertEquals(server.baseUrl() + "/files/zhongyi-1.1.apk", request.getUri().toString());
		// The file is saved under a name ending with the offered version name, here v1.1.apk.
		assertTrue(request.getDestination().toString().endsWith("v1.1.apk"));
		// While that download runs, the next start does not ask again.
		request.setStatus(DownloadManager.STATUS_RUNNING);
		noDialogOnStart();
	}

	/** Starts the app and lets its version check come back; no dialog shows meanwhile. */
	static void noDialogOnStart() {
		// The shown-dialog count is taken before starting, so any dialog the start adds makes the
		// final comparison fail.
		int shown = ShadowDialog.getShownDialogs().size();
		start();
		// idle is called over and over for 2000 ms of wall-clock time, so the version check has
		// time to come back; the window is time-based and not tied to the reply.
		long end = System.currentTimeMillis() + 2000;
		while (System.currentTimeMillis() < end) {
			idle();
		}
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}
}
