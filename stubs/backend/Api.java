/*
 * Handles each request type the app sends, in place of a real backend, by reading and changing the
 * shared Store. It differs from a real service in a few places: verification codes are printed
 * instead of texted, and the top-up payment strings are built locally with placeholder ids and MD5
 * digests instead of being issued by a payment channel.
 */
package backend;

import backend.BackendServer.Upload;
import backend.Store.Ad;
import backend.Store.Answer;
import backend.Store.Article;
import backend.Store.Comment;
import backend.Store.Follow;
import backend.Store.GoldChange;
import backend.Store.Message;
import backend.Store.Order;
import backend.Store.Product;
import backend.Store.Shop;
import backend.Store.TopUp;
import backend.Store.User;
import backend.Store.Withdrawal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static backend.Store.filter;
import static backend.Store.find;
import static backend.Store.r2;
import static backend.Store.same;

/**
 * Part of the backend replacement (see BackendServer): the request types of the app's single
 * multipart endpoint (part "type" + JSON part "data" + file parts), each worked out on the Store.
 * Every reply carries a "status" the app tests.
 */
class Api {

	static final int PAGE = 10;
	static final double SIGN_GOLD = 0.1, TASK_GOLD = 0.5, INVITE_GOLD = 1.0;
	/** Daily tasks: task_id, task_name, task_type, task_total, reward_growth, reward_gold. */
	static final Object[][] TASKS = {
			{"1", "每日签到", 1, 1, 0, SIGN_GOLD},
			{"2", "完善个人资料", 2, 1, 0, TASK_GOLD},
			{"3", "绑定手机号", 3, 1, 0, TASK_GOLD},
			{"4", "每日答题", 4, 3, 10, 0.0},
			{"5", "每日分享", 5, 1, 5, 0.0}};

	private final Store s;
	private final BackendServer server;
	private JSONObject d;
	private Map<String, Upload> files;

	Api(Store store, BackendServer server) {
		this.s = store;
		this.server = server;
	}

	JSONObject handle(String type, JSONObject data, Map<String, Upload> uploads) throws Exception {
		d = data;
		files = uploads;
		try {
			return dispatch(type);
		} catch (Refused e) {
			return st(e.getMessage());
		}
	}

	private JSONObject dispatch(String type) throws Exception {
		switch (String.valueOf(type)) {
		// account
		case "send_verify_code": return sendVerifyCode();
		case "register": return register();
		case "login": return login();
		case "third_login": return thirdLogin();
		case "perfect_register": return perfectRegister();
		case "find_login_password": return findPassword();
		case "edit_login_password": return editPassword();
		case "get_user_profile": return getUserProfile();
		case "edit_user_info": return editUserInfo();
		// home, ads
		case "get_main_data": return getMainData();
		case "get_banners": return ok().fluentPut("banners", adBanners());
		case "list_ad": return listAd();
		case "get_ad_detail": return getAdDetail();
		case "get_ad_info": return getAdInfo();
		case "get_ad_question_survey_info": return surveyInfo();
		case "answer": return answer();
		case "share": return share();
		case "add_ad": return addAd();
		case "delete_ad": return deleteAd();
		case "list_user_shop_ad": return listUserShopAd();
		// shops
		case "add_user_shop": return addShop();
		case "edit_user_shop": return editShop();
		case "delete_user_shop": return deleteShop();
		case "list_user_shop": return listUserShop();
		case "urged_audit_shop": return urgeShop();
		case "search_shop": return searchShop();
		case "search_statistics": return searchStatistics();
		// follows, praise
		case "attention": return attention();
		case "cancle_attention": return cancelAttention();
		case "list_attention_shop": return listAttention(0, "attention_shops");
		case "list_attention_user": return listAttention(1, "attention_users");
		case "praise": return praise();
		// products
		case "list_main_product": return listMainProduct();
		case "list_discount_product": return listDiscountProduct();
		case "list_product": return listProduct();
		case "get_product_info": return getProductInfo();
		case "add_product": return addProduct();
		case "edit_product": return editProduct();
		case "delete_product": return deleteProduct();
		case "product_shelves": return productShelves();
		// articles, comments, rewards
		case "list_article": return listArticle();
		case "get_article_info": return getArticleInfo();
		case "add_article": return addArticle();
		case "delete_article": return deleteArticle();
		case "get_comment": return getComment();
		case "comment": return comment();
		case "reward": return reward();
		// orders
		case "buy_product": return buyProduct();
		case "list_user_order": return listUserOrder();
		case "get_order_code": return getOrderCode();
		case "cancel_order": return cancelOrder();
		case "delete_order": return deleteOrder();
		case "consumption_order": return consumeOrder();
		// gold, tasks, ranking, top-up, withdrawals
		case "sign_in": return signIn();
		case "daily_task": return dailyTask();
		case "award_task": return awardTask();
		case "change_gold_info": return changeGoldInfo();
		case "get_change_gold_total": return changeGoldTotal();
		case "ranking": return ranking();
		case "get_total_info": return totalInfo();
		case "top_up": return topUp();
		case "check_top_up": return checkTopUp();
		case "withdrawals": return withdraw();
		case "get_withdrawals": return getWithdrawals();
		case "withdrawals_share": return withdrawalShare();
		// messages
		case "list_user_message": return listUserMessage();
		case "delete_user_message": return deleteUserMessage();
		case "list_system_message": return listSystemMessage();
		// telemetry, feedback
		case "browse": return browse();
		case "action_statistical": return actionStatistical();
		case "feedback": return feedback();
		default: return st("parameter_error");
		}
	}

	// ---- helpers ----

	/** A refused request: handle() answers it with the status alone. */
	private static class Refused extends RuntimeException {
		Refused(String status) {
			super(status);
		}
	}

	static JSONObject st(String status) {
		JSONObject o = new JSONObject();
		o.put("status", status);
		return o;
	}

	static JSONObject ok() {
		return st("ok");
	}

	static boolean blank(String v) {
		return v == null || v.trim().isEmpty();
	}

	private String str(String key) {
		return d.getString(key);
	}

	private static String or(String value, String old) {
		return value != null ? value : old;
	}

	private static long now() {
		return System.currentTimeMillis();
	}

	private User me() {
		return s.userByToken(str("token"));
	}

	/** The user of the token sent, else refused with token_error. */
	private User user() {
		User u = me();
		if (u == null) {
			throw new Refused("token_error");
		}
		return u;
	}

	/** Calls where the token is optional: the user, or null when none is sent; token_error for one that belongs to nobody. */
	private User viewer() {
		User u = me();
		if (u == null && str("token") != null) {
			throw new Refused("token_error");
		}
		return u;
	}

	/** Refused with password_error unless there is a user and md5 is the password. */
	private static void password(User u, String md5) {
		if (u == null || md5 == null || !md5.equalsIgnoreCase(u.password)) {
			throw new Refused("password_error");
		}
	}

	private User userByPhone(String phone) {
		return blank(phone) ? null : find(s.users, u -> phone.equals(u.phone_number));
	}

	private boolean codeOk(String phone) {
		return phone != null && same(s.smsCodes.get(phone), str("verify_code"));
	}

	/**
	 * The "datas" field: a JSON object (add_ad, add/edit_product), or the app's CipherUtils text
	 * (Base64 of AES/ECB/PKCS5 with the MD5 bytes of the user's key). Refused with parameter_error when it cannot be read.
	 */
	private JSONObject datas(User u) {
		Object v = d.get("datas");
		if (v instanceof JSONObject) {
			return (JSONObject) v;
		}
		try {
			byte[] key = MessageDigest.getInstance("MD5").digest(u.key.getBytes(StandardCharsets.UTF_8));
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
			JSONObject x = JSON.parseObject(new String(cipher.doFinal(Base64.getMimeDecoder().decode((String) v)), StandardCharsets.UTF_8));
			if (x != null) {
				return x;
			}
		} catch (Exception e) {
			// unreadable
		}
		throw new Refused("parameter_error");
	}

