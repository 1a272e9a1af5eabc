/*
 * Keeps all the backend's state in memory as lists and maps of plain records that the view methods
 * at the end turn into the JSON objects replies carry, joining records by id (an ad or product
 * gets its shop, a comment its author and parent). Lookups scan whole lists through find and
 * filter, and every id from nextId comes from one counter, so no two calls return the same id.
 * Balance changes go through gold, which rounds to cents and logs one GoldChange row, and notices
 * go through message, which drops any notice a user would send to themselves. Nothing here locks:
 * BackendServer's callers synchronise on the Store instance.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * In-memory state of the backend replacement (see BackendServer). Public fields are named like the
 * JSON keys the app reads, so a record serialises to what the app parses; transient fields stay on
 * the server. Tests read these lists directly.
 */
public class Store {

	public static class User {
		public String user_id, phone_number = "", nickname, head_pic = "", email, profession,
				invite_code, service_code, token, key;
		public long growth, active, birthday;
		public int level = 1, sex;
		public double gold, bind_gold;
		public boolean third_login, is_complete;
		public transient String password, third_id;
	}

	public static class Shop {
		public String shop_id, request_code, user_id, shop_name, shop_address, shop_pic, shop_url,
				shop_tel, shop_introduction, shop_card, shop_permit, audit_explain;
		public double shop_latitude, shop_longitude;
		public int shop_type, status = 1;
		public transient boolean deleted;
		public transient int urged;
	}

	public static class Ad {
		public String ad_id, shop_id, ad_content;
		public int ad_type, ad_browse_count, comment_count, object_sex, object_area, object_min_age,
				object_max_age, ad_task_total, ad_share_total, ad_task_count, ad_share_count;
		public long start_time, end_time, ad_create_time;
		public double ad_task_reward, ad_share_reward;
		/** {pic_id, pic_desc, pic} */
		public transient List<JSONObject> pics = new ArrayList<JSONObject>();
		/** {question_id, question_title, is_multiple, question_results, question_right_result} */
		public transient List<JSONObject> questions = new ArrayList<JSONObject>();
	}

	/** One user's answer (or share, when questions is null) of one ad. */
	public static class Answer {
		public String user_id, ad_id, status;
		public long time;
		public double giving_gold;
		/** {question_id, question_result} */
		public List<JSONObject> questions;
	}

	public static class Product {
		public String product_id, shop_id, product_name, product_introduction;
		public double product_originalprice, product_discountprice;
		public boolean full_shopdiscount;
		public long start_time, end_time;
		/** 0 on the shelf, 1 off the shelf (as the app reads it) */
		public int status, salescount, product_inventory, comment_count;
		public List<String> img_urls = new ArrayList<String>();
	}

	public static class Order {
		public String order_id;
		/** The price, and the part of it paid with bound (recharged) gold. */
		public double gold;
		public transient double bind_gold;
		public long end_time, consumption_time, cancel_time;
		public boolean is_comments;
		/** order_code only through get_order_code. */
		public transient String user_id, product_id, order_code;
		public transient boolean deleted;
	}

	public static class Article {
		public String article_id, user_id, article_content;
		public boolean is_anonymous;
		public long article_time;
		public int article_type, comment_count, article_praise;
		public double reward_count;
		public List<String> pics = new ArrayList<String>();
	}

	public static class Comment {
		/** object_type: 0 article, 1 ad, 2 product */
		public String comment_id, object_id, user_id, parent_id, comment_content;
		public int object_type;
		public long comment_time;
		public double reward_count;
		public List<String> pics = new ArrayList<String>();
	}

	public static class Message {
		public String message_id, source_id, source_content, action_id, message_content;
		public int message_type, source_type;
		public long message_time;
		public boolean is_dispose;
		public transient String user_id, action_user_id;
	}

	public static class Bulletin {
		public String message_id, message_title, message_content;
		public long message_time;
	}

	/** gold_type 0 = gold, 1 = bind_gold. */
	public static class GoldChange {
		public String user_id, change_desc;
		public int change_type, gold_type;
		public double change_value;
		public long change_time;
	}

	/** attention_type 0 shop, 1 user; praise_object_type 0 article, 1 comment (Follow is reused). */
	public static class Follow {
		public String user_id, attention_object_id;
		public int attention_type;
	}

	public static class TopUp {
		public String order_number, user_id;
		public double price;
		public boolean paid, credited;
	}

