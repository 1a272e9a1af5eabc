package com.tortetec.zhongyi;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start (README): runs the app as a phone would. Backend replacement on 127.0.0.1, the
 * application from the manifest, the launcher screen, then the screen it hands over to. Prints
 * each screen's texts and writes its PNG under target/. Not part of the test command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		if (System.getProperty("baidu.location") == null) {
			System.setProperty("baidu.location", "30.6570,104.0660");
		}
		System.out.println("backend replacement: " + Phone.server.baseUrl());
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		final Activity welcome = Phone.launch(launcherClass(launcher), launcher);
		final Intent[] next = new Intent[1];
		Phone.await(() -> (next[0] = Phone.nextStarted()) != null || welcome.findViewById(R.id.btn_guide) != null);
		Activity screen = welcome;
		if (next[0] == null) {
			show(welcome, "guide", 1);
			// The user pages to the guide's last page and taps its button.
			ViewPager pager = (ViewPager) welcome.findViewById(R.id.vp_guide_info);
			pager.setCurrentItem(pager.getAdapter().getCount() - 1);
			Phone.idle();
			View button = welcome.findViewById(R.id.btn_guide);
			Phone.click(button);
			next[0] = Phone.nextStarted();
		}
		if (next[0] != null) {
			screen = Phone.launch(launcherClass(next[0]), next[0]);
			// Lets the screen's first requests come back.
			long end = System.currentTimeMillis() + 3000;
			while (System.currentTimeMillis() < end) {
				Phone.idle();
				Thread.sleep(50);
			}
			show(screen, null, 2);
		}
		Phone.server.stop();
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> launcherClass(Intent intent) throws ClassNotFoundException {
		return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
	}

	private static void show(Activity screen, String part, int number) throws Exception {
		File png = new File("target/start-" + number + ".png").getAbsoluteFile();
		Phone.screenshot(screen, png);
		System.out.println("== showing: " + screen.getClass().getName() + (part == null ? "" : " (" + part + ")"));
		for (String text : Phone.texts(screen.getWindow().getDecorView())) {
			System.out.println("   " + text);
		}
		System.out.println("   screen written to " + png);
	}
}
