package com.tortetec.zhongyi;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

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
		System.out.println("backend replacement: " + Phone.server.baseUrl());
		// The callback shows the launcher screen as screen 1, before it hands over to the next
		// screen.
		Activity screen = Phone.start(guide -> show(guide, "guide", 1));
		// Lets the screen's first requests come back.
		long end = System.currentTimeMillis() + 3000;
		// Idles the main looper in 50 ms steps for 3 seconds so answers from the backend
		// replacement get delivered before the screenshot.
		while (System.currentTimeMillis() < end) {
			Phone.idle();
			Thread.sleep(50);
		}
		show(screen, null, 2);
		Phone.server.stop();
	}

	private static void show(Activity screen, String part, int number) {
		// Each run overwrites target/start-1.png and start-2.png.
		File png = new File("target/start-" + number + ".png").getAbsoluteFile();
		try {
			Phone.screenshot(screen, png);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		System.out.println("== showing: " + screen.getClass().getName() + (part == null ? "" : " (" + part + ")"));
		for (String text : Phone.shown(screen)) {
			System.out.println("   " + text);
		}
		System.out.println("   screen written to " + png);
	}
}