	public static class Withdrawal {
		public String withdrawals_id, withdrawals_user, withdrawals_account, withdrawals_status = "0",
				withdrawals_faild_desc;
		public int withdrawals_account_type;
		public double withdrawals_gold;
		public long withdrawals_time, withdrawals_audit_time;
		public boolean withdrawals_is_share;
	}

	public final List<User> users = new ArrayList<User>();
	public final List<Shop> shops = new ArrayList<Shop>();
	public final List<Ad> ads = new ArrayList<Ad>();
	public final List<Answer> answers = new ArrayList<Answer>();
	public final List<Answer> shares = new ArrayList<Answer>();
	public final List<Product> products = new ArrayList<Product>();
	public final List<Order> orders = new ArrayList<Order>();
	public final List<Article> articles = new ArrayList<Article>();
	public final List<Comment> comments = new ArrayList<Comment>();
	public final List<Message> messages = new ArrayList<Message>();
	public final List<Bulletin> bulletins = new ArrayList<Bulletin>();
	/** Web banners the operator put up (source_type 1), shown before the home and ads pages' own. */
	public final List<JSONObject> banners = new ArrayList<JSONObject>();
	public final List<GoldChange> changes = new ArrayList<GoldChange>();
	public final List<Follow> follows = new ArrayList<Follow>();
	public final List<Follow> praises = new ArrayList<Follow>();
	public final List<TopUp> topUps = new ArrayList<TopUp>();
	public final List<Withdrawal> withdrawals = new ArrayList<Withdrawal>();
	public final List<JSONObject> feedbacks = new ArrayList<JSONObject>();
	public final List<JSONObject> browses = new ArrayList<JSONObject>();
	public final Map<String, Integer> searches = new HashMap<String, Integer>();
	public final Map<String, Integer> actions = new HashMap<String, Integer>();
	/** Daily task claims: user_id|task_id|day. */
	public final Set<String> claims = new HashSet<String>();
	/** The last SMS code sent to each phone, and when. */
	public final Map<String, String> smsCodes = new HashMap<String, String>();
	public final Map<String, Long> smsTimes = new HashMap<String, Long>();
	/** Uploaded files by name (served at /files/name). */
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();
	/** Addresses the geocoder has placed: text to {lat, lng}. */
	public final Map<String, double[]> places = new HashMap<String, double[]>();

	final SecureRandom random = new SecureRandom();
	private int seq;

	String nextId() {
		return String.valueOf(++seq);
	}

	String digits(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}

	static String secret() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	static <T> T find(List<T> list, Predicate<T> p) {
		for (T t : list) {
			if (p.test(t)) {
				return t;
			}
		}
		return null;
	}

	static <T> List<T> filter(List<T> list, Predicate<T> p) {
		List<T> out = new ArrayList<T>();
		for (T t : list) {
			if (p.test(t)) {
				out.add(t);
			}
		}
		return out;
	}

	static boolean same(String a, String b) {
		return a != null && a.equals(b);
	}

	static double r2(double v) {
		return Math.round(v * 100) / 100.0;
	}

	/** Local midnight of the day of t, as the app's DateUtils.toStartOfDay. */
	static long day(long t) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(t);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	/** Metres between two bd09ll points. */
	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	User userById(String id) {
		return find(users, u -> same(u.user_id, id));
	}

	User userByToken(String token) {
		return token == null ? null : find(users, u -> same(u.token, token));
	}

	Shop shop(String id) {
		return find(shops, s -> same(s.shop_id, id));
	}

	Ad ad(String id) {
		return find(ads, a -> same(a.ad_id, id));
	}

	Product product(String id) {
		return find(products, p -> same(p.product_id, id));
	}

	Article article(String id) {
		return find(articles, a -> same(a.article_id, id));
	}

	Comment comment(String id) {
		return find(comments, c -> same(c.comment_id, id));
	}

	/** Growth each level ends at, as the app's CommonUtils.growthForLevel (levels 1-7; 8 from 50000). */
	static final long[] LEVEL_GROWTH = {1000, 2500, 5000, 8000, 12000, 36000, 50000};

	/** Growth sets the level: level N while growth is below LEVEL_GROWTH[N - 1]. */
	static void grow(User u, long growth, long active) {
		u.growth += growth;
		u.active += active;
		u.level = 1;
		while (u.level <= LEVEL_GROWTH.length && u.growth >= LEVEL_GROWTH[u.level - 1]) {
			u.level++;
		}
	}