	private String url(String part) {
		Upload u = files.get(part);
		return u == null ? null : server.save(u);
	}

	/** The URLs of the file parts prefix0, prefix1, ... in index order. */
	private List<String> urls(String prefix) {
		List<String> names = new ArrayList<String>();
		for (String name : files.keySet()) {
			if (name.matches(Pattern.quote(prefix) + "\\d+")) {
				names.add(name);
			}
		}
		names.sort(Comparator.comparingInt(n -> Integer.parseInt(n.substring(prefix.length()))));
		List<String> out = new ArrayList<String>();
		for (String name : names) {
			out.add(url(name));
		}
		return out;
	}

	private static <T> List<T> newest(List<T> list) {
		List<T> out = new ArrayList<T>(list);
		Collections.reverse(out);
		return out;
	}

	private static <T> List<JSONObject> map(List<T> list, Function<T, JSONObject> f) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (T t : list) {
			out.add(f.apply(t));
		}
		return out;
	}

	/** Puts the page of items from "begin" under key, and has_more_data. */
	private JSONObject page(JSONObject r, String key, List<JSONObject> all) {
		int begin = Math.min(Math.max(0, d.getIntValue("begin")), all.size());
		int end = Math.min(all.size(), begin + PAGE);
		r.put(key, new ArrayList<JSONObject>(all.subList(begin, end)));
		r.put("has_more_data", end < all.size());
		return r;
	}

	private static String cut(String text) {
		return text == null ? "" : text.length() > 30 ? text.substring(0, 30) : text;
	}

	/** Shown level scale of rewards, as the app's CommonUtils.scaleForLevel. */
	static double scale(int level) {
		double[] f = {0.4, 0.4, 0.45, 0.55, 0.65, 0.75, 0.85, 0.95, 1.0};
		return f[Math.max(0, Math.min(8, level))];
	}

	private static boolean open(Shop shop) {
		return shop != null && !shop.deleted && shop.status != 1 && shop.status != 3;
	}

	private boolean active(Ad a) {
		long now = now();
		return open(s.shop(a.shop_id)) && a.start_time <= now
				&& (a.end_time == 0 || a.end_time > now) && (a.ad_task_count > 0 || a.ad_share_count > 0);
	}

	private boolean listed(Product p) {
		return p.status == 0 && open(s.shop(p.shop_id)) && (p.end_time == 0 || p.end_time > now());
	}

	/** A category filter: 0 or less is all; a category also takes its sub-types (601 is in 6). */
	private static boolean typeMatches(int filter, int shopType) {
		return filter <= 0 || shopType == filter || shopType / 100 == filter;
	}

	/** Nearest first from the user's point, when one is sent; else newest first. */
	private <T> List<T> byDistance(List<T> list, Function<T, Shop> shopOf) {
		double lat = d.getDoubleValue("user_latitude"), lng = d.getDoubleValue("user_longitude");
		List<T> out = newest(list);
		if (lat != 0 || lng != 0) {
			out.sort(Comparator.comparingDouble(t -> Store.distance(lat, lng,
					shopOf.apply(t).shop_latitude, shopOf.apply(t).shop_longitude)));
		}
		return out;
	}

	private boolean owns(User u, Shop shop) {
		return shop != null && !shop.deleted && u.user_id.equals(shop.user_id);
	}

	/** The shop, refused unless it is there (parameter_error) and the user's (permission_error). */
	private Shop ownShop(User u, String shopId) {
		Shop shop = s.shop(shopId);
		if (shop == null) {
			throw new Refused("parameter_error");
		}
		if (!owns(u, shop)) {
			throw new Refused("permission_error");
		}
		return shop;
	}

	private JSONObject balances(JSONObject r, User u) {
		return r.fluentPut("gold", u.gold).fluentPut("bind_gold", u.bind_gold).fluentPut("growth", u.growth)
				.fluentPut("active", u.active).fluentPut("level", u.level);
	}

	private void notifyFollowers(int attentionType, String objectId, User actor, int messageType,
			int sourceType, String sourceId, String content) {
		for (Follow f : new ArrayList<Follow>(s.follows)) {
			if (f.attention_type == attentionType && same(f.attention_object_id, objectId)) {
				s.message(f.user_id, actor, messageType, sourceType, sourceId, cut(content), sourceId, content);
			}
		}
	}

	// ---- account ----

	private User newUser() {
		User u = new User();
		u.user_id = s.nextId();
		do {
			u.invite_code = s.digits(6);
		} while (find(s.users, x -> same(x.invite_code, u.invite_code)) != null);
		u.token = Store.secret();
		u.key = Store.secret();
		s.users.add(u);
		return u;
	}

	private void invitedBy(User u, User inviter) {
		s.gold(inviter, 0, 3, INVITE_GOLD, "邀请好友");
		s.message(inviter.user_id, u, 6, 0, null, null, u.user_id, String.valueOf(INVITE_GOLD));
	}

	/** The phone is in "account" (or phone_number): type 3 to register or bind it, 1 to reset its password. */
	private JSONObject sendVerifyCode() {
		String phone = blank(str("account")) ? str("phone_number") : str("account");
		if (blank(phone)) {
			return st("parameter_error");
		}
		if (d.getIntValue("type") == 1 && userByPhone(phone) == null) {
			return st("not_exits");
		}
		Long last = s.smsTimes.get(phone);
		if (s.smsCodes.containsKey(phone) && last != null && now() - last < 60000) {
			return st("repeat_error");
		}
		String code = s.digits(6);
		s.smsCodes.put(phone, code);
		s.smsTimes.put(phone, now());
		// The code only goes to standard output here; a real SMS service would text it to the
		// phone, so whoever runs this server has to read it from the log.
		System.out.println("SMS code for " + phone + ": " + code);
		return ok();
	}

	private JSONObject register() {
		String phone = str("phone_number"), invite = str("invite_code");
		if (blank(phone) || blank(str("login_password"))) {
			return st("parameter_error");
		}
		if (userByPhone(phone) != null) {
			return st("user_exits");
		}
		if (!codeOk(phone)) {
			return st("verify_code_error");
		}
		User inviter = blank(invite) ? null : find(s.users, x -> invite.equals(x.invite_code));
		if (!blank(invite) && inviter == null) {
			return st("invite_code_not_exits");
		}
		s.smsCodes.remove(phone);
		User u = newUser();
		u.phone_number = phone;
		u.nickname = phone;
		u.password = str("login_password");
		if (inviter != null) {
			invitedBy(u, inviter);
		}
		return ok().fluentPut("profile", s.profile(u));
	}

	private JSONObject login() {
		if (blank(str("user_name")) || blank(str("login_password"))) {
			return st("parameter_error");
		}
		User u = userByPhone(str("user_name"));
		password(u, str("login_password"));
		u.token = Store.secret();
		u.key = Store.secret();
		return ok().fluentPut("profile", s.profile(u));
	}

	private JSONObject thirdLogin() {
		String id = str("id");
		if (blank(id)) {
			return st("parameter_error");
		}
		User u = find(s.users, x -> id.equals(x.third_id));
		if (u == null) {
			u = newUser();
			u.third_id = id;
			u.third_login = true;
			u.password = str("password");
			u.nickname = str("nickname");
			u.head_pic = blank(str("head_pic")) ? "" : str("head_pic");
			u.sex = d.getIntValue("sex");
		}
		u.token = Store.secret();
		u.key = Store.secret();
		return ok().fluentPut("profile", s.profile(u));
	}

	private JSONObject perfectRegister() {
		User u = user();
		String phone = str("phone_number"), invite = str("invite_code");
		if (blank(phone)) {
			return st("parameter_error");
		}
		if (!blank(u.phone_number) || userByPhone(phone) != null) {
			return st("bind_error");
		}
		if (!codeOk(phone)) {
			return st("verify_code_error");
		}
		User inviter = blank(invite) ? null : find(s.users, x -> invite.equals(x.invite_code));
		if (!blank(invite) && (inviter == null || inviter == u)) {
			return st("parameter_error");
		}
		s.smsCodes.remove(phone);
		u.phone_number = phone;
		if (inviter != null) {
			invitedBy(u, inviter);
		}
		s.gold(u, 0, 5, TASK_GOLD, "绑定手机号");
		Store.grow(u, 0, 1);
		return balances(ok(), u).fluentPut("giving_gold", TASK_GOLD);
	}

	private JSONObject findPassword() {
		String phone = str("user_name");
		if (blank(phone) || blank(str("new_passwrod"))) {
			return st("parameter_error");
		}
		User u = userByPhone(phone);
		if (u == null) {
			return st("not_exits");
		}
		if (!codeOk(phone)) {
			return st("verify_code_error");
		}
		s.smsCodes.remove(phone);
		u.password = str("new_passwrod");
		return ok();
	}

	private JSONObject editPassword() {
		User u = userByPhone(str("user_name"));
		if (blank(str("new_passwrod"))) {
			return st("parameter_error");
		}
		password(u, str("old_passwrod"));
		u.password = str("new_passwrod");
		u.token = Store.secret();
		u.key = Store.secret();
		return ok().fluentPut("token", u.token).fluentPut("key", u.key);
	}

	private JSONObject getUserProfile() {
		return ok().fluentPut("profile", s.profile(user()));
	}

	/** Sets the fields sent (sex -1 = unset) and any file part as the avatar; a first complete profile is rewarded. */
	private JSONObject editUserInfo() {
		User u = user();
		if (!blank(str("nickname"))) {
			u.nickname = str("nickname");
		}
		if (str("profession") != null) {
			u.profession = str("profession");
		}
		if (str("email") != null) {
			u.email = str("email");
		}
		if (d.getLongValue("birthday") != 0) {
			u.birthday = d.getLongValue("birthday");
		}
		if (d.containsKey("sex") && d.getIntValue("sex") >= 0) {
			u.sex = d.getIntValue("sex");
		}
		if (!files.isEmpty()) {
			u.head_pic = url(files.keySet().iterator().next());
		}
		double giving = 0;
		if (!u.is_complete && !blank(u.nickname) && !blank(u.profession) && !blank(u.email) && u.birthday != 0) {
			u.is_complete = true;
			giving = TASK_GOLD;
			s.gold(u, 0, 6, giving, "完善个人资料");
			Store.grow(u, 0, 1);
		}
		return balances(ok(), u).fluentPut("nickname", u.nickname).fluentPut("head_pic", u.head_pic)
				.fluentPut("giving_gold", giving);
	}

	// ---- home, banners, ads ----

	/** Home banners: the web banners, then the newest listed products with a picture (tap opens the product). */
	private List<JSONObject> productBanners() {
		List<JSONObject> out = new ArrayList<JSONObject>(s.banners);
		for (Product p : newest(s.products)) {
			if (out.size() < 5 && listed(p) && !p.img_urls.isEmpty()) {
				out.add(banner(p.img_urls.get(0), p.product_id, 3));
			}
		}
		return out;
	}

	/** Ads page banners: the web banners, then the first picture of the newest running ads (no tap action). */
	private List<JSONObject> adBanners() {
		List<JSONObject> out = new ArrayList<JSONObject>(s.banners);
		for (Ad a : newest(s.ads)) {
			if (out.size() < 5 && active(a) && !a.pics.isEmpty()) {
				out.add(banner(a.pics.get(0).getString("pic"), "", 2));
			}
		}
		return out;
	}

	static JSONObject banner(String img, String source, int sourceType) {
		return new JSONObject().fluentPut("img_url", img).fluentPut("source", source).fluentPut("source_type", sourceType);
	}

	private JSONObject getMainData() {
		List<Product> products = byDistance(filter(s.products, this::listed), p -> s.shop(p.shop_id));
		List<Ad> ads = byDistance(filter(s.ads, this::active), a -> s.shop(a.shop_id));
		return ok().fluentPut("banners", productBanners())
				.fluentPut("products", map(products.subList(0, Math.min(4, products.size())), s::productAndShop))
				.fluentPut("ads", map(ads.subList(0, Math.min(4, ads.size())), s::adEntity));
	}

	/** ad_type filter as the ad list sends it: 1 quiz ads, 2 questionnaires, 3 share ads, else all. */
	private static boolean adTypeMatches(int filter, Ad a) {
		switch (filter) {
		case 1: return a.ad_type == 0 && a.ad_task_total > 0;
		case 2: return a.ad_type == 1;
		case 3: return a.ad_share_total > 0;
		default: return true;
		}
	}

	private JSONObject listAd() {
		int shopType = d.getIntValue("shop_type"), adType = d.getIntValue("ad_type");
		List<Ad> ads = filter(s.ads, a -> active(a) && typeMatches(shopType, s.shop(a.shop_id).shop_type)
				&& adTypeMatches(adType, a));
		return page(ok(), "ads", map(byDistance(ads, a -> s.shop(a.shop_id)), s::adEntity));
	}

	private JSONObject getAdDetail() {
		Ad a = s.ad(str("ad_id"));
		if (a == null) {
			return st("not_exits");
		}
		List<JSONObject> questions = new ArrayList<JSONObject>();
		for (JSONObject q : a.questions) {
			JSONObject copy = new JSONObject(new HashMap<String, Object>(q));
			copy.remove("question_right_result");
			questions.add(copy);
		}
		return ok().fluentPut("ad_pics", a.pics).fluentPut("ad_questions", questions);
	}

	private JSONObject getAdInfo() {
		viewer();
		Ad a = s.ad(str("ad_id"));
		return a == null ? st("not_exits") : ok().fluentPut("ad", s.adEntity(a));
	}

	/** Answer counts per option, for the shop owner. */
	private JSONObject surveyInfo() {
		User u = user();
		Ad a = s.ad(str("ad_id"));
		if (a == null) {
			return st("parameter_error");
		}
		ownShop(u, a.shop_id);
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject q : a.questions) {
			List<JSONObject> results = new ArrayList<JSONObject>();
			for (String option : q.getJSONArray("question_results").toJavaList(String.class)) {
				int count = 0;
				for (Answer an : s.answers) {
					if (same(an.ad_id, a.ad_id)) {
						for (JSONObject chosen : an.questions) {
							JSONArray picked = chosen.getJSONArray("question_result");
							if (same(chosen.getString("question_id"), q.getString("question_id"))
									&& picked != null && picked.contains(option)) {
								count++;
							}
						}
					}
				}
				results.add(new JSONObject().fluentPut("option", option).fluentPut("option_statistical", count));
			}
			out.add(new JSONObject().fluentPut("question_id", q.getString("question_id"))
					.fluentPut("question_title", q.getString("question_title")).fluentPut("question_results", results));
		}
		return ok().fluentPut("ad_question", out);
	}

	private JSONObject rewardReply(User u, Answer a) {
		return balances(st(a.status), u).fluentPut("giving_gold", a.giving_gold).fluentPut("complete_daytime", Store.day(a.time));
	}

	/**
	 * Once per user and ad: pays ad_task_reward scaled by level, right or wrong ("result_error" when
	 * a chosen set differs from the right one). A repeat gets the first reply again.
	 */
	private JSONObject answer() {
		User u = user();
		JSONObject x = datas(u);
		if (x.getJSONArray("questions") == null) {
			return st("parameter_error");
		}
		Ad a = s.ad(x.getString("ad_id"));
		if (a == null) {
			return st("not_exits");
		}
		Answer done = find(s.answers, an -> same(an.user_id, u.user_id) && same(an.ad_id, a.ad_id));
		if (done != null) {
			return rewardReply(u, done);
		}
		if (!active(a) || a.ad_task_count <= 0) {
			return st("parameter_error");
		}
		List<JSONObject> chosen = x.getJSONArray("questions").toJavaList(JSONObject.class);
		boolean right = true;
		for (JSONObject q : a.questions) {
			JSONArray expected = q.getJSONArray("question_right_result");
			if (expected != null && !expected.isEmpty()) {
				JSONObject c = find(chosen, o -> same(o.getString("question_id"), q.getString("question_id")));
				JSONArray picked = c == null ? null : c.getJSONArray("question_result");
				right &= picked != null && new HashSet<Object>(picked).equals(new HashSet<Object>(expected));
			}
		}
		a.ad_task_count--;
		Answer an = new Answer();
		an.user_id = u.user_id;
		an.ad_id = a.ad_id;
		an.time = now();
		an.status = right ? "ok" : "result_error";
		an.questions = chosen;
		an.giving_gold = r2(a.ad_task_reward * scale(u.level));
		s.answers.add(an);
		s.gold(u, 0, 1, an.giving_gold, "答题奖励");
		Store.grow(u, 1, 1);
		s.message(s.shop(a.shop_id).user_id, u, 13, 1, a.ad_id, cut(a.ad_content),
				a.ad_id, String.valueOf(an.giving_gold));
		return rewardReply(u, an);
	}

	/** Once per user and ad: pays ad_share_reward scaled by level. A repeat gets the first reply again. */
	private JSONObject share() {
		User u = user();
		Ad a = s.ad(datas(u).getString("ad_id"));
		if (a == null) {
			return st("parameter_error");
		}
		Answer done = find(s.shares, an -> same(an.user_id, u.user_id) && same(an.ad_id, a.ad_id));
		if (done != null) {
			return rewardReply(u, done);
		}
		if (!active(a) || a.ad_share_count <= 0) {
			return st("parameter_error");
		}
		a.ad_share_count--;
		Answer sh = new Answer();
		sh.user_id = u.user_id;
		sh.ad_id = a.ad_id;
		sh.time = now();
		sh.status = "ok";
		sh.giving_gold = r2(a.ad_share_reward * scale(u.level));
		s.shares.add(sh);
		s.gold(u, 0, 2, sh.giving_gold, "分享奖励");
		Store.grow(u, 1, 1);
		s.message(s.shop(a.shop_id).user_id, u, 14, 1, a.ad_id, cut(a.ad_content), a.ad_id,
				String.valueOf(sh.giving_gold));
		return rewardReply(u, sh);
	}

	/** Cost = (task gold x total + share gold x total) x 1.1, taken from bind_gold. */
	private JSONObject addAd() {
		User u = user();
		password(u, str("login_password"));
		JSONObject x = datas(u);
		Shop shop = s.shop(x.getString("shop_id"));
		if (shop == null || blank(x.getString("ad_content"))) {
			return st("parameter_error");
		}
		if (!owns(u, shop) || !open(shop)) {
			return st("permission_error");
		}
		Ad a = new Ad();
		a.ad_task_reward = x.getDoubleValue("ad_task_gold");
		a.ad_task_total = a.ad_task_count = x.getIntValue("ad_task_total");
		a.ad_share_reward = x.getDoubleValue("ad_share_gold");
		a.ad_share_total = a.ad_share_count = x.getIntValue("ad_share_total");
		double cost = r2((a.ad_task_reward * a.ad_task_total + a.ad_share_reward * a.ad_share_total) * 1.1);
		if (u.bind_gold < cost) {
			return st("gold_lack");
		}
		s.gold(u, 1, 11, -cost, "发布广告");
		a.ad_id = s.nextId();
		a.shop_id = shop.shop_id;
		a.ad_type = x.getIntValue("ad_type");
		a.ad_content = x.getString("ad_content");
		a.start_time = x.getLongValue("ad_start_time");
		a.end_time = x.getLongValue("ad_end_time");
		a.ad_create_time = now();
		a.object_sex = x.getIntValue("object_sex");
		a.object_area = x.getIntValue("object_area");
		a.object_min_age = x.getIntValue("object_min_age");
		a.object_max_age = x.getIntValue("object_max_age");
		for (JSONObject pic : x.getJSONArray("ad_pic_desc") == null ? new ArrayList<JSONObject>()
				: x.getJSONArray("ad_pic_desc").toJavaList(JSONObject.class)) {
			String picUrl = url(String.valueOf(pic.getString("pic_part_name")));
			if (picUrl != null) {
				a.pics.add(new JSONObject().fluentPut("pic_id", s.nextId()).fluentPut("pic_desc", pic.getString("desc"))
						.fluentPut("pic", picUrl));
			}
		}
		for (JSONObject q : x.getJSONArray("ad_questions") == null ? new ArrayList<JSONObject>()
				: x.getJSONArray("ad_questions").toJavaList(JSONObject.class)) {
			a.questions.add(new JSONObject().fluentPut("question_id", s.nextId())
					.fluentPut("question_title", q.getString("question_title"))
					.fluentPut("is_multiple", q.getBooleanValue("is_multiple"))
					.fluentPut("question_results", q.getJSONArray("question_results") == null ? new JSONArray() : q.getJSONArray("question_results"))
					.fluentPut("question_right_result", q.getJSONArray("question_right_result")));
		}
		s.ads.add(a);
		notifyFollowers(0, shop.shop_id, u, 7, 1, a.ad_id, a.ad_content);
		return balances(ok(), u).fluentPut("ad_id", a.ad_id).fluentPut("ad_create_time", a.ad_create_time);
	}

	/** Refunds the unused quota to bind_gold. */
	private JSONObject deleteAd() {
		User u = user();
		JSONObject x = datas(u);
		password(u, x.getString("login_password"));
		Ad a = s.ad(x.getString("ad_id"));
		if (a == null) {
			return st("parameter_error");
		}
		ownShop(u, a.shop_id);
		double refund = r2(a.ad_task_reward * a.ad_task_count + a.ad_share_reward * a.ad_share_count);
		if (refund > 0) {
			s.gold(u, 1, 12, refund, "删除广告退款");
		}
		s.ads.remove(a);
		return ok().fluentPut("return_gold", refund).fluentPut("bind_gold", u.bind_gold);
	}

	private JSONObject listUserShopAd() {
		viewer();
		Shop shop = s.shop(str("shop_id"));
		if (shop == null) {
			return st("parameter_error");
		}
		List<JSONObject> ads = new ArrayList<JSONObject>();
		for (Ad a : newest(filter(s.ads, a -> same(a.shop_id, shop.shop_id)))) {
			ads.add(Store.json(a).fluentPut("status", active(a) ? 0 : 2));
		}
		return page(ok(), "ads", ads);
	}

	// ---- shops ----

	private void shopFields(Shop shop) {
		shop.shop_name = or(str("shop_name"), shop.shop_name);
		shop.shop_address = or(str("shop_address"), shop.shop_address);
		shop.shop_tel = or(str("shop_tel"), shop.shop_tel);
		shop.shop_url = or(str("shop_url"), shop.shop_url);
		shop.shop_card = or(str("shop_card"), shop.shop_card);
		shop.shop_introduction = or(str("shop_introduction"), shop.shop_introduction);
		if (d.getIntValue("shop_type") > 0) {
			shop.shop_type = d.getIntValue("shop_type");
		}
		if (d.getDoubleValue("shop_latitude") != 0 || d.getDoubleValue("shop_longitude") != 0) {
			shop.shop_latitude = d.getDoubleValue("shop_latitude");
			shop.shop_longitude = d.getDoubleValue("shop_longitude");
		}
		if (files.containsKey("shop_pic")) {
			shop.shop_pic = url("shop_pic");
		}
		if (files.containsKey("shop_permit")) {
			shop.shop_permit = url("shop_permit");
		}
	}

	/** A new shop waits for the operator's review (status 1); service_code must be a user's invite code. */
	private JSONObject addShop() {
		User u = user();
		String service = str("service_code");
		if (blank(str("shop_name")) || blank(str("shop_address"))) {
			return st("parameter_error");
		}
		if (!blank(service) && find(s.users, x -> service.equals(x.invite_code)) == null) {
			return st("service_code_not_exits");
		}
		Shop shop = new Shop();
		shop.shop_id = s.nextId();
		shop.request_code = s.digits(8);
		shop.user_id = u.user_id;
		shopFields(shop);
		s.shops.add(shop);
		if (!blank(service)) {
			u.service_code = service;
		}
		return ok().fluentPut("request_code", shop.request_code).fluentPut("shopid", shop.shop_id)
				.fluentPut("shop_logo", shop.shop_pic).fluentPut("shop_permit", shop.shop_permit);
	}

	/** An edit goes back to review. */
	private JSONObject editShop() {
		User u = user();
		Shop shop = s.shop(str("shop_id"));
		if (!owns(u, shop)) {
			return st("parameter_error");
		}
		shopFields(shop);
		shop.status = 1;
		shop.audit_explain = null;
		return ok();
	}

	/** A shop in review or rejected goes at once; an open one waits for the operator (status 2). */
	private JSONObject deleteShop() {
		User u = user();
		JSONObject x = datas(u);
		password(u, x.getString("login_password"));
		Shop shop = s.shop(x.getString("shop_id"));
		if (shop == null || shop.deleted) {
			return st("parameter_error");
		}
		if (!owns(u, shop)) {
			return st("permission_error");
		}
		if (shop.status == 1 || shop.status == 3) {
			shop.deleted = true;
		} else {
			shop.status = 2;
		}
		return ok();
	}

	private JSONObject listUserShop() {
		User u = user();
		return ok().fluentPut("shops", map(filter(s.shops, x -> owns(u, x)), s::shopInfo));
	}

	private JSONObject urgeShop() {
		viewer();
		Shop shop = find(s.shops, x -> !x.deleted && same(x.request_code, str("request_code")));
		if (shop == null) {
			return st("parameter_error");
		}
		shop.urged++;
		return ok();
	}

	private JSONObject searchShop() {
		String name = str("shop_name") == null ? "" : str("shop_name").trim();
		int type = d.getIntValue("shop_type");
		if (!name.isEmpty()) {
			s.searches.merge(name, 1, Integer::sum);
		}
		List<Shop> shops = filter(s.shops, x -> open(x) && typeMatches(type, x.shop_type)
				&& x.shop_name != null && x.shop_name.toLowerCase().contains(name.toLowerCase()));
		List<Shop> sorted = byDistance(shops, x -> x);
		return ok().fluentPut("shops", map(sorted.subList(0, Math.min(50, sorted.size())), s::shopInfo));
	}

	private JSONObject searchStatistics() {
		List<String> words = new ArrayList<String>(s.searches.keySet());
		words.sort(Comparator.comparing((String w) -> -s.searches.get(w)).thenComparing(w -> w));
		return ok().fluentPut("search_statistics", words.subList(0, Math.min(10, words.size())));
	}

	// ---- follows, praise ----

	private Follow follow(List<Follow> list, User u, int type, String id) {
		return find(list, f -> same(f.user_id, u.user_id) && f.attention_type == type && same(f.attention_object_id, id));
	}

	private boolean exists(int attentionType, String id) {
		if (attentionType == 0) {
			Shop shop = s.shop(id);
			return shop != null && !shop.deleted;
		}
		return s.userById(id) != null;
	}

	private JSONObject attention() {
		User u = user();
		int type = d.getIntValue("attention_type");
		String id = str("attention_object_id");
		if ((type != 0 && type != 1) || blank(id) || (type == 1 && id.equals(u.user_id))) {
			return st("parameter_error");
		}
		if (!exists(type, id)) {
			return st("not_exits");
		}
		Follow f = follow(s.follows, u, type, id);
		if (f == null) {
			f = new Follow();
			f.user_id = u.user_id;
			f.attention_type = type;
			f.attention_object_id = id;
			s.follows.add(f);
		}
		return ok();
	}

	private JSONObject cancelAttention() {
		User u = user();
		Follow f = follow(s.follows, u, d.getIntValue("attention_type"), str("attention_object_id"));
		if (f == null) {
			return st("not_exits");
		}
		s.follows.remove(f);
		return ok();
	}

	private JSONObject listAttention(int type, String key) {
		User u = user();
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (Follow f : newest(s.follows)) {
			if (same(f.user_id, u.user_id) && f.attention_type == type) {
				items.add(type == 0 ? s.shopInfo(s.shop(f.attention_object_id)) : s.userInfo(s.userById(f.attention_object_id)));
			}
		}
		return page(ok(), key, items);
	}

	/** praise_object_type 0 = article (as the app sends it), 1 = comment; once per user. */
	private JSONObject praise() {
		User u = user();
		int type = d.getIntValue("praise_object_type");
		String id = str("praise_object_id");
		Article article = type == 0 ? s.article(id) : null;
		if (article == null && (type != 1 || s.comment(id) == null)) {
			return st("not_exits");
		}
		if (follow(s.praises, u, type, id) != null) {
			return st("praise_error");
		}
		Follow p = new Follow();
		p.user_id = u.user_id;
		p.attention_type = type;
		p.attention_object_id = id;
		s.praises.add(p);
		if (article != null) {
			article.article_praise++;
		}
		return ok();
	}

	// ---- products ----

	private JSONObject listMainProduct() {
		List<Product> products = byDistance(filter(s.products, this::listed), p -> s.shop(p.shop_id));
		return ok().fluentPut("banners", productBanners())
				.fluentPut("products", map(products.subList(0, Math.min(20, products.size())), s::productAndShop));
	}

	/** type 1: whole-shop discounts, 0: single goods; all listed ones at once (the screen asks for no further page). */
	private JSONObject listDiscountProduct() {
		boolean shopDiscount = d.getIntValue("type") == 1;
		List<Product> products = filter(s.products, p -> p.full_shopdiscount == shopDiscount && listed(p));
		return ok().fluentPut("products", map(newest(products), s::productAndShop));
	}

	/** The owner sees every product of the shop, others those on the shelf. */
	private JSONObject listProduct() {
		User u = viewer();
		Shop shop = s.shop(str("shop_id"));
		if (shop == null) {
			return st("parameter_error");
		}
		boolean owner = u != null && owns(u, shop);
		List<Product> products = filter(s.products, p -> same(p.shop_id, shop.shop_id) && (owner || p.status == 0));
		return page(ok(), "products", map(newest(products), Store::json));
	}

	private JSONObject getProductInfo() {
		viewer();
		Product p = s.product(str("product_id"));
		return p == null ? st("not_exits") : ok().fluentPut("product", s.productAndShop(p));
	}

	/** The product named in datas, refused unless it is in a shop of the user. */
	private Product ownProduct(User u, JSONObject x) {
		Product p = s.product(x.getString("product_id"));
		ownShop(u, p == null ? null : p.shop_id);
		return p;
	}

	private JSONObject addProduct() {
		User u = user();
		JSONObject x = datas(u);
		password(u, str("login_password"));
		Shop shop = ownShop(u, x.getString("shop_id"));
		// A whole-shop discount has no name: its form hides the name row.
		if (blank(x.getString("product_name")) && !x.getBooleanValue("full_shopdiscount")) {
			return st("parameter_error");
		}
		Product p = new Product();
		p.product_id = s.nextId();
		p.shop_id = shop.shop_id;
		p.product_name = x.getString("product_name");
		p.product_introduction = x.getString("product_introduction");
		p.product_originalprice = x.getDoubleValue("product_originalprice");
		p.product_discountprice = x.getDoubleValue("product_discountprice");
		p.product_inventory = x.getIntValue("product_inventory");
		p.start_time = x.getLongValue("start_time");
		p.end_time = x.getLongValue("end_time");
		p.full_shopdiscount = x.getBooleanValue("full_shopdiscount");
		p.img_urls.addAll(urls("image"));
		s.products.add(p);
		notifyFollowers(0, p.shop_id, u, 9, 3, p.product_id, or(p.product_name, shop.shop_name));
		return ok().fluentPut("img_urls", p.img_urls).fluentPut("product_id", p.product_id);
	}

	/** Drops the images listed in delete_images and appends the new ones. */
	private JSONObject editProduct() {
		User u = user();
		JSONObject x = datas(u);
		password(u, str("login_password"));
		Product p = ownProduct(u, x);
		if (!blank(x.getString("product_name"))) {
			p.product_name = x.getString("product_name");
		}
		if (x.getString("product_introduction") != null) {
			p.product_introduction = x.getString("product_introduction");
		}
		if (x.containsKey("product_inventory")) {
			p.product_inventory = x.getIntValue("product_inventory");
		}
		if (x.getJSONArray("delete_images") != null) {
			p.img_urls.removeAll(x.getJSONArray("delete_images"));
		}
		p.img_urls.addAll(urls("image"));
		return ok().fluentPut("img_urls", p.img_urls);
	}

	private JSONObject deleteProduct() {
		User u = user();
		JSONObject x = datas(u);
		password(u, x.getString("login_password"));
		Product p = ownProduct(u, x);
		if (find(s.orders, o -> same(o.product_id, p.product_id)) != null) {
			return st("purchase_history_exist");
		}
		s.products.remove(p);
		return ok();
	}

	/** The app sends is_shelves = (status == 1, off the shelf), i.e. "put it on the shelf", and flips it: so does the server. */
	private JSONObject productShelves() {
		User u = user();
		JSONObject x = datas(u);
		password(u, x.getString("login_password"));
		ownProduct(u, x).status = x.getBooleanValue("is_shelves") ? 0 : 1;
		return ok();
	}

	// ---- articles, comments, rewards ----

	private JSONObject listArticle() {
		User viewer = viewer();
		String author = str("user_id");
		int type = d.containsKey("article_type") ? d.getIntValue("article_type") : -1;
		List<Article> list = filter(s.articles, a -> (author == null || author.equals(a.user_id))
				&& (type < 0 || a.article_type == type) && (author == null || !a.is_anonymous
				|| (viewer != null && author.equals(viewer.user_id))));
		return page(ok(), "articles", map(newest(list), a -> s.articleInfo(a, viewer)));
	}

	private JSONObject getArticleInfo() {
		User viewer = viewer();
		Article a = s.article(str("article_id"));
		return a == null ? st("not_exits") : ok().fluentPut("article", s.articleInfo(a, viewer));
	}

	/** Up to 2 + level articles a day. */
	private JSONObject addArticle() {
		User u = user();
		String content = str("article_content");
		if (blank(content) || content.length() > 200) {
			return st("parameter_error");
		}
		long today = Store.day(now());
		if (filter(s.articles, a -> same(a.user_id, u.user_id) && Store.day(a.article_time) == today).size() >= 2 + u.level) {
			return st("count_error");
		}
		Article a = new Article();
		a.article_id = s.nextId();
		a.user_id = u.user_id;
		a.article_content = content;
		a.article_type = d.getIntValue("article_type");
		a.is_anonymous = d.getBooleanValue("is_anonymous");
		a.article_time = now();
		a.pics.addAll(urls("article_pic"));
		s.articles.add(a);
		if (!a.is_anonymous) {
			notifyFollowers(1, u.user_id, u, 8, 2, a.article_id, content);
		}
		return ok().fluentPut("article_id", a.article_id).fluentPut("article_time", a.article_time).fluentPut("pics", a.pics);
	}

	private JSONObject deleteArticle() {
		User u = user();
		JSONObject x = datas(u);
		password(u, x.getString("login_password"));
		Article a = s.article(x.getString("article_id"));
		if (a == null) {
			return st("parameter_error");
		}
		if (!u.user_id.equals(a.user_id)) {
			return st("permission_error");
		}
		s.articles.remove(a);
		return ok();
	}

	/** type is the object type: 0 article, 1 ad, 2 product; oldest first. */
	private JSONObject getComment() {
		String id = str("object_id");
		int type = d.getIntValue("type");
		if (blank(id)) {
			return st("parameter_error");
		}
		return page(ok(), "comments", map(filter(s.comments, c -> id.equals(c.object_id) && c.object_type == type), s::comment));
	}

	/** The owner of a commented object (article author, shop owner of an ad or product), or null when it is gone. */
	private String objectOwner(int type, String id) {
		if (type == 0) {
			Article a = s.article(id);
			return a == null ? null : a.user_id;
		}
		Shop shop = null;
		if (type == 1 && s.ad(id) != null) {
			shop = s.shop(s.ad(id).shop_id);
		} else if (type == 2 && s.product(id) != null) {
			shop = s.shop(s.product(id).shop_id);
		}
		return shop == null ? null : shop.user_id;
	}

	private String objectText(int type, String id) {
		return type == 0 ? s.article(id).article_content : type == 1 ? s.ad(id).ad_content : s.product(id).product_name;
	}

	/** A comment (or a reply, parent_id) on an article, ad or product; tells the owner or the replied author. */
	private JSONObject comment() {
		User u = user();
		int type = d.getIntValue("comment_object_type");
		String id = str("comment_object_id"), content = str("comment_content"), parentId = str("parent_id");
		if (type < 0 || type > 2 || blank(content) || content.length() > 200) {
			return st("parameter_error");
		}
		String owner = objectOwner(type, id);
		Comment parent = blank(parentId) ? null : s.comment(parentId);
		if (owner == null || (!blank(parentId) && parent == null)) {
			return st("not_exits");
		}
		Comment c = new Comment();
		c.comment_id = s.nextId();
		c.object_type = type;
		c.object_id = id;
		c.user_id = u.user_id;
		c.parent_id = parent == null ? null : parent.comment_id;
		c.comment_content = content;
		c.comment_time = now();
		c.pics.addAll(urls("comment_pic"));
		s.comments.add(c);
		if (type == 0) {
			s.article(id).comment_count++;
		} else if (type == 1) {
			s.ad(id).comment_count++;
		} else {
			s.product(id).comment_count++;
		}
		int sourceType = type == 0 ? 2 : type == 1 ? 1 : 3;
		s.message(parent == null ? owner : parent.user_id, u, parent == null ? 4 : 5, sourceType, id,
				cut(parent == null ? objectText(type, id) : parent.comment_content), c.comment_id, content);
		Message answered = find(s.messages, m -> same(m.message_id, str("messageid")) && same(m.user_id, u.user_id));
		if (answered != null) {
			answered.is_dispose = true;
		}
		Order rated = find(s.orders, o -> same(o.order_id, str("extra")) && same(o.user_id, u.user_id));
		if (rated != null) {
			rated.is_comments = true;
		}
		return ok().fluentPut("comment_id", c.comment_id).fluentPut("comment_time", c.comment_time).fluentPut("pics", c.pics);
	}

	/** Moves gold from the giver to the author of a comment (1) or an article (2). */
	private JSONObject reward() {
		User u = user();
		JSONObject x = datas(u);
		int type = x.getIntValue("reward_object_type");
		String id = x.getString("reward_object_id");
		double amount = r2(x.getDoubleValue("reward_gold"));
		Comment c = type == 1 ? s.comment(id) : null;
		Article a = type == 2 ? s.article(id) : null;
		if (c == null && a == null) {
			return st("not_exits");
		}
		User author = s.userById(c != null ? c.user_id : a.user_id);
		if (amount < 0.01 || amount > u.gold || author == u) {
			return st("parameter_error");
		}
		s.gold(u, 0, 4, -amount, "打赏");
		s.gold(author, 0, 4, amount, "获得打赏");
		if (c != null) {
			c.reward_count = r2(c.reward_count + amount);
			int sourceType = c.object_type == 0 ? 2 : c.object_type == 1 ? 1 : 3;
			s.message(author.user_id, u, 1, sourceType, c.object_id, cut(c.comment_content), c.comment_id, String.valueOf(amount));
		} else {
			a.reward_count = r2(a.reward_count + amount);
			s.message(author.user_id, u, 3, 2, a.article_id, cut(a.article_content), a.article_id, String.valueOf(amount));
		}
		return balances(ok(), u);
	}

	// ---- orders ----

	/** Pays the discount price in gold; the order keeps a redemption code until the product's end time. */
	private JSONObject buyProduct() {
		User u = user();
		password(u, str("login_password"));
		Product p = s.product(str("product_id"));
		if (p == null) {
			return st("parameter_error");
		}
		// An inventory of -1 is the app's "none given": no limit.
		if (p.status != 0 || !open(s.shop(p.shop_id)) || p.product_inventory == 0) {
			return st("have_shelves");
		}
		if (p.end_time != 0 && p.end_time < now()) {
			return st("product_over_due");
		}
		if (r2(u.gold + u.bind_gold) < p.product_discountprice) {
			return st("count_error");
		}
		// Recharged (bound) gold pays first, earned gold the rest.
		double bound = Math.min(u.bind_gold, p.product_discountprice);
		if (bound > 0) {
			s.gold(u, 1, 8, -bound, "购买商品");
		}
		if (r2(p.product_discountprice - bound) > 0) {
			s.gold(u, 0, 8, -r2(p.product_discountprice - bound), "购买商品");
		}
		if (p.product_inventory > 0) {
			p.product_inventory--;
		}
		p.salescount++;
		Order o = new Order();
		o.order_id = s.nextId();
		o.user_id = u.user_id;
		o.product_id = p.product_id;
		do {
			o.order_code = s.digits(12);
		} while (find(s.orders, x -> same(x.order_code, o.order_code)) != null);
		o.gold = p.product_discountprice;
		o.bind_gold = bound;
		o.end_time = p.end_time;
		s.orders.add(o);
		return ok().fluentPut("gold", u.gold).fluentPut("bind_gold", u.bind_gold);
	}

	private JSONObject listUserOrder() {
		User u = user();
		// All at once: the screen asks for no further page.
		return ok().fluentPut("orders", map(newest(filter(s.orders, o -> same(o.user_id, u.user_id) && !o.deleted)), s::order));
	}

	/** The user's order named in the request, after the password; else refused. */
	private Order checkedOrder() {
		User u = user();
		password(u, str("login_password"));
		Order o = find(s.orders, x -> same(x.order_id, str("order_id")) && same(x.user_id, u.user_id) && !x.deleted);
		if (o == null) {
			throw new Refused("parameter_error");
		}
		return o;
	}

	private JSONObject getOrderCode() {
		return ok().fluentPut("order_code", checkedOrder().order_code);
	}

	/** Refunds an unused order. */
	private JSONObject cancelOrder() {
		Order o = checkedOrder();
		if (o.consumption_time > 0 || o.cancel_time > 0) {
			return st("parameter_error");
		}
		User u = me();
		o.cancel_time = now();
		if (o.bind_gold > 0) {
			s.gold(u, 1, 13, o.bind_gold, "取消订单退款");
		}
		if (r2(o.gold - o.bind_gold) > 0) {
			s.gold(u, 0, 13, r2(o.gold - o.bind_gold), "取消订单退款");
		}
		Product p = s.product(o.product_id);
		if (p.product_inventory >= 0) {
			p.product_inventory++;
		}
		p.salescount--;
		return ok().fluentPut("gold", u.gold).fluentPut("bind_gold", u.bind_gold);
	}

	private JSONObject deleteOrder() {
		checkedOrder().deleted = true;
		return ok();
	}

	/** The shop owner redeems a code: the order's gold goes to the owner. */
	private JSONObject consumeOrder() {
		User u = user();
		Order o = find(s.orders, x -> same(x.order_code, str("order_code")));
		Product p = o == null ? null : s.product(o.product_id);
		if (p == null || !owns(u, s.shop(p.shop_id))) {
			return st("not_exits");
		}
		if (o.cancel_time > 0) {
			return st("cancel_error");
		}
		if (o.consumption_time > 0) {
			return st("order_is_consumption");
		}
		if (o.end_time != 0 && o.end_time < now()) {
			return st("overdue");
		}
		o.consumption_time = now();
		s.gold(u, 0, 9, o.gold, "出售商品");
		return ok().fluentPut("gold", u.gold).fluentPut("bind_gold", u.bind_gold).fluentPut("order_gold", o.gold);
	}

	// ---- gold, tasks, ranking, top-up, withdrawals ----

	private GoldChange signedToday(User u) {
		long today = Store.day(now());
		return find(s.changes, c -> same(c.user_id, u.user_id) && c.change_type == 7 && Store.day(c.change_time) == today);
	}

	/** Once a day; a repeat gets the day's reply again. */
	private JSONObject signIn() {
		User u = user();
		if (signedToday(u) == null) {
			s.gold(u, 0, 7, SIGN_GOLD, "签到");
			Store.grow(u, 1, 1);
		}
		return balances(ok(), u).fluentPut("giving_gold", SIGN_GOLD);
	}

	private int taskCount(User u, int type) {
		long today = Store.day(now());
		switch (type) {
		case 1: return signedToday(u) == null ? 0 : 1;
		case 2: return u.is_complete ? 1 : 0;
		case 3: return blank(u.phone_number) ? 0 : 1;
		case 4: return filter(s.answers, a -> same(a.user_id, u.user_id) && Store.day(a.time) == today).size();
		default: return filter(s.shares, a -> same(a.user_id, u.user_id) && Store.day(a.time) == today).size();
		}
	}

	/** Tasks 1-3 pay gold when done (task_total -1 then); the others pay growth through award_task. */
	private JSONObject dailyTask() {
		User u = user();
		long today = Store.day(now());
		List<JSONObject> tasks = new ArrayList<JSONObject>();
		for (Object[] t : TASKS) {
			int type = (Integer) t[2], total = (Integer) t[3];
			int count = Math.min(total, taskCount(u, type));
			boolean finished = type <= 3 ? count >= total : s.claims.contains(u.user_id + "|" + t[0] + "|" + today);
			tasks.add(new JSONObject().fluentPut("task_id", t[0]).fluentPut("task_name", t[1]).fluentPut("task_type", type)
					.fluentPut("task_total", finished ? -1 : total).fluentPut("complete_count", count)
					.fluentPut("reward_growth", t[4]).fluentPut("reward_gold", t[5]));
		}
		return ok().fluentPut("tasks", tasks);
	}

	private JSONObject awardTask() {
		User u = user();
		Object[] task = null;
		for (Object[] t : TASKS) {
			if (t[0].equals(str("task_id"))) {
				task = t;
			}
		}
		if (task == null || (Integer) task[2] <= 3 || taskCount(u, (Integer) task[2]) < (Integer) task[3]) {
			return st("parameter_error");
		}
		if (s.claims.add(u.user_id + "|" + task[0] + "|" + Store.day(now()))) {
			Store.grow(u, (Integer) task[4], 0);
		}
		return ok();
	}

	private List<GoldChange> changesOf(User u, int goldType, long start, long end) {
		return filter(s.changes, c -> same(c.user_id, u.user_id) && c.gold_type == goldType
				&& c.change_time >= start && (end == 0 || c.change_time <= end));
	}

	private JSONObject changeGoldInfo() {
		User u = user();
		List<GoldChange> list = changesOf(u, d.getIntValue("gold_type"), d.getLongValue("start_time"), d.getLongValue("end_time"));
		return page(ok(), "datas", map(newest(list), c -> {
			JSONObject o = Store.json(c);
			o.remove("user_id");
			return o;
		}));
	}

	/** Income (positive changes, refunds aside) in the window; today when both times are 0. */
	private JSONObject changeGoldTotal() {
		User u = user();
		long start = d.getLongValue("start_time"), end = d.getLongValue("end_time");
		if (start == 0 && end == 0) {
			start = Store.day(now());
		}
		double sum = 0;
		for (GoldChange c : changesOf(u, d.getIntValue("gold_type"), start, end)) {
			sum += earning(c) ? c.change_value : 0;
		}
		return ok().fluentPut("sum_gold", r2(sum));
	}

	/** Earnings: gold received, refunds (cancelled orders 13, failed withdrawals 14) aside. */
	private static boolean earning(GoldChange c) {
		return c.gold_type == 0 && c.change_value > 0 && c.change_type != 13 && c.change_type != 14;
	}

	private JSONObject ranking() {
		long start = d.getLongValue("start_time"), end = d.getLongValue("end_time") == 0 ? now() : d.getLongValue("end_time");
		Map<String, Double> totals = new HashMap<String, Double>();
		for (GoldChange c : s.changes) {
			if (earning(c) && c.change_time >= start && c.change_time <= end) {
				totals.merge(c.user_id, c.change_value, Double::sum);
			}
		}
		List<String> ids = new ArrayList<String>(totals.keySet());
		ids.sort(Comparator.comparing((String id) -> -totals.get(id)));
		List<JSONObject> rankings = new ArrayList<JSONObject>();
		for (String id : ids.subList(0, Math.min(20, ids.size()))) {
			rankings.add(new JSONObject().fluentPut("user_info", s.userInfo(s.userById(id))).fluentPut("total_gold", r2(totals.get(id))));
		}
		return ok().fluentPut("rankings", rankings);
	}

	private JSONObject totalInfo() {
		double earned = 0, withdrawn = 0;
		for (GoldChange c : s.changes) {
			earned += earning(c) ? c.change_value : 0;
		}
		for (Withdrawal w : s.withdrawals) {
			withdrawn += "-1".equals(w.withdrawals_status) ? 0 : w.withdrawals_gold;
		}
		return ok().fluentPut("user_total", s.users.size()).fluentPut("user_total_gold", r2(earned))
				.fluentPut("user_withdrawals_total_gold", r2(withdrawn));
	}

	private static String md5(String text) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}

	/**
	 * A top-up order, unpaid until the operator (a test) marks it paid. The sign is what the chosen
	 * channel's stand-in takes: an Alipay order string (0), a WeChat order JSON (1), a UnionPay tn (2).
	 */
	private JSONObject topUp() throws Exception {
		User u = user();
		double price = d.getDoubleValue("price");
		int type = d.getIntValue("type");
		if (price <= 0 || type < 0 || type > 2) {
			return st("parameter_error");
		}
		TopUp t = new TopUp();
		t.order_number = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + s.digits(6);
		t.user_id = u.user_id;
		t.price = r2(price);
		s.topUps.add(t);
		String sign;
		if (type == 0) {
			String order = "out_trade_no=\"" + t.order_number + "\"&subject=\"" + str("subject") + "\"&body=\""
					+ str("body") + "\"&total_fee=\"" + t.price + "\"";
			// The sign is the MD5 hex of the order text alone, with no merchant key or private-key
			// signature, so the string only has the shape the client SDK expects and would not
			// pass a real channel's signature check.
			sign = order + "&sign=\"" + md5(order) + "\"";
		} else if (type == 1) {
			// The appid and partnerid are the fixed text "backend" rather than ids registered with
			// the payment provider, and prepayid is the local order number rather than one
			// returned by the provider's prepay call.
			JSONObject order = new JSONObject(true)
					.fluentPut("appid", "backend").fluentPut("partnerid", "backend").fluentPut("prepayid", t.order_number)
					.fluentPut("noncestr", Store.secret()).fluentPut("timestamp", String.valueOf(now() / 1000))
					.fluentPut("package", "Sign=WXPay");
			sign = order.fluentPut("sign", md5(order.toJSONString())).toJSONString();
		} else {
			// The transaction number handed to the client is the local order number itself; a real
			// channel would issue its own tn for the order.
			sign = t.order_number;
		}
		return ok().fluentPut("sign", sign).fluentPut("order_number", t.order_number);
	}

	/** A paid order is credited to bind_gold once. */
	private JSONObject checkTopUp() {
		User u = user();
		if (blank(str("order_number"))) {
			return st("parameter_error");
		}
		TopUp t = find(s.topUps, x -> same(x.order_number, str("order_number")) && same(x.user_id, u.user_id));
		if (t == null) {
			return st("not_exist");
		}
		if (!t.paid) {
			return st("not_success");
		}
		if (!t.credited) {
			t.credited = true;
			s.gold(u, 1, 10, t.price, "充值");
		}
		return balances(ok(), u);
	}

	/** In multiples of 100 gold up to the balance; pending ("0") until the operator decides. */
	private JSONObject withdraw() {
		User u = user();
		password(u, str("login_password"));
		double amount;
		try {
			amount = Double.parseDouble(str("withdrawals_gold"));
		} catch (Exception e) {
			return st("parameter_error");
		}
		if (amount <= 0 || amount % 100 != 0 || blank(str("withdrawals_account"))) {
			return st("parameter_error");
		}
		if (u.gold < amount) {
			return st("gold_error");
		}
		s.gold(u, 0, 14, -amount, "提现");
		Withdrawal w = new Withdrawal();
		w.withdrawals_id = s.nextId();
		w.withdrawals_user = u.user_id;
		w.withdrawals_account = str("withdrawals_account");
		w.withdrawals_account_type = d.getIntValue("withdrawals_account_type");
		w.withdrawals_gold = amount;
		w.withdrawals_time = now();
		s.withdrawals.add(w);
		return ok().fluentPut("data", new JSONObject().fluentPut("gold", u.gold).fluentPut("withdrawals_id", w.withdrawals_id));
	}

	private JSONObject getWithdrawals() {
		User u = user();
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (Withdrawal w : newest(s.withdrawals)) {
			if (same(w.withdrawals_user, u.user_id)) {
				JSONObject o = new JSONObject();
				for (Map.Entry<String, Object> e : Store.json(w).entrySet()) {
					o.put(e.getKey(), e.getValue() instanceof Boolean ? e.getValue() : String.valueOf(e.getValue()));
				}
				items.add(o);
			}
		}
		return ok().fluentPut("data", items);
	}

	/** A bonus of 1% (at least 0.01) once per successful withdrawal that is shared. */
	private JSONObject withdrawalShare() {
		User u = user();
		Withdrawal w = find(s.withdrawals, x -> same(x.withdrawals_id, str("withdrawals_id")) && same(x.withdrawals_user, u.user_id));
		if (w == null) {
			return st("parameter_error");
		}
		if (!"1".equals(w.withdrawals_status) && !"2".equals(w.withdrawals_status)) {
			return st("not_withdrawals");
		}
		if (w.withdrawals_is_share) {
			return st("repeat_error");
		}
		w.withdrawals_is_share = true;
		double giving = Math.max(0.01, r2(w.withdrawals_gold * 0.01));
		s.gold(u, 0, 15, giving, "提现分享");
		return ok().fluentPut("gold", u.gold);
	}

	// ---- messages ----

	private JSONObject listUserMessage() {
		User u = user();
		return page(ok(), "messages", map(newest(filter(s.messages, m -> same(m.user_id, u.user_id))), s::message));
	}

	private JSONObject deleteUserMessage() {
		User u = user();
		Message m = find(s.messages, x -> same(x.message_id, str("message_id")) && same(x.user_id, u.user_id));
		if (m == null) {
			return st("parameter_error");
		}
		s.messages.remove(m);
		return ok();
	}

	private JSONObject listSystemMessage() {
		return page(ok(), "messages", map(newest(s.bulletins), b -> {
			JSONObject o = Store.json(b);
			o.put("message_time", String.valueOf(b.message_time));
			return o;
		}));
	}

	// ---- telemetry, feedback ----

	/** Logs every view and counts those of an ad (1), the only count the app shows. */
	private JSONObject browse() {
		Ad a = d.getIntValue("browse_object_type") == 1 ? s.ad(str("browse_object_id")) : null;
		if (a != null) {
			a.ad_browse_count++;
		}
		s.browses.add(d);
		return ok();
	}

	private JSONObject actionStatistical() {
		if (blank(str("action_name"))) {
			return st("parameter_error");
		}
		s.actions.merge(str("action_name"), 1, Integer::sum);
		return ok();
	}

	private JSONObject feedback() {
		if (blank(str("content"))) {
			return st("parameter_error");
		}
		s.feedbacks.add(d);
		return ok();
	}
}
