package backend;

import backend.Store.Bulletin;
import backend.Store.Shop;
import backend.Store.TopUp;
import backend.Store.User;
import backend.Store.Withdrawal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend, which cannot be had here: a small in-memory HTTP server
 * (com.sun.net.httpserver + fastjson). Start: {@code java -cp <classpath> backend.BackendServer <port>}
 * or {@link #start(int)} (0 = a free port). It serves:
 * <ul>
 * <li>POST /api: the app's multipart request (part "type", JSON part "data", file parts), answered
 * 200 with application/json; charset=utf-8 (see Api for the request types). The JDK server refuses
 * a request line "//api" itself, so the app is pointed at http://127.0.0.1:PORT/api (zhongyi.api.url);</li>
 * <li>GET /files/NAME: uploaded files, under the absolute URLs the replies carry;</li>
 * <li>GET /android/android_version.txt: the VersionInfo JSON of {@link #setVersion};</li>
 * <li>GET /geocoder/v2/?address=..[&city=..] and ?location=LAT,LNG&pois=1: the two geocoder calls,
 * computed from the text and the shops held.</li>
 * </ul>
 * Operator and test calls (no HTTP): {@link #smsCode(String)} (the SMS a user would read, also
 * logged as "SMS code for PHONE: CODE"), {@link #approveShop(String)},
 * {@link #rejectShop(String, String)}, {@link #markTopUpPaid(String)},
 * {@link #publishBulletin(String, String)}, {@link #publishBanner(String, String)}, {@link #setVersion(int, String, String, String)},
 * {@link #setWithdrawalStatus(String, String, String)}, and {@link #store()} for reading the state
 * (synchronise on it while the app runs). No call here gives gold (a failed withdrawal only gets
 * its own gold back): it comes from jobs, and bind_gold from top-ups marked paid.
 */
public class BackendServer {

	/** An uploaded file part. */
	static class Upload {
		String filename;
		byte[] data;
	}

	private final HttpServer http;
	private final ExecutorService executor;
	private final Store store = new Store();
	private final Api api = new Api(store, this);
	private final JSONObject version = new JSONObject();

	private BackendServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "backend");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(executor);
		http.createContext("/", this::serve);
		setVersion(0, "", "", "");
	}

	public static BackendServer start(int port) throws IOException {
		BackendServer server = new BackendServer(port);
		server.http.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("Backend at " + server.baseUrl() + "/api");
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + getPort();
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	// ---- operator and test calls ----

	public Store store() {
		return store;
	}

	/** The last SMS code sent to the phone, or null. */
	public String smsCode(String phone) {
		synchronized (store) {
			return store.smsCodes.get(phone);
		}
	}

	private Shop reviewed(String shopId) {
		Shop shop = store.shop(shopId);
		if (shop == null || shop.deleted || (shop.status != 1 && shop.status != 2)) {
			throw new IllegalStateException("no shop waiting for review: " + shopId);
		}
		return shop;
	}

	/** Opens a shop in review (status 1 to 0), or carries out a deletion request (status 2). */
	public void approveShop(String shopId) {
		synchronized (store) {
			Shop shop = reviewed(shopId);
			shop.audit_explain = null;
			if (shop.status == 2) {
				shop.deleted = true;
			} else {
				shop.status = 0;
			}
		}
	}

	/** Rejects a shop in review (status 3) or a deletion request (status 4), with the reason shown. */
	public void rejectShop(String shopId, String explain) {
		synchronized (store) {
			Shop shop = reviewed(shopId);
			shop.status = shop.status == 2 ? 4 : 3;
			shop.audit_explain = explain;
		}
	}

	/** The payment channel confirms a top-up order: check_top_up credits it afterwards. */
	public void markTopUpPaid(String orderNumber) {
		synchronized (store) {
			TopUp t = Store.find(store.topUps, x -> orderNumber.equals(x.order_number));
			if (t == null) {
				throw new IllegalArgumentException("no top-up order " + orderNumber);
			}
			t.paid = true;
		}
	}

	/** A system notice for list_system_message. */
	public Bulletin publishBulletin(String title, String content) {
		synchronized (store) {
			Bulletin b = new Bulletin();
			b.message_id = store.nextId();
			b.message_title = title;
			b.message_content = content;
			b.message_time = System.currentTimeMillis();
			store.bulletins.add(b);
			return b;
		}
	}

	/** A web banner (source_type 1: the tap opens pageUrl) on the home and ads pages. */
	public void publishBanner(String imageUrl, String pageUrl) {
		synchronized (store) {
			store.banners.add(Api.banner(imageUrl, pageUrl, 1));
		}
	}

	/** The version the version file announces. */
	public void setVersion(int code, String name, String url, String desc) {
		synchronized (version) {
			version.put("version_code", code);
			version.put("version_name", name);
			version.put("url", url);
			version.put("version_desc", desc);
		}
	}

	/**
	 * The operator's decision on a pending withdrawal: "1" approved or "2" paid (message 11), "3"
	 * invalid, "-1" failed with a reason (gold returned, message 12).
	 */
	public void setWithdrawalStatus(String withdrawalsId, String status, String failDesc) {
		synchronized (store) {
			Withdrawal w = Store.find(store.withdrawals, x -> withdrawalsId.equals(x.withdrawals_id));
			if (w == null || !"0".equals(w.withdrawals_status)) {
				throw new IllegalStateException("no pending withdrawal " + withdrawalsId);
			}
			w.withdrawals_status = status;
			w.withdrawals_audit_time = System.currentTimeMillis();
			w.withdrawals_faild_desc = failDesc;
			User u = store.userById(w.withdrawals_user);
			if ("-1".equals(status)) {
				store.gold(u, 0, 14, w.withdrawals_gold, "提现失败退回");
				store.message(u.user_id, null, 12, 0, w.withdrawals_id, null, w.withdrawals_id, failDesc);
			} else if (!"3".equals(status)) {
				store.message(u.user_id, null, 11, 0, w.withdrawals_id, null, w.withdrawals_id,
						"提现" + w.withdrawals_gold + "成功");
			}
		}
	}

	// ---- HTTP ----

	/** Keeps an uploaded file and returns its absolute URL. */
	String save(Upload upload) {
		String ext = "bin";
		int dot = upload.filename == null ? -1 : upload.filename.lastIndexOf('.');
		if (dot >= 0 && upload.filename.substring(dot + 1).matches("[A-Za-z0-9]{1,5}")) {
			ext = upload.filename.substring(dot + 1).toLowerCase(Locale.ROOT);
		}
		String name = store.nextId() + "." + ext;
		store.files.put(name, upload.data);
		return baseUrl() + "/files/" + name;
	}

	private void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
		String type = "application/json; charset=utf-8";
		byte[] out;
		int code = 200;
		try {
			if (path.equals("/api") && "POST".equals(ex.getRequestMethod())) {
				out = api(ex);
			} else if (path.startsWith("/files/")) {
				synchronized (store) {
					out = store.files.get(path.substring(7));
				}
				String ext = path.substring(path.lastIndexOf('.') + 1);
				type = ext.equals("jpg") || ext.equals("jpeg") ? "image/jpeg"
						: ext.matches("png|gif|webp|bmp") ? "image/" + ext : "application/octet-stream";
			} else if (path.equals("/android/android_version.txt")) {
				synchronized (version) {
					out = version.toJSONString().getBytes(StandardCharsets.UTF_8);
				}
			} else if (path.equals("/geocoder/v2/") || path.equals("/geocoder/v2")) {
				Map<String, String> query = form(ex.getRequestURI().getRawQuery());
				synchronized (store) {
					out = geocode(query).toJSONString().getBytes(StandardCharsets.UTF_8);
				}
			} else {
				out = null;
			}
			if (out == null) {
				code = 404;
				out = new byte[0];
			}
		} catch (Exception e) {
			e.printStackTrace();
			out = Api.st("server_error").toJSONString().getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private byte[] api(HttpExchange ex) throws Exception {
		byte[] body = ex.getRequestBody().readAllBytes();
		String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		Map<String, String> fields = new HashMap<String, String>();
		Map<String, Upload> uploads = new HashMap<String, Upload>();
		if (contentType.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
			multipart(body, contentType, fields, uploads);
		} else {
			fields = form(new String(body, StandardCharsets.ISO_8859_1));
		}
		String data = fields.get("data");
		JSONObject d;
		try {
			d = data == null || data.trim().isEmpty() ? new JSONObject() : JSON.parseObject(data);
		} catch (Exception e) {
			d = null;
		}
		JSONObject reply;
		synchronized (store) {
			reply = d == null ? Api.st("parameter_error") : api.handle(fields.get("type"), d, uploads);
		}
		return JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
	}

	/** A query string or urlencoded body. */
	private static Map<String, String> form(String raw) throws IOException {
		Map<String, String> out = new HashMap<String, String>();
		if (raw != null && !raw.isEmpty()) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
				out.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			}
		}
		return out;
	}

	private static int indexOf(byte[] hay, byte[] needle, int from) {
		outer:
		for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++) {
				if (hay[i + j] != needle[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	/** Splits a multipart/form-data body into text fields and file parts (those with a filename). */
	private static void multipart(byte[] body, String contentType, Map<String, String> fields, Map<String, Upload> uploads) {
		String boundary = contentType.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, delimiter, 0);
		while (at >= 0) {
			int start = at + delimiter.length;
			int next = indexOf(body, delimiter, start);
			if (next < 0 || (body.length > start + 1 && body[start] == '-' && body[start + 1] == '-')) {
				break;
			}
			int head = indexOf(body, headEnd, start);
			if (head > 0 && head < next) {
				String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
				String name = headers.replaceAll("(?is).*?\\bname=\"([^\"]*)\".*", "$1");
				byte[] content = Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2));
				if (headers.matches("(?is).*\\bfilename=\".*")) {
					Upload u = new Upload();
					u.filename = headers.replaceAll("(?is).*\\bfilename=\"([^\"]*)\".*", "$1");
					u.data = content;
					uploads.put(name, u);
				} else {
					fields.put(name, new String(content, StandardCharsets.UTF_8));
				}
			}
			at = next;
		}
	}

	// ---- geocoder ----

	/**
	 * Address to point: the point of a shop at that address, else one derived from the text (the
	 * city picks the area, the address a spot within about 1 km). Point to address: the nearest
	 * place known (a shop's or a geocoded address), and as POIs the shops within 2 km plus that
	 * address itself (empty name).
	 */
	private JSONObject geocode(Map<String, String> q) {
		JSONObject reply = new JSONObject();
		String address = q.get("address"), location = q.get("location");
		if (address != null && !address.trim().isEmpty()) {
			double[] point = null;
			for (Shop shop : store.shops) {
				if (!shop.deleted && shop.shop_address != null && (shop.shop_address.contains(address) || address.contains(shop.shop_address))) {
					point = new double[] {shop.shop_latitude, shop.shop_longitude};
				}
			}
			if (point == null) {
				String city = q.get("city") == null || q.get("city").isEmpty() ? address : q.get("city");
				int area = city.hashCode(), spot = address.hashCode();
				// Unlike a real geocoding service, which looks the address up in map data, this
				// stub derives the point from String hash codes alone. The city puts latitude at
				// 22 to about 42 and longitude at 100 to about 120, and the address shifts each by
				// at most 0.01 degree.
				point = new double[] {22 + Math.floorMod(area, 2000) / 100.0 + (Math.floorMod(spot, 2001) - 1000) / 100000.0,
						100 + Math.floorMod(area / 2000, 2000) / 100.0 + (Math.floorMod(spot / 2001, 2001) - 1000) / 100000.0};
			}
			store.places.put(address, point);
			JSONObject at = new JSONObject().fluentPut("lat", point[0]).fluentPut("lng", point[1]);
			return reply.fluentPut("status", 0).fluentPut("result", new JSONObject().fluentPut("location", at));
		}
		String[] latLng = location == null ? new String[0] : location.split(",");
		if (latLng.length != 2) {
			return reply.fluentPut("status", 2);
		}
		double lat = Double.parseDouble(latLng[0].trim()), lng = Double.parseDouble(latLng[1].trim());
		Map<String, double[]> known = new HashMap<String, double[]>(store.places);
		List<JSONObject> pois = new ArrayList<JSONObject>();
		for (Shop shop : store.shops) {
			if (shop.deleted) {
				continue;
			}
			double metres = Store.distance(lat, lng, shop.shop_latitude, shop.shop_longitude);
			if (shop.shop_address != null) {
				known.put(shop.shop_address, new double[] {shop.shop_latitude, shop.shop_longitude});
			}
			if (metres <= 2000) {
				pois.add(poi(shop.shop_name, metres, shop.shop_latitude, shop.shop_longitude));
			}
		}
		String nearest = null;
		double best = Double.MAX_VALUE;
		for (Map.Entry<String, double[]> e : known.entrySet()) {
			double metres = Store.distance(lat, lng, e.getValue()[0], e.getValue()[1]);
			if (metres < best) {
				best = metres;
				nearest = e.getKey();
			}
		}
		if (best > 5000) {
			nearest = null;
		}
		String formatted = nearest != null ? nearest : String.format(Locale.ROOT, "%.5f,%.5f", lat, lng);
		double[] at = nearest != null ? known.get(nearest) : new double[] {lat, lng};
		pois.add(poi("", nearest != null ? best : 0, at[0], at[1]));
		pois.sort((a, b) -> Integer.compare(a.getIntValue("distance"), b.getIntValue("distance")));
		JSONObject result = new JSONObject().fluentPut("formatted_address", formatted).fluentPut("pois", pois);
		return reply.fluentPut("status", 0).fluentPut("result", result);
	}

	private static JSONObject poi(String name, double metres, double lat, double lng) {
		return new JSONObject().fluentPut("name", name).fluentPut("distance", (int) Math.round(metres))
				.fluentPut("point", new JSONObject().fluentPut("x", lng).fluentPut("y", lat));
	}
}