	/** Every balance update writes one GoldChange row. */
	void gold(User u, int goldType, int changeType, double value, String desc) {
		if (goldType == 0) {
			u.gold = r2(u.gold + value);
		} else {
			u.bind_gold = r2(u.bind_gold + value);
		}
		GoldChange c = new GoldChange();
		c.user_id = u.user_id;
		c.gold_type = goldType;
		c.change_type = changeType;
		c.change_value = r2(value);
		c.change_desc = desc;
		c.change_time = System.currentTimeMillis();
		changes.add(c);
	}

	void message(String toUserId, User actionUser, int type, int sourceType, String sourceId,
			String sourceContent, String actionId, String content) {
		if (toUserId == null || (actionUser != null && toUserId.equals(actionUser.user_id))) {
			return;
		}
		Message m = new Message();
		m.message_id = nextId();
		m.user_id = toUserId;
		m.action_user_id = actionUser == null ? null : actionUser.user_id;
		m.message_type = type;
		m.source_type = sourceType;
		m.source_id = sourceId;
		m.source_content = sourceContent;
		m.action_id = actionId;
		m.message_content = content;
		m.message_time = System.currentTimeMillis();
		messages.add(m);
	}

	// ---- views: the JSON shapes the app parses ----

	static JSONObject json(Object o) {
		return JSON.parseObject(JSON.toJSONString(o));
	}

	JSONObject userInfo(User u) {
		JSONObject o = new JSONObject();
		o.put("user_id", u.user_id);
		o.put("nickname", u.nickname);
		o.put("head_pic", u.head_pic);
		o.put("growth", u.growth);
		o.put("level", u.level);
		o.put("active", u.active);
		return o;
	}

	JSONObject profile(User u) {
		JSONObject o = json(u);
		long today = day(System.currentTimeMillis());
		o.put("complete_task", completes(answers, u, today));
		o.put("complete_share", completes(shares, u, today));
		JSONArray stores = new JSONArray(), people = new JSONArray();
		for (Follow f : follows) {
			if (same(f.user_id, u.user_id)) {
				(f.attention_type == 0 ? stores : people).add(f.attention_object_id);
			}
		}
		o.put("attention_store", stores);
		o.put("attention_user", people);
		return o;
	}

	private static JSONObject completes(List<Answer> list, User u, long today) {
		JSONObject o = new JSONObject();
		JSONArray ids = new JSONArray();
		for (Answer a : list) {
			if (same(a.user_id, u.user_id) && day(a.time) == today) {
				ids.add(a.ad_id);
			}
		}
		o.put("complete_daytime", today);
		o.put("completes", ids);
		return o;
	}

	JSONObject shopInfo(Shop s) {
		return json(s);
	}

	JSONObject adEntity(Ad a) {
		JSONObject o = json(a);
		o.put("shop_info", shopInfo(shop(a.shop_id)));
		return o;
	}

	JSONObject productAndShop(Product p) {
		JSONObject o = json(p);
		o.put("shop_info", shopInfo(shop(p.shop_id)));
		return o;
	}

	/** The article, its author hidden from others when anonymous. */
	JSONObject articleInfo(Article a, User viewer) {
		JSONObject o = json(a);
		o.remove("user_id");
		if (a.is_anonymous && (viewer == null || !viewer.user_id.equals(a.user_id))) {
			JSONObject anonymous = new JSONObject();
			anonymous.put("user_id", "");
			anonymous.put("nickname", "");
			anonymous.put("head_pic", "");
			o.put("user_info", anonymous);
		} else {
			o.put("user_info", userInfo(userById(a.user_id)));
		}
		return o;
	}

	JSONObject comment(Comment c) {
		JSONObject o = new JSONObject();
		o.put("comment_id", c.comment_id);
		o.put("user_info", userInfo(userById(c.user_id)));
		o.put("comment_time", c.comment_time);
		o.put("comment_content", c.comment_content);
		o.put("pics", c.pics);
		o.put("reward_count", c.reward_count);
		Comment parent = comment(c.parent_id);
		if (parent != null) {
			JSONObject p = new JSONObject();
			p.put("comment_id", parent.comment_id);
			p.put("user_info", userInfo(userById(parent.user_id)));
			p.put("comment_time", parent.comment_time);
			p.put("comment_content", parent.comment_content);
			o.put("parent_info", p);
		}
		return o;
	}

	JSONObject message(Message m) {
		JSONObject o = json(m);
		User action = userById(m.action_user_id);
		if (action != null) {
			o.put("action_user", userInfo(action));
		}
		return o;
	}

	JSONObject order(Order r) {
		// delete_product refuses products that have orders, so the product is still there
		return json(r).fluentPut("product_info", productAndShop(product(r.product_id)));
	}
}
