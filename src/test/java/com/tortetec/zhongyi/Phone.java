package com.tortetec.zhongyi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

/**
 * Test harness: the backend replacement on 127.0.0.1 (the app's host settings point at it) and a
 * phone that starts the app's screens the way Android would.
 */
public final class Phone {

	/** One backend per JVM; its state lives as long as the test run. */
	public static final BackendServer server = startServer();

	private Phone() {
	}

	private static BackendServer startServer() {
		BackendServer server;
		try {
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
			intent = new Intent(RuntimeEnvironment.getApplication(), activityClass);
		}
		return Robolectric.buildActivity(activityClass, intent).setup().get();
	}

	public static <T extends Activity> T launch(Class<T> activityClass) {
		return launch(activityClass, null);
	}

	/** The next screen the app asked for, or null. */
	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Starts the screen the app asked for last, as Android would. */
	@SuppressWarnings("unchecked")
	public static Activity follow() {
		Intent intent = nextStarted();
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

	/** Runs the main looper until the condition holds (network and worker threads run meanwhile). */
	public static void await(Callable<Boolean> condition) {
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
				Thread.sleep(20);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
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
